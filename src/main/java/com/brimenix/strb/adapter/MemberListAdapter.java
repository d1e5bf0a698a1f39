/*
 * Shows one row per member with name, phone and registration date. Each inflated row keeps its
 * views in a holder stored as the view tag, so view lookups happen once per row.
 */
package com.brimenix.strb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brimenix.strb.R;
import com.brimenix.strb.bean.Member;

import java.util.List;

/**
 * 我发展的会员：姓名、手机号和注册日期。列表为 null 时显示为空。
 */
public class MemberListAdapter extends BaseAdapter {
	private Context context;
	private List<Member> mData;

	public MemberListAdapter(List<Member> data) {
		this.mData = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView or getItem for a
		// position in it.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.context = parent.getContext();
		// The position is within the list because getCount bounds it.
		Member data = mData.get(position);
		ViewHolder holder;
		// A recycled view without a holder tag is inflated again, not reused.
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_cell_member, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(data.getName());
		holder.phone.setText(data.getPhone());
		holder.reDate.setText(data.getReDate());

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.name)
		TextView name;
		@InjectView(R.id.phone)
		TextView phone;
		@InjectView(R.id.re_date)
		TextView reDate;

		public ViewHolder(View view) {
			// Binds the three annotated fields once per inflated row.
			ButterKnife.inject(this, view);
		}
	}
}
