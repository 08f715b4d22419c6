/*
 * Lists past coin exchanges in one layout that changes with the record type. Type "1" is a Q-coin
 * card: it shows the card number, password and expiry, and hides the recharge status and phone
 * number. Every other type is treated as a phone-credit recharge: it shows the target phone number
 * and a status label instead. Each branch sets every toggled view, so a recycled row never keeps
 * fields from the other type.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.ExchangeRecordBean;

import java.util.List;

public class ExchangeRecordAdapter extends CommonAdapter<ExchangeRecordBean>{

    public ExchangeRecordAdapter(Context context, List<ExchangeRecordBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ExchangeRecordBean exchangeRecordBean) {
        TextView mBillStatus = holder.getView(R.id.tv_bill_status);
        // TextUtils.equals accepts null, so a missing type takes the phone-credit branch.
        if(TextUtils.equals(exchangeRecordBean.getType(),"1")){
            //Q币
            holder.setVisible(R.id.tv_coin_content,true);
            mBillStatus.setVisibility(View.INVISIBLE);

            holder.setVisible(R.id.tv_card_num,true);
            holder.setVisible(R.id.tv_card_pwd,true);
            holder.setVisible(R.id.tv_bill_phone,false);
            holder.setVisible(R.id.tv_valid_period,true);

            holder.setText(R.id.tv_card_num,"卡号：" + exchangeRecordBean.getCardNo());
            holder.setText(R.id.tv_card_pwd,"密码：" + exchangeRecordBean.getCardPwd());
            holder.setText(R.id.tv_exchange_data,"兑换时间："+exchangeRecordBean.getCreateTimeStr());
            holder.setText(R.id.tv_valid_period,"使用期限："+exchangeRecordBean.getEffectiveTimeStr());
            holder.setText(R.id.tv_exchange_content,"使用 " + exchangeRecordBean.getCoin() + " 金币兑换了 " +
                    exchangeRecordBean.getqCoin() + " Q币");
        }else{
            //话费
            holder.setVisible(R.id.tv_coin_content,false);
            mBillStatus.setVisibility(View.VISIBLE);

            holder.setVisible(R.id.tv_card_num,false);
            holder.setVisible(R.id.tv_card_pwd,false);
            holder.setVisible(R.id.tv_bill_phone,true);
            holder.setVisible(R.id.tv_valid_period,false);

            String mType = exchangeRecordBean.getStatus();
            String mTypeStr = "";
            int typeInt = -1;  //类型转换
            // A null status is mapped to "" first because a switch on a null String throws
            // NullPointerException.
            switch (mType == null ? "" : mType) {
                case "0":
                    typeInt = 0;
                    break;
                case "1":
                    typeInt = 1;
                    break;
                case "2":
                    typeInt = 2;
                    break;
            }
            // Any status other than "0", "1" or "2" keeps typeInt at -1, which leaves the status
            // label empty.
            switch (typeInt) {  //这里对于 0 1 2 的状态做保护
                case 0:
                    mTypeStr = "充值失败";
                    break;
                case 1:
                    mTypeStr = "充值成功";
                    break;
                case 2:
                    mTypeStr = "充值中···";
                    break;
            }

            holder.setText(R.id.tv_bill_status,mTypeStr);
            holder.setText(R.id.tv_exchange_data,"兑换时间："+exchangeRecordBean.getCreateTimeStr());
            holder.setText(R.id.tv_bill_phone,"所兑换手机号："+ exchangeRecordBean.getPhoneNum());
            holder.setText(R.id.tv_exchange_content,"使用 " + exchangeRecordBean.getCoin() + " 金币兑换了 " +
                    exchangeRecordBean.getPhoneBill() + " 元话费");
        }

        // The footer hint is chosen with the same type test as the branch above.
        holder.setText(R.id.tv_bottom_tips,TextUtils.equals(exchangeRecordBean.getType(),"1")?
                "Q币卡有时限,请在有效期内使用!":"充值成功会有几分钟延迟,请耐心等待!");
    }
}
