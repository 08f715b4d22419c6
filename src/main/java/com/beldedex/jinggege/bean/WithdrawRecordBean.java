/*
 * Holds one withdrawal record: cash amount, coins spent, withdrawal number, state, time, type,
 * unique id and user id. All values are Strings that start empty, so amounts and state codes are
 * neither checked nor converted here.
 */
package com.beldedex.jinggege.bean;

public class WithdrawRecordBean {

	private String drawCash = "";//提现金额
	private String drawCoin = "";//花费的竞币数量
	/**
	 * drawId is the withdrawal number, while id below is the unique primary key; they are separate
	 * fields and nothing here keeps them in step.
	 */
	private String drawId = "";//提现编号
	private String drawState = "";//提现状态
	private String drawTimeStr = "";//提现时间
	private String drawType = "";//提现类型
	private String id = "";//提现唯一主键
	private String userId = "";//用户id

	public String getDrawCash() {
		return drawCash;
	}

	public void setDrawCash(String drawCash) {
		this.drawCash = drawCash;
	}

	public String getDrawCoin() {
		return drawCoin;
	}

	public void setDrawCoin(String drawCoin) {
		this.drawCoin = drawCoin;
	}

	public String getDrawId() {
		return drawId;
	}

	public void setDrawId(String drawId) {
		this.drawId = drawId;
	}

	public String getDrawState() {
		return drawState;
	}

	public void setDrawState(String drawState) {
		this.drawState = drawState;
	}

	public String getDrawTimeStr() {
		return drawTimeStr;
	}

	public void setDrawTimeStr(String drawTimeStr) {
		this.drawTimeStr = drawTimeStr;
	}

	public String getDrawType() {
		return drawType;
	}

	public void setDrawType(String drawType) {
		this.drawType = drawType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
