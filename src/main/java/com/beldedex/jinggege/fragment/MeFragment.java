/*
 * Builds the "me" tab: it shows the cached user profile and balances, refreshes the balances from
 * the server, and opens the wallet, order, album, service application, share, settings and
 * customer-service screens from one click handler. Balance and profile data come from UserModel,
 * and showInfo runs both at view creation and on every onResume. showInfo ends by calling
 * getUserAccount, whose mRequestState flag keeps to one request in flight at a time. While the
 * fragment is resumed, SealAppContext's RefreshDot callback starts a worker thread that posts to
 * the handler, which redraws the album badge from the "mycircle_dot" preference. onPause clears
 * that callback again.
 */
package com.beldedex.jinggege.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.BindPhoneActivity;
import com.beldedex.jinggege.ay.GirlInfoAy;
import com.beldedex.jinggege.ay.MyCircleAy;
import com.beldedex.jinggege.ay.MyWalletActivity;
import com.beldedex.jinggege.ay.OrderCenterAy;
import com.beldedex.jinggege.ay.PersonActivity;
import com.beldedex.jinggege.ay.ServeTypeListAy;
import com.beldedex.jinggege.ay.SettingActivity;
import com.beldedex.jinggege.ay.ShareInviteActivity;
import com.beldedex.jinggege.ay.WafareCenterActivity;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.im.SealAppContext;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.model.MeModel;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.DensityUtils;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class MeFragment extends Fragment {
    /**
     * Fallback context used for analytics, preferences, Picasso and the chat connection.
     * initWidget fills it from the application instance when it is still null.
     */
    protected Context mContext;
    private CircleImageView mUserHeadCiv;
    private ImageView mUserSexIv;
    private TextView mNickNameTv;
    private TextView mFansNumberTv;
    private TextView mCashAccountTv;
    private TextView mGiftAccountTv;
    private TextView mIsApplyNowTv;
    private TextView mAlbumDotTv;
    private TextView mAuthStatusTv;
    AppUserInfo appUserInfo;

    /**
     * True while an account request is pending. Both HTTP callbacks reset it, so a new request can
     * only start after the previous one has answered.
     */
    public boolean mRequestState = false;
    /**
     * Set only by the chat connect callbacks: true on success, false on a bad token or an error.
     * It decides whether the customer-service click connects first.
     */
    private boolean isRongConnect = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_me, container, false);
        // Attaches the click listeners through the ViewBinder. The widget fields are not bound by
        // ButterKnife and are looked up separately in initWidget.
        ButterKnife.bind(this, mView);
        initWidget(mView);//传过来相当于无敌索引  直接findviewbytid

        return mView;
    }

    private void initWidget(View mView) {
        // Must run before showInfo, which needs a context for Picasso and preferences.
        if (null == mContext) {
            mContext = MyApplication.getInstant();
        }
        Loger.debug("MeFragment:" + mContext);

        appUserInfo = UserModel.getModel().getUser();

        mUserHeadCiv = (CircleImageView) mView.findViewById(R.id.iv_head);
        mUserSexIv = (ImageView) mView.findViewById(R.id.iv_user_sex);
        mNickNameTv = (TextView) mView.findViewById(R.id.tv_nickname);
        mFansNumberTv = (TextView) mView.findViewById(R.id.tv_fans_number);
        mCashAccountTv = (TextView) mView.findViewById(R.id.tv_cash_account);
        mGiftAccountTv = (TextView) mView.findViewById(R.id.tv_gift_account);
        mIsApplyNowTv = (TextView) mView.findViewById(R.id.tv_apply_for_dot);
        mAlbumDotTv = (TextView) mView.findViewById(R.id.tv_album_dot);
        mAuthStatusTv = (TextView) mView.findViewById(R.id.tv_apply_for);
        // All widget fields must be assigned before this call, because showInfo writes to them
        // straight away.
        showInfo();
    }

    @OnClick({R.id.rl_wafare, R.id.iv_head, R.id.tv_title_modify, R.id.ll_cash_account, R.id.ll_gift_account, R.id.rl_my_wallet, R.id.rl_order_center, R.id.rl_album, R.id.rl_apply_for, R.id.rl_share, R.id.rl_setting, R.id.rl_customer_service})
    public void onClick(View view) {
        // Every case starts an activity or shows a toast. Most cases also log an analytics event
        // first.
        switch (view.getId()) {
            case R.id.rl_wafare:
                MobclickAgent.onEvent(mContext, "to_my_wafare");
                startActivity(new Intent(getActivity(), WafareCenterActivity.class));
                break;
            case R.id.iv_head:
                Intent infoIntent = new Intent();
                // This extra is passed with the user id's own type. The album case converts the id
                // to a String, and since Intent extras are read back by type, each receiver gets
                // the type it was sent.
                infoIntent.putExtra("user_id", UserModel.getModel().getUser().getUserId());
                infoIntent.setClass(getActivity(), GirlInfoAy.class);
                startActivity(infoIntent);
                break;
            case R.id.tv_title_modify:
                startActivity(new Intent(getActivity(), PersonActivity.class));
                break;
            case R.id.ll_cash_account:
                /* 我的金色 */
                MobclickAgent.onEvent(mContext, "my_wallet");
                Intent cashIntent = new Intent(getActivity(), MyWalletActivity.class);
                // All three balance rows open the same wallet screen and differ only by drawType:
                // "1" from the cash row, "0" from the gift row, "2" from the wallet row.
                cashIntent.putExtra("drawType", "1");
                startActivity(cashIntent);
                break;
            case R.id.ll_gift_account:
                /* 我的银色 */
                MobclickAgent.onEvent(mContext, "my_wallet");
                Intent giftIntent = new Intent(getActivity(), MyWalletActivity.class);
                giftIntent.putExtra("drawType", "0");
                startActivity(giftIntent);
                break;
            case R.id.rl_my_wallet:
                /* 我的钱包 */
                MobclickAgent.onEvent(mContext, "my_wallet");
                Intent walletIntent = new Intent(getActivity(), MyWalletActivity.class);
                walletIntent.putExtra("drawType", "2");
                startActivity(walletIntent);
                break;
            case R.id.rl_order_center:
                /* 订单中心 */
                MobclickAgent.onEvent(mContext, "order_center");
                startActivity(new Intent(getActivity(), OrderCenterAy.class));
                break;
            case R.id.rl_album:
                /* 本人相册 */
                MobclickAgent.onEvent(mContext, "album");
                Intent circleIntent = new Intent(getActivity(), MyCircleAy.class);
                circleIntent.putExtra("user_id", UserModel.getModel().getUser().getUserId() + "");
                startActivity(circleIntent);
                break;
            case R.id.rl_apply_for:
                /* 开始赚钱 */
                MobclickAgent.onEvent(mContext, "apply_for");
                // A null or empty phone number sends the user to phone binding with bindType "1".
                // Only users with a bound phone reach the auth check.
                if (TextUtils.isEmpty(UserModel.getModel().getUser().getPhoneNum())) {
                    // 没有绑定手机
                    Intent toBindIntent = new Intent(getActivity(), BindPhoneActivity.class);
                    toBindIntent.putExtra("bindType", "1");
                    startActivity(toBindIntent);
                } else {
                    // Auth code 2 means the application is under review, so the user only gets a
                    // toast. Any other code opens the service type list, either to apply or to
                    // edit prices.
                    if (UserModel.getModel().getUser().getAuthCode() == 2) {
                        /* 审核中 不可以跳转 */
                        ToastUtils.show(getActivity(), "正在审核");
                    } else {
                        /* 申请 || 修改服务价格 */
                        startActivity(new Intent(getActivity(), ServeTypeListAy.class));
                    }
                }
                break;
            case R.id.rl_share:
                /* 分享 */
                MobclickAgent.onEvent(mContext, "share");
                startActivity(new Intent(getActivity(), ShareInviteActivity.class));
                break;
            case R.id.rl_setting:
                /* 设置 */
                MobclickAgent.onEvent(mContext, "setting");
                // Opened with request code 1 so that the settings screen can return a result to
                // this fragment.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 1);
                break;
            case R.id.rl_customer_service:
                /* 客服 */
                MobclickAgent.onEvent(mContext, "customer_service");
                // RongIM.connect is asynchronous, so the chat below opens without waiting for the
                // connection.
                if (!isRongConnect) {
                    Loger.debug("执行连接融云操作");
                    connect(UserModel.getModel().getUser().getRongToken());
                }
                // 联系客服
                MobclickAgent.onEvent(getActivity(), "to_kefu");
                // Opens a private chat with the fixed target id "100000".
                RongIM.getInstance().startPrivateChat(getActivity(), "100000", "客服竞MM");
                // The counter is stored per user, because the key is "rl_customer_service"
                // followed by the user id. A different account on the same device therefore starts
                // at 0 again.
                int count = PreferencesUtils.getInt(MyApplication.getInstant(), "rl_customer_service" + UserModel.getModel().getUser().getUserId(), 0);
                // The flag is written before the request is sent, so the greeting message goes out
                // at most once per user. It is not retried even if the request fails.
                if (count == 0) {//第一次
                    PreferencesUtils.putInt(MyApplication.getInstant(), "rl_customer_service" + UserModel.getModel().getUser().getUserId(), 1);
                    sendCustomerMsg();
                }
                break;
        }
    }

    /**
     * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
     * built the fragment. That lets WorkThread hand the badge update off its own thread. Any
     * message triggers the same redraw.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int circleNum = 0;
            try {
                circleNum = PreferencesUtils.getInt(mContext, "mycircle_dot", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Loger.debug("MeFragment circleNum" + circleNum);
            // A count of 0 or less hides the badge. A count of 150 shows "99+", and a count of 7
            // shows "7".
            mAlbumDotTv.setVisibility(circleNum <= 0 ? View.GONE : View.VISIBLE);
            mAlbumDotTv.setText(("") + (circleNum > 99 ? "99+" : circleNum));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        showInfo();
        // Same badge logic as the handler. It runs here so the badge is current each time the tab
        // resumes, without waiting for a refresh callback.
        int circleNum = PreferencesUtils.getInt(getActivity(), "mycircle_dot", 0);
        Loger.debug("MeFragment circleNum" + circleNum);
        mAlbumDotTv.setVisibility(circleNum <= 0 ? View.GONE : View.VISIBLE);
        mAlbumDotTv.setText(("") + (circleNum > 99 ? "99+" : circleNum));
        // Registered only between onResume and onPause, so chat events can trigger a badge redraw
        // only while this fragment is resumed.
        SealAppContext.getInstance().setRefreshDot(new SealAppContext.RefreshDot() {
            @Override
            public void refresh() {
                new WorkThread().start();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the callback stops SealAppContext from starting badge updates while the
        // fragment is not resumed.
        SealAppContext.getInstance().setRefreshDot(null);
    }

    private class WorkThread extends Thread {
        @Override
        public void run() {
            // An empty message is enough, because the handler reads everything it needs from
            // preferences.
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    }

    /**
     * The null check covers calls made before onCreateView has assigned the badge view.
     */
    public void cancelMeRedDot() {
        if (mAlbumDotTv != null)
            mAlbumDotTv.setVisibility(View.GONE);
    }

    private void showInfo() {
        // The avatar is resized to 65 dp square (converted to pixels by DensityUtils) and
        // center-cropped. The same image serves as both placeholder and error image.
        AppUserInfo bean = UserModel.getModel().getUser();
        /*头像*/
        Picasso.with(mContext).load(bean.getBigHeadUrl()).placeholder(R.mipmap.common_imgnull_src)
                .resize(DensityUtils.dip2px(mContext, 65), DensityUtils.dip2px(mContext, 65))
                .centerCrop()
                .error(R.mipmap.common_imgnull_src)
                .into(mUserHeadCiv);
        /*昵称*/
        mNickNameTv.setText("" + bean.getNickName());
        /*性别*/
        int sex = PreferencesUtils.getInt(mContext, "sex", 0);
        // The sex comes from the "sex" preference, not from the user object. 0, which is also the
        // default, shows the male icon, and any other value shows the female one.
        mUserSexIv.setImageResource(sex == 0 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);

        /* 粉丝数 */
        String sAgeFormat = getResources().getString(R.string.me_fans_number);
        // Fills the me_fans_number format string with the user's attention count.
        mFansNumberTv.setText(String.format(sAgeFormat, bean.getAttentionCount()));

        /* 金色 */
        mCashAccountTv.setText("" + bean.getCashAccount());
        /* 银色 */
        mGiftAccountTv.setText("" + bean.getCoinAccount());

        // 审核状态: 2正在审核
        if (bean.getAuthCode() == 2) {
            //审核中
            mIsApplyNowTv.setVisibility(View.VISIBLE);
        } else {
            // Only auth code 2 shows the pending-review marker beside the apply row.
            mIsApplyNowTv.setVisibility(View.GONE);
        }

        // -1 and 0 fall through to the same "apply" label, and 1 shows "edit service price". Any
        // other code, including 2, keeps whatever label the view already had.
        switch (bean.getAuthCode()) {
            case -1:
            case 0:
                /*未通过审核*/
                mAuthStatusTv.setText("申请服务赚钱");
                break;
            case 1:
                /* 已通过审核 */
                mAuthStatusTv.setText("修改服务价格");
                break;
        }

        // Each showInfo call tries a server refresh. Called from both initWidget and onResume, the
        // second attempt is skipped while the first is still pending.
        getUserAccount();
    }

    //更新用户消息
    private void getUserAccount() {
        // 请求获取用户信息
        if (!mRequestState) {
            mRequestState = true;
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("version", "100");
            // The callbacks write to the balance TextViews, so they need this fragment's view to
            // still exist when the response arrives.
            HttpUtil.post("account_getUserAccoutInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    mRequestState = false;
                    Loger.debug("GET_USER_ACCOUNT:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    // Only code 1 counts as success. The balances are then read from
                    // data.userAccountInfo, and fastjson's getIntValue gives 0 for a missing key.
                    if (data.getIntValue("code") == 1) {
                        JSONObject data1 = data.getJSONObject("data");
                        JSONObject userAccountInfo = data1.getJSONObject("userAccountInfo");

                        AppUserInfo getAccountBean = UserModel.getModel().getUser();
                        //账户
                        getAccountBean.setCashAccount(userAccountInfo.getIntValue("cashAccount"));
                        getAccountBean.setCoinAccount(userAccountInfo.getIntValue("coinAccount"));
                        // Writes the fresh balances back to the cached user, so the next showInfo
                        // starts from them before its own refresh finishes.
                        UserModel.getModel().saveUser(getAccountBean);
                        mCashAccountTv.setText("" + userAccountInfo.getIntValue("cashAccount"));
                        mGiftAccountTv.setText("" + userAccountInfo.getIntValue("coinAccount"));

                        // Mirrors the balances as strings in MeModel for other screens that read
                        // them.
                        MeModel.getModel().setCash("" + userAccountInfo.getIntValue("cashAccount"));
                        MeModel.getModel().setCoin("" + userAccountInfo.getIntValue("coinAccount"));
                    } else if (TextUtils.equals(data.getString("msg"), "请登录")) {
                        // Reached when the server's msg is "请登录", meaning the session is gone. The
                        // app-wide "LOGIN_OTHER_DEVICE" broadcast lets other components react to
                        // it.
                        BroadcastManager.getInstance(mContext).sendBroadcast("LOGIN_OTHER_DEVICE");
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // Resetting the flag here lets the next showInfo try again after a network
                    // error.
                    mRequestState = false;
                }
            });
        }

    }

    /* 第一次进客服的时候发个消息*/
    private void sendCustomerMsg() {

        PostFormBuilder params = OkHttpUtils.post()
                .addParams("version", "100");
        // The code check has no effect either way. The response is only logged.
        HttpUtil.post("user_sendCustomerMessage", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("SEND_CUSTOMER_MESSAGE:" + responseString);
                JSONObject data = JSON.parseObject(responseString);
                if (data.getIntValue("code") == 1) {
                } else {
                }
            }

            @Override
            public void onFailure(String errorString, String responseString) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the binder's unbind, which leaves the click listeners attached to the old views.
        ButterKnife.unbind(this);
    }

    /**
     * 连接融云.
     *
     * @param token
     */
    private void connect(String token) {
        // Connects only when the current process name equals the package name, that is, only in
        // the app's main process.
        if (mContext.getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(mContext.getApplicationContext()))) {

            // The token comes from the cached user. Each callback records the outcome in
            // isRongConnect, which the next customer-service click reads.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    isRongConnect = false;
                    Loger.debug("Token 有误");
                }

                @Override
                public void onSuccess(String userid) {
                    Loger.debug("LoginActivity", "--onSuccess" + userid);
                    isRongConnect = true;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Loger.debug("LoginActivity", "--onError" + errorCode);
                    isRongConnect = false;
                }
            });
        }
    }
}
