/*
 * Shows each order as one row: formatted order number, status text, the first product's picture
 * and name, and a line with item count and total price. Rows are recycled through a holder in the
 * view tag, and pictures load through the shared image loader. The list must not be null.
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
import com.brimenix.strb.bean.Order;
import com.brimenix.strb.bean.OrderProduct;
import com.brimenix.strb.util.StringUtils;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;

/**
 * 订单列表：订单号、状态、第一件商品的图片和名称、件数与合计金额。
 */
public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private final KJBitmap kjb = AppContext.kjb;
	private List<Order> mData;

	public OrderListAdapter(List<Order> data) {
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
		Order data = mData.get(position);
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_cell_order, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The order number and total use format strings, so their wording lives in resources. The
		// total receives the quantity and the price text from StringUtils.
		holder.orderNumber.setText(context.getString(R.string.order_number_fmt, data.getOrderSn()));
		holder.orderStatus.setText(data.getOrderStatusString());
		// 没有商品行的订单只显示订单号、状态和金额
		if (data.getProductItem() != null && data.getProductItem().size() > 0) {
			// Only the first product line is shown, and it stands for the whole order.
			OrderProduct product = data.getProductItem().get(0);
			holder.productName.setText(product.getName());
			kjb.displayWithLoadBitmap(holder.productPic, product.getProductPic(), R.color.gray);
		} else {
			// Both fields are reset because the row may be recycled from an order that did show a
			// product.
			holder.productName.setText("");
			holder.productPic.setImageResource(R.color.gray);
		}
		// Example: quantity 3 and a price formatted by getPriceString fill the two arguments of
		// order_total_fmt in that order.
		holder.totalPrice.setText(context.getString(R.string.order_total_fmt, data.getQuantity(),
				StringUtils.getPriceString(data.getPrice())));

		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.order_number)
		TextView orderNumber;
		@InjectView(R.id.order_status)
		TextView orderStatus;
		@InjectView(R.id.product_pic)
		ImageView productPic;
		@InjectView(R.id.product_name)
		TextView productName;
		@InjectView(R.id.total_price)
		TextView totalPrice;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
