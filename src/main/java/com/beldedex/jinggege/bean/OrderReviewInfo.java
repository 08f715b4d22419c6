/*
 * Carries one review row as ten String fields with pass-through getters and setters. Nothing is
 * validated or converted, and every field is null until it is set.
 */
package com.beldedex.jinggege.bean;

/**
 * A review left on one of my orders.
 */
public class OrderReviewInfo {
	private String orderId;
	private String userId;
	private String avatarreName;
	private String icon;
	private String nickName;
	/**
	 * Free text, and this class defines no codes or allowed values for it.
	 */
	private String sex;
	/**
	 * The money stays as text here, the same as in the order holder, so any sum or comparison
	 * needs parsing first.
	 */
	private String orderMoney;
	private String reviewContent;
	/**
	 * The time is already in text form, so no date parsing or date type is involved here.
	 */
	private String reviewTimeStr;
	private String serveItemName;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAvatarreName() {
		return avatarreName;
	}
	public void setAvatarreName(String avatarreName) {
		this.avatarreName = avatarreName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
	public String getReviewContent() {
		return reviewContent;
	}
	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}
	public String getReviewTimeStr() {
		return reviewTimeStr;
	}
	public void setReviewTimeStr(String reviewTimeStr) {
		this.reviewTimeStr = reviewTimeStr;
	}
	public String getServeItemName() {
		return serveItemName;
	}
	public void setServeItemName(String serveItemName) {
		this.serveItemName = serveItemName;
	}
}
