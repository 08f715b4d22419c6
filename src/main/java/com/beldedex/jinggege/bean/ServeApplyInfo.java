/*
 * Holds one offerable item as eight String fields and an int price, each with plain accessors. No
 * code here splits serveItemPrice or checks that price appears in it. A caller that does must
 * split on commas itself, so "10,20,30" yields three entries.
 */
package com.beldedex.jinggege.bean;

/**
 * A serve item I can offer. serveItemPrice lists the allowed prices, comma separated.
 */
public class ServeApplyInfo {
	private String id;
	private String serveItemName;
	private String icon;
	private String serveType;
	/**
	 * A flag kept as text, not a boolean, with no allowed values defined here.
	 */
	private String isExtension;
	/**
	 * An int, so it reads 0 when unset, and nothing keeps it in step with the text list in
	 * serveItemPrice.
	 */
	private int price;
	private String serveItemPrice;
	private String timeNum;
	private String timeUnit;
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
	public String getServeType() {
		return serveType;
	}
	public void setServeType(String serveType) {
		this.serveType = serveType;
	}
	public String getIsExtension() {
		return isExtension;
	}
	public void setIsExtension(String isExtension) {
		this.isExtension = isExtension;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getServeItemPrice() {
		return serveItemPrice;
	}
	public void setServeItemPrice(String serveItemPrice) {
		this.serveItemPrice = serveItemPrice;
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
}
