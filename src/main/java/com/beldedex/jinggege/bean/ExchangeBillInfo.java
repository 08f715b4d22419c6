/*
 * Holds one phone-bill exchange record as three strings: the record id, the bill amount and the
 * coin cost. Each defaults to empty, and because the amounts are kept as text, any arithmetic on
 * them needs parsing first.
 */
package com.beldedex.jinggege.bean;

/**
 * @描述 我的话费详情
 */
public class ExchangeBillInfo {
    /**
     * 记录id
     */
    private String basicId = "";
    /**
     * 兑换话费
     */
    private String phoneBill = "";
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

    public String getPhoneBill() {
        return phoneBill;
    }

    public void setPhoneBill(String phoneBill) {
        this.phoneBill = phoneBill;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
