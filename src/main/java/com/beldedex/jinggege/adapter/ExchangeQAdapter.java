/*
 * Shows Q-coin exchange options as bordered buttons with the Q-coin amount and its coin cost, and
 * passes taps on checkable buttons to the AdapterClick listener.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.view.View;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.ExchangeCoinInfo;
import com.beldedex.jinggege.widget.BorderTxt;

import java.util.List;

public class ExchangeQAdapter extends CommonAdapter<ExchangeCoinInfo>{
    private AdapterClick mClick;

    public void setClick(AdapterClick click){
        this.mClick = click;
    }

    public ExchangeQAdapter(Context context, List<ExchangeCoinInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, ExchangeCoinInfo exchangeCoinInfo) {
        final BorderTxt mExchangeBr = holder.getView(R.id.br_exchange_txt);

        mExchangeBr.setText1(exchangeCoinInfo.getqCoin() + "Q币");
        mExchangeBr.setText2(exchangeCoinInfo.getCoin() + " 金币");

        mExchangeBr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless a listener is set and the button is checkable; the
                // position comes from the holder, so it stays right after recycling.
                if (mClick != null && mExchangeBr.isCheckable()){
                    mClick.click(holder.getPosition());
                }
            }
        });
    }
}
