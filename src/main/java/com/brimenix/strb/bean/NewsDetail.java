/*
 * Article detail with no id, since it doesn't extend Entity. content holds the HTML body and
 * publishDate stays an unparsed string.
 */
package com.brimenix.strb.bean;

/**
 * 资讯详情，content 为 HTML
 */
public class NewsDetail {

	private String title;
	private String publishDate;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
