/*
 * Plain holder for one news entry: id, image, type, title, source and read count, all as text,
 * each with a getter and setter.
 */
package com.beldedex.jinggege.bean;

/**
 * News item of the found page.
 */
public class FoundNews {
	private String newsId;
	private String newsImage;
	private String type;
	private String title;
	private String newsSource;
	/**
	 * readNum is text, so it must be parsed before any numeric comparison or arithmetic.
	 */
	private String readNum;
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getNewsImage() {
		return newsImage;
	}
	public void setNewsImage(String newsImage) {
		this.newsImage = newsImage;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNewsSource() {
		return newsSource;
	}
	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}
	public String getReadNum() {
		return readNum;
	}
	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}
}
