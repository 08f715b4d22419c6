/*
 * Fills one square feed row per SquareBean through CommonAdapter's convert callback: avatar,
 * nickname, sex icon, resident city, optional location, image grid, text, and comment and praise
 * counts. The current user from UserModel decides whether the gift button shows and which screens
 * the row and the avatar open. Praise taps are not handled here. They are forwarded, with the row
 * position, to the AdapterClick given through setClick, and they do nothing until one is set. Each
 * convert call installs fresh listeners that capture the current bean, so a recycled view acts on
 * the post it now shows.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.GiveGiftAy;
import com.beldedex.jinggege.ay.MyCircleAy;
import com.beldedex.jinggege.ay.MyCircleDetailsAy;
import com.beldedex.jinggege.ay.OthersCircleAy;
import com.beldedex.jinggege.ay.OthersCircleDetailsAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.SquareBean;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.widget.AutoGridLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 类名：我的广场 (*★*)
 */

public class SquareAdapter extends CommonAdapter<SquareBean> {

    /**
     * Stays null until setClick is called; the praise tap checks for null before use.
     */
    private AdapterClick mClick;

    public SquareAdapter(Context context, List<SquareBean> datas, int layoutID) {
        super(context, datas, layoutID);
    }

    public void setClick(AdapterClick click) {
        this.mClick = click;
    }

    @Override
    public void convert(final ViewHolder holder, final SquareBean othersCircleBean) {


        // The avatar URL is the user file path, then the user id, then "/register/head/", then the
        // avatar name, then "_120x120.jpg". For id 42 and name "abc" it ends in
        // "/user/42/register/head/abc_120x120.jpg".
        Picasso.with(mContext).load("http://file.server.example:8088/files/user/" + othersCircleBean.getUserId() + "/register/head/" + othersCircleBean.getAvatarreName() + "_120x120.jpg").placeholder(R.mipmap.common_imgnull_src).error(R.mipmap.common_imgnull_src).fit().into((ImageView) holder.getView(R.id.iv_avtor));
        holder.setText(R.id.tv_nickname, othersCircleBean.getNickName());

        // A sex value of 0 selects the male icon; every other value selects the female icon.
        holder.setImageResource(R.id.iv_sex, Integer.valueOf(othersCircleBean.getSex()) == 0 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);
        holder.setText(R.id.tv_alwayscity, "常驻城市：" + othersCircleBean.getCity());
        // The location row is hidden when the position is null or empty. Setting visibility in
        // both branches keeps a recycled row from showing an old location.
        if (!TextUtils.isEmpty(othersCircleBean.getPosition())) {
            holder.getView(R.id.ll_loc).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_location, "" + othersCircleBean.getPosition());
        } else {
            holder.getView(R.id.ll_loc).setVisibility(View.GONE);
        }

        ((AutoGridLayout) holder.getView(R.id.gl_container)).setUrlList(othersCircleBean.getImgStringList());
        // Null or empty text hides the content view. Otherwise the text is set and the view is
        // made visible again, since a recycled row may have hidden it.
        if (TextUtils.isEmpty(othersCircleBean.getTextContent())) {
            holder.getView(R.id.tv_content).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_content, othersCircleBean.getTextContent());
            holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        }

        /**
         * 判断自己发布的动态不显示赏钱按钮
         */
        if (UserModel.getModel().getUser().getUserId() == othersCircleBean.getUserId()) {
            holder.getView(R.id.tv_to_award).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_to_award).setVisibility(View.VISIBLE);
        }

        // A gift tap logs the "trend_gift" analytics event and opens GiveGiftAy with the poster's
        // id as a string and gift category 0.
        holder.setOnClickListener(R.id.tv_to_award, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "trend_gift");
                Intent intent = new Intent(mContext, GiveGiftAy.class);
                intent.putExtra("user_id", othersCircleBean.getUserId() + "");
                intent.putExtra("gift_category", 0);
                mContext.startActivity(intent);
            }
        });


        // Counts are wrapped in parentheses, so 3 shows as "(3)".
        holder.setText(R.id.tv_comment_num, "(" + othersCircleBean.getDynamicCommentNum() + ")");
        holder.setText(R.id.tv_prise_num, "(" + othersCircleBean.getDynamicPraiseNum() + ")");
        // A flag of "0" gives the unpraised icon and any other value the praised icon. The flag
        // must be non-null, since equals is called on it.
        if (othersCircleBean.getDynamicIsPraise().equals("0")) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so the icon
            // is given its minimum size before it is attached.
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.adapter_mycircle_praise_normalsrc);
            // 这一步必须要做,否则不会显示.
            if (nav_up != null)
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) holder.getView(R.id.tv_prise_num)).setCompoundDrawables(nav_up, null, null, null);

        } else {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.adapter_mycircle_praise_checksrc);
            // 这一步必须要做,否则不会显示.
            if (nav_up != null)
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            ((TextView) holder.getView(R.id.tv_prise_num)).setCompoundDrawables(nav_up, null, null, null);
        }

        // A row tap compares the poster's and the current user's ids as strings and opens either
        // the own-post or the others' detail screen, passing the dynamicId.
        holder.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (String.valueOf(othersCircleBean.getUserId()).equals(String.valueOf(UserModel.getModel().getUser().getUserId()))) {
                    Loger.debug("我的");
                    intent = new Intent(mContext, MyCircleDetailsAy.class);
                } else {
                    Loger.debug("别人的");
                    intent = new Intent(mContext, OthersCircleDetailsAy.class);
                }
                intent.putExtra("dynamicId", othersCircleBean.getDynamicId());

                mContext.startActivity(intent);
            }
        });

        // An avatar tap logs "square_avator", then opens MyCircleAy for the current user's own id
        // or OthersCircleAy for anyone else, passing the id as a string.
        holder.setOnClickListener(R.id.iv_avtor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "square_avator");
                if (String.valueOf(othersCircleBean.getUserId()).equals(String.valueOf(UserModel.getModel().getUser().getUserId()))) {
                    Intent intent = new Intent(mContext, MyCircleAy.class);
                    intent.putExtra("user_id", othersCircleBean.getUserId() + "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OthersCircleAy.class);
                    intent.putExtra("user_id", othersCircleBean.getUserId() + "");
                    mContext.startActivity(intent);
                }
            }
        });

        holder.getView(R.id.tv_prise_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position reported by the holder, so the listener can find the post in
                // its own list.
                if (mClick != null) mClick.click(holder.getPosition());
            }
        });

    }
}
