/*
 * Fills one visitor row from a VisitorInfo with a circular avatar, nickname, formatted visit time
 * and a sex icon looked up by resource name. A tap on the row opens GirlInfoAy for that visitor. A
 * null nickname, time or sex is replaced with a default before display.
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
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.VisitorInfo;
import com.beldedex.jinggege.widgetutils.CircleTransform;

import java.util.List;

public class VisitorAdapter extends CommonAdapter<VisitorInfo> {

    public VisitorAdapter(Context context, List<VisitorInfo> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }


    @Override
    public void convert(ViewHolder holder, final VisitorInfo visitorInfo) {
        //访客列表元素信息填充
        ImageView mFollowersView = (ImageView) holder.getView(R.id.iv_following_avatar);

        // Same avatar scheme as the other lists: user id, "/register/head/", avatar name, then the
        // 120x120 suffix.
        String followersAvatar = "http://file.server.example:8088/files/user/" + visitorInfo.getUserId() + "/register/head/" + visitorInfo.getAvatarreName() + "_120x120.jpg";
        Picasso.with(mContext)
                .load(followersAvatar)
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .transform(new CircleTransform())
                .fit()
                .centerCrop()
                .into(mFollowersView);


        String followedName = "";
        // The null check keeps the text from reading "null", since "" + null yields "null".
        if (visitorInfo.getNickName() == null) {
            followedName = "";
        } else {
            followedName = visitorInfo.getNickName();
        }

        holder.setText(R.id.tv_following_nick, "" + followedName);

        String followedDate = "";
        if (visitorInfo.getVisitTimeStr() == null) {
            followedDate = "";
        } else {
            followedDate = (visitorInfo.getVisitTimeStr());
        }

        // visitor_time_content is a format string filled with two arguments in order: the visit
        // time text and the str_visitor string.
        String followedContent = mContext.getString(R.string.visitor_time_content);
        holder.setText(R.id.tv_following_time, String.format(followedContent, followedDate, mContext.getString(R.string.str_visitor)));


        String visitorSex = "";
        // A null sex becomes "-1", which matches neither branch below, so it keeps the default
        // icon.
        if (visitorInfo.getSex() == null) {
            visitorSex = "-1";
        } else {
            visitorSex = (visitorInfo.getSex());
        }
        // getIdentifier resolves the mipmap by name at runtime and returns 0 if none is found. The
        // female icon is the default; "0" switches to the male icon, and "1" or any other value
        // keeps the female icon.
        int resID = MyApplication.getInstant().getResources().getIdentifier("ic_sex_girl", "mipmap", MyApplication.getInstant().getPackageName());
        if (TextUtils.equals(visitorSex, "0")) {
            resID = MyApplication.getInstant().getResources().getIdentifier("ic_sex_man", "mipmap", MyApplication.getInstant().getPackageName());
        } else if (TextUtils.equals(visitorSex, "1")) {
            resID = MyApplication.getInstant().getResources().getIdentifier("ic_sex_girl", "mipmap", MyApplication.getInstant().getPackageName());
        }

        holder.setOnClickListener(R.id.rl_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The id is put under "user_id" as returned by getUserId, without conversion.
                intent.putExtra("user_id", visitorInfo.getUserId());
                intent.setClass(mContext, GirlInfoAy.class);
                mContext.startActivity(intent);
            }
        });

        holder.setImageResource(R.id.iv_sex, resID);


    }

}
