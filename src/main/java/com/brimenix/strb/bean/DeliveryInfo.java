/*
 * Shipping address record. Its two JsonIgnore helpers build display strings from the stored fields
 * without becoming JSON properties.
 */
package com.brimenix.strb.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 收货地址。area 为省市文字，areaids 为各级地区 id，address 为详细地址
 */
public class DeliveryInfo extends Entity {

	private String receiverName;
	private String mobile;
	private String area;
	private ArrayList<String> areaids;
	private String address;
	private String zipcode;
	private boolean isDefault;

	/**
	 * 完整地址：地区加详细地址
	 */
	@JsonIgnore
	public String getFullAddress() {
		// Plain concatenation with no separator, so a null part shows up as the text null. For
		// example, a null area and an address of Road 1 give nullRoad 1.
		return area + address;
	}

	/**
	 * 收货人信息：姓名和手机号
	 */
	@JsonIgnore
	public String getReceiverInfo() {
		// Joins the name and mobile with one space, and a null field prints as null.
		return receiverName + " " + mobile;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public ArrayList<String> getAreaids() {
		return areaids;
	}

	public void setAreaids(ArrayList<String> areaids) {
		this.areaids = areaids;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	/**
	 * JSON 名为 isDefault，与 setIsDefault 对应
	 */
	@JsonProperty("isDefault")
	public boolean isDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
