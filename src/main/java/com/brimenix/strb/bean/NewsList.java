/*
 * One page of News items in articleList, with totalCount giving the overall number.
 */
package com.brimenix.strb.bean;

import java.util.List;

/**
 * 分页的资讯列表
 */
public class NewsList {

	private int totalCount;
	private List<News> articleList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<News> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<News> articleList) {
		this.articleList = articleList;
	}
}
