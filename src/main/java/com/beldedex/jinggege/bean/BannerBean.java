package com.beldedex.jinggege.bean;

/**
 * Banner image of the trends page and the page it links to.
 */
public class BannerBean {
	private String bannerImg;
	private String bannerUrl;
	public String getBannerImg() {
		return bannerImg;
	}
	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}
	public String getBannerUrl() {
		return bannerUrl;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
}
