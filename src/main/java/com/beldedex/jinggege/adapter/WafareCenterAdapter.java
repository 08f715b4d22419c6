/*
 * Fills one list row per WafareCenterInfo entry with avatar, nickname, sex icon, reply time,
 * reward coins and a status label. It then shows or hides up to three action text views according
 * to the status code. Taps on those views go through one AdapterClicks callback, which gets the
 * row position and an action code of 1, 2 or 3. The callback is read from mClick at tap time, so
 * setClick may be called before or after rows are bound.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.WafareCenterInfo;
import com.beldedex.jinggege.model.UserModel;

import java.util.List;

/**
 *
 * 签约适配器
 * */

public class WafareCenterAdapter extends CommonAdapter<WafareCenterInfo> {


    /**
     * Receiver for taps on the three action views; while null, taps are ignored.
     */
    private CommonAdapter.AdapterClicks mClick;

    public void setClick(CommonAdapter.AdapterClicks click) {
        mClick = click;
    }

    public WafareCenterAdapter(Context context, List<WafareCenterInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, WafareCenterInfo wafareInfo) {

        ImageView mUserIc = holder.getView(R.id.iv_info_user_ic);
        TextView mReleaseName = holder.getView(R.id.tv_wafare_state);
        TextView mWafareOneTv = holder.getView(R.id.tv_wafare_one);
        TextView mWafareTwoTv = holder.getView(R.id.tv_wafare_two);
        TextView mWafareThreeTv = holder.getView(R.id.tv_wafare_three);



        //头像
        Picasso.with(mContext).load("http://files.example:8088/media/user/" + wafareInfo.getUserId() + "/register/head/" + wafareInfo.getAvatarreName() + "_120x120.jpg").
                placeholder(R.mipmap.common_imgnull_src).error(R.mipmap.common_imgnull_src).fit().centerCrop().into(mUserIc);
        //昵称
        holder.setText(R.id.tv_release_name,wafareInfo.getNickName());
        // Sex code "0" picks the male icon; any other value, null included, picks the female icon.
        holder.setImageResource(R.id.iv_sex, TextUtils.equals(wafareInfo.getSex(), String.valueOf(0)) ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);
        //时间
        holder.setText(R.id.tv_comments_date, TextUtils.isEmpty(wafareInfo.getReplyTime()) ? "" : wafareInfo.getReplyTime() + "");
        //总金币
        holder.setText(R.id.tv_coin,wafareInfo.getRewardCoin() + " 金币");
        // The coin text is made visible and all three action views are hidden before the status
        // switch, because a reused row may still carry the visibility of an earlier status; each
        // case then turns on only what it needs.
        holder.setVisible(R.id.tv_coin,true);


        //隐藏布局
        mWafareOneTv.setVisibility(View.GONE);
        mWafareTwoTv.setVisibility(View.GONE);
        mWafareThreeTv.setVisibility(View.GONE);

        //根据签约状态进行显示
        switch (wafareInfo.getStatus()) {
            case "0":
                mReleaseName.setText("已拒绝");
                holder.setVisible(R.id.tv_coin,false);
                break;
            // Pending: the first action view shows the cancel text only when the entry's user id
            // differs from the logged-in user's id, compared as strings.
            case "-1":
                mReleaseName.setText("待确认");
                //发起者不是当前用户时显示取消
                if (!TextUtils.equals(wafareInfo.getUserId(), String.valueOf(UserModel.getModel().getUser().getUserId()))){
                    mWafareOneTv.setVisibility(View.VISIBLE);
                    mWafareOneTv.setText("取消");
                }
                break;
            // Settled: isWinner "1" adds a plus sign and "0" a minus sign, so a reward of 50 gives
            // "+ 50 金币" or "- 50 金币"; any other value keeps the unsigned coin text set above.
            case "1":
                if (TextUtils.equals(wafareInfo.getIsWinner(),"1")){
                    //准备金币 加减区分
                    holder.setText(R.id.tv_coin,"+ " + wafareInfo.getRewardCoin() + " 金币");
                    mReleaseName.setText("我方胜");
                }
                if (TextUtils.equals(wafareInfo.getIsWinner(),"0")){
                    //准备金币 加减区分
                    holder.setText(R.id.tv_coin,"- " + wafareInfo.getRewardCoin() + " 金币");
                    mReleaseName.setText("对方胜");
                }
                break;
            // In progress: all three action views are shown, so the user can pick action 1, 2 or
            // 3.
            case "2":
                    mReleaseName.setText("进行中");
                    mWafareOneTv.setVisibility(View.VISIBLE);
                    mWafareTwoTv.setVisibility(View.VISIBLE);
                    mWafareThreeTv.setVisibility(View.VISIBLE);
                break;
            case "3":
                mReleaseName.setText("已取消");
                holder.setVisible(R.id.tv_coin,false);
                break;
            default:
                break;
        }


        // Listeners are attached on every bind; each reads the holder's position at tap time and
        // passes it on with the fixed action code of its view.
        holder.setOnClickListener(R.id.tv_wafare_one, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) mClick.click(holder.getPosition(), 1);
            }
        });
        holder.setOnClickListener(R.id.tv_wafare_two, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) mClick.click(holder.getPosition(), 2);
            }
        });
        holder.setOnClickListener(R.id.tv_wafare_three, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) mClick.click(holder.getPosition(), 3);
            }
        });
    }
}
