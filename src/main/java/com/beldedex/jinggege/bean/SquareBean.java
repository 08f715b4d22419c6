/*
 * Holds one dynamic shown on the square feed: author name, sex and avatar, city and position,
 * text, image names, publish time, and praise and comment counts. Every field starts as an empty
 * string or zero. Unlike OthersCircleBean, the praised flag is a String here, and the only derived
 * accessor returns the image entries as a list of strings.
 */
package com.beldedex.jinggege.bean;

import com.beldedex.jinggege.model.CircleModel;

import java.util.ArrayList;

public class SquareBean {
	private String avatarreName="";// 头像name
	private String city="";
	private String position="";
	private int dynamicCommentNum=0;
	private String dynamicId="";
	private String dynamicImages="";
	/**
	 * Whether this dynamic was praised, kept as text, so callers must compare it as a string and
	 * not as an int.
	 */
	private String dynamicIsPraise="";
	private int dynamicPraiseNum=0;
	private String nickName="";
	private String publishTimeStr="";
	private String textContent="";
	private String sex="";
	/**
	 * A numeric id here, while RongPersonInfo and WafareInfo keep user ids as Strings.
	 */
	private int userId=0;
	public String getAvatarreName() {
		return avatarreName;
	}
	public void setAvatarreName(String avatarreName) {
		this.avatarreName = avatarreName;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public int getDynamicCommentNum() {
		return dynamicCommentNum;
	}
	public void setDynamicCommentNum(int dynamicCommentNum) {
		this.dynamicCommentNum = dynamicCommentNum;
	}
	public String getDynamicId() {
		return dynamicId;
	}
	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}
	public String getDynamicImages() {
		return dynamicImages;
	}
	public void setDynamicImages(String dynamicImages) {
		this.dynamicImages = dynamicImages;
	}
	public String getDynamicIsPraise() {
		return dynamicIsPraise;
	}
	public void setDynamicIsPraise(String dynamicIsPraise) {
		this.dynamicIsPraise = dynamicIsPraise;
	}
	public int getDynamicPraiseNum() {
		return dynamicPraiseNum;
	}
	public void setDynamicPraiseNum(int dynamicPraiseNum) {
		this.dynamicPraiseNum = dynamicPraiseNum;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPublishTimeStr() {
		return publishTimeStr;
	}
	public void setPublishTimeStr(String publishTimeStr) {
		this.publishTimeStr = publishTimeStr;
	}
	public String getTextContent() {
		return textContent;
	}
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * Makes a new CircleModel and passes it dynamicImages, userId and dynamicId, so all three must
	 * be set first; an empty dynamicImages is passed on as is.
	 */
	public ArrayList<String> getImgStringList() {
		CircleModel circleModel = new CircleModel();
		return circleModel.imgNameTOStringList(dynamicImages,userId,dynamicId);
	}
}
