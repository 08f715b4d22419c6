/*
 * Shows one user's profile screen. A list header holds the avatar, intro video, nickname, auth
 * badge, city and latest dynamic; below it is a pull-to-refresh, paged list of the user's play
 * services, and a bottom bar offers follow, chat and booking. initData reads the user id from the
 * intent and calls getData, which posts a page number and user id, fills mDatas, stores the page's
 * first service in preferences, and on the first successful response builds the header through
 * initHeader. The inherited mRequestState flag is set and cleared by getData so that only one
 * detail request runs at a time; the refresh listener and postAttention only read it. Video
 * playback is kept in step by onPause, onDestroy, the refresh handler and the header's player
 * callbacks.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.GirlInfoAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.PersonServeInfo;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.NetWorkUtils;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ReturnImageUrl;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.ActionItem;
import com.beldedex.jinggege.widget.FixedTextureVideoView;
import com.beldedex.jinggege.widget.SListView;
import com.beldedex.jinggege.widget.TitlePopup;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人详情页
 */
public class GirlInfoAy extends BaseAy {

    public static final int GIRL_FOUND = 1;

    /**
     * Filled by the view binder from the activity layout. These exist before any data arrives,
     * unlike the header views below.
     */
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;
    @Bind(R.id.rl_right)
    RelativeLayout mShareRl;
    @Bind(R.id.slv_content)
    SListView mSlv;
    @Bind(R.id.iv_attention)
    ImageView mAttentionIv;
    @Bind(R.id.tv_attention)
    TextView mAttentionTv;
    @Bind(R.id.ll_bottom)
    LinearLayout mBottomLl;

    /**
     * Header views, assigned in initHeader after the first successful detail response. They are
     * null until then, which is why the refresh and lifecycle handlers test mFixedVideoView before
     * touching any of them.
     */
    View headView;
    ImageView mHeadIv;
    FixedTextureVideoView mFixedVideoView;
    View mLoadingView;
    View mVideoPlayIv;
    private TextView mNickTv;
    private ImageView mIsAuthIv;
    private TextView mIntruductionTv;
    private TextView mPeopleCityTv;

    /**
     * Values taken from the detail response. mCurrentUserId starts out as the intent's id and is
     * overwritten by the userId the response reports.
     */
    private String mDynamicId = "";
    private String mVideoPlayUrl = "";
    private String mCurrentUserId = "";
    private String mHeadName = "";
    private String mDynamicImage = "";
    private String mNickname = "";
    private String mWish = "";
    private String mImId = "";
    /**
     * Follow state in the server's string form. Icon, label and the next request treat "0" as not
     * followed and any other value as followed.
     */
    private String mAttentionState = "0";
    private String mIsAuth;
    /**
     * Praise flag of the latest dynamic, where 0 means not praised. It is returned to the caller
     * in the result intent.
     */
    private int mPraiseState = 0;
    /**
     * Zero-based page index sent as pageNum. It is incremented before a load-more request and
     * rolled back by one when that request fails.
     */
    private int mPage = 0;
    private TextView mCirclePraiseNumTv;
    private TextView mCircleComNumTv;
    private TextView mPublishTimeTv;
    private TextView mTextContentTv;
    private GirlInfoAdapter mAdapter;
    private ImageView mPraiseIv;

    /**
     * Service rows accumulated across pages. The list is cleared when a page-0 request starts and
     * again before page-0 results are added.
     */
    private List<PersonServeInfo> mDatas = new ArrayList<>();
    private HttpProxyCacheServer proxy;
    private TitlePopup titlePopup;
    @Override
    public void setView() {
        setContentView(R.layout.ay_girl_info);
    }

