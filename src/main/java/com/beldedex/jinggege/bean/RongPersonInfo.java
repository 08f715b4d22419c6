/*
 * Serializable user record holding a user id, nickname and avatar name, with string constants
 * naming the matching columns or keys.
 */
package com.beldedex.jinggege.bean;

import java.io.Serializable;

public class RongPersonInfo implements Serializable{
	private String userId="";
	
    private String nickName="";
    
    private String avatarreName="";
    
    /**
     * Key name for a row id; the class has no field that holds this value.
     */
    public static final String ID = "_id";

    /**
     * 用户id
     */
    public static final String USERID = "userId";

    /**
     * 用户昵称
     */
    public static final String NICKNAME = "nickName";

    /**
     * 用户头像
     */
    public static final String AVATARRENAME = "avatarreName";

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

	/**
	 * Wraps each field in single quotes; e.g. an empty avatar prints as RongPersonInfo{userId='7',
	 * nickName='a', avatarreName=''}.
	 */
	@Override
	public String toString() {
		return "RongPersonInfo{" +
				"userId='" + userId + '\'' +
				", nickName='" + nickName + '\'' +
				", avatarreName='" + avatarreName + '\'' +
				'}';
	}
}
