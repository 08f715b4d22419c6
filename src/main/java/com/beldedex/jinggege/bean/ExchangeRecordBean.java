/*
 * Plain holder of one exchange record, with every field kept as text and each field having a
 * getter and setter.
 */
package com.beldedex.jinggege.bean;

/**
 * One past exchange of coins for a phone top-up or a Q-coin card.
 */
public class ExchangeRecordBean {
	private String type;
	private String status;
	private String cardNo;
	private String cardPwd;
	private String coin;
	private String qCoin;
	private String phoneBill;
	private String phoneNum;
	/**
	 * createTimeStr and effectiveTimeStr hold times that are already formatted as text; nothing
	 * here parses them.
	 */
	private String createTimeStr;
	private String effectiveTimeStr;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getCardPwd() {
		return cardPwd;
	}
	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}
	public String getCoin() {
		return coin;
	}
	public void setCoin(String coin) {
		this.coin = coin;
	}
	/**
	 * Under JavaBeans naming, getqCoin maps to the property qCoin, matching the field, whereas
	 * getQCoin would map to QCoin.
	 */
	public String getqCoin() {
		return qCoin;
	}
	public void setqCoin(String qCoin) {
		this.qCoin = qCoin;
	}
	public String getPhoneBill() {
		return phoneBill;
	}
	public void setPhoneBill(String phoneBill) {
		this.phoneBill = phoneBill;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getCreateTimeStr() {
		return createTimeStr;
	}
	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}
	public String getEffectiveTimeStr() {
		return effectiveTimeStr;
	}
	public void setEffectiveTimeStr(String effectiveTimeStr) {
		this.effectiveTimeStr = effectiveTimeStr;
	}
}
