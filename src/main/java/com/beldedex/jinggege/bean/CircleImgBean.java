/*
 * Holds one image entry of a friend-circle post: a numeric id, an image address and an isAdd flag,
 * starting at 0, an empty string and false.
 */
package com.beldedex.jinggege.bean;

/**朋友圈*/
public class CircleImgBean {
	private int imgId = 0;
	private boolean isAdd = false;
    private String imgUrl = "";

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setIsAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
