/*
 * Binds each comment or praise on the user's posts to a row: the commenter's avatar, name and sex
 * icon, then either the comment text or a praise icon, its time, and a thumbnail of the post
 * concerned. Tapping the avatar opens GirlInfoAy for that commenter.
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
import com.beldedex.jinggege.bean.MyCircleComListBean;

import java.util.List;

public class MyCircleComListAdapter extends CommonAdapter<MyCircleComListBean> {


    public MyCircleComListAdapter(Context context, List<MyCircleComListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final MyCircleComListBean myCircleComListBean) {
        Picasso
                .with(mContext)
                .load(myCircleComListBean.getHeadUrl())
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.iv_head));
        // The bean parameter is final so this listener can read it when tapped; getComId() is
        // passed through Integer.valueOf and sent as the "user_id" extra.
        holder.getView(R.id.iv_head)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("user_id", Integer.valueOf(myCircleComListBean.getComId()));
                        intent.setClass(mContext, GirlInfoAy.class);
                        mContext.startActivity(intent);
                    }
                });
        holder.setText(R.id.tv_nickname, myCircleComListBean.getComName());
        // TextUtils.equals is null-safe, so only the exact string "0" gives the man icon; any
        // other value, null included, gives the girl icon.
        holder.setImageResource(R.id.iv_sex, TextUtils.equals(myCircleComListBean.getSex(), String.valueOf(0)) ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);
        // Type 1 shows the praise icon and type 0 the comment text; any other type sets neither
        // view, leaving both as they were.
        if (myCircleComListBean.getType() == 1) {//点赞
            holder.setVisible(R.id.iv_praise, true);
            holder.setVisible(R.id.tv_comment, false);
        } else if (myCircleComListBean.getType() == 0) {//评论
            holder.setVisible(R.id.iv_praise, false);
            holder.setVisible(R.id.tv_comment, true);
            holder.setText(R.id.tv_comment, "" + myCircleComListBean.getCommentContent());
        }
        holder.setText(R.id.tv_time, "" + myCircleComListBean.getCommentTimeStr());
        Picasso
                .with(mContext)
                .load(myCircleComListBean.getDynamicUrl())
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.iv_circle));
    }
}
