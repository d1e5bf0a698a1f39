/*
 * Shows messages with title, content and creation date in recycled rows. Each row's views are held
 * in a holder stored as its tag. The list must not be null because getCount reads its size
 * directly.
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
import com.brimenix.strb.bean.Message;

import java.util.List;

/**
 * 消息列表：标题、内容和日期。传入的列表直接使用，不复制。
 */
public class MessageListAdapter extends BaseAdapter {
	private Context context;
	private List<Message> mData;

	public MessageListAdapter(List<Message> data) {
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
		Message data = mData.get(position);
		ViewHolder holder;
		// Rows are reused when a holder tag is present; otherwise a fresh row is inflated and
		// tagged.
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_cell_message, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All three texts are set on every bind, so a recycled row never shows the previous
		// message's values.
		holder.title.setText(data.getTitle());
		holder.content.setText(data.getContent());
		holder.createDate.setText(data.getCreateDate());

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.title)
		TextView title;
		@InjectView(R.id.content)
		TextView content;
		@InjectView(R.id.create_date)
		TextView createDate;

		public ViewHolder(View view) {
			// Binds the annotated fields once per inflated row.
			ButterKnife.inject(this, view);
		}
	}
}
