/*
 * Fills an invite row from an InviteInfo. The row shows a circular 120x120 avatar built from the
 * user id and avatar name, the nickname, the share time and a sex icon.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.InviteInfo;
import com.beldedex.jinggege.widgetutils.CircleTransform;

import java.util.List;

public class InviteAdapter extends CommonAdapter<InviteInfo> {

    public InviteAdapter(Context context, List<InviteInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, InviteInfo inviteInfo) {
        ImageView view = (ImageView) holder.getView(R.id.iv_invite_avatar);
        String inviteAvatar = "http://file.example:8088/files/user/" + inviteInfo.getUserId() + "/register/head/"
                + inviteInfo.getAvatarreName() + "_120x120.jpg";
        Picasso.with(mContext)
                .load(inviteAvatar)
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .transform(new CircleTransform())
                .fit()
                .centerCrop()
                .into(view);

        // A null nickname is shown as empty text instead of "null".
        holder.setText(R.id.tv_invite_nick, inviteInfo.getNickName() ==null? "":inviteInfo.getNickName());
        // The share time is placed into the reward text view as it comes.
        holder.setText(R.id.tv_invite_reward, inviteInfo.getShareTime() );
        // Sex "0" selects the man icon, and any other value, null included, selects the girl icon.
        holder.setImageResource(R.id.iv_invite_sex, TextUtils.equals(inviteInfo.getSex(), "0") ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);
    }

}
