/*
 * Shows a list of areas with one name per row, binding each recycled row through a holder kept in
 * its view tag. The list passed in is read directly, so it must not be null and its changes appear
 * after notifyDataSetChanged.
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
import com.brimenix.strb.bean.Area;

import java.util.List;

/**
 * 地区列表，每行一个地区名。
 */
public class DistrictListAdapter extends BaseAdapter {
	private Context context;
	private List<Area> mData;

	public DistrictListAdapter(List<Area> data) {
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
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
		ViewHolder holder;
		// A recycled view without a holder tag is treated as new and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_cell_district, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the area name is bound; the rest of the Area object is not shown.
		holder.areaName.setText(mData.get(position).getAreaName());

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.area_name)
		TextView areaName;

		public ViewHolder(View view) {
			// Binds the annotated field to its view once per inflated row.
			ButterKnife.inject(this, view);
		}
	}
}
