/*
 * Static help screen showing three numbered instruction lines about viewing a bill list. BaseAy
 * drives it: setView sets the layout, the views are bound, initWidget fills the header and the
 * hint texts, and initData has nothing to load. The only interaction is the left header button,
 * which closes the screen.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.util.StringUtil;

public class ZfbBillSeeAy extends BaseAy {

    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;

    @Bind(R.id.tv_title)
    TextView mTitleTv;

    @Bind(R.id.tv_hint1)
    TextView mHint1;
    @Bind(R.id.tv_hint2)
    TextView mHint2;
    @Bind(R.id.tv_hint3)
    TextView mHint3;


    @Override
    public void setView() {
        setContentView(R.layout.ay_zfb_billsee);
    }

    @Override
    public void initWidget() {
        // BaseAy binds the views before calling initWidget, so mTopRl and the text fields are
        // already set here.
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.withdraw_zfb_bill));

        StringBuilder sb1 = new StringBuilder("");
        sb1.append("1、请进入到您的支付宝首页查看账单");
        mHint1.setText(StringUtil.fromHtml(sb1.toString()));
        StringBuilder sb2 = new StringBuilder("");
        sb2.append("2、如下图可查看到支付宝账单列表");
        // Only the parenthesised note sits inside the colour tag, so the other hints and the lead
        // text of this one keep the TextView's default colour.
        sb2.append("<font color='#BABABA'>");
        sb2.append("(可查看本月和以往账单)");
        sb2.append("</font>");
        mHint2.setText(StringUtil.fromHtml(sb2.toString()));
        StringBuilder sb3 = new StringBuilder("");
        sb3.append("3、如下图可查看到支付宝账单详情");
        mHint3.setText(StringUtil.fromHtml(sb3.toString()));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.imb_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                // Any other id reaching this switch is ignored.
                finish();
                break;
        }
    }
}
