/*
 * Item submitted when an order is generated: the inherited id plus a quantity.
 */
package com.brimenix.strb.bean;

/**
 * 生成订单时提交的一项商品
 */
public class GenerateOrderProduct extends Entity {

	private int quantity;

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
