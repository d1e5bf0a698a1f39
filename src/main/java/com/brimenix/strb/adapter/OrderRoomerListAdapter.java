/*
 * Lists roomers, each with a radio button, name, mobile and ID card number. The tick is drawn from
 * one stored position that callers change with setSelected. Each row's edit button reports the row
 * position to an optional listener. Rows are recycled through a holder in the view tag.
 */
package com.brimenix.strb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brimenix.strb.R;
import com.brimenix.strb.bean.Roomer;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * 预订时选择入住人：选中的一行打勾，每行的“编辑”通过 OnModifyListener 告知调用者。
 */
public class OrderRoomerListAdapter extends BaseAdapter {
	private Context context;
	private List<Roomer> mData;
	/**
	 * -1 means nothing is ticked. A position outside the list ticks no row.
	 */
	private int mSelected = -1;
	private OnModifyListener mListener;

	public OrderRoomerListAdapter(List<Roomer> data) {
		mData = data;
	}

	public void setSelected(int position) {
		// Refreshes all rows so only the new position shows a tick. Taps on rows do not change it
		// unless the caller calls this.
		mSelected = position;
		notifyDataSetChanged();
	}

	public void setModifyListener(OnModifyListener listener) {
		this.mListener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		context = parent.getContext();
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_cell_order_roomer, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Roomer data = mData.get(position);
		// Applied on every bind because recycled rows would otherwise keep their old checked
		// state.
		vh.selected.setChecked(position == mSelected);
		vh.name.setText(data.getName());
		vh.phoneNum.setText(data.getMobile());
		vh.idCard.setText(data.getIdcard());
		// The listener is replaced on each bind, so the final position it captures belongs to the
		// row as shown now.
		vh.modifyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the click to the instrumentation library first.
				NBSEventTrace.onClickEvent(v);
				// A missing listener makes the button a no-op.
				if (mListener != null) {
					mListener.onItemModify(position);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.selected_btn)
		RadioButton selected;
		@InjectView(R.id.name)
		TextView name;
		@InjectView(R.id.phone_num)
		TextView phoneNum;
		@InjectView(R.id.id_card)
		TextView idCard;
		@InjectView(R.id.modify_btn)
		TextView modifyBtn;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	public interface OnModifyListener {
		void onItemModify(int position);
	}
}
