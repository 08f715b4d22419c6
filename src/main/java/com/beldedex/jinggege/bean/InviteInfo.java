/*
 * Plain holder for one invited user: id, avatar, nickname, sex and shareTime, all as text, each
 * with a getter and setter.
 */
package com.beldedex.jinggege.bean;

/**
 * A user who joined through my invitation.
 */
public class InviteInfo {
	private String userId;
	private String avatarreName;
	private String nickName;
	private String sex;
	/**
	 * shareTime holds time text like the fields named with a Str suffix in the other beans.
	 */
	private String shareTime;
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
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getShareTime() {
		return shareTime;
	}
	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}
}
