/*
 * Shows the user's wallet: a gold balance, a cash or contribution balance and a list of order
 * entries loaded from the withdraw_getMyWalletInfo endpoint. initWidget reads the required
 * drawType extra to choose which balance panels show, then hooks pull-to-refresh to getData.
 * getData clears the list and posts a request; on success it rebuilds the adapter, fills the
 * balance texts and copies the three amounts into the shared UserModel user. The buttons either
 * close the screen or open the exchange or withdraw screens, and the withdraw screen receives the
 * last loaded cash balance.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.MyWalletInfoAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.MyWalletInfo;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseAy {


    @Bind(R.id.tv_title)
    TextView mTitleTv;
    /**
     * 我的金币数量
     */
    @Bind(R.id.tv_my_gold_number)
    TextView mGoldNumberTv;
    /**
     * 可以获取的金币数量
     */
    @Bind(R.id.tv_convertible_gold)
    TextView mConvertibleNumberTv;
    /**
     * 我的贡献数量
     */
    @Bind(R.id.tv_my_cash_number)
    TextView mCashNumberTv;
    @Bind(R.id.slv_content)
    SListView mSlv;
    @Bind(R.id.rl_gold_icon)
    RelativeLayout mCoinLayoutRl;
    @Bind(R.id.rl_cash_icon)
    RelativeLayout mCashLayoutRl;
    private MyWalletInfoAdapter mAdapter;

    /**
     * getData replaces this list with a freshly parsed one on each successful load rather than
     * adding to it.
     */
    private List<MyWalletInfo> mDatas = new ArrayList<>();
    /**
     * 我的金币数量
     */
    private String mGoldNumber;
    /**
     * 可转换的金币数量 格式含有文字
     */
    private String mConvertibleFormat;
    /**
     * 可转换的金币数量
     */
    private String mConvertibleNumber;
    /**
     * 我的贡献数量 （现金）
     */
    private String mCashNumber;

    /**
     * Holds "2", showing both panels, only until initWidget overwrites it from the intent extra.
     */
    private String drawType = "2";


    @Override
    public void setView() {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(this.getResources().getString(R.string.my_wallet));

        // A missing drawType extra closes the screen right away.
        if (getIntent().getStringExtra("drawType") == null) {
            finish();
        } else {
            drawType = getIntent().getStringExtra("drawType");
            Loger.debug("drawType" + drawType);
            //判断支出方式 是金币还是贡献 来进行隐藏布局
            switch (drawType) {
                // "0" shows only the gold panel, "1" only the cash panel and "2" both; any other
                // string leaves both panels as the layout defines them.
                case "0":
                    mCoinLayoutRl.setVisibility(View.VISIBLE);
                    mCashLayoutRl.setVisibility(View.GONE);
                    break;
                case "1":
                    mCoinLayoutRl.setVisibility(View.GONE);
                    mCashLayoutRl.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    mCoinLayoutRl.setVisibility(View.VISIBLE);
                    mCashLayoutRl.setVisibility(View.VISIBLE);
                    break;
            }
            // A pull-down refresh turns off load-more and reloads everything, because the endpoint
            // returns the whole list in one reply.
            mSlv.setSListViewListener(new SListView.SListViewListener() {
                @Override
                public void onRefresh() {
                    mSlv.setHasLoadMore(false);
                    getData();
                }

                @Override
                public void onLoad() {
                    // Loading more only turns the footer off, since no paging parameter is ever
                    // sent.
                    mSlv.setHasLoadMore(false);
                }
            });
        }
    }

    @Override
    public void initData() {
        mConvertibleFormat = this.getResources().getString(R.string.my_account_convertible);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();//每次进来都刷新一下界面
    }

    @OnClick({R.id.imb_left, R.id.btn_gold_withdraw, R.id.btn_cash_withdraw})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.imb_left:     //返回
                finish();
                break;
            case R.id.btn_gold_withdraw://我的金币点击，跳转兑换
                // No extras are passed to the exchange screen; it gets nothing from this screen's
                // loaded values.
                intent.setClass(this, ExchangeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_cash_withdraw://我的贡献点击，跳转提现
                intent.setClass(this, WithdrawAy.class);
                // mCashNumber stays null until the first successful load, so a tap before that
                // passes a null balance.
                intent.putExtra("drawType", "1");
                intent.putExtra("balance", mCashNumber);
                startActivity(intent);
                break;
        }
    }

    private void getData() {

        // This runs before the mRequestState check, so the list's refresh state is reset even when
        // no request is sent.
        mSlv.refreshSuccess(true, false);

        if (!mDatas.isEmpty()) {
            mDatas.clear();
        }
        // While mRequestState is true no new request goes out, so overlapping refreshes from
        // onResume and pull-down are skipped.
        if (!mRequestState) {
            showLoadingView();

            PostFormBuilder params = OkHttpUtils.post().addParams("version", "100");

            HttpUtil.post("withdraw_getMyWalletInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("GET_MY_WALLET:" + responseString);
                    JSONObject jsonObject = JSON.parseObject("" + responseString);
                    int code = jsonObject.getIntValue("code");
                    if (code == 1) {
                        if (mDatas != null) {
                            mDatas.clear();
                        }
                        // A missing userOrderInfoList makes parseArray return null, and the
                        // fallback below swaps in an empty list so the adapter always gets a
                        // non-null list.
                        mDatas = JSON.parseArray(jsonObject.getJSONObject("data").getString("userOrderInfoList"), MyWalletInfo.class);
                        if (mDatas == null) {
                            mDatas = new ArrayList<>();
                        }
                        mAdapter = new MyWalletInfoAdapter(MyWalletActivity.this, mDatas, R.layout.item_adapte_wallet);
                        mSlv.setAdapter(mAdapter);
                        JSONObject object = jsonObject.getJSONObject("data");
                        // A missing field becomes an empty string, so the TextViews never receive
                        // null.
                        mGoldNumber = object.getString("coinAccount") == null ? "" : object.getString("coinAccount");
                        mConvertibleNumber = object.getString("convertibleMoney") == null ? "" : object.getString("convertibleMoney");
                        mCashNumber = object.getString("cashAccount") == null ? "" : object.getString("cashAccount");
                        mGoldNumberTv.setText(mGoldNumber);
                        mCashNumberTv.setText(mCashNumber);
                        //将金币 贡献数量保存
                        try {
                            // The three conversions run in order, and the first
                            // NumberFormatException skips the rest: an empty coinAccount, or one
                            // such as "12.5", leaves the cash and convertible values unsaved.
                            UserModel.getModel().getUser().setCoinAccount(Integer.valueOf(mGoldNumber));
                            UserModel.getModel().getUser().setCashAccount(Integer.valueOf(mCashNumber));
                            //将可转换的金币数量保存
                            UserModel.getModel().getUser().setConvertibleMoney(Integer.valueOf(mConvertibleNumber));
                        } catch (NumberFormatException e) {
                            Loger.debug("GET_MY_WALLET number:" + e.getMessage());
                        }
                    } else {
                        // For any code other than 1 the server's msg is shown as a toast and the
                        // list stays as cleared at the start of getData.
                        ToastUtils.show(MyWalletActivity.this, jsonObject.getString("msg"));
                    }
                    cancelLoadingView();
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    ToastUtils.show(MyWalletActivity.this, errorString);
                    cancelLoadingView();
                }
            });

        }

    }
}
