/*
 * Shows a paged grid of user entries loaded from the "user_queryUserInfoList" POST call, plus a
 * banner pager built from the same response. Every load goes through requestService, which the
 * initial setup, pull-to-refresh, reaching the bottom of the scroll view and the public sex filter
 * all call. The requestData flag and mPage are shared by all of these callers, and the callbacks
 * roll mPage back when a page fails. A page-0 success is written to preferences, and initData
 * shows that cached copy when the view is created. ImageHandler moves the banner forward every
 * five seconds and pauses while the user drags it.
 */
package com.beldedex.jinggege.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.ImageAdapter;
import com.beldedex.jinggege.adapter.TrendsAdapter;
import com.beldedex.jinggege.ay.GirlInfoAy;
import com.beldedex.jinggege.ay.LoginActivity;
import com.beldedex.jinggege.ay.NewsWebViewActivity;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.BannerBean;
import com.beldedex.jinggege.bean.TestTrends;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.NetWorkUtils;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.StringUtil;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.ElasticScrollView;
import com.beldedex.jinggege.widget.GridViewForScrollView;
import com.beldedex.jinggege.widget.MSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 可能喜欢fragment
 */

public class TrendsLikeFragment extends Fragment {

    /**
     * Set in onAttach and used for the adapter, toasts, preferences, Picasso and starting
     * activities, so the methods below assume the fragment is attached.
     */
    @Nullable
    private Context mContext;
    private MSwipeRefreshLayout mSrl;
    private GridViewForScrollView mTrendsGv;
    private ElasticScrollView mEsv;
    private TrendsAdapter mAdapter;
    /**
     * Backing list for the grid. Each parse clears and refills it in place, or appends to it, and
     * then hands it to the adapter through refresh.
     */
    private List<TestTrends> dataList;
    private LinearLayout mLlGv;
    private TextView mMoreTv;
    /**
     * True from the moment requestService sends a request until its success or failure callback
     * runs.
     */
    private boolean requestData;
    /**
     * Banner entries from the latest successful response. initViewPagerData and the pager
     * callbacks read it for the count and for the click target.
     */
    private List<BannerBean> bannerLists;
    private ViewPager vp;
    private ArrayList<ImageView> vpLists;// viewpag 数据

    /**
     * Auto-scroll messages for the banner. onDestroyView clears every pending message, so no
     * scheduled advance outlives the view.
     */
    private ImageHandler handler = new ImageHandler(new WeakReference<Fragment>(this));

    /**
     * Index of the banner page the handler shows next. It is moved forward by MSG_UPDATE_IMAGE and
     * reset from swipes by MSG_PAGE_CHANGED.
     */
    private int currentItem = 0;

    /**
     * Zero-based page number sent as pageNum. Load-more increments it before the request, and a
     * failed or non-1 response decrements it again, but never below zero.
     */
    private int mPage = 0;