    @Override
    public void initWidget() {
        // proxy must be set here, before any response arrives, because initHeader asks it for the
        // playable video URL.
        proxy = MyApplication.getProxy(this);
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));

        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // Pauses the intro video and brings back the avatar and play button, so the header
                // looks consistent while the list reloads.
                if (mFixedVideoView != null) {
                    mFixedVideoView.pause();
                    mHeadIv.setVisibility(View.VISIBLE);
                    mVideoPlayIv.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                }

                // A refresh during a running request leaves mPage unchanged. getData then skips
                // sending, because the flag is still set.
                if (!mRequestState) {
                    mPage = 0;
                }
                mSlv.setHasLoadMore(false);
                getData(mCurrentUserId);
            }

            @Override
            public void onLoad() {
                // With a request already running, load-more is closed at once. More data stays
                // enabled only when the list holds whole pages of 10, e.g. 20 rows gives true and
                // 15 rows gives false.
                if (mRequestState) {
                    mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
                    return;
                }
                // mPage moves to the next page before the call. A failed response moves it back.
                mPage++;
                getData(mCurrentUserId);
                mSlv.setHasLoadMore(false);
            }
        });
        // Menu behind the top-right button. Item position 0 is share and position 1 is report, and
        // the switch below depends on that order.
        titlePopup=new TitlePopup(this, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(this, "分享", R.mipmap.ic_share));
        titlePopup.addAction(new ActionItem(this, "举报", R.mipmap.ic_tips));
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                switch (position){
                    case 0:
                        // Shares a link that carries mCurrentUserId to the four targets in
                        // mShareList. The outcome is reported to umShareListener.
                        new ShareAction(GirlInfoAy.this).setDisplayList( mShareList )
                                .withTitle( "接受"+mNickname+"的邀请加入竞哥哥" )
                                .withText( "竞哥哥约玩平台 ,  约个美女玩游戏 !" )
                                .withTargetUrl( "http://www.share-site.example/shareUser.html?userId="+mCurrentUserId)
                                .withMedia(new UMImage(GirlInfoAy.this,BitmapFactory.decodeResource(getResources(),R.mipmap.ic_for_share)))
                                .setListenerList( umShareListener )
                                .open();
                        break;
                    case 1:
                        //MobclickAgent, 用于统计跳转到举报界面点击的次数
                        MobclickAgent.onEvent(GirlInfoAy.this, "human_to_report");
                        // ReportAy receives the viewed user's id as a String extra under the key
                        // user_id.
                        Intent intent = new Intent();
                        intent.setClass(GirlInfoAy.this,ReportAy.class);
                        intent.putExtra("user_id",mCurrentUserId);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    /**
     * 获取用户详情及约玩服务数据
     */
    private void getData(String currentUserId) {

        // This runs even when the request below is skipped because one is already in flight.
        mSlv.refreshSuccess(true, false);
        // A page-0 request starts from an empty list, while later pages append to the rows already
        // kept.
        if (mPage == 0 && !mDatas.isEmpty()) mDatas.clear();
        // Only one detail request may run at a time. The flag is set here and cleared at the end
        // of both callbacks.
        if (!mRequestState) {

            mRequestState = true;
            // The request carries pageNum as decimal text, buserId as the viewed user, and a fixed
            // version value.
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("pageNum",mPage+"")
                    .addParams("buserId",currentUserId)
                    .addParams("version", "100");
            Loger.debug("个人详情-getData---userId:"+currentUserId);

            HttpUtil.post("user_queryUserInfoDetail", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("QUERY_USER_INFO_DETAILS:" + responseString);
                    JSONObject data = JSON.parseObject("" + responseString);
                    // A code of 1 means success. Any other code shows the server's msg and rolls
                    // back a load-more.
                    if (data.getIntValue("code") == 1) {

                        // userServePriceList holds this page's services and may be null or empty.
                        List<PersonServeInfo> beans = JSON.parseArray(data.getJSONObject("data").getString("userServePriceList"), PersonServeInfo.class);
                        // The page's first service is saved as JSON under a key that includes the
                        // user id, with price converted to an Integer. This runs for every page,
                        // so an empty later page also removes the key.
                        if (beans != null && beans.size() > 0){
                            JSONObject myJsonObject = new JSONObject();
                            myJsonObject.put("serveItemName", beans.get(0).getServeItemName());
                            myJsonObject.put("icon", beans.get(0).getIcon());
                            myJsonObject.put("price", Integer.valueOf(beans.get(0).getPrice()));
                            myJsonObject.put("timeNum", beans.get(0).getTimeNum());
                            myJsonObject.put("timeUnit", beans.get(0).getTimeUnit());
                            PreferencesUtils.putString(GirlInfoAy.this, "default_order_in_chat"+mCurrentUserId, myJsonObject.toString());
                        }else{
                            // 如果没有服务, 要清除之前服务
                            PreferencesUtils.removeOne(GirlInfoAy.this, "default_order_in_chat"+mCurrentUserId);
                        }

                        // A fresh adapter over the shared mDatas list is attached on every
                        // success, so the list always shows mDatas as it currently stands.
                        mAdapter = new GirlInfoAdapter(GirlInfoAy.this,mDatas,R.layout.adapter_info_game_item);
                        mSlv.setAdapter(mAdapter);
                        // Rows change only when the page brought services, so an empty page leaves
                        // the earlier rows in place.
                        if (beans != null && beans.size()>0) {
                            if (mPage == 0 && mDatas != null) mDatas.clear();

                            mDatas.addAll(beans);
                            mAdapter.refresh(mDatas);
                        }
                        // A full page of 10 rows means more may follow: 10 rows keeps load-more
                        // on, while 7 rows or none turns it off. Load-more results also scroll to
                        // the last row.
                        if (mPage > 0) {
                            mSlv.getListView().setSelection(mDatas.size() - 1);
                            mSlv.loadSuccess(true,beans == null?false:beans.size()==10);
                        }else mSlv.refreshSuccess(true, beans == null?false:(beans.size()==10));
                        // The header is added only once. Later responses update the list but leave
                        // the header, and its video, as the first response built them.
                        if (mSlv.getListView().getHeaderViewsCount()==0){
                            mSlv.getListView().addHeaderView(initHeader(data.getJSONObject("data")));
                        }

                    } else {
                        // A failed later page steps mPage back, e.g. from 3 to 2, so the next load
                        // asks for page 3 again.
                        if (mPage > 0) {
                            mSlv.loadSuccess(false,(mDatas.size() > 0) && (mDatas.size()%10==0));
                            mPage--;
                        }
                        else mSlv.refreshSuccess(false,(mDatas.size() > 0) && (mDatas.size()%10==0));
                        ToastUtils.show(GirlInfoAy.this, data.getString("msg"));
                    }

                    // The flag is cleared last, which lets the next refresh or load go through.
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // A transport failure is handled like an error code: a load-more page is
                    // rolled back and the error text is shown.
                    if (mPage > 0) {
                        mSlv.loadSuccess(false,(mDatas.size() > 0) && (mDatas.size()%10==0));
                        mPage--;
                    }
                    else mSlv.refreshSuccess(false,(mDatas.size() > 0) && (mDatas.size()%10==0));
                    ToastUtils.show(GirlInfoAy.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }

    @Override
    public void initData() {
        // getIntExtra yields -1 when user_id is absent, and the screen then closes without
        // loading. Otherwise the id is kept as decimal text.
        if (TextUtils.equals("-1",String.valueOf(getIntent().getIntExtra("user_id", -1)))){
            finish();
            return;
        }else {
            mCurrentUserId = String.valueOf(getIntent().getIntExtra("user_id", -1));
            Loger.debug("----:" + mCurrentUserId);
            mSlv.startRefresh(this);
            mTitleTv.setText("个人详情");
            // The first request uses page 0, since mPage has not been changed yet.
            getData(mCurrentUserId);
        }
    }

    @Override
    protected void onPause() {
        // The header may not exist yet, hence the null check. Pausing here leaves the avatar and
        // play button showing when the user returns.
        if (mFixedVideoView!=null){
            mFixedVideoView.pause();
            mVideoPlayIv.setVisibility(View.VISIBLE);
            mHeadIv.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mFixedVideoView!=null){
            mFixedVideoView.stopPlayback();
            // Clearing the field makes the null checks in onRefresh and onPause skip the player
            // from now on.
            mFixedVideoView = null;
        }
        super.onDestroy();
    }


    @OnClick({R.id.imb_left, R.id.ll_attention, R.id.ll_chat,R.id.ll_yue, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imb_left:
                // The back button and onBackPressed both set the result before the activity
                // closes.
                setResult();
                finish();
                break;
            case R.id.rl_right:
                titlePopup.show(mShareRl);
                break;
            case R.id.ll_yue:
                /* 约玩页面跳转点击统计*/
                MobclickAgent.onEvent(this, "human_to_yue");
                // Booking opens only when at least one service row has been loaded. Otherwise a
                // toast suggests chatting instead.
                if (mDatas != null && mDatas.size() > 0) {
                    Intent arrangeIntent = new Intent(this, ArrangeAy.class);
                    arrangeIntent.putExtra("user_id", mCurrentUserId);
                    startActivity(arrangeIntent);
                }else{
                    ToastUtils.show(this,"Ta还没开通约玩服务，您可和Ta聊天哦");
                }

                break;

            case R.id.ll_chat:
                /* TA的个人详情页进入专属聊天室点击统计*/
                MobclickAgent.onEvent(this, "info_to_chat");
                //点击打开聊天界面
                UserModel.getModel().startPrivateChatFrom(this,mCurrentUserId,mNickname,"1");
                break;
            case R.id.ll_attention:
                /* 个人详情页关注点击统计*/
                MobclickAgent.onEvent(this, "GirlInfo_like");

                // A network type of -1 is treated as having no connection, and the follow request
                // is not sent.
                if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1){
                    ToastUtils.show(this, "可能没有网络");
                }else
                    postAttention(mAttentionState);
                break;
        }
    }



    /**
     * Builds the list header from the data object of the detail response. It assigns the header
     * view fields, wires the intro video player, and fills the dynamic block. It also overwrites
     * mCurrentUserId with the response's userId and sets mAttentionState, mNickname and
     * mPraiseState, which sharing, chat, follow and the result intent read afterwards.
     */
    private View initHeader(final JSONObject data) {
        /******** userInfo 信息**/
        final JSONObject userInfo = data.getJSONObject("userInfo");
        final JSONObject dynamicInfo = data.getJSONObject("dynamicInfo");
        // Inflated with the list view as parent but not attached to it, so its layout params suit
        // a list header.
        View header = getLayoutInflater().inflate(R.layout.ay_girl_infotop,mSlv.getListView(),false);

        mFixedVideoView = (FixedTextureVideoView) header.findViewById(R.id.fv_FixedVideoView);

        mCurrentUserId = String.valueOf(userInfo.getIntValue("userId"));
        headView = header.findViewById(R.id.rl_head);
        // Avatar URL built from the user id and avatarreName with a 400x400 suffix. The same URL
        // is handed to the chat library's user cache at the end.
        mHeadName = "http://files.example:8088/app/user/" + mCurrentUserId + "/register/head/" +
                userInfo.getString("avatarreName") + "_400x400.jpg";
        mHeadIv = (ImageView) header.findViewById(R.id.iv_head);
        Loger.debug("服务技能 人物头像"+mHeadName);
        Picasso.with(this).load(mHeadName).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().error(R.mipmap.common_imgnull_src).into(mHeadIv);
        // "0" 没关注;  "1" 关注
        mAttentionState = userInfo.getString("isAttention") == null ? "0" : userInfo.getString("isAttention");
        Loger.debug("是否关注了TA："+mAttentionState);
        // Any state other than "0" shows the followed icon and label.
        mAttentionIv.setImageResource(mAttentionState.equals("0")? R.mipmap.ic_girlinfo_attention : R.mipmap.ic_had_attention);
        mAttentionTv.setText(mAttentionState.equals("0")? "关注" : "已关注");


        mLoadingView = headView.findViewById(R.id.av_loading);
        mVideoPlayIv = (ImageView) (headView.findViewById(R.id.iv_videoplay));

        /**
         *设置视频播放的地址--------资源
         */
        if (!TextUtils.isEmpty(userInfo.getString("authVideo"))) {
            // The player reads through the caching proxy. Without authVideo the URL keeps its
            // previous value, which is empty on the first build.
            mVideoPlayUrl = proxy.getProxyUrl(ReturnImageUrl.returnVideoUrl(mCurrentUserId,userInfo.getString("authVideo")));
            Loger.debug("原始地址"+ReturnImageUrl.returnVideoUrl(mCurrentUserId,userInfo.getString("authVideo")));
            Loger.debug("getProxyUrl" + mVideoPlayUrl);
        }
        // The spinner stays visible until onPrepared or an error hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        // Posted so it runs after layout, when the view's width and height are known. The player
        // starts at once so it buffers, and onPrepared pauses it while the avatar still covers it.
        mFixedVideoView.post(new Runnable() {
            @Override
            public void run() {

                mFixedVideoView.setFixedSize(mFixedVideoView.getWidth(), mFixedVideoView.getHeight());
                mFixedVideoView.invalidate();
                mFixedVideoView.setVideoPath(mVideoPlayUrl);
                mFixedVideoView.start();
            }
        });

        /*
            设置播放点击控制
         */

        mVideoPlayIv.setOnClickListener(new View.OnClickListener() {
            // Pressing play uncovers the video by hiding the avatar. Without authVideo only a
            // toast appears.
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GirlInfoAy.this, "girlinfo_play_video");
                if (!TextUtils.isEmpty(userInfo.getString("authVideo"))){
                    mHeadIv.setVisibility(View.GONE);
                    mFixedVideoView.start();
                    mVideoPlayIv.setVisibility(View.GONE);
                }else {
                    ToastUtils.show(GirlInfoAy.this,"ta没有上传视频，去看看别人的哟");
                }
            }
        });

        //视频准备完成
        mFixedVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Loger.e("onPrepared:" + mp);
                mLoadingView.setVisibility(View.GONE);
                // 头像仍显示时暂停播放
                if (mHeadIv.isShown()){
                    mFixedVideoView.pause();
                }
            }
        });

        //缓冲开始/结束时切换loading
        mFixedVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Loger.e("onInfo:" + what);
                switch (what){
                    // Buffering start and end switch the spinner on and off. Returning false
                    // leaves every info code marked as unhandled.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mLoadingView.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mLoadingView.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
        //视频播放结束
        mFixedVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Loger.e("onCompletion:" + mp);
                // Rewinds so the next play starts from the beginning, and brings back the avatar
                // and play button.
                mp.seekTo(0);
                mVideoPlayIv.setVisibility(View.VISIBLE);
                mHeadIv.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
            }
        });



        //错误监听
        mFixedVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Loger.e("onError:" + mp);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                mFixedVideoView.stopPlayback();
                mHeadIv.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mVideoPlayIv.setVisibility(View.VISIBLE);

                return true;
            }
        });
        //点击视频暂停播放
        mFixedVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video pauses it while the avatar stays hidden. Pressing play resumes
                // from the same point.
                mFixedVideoView.pause();
                mVideoPlayIv.setVisibility(View.VISIBLE);
            }
        });

        mNickTv = (TextView) header.findViewById(R.id.tv_nickname);
        mIntruductionTv = (TextView) header.findViewById(R.id.tv_signature);
        mNickTv = (TextView) header.findViewById(R.id.tv_nickname);
        mIsAuthIv = (ImageView) header.findViewById(R.id.iv_auth);
        mNickname = userInfo.getString("nickName") == null ? "" : userInfo.getString("nickName");
        // A missing isAuth becomes "-1". Only "1" shows the badge and the signature line.
        mIsAuth = userInfo.getString("isAuth") == null ? "-1" : userInfo.getString("isAuth");
        mNickTv.setText(mNickname);
        if (mIsAuth.equals("1")){ //认证
            mIsAuthIv.setVisibility(View.VISIBLE);
            mIntruductionTv.setVisibility(View.VISIBLE);
            mIntruductionTv.setText("个性签名:"+userInfo.getString("intruduction"));
        }else{       // 未认证
            mIsAuthIv.setVisibility(View.GONE);
            mIntruductionTv.setVisibility(View.GONE);
        }

        // The bottom bar is hidden when the logged-in user's id equals the response's userId, that
        // is, on one's own profile.
        if (UserModel.getModel().getUser().getUserId() == userInfo.getIntValue("userId")){
            mBottomLl.setVisibility(View.GONE);
        }else {
            mBottomLl.setVisibility(View.VISIBLE);
        }

        mPeopleCityTv = (TextView) header.findViewById(R.id.tv_videoplay_loc);
        mPeopleCityTv.setText("" + userInfo.getString("city"));


        /*******************dynamicInfo ***************************/

        try{
            // A missing dynamicInfo makes this call throw. The exception is caught and treated as
            // having no dynamic, which hides the circle block.
            mDynamicId = dynamicInfo.getString("dynamicId") == null ? "" : dynamicInfo.getString("dynamicId");
        }catch (Exception e){
            e.printStackTrace();
            mDynamicId = "";
        }

        if (!TextUtils.isEmpty(mDynamicId)){


            // Dynamic cover URL built from the user id, dynamicId and dynamicImages, with the same
            // size suffix as the avatar.
            mDynamicImage = "http://files.example:8088/app/user/" + mCurrentUserId + "/dynamic/" + mDynamicId +
                    "/" + dynamicInfo.getString("dynamicImages") + "_400x400.jpg";

            header.findViewById(R.id.rl_circle).setVisibility(View.VISIBLE);
            Loger.debug("服务技能动态头像"+mDynamicImage);
            Picasso.with(this).load(mDynamicImage).placeholder(R.mipmap.common_imgnull_src).
                    fit().centerCrop().error(R.mipmap.common_imgnull_src).into((ImageView) header.findViewById(R.id.iv_circle));

            mTextContentTv = (TextView) header.findViewById(R.id.tv_circle);
            mPublishTimeTv = (TextView) header.findViewById(R.id.tv_circle_time);
            mCircleComNumTv = (TextView) header.findViewById(R.id.tv_circle_commentnum);
            mCirclePraiseNumTv = (TextView) header.findViewById(R.id.tv_circle_praisenum);

            // Concatenating with "" turns a missing value into the text null instead of throwing.
            mTextContentTv.setText(""+dynamicInfo.getString("textContent"));   // 动态文字内容
            mPublishTimeTv.setText(""+dynamicInfo.getString("publishTimeStr"));
            mCircleComNumTv.setText("("+dynamicInfo.getString("dynamicCommentNum")+")");
            mCirclePraiseNumTv.setText("("+dynamicInfo.getString("dynamicPraiseNum")+")");

            mPraiseIv = (ImageView) header.findViewById(R.id.iv_praise); // 点赞状态
            // getIntValue gives 0 when the key is absent, which shows the unpraised icon.
            mPraiseState = dynamicInfo.getIntValue("dynamicIsPraise");
            mPraiseIv.setImageResource(mPraiseState == 0 ? R.mipmap.adapter_mycircle_praise_normalsrc:R.mipmap.adapter_mycircle_praise_checksrc);
            header.findViewById(R.id.rl_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(GirlInfoAy.this, "human_to_circle");

                    // Opens MyCircleAy when the viewed id equals the logged-in user's id, and
                    // OthersCircleAy otherwise. Both receive the id as a String extra.
                    if (String.valueOf(mCurrentUserId).equals(String.valueOf(UserModel.getModel().getUser().getUserId()))) {
                        Intent intent = new Intent(GirlInfoAy.this, MyCircleAy.class);
                        intent.putExtra("user_id", "" + mCurrentUserId);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(GirlInfoAy.this, OthersCircleAy.class);
                        intent.putExtra("user_id", "" + mCurrentUserId);
                        startActivity(intent);
                    }
                }
            });
        } else {
            header.findViewById(R.id.rl_circle).setVisibility(View.GONE);
        }

        Loger.debug("GirlInfo getUserInfo from network " + userInfo.getString("nickName") + " " + mCurrentUserId + " " + mHeadName);
        // 刷新融云用户信息缓存
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(mCurrentUserId, "" + userInfo.getString("nickName"), Uri.parse(mHeadName)));
        return header;
    }


    /**-
     *
     * @param attention 值为"0"或者"1"
     */
    private void postAttention(final String attention) {

        // Skipped while a detail request holds the flag. This method does not set the flag itself.
        if (!mRequestState) {


            showLoadingView();
            // Sends the opposite of the current state: "0" asks to follow by sending "1", and any
            // other value asks to unfollow by sending "0".
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("isAttention",attention.equals("0")?"1":"0")
                    .addParams("userId",mCurrentUserId)
                    .addParams("version", "100");
            HttpUtil.post("attention_addUserAttention", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("postAttention:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1){
                        // Local state flips only on code 1, e.g. "0" becomes "1" and the label
                        // then reads followed. The server's msg is shown either way.
                        mAttentionState = attention.equals("0")?"1":"0";
                        mAttentionIv.setImageResource(mAttentionState.equals("0")? R.mipmap.ic_girlinfo_attention : R.mipmap.ic_had_attention);
                        mAttentionTv.setText(mAttentionState.equals("0")? "关注" : "已关注");
                    }
                    cancelLoadingView();
                    ToastUtils.show(GirlInfoAy.this, data.getString("msg"));
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(GirlInfoAy.this, errorString);
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super closes the activity, so the caller still receives it.
        setResult();
        super.onBackPressed();
    }

    /**
     * No-argument helper that returns mPraiseState under the key result, with result code 115.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("result",mPraiseState);
        setResult(115,intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to UMShareAPI, which needs it to report share
        // outcomes to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The four share targets offered by the share panel opened from the menu.
     */
    private final SHARE_MEDIA[] mShareList = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
    };

    /**
     * Receives the share outcome. Each case shows a toast naming the platform, and success also
     * records an analytics event.
     */
    private UMShareListener umShareListener = new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    Loger.debug( "plat", "platform" + platform );
                    MobclickAgent.onEvent(GirlInfoAy.this, "umshare_ok");
                    ToastUtils.show( GirlInfoAy.this, platform + " 分享成功啦" );

                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ToastUtils.show( GirlInfoAy.this, platform + " 分享失败啦" );
                    if (t != null) {
                        Loger.debug( "throw", "throw:" + t.getMessage() );
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastUtils.show( GirlInfoAy.this, platform + " 分享取消了" );

                }
            };

}
