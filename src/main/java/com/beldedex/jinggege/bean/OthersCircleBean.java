/*
 * Holds one dynamic (a post) shown in another user's circle: author details, text, image names,
 * praise and comment counts, and a flag for whether it was praised. Fields start as empty strings
 * or zero, so getters return non-null values unless a setter passes null. Image data is built on
 * demand by handing dynamicImages, userId and dynamicId to a fresh CircleModel, so those three
 * fields must be set before getImgs or getImgList is called.
 */
package com.beldedex.jinggege.bean;

import com.beldedex.jinggege.model.CircleModel;

import java.util.ArrayList;

public class OthersCircleBean {
	private String avatarreName="";//头像名字

	private String city="";//所在城市

	private int dynamicPraiseNum=0;//点赞数

	private String dynamicId="";//动态主键

	private String dynamicImages="";//动态图片名字

	private int dynamicCommentNum=0;//评论数

	/**
	 * Kept as an int here, while SquareBean keeps the same flag as a String.
	 */
	private int dynamicIsPraise=0;  //是否已点赞

	private String nickName="";//昵称

	private String position="";//所在位置经度纬度

	private String publishTimeStr="";//发布时间

	private String sex="";//性别

	private String textContent="";//文字内容

	private int userId=0;//用户id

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
	 * Adds num to the praise count with no bounds check, so a negative num takes praises away;
	 * e.g. a count of 5 with num -1 gives 4. It does not change dynamicIsPraise.
	 */
	public void addPraiseNum(int num){
		this.dynamicPraiseNum+=num;
	}

	/**
	 * Builds a new CircleModel on each call, so the result reflects the current dynamicImages,
	 * userId and dynamicId rather than a cached value.
	 */
	public String[] getImgs() {
		CircleModel circleModel = new CircleModel();
		return circleModel.imgNameToImgs(dynamicImages,userId,dynamicId);
	}

	/**
	 * Takes the same inputs as getImgs, but returns the images as ImagesBean objects in an
	 * ArrayList.
	 */
	public ArrayList<ImagesBean> getImgList() {
		CircleModel circleModel = new CircleModel();
		return circleModel.imgNameToImgList(dynamicImages, userId, dynamicId);
	}
}
