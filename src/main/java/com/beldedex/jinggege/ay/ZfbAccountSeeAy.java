/*
 * Static help screen, opened from the withdrawal form, on how to enter an Alipay account.
 * initWidget sets the title bar and builds two hint lines whose bracketed parts show in grey.
 * initData loads nothing, and the back button only closes the screen.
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

public class ZfbAccountSeeAy extends BaseAy {

    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_hint1)
    TextView mHint1;
    @Bind(R.id.tv_hint2)
    TextView mHint2;

    @Override
    public void setView() {
        setContentView(R.layout.ay_zfb_accountsee);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.zfb_accountsee));

        // The font tag is markup that StringUtil.fromHtml turns into styled text, so only the
        // bracketed part is grey.
        StringBuilder str1 = new StringBuilder("");
        str1.append("请输入您正确的支付宝账号");
        str1.append("<font color=\'#BABABA\'>");
        str1.append("（邮箱或手机号）");
        str1.append("</font>");
        mHint1.setText(StringUtil.fromHtml(str1.toString()));

        StringBuilder str2 = new StringBuilder("");
        str2.append("如果您的支付宝账号为手机号码，请填写您完整的手机号");
        str2.append("<font color=\'#BABABA\'>");
        str2.append("（中间不得出现特殊符号）");
        str2.append("</font>");
        mHint2.setText(StringUtil.fromHtml(str2.toString()));
    }

    /**
     * Left empty because this screen needs no intent extras and sends no request.
     */
    @Override
    public void initData() {
    }

    @OnClick({R.id.imb_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                finish();
                break;
        }
    }

}
