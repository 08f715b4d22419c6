/*
 * Carries one comment on a dynamic post: ids for up to three reply levels, the commenter and
 * target user, the text, the time and a praise count. Fields default to empty strings, 0 or -1, so
 * unset values are never null. addNum adjusts the count in place, and getHeadUrl builds an avatar
 * path from comId and avatarreName.
 */
package com.beldedex.jinggege.bean;

/**朋友圈*/
public class CircleComBean {
	/** 对应的动态ID，不能为空 */
	private String dynamicId = "";
	/** 评论ID(一级评论ID)，二级评论时是必须的 */
	private String commentyId = "";
	/** 二级评论ID(二级评论ID) ，三级评论时是必须的*/
	private String commenteId = "";
	/** 评论用户ID，不能为空*/
	private String comId = "";
	/** 评论用户昵称，可为空*/
	private String comName = "";
	/** 被评论用户ID，可为空*/
	private String byComId = "";
	/** 被评论用户昵称，可为空*/
	private String byComName = "";
	/** 评论内容，不能为空 */
	private String commentContent = "";
	/** 评论时间，格式：yyyy-MM-dd HH:mm:ss，可为空*/
	private String commentTimeStr = "";
	/** 是否是二级评论，0为否，1为是 */
	private int commentIsReply = -1;
	/** 点赞数量 */
	private int num = 0;
    /** 用户头像名称 */
	private String avatarreName = "";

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

	public String getCommenteId() {
		return commenteId;
	}

	public void setCommenteId(String commenteId) {
		this.commenteId = commenteId;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getByComId() {
		return byComId;
	}

	public void setByComId(String byComId) {
		this.byComId = byComId;
	}

	public String getByComName() {
		return byComName;
	}

	public void setByComName(String byComName) {
		this.byComName = byComName;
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

	/**
	 * Returns commentIsReply, which stays -1 until set; that default lies outside the documented 0
	 * and 1 values.
	 */
	public int getCommentIsReply() {
		return commentIsReply;
	}

	public void setCommentIsReply(int commentIsReply) {
		this.commentIsReply = commentIsReply;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

    public String getAvatarreName() {
        return avatarreName;
    }

    public void setAvatarreName(String avatarreName) {
        this.avatarreName = avatarreName;
    }

    /**
     * Adds the delta to the stored count without bounds. Passing -1 undoes a +1, and repeated
     * negatives can drive the count below zero.
     */
    public void addNum(int add){
		num+=add;
	}

    /**
     * 获取头像地址
     */
    public String getHeadUrl(){
        // Uses the commenter's comId, not the dynamic id, as the folder. For example, comId 7 and
        // name x give user/7/register/head/x_120x120.jpg, and empty fields leave user// in the
        // path.
        return "http://files.example:8088/media/user/"+comId+"/register/head/"+avatarreName+"_120x120.jpg";
    }
}
