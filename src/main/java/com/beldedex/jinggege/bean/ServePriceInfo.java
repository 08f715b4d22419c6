/*
 * Holds one bookable item as eight String fields and a boolean onLine, with plain accessors. Here
 * price stays as text, unlike the int price of the item-offer holder in the same package.
 */
package com.beldedex.jinggege.bean;

/**
 * A serve item that can be booked, with its price per time unit.
 */
public class ServePriceInfo {
	private String id;
	private String serveItemName;
	private String icon;
	private String price;
	private String timeNum;
	private String timeUnit;
	private String isExtension;
	/**
	 * A primitive boolean, so false until it is set. Its getter is named isOnLine, the form bean
	 * tools expect for booleans.
	 */
	private boolean onLine;
	/**
	 * Free text, and nothing here splits or matches it.
	 */
	private String keyWords;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getServeItemName() {
		return serveItemName;
	}
	public void setServeItemName(String serveItemName) {
		this.serveItemName = serveItemName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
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
	public String getIsExtension() {
		return isExtension;
	}
	public void setIsExtension(String isExtension) {
		this.isExtension = isExtension;
	}
	public boolean isOnLine() {
		return onLine;
	}
	public void setOnLine(boolean onLine) {
		this.onLine = onLine;
	}
	public String getKeyWords() {
		return keyWords;
	}
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}
}
