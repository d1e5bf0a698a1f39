/*
 * One page of messages: messageList holds the page and totalCount holds the overall count, so a
 * caller can compare the two to see if more pages remain.
 */
package com.brimenix.strb.bean;

import java.util.List;

/**
 * 分页的消息列表
 */
public class MessageList {

	private int totalCount;
	private List<Message> messageList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<Message> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<Message> messageList) {
		this.messageList = messageList;
	}
}
