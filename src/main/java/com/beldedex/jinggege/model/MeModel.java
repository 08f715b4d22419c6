/*
 * Keeps the current user's cash and coin balances as strings through PreferencesUtils with the
 * application instance. It also maps gift positions 1–12 to an image, a name and a price, and gold
 * positions 1–7 to a price. Callers reach it through getModel, which creates one instance on first
 * use and returns it afterwards. The instance has no fields of its own, so all balance state lives
 * in preferences.
 */
package com.beldedex.jinggege.model;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.util.PreferencesUtils;

/**
 * 个人用户的逻辑处理
 */

public class MeModel {

    /**
     * Created on the first getModel call and returned on every later one.
     */
    private static MeModel mModel;

    public static MeModel getModel() {
        if (mModel == null) {
            mModel = new MeModel();
        }
        return mModel;
    }

    // 现金
    public String getCash() {
        // Returns an empty string when no cash value has been saved, the same value setCash stores
        // for null. Callers therefore cannot tell an unset balance from one set to null.
        return PreferencesUtils.getString(MyApplication.getInstant(),"cash","");
    }
    public void setCash(String cash) {
        // Null is replaced by an empty string before storing, so only non-null strings are written
        // under the cash key.
        if (cash == null) {
            cash = "";
        }
        PreferencesUtils.putString(MyApplication.getInstant(),"cash",cash);
    }

    // 惊哥币
    public String getCoin() {
        // Coin uses its own key, coin, with the same empty-string default as cash.
        return PreferencesUtils.getString(MyApplication.getInstant(),"coin","");
    }
    public void setCoin(String coin) {
        // Same null-to-empty rule as setCash, applied before writing under the coin key.
        if (coin == null) {
            coin = "";
        }
        PreferencesUtils.putString(MyApplication.getInstant(),"coin",coin);
    }

    public int getGiftId(int position) {
        // Positions 1–12 match HomeModel.getGiftSrc, but any other position falls back to the
        // first gift image instead of 0. A valid image ID is always returned.
        int res;
        switch (position){
            case 1:
                res = R.mipmap.common_gift1;
                break;
            case 2:
                res = R.mipmap.common_gift2;
                break;
            case 3:
                res = R.mipmap.common_gift3;
                break;
            case 4:
                res = R.mipmap.common_gift4;
                break;
            case 5:
                res = R.mipmap.common_gift5;
                break;
            case 6:
                res = R.mipmap.common_gift6;
                break;
            case 7:
                res = R.mipmap.common_gift7;
                break;
            case 8:
                res = R.mipmap.common_gift8;
                break;
            case 9:
                res = R.mipmap.common_gift9;
                break;
            case 10:
                res = R.mipmap.common_gift10;
                break;
            case 11:
                res = R.mipmap.common_gift11;
                break;
            case 12:
                res = R.mipmap.common_gift12;
                break;
            default:
                res = R.mipmap.common_gift1;
                break;
        }
        return res;
    }

    public String getGiftName(int position) {
        // No default case, so positions outside 1–12 return an empty name rather than null.
        String res = "";
        switch (position){
            case 1:
                res = "玫瑰花";
                break;
            case 2:
                res = "睡眠小熊";
                break;
            case 3:
                res = "香水";
                break;
            case 4:
                res = "小提琴";
                break;
            case 5:
                res = "钻戒";
                break;
            case 6:
                res = "香奈儿包";
                break;
            case 7:
                res = "皇冠";
                break;
            case 8:
                res = "水晶鞋";
                break;
            case 9:
                res = "超级跑车";
                break;
            case 10:
                res = "海景别墅";
                break;
            case 11:
                res = "豪华游轮";
                break;
            case 12:
                res = "海洋之心";
                break;
        }
        return res;
    }

    public int getGiftPrice(int position) {
        // Prices rise from 1 at position 1 to 520 at position 12; for example, position 4 gives 5.
        // Any other position returns 0.
        int res = 0;
        switch (position){
            case 1:
                res = 1;
                break;
            case 2:
                res = 2;
                break;
            case 3:
                res = 3;
                break;
            case 4:
                res = 5;
                break;
            case 5:
                res = 10;
                break;
            case 6:
                res = 15;
                break;
            case 7:
                res = 18;
                break;
            case 8:
                res = 36;
                break;
            case 9:
                res = 66;
                break;
            case 10:
                res = 99;
                break;
            case 11:
                res = 188;
                break;
            case 12:
                res = 520;
                break;
        }
        return res;
    }

    public int getGoldPrice(int position) {
        // A separate table of seven positions; for example, position 5 gives 99. Positions outside
        // 1–7, including 0, return 0.
        int res = 0;
        switch (position) {
            case 1:
                res = 5;
                break;
            case 2:
                res = 10;
                break;
            case 3:
                res = 20;
                break;
            case 4:
                res = 50;
                break;
            case 5:
                res = 99;
                break;
            case 6:
                res = 188;
                break;
            case 7:
                res = 288;
                break;
        }
        return res;
    }

}
