/*
 * Binds each order review to a row: reviewer avatar, nickname, sex icon, review text and time, and
 * the reviewed service's name, amount and icon. Tapping the avatar opens GirlInfoAy for that
 * reviewer.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.GirlInfoAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.OrderReviewInfo;

import java.util.List;

/**
 * 查看评论适配器
 */
public class OrderReviewListsAdapter extends CommonAdapter<OrderReviewInfo> {

    public OrderReviewListsAdapter(Context context, List<OrderReviewInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final OrderReviewInfo orderReviewInfo) {
        // The avatar path combines the reviewer's user id and avatar name.
        String avatar = "http://files.example:8088/media/user/"+orderReviewInfo.getUserId()+
                "/register/head/"+orderReviewInfo.getAvatarreName()+"_120x120.jpg";
        // The avatar is fitted and center-cropped, and one placeholder serves both loading and
        // error.
        Picasso.with(mContext).load(avatar)
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The reviewer's id is sent as an Integer extra under "user_id".
                intent.putExtra("user_id", Integer.valueOf(orderReviewInfo.getUserId()));
                intent.setClass(mContext, GirlInfoAy.class);
                mContext.startActivity(intent);
            }
        });

        holder.setText(R.id.tv_nickname, orderReviewInfo.getNickName());
        // Sex is compared as text: "0" picks the man icon, and anything else, null included, picks
        // the girl icon.
        holder.setImageResource(R.id.iv_sex, TextUtils.equals(orderReviewInfo.getSex(), String.valueOf(0)) ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);
        holder.setText(R.id.tv_comment, orderReviewInfo.getReviewContent()+"");
        holder.setText(R.id.tv_time, orderReviewInfo.getReviewTimeStr()+"");
        holder.setText(R.id.tv_serve_name, orderReviewInfo.getServeItemName()+"");
        // The amount is wrapped in a label and unit, so 30 shows as 金额：30元.
        holder.setText(R.id.tv_serve_price, "金额："+orderReviewInfo.getOrderMoney()+"元");
        //服务图标
        Picasso.with(mContext).load("http://files.example:8088/media/system/serve/" + orderReviewInfo.getIcon())
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.iv_serve_icon));
    }
}
