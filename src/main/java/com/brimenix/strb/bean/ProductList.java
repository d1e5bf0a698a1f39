/*
 * One page of Product items in productList, with totalCount giving the overall number.
 */
package com.brimenix.strb.bean;

import java.util.List;

/**
 * 分页的商品列表
 */
public class ProductList {

	private int totalCount;
	private List<Product> productList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}
}
