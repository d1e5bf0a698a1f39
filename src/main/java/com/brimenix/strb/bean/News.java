/*
 * News list item with an image, title and publish date, all strings. NewsDetail carries the full
 * content.
 */
package com.brimenix.strb.bean;

/**
 * 资讯列表中的一篇文章
 */
public class News extends Entity {

	private String image;
	private String title;
	private String publishDate;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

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
}
