/*
 * Result of generating an order: the order number, pay way, price, name and quantity, held as
 * plain fields.
 */
package com.brimenix.strb.bean;

/**
 * 生成订单的结果，用于进入支付页面
 */
public class GenerateOrderResult extends Entity {

	private String orderSn;
	/**
	 * payWay is a String here, while ProductDetail.ProductInfo keeps payWay as an int code.
	 */
	private String payWay;
	private double price;
	private String name;
	private int quantity;

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
