/*
 * Shows phone-credit exchange options as bordered buttons, each with an amount in yuan and its
 * coin cost, and reports a tap on a checkable button to the AdapterClick listener.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.view.View;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.ExchangeBillInfo;
import com.beldedex.jinggege.widget.BorderTxt;

import java.util.List;

public class ExchangeBillAdapter  extends CommonAdapter<ExchangeBillInfo>{

    private AdapterClick mClick;

    public void setClick(AdapterClick click){
        this.mClick = click;
    }

    public ExchangeBillAdapter(Context context, List<ExchangeBillInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, ExchangeBillInfo exchangeBillInfo) {
        final BorderTxt mExchangeBr = holder.getView(R.id.br_exchange_txt);

        mExchangeBr.setText1(exchangeBillInfo.getPhoneBill() + "元");
        mExchangeBr.setText2("需" + exchangeBillInfo.getCoin() + "金币");

        mExchangeBr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener is set or the button is not checkable;
                // holder.getPosition gives the row this recycled holder currently shows.
                if (mClick != null && mExchangeBr.isCheckable()){
                    mClick.click(holder.getPosition());
                }
            }
        });
    }
}
