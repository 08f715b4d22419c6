/*
 * Carries one service item a person offers: its id, name, price, order and review counts, star
 * rating, icon and a billing time span. It is Serializable, so it can be passed whole between
 * components; numbers default to zero and the time span defaults to one hour.
 */
package com.beldedex.jinggege.bean;

import java.io.Serializable;

public class PersonServeInfo implements Serializable{
	private int id=0;
	
	private String serveItemName="";
	
	private int price=0;
	
	private int orederNum=0;
	
	private int reviewNum=0;
	
	private int star=0;
	
	private String icon="";

	/**
	 * The duration amount is a String, not a number, and is read together with timeUnit; the
	 * defaults read as 1 of 小时, one hour.
	 */
	private String timeNum = "1";

	private String timeUnit = "小时";
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getServeItemName() {
		return serveItemName;
	}

	public void setServeItemName(String serveItemName) {
		this.serveItemName = serveItemName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getOrederNum() {
		return orederNum;
	}

	public void setOrederNum(int orederNum) {
		this.orederNum = orederNum;
	}

	public int getReviewNum() {
		return reviewNum;
	}

	public void setReviewNum(int reviewNum) {
		this.reviewNum = reviewNum;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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
