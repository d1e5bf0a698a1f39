/*
 * Shows news items with picture, title and publish date. Rows are recycled through a holder kept
 * in the view tag, and pictures go through the shared image loader from AppContext. The list must
 * not be null.
 */
package com.brimenix.strb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brimenix.strb.AppContext;
import com.brimenix.strb.R;
import com.brimenix.strb.bean.News;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;

/**
 * 资讯列表：图片、标题和发布日期。传入的列表直接使用，不复制。
 */
public class NewsListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Copied from AppContext when the adapter is built, so the adapter has to be created after the
	 * application's onCreate has set it.
	 */
	private final KJBitmap kjb = AppContext.kjb;
	private List<News> mData;

	public NewsListAdapter(List<News> data) {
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
		News data = mData.get(position);
		ViewHolder holder;
		// A recycled view without a holder tag is inflated again.
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_cell_news, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(data.getTitle());
		holder.publishDate.setText(data.getPublishDate());
		// The picture loads through the shared loader with R.color.gray as the loading image. It
		// is called on every bind, so a recycled row gets the current item's picture.
		kjb.displayWithLoadBitmap(holder.image, data.getImage(), R.color.gray);

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.image)
		ImageView image;
		@InjectView(R.id.title)
		TextView title;
		@InjectView(R.id.publish_date)
		TextView publishDate;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
