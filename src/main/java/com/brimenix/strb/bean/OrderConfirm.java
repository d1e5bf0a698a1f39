/*
 * Order confirmation data: products grouped by a shared set of delivery options, with each group
 * tracking which option is picked. getSelectedFee turns that pick into a DeliveryFee and returns
 * null instead of throwing when the list is missing or the index is out of range. JsonIgnore keeps
 * that derived fee out of JSON mapping.
 */
package com.brimenix.strb.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * 确认订单信息：商品按配送方式分组，price 为商品总价（不含运费），quantity 为商品总数
 */
public class OrderConfirm {

	private List<DeliveryFeeTypeProduct> productList;
	private int quantity;
	private double price;
	/**
	 * totalPrice is stored as received, and nothing here recomputes it from price plus the
	 * selected fees.
	 */
	private double totalPrice;

	public List<DeliveryFeeTypeProduct> getProductList() {
		return productList;
	}

	public void setProductList(List<DeliveryFeeTypeProduct> productList) {
		this.productList = productList;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * 使用同一组配送方式的一组商品。selectedFeeIndex 为 deliveryTypes 中选中的下标，默认第一个
	 */
	public static class DeliveryFeeTypeProduct {
		private List<DeliveryFee> deliveryTypes;
		/**
		 * Starts at 0, the first option, because int fields default to zero.
		 */
		private int selectedFeeIndex;
		private List<DeliveryFeeProduct> list;

		/**
		 * 选中的配送方式；没有配送方式或下标越界时为 null
		 */
		@JsonIgnore
		public DeliveryFee getSelectedFee() {
			// Example: with 2 options, index 1 returns the second option and index 2 returns null.
			// An empty list returns null for every index.
			if (deliveryTypes == null || selectedFeeIndex < 0 || selectedFeeIndex >= deliveryTypes.size()) {
				return null;
			}
			return deliveryTypes.get(selectedFeeIndex);
		}

		public List<DeliveryFee> getDeliveryTypes() {
			return deliveryTypes;
		}

		public void setDeliveryTypes(List<DeliveryFee> deliveryTypes) {
			this.deliveryTypes = deliveryTypes;
		}

		public int getSelectedFeeIndex() {
			return selectedFeeIndex;
		}

		public void setSelectedFeeIndex(int selectedFeeIndex) {
			this.selectedFeeIndex = selectedFeeIndex;
		}

		public List<DeliveryFeeProduct> getList() {
			return list;
		}

		public void setList(List<DeliveryFeeProduct> list) {
			this.list = list;
		}
	}

	/**
	 * 组内的一项商品，price 为单价
	 */
	public static class DeliveryFeeProduct extends Entity {
		private String name;
		private String pic;
		private double price;
		private int quantity;
		private List<SelectedSpecification> spec;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public int getQuantity() {
			return quantity;
		}

		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}

		public List<SelectedSpecification> getSpec() {
			return spec;
		}

		public void setSpec(List<SelectedSpecification> spec) {
			this.spec = spec;
		}
	}
}
