/*
 * Shows the current user's visitor list in a pull-to-refresh list that also loads further pages of
 * ten items. initData shows the last saved first page from preferences, then asks the server for
 * page 0. Pulling down resets to page 0, and reaching the end asks for the next page.
 * requestService is the one network path, and the inherited mRequestState flag keeps to one
 * request at a time. Each response either replaces the list (page 0, which also rewrites the
 * cache) or appends to it, then tells the list whether more pages may follow.
 */
package com.beldedex.jinggege.ay;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.VisitorAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.VisitorInfo;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends BaseAy {

    @Bind(R.id.tv_title)
    TextView mTitleTv;

    @Bind(R.id.slv_content)
    SListView mSlv;

    /**
     * Zero-based page number sent as pageNum; page 0 replaces the list and later pages append to
     * it.
     */
    private int mPage = 0;

    /**
     * Shared with the adapter; page 0 swaps in a new list, which mAdapter.refresh then hands to
     * the adapter.
     */
    private List<VisitorInfo> dataList = new ArrayList<>();
    private VisitorAdapter mAdapter;
    /**
     * Preferences key under which the raw JSON of the last successful page 0 response is kept.
     */
    private final String VISITOR_CACHE = "VISITOR_CACHE";

    @Override
    public void setView() {
        setContentView(R.layout.activity_visitor);
    }

    @Override
    public void initWidget() {
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives while a request is running is dropped and its spinner
                // stopped, not queued.
                if (mRequestState) {
                    mSlv.setRefreshing(false);
                    return;
                }
                mPage = 0;
                // Load-more is switched off during the refresh; refreshSuccess later tells the
                // list whether more may follow.
                mSlv.setHasLoadMore(false);
                requestService();
            }

            @Override
            public void onLoad() {
                // The page advances before the request, only when none is running. A load that
                // fails or is answered with a code other than 1 steps it back.
                if (mRequestState) {
                    // The more flag is guessed from the list size: 30 items, a multiple of ten,
                    // allows another load, and 25 does not.
                    mSlv.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                    return;
                }
                mPage++;
                requestService();
                mSlv.setHasLoadMore(false);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the refresh indicator, then shows cached rows at once, then fetches page 0 to
        // replace them.
        mSlv.startRefresh(this);
        mTitleTv.setText(getResources().getString(R.string.visitor));
        setPreferenceData();
        requestService();
    }

    @OnClick(R.id.imb_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void requestService() {
        if (!mRequestState) {
            // Set before sending and cleared at the end of both callbacks, so a call made in
            // between does nothing.
            mRequestState = true;
            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("pageNum", "" + mPage);
            HttpUtil.post("visit_queryUserVisitList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("VISIT_LIST:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        JSONArray dynamicInfoList = data.getJSONObject("data").getJSONArray("userVisitInfoList");
                        List<VisitorInfo> moreList = new ArrayList<>(JSONArray.parseArray(
                                dynamicInfoList.toJSONString(), VisitorInfo.class));
                        if (mPage == 0) {
                            // Only page 0 is cached, as the whole response text, so
                            // setPreferenceData can parse it the same way.
                            PreferencesUtils.putString(VisitorActivity.this, VISITOR_CACHE, responseString);
                            dataList = new ArrayList<>();
                        }
                        dataList.addAll(moreList);
                        Loger.debug("size:" + dataList.size());
                        // The adapter is built once, for the first rows that arrive from the cache
                        // or the server, and reused afterwards.
                        if (mAdapter == null) {
                            Loger.debug("mAdapter null");
                            mAdapter = new VisitorAdapter(VisitorActivity.this, dataList, R.layout.item_followers);
                            mSlv.setAdapter(mAdapter);
                        }
                        if (mPage > 0) {
                            // Exactly ten rows means more may follow; 7 rows on a later page ends
                            // paging.
                            mSlv.loadSuccess(true, moreList.size() == 10);
                        } else {
                            mSlv.refreshSuccess(true, moreList.size() == 10);
                        }
                        mAdapter.refresh(dataList);
                    } else {
                        Loger.debug("code == 0");
                        if (mPage > 0) {
                            if (mSlv != null && dataList != null) {
                                mSlv.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                            }
                            // Stepping back undoes the increment made by onLoad, so the next load
                            // asks for the same page again.
                            mPage--;
                        } else {
                            if (mSlv != null && dataList != null) {
                                mSlv.refreshSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                            } else {
                                mSlv.refreshSuccess(false, false);
                            }
                        }
                        ToastUtils.show(VisitorActivity.this, data.getString("msg"));
                    }
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // On failure the toast shows the response text, not the error string.
                    ToastUtils.show(VisitorActivity.this, responseString);
                    if (mPage > 0) {
                        mSlv.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                        mPage--;
                    } else {
                        mSlv.refreshSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                    }
                    mRequestState = false;
                }
            });
        }
    }

    private void setPreferenceData() {
        // Cached rows are added to dataList and marked as a finished refresh; the server's page 0
        // reply then replaces them.
        String cacheData = PreferencesUtils.getString(this, VISITOR_CACHE, "");
        if (TextUtils.isEmpty(cacheData)) {
            Loger.debug("cacheData ==null");
        } else {
            Loger.debug("cacheData !=null");
            JSONArray dynamicInfoList = JSON.parseObject(cacheData)
                    .getJSONObject("data").getJSONArray("userVisitInfoList");
            List<VisitorInfo> moreList = new ArrayList<>(JSONArray.parseArray(
                    dynamicInfoList.toJSONString(), VisitorInfo.class));
            dataList.addAll(moreList);
            Loger.debug("size:" + dataList.size());
            if (mAdapter == null) {
                Loger.debug("mAdapter null");
                mAdapter = new VisitorAdapter(VisitorActivity.this, dataList, R.layout.item_followers);
                mSlv.setAdapter(mAdapter);
            }
            mSlv.refreshSuccess(true, moreList.size() == 10);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
}
