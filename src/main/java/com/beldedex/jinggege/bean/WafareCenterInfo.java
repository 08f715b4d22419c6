/*
 * Holds one challenge entry as nine String fields with plain accessors. Ids, coin amount, status
 * and winner flag all stay as text, so callers compare or parse them themselves, and every field
 * is null until set.
 */
package com.beldedex.jinggege.bean;

/**
 * A challenge in my challenge centre.
 */
public class WafareCenterInfo {
	private String challengeId;
	private String userId;
	private String nickName;
	private String sex;
	private String avatarreName;
	private String replyTime;
	/**
	 * A coin amount as text, which nothing here adds, checks or converts.
	 */
	private String rewardCoin;
	/**
	 * The status is text with no allowed values or transitions defined in this class.
	 */
	private String status;
	/**
	 * A flag kept as text, not a boolean, so a missing value reads as null rather than false.
	 */
	private String isWinner;
	public String getChallengeId() {
		return challengeId;
	}
	public void setChallengeId(String challengeId) {
		this.challengeId = challengeId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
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
	public String getAvatarreName() {
		return avatarreName;
	}
	public void setAvatarreName(String avatarreName) {
		this.avatarreName = avatarreName;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public String getRewardCoin() {
		return rewardCoin;
	}
	public void setRewardCoin(String rewardCoin) {
		this.rewardCoin = rewardCoin;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIsWinner() {
		return isWinner;
	}
	public void setIsWinner(String isWinner) {
		this.isWinner = isWinner;
	}
}
