/*
 * Region entry with a display name and the string id it inherits from Entity.
 */
package com.brimenix.strb.bean;

/**
 * 地区，选择收货地区时逐级列出
 */
public class Area extends Entity {

	private String areaName;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
