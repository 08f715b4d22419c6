/*
 * Maps small integer codes from user and gift data to Android resources for display. A sex code
 * becomes a background image ID, a VIP level becomes a label string and a text color, and a gift
 * serial becomes an image ID. Each method is a standalone switch with no shared state, so calls
 * can come in any order. The color lookup always reads through the passed Context. The label
 * lookup uses the Context for levels 1–5 only.
 */
package com.beldedex.jinggege.model;

import android.content.Context;

import com.beldedex.jinggege.R;

public class HomeModel {

    // sex
    public int getSexLvBg(int sex) {
        // Codes 0 through 5 each pick their own background. Any other value, negative included,
        // falls back to the code-0 image, so the result is always one of the six mipmap IDs.
        int res;
        switch (sex){
            case 0:
                res = R.mipmap.adapter_homeboy_sex0bg;
                break;
            case 1:
                res = R.mipmap.adapter_homeboy_sex1bg;
                break;
            case 2:
                res = R.mipmap.adapter_homeboy_sex2bg;
                break;
            case 3:
                res = R.mipmap.adapter_homeboy_sex3bg;
                break;
            case 4:
                res = R.mipmap.adapter_homeboy_sex4bg;
                break;
            case 5:
                res = R.mipmap.adapter_homeboy_sex5bg;
                break;
            default:
                res = R.mipmap.adapter_homeboy_sex0bg;
                break;
        }
        return res;
    }

    // vip
    public String getVipLvText(int vip, Context context) {
        // Level 0 and any level outside 1–5 give an empty string rather than null, without
        // touching the Context. Level 5 uses the svip string instead of a numbered one; for
        // example, 3 returns the adapter_vip3 text.
        String res = "";
        switch (vip){
            case 0:
                res = "";
                break;
            case 1:
                res = context.getResources().getString(R.string.adapter_vip1);
                break;
            case 2:
                res = context.getResources().getString(R.string.adapter_vip2);
                break;
            case 3:
                res = context.getResources().getString(R.string.adapter_vip3);
                break;
            case 4:
                res = context.getResources().getString(R.string.adapter_vip4);
                break;
            case 5:
                res = context.getResources().getString(R.string.adapter_svip);
                break;
            default:
                res = "";
                break;
        }
        return res;
    }
    public int getVipLvTextColor(int vip, Context context) {
        // Unlike the label, level 0 has its own color, and unknown levels reuse it, so every input
        // yields a color. The value is a resolved color int, not a resource ID.
        int res;
        switch (vip){
            case 0:
                res = context.getResources().getColor(R.color.adapter_vip0);
                break;
            case 1:
                res = context.getResources().getColor(R.color.adapter_vip1);
                break;
            case 2:
                res = context.getResources().getColor(R.color.adapter_vip2);
                break;
            case 3:
                res = context.getResources().getColor(R.color.adapter_vip3);
                break;
            case 4:
                res = context.getResources().getColor(R.color.adapter_vip4);
                break;
            case 5:
                res = context.getResources().getColor(R.color.adapter_svip);
                break;
            default:
                res = context.getResources().getColor(R.color.adapter_vip0);
                break;
        }
        return res;
    }

    /**
     * 礼物图片
     * @param giftSerial 序号（1-12）
     * @return 图片的资源
     */
    public int getGiftSrc(int giftSerial) {
        // Starts at 0 and the switch has no default, so serials outside 1–12 return 0 rather than
        // an image ID. MeModel.getGiftId maps the same serials but falls back to the first gift
        // image instead.
        int giftSrc = 0;
        switch (giftSerial){
            case 1:
                giftSrc = R.mipmap.common_gift1;
                break;
            case 2:
                giftSrc = R.mipmap.common_gift2;
                break;
            case 3:
                giftSrc = R.mipmap.common_gift3;
                break;
            case 4:
                giftSrc = R.mipmap.common_gift4;
                break;
            case 5:
                giftSrc = R.mipmap.common_gift5;
                break;
            case 6:
                giftSrc = R.mipmap.common_gift6;
                break;
            case 7:
                giftSrc = R.mipmap.common_gift7;
                break;
            case 8:
                giftSrc = R.mipmap.common_gift8;
                break;
            case 9:
                giftSrc = R.mipmap.common_gift9;
                break;
            case 10:
                giftSrc = R.mipmap.common_gift10;
                break;
            case 11:
                giftSrc = R.mipmap.common_gift11;
                break;
            case 12:
                giftSrc = R.mipmap.common_gift12;
                break;
        }
        return giftSrc;
    }
}
