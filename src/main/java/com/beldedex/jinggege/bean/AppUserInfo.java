/*
 * Holds one user's profile, account balances and verification state as a mutable bean, and builds
 * media addresses from the stored user id and file names. Fields start at placeholder values (0,
 * -1 or empty strings), so getters return non-null defaults before any setter runs. The URL
 * methods only join userId with avatarreName or authVideo, so setUserId and the matching name
 * setter must run first. With the defaults, getHeadUrl yields a path containing user/0/ and a file
 * named _120x120.jpg.
 */
package com.beldedex.jinggege.bean;

import com.beldedex.jinggege.util.Loger;

public class AppUserInfo {
	/**用户id*/
	private int userId = 0;
	/**用户头像名称*/
	private String avatarreName = "";
	/**用户注册状态*/
	private String registerState = "";
	/**用户所在城市*/
	private String city = "";
	/**用户昵称*/
	private String nickName = "";
	/** 用户性别 */
	private int sex = -1;
	/** 用户token,用于融云连接 */
	private String rongToken = "";
	/** 用户分享码 */
	private String shareCode = "";
	/** 用户是否已经认证，1为已认证 */
	private int isAuth = -1;
	/** 认证备注信息 */
	private String intruduction = "";
	/** 认证视频名称 */
	private String authVideo = "";
	/** 用户关注的人数 */
	private String attentionCount = "";
	/** 用户手机号 */
	private String phoneNum = "";
    /** 用户提现账户金额 */
	private int cashAccount = 0;
    /** 用户金币数 */
	private int coinAccount = 0;
    /** 用户金币兑换金额数 */
	private int convertibleMoney = 0;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getAvatarreName() {
		return avatarreName;
	}

	public void setAvatarreName(String avatarreName) {
		this.avatarreName = avatarreName;
	}

	public String getRegisterState() {
		return registerState;
	}

	public void setRegisterState(String registerState) {
		this.registerState = registerState;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

	public String getRongToken() {
		return rongToken;
	}

	public void setRongToken(String rongToken) {
		this.rongToken = rongToken;
	}

	public String getShareCode() {
		return shareCode;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	/**
	 * Returns the raw verification value, which stays -1 until set. getIsAuth reduces the same
	 * field to a boolean.
	 */
	public int getAuthCode() {
		return isAuth;
	}

	/**
	 * True only for the value 1; the default -1, 0 or any other code gives false.
	 */
	public boolean getIsAuth() {
		return isAuth == 1;
	}

	public void setIsAuth(int isAuth) {
		this.isAuth = isAuth;
	}

	public String getIntruduction() {
		return intruduction;
	}

	public void setIntruduction(String intruduction) {
		this.intruduction = intruduction;
	}

	public String getAuthVideo() {
		return authVideo;
	}

	public void setAuthVideo(String authVideo) {
		this.authVideo = authVideo;
	}

	public String getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(String attentionCount) {
		this.attentionCount = attentionCount;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

    /**
     * Cash, coin and convertible amounts are plain ints stored as given, with no checks, so
     * negative values pass through unchanged.
     */
    public int getCashAccount() {
        return cashAccount;
    }

    public void setCashAccount(int cashAccount) {
        this.cashAccount = cashAccount;
    }

    public int getCoinAccount() {
        return coinAccount;
    }

    public void setCoinAccount(int coinAccount) {
        this.coinAccount = coinAccount;
    }

    public int getConvertibleMoney() {
        return convertibleMoney;
    }

    public void setConvertibleMoney(int convertibleMoney) {
        this.convertibleMoney = convertibleMoney;
    }

    /**
	 * 头像地址
	 */
	public String getHeadUrl(){
		// Logs the same address it returns, using the small size suffix. For example, userId 42
		// and name abc give a path ending user/42/register/head/abc_120x120.jpg.
		Loger.debug("getHeadUrl---http://files.example:8088/media/user/"+userId+"/register/head/"+avatarreName+"_120x120.jpg");
		return "http://files.example:8088/media/user/"+userId+"/register/head/"+avatarreName+"_120x120.jpg";
	}

	/**
	 * 大头像地址
	 */
	public String getBigHeadUrl(){
		// Uses the same folder as getHeadUrl, but with the _400x400 suffix instead.
		Loger.debug("getBigHeadUrl---http://files.example:8088/media/user/"+userId+"/register/head/"+avatarreName+"_400x400.jpg");
		return "http://files.example:8088/media/user/"+userId+"/register/head/"+avatarreName+"_400x400.jpg";
	}

	/**
	 * 原始头像地址
	 */
	public String getFirstHeadUrl(){
		// Has no size suffix, so this points at the base file name plus .jpg. The log line is
		// tagged getBigHeadUrl, so search logs for that tag.
		Loger.debug("getBigHeadUrl---http://files.example:8088/media/user/"+userId+"/register/head/"+avatarreName+".jpg");
		return "http://files.example:8088/media/user/"+userId+"/register/head/"+avatarreName+".jpg";
	}

	/**
	 * 认证视频地址
	 */
	public String getVideoUrl(){
		// Reads the name through getAuthVideo rather than the field, and uses the certvideo folder
		// with an .mp4 extension. Unlike the head-image methods, nothing is logged here.
		return "http://files.example:8088/media/user/"+userId+"/register/certvideo/"+getAuthVideo()+".mp4";
	}
}