    private ImageAdapter mImageAdapter;
    /**
     * Sent as the "sex" parameter. An empty value is sent until selectTrebdsRequest sets one.
     */
    private String chooiceSex = "";//界面筛选的性别


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_trends, container, false);
        ButterKnife.bind(this, view);
        // initWidget runs before initData, so the first page-0 request is already issued when
        // initData resets the lists and shows the cached response.
        initWidget(view);
        initData();
        return view;
    }

    private void initData() {
        dataList = new ArrayList<>();
        bannerLists = new ArrayList<>();
        // Both lists are recreated here, so whatever the grid shows comes from a later refresh
        // call on the adapter.
        mPage = 0;
        showPreferencesData();
    }

    private void initWidget(View view) {
        mSrl = (MSwipeRefreshLayout) view.findViewById(R.id.srl_content);
        mTrendsGv = (GridViewForScrollView) view.findViewById(R.id.gv_trends);
        mEsv = (ElasticScrollView) view.findViewById(R.id.esv_trends);
        mLlGv = (LinearLayout) view.findViewById(R.id.ll_gv);
        mMoreTv = (TextView) view.findViewById(R.id.tv_more);
        mAdapter = new TrendsAdapter(mContext, dataList, R.layout.item_human_gridview);
        mTrendsGv.setAdapter(mAdapter);


        vp = (ViewPager) view.findViewById(R.id.vp_banner);

        mSrl.setRefresh(new MSwipeRefreshLayout.OnRefresh() {
            @Override
            public void refresh() {
                // A network type of -1 is read as no connection: a toast is shown and no request
                // is made.
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1) {
                    ToastUtils.show(getActivity(), "可能没有网络");
                } else {
                    // Pull-to-refresh restarts from the first page, unless a request still runs.
                    if (!requestData) mPage = 0;
                    requestService();
                }
            }
        });

        mTrendsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only logged-in users can open a profile; anyone else is sent to the login
                // screen. The clicked entry's userId is passed as the "user_id" extra.
                if (!UserModel.getModel().isLogin()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    MobclickAgent.onEvent(mContext, "human_to_person");
                    Loger.debug("---点击第" + position + "个");
                    Loger.debug("---第" + position + "个---" + dataList.get(position).toString());
                    Intent intent = new Intent(mContext, GirlInfoAy.class);
                    intent.putExtra("user_id", dataList.get(position).getUserId());
                    startActivity(intent);
                }
            }
        });


        // Implements load-more. When the finger lifts, the content is scrolled to its end exactly
        // when scrollY equals the content height minus the viewport height. For example, a 3000 px
        // grid in a 1200 px scroll view reaches the bottom at scrollY 1800.
        mEsv.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        lastY = mEsv.getScrollY();
                        if (lastY == mLlGv.getHeight() - mEsv.getHeight()) {
                            if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1) {
                                ToastUtils.show(getActivity(), "可能没有网络");
                            } else if (!requestData) {
                                mPage++;
                                requestService();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the scroll view go on handling the touch itself.
                return false;
            }
        });
        // Shows the refresh indicator and then asks for the first page.
        mSrl.startRefresh(mContext);
        mPage = 0;
        requestService();
    }


    /**
     * Only one request runs at a time; requestData is set here and cleared in both onSuccess and
     * onFailure, so a refresh or load-more issued meanwhile is dropped, not queued. A sex filter
     * changed meanwhile is asked for when the answer arrives.
     */
    private void requestService() {
        if (!requestData) {
            requestData = true;
            // The filter is captured when the request starts so the callbacks can tell whether
            // selectTrebdsRequest changed it in the meantime.
            final String sex = chooiceSex;
            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("pageNum", mPage + "")
                    .addParams("userId", UserModel.getModel().getUser().getUserId() + "")
                    .addParams("sex", chooiceSex)
                    .addParams("city", "");
            // Parameters sent: a fixed version of 100, the current page, the logged-in user's id,
            // the sex filter and an empty city.
            HttpUtil.post("user_queryUserInfoList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("TrendsLikeFragment:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    // Only code 1 counts as success. data.userInfoList is converted into
                    // TestTrends objects.
                    if (data.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        JSONArray userInfoList = data.getJSONObject("data").getJSONArray("userInfoList");
                        List<TestTrends> moreList = new ArrayList<>(JSONArray.parseArray(userInfoList.toJSONString(), TestTrends.class));
                        // Page 0 replaces the grid contents and stores the raw response under
                        // TRENDS_CACHE for the next showPreferencesData. Later pages are appended,
                        // so page 2 adds to pages 0 and 1.
                        if (mPage == 0) {
                            PreferencesUtils.putString(mContext, TRENDS_CACHE, responseString);
                            if (dataList != null) {
                                dataList.clear();
                            }
                        }
                        dataList.addAll(moreList);
                        Loger.debug("size:" + dataList.size());
                        if (mAdapter == null) {
                            Loger.debug("mAdapter null");
                            mAdapter = new TrendsAdapter(mContext, dataList, R.layout.item_human_gridview);
                            mTrendsGv.setAdapter(mAdapter);
                        }
                        mAdapter.refresh(dataList);

                        //解析轮播图数据
                        try {
                            // Banner parsing is wrapped in try so that a missing bannerInfoList (a
                            // null array throws on toJSONString) is only logged, and the flag
                            // reset below still runs.
                            JSONArray tempBannerList = data.getJSONObject("data").getJSONArray("bannerInfoList");
                            bannerLists = new ArrayList<>(JSONArray.parseArray(tempBannerList.toJSONString(), BannerBean.class));
                            // An empty banner list leaves the pager as it is.
                            if (bannerLists.size() > 0) {
                                initViewPagerData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Loger.debug("code == 0");
                        // The page counter is rolled back so the next load-more asks for the same
                        // page again. For example, a failed page 3 leaves mPage at 2.
                        if (mPage > 0) {
                            mPage--;
                        }
                    }

                    // The flag is cleared before the filter check, so the call to
                    // selectTrebdsRequest below is not dropped by requestService.
                    requestData = false;
                    mSrl.setRefreshing(false);
                    // If the filter changed while this request ran, a new page-0 request is made
                    // with the current filter, because this response belongs to the old one.
                    if (!TextUtils.equals(sex, chooiceSex)) {
                        selectTrebdsRequest(chooiceSex);
                    }

                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // The failure path releases the flag, rolls back the page and stops the
                    // indicator in the same way, and it also retries when the filter changed.
                    ToastUtils.show(mContext, errorString);
                    requestData = false;
                    if (mPage > 0) {
                        mPage--;
                    }
                    if (mSrl != null && mSrl.isRefreshing()) {
                        mSrl.setRefreshing(false);
                    }
                    if (!TextUtils.equals(sex, chooiceSex)) {
                        selectTrebdsRequest(chooiceSex);
                    }
                }
            });
        }
    }

    /**
     * Preferences key under which the raw page-0 response is kept.
     */
    private static final String TRENDS_CACHE = "TRENDS_CACHE";

    /**
     * Shows the cached page-0 response, if there is one, and stops the refresh indicator. An empty
     * string counts as no cache.
     */
    private void showPreferencesData() {
        String cacheData = PreferencesUtils.getString(mContext, TRENDS_CACHE, "");
        if (!TextUtils.isEmpty(cacheData)) {
            Loger.debug("cacheData !=null");
            praseData(cacheData);
            if (mSrl != null && mSrl.isRefreshing()) {
                mSrl.setRefreshing(false);
            }
        }
    }

    /**
     * Parses the same response format as onSuccess, but only the user list. It neither writes the
     * cache nor builds banners, and a non-1 code leaves the grid unchanged.
     */
    private void praseData(String jsonString) {
        JSONObject object = JSON.parseObject(jsonString);
        if (object.getIntValue("code") == 1) {
            if (dataList != null) {
                dataList.clear();
            }

            JSONArray userInfoList = object.getJSONObject("data").getJSONArray("userInfoList");
            List<TestTrends> moreList = new ArrayList<>(JSONArray.parseArray(userInfoList.toJSONString(), TestTrends.class));
            dataList.addAll(moreList);
            Loger.debug("size:" + dataList.size());
            if (mAdapter == null) {
                Loger.debug("mAdapter null");
                mAdapter = new TrendsAdapter(mContext, dataList, R.layout.item_human_gridview);
                mTrendsGv.setAdapter(mAdapter);
            }
            mAdapter.refresh(dataList);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // A null token removes every pending message, which stops the banner auto-scroll.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Public entry for changing the filter. Before the view exists (mSrl is null), it only stores
     * the filter, which the next request picks up. During a running request, requestService
     * ignores the call, and the callback notices the changed filter and asks again.
     */
    public void selectTrebdsRequest(String selectedSex) {
        chooiceSex = selectedSex;
        if (mSrl != null) {
            mSrl.startRefresh(mContext);
            // mPage is only reset when no request is running, so a running load-more keeps its
            // page number for its own rollback.
            if (!requestData) mPage = 0;
            requestService();
        }
    }

    //-----------------轮播图
    // 初始化viewpager 里面的数据
    private void initViewPagerData() {
        // Rebuilds the banner pages from bannerLists each time. With exactly two banners, the
        // first loop adds one copy of each, so the pager holds four views in the order A, B, A, B.
        // Any other count gives one view per banner.
        vpLists = new ArrayList<>();
        vp.setVisibility(View.VISIBLE);
        int bannerLen = bannerLists.size();
        if (bannerLists.size() == 2) {
            for (int i = 0; i < bannerLen; i++) {
                ImageView iv = new ImageView(getActivity());
                iv.setId(StringUtil.generateViewId());
                Picasso.with(mContext).load("http://file.example:8088/app/system/banner/" + bannerLists.get(i).getBannerImg())
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .fit()
                        .into(iv);
                vpLists.add(iv);
            }
        }
        for (int i = 0; i < bannerLen; i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setId(StringUtil.generateViewId());
            Picasso.with(mContext).load("http://file.example:8088/app/system/banner/" + bannerLists.get(i).getBannerImg())
                    .placeholder(R.mipmap.common_imgnull_src)
                    .error(R.mipmap.common_imgnull_src)
                    .fit()
                    .into(iv);
            vpLists.add(iv);
        }
        mImageAdapter = new ImageAdapter(vpLists);
        vp.setAdapter(mImageAdapter);
        vp.setFocusable(true);
        vp.setFocusableInTouchMode(true);
        vp.requestFocus();
        mImageAdapter.setClick(new ImageAdapter.AdapterClick() {
            @Override
            public void click(int position) {
                Loger.debug("第几个position：" + position);
                // Pager positions are mapped back onto banners by the remainder. With two banners
                // shown as four views, position 3 opens banner 1.
                position = position % bannerLists.size();
                Loger.debug("第几个tempPos：" + position);
                // Banners without a URL do nothing when clicked.
                if (!TextUtils.isEmpty(bannerLists.get(position).getBannerUrl())) {
                    String bannerDetailsUrl;
                    // A logged-in user's id is appended to the URL as "&userId=", and the result
                    // is passed to the web view as the "news_id" extra.
                    if (UserModel.getModel().isLogin() && !TextUtils.isEmpty(UserModel.getModel().getUser().getUserId() + "")) {
                        bannerDetailsUrl = bannerLists.get(position).getBannerUrl() + "&userId=" + UserModel.getModel().getUser().getUserId();
                    } else {
                        bannerDetailsUrl = bannerLists.get(position).getBannerUrl();
                    }
                    Loger.debug("banner：" + bannerDetailsUrl);
                    Intent intent = new Intent();
                    intent.putExtra("news_id", bannerDetailsUrl);
                    intent.setClass(mContext, NewsWebViewActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Auto-scroll messages are only sent when there is more than one banner, so a
                // single banner never moves by itself.
                if (bannerLists.size() > 1) {
                    handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (bannerLists.size() > 1) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // When the pager comes to rest, the next advance is scheduled five
                            // seconds out. A drag sends MSG_KEEP_SILENT, which cancels the pending
                            // advance.
                            handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Starts at the first page and, for more than one banner, schedules the first automatic
        // advance.
        vp.setCurrentItem(0);
        if (bannerLists.size() > 1) {
            handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
        }
    }

    /**
     * Drives the banner auto-scroll on the main thread. It reads and writes the fragment's vp,
     * currentItem and handler fields directly, and it uses the weak reference only to skip work
     * once the fragment has been collected.
     */
    private class ImageHandler extends Handler {
        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;

        /**
         * Delay in milliseconds between two automatic advances.
         */
        protected static final long MSG_DELAY = 5000;

        private WeakReference<Fragment> weakReference;

        protected ImageHandler(WeakReference<Fragment> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //在Fragment已销毁的情况下 不进行页面更新
            Fragment taskFragment = weakReference.get();
            if (taskFragment == null) {
                return;
            }
            // Every message first removes any pending advance, so at most one MSG_UPDATE_IMAGE is
            // queued. This is how MSG_KEEP_SILENT pauses the scrolling.
            if (handler.hasMessages(MSG_UPDATE_IMAGE)) {
                handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    // Moves one page forward and schedules the following advance, so the loop
                    // keeps running until a drag or onDestroyView stops it.
                    currentItem++;
                    vp.setCurrentItem(currentItem);
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    break;
                case MSG_BREAK_SILENT:
                    // Restarts the auto-advance timer after a pause.
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // Takes the page the pager reports as selected, so the next automatic advance
                    // continues from the page the user swiped to.
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }
}
