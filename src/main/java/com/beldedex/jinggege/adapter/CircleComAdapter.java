/*
 * Shows the comments under a circle post in two row layouts: top-level comments show avatar,
 * nickname, time and text, and replies show a single line reading "name reply name ： text" built
 * from clickable spans. getItemViewType picks the layout for each item from its commentIsReply
 * flag. getView inflates that layout only when no recycled view is given, caches the child views
 * in a holder stored as the view's tag, and then binds the data on every call. Tapping an avatar
 * opens GirlInfoAy for that commenter. Tapping the text part of a reply passes the row position to
 * the ReplyClick listener set through setTextClick.
 */
package com.beldedex.jinggege.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.GirlInfoAy;
import com.beldedex.jinggege.bean.CircleComBean;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.Loger;

import java.util.List;

public class CircleComAdapter extends BaseAdapter {

    /**
     * View type ids must lie in 0..getViewTypeCount()-1, so these two values match the count of 2
     * returned below.
     */
    private static final int VIEW_TITLE = 0;
    private static final int VIEW_CONTENT = 1;

    private List<CircleComBean> mDatas;
    private Activity mActivity;


    public CircleComAdapter(Activity context, List<CircleComBean> datas) {
        mActivity = context;
        mDatas = datas;
    }


    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the list can be shown before any data arrives.
        if (mDatas == null || mDatas.size() == 0) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return (mDatas == null ? null : mDatas.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a flag of exactly 1 counts as a reply; every other value uses the title layout.
        if (mDatas.get(position).getCommentIsReply() == 1) {
            return VIEW_CONTENT; //说明是回复
        } else {

            return VIEW_TITLE;//不是回复
        }
    }


    public void setDatas(List<CircleComBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The type is computed first because a ListView only passes back a recycled view of the
        // same type, which keeps the tag casts below matching the layout.
        int type = getItemViewType(position);

        if (convertView == null) {

            switch (type) {
                case VIEW_TITLE:
                    HolderTitle holderTitle = new HolderTitle();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_circledetails_commenttitle, null);
                    holderTitle.mHeadIv = (ImageView) convertView.findViewById(R.id.iv_head);
                    holderTitle.mNicknameTv = (TextView) convertView.findViewById(R.id.tv_nickname);
                    holderTitle.mTimeTv = (TextView) convertView.findViewById(R.id.tv_time);
                    holderTitle.mCommentTv = (TextView) convertView.findViewById(R.id.tv_comment);

                    convertView.setTag(holderTitle);
                    break;

                case VIEW_CONTENT:
                    HolderContent holderContent = new HolderContent();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_circledetails_commentcontent, null);
                    holderContent.mCommentTv = (TextView) convertView.findViewById(R.id.tv_comment_content);
                    convertView.setTag(holderContent);
                    break;
            }

        }

        switch (type) {
            case VIEW_TITLE:
                final HolderTitle holderTitle = (HolderTitle) convertView.getTag();
                // The listener is set again on every bind so a recycled row opens the user for its
                // current position, not the one it was first built for.
                holderTitle.mHeadIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            Loger.e(mDatas.get(position).getComId()+"--"+UserModel.getModel().getUser().getUserId());
                            Intent intent = new Intent();
                            // The commenter id is sent as the "user_id" extra, which GirlInfoAy
                            // reads to pick the profile to show.
                            intent.putExtra("user_id", Integer.valueOf(mDatas.get(position).getComId()));
                            intent.setClass(mActivity, GirlInfoAy.class);
                            mActivity.startActivity(intent);
                    }
                });
                // The placeholder image shows while loading and the same image is shown if the
                // load fails.
                Picasso.with(mActivity).load(mDatas.get(position).getHeadUrl()).placeholder(R.mipmap.common_imgnull_src).error(R.mipmap.common_imgnull_src).into(holderTitle.mHeadIv);
                holderTitle.mNicknameTv.setText("" + mDatas.get(position).getComName());
                holderTitle.mTimeTv.setText("" + mDatas.get(position).getCommentTimeStr());
                holderTitle.mCommentTv.setText("" + mDatas.get(position).getCommentContent());
                break;
            case VIEW_CONTENT:
                final HolderContent holderContent = (HolderContent) convertView.getTag();
                holderContent.mCommentTv.setText(getClickableSpan(position));
                // ClickableSpan.onClick only fires when the TextView uses a link movement method.
                holderContent.mCommentTv.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight keeps the tapped span from showing a coloured press
                // background.
                holderContent.mCommentTv.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));
                break;
        }


        return convertView;
    }

    /**
     * Lets the host screen handle taps on the text part of a reply row, for example to open a
     * reply box for that comment.
     */
    public interface  ReplyClick{
        void secondaryReplyClick(int position);
    }


    /**
     * Stays null until setTextClick is called; the reply span checks for null before using it.
     */
    private ReplyClick mReplyClick;

    public void setTextClick(ReplyClick replyClick){
        this.mReplyClick = replyClick;
    }



    class HolderTitle {
        ImageView mHeadIv;
        TextView mNicknameTv,
                mTimeTv,
                mCommentTv;
    }


    class HolderContent {
        TextView mCommentTv;
    }


    /**
     * Does the same as setDatas: replaces the list reference and redraws the rows.
     */
    public void refresh(List<CircleComBean> circleComBeanList){
        this.mDatas = circleComBeanList;
        notifyDataSetChanged();
    }

    //改变部分文字颜色
    private SpannableString getClickableSpan(final int position) {

        // The three lengths are used as span offsets into the string built on the next line, so
        // they must come from the same getters in the same order.
        int comLength = mDatas.get(position).getComName().length();
        int byComLength =mDatas.get(position).getByComName().length();
        int comCommentLength = mDatas.get(position).getCommentContent().length();

        SpannableString spanStr = new SpannableString(mDatas.get(position).getComName() + mActivity.getResources().getString(R.string.reply) + mDatas.get(position).getByComName() + " ： " + mDatas.get(position).getCommentContent());


        // Colours the replier's name blue with no underline; its tap does nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {// 设置文字颜色
                ds.setColor(mActivity.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);//去除下划线
            }

            @Override
            public void onClick(View widget) {

            }
        };


        // Colours the name of the person being replied to in the same way.
        ClickableSpan clickableSpan2 = new ClickableSpan() {


            @Override
            public void updateDrawState(TextPaint ds) {

                ds.setColor(mActivity.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {

            }
        };

        // Keeps the TextView's own text colour and only removes the underline, so the comment text
        // looks plain but can still be tapped.
        ClickableSpan clickableSpan3 = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {
                if (mReplyClick!=null){

                    mReplyClick.secondaryReplyClick(position);  //点击回复的时候 回复这句话。

                }
            }
        };
        // 添加效果
        spanStr.setSpan(clickableSpan, 0, comLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offset 2 assumes the reply string is two characters long. Example: names "Ann" (3)
        // and "Bo" (2) give a second span from 5 to 7.
        spanStr.setSpan(clickableSpan2, comLength + 2, comLength + byComLength + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end adds 5 for the two-character reply word plus the three-character " ： "
        // separator. Example: "Ann", "Bo" and text "hi" give a 12-character string, and the span
        // runs from 7 to 12, covering the separator and the text.
        spanStr.setSpan(clickableSpan3, (comLength + byComLength + 2), (comLength + byComLength + comCommentLength + 5), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spanStr;
    }
}
