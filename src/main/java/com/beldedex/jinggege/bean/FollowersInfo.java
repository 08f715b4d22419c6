/*
 * Plain holder for one follower: a numeric user id, plus nickname, avatar, sex and follow time as
 * text, each with a getter and setter.
 */
package com.beldedex.jinggege.bean;

/**
 * A user who follows me.
 */
public class FollowersInfo {
	/**
	 * userId is an int here, while FollowingInfo and InviteInfo keep it as a String.
	 */
	private int userId;
	private String nickName;
	private String avatarreName;
	private String sex;
	private String attentionTimeStr;
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getAvatarreName() {
		return avatarreName;
	}
	public void setAvatarreName(String avatarreName) {
		this.avatarreName = avatarreName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAttentionTimeStr() {
		return attentionTimeStr;
	}
	public void setAttentionTimeStr(String attentionTimeStr) {
		this.attentionTimeStr = attentionTimeStr;
	}
}
