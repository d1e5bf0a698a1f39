/*
 * Message with a title, content and creation date, with the date kept as an unparsed string.
 */
package com.brimenix.strb.bean;

/**
 * 消息中心的一条消息
 */
public class Message extends Entity {

	private String title;
	private String content;
	private String createDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
