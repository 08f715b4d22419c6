/*
 * Binds each withdrawal record into a list row: a state label with a matching color, a sentence
 * about what was spent, the cash amount and the time string.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.WithdrawRecordBean;

import java.util.List;

public class WithdrawRecordAdapter extends CommonAdapter<WithdrawRecordBean>{



    public WithdrawRecordAdapter(Context context, List<WithdrawRecordBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * State "1" means done and gets the done color and "已完成"; any other value, null included, gets
     * the in-progress color and "处理中".
     */
    @Override
    public void convert(ViewHolder holder, WithdrawRecordBean withdrawRecordBean) {

        //考虑样式变化
        holder.setTextColor(R.id.tv_state, TextUtils.equals(withdrawRecordBean.getDrawState(), "1")?
                mContext.getResources().getColor(R.color.adapter_withdraw_done):
                mContext.getResources().getColor(R.color.adapter_withdraw_being));
        holder.setText(R.id.tv_state,TextUtils.equals(withdrawRecordBean.getDrawState(), "1") ? "已完成":"处理中");

        //判断操作类型
        String recordType = withdrawRecordBean.getDrawType();

        //文字变化
        StringBuffer tips = new StringBuffer();
        // Type "1" describes cash spent and "0" coins spent, so drawCoin 100 with type "0" gives
        // "使用100金币,兑换提现 "; any other type leaves the buffer empty and the row text blank.
        switch (recordType){
            case "1":{
                tips.append("使用");
                tips.append(withdrawRecordBean.getDrawCoin());
                tips.append("现金");
                tips.append(",兑换提现 ");
                break;
            }
            case "0":{
                tips.append("使用");
                tips.append(withdrawRecordBean.getDrawCoin());
                tips.append("金币");
                tips.append(",兑换提现 ");
                break;
            }
        }

        //填充数据
        holder.setText(R.id.tv_gold,tips + "");
        holder.setText(R.id.tv_money,withdrawRecordBean.getDrawCash());
        holder.setText(R.id.tv_time,withdrawRecordBean.getDrawTimeStr() + "");



    }
}
