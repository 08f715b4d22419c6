/*
 * Shows the user list returned by the attention_attentionUserList call in a refreshable, paged
 * list. On start the last cached page-0 response is shown from preferences, and then page 0 is
 * requested from the server. Each successful page-0 response replaces both the cache and the list,
 * and later pages are appended. The requestData flag allows one request at a time, and mPage is
 * rolled back when a load-more request fails. After every successful page, the number of loaded
 * entries is written to the current user's attention count.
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
import com.beldedex.jinggege.adapter.FollowersAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.FollowersInfo;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class FollowersActivity extends BaseAy {

    @Bind(R.id.tv_title)
    TextView mTitleTv;

    @Bind(R.id.slv_content)
    SListView mSlv;

    private FollowersAdapter mAdapter;
    /**
     * True while a request is in flight. Refresh and load-more triggers are turned away while it
     * is set.
     */
    private boolean requestData;
    private int mPage = 0;
    /**
     * The preferences key under which the raw JSON of the last successful page-0 response is
     * stored.
     */
    private final String FOLLOWERS_CACHE = "FOLLOWERS_CACHE";
    private List<FollowersInfo> dataList = new ArrayList<>();

    @Override
    public void setView() {
        setContentView(R.layout.activity_followers);
    }

    @Override
    public void initWidget() {
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                if (requestData) {
                    mSlv.setRefreshing(false);
                    return;
                }
                mPage = 0;
                mSlv.setHasLoadMore(false);
                requestService();
            }

            @Override
            public void onLoad() {
                if (requestData) {
                    mSlv.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                    return;
                }
                mPage++;
                requestService();
                // Load-more is switched off right after the request starts, and loadSuccess in the
                // callback decides whether it comes back on.
                mSlv.setHasLoadMore(false);
            }
        });
    }

    @Override
    public void initData() {
        mSlv.startRefresh(this);
        mTitleTv.setText(getResources().getString(R.string.followers));
        // The cached list is shown first so the screen has content while the network request for
        // page 0 is pending.
        setPreferenceData();
        requestService();
    }


    @OnClick(R.id.imb_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void requestService() {
        if (!requestData) {
            requestData = true;
            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("pageNum", "" + mPage)
                    .addParams("isMine", "0");
            HttpUtil.post("attention_attentionUserList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("Followers:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        JSONArray dynamicInfoList = data.getJSONObject("data").getJSONArray("userAttentionList");
                        List<FollowersInfo> moreList = new ArrayList<>(
                                JSONArray.parseArray(dynamicInfoList.toJSONString(), FollowersInfo.class));
                        // Only page-0 responses are cached, each one overwriting the last, and
                        // they also restart dataList so cached entries are not duplicated.
                        if (mPage == 0) {
                            PreferencesUtils.putString(FollowersActivity.this,
                                    FOLLOWERS_CACHE, responseString);
                            dataList = new ArrayList<>();
                        }
                        dataList.addAll(moreList);
                        Loger.debug("size:" + dataList.size());
                        // The count is the total loaded so far, not a server total. For example,
                        // pages of 10 and 4 entries give "14".
                        UserModel.getModel().getUser().setAttentionCount("" + dataList.size());
                        // The adapter is created only once, either here or by the cache load.
                        // Later responses just hand the updated list to refresh.
                        if (mAdapter == null) {
                            Loger.debug("mAdapter null");
                            mAdapter = new FollowersAdapter(FollowersActivity.this, dataList, R.layout.item_followers);
                            mSlv.setAdapter(mAdapter);
                        }
                        if (mPage > 0) {
                            // More pages are expected only when this page returned exactly 10
                            // entries.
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
                            // The failed page is rolled back so the next load-more retries the
                            // same page number.
                            mPage--;
                        } else {
                            if (mSlv != null && dataList != null)
                                mSlv.refreshSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                            else
                                mSlv.refreshSuccess(false, false);
                        }
                        ToastUtils.show(FollowersActivity.this, data.getString("msg"));
                    }
                    //请求成功后，将requestData 变为false，下次可重新发起请求
                    requestData = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // The list's loading state is ended and, for load-more, the page is rolled back
                    // so the next load retries it.
                    if (mPage > 0) {
                        mSlv.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                        mPage--;
                    } else {
                        mSlv.refreshSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                    }
                    ToastUtils.show(FollowersActivity.this, errorString);
                    requestData = false;
                }
            });
        }
    }

    /**
     * Parses the cached response the same way as a live page-0 response and appends its entries to
     * dataList. When no cache is stored, nothing is shown. A successful page-0 request later
     * replaces these entries.
     */
    private void setPreferenceData() {
        String cacheData = PreferencesUtils.getString(this, FOLLOWERS_CACHE, "");
        if (TextUtils.isEmpty(cacheData)) {
            Loger.debug("cacheData ==null");
        } else {
            Loger.debug("cacheData !=null");
            JSONObject data = JSON.parseObject(cacheData);
            JSONArray dynamicInfoList = data.getJSONObject("data").getJSONArray("userAttentionList");
            List<FollowersInfo> moreList = new ArrayList<>(
                    JSONArray.parseArray(dynamicInfoList.toJSONString(), FollowersInfo.class));
            dataList.addAll(moreList);
            Loger.debug("size:" + dataList.size());
            if (mAdapter == null) {
                Loger.debug("mAdapter null");
                mAdapter = new FollowersAdapter(this, dataList, R.layout.item_followers);
                mSlv.setAdapter(mAdapter);
            }
            // The list is marked refreshed from the cache, and load-more is enabled only if the
            // cached page held exactly 10 entries.
            mSlv.refreshSuccess(true, moreList.size() == 10);
        }
    }

}
