/*
 * Binds one DaoWafareInfo record to a list row. It loads the poster's 400x400 avatar with rounded
 * corners, picks a sex icon, and fills in the nickname, declaration, zone, challenge statistics
 * and coin reward. A tap on the row is passed on as the row's position to the AdapterClick given
 * through setClick.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.db.DaoWafareInfo;
import com.beldedex.jinggege.widgetutils.RoundedTransformation;

import java.util.List;

public class FoundWafareAdapter extends CommonAdapter<DaoWafareInfo> {

    /**
     * Receives row taps. It must be set with setClick before any row is tapped, because the click
     * handler calls it with no null check.
     */
    private AdapterClick mClick;

    public void setClick(AdapterClick click) {
        mClick = click;
    }

    public FoundWafareAdapter(Context context, List<DaoWafareInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, DaoWafareInfo wafareInfo) {
        //头像加载
        Picasso.with(mContext)
                .load("http://file.example:8088/files/user/" + wafareInfo.getUserId() + "/register/head/" + wafareInfo.getAvatarreName() + "_400x400.jpg")
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .centerCrop()
                .transform(new RoundedTransformation(16, 0))
                .into((ImageView) holder.getView(R.id.iv_release_avatar));
        // A sex value of exactly "0" picks the man icon. Any other value, null included, picks the
        // girl icon.
        holder.setImageResource(R.id.iv_sex,
                TextUtils.equals(wafareInfo.getSex(), String.valueOf(0)) ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);
        //文字处理
        String againstInfo = mContext.getResources().getString(R.string.against_info);
        String mDeclaration;
        // A null or empty declaration becomes an empty title, so the text view never shows the
        // word "null".
        if (TextUtils.isEmpty(wafareInfo.getDeclaration())) {
            mDeclaration = "";
        } else {
            mDeclaration = wafareInfo.getDeclaration();
        }
        // Only a gameZone of exactly "1" selects the first label. Every other value, null
        // included, gets the second, and both are followed by the area suffix.
        String s = TextUtils.equals(wafareInfo.getGameZone(), "1") ? "QQ" : "微信";
        holder.setText(R.id.tv_release_name, wafareInfo.getNickName() + "");
        holder.setText(R.id.tv_wafare_title, mDeclaration);
        holder.setText(R.id.tv_against_area, s + "区");
        // The against_info resource is a format string, filled with the challenge count and then
        // the win percent, in that order.
        holder.setText(R.id.tv_wafare_info, String.format(againstInfo, wafareInfo.getChallengeCount(), wafareInfo.getWinPercent()));
        holder.setText(R.id.tv_winner_coin, "胜者奖励:" + wafareInfo.getRewardCoin() + "金币");
        holder.getView(R.id.rl_wafare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position from the holder when the click happens, rather than capturing
                // it when the row is bound.
                mClick.click(holder.getPosition());
            }
        });
    }

}
