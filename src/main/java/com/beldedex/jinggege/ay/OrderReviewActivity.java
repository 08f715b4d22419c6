/*
 * Shows a paged, pull-to-refresh list of order reviews and opens an order's details when a row is
 * tapped. initData creates the adapter and starts the first refresh. onRefresh resets mPage to 0
 * and onLoad advances it, and both go through getData, which posts pageNum to
 * order_getOrderReviewList. The response either replaces mDatas (page 0) or extends it, and the
 * list is told whether more pages are likely, judged by whether a full page of 10 came back. Both
 * list callbacks do nothing new while the inherited mRequestState flag is set.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.OrderReviewListsAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.OrderReviewInfo;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：评论界面
 */

public class OrderReviewActivity extends BaseAy {
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.slv_content)
    SListView mSlv;
    @Bind(R.id.view_top)
    RelativeLayout mTopRl;


    /**
     * Backing rows for the adapter; every successful page-0 response replaces this list with a new
     * one.
     */
    private List<OrderReviewInfo> mDatas = new ArrayList<>();
    private OrderReviewListsAdapter mAdapter;
    /**
     * Zero-based page number sent as pageNum; onLoad increments it before a load, and a failed
     * load rolls it back.
     */
    private int mPage;

    @Override
    public void setView() {
        setContentView(R.layout.activity_order_review);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundResource(R.color.theme_black);
        mTitleTv.setText(getResources().getString(R.string.comment));

        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // A request is already running, so the pull gesture is cancelled instead of
                // starting a second request.
                if (mRequestState) {
                    mSlv.setRefreshing(false);
                    return;
                }
                mPage = 0;
                // Load-more stays off until the first page arrives and reports whether a full page
                // came back.
                mSlv.setHasLoadMore(false);
                getData();
            }

            @Override
            public void onLoad() {
                if (mRequestState) {
                    // Reports the skipped load and keeps load-more on only when the list holds
                    // whole pages, e.g. 20 rows keeps it on, 23 rows turns it off.
                    mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0);
                    return;
                }
                mPage++;
                getData();
            }
        });
        mSlv.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent  intent = new Intent(OrderReviewActivity.this,OrderDetailsInfoAy.class);
                intent.putExtra("orderId",""+mDatas.get(position).getOrderId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new OrderReviewListsAdapter(this, mDatas, R.layout.item_order_review);
        mSlv.setAdapter(mAdapter);
        // Starts the initial load after the adapter is set, so the results have somewhere to go.
        mSlv.startRefresh(this);
    }

    @OnClick(R.id.imb_left)
    public void onClick() {
        finish();
    }


    private void getData() {
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("pageNum", "" + mPage);

            HttpUtil.post("order_getOrderReviewList", params, new HttpCallback() {

                @Override
                public void onSuccess(String responseString) {
                    cancelLoadingView();
                    Loger.debug("ORDER_REVIEW_MSG_LISTS:" + responseString);
                    JSONObject data = JSON.parseObject("" + responseString);
                    if (data.getIntValue("code") == 1) {
                        List<OrderReviewInfo> beans = JSON.parseArray(data.getJSONObject("data").getString("orderReviewList"), OrderReviewInfo.class);
                        if (mPage == 0) {
                            // A fresh first page discards the earlier rows instead of appending to
                            // them.
                            mDatas = new ArrayList<>();
                        }

                        mDatas.addAll(beans);
                        // Passes the current list to the adapter, which matters after page 0 has
                        // swapped in a new list.
                        mAdapter.refresh(mDatas);
                        if (mPage > 0) {
                            // Exactly 10 rows means another page may exist; fewer, e.g. 7, ends
                            // paging.
                            mSlv.loadSuccess(true, beans.size() == 10 ? true : false);
                        } else {
                            mSlv.refreshSuccess(true, beans.size() == 10 ? true : false);
                        }
                    } else {
                        if (mPage > 0) {
                            mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
                            // Undoes onLoad's increment so the next load asks for the same page
                            // again, e.g. page 2 fails, mPage returns to 1, and the retry requests
                            // 2.
                            mPage--;
                        } else {
                            mSlv.refreshSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
                        }
                        ToastUtils.show(OrderReviewActivity.this, data.getString("msg"));
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    if (mPage > 0) {
                        mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
                        mPage--;
                    } else {
                        mSlv.refreshSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
                    }
                    ToastUtils.show(OrderReviewActivity.this, errorString);
                }
            });
        }
    }
}
