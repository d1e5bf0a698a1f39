/*
 * Shows the products of an order: picture, name, price, spec text and quantity. Each row is
 * recycled through a holder in its view tag, and pictures load through the shared image loader.
 * The list must not be null.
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
import com.brimenix.strb.bean.CartProduct;
import com.brimenix.strb.util.StringUtils;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;

/**
 * 订单商品清单，行布局与确认订单页的商品行相同（list_cell_order_product）。
 */
public class OrderProductListAdapter extends BaseAdapter {
	private Context context;
	private final KJBitmap kjb = AppContext.kjb;
	private List<CartProduct> mData;

	public OrderProductListAdapter(List<CartProduct> data) {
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
		CartProduct data = mData.get(position);
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_cell_order_product, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Called on every bind so a recycled row gets this product's picture, with R.color.gray as
		// the loading image.
		kjb.displayWithLoadBitmap(holder.image, data.getProductPic(), R.color.gray);
		holder.name.setText(data.getProductName());
		// The price is formatted by StringUtils, the same helper the order list uses for totals.
		holder.price.setText(StringUtils.getPriceString(data.getPrice()));
		// The spec is rendered with the same getSpecStr that AppContext uses to match cart
		// entries.
		holder.spec.setText(StringUtils.getSpecStr(data.getSpec()));
		// Example: quantity 3 shows as "X 3".
		holder.count.setText("X " + String.valueOf(data.getQuantity()));

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.product_image)
		ImageView image;
		@InjectView(R.id.product_name)
		TextView name;
		@InjectView(R.id.product_price)
		TextView price;
		@InjectView(R.id.product_count)
		TextView count;
		@InjectView(R.id.spec)
		TextView spec;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
