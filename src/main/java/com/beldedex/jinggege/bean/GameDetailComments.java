/*
 * Plain holder pairing a reviewer's comment, star count and time with the reply's text, time and
 * replier nickname.
 */
package com.beldedex.jinggege.bean;

/**
 * A review of a serve item with the server's reply.
 */
public class GameDetailComments {
	private String userId;
	private String avatarreName;
	private String nickName;
	private String reviewContent;
	private String reviewTimeStr;
	/**
	 * star is the only numeric field, and it matches the int star count that
	 * ViewHolder.setCustomRating takes.
	 */
	private int star;
	/**
	 * replyContent, replyTimeStr and rnickName describe the reply. They are separate from the
	 * reviewer's userId, nickName and avatarreName.
	 */
	private String replyContent;
	private String replyTimeStr;
	private String rnickName;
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
	public String getReviewContent() {
		return reviewContent;
	}
	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}
	public String getReviewTimeStr() {
		return reviewTimeStr;
	}
	public void setReviewTimeStr(String reviewTimeStr) {
		this.reviewTimeStr = reviewTimeStr;
	}
	public int getStar() {
		return star;
	}
	public void setStar(int star) {
		this.star = star;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public String getReplyTimeStr() {
		return replyTimeStr;
	}
	public void setReplyTimeStr(String replyTimeStr) {
		this.replyTimeStr = replyTimeStr;
	}
	public String getRnickName() {
		return rnickName;
	}
	public void setRnickName(String rnickName) {
		this.rnickName = rnickName;
	}
}
