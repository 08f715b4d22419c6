/*
 * Shows the invite screen: two reward texts, a paged list of invite records fetched from the
 * server, and buttons that share an invite link to WeChat or QQ. initData first fills the list
 * from the page-0 response cached in preferences, then requests page 0 from the server.
 * Pull-to-refresh and load-more on mSlv call requestService with mPage; its callbacks append the
 * results to dataList, push the list into InviteAdapter and report back to mSlv. mRequestState is
 * raised before a request and cleared in both callbacks, which keeps one request in flight at a
 * time. Share clicks send the title, text, link and image prepared in initData, and
 * umShareListener shows the outcome.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.InviteAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.InviteInfo;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.StringUtil;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

//邀请

public class ShareInviteActivity extends BaseAy{

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_male_content)
    TextView mMaleContentTv;
    @Bind(R.id.tv_girl_content)
    TextView mGirlContentTv;
    @Bind(R.id.ll_male_content)
    LinearLayout mMaleContentLl;
    @Bind(R.id.ll_girl_content)
    LinearLayout mGirlContentLl;
    @Bind(R.id.slv_content)
    SListView mSlv;

    /**
     * Rows shown by mAdapter. It is created in initWidget, replaced when page 0 succeeds, and
     * appended to for later pages.
     */
    private List<InviteInfo> dataList;

    /**
     * Zero-based page sent as pageNum. It is reset to 0 on refresh, raised before each load, and
     * lowered again when the server rejects that page or the request fails.
     */
    private int mPage = 0;
    private InviteAdapter mAdapter;
    private final SHARE_MEDIA[] mShareList = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ};
    /**
     * Preferences key under which requestService stores the raw page-0 response and
     * setPreferenceData reads it back.
     */
    private final String SHARE_INVITE = "SHARE_INVITE";
    /**
     * Share payload fields filled at the end of initData and read by onClick for both platforms.
     */
    private  UMImage umImage;
    private String url,title,contextStr;

    @Override
    public void setView() {
        setContentView(R.layout.activity_share_invite);
    }

    @Override
    public void initWidget() {
        dataList = new ArrayList<>();
        mTitleTv.setText(getResources().getString(R.string.share_invite));
        // The same amount is inserted in red into both reward texts.
        String shareCoin = "20";
        mMaleContentTv.setText(StringUtil.fromHtml("您和好友还会获得" +
                "<font color='#f35959'>" + shareCoin + "</font>" + "金币（金币可提现/送礼物哦）"));
        UserModel.getModel().getUser();
        mGirlContentTv.setText(StringUtil.fromHtml("好友成功通过认证审核，" +
                "您和好友均可获得<font color='#f35959'>" + shareCoin + "</font>" + "金币"));
        // Both callbacks check mRequestState first, so a gesture during an active request only
        // closes mSlv's indicator and does not start a second request.
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                if (mRequestState) {
                    // Ends the pull as a failure with load-more off and leaves the list unchanged.
                    mSlv.refreshSuccess(false, false);
                    return;
                }
                // Starting over from page 0 makes a successful response replace dataList and
                // overwrite the cache. Load-more stays off until the response reports a full page.
                mPage = 0;
                mSlv.setHasLoadMore(false);
                requestService();
            }
            @Override
            public void onLoad() {
                // Raised before the request so pageNum names the next page; the rejection and
                // failure paths in requestService undo it.
                if (mRequestState) {
                    // Keeps load-more on only if the list holds a whole number of 10-row pages: 20
                    // rows keeps it on, 23 rows turns it off.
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
        mTitleTv.setText(getResources().getString(R.string.share_invite));
        // The indicator starts before the cached page is shown and before the request is sent.
        // Either setPreferenceData or the request's callback closes it.
        mSlv.startRefresh(this);
        // Must run after initWidget, because it appends to the dataList created there, and before
        // requestService. A successful network page 0 later replaces these cached rows.
        setPreferenceData();
        requestService();
        // The link carries the current user's id and the title quotes their nickname. Both are
        // read once here, so onClick shares these values for the life of the screen.
        url="http://www.share-site.example/share.html?userId="+UserModel.getModel().getUser().getUserId();
        umImage= new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_for_share));
        title="接受\""+UserModel.getModel().getUser().getNickName()+"\"的邀请加入竞哥哥";
        contextStr="竞哥哥约玩平台 ,  约个美女玩游戏 !";
    }

    @OnClick({R.id.imb_left, R.id.ll_sharewx, R.id.ll_shareqq})
    public void onClick(View view) {
        // The two share branches differ only in the analytics event name and the platform. Results
        // arrive in umShareListener.
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.ll_sharewx:
                //分享微信
                MobclickAgent.onEvent(ShareInviteActivity.this, "share_wx");
                new ShareAction(ShareInviteActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(title)
                        .withText(contextStr)
                        .withTargetUrl(url)
                        .withMedia(umImage)
                        .setListenerList(umShareListener)
                        .share();
                break;
            case R.id.ll_shareqq:
                //分享qq
                MobclickAgent.onEvent(ShareInviteActivity.this, "share_qq");
                new ShareAction(ShareInviteActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(title)
                        .withText(contextStr)
                        .withTargetUrl(url)
                        .withMedia(umImage)
                        .setListenerList(umShareListener)
                        .share();
                break;
        }
    }

    /**
     * Receives each share outcome from the share SDK and reports it with a toast that names the
     * platform. Errors also log the throwable's message when one is present.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Loger.debug("plat", "platform" + platform);
            ToastUtils.show(ShareInviteActivity.this , platform + " 分享成功啦");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(ShareInviteActivity.this , platform + " 分享失败啦");
            if(t!=null){
                Loger.debug("throw","throw:"+t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(ShareInviteActivity.this , platform + " 分享取消了");
        }
    };

    private void requestService() {
        // Returns silently while a request is in flight. In that case the callers' own checks are
        // what close the indicator.
        if (mRequestState) {
            return;
        }
        mRequestState = true;
        // pageNum is mPage as text, so the first load sends 0 and each load-more sends the next
        // page number.
        PostFormBuilder builder = OkHttpUtils.post()
                .addParams("version", "100")
                .addParams("pageNum", "" + mPage)
                .addParams("isMine", "0");
        HttpUtil.post("share_getUserShareCodeList", builder, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("USER_SHARE_INVITE_LIST" + responseString);
                JSONObject data = JSON.parseObject(responseString);
                // Only code 1 counts as success. Any other code takes the rejection branch and
                // shows the server's msg.
                if (data.getIntValue("code") == 1) {
                    Loger.debug("code == 1");
                    JSONArray dynamicInfoList = data.getJSONObject("data").getJSONArray("userInfoList");
                    List<InviteInfo> moreList = new ArrayList<>(JSONArray.parseArray(dynamicInfoList.toJSONString(), InviteInfo.class));
                    // Page 0 stores the raw response for the next launch and starts a new list, so
                    // a refresh drops earlier pages instead of adding to them.
                    if (mPage == 0) {
                        PreferencesUtils.putString(ShareInviteActivity.this, SHARE_INVITE, responseString);
                        dataList = new ArrayList<>();
                    }
                    dataList.addAll(moreList);
                    Loger.debug("size:" + dataList.size());
                    // The adapter is created once, by this callback or by setPreferenceData, and
                    // afterwards is only refreshed with the current dataList.
                    if (mAdapter == null) {
                        Loger.debug("mAdapter null");
                        mAdapter = new InviteAdapter(ShareInviteActivity.this, dataList, R.layout.item_invite);
                        mSlv.setAdapter(mAdapter);
                    }
                    // A full page of 10 rows means more may follow. For example, page 2 returning
                    // 7 rows calls loadSuccess(true, false), which ends load-more.
                    if (mPage > 0) {
                        mSlv.loadSuccess(true, moreList.size() == 10);
                    } else {
                        mSlv.refreshSuccess(true, moreList.size() == 10);
                    }
                    mAdapter.refresh(dataList);
                } else {
                    Loger.debug("code == 0");
                    // A rejected load-more reports no new data and steps mPage back, so the next
                    // attempt asks for the same page again.
                    if (mPage > 0) {
                        //此处判断用于消息是上拉刷新，且当前已加载内容为10的倍数时需要加加载跟多；
                        if (mSlv != null && dataList != null) {
                            mSlv.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                        }
                        mPage--;
                    } else {
                        if (mSlv != null && dataList != null) {
                            //此处判断用于消息是下拉刷新，且当前已加载内容为10的倍数时需要加加载跟多；
                            mSlv.refreshSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0);
                        } else {
                            mSlv.refreshSuccess(false, false);
                        }
                    }
                    ToastUtils.show(ShareInviteActivity.this, data.getString("msg"));
                }
                // Cleared after all UI updates so that later gestures can start a new request.
                mRequestState = false;
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                ToastUtils.show(ShareInviteActivity.this, errorString);
                // Same undo as a rejected response: load-more stays on only when the list still
                // ends on a full 10-row page, and mPage returns to the last loaded page.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the share app's activity to the share SDK so it can finish the
        // share and call umShareListener.
        UMShareAPI.get(ShareInviteActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private void setPreferenceData() {
        // An empty string, the default when nothing is cached, skips the cache entirely.
        String cacheData = PreferencesUtils.getString(this, SHARE_INVITE, "");
        if (TextUtils.isEmpty(cacheData)) {
            Loger.debug("cacheData ==null");
        } else {
            Loger.debug("cacheData !=null");
            // The cached text is parsed the same way as a live page-0 response. It is only written
            // after a code 1 response, so the code is not checked again here.
            JSONObject data = JSON.parseObject(cacheData);
            JSONArray dynamicInfoList = data.getJSONObject("data").getJSONArray("userInfoList");
            List<InviteInfo> moreList = new ArrayList<>(JSONArray.parseArray(dynamicInfoList.toJSONString(), InviteInfo.class));
            dataList.addAll(moreList);
            Loger.debug("size:" + dataList.size());
            if (mAdapter == null) {
                Loger.debug("mAdapter null");
                mAdapter = new InviteAdapter(ShareInviteActivity.this, dataList, R.layout.item_invite);
                mSlv.setAdapter(mAdapter);
            }
            // Closes the indicator started in initData as a success, with load-more on only when
            // the cached page held 10 rows.
            mSlv.refreshSuccess(true, moreList.size() == 10);
        }
    }
}
