/*
 * Carries one comment notice for a friend-circle post (commenter, text, time, post id, cover image
 * and a jump type) and can be passed between Android components as a Parcelable. writeToParcel
 * writes ten strings and then one int, and CREATOR reads them back through the setters in exactly
 * that order. The two lists must stay aligned, because a Parcel has no field names, so a swapped
 * or inserted field shifts every later value. getHeadUrl and getDynamicUrl build media paths, the
 * first from the commenter id and the second from the post owner and post ids.
 */
package com.beldedex.jinggege.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**朋友圈*/
public class MyCircleComListBean implements Parcelable{
	/**
	 * Reads the fields in the order writeToParcel wrote them, ending with the int type. A new
	 * field must go in at the same position in both places.
	 */
	public static final Creator<MyCircleComListBean> CREATOR = new Creator<MyCircleComListBean>() {
		@Override
		public MyCircleComListBean createFromParcel(Parcel in) {
			MyCircleComListBean myCircleComListBean = new MyCircleComListBean();

			myCircleComListBean.setUserId(in.readString());
			myCircleComListBean.setComName(in.readString());
			myCircleComListBean.setSex(in.readString());
			myCircleComListBean.setHeadName(in.readString());
			myCircleComListBean.setCommentContent(in.readString());
			myCircleComListBean.setCommentTimeStr(in.readString());
			myCircleComListBean.setComId(in.readString());
			myCircleComListBean.setDynamicId(in.readString());
			myCircleComListBean.setCommentyId(in.readString());
			myCircleComListBean.setDynamicImage(in.readString());

			myCircleComListBean.setType(in.readInt());
			return myCircleComListBean;
		}

		@Override
		public MyCircleComListBean[] newArray(int size) {
			return new MyCircleComListBean[size];
		}
	};

    /**创建圈子的用户id*/
    private String userId;
	/** 用户昵称，可为空*/
	private String comName = "";
	/** 用户性别*/
	private String sex = "-1";
    /** 用户头像名称 */
	private String headName = "";
	/** 评论内容 */
	private String commentContent = "";
	/** 评论时间，可为空*/
	private String commentTimeStr = "";
	/** 评论用户的id*/
	private String comId = "";
	/** 圈子id */
	private String dynamicId = "";
	/** 评论id */
	private String commentyId = "";
	/** 朋友圈封面图片 */
	private String dynamicImage = "";
	/** 要跳转的类型 */
	private int type = -1;

	/**
	 * Unlike every other field, userId has no default, so this returns null until it is set or
	 * read from a parcel. Parcel writes and reads a null string back as null.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeadName() {
		return headName;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentTimeStr() {
		return commentTimeStr;
	}

	public void setCommentTimeStr(String commentTimeStr) {
		this.commentTimeStr = commentTimeStr;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getCommentyId() {
		return commentyId;
	}

	public void setCommentyId(String commentyId) {
		this.commentyId = commentyId;
	}

	public String getDynamicImage() {
		return dynamicImage;
	}

	public void setDynamicImage(String dynamicImage) {
		this.dynamicImage = dynamicImage;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 获取头像地址
	 */
	public String getHeadUrl(){
		// Uses comId, the commenter, as the folder and headName as the file, at the 120x120 size.
		return "http://files.example:8088/media/user/"+comId +"/register/head/"+headName+"_120x120.jpg";
	}

	/**
	 * 获取朋友圈小图地址
	 */
	public String getDynamicUrl(){
		// Uses userId, the post owner, and dynamicId. For example, owner 3, post 9 and image p
		// give user/3/dynamic/9/p_400x400.jpg, and an unset userId puts the text null into the
		// path.
		return "http://files.example:8088/media/user/"+userId+"/dynamic/"+dynamicId+"/"+dynamicImage+"_400x400.jpg";
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format: CREATOR must read these same ten strings first and
		// then the int.
		dest.writeString(userId);
		dest.writeString(comName);
		dest.writeString(sex);
		dest.writeString(headName);
		dest.writeString(commentContent);
		dest.writeString(commentTimeStr);
		dest.writeString(comId);
		dest.writeString(dynamicId);
		dest.writeString(commentyId);
		dest.writeString(dynamicImage);
		dest.writeInt(type);

	}
}
