/*
 * Holds one label with its id, text, selection flag and count, and the accessors store and return
 * values unchanged.
 */
package com.beldedex.jinggege.bean;

/**
 * A review label; isSelected is "1" when chosen for this order.
 */
public class OrderTag {
	private String id;
	private String labelContent;
	private String isSelected;
	/**
	 * An int, so an unset count reads 0 rather than null, unlike the String fields beside it.
	 */
	private int totalCount;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLabelContent() {
		return labelContent;
	}
	public void setLabelContent(String labelContent) {
		this.labelContent = labelContent;
	}
	public String getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
