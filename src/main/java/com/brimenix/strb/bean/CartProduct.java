/*
 * Cart line item that carries product display data, a price, a quantity, a card type, a checkbox
 * state and the chosen specification values.
 */
package com.brimenix.strb.bean;

import java.util.List;

/**
 * 购物车中的一项。id 为购物车项 id（本地购物车中即商品 id），selected 表示是否勾选
 */
public class CartProduct extends Entity {

	/**
	 * Kept apart from the inherited id, which the class doc describes as the cart entry's id.
	 */
	private String productId;
	private String productName;
	private String productPic;
	private String categoryName;
	private double price;
	private int quantity;
	private int cardType;
	/**
	 * The getter is getSelected rather than isSelected, and bean mapping names the property
	 * selected either way.
	 */
	private boolean selected;
	/**
	 * The chosen specification values for this line, in the same type that OrderConfirm's products
	 * use. It is null when none were set.
	 */
	private List<SelectedSpecification> spec;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPic() {
		return productPic;
	}

	public void setProductPic(String productPic) {
		this.productPic = productPic;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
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

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<SelectedSpecification> getSpec() {
		return spec;
	}

	public void setSpec(List<SelectedSpecification> spec) {
		this.spec = spec;
	}
}
