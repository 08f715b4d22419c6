/*
 * Plain holder for one followed user. Because it is Serializable, it can travel in a Bundle or an
 * Intent extra.
 */
package com.beldedex.jinggege.bean;

import java.io.Serializable;

/**
 * A user I follow. letter is set locally from the nickname for the index bar.
 */
public class FollowingInfo implements Serializable {
	private String userId;
	private String nickName;
	private String avatarreName;
	private String sex;
	/**
	 * Every field must stay serializable for Serializable to work. All five are Strings, so letter
	 * is also stored as text.
	 */
	private String letter;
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
	public String getLetter() {
		return letter;
	}
	public void setLetter(String letter) {
		this.letter = letter;
	}
}
