package com.beldedex.jinggege.bean;

/**
 * A gift that can be given: its pictures (resource ids), name and price in coins. Built locally,
 * not read from JSON.
 */
public class YaoyueGiftBean {
	private int gift;
	private int giftTray;
	private int roundGift;
	private String name;
	private int price;
	private boolean check;

	public int getGift() {
		return gift;
	}
	public void setGift(int gift) {
		this.gift = gift;
	}
	public int getGiftTray() {
		return giftTray;
	}
	public void setGiftTray(int giftTray) {
		this.giftTray = giftTray;
	}
	public void setRoundGift(int roundGift) {
		this.roundGift = roundGift;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public boolean isCheck() {
		return check;
	}
}
