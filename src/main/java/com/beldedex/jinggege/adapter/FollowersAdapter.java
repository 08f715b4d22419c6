/*
 * Lists followers with a round avatar, nickname, follow time and a sex icon, and opens GirlInfoAy
 * for that user when the row is tapped. The avatar URL is built from the user id and avatar name
 * with a 120x120 size suffix, then cropped into a circle by CircleTransform. The sex icon is
 * looked up by resource name at bind time.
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
import com.beldedex.jinggege.bean.FollowersInfo;
import com.beldedex.jinggege.widgetutils.CircleTransform;

import java.util.List;

public class FollowersAdapter extends CommonAdapter<FollowersInfo>{

    public FollowersAdapter(Context context, List<FollowersInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final FollowersInfo followersInfo) {

        ImageView mFollowersView = holder.getView(R.id.iv_following_avatar);
        // The URL is built only from the user id and avatar name, so both must be set for the
        // image to load; otherwise the error placeholder is shown.
        String followersAvatar = "http://file.media-host.example:8088/app/user/" + followersInfo.getUserId() +
                "/register/head/" +  followersInfo.getAvatarreName() + "_120x120.jpg";

        Picasso.with(mContext).load(followersAvatar).placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .transform(new CircleTransform()).fit().centerCrop().into(mFollowersView);
        holder.setText(R.id.tv_following_nick,""+followersInfo.getNickName() == null? "" : followersInfo.getNickName());
        String followedDate ,followedContent ;

        followedDate = followersInfo.getAttentionTimeStr() == null? "" : followersInfo.getAttentionTimeStr();
        followedContent = mContext.getString(R.string.visitor_time_content);
        // The visitor_time_content format string takes two arguments: the follow time (empty when
        // missing) and the "followed" label.
        holder.setText(R.id.tv_following_time,String.format(followedContent,followedDate,mContext.getString(R.string.str_followed)));


        String visitorSex;
        // A missing sex becomes "-1", which matches neither branch below, so the default girl icon
        // is kept.
        visitorSex = followersInfo.getSex() == null ? "-1": followersInfo.getSex();
        // getIdentifier returns 0 when no mipmap with that name exists in the app package.
        int resID = MyApplication.getInstant().getResources().getIdentifier("ic_sex_girl", "mipmap", MyApplication.getInstant().getPackageName());
        if(TextUtils.equals(visitorSex,"0")){
            resID = MyApplication.getInstant().getResources().getIdentifier("ic_sex_man", "mipmap", MyApplication.getInstant().getPackageName());
        }else if(TextUtils.equals(visitorSex,"1")){
            resID = MyApplication.getInstant().getResources().getIdentifier("ic_sex_girl", "mipmap", MyApplication.getInstant().getPackageName());
        }

        holder.setOnClickListener(R.id.rl_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The user id is passed under "user_id", the same key CircleComAdapter uses for
                // GirlInfoAy.
                intent.putExtra("user_id",followersInfo.getUserId());
                intent.setClass(mContext, GirlInfoAy.class);
                mContext.startActivity(intent);
            }
        });
        holder.setImageResource(R.id.iv_sex,resID);

    }
}
