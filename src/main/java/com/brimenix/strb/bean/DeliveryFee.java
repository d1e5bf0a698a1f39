/*
 * Delivery option with a name and a fee. OrderConfirm groups offer a list of these and track which
 * one is picked.
 */
package com.brimenix.strb.bean;

/**
 * 配送方式及运费
 */
public class DeliveryFee extends Entity {

	private String name;
	private double price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
