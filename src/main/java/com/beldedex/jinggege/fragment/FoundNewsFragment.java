/*
 * Shows a paged news list fetched by POST from news_getNewsInfoList, with pull-to-refresh and
 * load-more on an SListView. onCreateView binds the views, then initData shows the last cached
 * page-0 response from preferences, then initWidget starts a request and wires the list listener.
 * requestService is the only path to the network: the requestData flag lets one request run at a
 * time, and theIndexPager holds the page being asked for. A page-0 success replaces dataList and
 * rewrites the cache, later pages append, and a page of exactly ten items is taken as a sign that
 * more may follow.
 */
package com.beldedex.jinggege.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.FoundNewsAdapter;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.FoundNews;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.NetWorkUtils;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class FoundNewsFragment extends Fragment {
    @Bind(R.id.lv_found_list)
    SListView lvFoundList;

    /**
     * Created once, either from the cache or on the first successful response; later responses
     * reach it through refresh.
     */
    private FoundNewsAdapter mAdapter;
    /**
     * Replaced by a new list on each page-0 success and appended to on later pages, so it holds
     * every loaded item in page order.
     */
    private List<FoundNews> dataList;
    /**
     * True while a request is in flight; it is set in requestService and cleared in both
     * callbacks, so overlapping refresh and load gestures do not start a second request.
     */
    private boolean requestData;
    /**
     * Zero-based page sent as pageNum; onLoad bumps it before the request and the failure paths
     * undo that, so after a failed load it points back at the last page that loaded.
     */
    private int theIndexPager;
    /**
     * Preferences key under which the raw page-0 response is stored for initData to replay the
     * next time the view is created.
     */
    private final String FOUND_NEWS_CACHE = "FOUND_NEWS_CACHE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_found, container, false);
        ButterKnife.bind(this, view);

        // Runs after bind because praseData writes into the list view, and before initWidget so
        // the cached list, and possibly the adapter, exist before the first request.
        initData();
        initWidget();
        return view;
    }


    private void initWidget() {
        lvFoundList.startRefresh(getActivity());

        requestService();
        lvFoundList.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // When getNetworkType returns -1 only the toast is shown; if a request is already
                // running, the refresh indicator is just stopped.
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1)
                    ToastUtils.show(getActivity(), "没有网络服务");
                else if (requestData)
                    lvFoundList.setRefreshing(false);
                else {
                    // Resetting to page 0 makes the response replace dataList and rewrite the
                    // cache instead of appending.
                    theIndexPager = 0;
                    requestService();
                    lvFoundList.setHasLoadMore(false);
                }
            }

            @Override
            public void onLoad() {
                // While a request is busy this reports a finished load; load-more stays on only
                // when the list is non-empty and a multiple of ten, e.g. 20 items yes, 23 no.
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1)
                    ToastUtils.show(getActivity(), "没有网络服务");
                else if (requestData)
                    lvFoundList.loadSuccess(false, dataList != null && dataList.size() > 0 && dataList.size() % 10 == 0);
                else {
                    // Incremented before the request so it asks for the next page; both failure
                    // paths decrement it again.
                    theIndexPager++;
                    requestService();
                }
            }
        });
    }

    /**
     * 获取资讯列表
     */
    private void requestService() {
        // A call made while a request is pending returns at once and is not queued.
        if (!requestData) {
            requestData = true;

            lvFoundList.refreshSuccess(false, false);

            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("pageNum", "" + theIndexPager);
            HttpUtil.post("news_getNewsInfoList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // The view may have been unbound since the request started; the flag is still
                    // cleared so a later view can request again.
                    if (lvFoundList == null) {
                        requestData = false;
                        return;
                    }
                    Loger.debug("NEWS_LIST:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        JSONObject pageObject = data.getJSONObject("data");
                        JSONArray dynamicInfoList = pageObject.getJSONArray("newsInfoList");
                        List<FoundNews> moreList = new ArrayList(JSONArray.parseArray(dynamicInfoList.toJSONString(), FoundNews.class));
                        // Page 0 stores the raw response string as the cache and starts a fresh
                        // list, dropping any earlier pages.
                        if (theIndexPager == 0) {
                            PreferencesUtils.putString(getActivity(), FOUND_NEWS_CACHE, responseString);
                            dataList = new ArrayList();
                        }

                        dataList.addAll(moreList);
                        Loger.debug("size:" + dataList.size());
                        // Reached only on the first success when no cached data created an
                        // adapter.
                        if (mAdapter == null) {
                            Loger.debug("mAdapter null");
                            mAdapter = new FoundNewsAdapter(getActivity(), dataList, R.layout.adapter_found_new_item);
                            lvFoundList.setAdapter(mAdapter);
                        }
                        // A page of exactly ten items keeps load-more on; e.g. a page of seven
                        // turns it off.
                        if (theIndexPager > 0)
                            lvFoundList.loadSuccess(true, moreList.size() == 10 ? true : false);
                        else lvFoundList.refreshSuccess(true, moreList.size() == 10 ? true : false);
                        mAdapter.refresh(dataList);
                    } else {
                        Loger.debug("code == 0");
                        // On a non-1 code, a load is rolled back one page and the more flag is
                        // derived from the current total.
                        if (theIndexPager > 0) {
                            if (lvFoundList != null && dataList != null)
                                lvFoundList.loadSuccess(false, dataList.size() <= 0 ? false :
                                        dataList.size() % 10 != 0 ? false : true);
                            theIndexPager--;
                        } else {
                            if (lvFoundList != null && dataList != null)
                                lvFoundList.refreshSuccess(false, dataList.size() <= 0 ? false :
                                        dataList.size() % 10 != 0 ? false : true);
                            else if (lvFoundList != null)
                                lvFoundList.refreshSuccess(false, false);
                        }
                        // The server's msg text is shown for any code other than 1.
                        ToastUtils.show(getActivity(), data.getString("msg"));
                    }
                    requestData = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // The flag is cleared before the view check so an unbound fragment does not
                    // block future requests.
                    requestData = false;
                    if (lvFoundList == null)
                        return;
                    ToastUtils.show(getActivity(), responseString);
                    // Rolling the page back makes the next onLoad retry the same page; e.g. a
                    // failure while fetching page 2 leaves the index at 1.
                    if (theIndexPager > 0) {
                        theIndexPager--;
                        lvFoundList.loadSuccess(false, dataList != null && dataList.size() > 0 && dataList.size() % 10 == 0);
                    } else
                        lvFoundList.refreshSuccess(false, false);
                }
            });
        }
    }

    private void initData() {
        // The empty default means no cache is stored, and nothing is parsed.
        String cacheData = PreferencesUtils.getString(getActivity(), FOUND_NEWS_CACHE, "");
        if (!TextUtils.isEmpty(cacheData)) {
            Loger.debug("Found cacheData !=null");
            praseData(cacheData);
        }
    }

    /**
     * Parses a cached page-0 response into a new dataList and installs a fresh adapter only when
     * it holds items; a code other than 1 leaves everything untouched.
     */
    private void praseData(String jsonString) {
        JSONObject object = JSON.parseObject(jsonString);
        if (object.getIntValue("code") == 1) {
            if (dataList != null)
                dataList.clear();
            dataList = new ArrayList(JSONArray.parseArray(object.getJSONObject("data").getString("newsInfoList"), FoundNews.class));
            if (dataList.size() > 0) {
                mAdapter = new FoundNewsAdapter(getActivity(), dataList, R.layout.adapter_found_new_item);
                lvFoundList.setAdapter(mAdapter);
            }
            // Exactly ten cached items turns load-more on.
            lvFoundList.refreshSuccess(true, dataList.size() ==
                    10 ? true : false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets lvFoundList to null, which is why the callbacks check it first.
        ButterKnife.unbind(this);
    }

}
