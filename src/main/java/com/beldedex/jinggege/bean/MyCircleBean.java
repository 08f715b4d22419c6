/*
 * Represents one post in a friend-circle feed, with the author's details, text, city, publish
 * time, and praise and comment counters. Images arrive as a single dynamicImages string. getImgs
 * and getImgList pass that string, the author's userId and the post's dynamicId to a new
 * CircleModel, which turns them into an array or a list of ImagesBean. The counters are ints that
 * change only through their setters or, for praise, addPraiseNum.
 */
package com.beldedex.jinggege.bean;

import com.beldedex.jinggege.model.CircleModel;

import java.util.ArrayList;

/**朋友圈*/
public class MyCircleBean {
	/**
	 * 用户头像名称
	 */
	private String avatarreName = "";
	/**
	 * 发布地址
	 */
	private String city = "";
	/**
	 * 该动态的点赞数
	 */
	private int dynamicPraiseNum = 0;
	/**
	 * 该动态信息的ID
	 */
	private String dynamicId = "";
	/**
	 *  动态图片
	 */
	private String dynamicImages = "";
	/**
	 * 该动态的评论数
	 */
	private int dynamicCommentNum = 0;
	/**
	 * 用户对该动态是否点赞，0为没点，1为已点
	 */
	private int dynamicIsPraise = 0;
	/**
	 * 用户昵称
	 */
	private String nickName = "";
	/**
	 * 用户备注信息
	 */
	private String position = "";
	/**
	 * 发布时间,时间格式：yyyy-MM-dd HH:mm:ss
	 */
	private String publishTimeStr = "";
	/**
	 * 用户性别
	 */
	private String sex = "";
	/**
	 * 动态文字内容
	 */
	private String textContent = "";
	/**
	 * 发布该动态的用户id
	 */
	private int userId = 0;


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

	public int getDynamicPraiseNum() {
		return dynamicPraiseNum;
	}

	public void setDynamicPraiseNum(int dynamicPraiseNum) {
		this.dynamicPraiseNum = dynamicPraiseNum;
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

	public int getDynamicCommentNum() {
		return dynamicCommentNum;
	}

	public void setDynamicCommentNum(int dynamicCommentNum) {
		this.dynamicCommentNum = dynamicCommentNum;
	}

	/**
	 * Per the field doc, 0 means not praised and 1 means praised. Setting this flag does not touch
	 * dynamicPraiseNum, which moves only through its setter or addPraiseNum.
	 */
	public int getDynamicIsPraise() {
		return dynamicIsPraise;
	}

	public void setDynamicIsPraise(int dynamicIsPraise) {
		this.dynamicIsPraise = dynamicIsPraise;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPublishTimeStr() {
		return publishTimeStr;
	}

	public void setPublishTimeStr(String publishTimeStr) {
		this.publishTimeStr = publishTimeStr;
	}

	/**
	 * Sex is a String here, while AppUserInfo keeps it as an int defaulting to -1.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}


	/**
	 * Adds num with no bounds check; passing -1 undoes one praise, so 5 becomes 4.
	 */
	public void addPraiseNum(int num){
		dynamicPraiseNum+=num;
	}

    /**
     * Creates a new CircleModel on every call and returns whatever imgNameToImgs produces; nothing
     * is stored in this bean.
     */
    public String[] getImgs(){
        CircleModel model = new CircleModel();
        return model.imgNameToImgs(dynamicImages, userId, dynamicId);
    }

	/**
	 * Takes the same three inputs as getImgs but returns an ArrayList of ImagesBean instead of a
	 * String array.
	 */
	public ArrayList<ImagesBean> getImgList(){
		CircleModel model = new CircleModel();
		return model.imgNameToImgList(dynamicImages, userId, dynamicId);
	}
}
