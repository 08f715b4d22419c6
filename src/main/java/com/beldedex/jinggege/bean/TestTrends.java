/*
 * Holds one card entry as an int userId and four String fields, and toString prints all five for
 * logging.
 */
package com.beldedex.jinggege.bean;

/**
 * A person card of the trends grid.
 */
public class TestTrends {
	/**
	 * An int, so 0 when unset, whereas the order and review holders keep userId as a String.
	 */
	private int userId;
	private String avatarreName;
	private String nickName;
	private String serveIcon;
	private String isExtension;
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
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getServeIcon() {
		return serveIcon;
	}
	public void setServeIcon(String serveIcon) {
		this.serveIcon = serveIcon;
	}
	public String getIsExtension() {
		return isExtension;
	}
	public void setIsExtension(String isExtension) {
		this.isExtension = isExtension;
	}
	@Override
	public String toString() {
		// Fields are concatenated as they are, so an unset String prints as null and an unset
		// userId as 0.
		return "TestTrends{userId=" + userId + ", nickName=" + nickName + ", avatarreName=" + avatarreName
				+ ", serveIcon=" + serveIcon + ", isExtension=" + isExtension + "}";
	}
}
