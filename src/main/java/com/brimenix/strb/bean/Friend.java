package com.brimenix.strb.bean;

/**
 * 好友（FriendsList 的元素）
 */
public class Friend extends Entity {
}
