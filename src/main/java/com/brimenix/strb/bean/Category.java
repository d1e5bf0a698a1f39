/*
 * Product category with a name and a picture string, identified by the inherited string id.
 */
package com.brimenix.strb.bean;

/**
 * 商品分类
 */
public class Category extends Entity {

	private String categoryName;
	private String pic;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
