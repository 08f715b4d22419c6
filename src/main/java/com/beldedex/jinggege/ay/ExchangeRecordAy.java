/*
 * Lists the user's exchange records page by page in a refreshable list. Pull-to-refresh resets
 * mPage to 0 and load-more increments it, and both go through getData. getData posts the page
 * number and merges the parsed records into mDatas. The inherited mRequestState flag allows only
 * one request at a time, and a trigger that arrives while it is set just ends the list's spinner.
 * A page of exactly 10 records is what signals that more may be loaded.
 */
package com.beldedex.jinggege.ay;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.ExchangeRecordAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.ExchangeRecordBean;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */
public class ExchangeRecordAy extends BaseAy {

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;
    @Bind(R.id.slv_content)
    SListView mSlv;

    private List<ExchangeRecordBean> mDatas = new ArrayList<>();
    private ExchangeRecordAdapter mAdapter;
    protected int mPage = 0;//列表页码

    @Override
    public void setView() {
        setContentView(R.layout.ay_exchange_record);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.exchange_history));
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // A request is already running, so the refresh spinner is stopped instead of
                // sending a second request.
                if (mRequestState) {
                    mSlv.setRefreshing(false);
                    return;
                }
                mPage = 0;
                // Load-more stays off until the refresh result decides again whether more pages
                // exist.
                mSlv.setHasLoadMore(false);
                getData();
            }

            @Override
            public void onLoad() {
                if (mRequestState) {
                    // The second argument keeps load-more on only when the list holds a non-zero
                    // multiple of 10 records. For example, 20 records give true and 15 give false.
                    mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0);
                    return;
                }
                mPage++;
                getData();
            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new ExchangeRecordAdapter(this, mDatas, R.layout.adapter_exchange_record);
        // A transparent divider 20 pixels high spaces the record cards apart without drawing a
        // line.
        mSlv.getListView().setDivider(new ColorDrawable(0));
        mSlv.getListView().setDividerHeight(20);
        mSlv.setAdapter(mAdapter);
        mSlv.startRefresh(this);
    }

    @OnClick(R.id.imb_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
        }
    }

    private void getData() {
        // The flag is set before the post and cleared in both callbacks, which blocks overlapping
        // page requests.
        if (!mRequestState) {
            mRequestState = true;
            PostFormBuilder params = OkHttpUtils
                    .post()
                    .addParams("pageNum", "" + mPage)
                    .addParams("version", "100");
            HttpUtil.post("exchange_getUerExchagneList", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("USER_EXCHANGE_LIST" + responseString);
                    JSONObject data = JSON.parseObject("" + responseString);
                    if (data.getIntValue("code") == 1) {
                        List<ExchangeRecordBean> mExchangeRecordBeanList = JSON.parseArray(data.getJSONObject("data")
                                .getString("userExchangeInfoList"), ExchangeRecordBean.class);
                        // On page 0 a new list replaces the old one, so a refresh drops records
                        // that were loaded earlier instead of appending to them.
                        if (mPage == 0) {
                            mDatas = new ArrayList<>();
                        }
                        if (mExchangeRecordBeanList != null && mExchangeRecordBeanList.size() > 0) {
                            mDatas.addAll(mExchangeRecordBeanList);
                        }
                        mAdapter.refresh(mDatas);
                        // After load-more, more pages are expected only if this page returned
                        // exactly 10 records. After a refresh, the total must be exactly 10.
                        if (mPage > 0) {//上拉加载更多
                            mSlv.loadSuccess(true, mExchangeRecordBeanList != null && mExchangeRecordBeanList.size() == 10);
                        } else {//刷新
                            mSlv.refreshSuccess(true, mDatas.size() == 10);
                        }
                    } else {
                        if (mPage > 0) {
                            mSlv.loadSuccess(false, (mDatas.size() > 0 && mDatas.size() % 10 == 0));
                            // The failed page number is rolled back so the next load-more requests
                            // it again. For example, page 3 fails, mPage returns to 2, and the
                            // next onLoad asks for 3 again.
                            mPage--;
                        } else {
                            mSlv.refreshSuccess(false, (mDatas.size() > 0 && mDatas.size() % 10 == 0));
                        }
                        ToastUtils.show(ExchangeRecordAy.this, data.getString("msg"));
                    }
                    // The flag is cleared only after the list state and the adapter are updated,
                    // so a new trigger always sees the finished state.
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // A transport failure is handled like a non-1 code: the spinner stops with
                    // failure and a failed load-more page is rolled back.
                    if (mPage > 0) {
                        mSlv.loadSuccess(false, (mDatas.size() > 0 && mDatas.size() % 10 == 0));
                        mPage--;
                    } else {
                        mSlv.refreshSuccess(false, (mDatas.size() > 0 && mDatas.size() % 10 == 0));
                    }
                    ToastUtils.show(ExchangeRecordAy.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }
}
