/*
 * Shows a paged list of match entries fetched by POST from match_getUserMatchInfoList, filtered by
 * a game-zone string, with pull-to-refresh and load-more. requestService sends pageNum and the
 * zone under a single-request flag; a page-0 success replaces dataList and caches the raw
 * response, later pages append, and each success rewrites a local DAO table with the whole list.
 * Reloads from page 0 come from the refresh gesture, onResume, a REALEASE_WAFARE broadcast and
 * selectWafareRequest. Tapping another user's entry opens a private chat and sends a one-time
 * match message, while tapping one's own entry or the add button opens ReleaseWarfareActivity.
 */
package com.beldedex.jinggege.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.beldedex.jinggege.adapter.FoundWafareAdapter;
import com.beldedex.jinggege.ay.ReleaseWarfareActivity;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.db.DaoWafareInfo;
import com.beldedex.jinggege.db.DaoWafareInfoDao;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.NetWorkUtils;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class FoundWafareFragment extends Fragment {
    @Bind(R.id.lv_found_list)
    SListView lvWafareList;
    @Bind(R.id.iv_add_wafare)
    ImageView mAddWafareIv;

    private FoundWafareAdapter mAdapter;
    /**
     * Holds every loaded entry in page order; it is also what gets written into the DAO table, and
     * adapter click positions index into it.
     */
    private List<DaoWafareInfo> dataList;
    /**
     * Guard that is true from the start of requestService until either callback runs.
     */
    private boolean requestData;
    /**
     * Fetched from the application's DAO session in onCreateView, before initWidget, which uses
     * it.
     */
    private DaoWafareInfoDao mWafareInfoDao;

    /**
     * Zero-based page sent as pageNum; onLoad increments it and a failed load decrements it again.
     */
    private int theIndexPager;
    private final String FOUND_WAFARE_CACHE = "FOUND_WAFARE_CACHE";
    /**
     * Currently selected game zone, sent with every list request and changed only by
     * selectWafareRequest.
     */
    private String tempQZ = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wafare_found, container, false);
        ButterKnife.bind(this, view);
        mWafareInfoDao = MyApplication.getInstant().getDaoSession().getDaoWafareInfoDao();
        // Runs after bind because praseData writes into the list view.
        initData();
        initWidget();
        return view;
    }


    private void initWidget() {
        lvWafareList.startRefresh(getActivity());

        requestService(tempQZ);
        lvWafareList.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // Reads every stored row only to log the nicknames; the result does not affect the
                // refresh.
                List<DaoWafareInfo> users = mWafareInfoDao.loadAll();
                String userName = "";
                for (int i = 0, lenU = users.size(); i < lenU; i++) {
                    userName += users.get(i).getNickName() + ",";
                }
                Loger.debug("shujuku===:" + userName);

                // When getNetworkType returns -1 only a toast is shown.
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1)
                    ToastUtils.show(getActivity(), "没有网络服务");
                else if (requestData)
                    lvWafareList.setRefreshing(false);
                else {
                    theIndexPager = 0;
                    requestService(tempQZ);
                }
            }

            @Override
            public void onLoad() {
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1)
                    ToastUtils.show(getActivity(), "没有网络服务");
                else if (requestData)
                    lvWafareList.loadSuccess(false, dataList != null && dataList.size() > 0 && dataList.size() % 10 == 0);
                else {
                    theIndexPager++;
                    requestService(tempQZ);
                }
            }
        });

        // The broadcast reloads from page 0; if a request is running, the page is kept and the
        // guarded requestService call does nothing. The receiver is removed in onDestroyView.
        BroadcastManager.getInstance(getActivity()).addAction("REALEASE_WAFARE", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1)
                    ToastUtils.show(getActivity(), "没有网络服务");
                else {
                    if (!requestData)
                        theIndexPager = 0;
                    requestService(tempQZ);
                }
            }
        });

        // Ensures a list and an adapter exist even when the cache held no entries, so setClick
        // below always has an adapter to attach to.
        if (dataList == null)
            dataList = new ArrayList();
        if (mAdapter == null) {
            Loger.debug("mAdapter null");
            mAdapter = new FoundWafareAdapter(getActivity(), dataList, R.layout.adapter_found_wafare_item);
            lvWafareList.setAdapter(mAdapter);
        }

        mAdapter.setClick(new CommonAdapter.AdapterClick() {
            @Override
            public void click(int position) {
                // Compares the entry's userId with the current user's id as a string; a match
                // means the tapped entry is the user's own.
                if (!TextUtils.equals(dataList.get(position).getUserId(), UserModel.getModel().getUser().getUserId() + "")) {
                    MobclickAgent.onEvent(getActivity(), "against");
                    UserModel.getModel().startPrivateChatFrom(getActivity(),
                            dataList.get(position).getUserId() + "",
                            dataList.get(position).getNickName() + "", "0");//跳转到聊天界面

                    // A per-user preference flag, set to 1 the first time a chat is opened from
                    // this list, limits sendSomeMsg to once per opponent, e.g. tapping the same
                    // entry twice sends one message.
                    if (PreferencesUtils.getInt(MyApplication.getInstant(), "match_info" + dataList.get(position).getUserId(), 0) == 0) {
                        PreferencesUtils.putInt(MyApplication.getInstant(), "match_info" + dataList.get(position).getUserId(), 1);
                        sendSomeMsg(dataList.get(position).getUserId());
                    }
                } else {//跳到发布约战界面
                    Intent infoIntent = new Intent();
                    infoIntent.setClass(getActivity(), ReleaseWarfareActivity.class);
                    getActivity().startActivity(infoIntent);
                }
            }
        });
    }

    @OnClick({R.id.iv_add_wafare})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_wafare:
                Intent infoIntent = new Intent();
                infoIntent.setClass(getActivity(), ReleaseWarfareActivity.class);
                startActivity(infoIntent);
                break;
        }
    }

    /**
     * 获取约战信息列表
     */
    private void requestService(final String mGZ) {
        // A call made during a pending request is dropped; a zone change made meanwhile is picked
        // up by the checks at the end of each callback.
        if (!requestData) {
            requestData = true;

            lvWafareList.refreshSuccess(false, false);

            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("gameZone", mGZ)
                    .addParams("pageNum", "" + theIndexPager);
            HttpUtil.post("match_getUserMatchInfoList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // Cleared first so the selectWafareRequest at the end can start a new request;
                    // the early return also skips that follow-up when the view or activity is
                    // gone.
                    requestData = false;
                    if (lvWafareList == null || getActivity() == null)
                        return;
                    Loger.debug("GET_WARFARE_LIST:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        JSONObject pageObject = data.getJSONObject("data");
                        JSONArray dynamicInfoList = pageObject.getJSONArray("userMatchInfoList");
                        List<DaoWafareInfo> moreList = new ArrayList(JSONArray.parseArray(dynamicInfoList.toJSONString(), DaoWafareInfo.class));
                        // Page 0 stores the raw response as the cache and starts a new list.
                        if (theIndexPager == 0) {
                            PreferencesUtils.putString(getActivity(), FOUND_WAFARE_CACHE, responseString);
                            dataList = new ArrayList();
                        }

                        dataList.addAll(moreList);
                        Loger.debug("size:" + dataList.size());
                        if (mAdapter == null) {
                            Loger.debug("mAdapter null");
                            mAdapter = new FoundWafareAdapter(getActivity(), dataList, R.layout.adapter_found_wafare_item);
                            lvWafareList.setAdapter(mAdapter);
                        }
                        // Exactly ten entries in this page keeps load-more on.
                        if (theIndexPager > 0)
                            lvWafareList.loadSuccess(true, moreList.size() == 10 ? true : false);
                        else lvWafareList.refreshSuccess(true, moreList.size() == 10 ? true : false);
                        mAdapter.refresh(dataList);

                        // replace the local copy with the current list
                        mWafareInfoDao.deleteAll();
                        // dataList accumulates pages, so after pages 0 and 1 with 10 and 7 entries
                        // the table holds all 17.
                        for (int i = 0, len = dataList.size(); i < len; i++) {
                            Loger.debug("shujuku size()>0===:" + dataList.get(i).getNickName());
                            mWafareInfoDao.insert(dataList.get(i));
                        }
                    } else {
                        Loger.debug("code == 0");
                        // On a non-1 code, a load rolls the page back, and the more flag falls
                        // back to whether the total is a nonzero multiple of ten.
                        if (theIndexPager > 0) {
                            if (lvWafareList != null && dataList != null)
                                lvWafareList.loadSuccess(false, dataList.size() <= 0 ? false :
                                        dataList.size() % 10 != 0 ? false : true);
                            theIndexPager--;
                        } else {
                            if (lvWafareList != null && dataList != null)
                                lvWafareList.refreshSuccess(false, dataList.size() <= 0 ? false :
                                        dataList.size() % 10 != 0 ? false : true);
                            else if (lvWafareList != null)
                                lvWafareList.refreshSuccess(false, false);
                        }
                    }
                    // If the zone changed while this request ran, the change's own request was
                    // dropped by the guard, so the list is fetched again from page 0 for the new
                    // zone. Example: a request for zone X is pending and Y is selected, so X's
                    // reply is shown and then Y is requested.
                    if (!TextUtils.equals(mGZ, tempQZ))
                        selectWafareRequest(tempQZ);
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    requestData = false;
                    if (lvWafareList == null)
                        return;
                    ToastUtils.show(getActivity(), responseString);
                    // A failed load decrements the page so the next onLoad retries the same page.
                    if (theIndexPager > 0) {
                        theIndexPager--;
                        lvWafareList.loadSuccess(false, dataList != null && dataList.size() > 0 && dataList.size() % 10 == 0);
                    } else
                        lvWafareList.refreshSuccess(false, false);
                    // Same zone catch-up as on success, so a zone change is not lost when the
                    // earlier request fails.
                    if (!TextUtils.equals(mGZ, tempQZ))
                        selectWafareRequest(tempQZ);
                }
            });
        }
    }

    /**
     * Replays the cached page-0 response, if there is one, before the first network request.
     */
    private void initData() {
        String cacheData = PreferencesUtils.getString(getActivity(), FOUND_WAFARE_CACHE, "");
        if (!TextUtils.isEmpty(cacheData)) {
            Loger.debug("Found cacheData !=null");
            praseData(cacheData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0. Right after onCreateView the request from initWidget
        // is usually still in flight, so the page is kept and the guard drops this call.
        if (!requestData)
            theIndexPager = 0;
        requestService(tempQZ);
    }

    /**
     * Clears any existing list; if the cached response has a non-empty userMatchInfoList string,
     * it parses that into a new dataList, sets an adapter when there are entries and turns
     * load-more on for exactly ten. Otherwise dataList stays as it was, cleared or null.
     */
    private void praseData(String jsonString) {
        JSONObject object = JSON.parseObject(jsonString);
        if (object.getIntValue("code") == 1) {
            if (dataList != null)
                dataList.clear();
            if (!TextUtils.isEmpty(object.getJSONObject("data").getString("userMatchInfoList"))) {
                dataList = new ArrayList(JSONArray.parseArray(object.getJSONObject("data").getString("userMatchInfoList"), DaoWafareInfo.class));
                if (dataList.size() > 0) {
                    mAdapter = new FoundWafareAdapter(getActivity(), dataList, R.layout.adapter_found_wafare_item);
                    lvWafareList.setAdapter(mAdapter);
                }
                lvWafareList.refreshSuccess(true, dataList.size() ==
                        10 ? true : false);
            }
        }
    }

    /**
     * Stores the zone even when the view is gone, so the next request uses it. Otherwise it
     * restarts from page 0 unless a request is running, in which case that request's callback
     * fetches the new zone.
     */
    public void selectWafareRequest(String selectedQZ) {
        tempQZ = selectedQZ;
        if (lvWafareList != null) {
            lvWafareList.startRefresh(getActivity());
            if (!requestData)
                theIndexPager = 0;
            requestService(tempQZ);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Any IllegalArgumentException from removing the receiver is printed and otherwise
        // ignored.
        try {
            BroadcastManager.getInstance(getActivity()).destroy("REALEASE_WAFARE");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the opponent's userId to match_sendMatchMessage; the reply is only logged, and
     * failures are not reported.
     */
    private void sendSomeMsg(String matchUserId) {
        PostFormBuilder params = OkHttpUtils.post()
                .addParams("userId", matchUserId)
                .addParams("version", "100");
        HttpUtil.post("match_sendMatchMessage", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("SEND_MATCH_MESSAGE:" + responseString);
            }

            @Override
            public void onFailure(String errorString, String responseString) {

            }
        });
    }

}
