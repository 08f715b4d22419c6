/*
 * Holds one order row as twelve String fields, each with a getter and setter that store and return
 * the value unchanged, with no checks or conversions. Every field is null until its setter runs.
 * The class keeps no rule linking fields, so a caller that reads orderMoney, star or timeNum as
 * numbers must parse and guard them itself.
 */
package com.beldedex.jinggege.bean;

/**
 * An order of the order centre. isBuyers is "1" when I am the buyer.
 */
public class OrderInfo {
	private String orderId;
	private String userId;
	private String avatarreName;
	private String icon;
	/**
	 * A String flag rather than a boolean, so callers compare text, and it may be null before the
	 * setter runs.
	 */
	private String isBuyers;
	private String orderStatus;
	/**
	 * The amount is kept as text, and no arithmetic is done on it here.
	 */
	private String orderMoney;
	private String serveBeginTimeStr;
	private String serveTime;
	/**
	 * timeNum and timeUnit are separate strings, and nothing in this class combines them into one
	 * duration.
	 */
	private String timeNum;
	private String timeUnit;
	private String star;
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
	public String getIsBuyers() {
		return isBuyers;
	}
	public void setIsBuyers(String isBuyers) {
		this.isBuyers = isBuyers;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
	public String getServeBeginTimeStr() {
		return serveBeginTimeStr;
	}
	public void setServeBeginTimeStr(String serveBeginTimeStr) {
		this.serveBeginTimeStr = serveBeginTimeStr;
	}
	public String getServeTime() {
		return serveTime;
	}
	public void setServeTime(String serveTime) {
		this.serveTime = serveTime;
	}
	public String getTimeNum() {
		return timeNum;
	}
	public void setTimeNum(String timeNum) {
		this.timeNum = timeNum;
	}
	public String getTimeUnit() {
		return timeUnit;
	}
	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
}
