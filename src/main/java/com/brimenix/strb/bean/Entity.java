/*
 * Base for the beans: a serializable object with a string id that subclasses inherit.
 */
package com.brimenix.strb.bean;

import java.io.Serializable;

/**
 * 实体基类：JSON 中的 id 为字符串
 */
public class Entity implements Serializable {

	protected String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
