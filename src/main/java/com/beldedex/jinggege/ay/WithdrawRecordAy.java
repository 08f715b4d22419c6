/*
 * Shows the user's withdrawal history as a paged list with pull to refresh. initData reads
 * drawType, puts an adapter over mDatas and starts the list's refresh. The list listener sets
 * mPage (reset to 0 on refresh, incremented on load) and calls getData, which posts pageNum and
 * drawType. On success getData replaces or extends mDatas and reports to the list. mRequestState
 * allows only one request at a time. A page of exactly 10 rows is taken to mean more may follow.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.WithdrawRecordAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.WithdrawRecordBean;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordAy extends BaseAy {


    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.slv_content)
    SListView mSlv;

    private List<WithdrawRecordBean> mDatas = new ArrayList<>();

    private WithdrawRecordAdapter mAdapter;
    /**
     * Zero-based page number sent as pageNum. It goes back down when a later page fails, so the
     * next load asks for the same page again.
     */
    protected int mPage = 0;

    // 判断 提现记录 是否为提取金币 还是 提取钱币
    private String drawType = "0"; // 默认为提现金币



    @Override
    public void setView() {
        setContentView(R.layout.ay_withdraw_record);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.withdraw_record));

        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // While a request is running, a refresh is ended at once instead of being queued.
                if (mRequestState) {
                    mSlv.setRefreshing(false);
                    return;
                }
                mPage = 0;
                mSlv.setHasLoadMore(false);
                getData();
            }

            @Override
            public void onLoad() {
                if (mRequestState) {
                    // Ends the load gesture with failure. More pages are reported only if the list
                    // is non-empty and a multiple of 10: for example 20 rows gives true and 15
                    // gives false.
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
        if (getIntent().getStringExtra("drawType")==null) {
            finish();
        }else {
            drawType = getIntent().getStringExtra("drawType");
            Loger.debug("drawType" + drawType);

            mAdapter = new WithdrawRecordAdapter(WithdrawRecordAy.this, mDatas,
                    R.layout.adapter_withdraw_record);
            mSlv.setAdapter(mAdapter);
            // The list is empty here; its first rows arrive through the refresh started on this
            // line.
            mSlv.startRefresh(this);
        }
    }

    @OnClick({R.id.imb_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                finish();
                break;
        }
    }

    private void getData() {
        if (!mRequestState) {
            // Set before sending and cleared at the end of both callbacks, so onRefresh and onLoad
            // ignore gestures until the response has been handled.
            mRequestState = true;
            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("pageNum", "" + mPage)
                    .addParams("drawType",drawType);
            HttpUtil.post("withdraw_getUserWithDrawList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String string) {
                    Loger.debug("GET_WITHDRAW_HISTORY" + string);
                    JSONObject exportField = JSON.parseObject("" + string);
                    if (exportField.getIntValue("code") == 1) {
                       List<WithdrawRecordBean> datas = JSON.parseArray(exportField.getJSONObject("data")
                                .getString("userWithDrawInfoList"),WithdrawRecordBean.class);
                        // Page 0 starts a new list, so a refresh drops the old rows, and the
                        // adapter is given that new list object.
                        if (mPage == 0) {
                            mDatas = new ArrayList<>();
                        }
                        mDatas.addAll(datas);
                        mAdapter.refresh(mDatas);
                        if (mPage > 0) {
                            // Exactly 10 new rows means another page may exist; for example 7 rows
                            // turns loading more off.
                            mSlv.loadSuccess(true, datas.size() == 10);
                        } else {
                            mSlv.refreshSuccess(true, datas.size() == 10);
                        }
                    } else {
                        // Whether more pages exist is judged from the rows already shown, since
                        // the failed page added nothing.
                        if (mPage > 0) {
                            mSlv.loadSuccess(false, (mDatas.size() > 0 && mDatas.size() % 10 == 0) ? true : false);
                            mPage--;
                        } else {
                            mSlv.refreshSuccess(false, (mDatas.size() > 0 && mDatas.size() % 10 == 0) ? true : false);
                        }
                        // The server's msg is shown after the list has been told the request
                        // ended.
                        ToastUtils.show(WithdrawRecordAy.this, exportField.getString("msg"));
                    }
                    // Cleared only after the list and adapter have been updated, so the next
                    // gesture sees the new mPage and mDatas.
                    mRequestState = false;
                }

                @Override
                public void onFailure(String err, String string) {
                    // Same rollback as for an error code: a failed later page lowers mPage so the
                    // next onLoad asks for it again.
                    if (mPage > 0) {
                        mSlv.loadSuccess(false, (mDatas.size() > 0 && mDatas.size() % 10 == 0) ? true : false);
                        mPage--;
                    } else {
                        mSlv.refreshSuccess(false, (mDatas.size() > 0 && mDatas.size() % 10 == 0) ? true : false);
                    }
                    ToastUtils.show(WithdrawRecordAy.this, err);
                    mRequestState = false;
                }
            });
        }
    }
}
