/*
 * Shows a paged feed of posts from dynamic_queryAllDynamicList in a pull-to-refresh SListView,
 * with a like toggle per post and a button that opens the circle-add screen. onCreateView first
 * paints the cached first page from preferences. initWidget then hooks up refresh, load-more, like
 * clicks and a CIRCLE_REFRESH broadcast; each resets or advances theIndexPager and calls
 * requestService. One in-flight flag, requestData, is shared by paging and liking, so a request
 * started while another is pending is dropped. Page 0 replaces the list and the cache, and later
 * pages append to it.
 */
package com.beldedex.jinggege.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.SquareAdapter;
import com.beldedex.jinggege.ay.CircleAddAy;
import com.beldedex.jinggege.ay.LoginActivity;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.SquareBean;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.model.UserModel;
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

/**
 * 广场Fragment
 */
public class SquareFragment extends Fragment {

    @Bind(R.id.lv_found_list)
    SListView lvFoundList;
    @Bind(R.id.iv_add_circle)
    ImageView mAddCircleIv;

    private Context mContext;
    private SquareAdapter mAdapter;
    /**
     * Set from sending a request until its callback. While it is set, requestService and postLike
     * do nothing, and onLoad reports the current state instead of paging.
     */
    private boolean requestData;
    /**
     * Zero-based page sent as pageNum. Refresh sets it to 0, load-more increments it before the
     * call, and a failed load-more steps it back.
     */
    private int theIndexPager;
    /**
     * Null until the cache or a first successful page fills it. Pages of 10 are appended in order,
     * so a size that is a multiple of 10 means more pages may follow.
     */
    private List<SquareBean> dataList;
    private final String SQUARE_CACHE = "SQUARE_CACHE";
    /**
     * Sex filter sent with each page request: "1" when the logged-in user's sex is 0, otherwise
     * "". selectSquareRequest can change it while a request is pending.
     */
    private String chooiceSex = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_square, container, false);
        ButterKnife.bind(this, view);

        if (UserModel.getModel().isLogin()) {
            // Recomputed here and in onResume; when logged out, the previous value is kept.
            chooiceSex = UserModel.getModel().getUser().getSex() == 0 ? "1" : "";
        }
        initData();
        initWidget();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserModel.getModel().isLogin()) {
            chooiceSex = UserModel.getModel().getUser().getSex() == 0 ? "1" : "";
        }
    }

    private void initWidget() {
        lvFoundList.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // A network type of -1 is treated as offline: no request is sent, and only a toast
                // is shown.
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1) {
                    ToastUtils.show(getActivity(), "没有网络服务");
                } else {
                    theIndexPager = 0;
                    requestService();
                }
            }

            @Override
            public void onLoad() {
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1) {
                    ToastUtils.show(getActivity(), "没有网络服务");
                } else if (requestData) {
                    // While a request is pending, load-more is answered at once as not loaded.
                    // More pages are assumed while the list holds a multiple of 10 items: 20 items
                    // means more, 23 means none.
                    lvFoundList.loadSuccess(false, dataList != null && dataList.size() > 0 && dataList.size() % 10 == 0);
                } else {
                    theIndexPager++;
                    requestService();
                }
            }
        });
        // Only logged-in users get the automatic refresh; the page-0 request below is sent either
        // way.
        if (UserModel.getModel().isLogin()) {
            lvFoundList.startRefresh(mContext);
        }
        if (mAdapter == null) {
            Loger.debug("mAdapter null");
            // Built here only when praseData made no adapter from the cache.
            mAdapter = new SquareAdapter(mContext, dataList, R.layout.adapter_trends);
            lvFoundList.setAdapter(mAdapter);
        }
        mAdapter.setClick(new CommonAdapter.AdapterClick() {
            @Override
            public void click(int position) {
                if (!UserModel.getModel().isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Loger.debug("原来是否点赞" + dataList.get(position).getDynamicIsPraise());
                    // position indexes dataList. A post whose flag is "1" sends 0 to unlike it;
                    // any other value sends 1.
                    postLike(dataList.get(position).getDynamicId(), dataList.get(position).getDynamicIsPraise().equals("1") ? 0 : 1, position);
                }
            }
        });
        theIndexPager = 0;
        requestService();

        // Reloads page 0 whenever this action is broadcast. onDestroyView destroys the action, so
        // each onCreateView registers it again.
        BroadcastManager.getInstance(getActivity()).addAction("CIRCLE_REFRESH", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1) {
                    ToastUtils.show(getActivity(), "没有网络服务");
                } else {
                    theIndexPager = 0;
                    requestService();
                }
            }
        });

    }

    @OnClick({R.id.iv_add_circle})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_circle: {
                Intent intent = new Intent(getActivity(), CircleAddAy.class);
                startActivityForResult(intent, 0);
                break;
            }
        }
    }

    /**
     * 点赞
     */
    private void postLike(String dynamicId, final int like, final int position) {
        Loger.debug("dynamicId: " + dynamicId + "--like: " + like + "--position: " + position);
        // Shares requestData with paging, so a like tapped during a page load is dropped, and a
        // page request is dropped while a like is pending.
        if (!requestData) {
            requestData = true;

            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("isPraise", "" + like)
                    .addParams("dynamicId", dynamicId)
                    .addParams("version", "100");
            HttpUtil.post("dynamic_addDynamicPraise", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        // On code 1 the count is adjusted locally: liking a post with 4 praises
                        // gives 5, unliking gives 3. The stored flag then becomes "0" or "1",
                        // matching the check in the click handler.
                        if (like == 0) {
                            dataList.get(position).setDynamicPraiseNum(dataList.get(position).getDynamicPraiseNum() - 1);
                        } else {
                            dataList.get(position).setDynamicPraiseNum(dataList.get(position).getDynamicPraiseNum() + 1);
                        }
                        dataList.get(position).setDynamicIsPraise(String.valueOf(like));
                        mAdapter.refresh(dataList);
                        ToastUtils.show(mContext, data.getString("msg"));
                    }

                    // Cleared whatever code the server returned.
                    requestData = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    requestData = false;
                    ToastUtils.show(mContext, errorString);
                }
            });
        }
    }

    /**
     * 广场
     */
    private void requestService() {
        if (!requestData) {
            requestData = true;
            // These snapshots are sent because a refresh or selectSquareRequest can change
            // theIndexPager and chooiceSex before the response arrives.
            final int pageNum = theIndexPager;
            final String sex = chooiceSex;
            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("pageNum", "" + theIndexPager)
                    .addParams("sex", "" + chooiceSex);
            HttpUtil.post("dynamic_queryAllDynamicList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    requestData = false;
                    // Restores the page this response belongs to, undoing any change made while it
                    // was pending.
                    theIndexPager = pageNum;
                    // After onDestroyView the views are unbound, so the response is discarded once
                    // the flag and page are restored.
                    if (lvFoundList == null) {
                        return;
                    }
                    // A refresh asked for meanwhile was dropped, so its spinner ends here.
                    lvFoundList.setRefreshing(false);
                    Loger.debug("square:" + responseString);

                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        JSONArray dynamicInfoList = data.getJSONObject("data").getJSONArray("dynamicInfoList");
                        List<SquareBean> moreList = new ArrayList<>(JSONArray.parseArray(dynamicInfoList.toJSONString(), SquareBean.class));
                        // The raw page-0 response is cached for initData to replay on the next
                        // view, and it starts a new list.
                        if (theIndexPager == 0) {
                            PreferencesUtils.putString(mContext, SQUARE_CACHE, responseString);
                            dataList = new ArrayList<>();
                        }
                        dataList.addAll(moreList);
                        Loger.debug("size:" + dataList.size());

                        if (mAdapter == null) {
                            Loger.debug("mAdapter null");
                            mAdapter = new SquareAdapter(mContext, dataList, R.layout.adapter_trends);
                            lvFoundList.setAdapter(mAdapter);
                        }
                        if (theIndexPager > 0) {
                            // A full page of 10 tells the list that more may follow; 7 items ends
                            // paging.
                            lvFoundList.loadSuccess(true, moreList.size() == 10);
                        } else {
                            lvFoundList.refreshSuccess(true, moreList.size() == 10);
                        }
                        mAdapter.refresh(dataList);
                    } else {
                        Loger.debug("code == 0");
                        // When the server code is not 1, a load-more steps theIndexPager back, so
                        // the next onLoad asks for the same page.
                        if (theIndexPager > 0) { // 加载更多失败
                            if (lvFoundList != null && dataList != null) {
                                lvFoundList.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                            }
                            theIndexPager--;
                        } else { // 刷新失败
                            if (lvFoundList != null && dataList != null) {
                                lvFoundList.refreshSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                            } else {
                                lvFoundList.refreshSuccess(false, false);
                            }
                        }
                    }
                    // A filter change that arrived while this request was pending is replayed as a
                    // fresh page-0 request. For example, "" was sent and chooiceSex is now "1".
                    if (!TextUtils.equals(sex, chooiceSex)) {
                        selectSquareRequest(chooiceSex);
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    requestData = false;
                    // Rewinds by one page, floored at 0: a failed page 3 leaves 2, and a failed
                    // page 0 stays 0.
                    theIndexPager = pageNum > 0 ? pageNum - 1 : 0;
                    // A network failure ends the refresh; a failed load-more also hands the footer
                    // back, so a tap asks for the same page again.
                    if (lvFoundList != null) {
                        lvFoundList.refreshSuccess(false, false);
                        if (pageNum > 0) {
                            lvFoundList.loadSuccess(false, dataList != null && dataList.size() > 0 && dataList.size() % 10 == 0);
                        }
                        if (!TextUtils.equals(sex, chooiceSex)) {
                            selectSquareRequest(chooiceSex);
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs before initWidget, so cached posts appear before the first request. The empty
        // default means nothing is cached.
        String cacheData = PreferencesUtils.getString(mContext, SQUARE_CACHE, "");
        if (!TextUtils.isEmpty(cacheData)) {
            Loger.debug("cacheData !=null");
            praseData(cacheData);
        }
    }

    /**
     * 解析数据
     *
     * @param jsonString 缓存的广场数据
     */
    private void praseData(String jsonString) {
        JSONObject object = JSON.parseObject(jsonString);
        // Only a cached response with code 1 is used. An empty list sets no adapter here, and
        // initWidget then creates one.
        if (object.getIntValue("code") == 1) {
            if (dataList != null) {
                dataList.clear();
            }
            dataList = new ArrayList<>(JSONArray.parseArray(object.getJSONObject("data").getString("dynamicInfoList"), SquareBean.class));
            if (dataList.size() > 0) {
                mAdapter = new SquareAdapter(mContext, dataList, R.layout.adapter_trends);
                lvFoundList.setAdapter(mAdapter);
                lvFoundList.refreshSuccess(false, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // An IllegalArgumentException from destroy is printed and ignored, so teardown continues.
        try {
            BroadcastManager.getInstance(getActivity()).destroy("CIRCLE_REFRESH");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The filter is stored even when the list is unbound; the request starts only with a bound
     * list. If another request is pending, requestService drops this one, and that request's
     * callback replays it because the filter differs.
     */
    public void selectSquareRequest(String selectedSex) {
        chooiceSex = selectedSex;

        if (lvFoundList != null) {
            lvFoundList.startRefresh(mContext);
            theIndexPager = 0;
            requestService();
        }
    }

}
