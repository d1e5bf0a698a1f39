/*
 * Investor details passed between screens. It implements Serializable directly instead of
 * extending Entity, so it has no id field.
 */
package com.brimenix.strb.bean;

import java.io.Serializable;

/**
 * 投资人信息，在页面之间以 Serializable 传递
 */
public class InvestHolder implements Serializable {

	/**
	 * All six fields are plain strings stored exactly as given, and no format checks happen in
	 * this class.
	 */
	private String name;
	private String mobile;
	private String idNum;
	private String email;
	private String emcContactName;
	private String emcContactMobile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmcContactName() {
		return emcContactName;
	}

	public void setEmcContactName(String emcContactName) {
		this.emcContactName = emcContactName;
	}

	public String getEmcContactMobile() {
		return emcContactMobile;
	}

	public void setEmcContactMobile(String emcContactMobile) {
		this.emcContactMobile = emcContactMobile;
	}
}
