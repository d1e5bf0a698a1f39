/*
 * One page of orders in orderList, with totalCount giving the overall number.
 */
package com.brimenix.strb.bean;

import java.util.List;

/**
 * 分页的订单列表
 */
public class OrderList {

	private int totalCount;
	private List<Order> orderList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}
}
