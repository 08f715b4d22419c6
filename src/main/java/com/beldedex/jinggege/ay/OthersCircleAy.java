/*
 * Shows one user's circle posts as a paged, pull-to-refresh list, lets the viewer toggle a like on
 * a post, and opens a post's details when it is tapped. initData reads the user_id extra and
 * closes the screen if it is empty; otherwise it sets up the adapter and starts a refresh.
 * onRefresh and onLoad adjust mPage and call getData, which posts the page, user id and version to
 * dynamic_querySingleDynamicList, then replaces or extends mDatas. Adapter clicks record
 * mClickPos, and postPraise reads it both when it builds the request and when it updates the row.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.OthersCircleAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.OthersCircleBean;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：他人的圈子
 */

public class OthersCircleAy extends BaseAy {

    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.slv_content)
    SListView mSlv;

    /**
     * Rows shown by the adapter; a successful page-0 response swaps in a new list.
     */
    private List<OthersCircleBean> mDatas = new ArrayList<>();
    private OthersCircleAdapter mAdapter;
    /**
     * Id of the user whose posts are shown, read from the user_id extra and sent as userId with
     * every page request.
     */
    private String mUserId = "";
    /**
     * Zero-based page sent as pageNum; onLoad advances it, and a failed load rolls it back.
     */
    private int mPage = 0;

    //用于记录点赞时点击列表中哪一项
    private int mClickPos = -1;
    @Override
    public void setView() {
        setContentView(R.layout.ay_otherscircle);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                if (mRequestState) {
                    // Another request is already running, so the pull is cancelled rather than
                    // queued.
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
                    // Keeps load-more on only when the list holds whole pages, e.g. 30 rows keeps
                    // it on, 25 rows turns it off.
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
                //跳转到动态详情
                Intent intent = new Intent(OthersCircleAy.this,OthersCircleDetailsAy.class);
                intent.putExtra("dynamicId", mDatas.get(position).getDynamicId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        mUserId = getIntent().getStringExtra("user_id");
        // Without a user id there is nothing to query, so the screen closes before the adapter
        // exists.
        if (TextUtils.isEmpty(mUserId)) {
            finish();
        } else {
            mAdapter = new OthersCircleAdapter(this, mDatas, R.layout.adapter_otherscircle);
            mAdapter.setAdapterClick(new OthersCircleAdapter.OthersCircleAdapterClick() {
                @Override
                public void onAdapterClick(int position, int type) {
                    // Saved before the switch because postPraise and its callbacks read the row
                    // from mClickPos instead of taking a position.
                    mClickPos = position;
                    switch (type) {
                        // 点赞
                        case 2:
                            // Sends the opposite of the current state: a liked post (1) gets 0 to
                            // unlike it, and any other value gets 1.
                            postPraise(mDatas.get(mClickPos).getDynamicIsPraise() == 1 ? 0 : 1);
                            break;
                    }
                }
            });
            mSlv.setAdapter(mAdapter);

            mSlv.startRefresh(this);
        }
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
        if (!mRequestState) {
            // Set here and cleared in both callbacks, so refresh, load and postPraise stay idle
            // while this request runs.
            mRequestState = true;

            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("pageNum", "" + mPage)
                    .addParams("userId", mUserId)
                    .addParams("version","100");

            Loger.debug("MyCircle-getData---userId",mUserId);
            HttpUtil.post("dynamic_querySingleDynamicList", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("dynamic/findOthersDynamicList:" + responseString);
                    JSONObject data = JSON.parseObject("" + responseString);
                    if (data.getIntValue("code") == 1) {
                        // The rows for this page are under data.dynamicInfoList.
                        List<OthersCircleBean> beans = JSON.parseArray(data.getJSONObject("data").getString("dynamicInfoList"), OthersCircleBean.class);
                        if (mPage == 0) {
                            // A first page replaces the earlier rows instead of appending to them.
                            mDatas = new ArrayList<>();
                        }

                        mDatas.addAll(beans);
                        mAdapter.refresh(mDatas);
                        if (mPage > 0) {
                            // A full page of 10 means more may follow; fewer, e.g. 4, ends paging.
                            mSlv.loadSuccess(true, beans.size() == 10);
                        } else {
                            mSlv.refreshSuccess(true, beans.size() == 10);
                        }
                        if (!mDatas.isEmpty()) {
                            // The title shows the nickname from the first post, so it stays
                            // unchanged when the user has no posts.
                            mTitleTv.setText("" + mDatas.get(0).getNickName());
                        }
                    } else {
                        if (mPage > 0) {
                            mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0);
                            // Undoes onLoad's increment so the next load retries the same page.
                            mPage--;
                        } else {
                            mSlv.refreshSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0);
                        }
                        ToastUtils.show(OthersCircleAy.this, data.getString("msg"));
                    }
                    // Cleared only after the list has been updated, so a new pull cannot
                    // interleave with this response.
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    if (mPage > 0) {
                        mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0);
                        mPage--;
                    } else {
                        mSlv.refreshSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0);
                    }
                    ToastUtils.show(OthersCircleAy.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }
    /**
     * 点赞 or 取消
     *
     * @param like
     */
    private void postPraise(final int like) {
        // Skipped while a page request is in flight.
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("isPraise", "" + like)
                    .addParams("dynamicId", mDatas.get(mClickPos).getDynamicId())
                    .addParams("version","100");
            HttpUtil.post("dynamic_addDynamicPraise", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("dynamic/addDynamicPraise:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        // On success the row is updated in place, with the flag and the count
                        // moving together, e.g. liking a post with 5 likes makes it 6, instead of
                        // reloading the page.
                        if (like == 1) {
                            mDatas.get(mClickPos).setDynamicIsPraise(1);
                            mDatas.get(mClickPos).addPraiseNum(1);
                        } else {
                            mDatas.get(mClickPos).setDynamicIsPraise(0);
                            mDatas.get(mClickPos).addPraiseNum(-1);
                        }
                        mAdapter.refresh(mDatas);
                    }
                    // The server's msg is shown whether or not code was 1.
                    cancelLoadingView();
                    ToastUtils.show(OthersCircleAy.this, data.getString("msg"));
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(OthersCircleAy.this, errorString);
                }
            });
        }
    }
}
