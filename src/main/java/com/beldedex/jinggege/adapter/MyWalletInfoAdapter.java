/*
 * Binds each wallet payment record to a list row: loads the payer's avatar, shows a sex icon and
 * nickname, and builds a payment sentence from the finish time and order amount.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.MyWalletInfo;
import com.beldedex.jinggege.widgetutils.CircleTransform;

import java.util.List;

/**
 * 钱包收款记录适配器
 */
public class MyWalletInfoAdapter extends CommonAdapter<MyWalletInfo> {

    public MyWalletInfoAdapter(Context context, List<MyWalletInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyWalletInfo myWalletInfo) {
        // The avatar path is built from the user id and avatar name. One placeholder image is
        // shown both while loading and on error, and the image is fitted, center-cropped and
        // passed through CircleTransform.
        Picasso.with(mContext)
                .load("http://files.example:8088/media/user/"+myWalletInfo.getUserId()+
                        "/register/head/"+myWalletInfo.getAvatarreName()+"_120x120.jpg")
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .centerCrop()
                .transform(new CircleTransform())
                .into((ImageView) holder.getView(R.id.iv_wallet_avatar));
        // Sex 0 picks the man icon, and any other value picks the girl icon.
        holder.setImageResource(R.id.iv_wallet_sex, myWalletInfo.getSex() == 0 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);
        holder.setText(R.id.tv_people_name,myWalletInfo.getNickName());
        StringBuffer tips = new StringBuffer("");
        // A null or empty finish time adds nothing, so an empty time with amount 50 gives "
        // 支付了您50￥".
        tips.append(TextUtils.isEmpty(myWalletInfo.getFinishTimeStr())?"":myWalletInfo.getFinishTimeStr());
        tips.append(" 支付了您" + myWalletInfo.getOrderMoney() + "￥");
        holder.setText(R.id.tv_tips,tips.toString());
    }
}
