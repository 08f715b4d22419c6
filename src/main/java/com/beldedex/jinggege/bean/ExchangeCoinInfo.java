/*
 * Holds one coin exchange record as three strings: the record id, the Q-coin amount and the coin
 * cost. Each defaults to empty, and the getqCoin and setqCoin spelling follows the qCoin field
 * name.
 */
package com.beldedex.jinggege.bean;

/**
 * @描述 我的金币
 */
public class ExchangeCoinInfo {
    /**
     * 记录id
     */
    private String basicId = "";
    /**
     * 兑换Q币
     */
    private String qCoin = "";
    /**
     * 兑换金币
     */
    private String coin = "";

    public String getBasicId() {
        return basicId;
    }

    public void setBasicId(String basicId) {
        this.basicId = basicId;
    }

    public String getqCoin() {
        return qCoin;
    }

    public void setqCoin(String qCoin) {
        this.qCoin = qCoin;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
