/*
 * Plain holder for one wallet income entry: who the money came from, how much it was, and when the
 * order finished.
 */
package com.beldedex.jinggege.bean;

/**
 * An income entry of the wallet.
 */
public class MyWalletInfo {
	private String userId;
	private String avatarreName;
	private String nickName;
	/**
	 * sex is an int here but a String in FollowersInfo, FollowingInfo and InviteInfo, so shared
	 * display code must convert it.
	 */
	private int sex;
	/**
	 * orderMoney is text, so it must be parsed before summing or comparing amounts.
	 */
	private String orderMoney;
	private String finishTimeStr;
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
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
	public String getFinishTimeStr() {
		return finishTimeStr;
	}
	public void setFinishTimeStr(String finishTimeStr) {
		this.finishTimeStr = finishTimeStr;
	}
}
