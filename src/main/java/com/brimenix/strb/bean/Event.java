package com.brimenix.strb.bean;

/**
 * 活动（EventList 的元素）
 */
public class Event extends Entity {
}
