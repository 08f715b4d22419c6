/*
 * Builds a fixed catalogue of twelve gifts from parallel arrays indexed alike, so entry i pairs
 * the i-th image, tray image, round icon, price and name. It also formats a highlighted number
 * followed by plain text as styled HTML.
 */
package com.beldedex.jinggege.model;

import android.text.Spanned;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.bean.YaoyueGiftBean;
import com.beldedex.jinggege.util.StringUtil;

import java.util.ArrayList;

public class YaoyueModel {

    /**
     * The loop bound is the id array's length, so the other four arrays must hold at least as many
     * entries. For example, index 4 combines adapter_gift5, gift_withtray5, common_gift5, price 10
     * and the fifth name.
     */
    public ArrayList<YaoyueGiftBean> getGift() {
        ArrayList<YaoyueGiftBean> giftList = new ArrayList<>();
        Integer[] giftIds = getGiftId();
        Integer[] giftTrayIds = getTrayGiftId();
        Integer[] giftRoundIds = getRoundGiftId();
        Integer[] giftPrices = getGiftPrice();
        String[] giftNames = getGiftName();

        for (int i = 0; i < giftIds.length; i++) {
            YaoyueGiftBean yGb = new YaoyueGiftBean();
            yGb.setGift(giftIds[i]);
            yGb.setGiftTray(giftTrayIds[i]);
            yGb.setRoundGift(giftRoundIds[i]);
            yGb.setPrice(giftPrices[i]);
            yGb.setName(giftNames[i]);
            giftList.add(yGb);
        }
        return giftList;
    }

    public Integer[] getGiftId() {
        Integer[] giftIds = new Integer[]{R.drawable.adapter_gift1, R.drawable.adapter_gift2, R.drawable.adapter_gift3, R.drawable.adapter_gift4
                , R.drawable.adapter_gift5, R.drawable.adapter_gift6, R.drawable.adapter_gift7, R.drawable.adapter_gift8
                , R.drawable.adapter_gift9, R.drawable.adapter_gift10, R.drawable.adapter_gift11, R.drawable.adapter_gift12};
        return giftIds;
    }

    public Integer[] getTrayGiftId() {
        Integer[] giftTrayIds = new Integer[]{R.drawable.gift_withtray1, R.drawable.gift_withtray2, R.drawable.gift_withtray3, R.drawable.gift_withtray4,
                R.drawable.gift_withtray5, R.drawable.gift_withtray6, R.drawable.gift_withtray7, R.drawable.gift_withtray8,
                R.drawable.gift_withtray9, R.drawable.gift_withtray10, R.drawable.gift_withtray11, R.drawable.gift_withtray12};
        return giftTrayIds;
    }

    public Integer[] getRoundGiftId() {
        Integer[] giftRoundIds = new Integer[]{R.mipmap.common_gift1, R.mipmap.common_gift2, R.mipmap.common_gift3, R.mipmap.common_gift4,
                R.mipmap.common_gift5, R.mipmap.common_gift6, R.mipmap.common_gift7, R.mipmap.common_gift8,
                R.mipmap.common_gift9, R.mipmap.common_gift10, R.mipmap.common_gift11, R.mipmap.common_gift12};
        return giftRoundIds;
    }

    /**
     * Prices ascend from 1 to 520 and line up with the names by position.
     */
    public Integer[] getGiftPrice() {
        Integer[] giftPrices = new Integer[]{1, 2, 3, 5, 10, 15, 18, 36, 66, 99, 188, 520};
        return giftPrices;
    }

    public String[] getGiftName() {
        String[] giftNames = new String[]{"玫瑰花", "睡眠小熊", "香水", "小提琴", "钻戒", "香奈儿包", "皇冠", "水晶鞋", "超级跑车", "海景别墅", "豪华游轮", "海洋之心"};
        return giftNames;
    }


    /**
     * numStr is wrapped in a big, colored font tag and str is appended unstyled. For example,
     * ("3", "x") becomes <font color='#53BFB0'><big>3</big></font>x before StringUtil.fromHtml
     * converts it.
     */
    public Spanned addStr(String numStr, String str) {

        String addStr = "<font color='#53BFB0'><big>" + numStr + "</big></font>";
        String msg = addStr + str;
        Spanned spanned = StringUtil.fromHtml(msg);
        return spanned;
    }
}
