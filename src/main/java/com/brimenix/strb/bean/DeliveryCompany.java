/*
 * Courier option: the string id from Entity plus the name shown for selection.
 */
package com.brimenix.strb.bean;

/**
 * 快递公司（换货寄回时选择）
 */
public class DeliveryCompany extends Entity {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
