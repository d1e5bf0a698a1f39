/*
 * Member entry with its own userId, phone, name and reDate, alongside the inherited id.
 */
package com.brimenix.strb.bean;

/**
 * 我推荐的会员
 */
public class Member extends Entity {

	private String userId;
	private String phone;
	/**
	 * reDate is kept as the raw string and is not parsed into a date type.
	 */
	private String reDate;
	private String name;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReDate() {
		return reDate;
	}

	public void setReDate(String reDate) {
		this.reDate = reDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
