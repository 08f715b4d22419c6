/*
 * Fills one review row on a game's detail page. It shows a circular 120x120 avatar built from the
 * reviewer's user id and avatar name, then the nickname, review text, review time and star rating.
 * An optional reply block follows, and its visibility is set explicitly on every bind, so a reused
 * row never keeps the previous row's state.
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
import com.beldedex.jinggege.bean.GameDetailComments;
import com.beldedex.jinggege.widgetutils.CircleTransform;

import java.util.List;

/**
 * Description 游戏详情评论列表适配器
 */
public class GameDetailsCommentsAdapter extends CommonAdapter<GameDetailComments> {

    public GameDetailsCommentsAdapter(Context context, List<GameDetailComments> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, GameDetailComments gameCommentsInfo) {
        // 评论内容相关赋值
        String commentsAvatar = "http://file.example:8088/files/user/" + gameCommentsInfo.getUserId() + "/register/head/"
                + gameCommentsInfo.getAvatarreName() + "_120x120.jpg";
        ImageView view = (ImageView) holder.getView(R.id.iv_info_game_ic);
        Picasso.with(mContext)
                .load(commentsAvatar)
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .transform(new CircleTransform())
                .fit()
                .centerCrop()
                .into(view);

        // Prefixing with "" turns a null field into the text "null" instead of throwing.
        holder.setText(R.id.tv_comments_nick, "" + gameCommentsInfo.getNickName());
        holder.setText(R.id.tv_comments_content, "" + gameCommentsInfo.getReviewContent());
        holder.setText(R.id.tv_comments_date, "" + gameCommentsInfo.getReviewTimeStr());
        // The star value drives the custom rating bar, and false is passed to setOnRatingBarChoose
        // for the same bar.
        holder.setCustomRating(R.id.custom_ratingbar, gameCommentsInfo.getStar());
        holder.setOnRatingBarChoose(R.id.custom_ratingbar, false);

        // 服务者回复
        if (TextUtils.isEmpty(gameCommentsInfo.getReplyContent())) {
            // A null or empty reply hides the whole block, so rows without a reply show only the
            // review itself.
            holder.getView(R.id.rl_replay_comments).setVisibility(View.GONE);
        } else {
            // Made visible again here, since a recycled row may have been hidden by the other
            // branch.
            holder.getView(R.id.rl_replay_comments).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_replay_nick, "" + gameCommentsInfo.getRnickName());
            holder.setText(R.id.tv_replay_content, "" + gameCommentsInfo.getReplyContent());
            holder.setText(R.id.tv_replay_date, "" + gameCommentsInfo.getReplyTimeStr());
        }
    }
}
