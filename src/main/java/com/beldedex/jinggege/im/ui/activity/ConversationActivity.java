/*
 * Hosts one IM conversation screen and the order and challenge banners shown above it. The
 * conversation type and target id come from the launch URI, and enterFragment can replace them
 * later when a broadcast or a reconnect arrives. The banners are drawn by initCacheData from three
 * JSON strings in preferences: the order, the service price and the challenge. Server calls
 * rewrite those strings and then call initCacheData again, so the preferences act as the shared
 * state between network callbacks and rendering. Button handlers post order and challenge actions,
 * and the mRequestState flag allows only one of these posts at a time.
 */
package com.beldedex.jinggege.im.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.ArrangeAy;
import com.beldedex.jinggege.ay.GirlInfoAy;
import com.beldedex.jinggege.ay.GiveGiftAy;
import com.beldedex.jinggege.ay.GoldGetAy;
import com.beldedex.jinggege.ay.LoginActivity;
import com.beldedex.jinggege.ay.MainActivity;
import com.beldedex.jinggege.ay.RefundAy;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.db.DaoWafareInfo;
import com.beldedex.jinggege.db.DaoWafareInfoDao;
import com.beldedex.jinggege.im.SealAppContext;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.im.server.utils.OperationRong;
import com.beldedex.jinggege.im.server.widget.DialogWithYesOrNoUtils;
import com.beldedex.jinggege.im.server.widget.LoadDialog;
import com.beldedex.jinggege.im.ui.widget.LoadingDialog;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widgetutils.CircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own touch listener only so the gift button can be dragged; onTouch treats a
 * short horizontal move as a tap.
 */
public class ConversationActivity extends BaseAy implements View.OnTouchListener {

    /**
     * Tag for the Log calls in reconnect; the other debug output goes through Loger.
     */
    private String TAG = ConversationActivity.class.getSimpleName();
    /**
     * Message codes for mHandler: the typing listener posts them and the handler callback switches
     * on them to set the title.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";

    /**
     * Parsed from the last path segment of the launch URI and replaced by enterFragment. It stays
     * null if initWidget returns early, which is why setActionBarTitle checks for null.
     */
    private Conversation.ConversationType mConversationType;
    /**
     * The member providers registered in initWidget store their callbacks here. Each provider call
     * overwrites the one stored before it.
     */
    private RongIM.IGroupMemberCallback mMentionMemberCallback;
    private RongCallKit.OnGroupMembersResult mCallMemberResult;
    /**
     * fromWay starts as "0". initWidget overwrites it with the from_way query parameter and then
     * with the value read back from preferences.
     */
    private String mTargetId, title, fromWay = "0";
    /**
     * Set only by enterFragment. While it is null, enterSettingActivity reads the target from the
     * first fragment in the manager instead.
     */
    private ConversationFragment fragment;
    private Handler mHandler;
    private LoadingDialog mDialog;
    /**
     * Set in isPushMessage when the launch URI carries isFromPush=true.
     */
    private boolean isFromPush = false;

    /**
     * Raw JSON read from preferences, where an empty string means nothing is cached. The keys are
     * "order_message" plus the target id, "default_order_in_chat" plus the target id, and
     * "match_message" plus the target id plus the current user id. initCacheData reloads all
     * three, and onClick parses them on every click.
     */
    private String orderCacheData = "";
    private String matcCacheData = "";
    private String serveCacheData = "";

    /**
     * ButterKnife binds these views from activity_conversation. rl_default is the order or service
     * banner, rl_wafare is the challenge banner, rl_nomoney is the low-balance prompt and
     * rl_try_wafare is the retry prompt.
     */
    @Bind(R.id.rl_default)
    RelativeLayout mTopOrderRl;
    @Bind(R.id.ll_order_time)
    LinearLayout mOrderTimeLl;
    @Bind(R.id.tv_comments_date)
    TextView mCommentsDateTv;
    @Bind(R.id.tv_comments_round)
    TextView mCommentsRoundTv;
    @Bind(R.id.iv_order_state)
    ImageView mOrderStateIv;
    @Bind(R.id.ic_game_type)
    ImageView mGameTypeIv;
    @Bind(R.id.tv_game_name)
    TextView mGameNameTv;
    @Bind(R.id.tv_game_price)
    TextView mGamePriceTv;
    @Bind(R.id.tv_order_complete)
    TextView mOrderCompleteTv;
    @Bind(R.id.tv_order_state)
    TextView mOrderStateTv;
    @Bind(R.id.rl_nomoney)
    RelativeLayout mNoMoneyRl;
    @Bind(R.id.tv_nomoney_balance)
    TextView mNoMoneyBalanceTv;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.iv_right)
    ImageView mRightIV;
    @Bind(R.id.iv_gift_bt)
    ImageView mGiftIV;
    /**
     * Shown by confirmChallege after a confirmed loss when this user was the challenger. It is
     * hidden by imb_try_close, by a successful initiateWafare, or when initiateWafare gets an
     * empty match id.
     */
    @Bind(R.id.rl_try_wafare)
    RelativeLayout mTryWafareRl;
    @Bind(R.id.rl_wafare)
    RelativeLayout mTopWafareRl;
    @Bind(R.id.tv_wafare_game_coin)
    TextView mWafareCoinTv;
    @Bind(R.id.tv_wafare_game_area)
    TextView mWafareAreaTv;
    @Bind(R.id.tv_wafare_one)
    TextView mWafareOneTv;
    @Bind(R.id.tv_wafare_two)
    TextView mWafareTwoTv;
    @Bind(R.id.tv_wafare_three)
    TextView mWafareThreeTv;

    /**
     * Filled by getIMUserInfo from the server response; all three stay null until that call
     * succeeds. orNotChallege uses currentNick in its loss prompt.
     */
    String currentId;// 对方用户id
    String currentNick;// 对方昵称
    String currentAvatar;// 对方头像地址

    /**
     * mWafareInfo holds the peer's published challenge. initWidget creates it empty,
     * getUserMatchInfo may replace it with a database row whose userId equals mTargetId, and the
     * match response then overwrites its fields. initCacheData shows the challenge banner from it
     * whenever its matchId is non-empty.
     */
    private DaoWafareInfoDao mWafareInfoDao;
    private List<DaoWafareInfo> usersWafare;
    private DaoWafareInfo mWafareInfo;


    /**
     * The layout must contain every bound view and the R.id.conversation container that
     * enterFragment fills with the chat fragment.
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_conversation);
    }

    /**
     * Reads the target from the launch URI, hides every optional control, then re-shows them by
     * conversation type. After that it registers the permission listener, the typing listener, the
     * member providers and the broadcast receivers. All of these are global registrations that
     * onDestroy clears. Its final step captures the screen size used to clamp the dragged gift
     * button.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initWidget() {
        mDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        // With no data URI nothing below runs: no type, no handler, no listeners.
        // setActionBarTitle and the typing callback cope with this only because they check their
        // inputs first.
        if (intent == null || intent.getData() == null)
            return;
        mTargetId = intent.getData().getQueryParameter("targetId");//获取targetId，从而得到历史消息。
        Loger.debug("onCreate" + mTargetId);
        mConversationType = Conversation.ConversationType.valueOf(intent.getData()//获取Type，从而得到历史消息。
                .getLastPathSegment().toUpperCase(Locale.getDefault()));
        title = intent.getData().getQueryParameter("title");
        fromWay = intent.getData().getQueryParameter("from_way");

        if (!TextUtils.equals("null", fromWay) || !TextUtils.isEmpty(fromWay) || fromWay != null) {
            Loger.debug("fromWay befor: " + fromWay);
            PreferencesUtils.putString(ConversationActivity.this, "from_way", fromWay);

        }

        // fromWay is re-read from the "from_way" preference with default "0", so the rest of the
        // class uses the stored copy rather than the raw query value.
        fromWay = PreferencesUtils.getString(ConversationActivity.this, "from_way", "0");
        Loger.debug("fromWay after: " + fromWay);

        // Sets a first title from the URI data. getIMUserInfo or getGroups may replace it once
        // their response arrives.
        setActionBarTitle(mConversationType, mTargetId);
        // This object must exist before getUserMatchInfo and initCacheData run below, because both
        // read or write its fields.
        mWafareInfo = new DaoWafareInfo();
        // Registers the receivers for gift, order and match messages; onDestroy removes the same
        // three actions.
        refreshUIListener();

        // Every optional control starts hidden, and each branch below turns on only the controls
        // its conversation type uses.
        mRightIV.setVisibility(View.GONE);
        mRightIV.setClickable(false);
        mGiftIV.setVisibility(View.GONE);
        mTopOrderRl.setVisibility(View.GONE);
        mTopWafareRl.setVisibility(View.GONE);
        mOrderStateIv.setVisibility(View.GONE);
        // A group gets the group menu icon and no banners; getGroups then fetches the group name
        // for the title.
        if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            mRightIV.setImageResource(R.drawable.icon2_menu);
            mRightIV.setVisibility(View.VISIBLE);
            mRightIV.setClickable(true);
            mGiftIV.setVisibility(View.GONE);
            mTopOrderRl.setVisibility(View.GONE);
            mTopWafareRl.setVisibility(View.GONE);

            getGroups(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            getUserMatchInfo();

            mRightIV.setImageResource(R.drawable.icon1_menu);
            mRightIV.setVisibility(View.VISIBLE);
            mRightIV.setClickable(true);
            mGiftIV.setVisibility(View.VISIBLE);
            mTopOrderRl.setVisibility(View.VISIBLE);
            initCacheData();
            getIMUserInfo(mTargetId);
            // The target id 100000 gets no menu, gift button or banners, and its conversation is
            // pinned to the top of the list. initCacheData also hides everything for this id, so
            // both paths agree.
            if (TextUtils.equals(mTargetId, "100000")) {
                mRightIV.setVisibility(View.GONE);
                mRightIV.setClickable(false);
                mGiftIV.setVisibility(View.GONE);
                mTopOrderRl.setVisibility(View.GONE);
                mTopWafareRl.setVisibility(View.GONE);
                mOrderStateIv.setVisibility(View.GONE);
                Loger.debug("走了1");
                OperationRong.setConversationTop(this, Conversation.ConversationType.PRIVATE, mTargetId, true);
            }
        } else {
            mRightIV.setVisibility(View.GONE);
            mRightIV.setClickable(false);
            mGiftIV.setVisibility(View.GONE);
            mTopOrderRl.setVisibility(View.GONE);
            mTopWafareRl.setVisibility(View.GONE);
        }

        // IM kit permission requests are handled per permission. A permission that needs a
        // rationale is requested again directly. The first one that does not need a rationale
        // shows a dialog when it is denied, and its confirm button requests it again. The loop
        // then stops at that permission whether it was granted or not. For example, with [A, B]
        // where A needs a rationale and B is denied without one, A is requested and a dialog
        // appears for B.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                @Override
                public void onPermissionRequest(String[] permissions, int requestCode) {
                    for (String permission : permissions) {
                        if (ConversationActivity.this.shouldShowRequestPermissionRationale(permission)) {
                            requestPermissions(new String[]{permission}, requestCode);
                        } else {
                            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                new AlertDialog.Builder(ConversationActivity.this)
                                        .setMessage("你需要在设置里打开以下权限:" + permission)
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                requestPermissions(new String[]{permission}, requestCode);
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .create()
                                        .show();
                            }
                            break;
                        }
                    }
                }
            });
        }


        // The handler is built on the calling thread's looper. The typing callback therefore
        // updates mTitleTv by posting messages to it instead of touching the view directly.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        setActionBarTitle(mConversationType, mTargetId);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        mTitleTv.setText("对方正在输入...");
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        mTitleTv.setText("对方正在讲话...");
                        break;
                }
                return true;
            }
        });
        //注册实时监听输入状态的 listener
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {
                    //count表示当前会话中正在输入的用户数量
                    int count = typingStatusSet.size();
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())) {
                            //显示“对方正在输入...”
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            //显示“对方正在讲话...”
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });

        // Adds this activity to the shared stack that popAllActivity closes; onDestroy takes it
        // off again.
        SealAppContext.getInstance().pushActivity(this);

        /**
         * 设置群成员提供者（@群成员的时候需要）。
         */
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {

            @Override
            public void getGroupMembers(String groupId, final RongIM.IGroupMemberCallback callback) {
                getGroupMembersForMention();
                mMentionMemberCallback = callback;
            }
        });
        /**
         * 设置通话用的群成员的provider。
         */
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(String groupId, RongCallKit.OnGroupMembersResult result) {
                // Returns no member list at once; only the result callback is kept.
                getGroupMembersForCall();
                mCallMemberResult = result;
                return null;
            }
        });
        // The screen size captured here is the bound onTouch uses to keep the dragged gift button
        // fully on screen.
        mGiftIV.setOnTouchListener(this);
        Display dis = getWindowManager().getDefaultDisplay();
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();
    }

    @Override
    public void initData() {

    }

    /**
     * Redraws both banners from preferences. It first fills the challenge banner from mWafareInfo,
     * then lets initMatchCache override it from the challenge cache. After that it shows the order
     * banner from the order cache, or the service banner from the service cache when there is no
     * order. initMatchCache can remove the challenge cache and call this method again, but the
     * second pass finds no cache and does not recurse further.
     */
    private void initCacheData() {
        Loger.debug("initCacheData" + mTargetId);
        if (!TextUtils.equals(mTargetId, "100000")) {
            orderCacheData = PreferencesUtils.getString(ConversationActivity.this, "order_message" + mTargetId, "");
            serveCacheData = PreferencesUtils.getString(ConversationActivity.this, "default_order_in_chat" + mTargetId, "");
            // The key includes the current user id, so two accounts on one device keep separate
            // challenge caches for the same peer.
            matcCacheData = PreferencesUtils.getString(ConversationActivity.this, "match_message" + mTargetId + UserModel.getModel().getUser().getUserId(), "");
            Loger.debug("orderCacheData" + orderCacheData);
            Loger.debug("matcCacheData" + matcCacheData);
            Loger.debug("serveCacheData" + serveCacheData);
            // Shows the peer's published challenge with a single "发起挑战" button even when no
            // challenge cache exists; initMatchCache decides afterwards whether it stays.
            if (mWafareInfo != null && !TextUtils.isEmpty(mWafareInfo.getMatchId())) {
                mTopWafareRl.setVisibility(View.VISIBLE);
                mWafareCoinTv.setText("约战奖励:" + mWafareInfo.getRewardCoin() + "金币");
                String mGameZone = "";
                // Game zone "1" selects the QQ label. Every other value, including empty or null,
                // selects the 微信 label.
                if (TextUtils.equals(mWafareInfo.getGameZone(), "1")) {
                    mGameZone = "QQ";
                } else {
                    mGameZone = "微信";
                }
                mWafareAreaTv.setText("约战平台:" + mGameZone);
                mWafareOneTv.setText("发起挑战");
            }
            initMatchCache();
            // An order cache takes priority over the service cache, and with neither cache the
            // order banner stays hidden.
            if (TextUtils.isEmpty(orderCacheData)) {
                if (!TextUtils.isEmpty(serveCacheData)) {
                    mTopOrderRl.setVisibility(View.VISIBLE);
                    mOrderTimeLl.setVisibility(View.GONE);
                    mOrderStateIv.setVisibility(View.GONE);
                    initServeCache();
                } else {
                    mTopOrderRl.setVisibility(View.GONE);
                    mOrderStateIv.setVisibility(View.GONE);
                }
            } else {
                mTopOrderRl.setVisibility(View.VISIBLE);
                mOrderTimeLl.setVisibility(View.VISIBLE);
                initOrderCache();
            }
        } else {
            Loger.debug("走了2");
            mTopOrderRl.setVisibility(View.GONE);
            mTopWafareRl.setVisibility(View.GONE);
            mOrderStateIv.setVisibility(View.GONE);
            mGiftIV.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the banner with the peer's service price instead of an order. The price text is price
     * + "元/" + timeNum + timeUnit, so price "20", timeNum "1" and timeUnit "h" give "20元/1h".
     */
    private void initServeCache() {
        Loger.debug("initServeCache");
        JSONObject serveCacheJson = JSONObject.parseObject(serveCacheData);
        // The icon is loaded from the server's serve path plus the icon field, cropped to a
        // circle, with the placeholder image shown while loading and on error.
        Picasso.with(ConversationActivity.this)
                .load("http://files.example:8088/app/system/serve/" + serveCacheJson.getString("icon"))
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .transform(new CircleTransform())
                .into(mGameTypeIv);
        mGameNameTv.setText(serveCacheJson.getString("serveItemName"));
        mGamePriceTv.setVisibility(View.VISIBLE);
        mGamePriceTv.setText(serveCacheJson.getString("price")
                + "元/" + serveCacheJson.getString("timeNum")
                + serveCacheJson.getString("timeUnit"));

        mOrderCompleteTv.setVisibility(View.VISIBLE);
        mOrderStateTv.setVisibility(View.GONE);
        // onClick picks its action from this label's text, so the string resource has to read
        // exactly as one of the literals in that switch.
        mOrderCompleteTv.setText(R.string.order_status_yue);
        // A challenge cache whose status is neither "-1" nor "2" hides the order banner here,
        // leaving only the challenge banner. With status "-1" or "2" both banners stay visible.
        if (!TextUtils.isEmpty(matcCacheData)) {
            JSONObject matchCache = JSONObject.parseObject(matcCacheData);
            if (!TextUtils.equals(matchCache.getString("status"), "-1") &&
                    !TextUtils.equals(matchCache.getString("status"), "2")) {
                mTopOrderRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows an order that is in progress, or drops the order cache when its status has no banner.
     * An empty status, or status "1", "4", "5" or "6", removes the cache and falls back to the
     * service banner, or to no banner. Statuses "2" and "3" fill the order details with different
     * state icons. Any other status keeps the banner with its labels hidden.
     */
    private void initOrderCache() {
        JSONObject orderCacheJson = JSONObject.parseObject(orderCacheData);
        mGamePriceTv.setVisibility(View.GONE);
        mOrderCompleteTv.setVisibility(View.GONE);
        mOrderStateTv.setVisibility(View.GONE);
        if (TextUtils.isEmpty(orderCacheJson.getString("orderStatus"))) {
            PreferencesUtils.removeOne(ConversationActivity.this, "order_message" + mTargetId);
            mOrderStateIv.setVisibility(View.GONE);
            mTopOrderRl.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(serveCacheData)) {
                mTopOrderRl.setVisibility(View.VISIBLE);
                mOrderTimeLl.setVisibility(View.GONE);
                mOrderStateIv.setVisibility(View.GONE);
                initServeCache();
            } else {
                mTopOrderRl.setVisibility(View.GONE);
                mOrderStateIv.setVisibility(View.GONE);
            }
        } else {
            Loger.debug("OrderCache" + orderCacheJson.getString("orderStatus"));
            // The empty check above covers a null status, which matters because a switch on a null
            // String throws NullPointerException.
            switch (orderCacheJson.getString("orderStatus")) {
                case "1":
                case "4":
                case "5":
                case "6":
                    PreferencesUtils.removeOne(ConversationActivity.this, "order_message" + mTargetId);
                    mOrderStateIv.setVisibility(View.GONE);
                    mTopOrderRl.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(serveCacheData)) {
                        mTopOrderRl.setVisibility(View.VISIBLE);
                        mOrderTimeLl.setVisibility(View.GONE);
                        mOrderStateIv.setVisibility(View.GONE);
                        initServeCache();
                    } else {
                        mTopOrderRl.setVisibility(View.GONE);
                        mOrderStateIv.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    // The challenge banner stays only when the challenge cache status is "-1" or
                    // "2". initMatchCache applies the mirror rule to the order banner, so both
                    // banners show only when both caches hold one of these states.
                    if (!TextUtils.isEmpty(matcCacheData)) {
                        JSONObject matchCache = JSONObject.parseObject(matcCacheData);
                        if (!TextUtils.equals(matchCache.getString("status"), "-1") &&
                                !TextUtils.equals(matchCache.getString("status"), "2")) {
                            mTopWafareRl.setVisibility(View.GONE);
                        }
                    } else {
                        mTopWafareRl.setVisibility(View.GONE);
                    }
                    initEffectiveOrderInfo(orderCacheJson);

                    mOrderStateIv.setVisibility(View.VISIBLE);
                    mOrderStateIv.setImageResource(R.mipmap.ic_chat_order_first);
                    mOrderStateTv.setVisibility(View.GONE);

                    // The user id is compared as a string, with "" + id turning the numeric id
                    // into text. When the order's userId is the current user, the action label
                    // stays hidden.
                    if (!TextUtils.equals(orderCacheJson.getString("userId"), "" + UserModel.getModel().getUser().getUserId())) {
                        mOrderCompleteTv.setVisibility(View.VISIBLE);
                        mOrderCompleteTv.setText(R.string.order_status_get);
                    }
                    break;
                case "3":
                    if (!TextUtils.isEmpty(matcCacheData)) {
                        JSONObject matchCache = JSONObject.parseObject(matcCacheData);
                        if (!TextUtils.equals(matchCache.getString("status"), "-1") &&
                                !TextUtils.equals(matchCache.getString("status"), "2")) {
                            mTopWafareRl.setVisibility(View.GONE);
                        }
                    } else {
                        mTopWafareRl.setVisibility(View.GONE);
                    }
                    initEffectiveOrderInfo(orderCacheJson);

                    mOrderStateIv.setVisibility(View.VISIBLE);
                    mOrderStateIv.setImageResource(R.mipmap.ic_chat_order_second);
                    // For the party whose id differs from the order's userId, status "3" shows two
                    // labels: order_status_fund on the state label and order_status_pay on the
                    // action label.
                    if (!TextUtils.equals(orderCacheJson.getString("userId"), "" + UserModel.getModel().getUser().getUserId())) {
                        mOrderStateTv.setVisibility(View.VISIBLE);
                        mOrderCompleteTv.setVisibility(View.VISIBLE);
                        mOrderStateTv.setText(R.string.order_status_fund);
                        mOrderCompleteTv.setText(R.string.order_status_pay);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads the challenge cache into matcCacheData and draws the challenge banner from it. A
     * null parse result, or any exception, falls back to the published challenge in mWafareInfo.
     * The banner is then shown only when that challenge has a matchId.
     */
    private void initMatchCache() {
        matcCacheData = PreferencesUtils.getString
                (ConversationActivity.this, "match_message" + mTargetId + UserModel.getModel().getUser().getUserId(), "");
        try {
            JSONObject matchCacheJson = JSONObject.parseObject(matcCacheData);
            if (matchCacheJson == null) {
                mTopWafareRl.setVisibility(View.GONE);
                if (mWafareInfo != null && !TextUtils.isEmpty(mWafareInfo.getMatchId())) {
                    mTopWafareRl.setVisibility(View.VISIBLE);
                    mWafareTwoTv.setVisibility(View.GONE);
                    mWafareThreeTv.setVisibility(View.GONE);
                    mWafareCoinTv.setText("约战奖励:" + mWafareInfo.getRewardCoin() + "金币");
                    String mGameZone = "";
                    if (TextUtils.equals(mWafareInfo.getGameZone(), "1")) {
                        mGameZone = "QQ";
                    } else {
                        mGameZone = "微信";
                    }
                    mWafareAreaTv.setText("约战平台:" + mGameZone);
                    mWafareOneTv.setText("发起挑战");
                }
            } else {
                mTopWafareRl.setVisibility(View.VISIBLE);
                mWafareCoinTv.setText("约战奖励:" + matchCacheJson.getString("rewardCoin") + "金币");
                String mGameZone = "";
                if (TextUtils.equals(matchCacheJson.getString("gameZone"), "1")) {
                    mGameZone = "QQ";
                } else {
                    mGameZone = "微信";
                }
                mWafareAreaTv.setText("约战平台:" + mGameZone);
                mWafareTwoTv.setVisibility(View.GONE);
                mWafareThreeTv.setVisibility(View.GONE);
                // Status "-1" shows accept and refuse buttons to the challenged side (isChallenger
                // "0") or a cancel button to the challenger. Status "2" shows three result
                // buttons. Statuses "0", "1" and "3" drop the cache and redraw. A missing status
                // makes this String switch throw, and the catch below handles that like an
                // unreadable cache.
                switch (matchCacheJson.getString("status")) {
                    case "-1":
                        // The order banner is hidden unless the order cache status is "2" or "3",
                        // so an active challenge wins over a service-price banner.
                        if (!TextUtils.isEmpty(orderCacheData)) {
                            JSONObject orderCache = JSONObject.parseObject(orderCacheData);
                            if (!TextUtils.equals(orderCache.getString("orderStatus"), "2") &&
                                    !TextUtils.equals(orderCache.getString("orderStatus"), "3")) {
                                mTopOrderRl.setVisibility(View.GONE);
                            }
                        } else {
                            mTopOrderRl.setVisibility(View.GONE);
                        }
                        if (TextUtils.equals(matchCacheJson.getString("isChallenger"), "0")) {
                            mWafareTwoTv.setVisibility(View.VISIBLE);
                            mWafareOneTv.setText(R.string.accept_wafare);
                            mWafareTwoTv.setText(R.string.refuse_wafare);

                        } else {
                            mWafareOneTv.setText(R.string.cancel_wafare);
                        }
                        break;
                    case "2":
                        if (!TextUtils.isEmpty(orderCacheData)) {
                            JSONObject orderCache = JSONObject.parseObject(orderCacheData);
                            if (!TextUtils.equals(orderCache.getString("orderStatus"), "2") &&
                                    !TextUtils.equals(orderCache.getString("orderStatus"), "3")) {
                                mTopOrderRl.setVisibility(View.GONE);
                            }
                        } else {
                            mTopOrderRl.setVisibility(View.GONE);
                        }
                        mWafareTwoTv.setVisibility(View.VISIBLE);
                        mWafareThreeTv.setVisibility(View.VISIBLE);
                        mWafareOneTv.setText("我输了");
                        mWafareTwoTv.setText("我赢了");
                        mWafareThreeTv.setText("没有打");
                        break;
                    case "0":
                    case "1":
                    case "3":
                        Loger.debug("status+:" + matchCacheJson.getString("status"));
                        // After this removal the recursive initCacheData finds an empty challenge
                        // cache and takes the null branch, which ends the recursion.
                        PreferencesUtils.removeOne(ConversationActivity.this, "match_message" + mTargetId + UserModel.getModel().getUser().getUserId());
                        initCacheData();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mTopWafareRl.setVisibility(View.GONE);
            if (mWafareInfo != null && !TextUtils.isEmpty(mWafareInfo.getMatchId())) {
                mTopWafareRl.setVisibility(View.VISIBLE);
                mWafareTwoTv.setVisibility(View.GONE);
                mWafareThreeTv.setVisibility(View.GONE);
                mWafareCoinTv.setText("约战奖励:" + mWafareInfo.getRewardCoin() + "金币");
                String mGameZone = "";
                if (TextUtils.equals(mWafareInfo.getGameZone(), "1")) {
                    mGameZone = "QQ";
                } else {
                    mGameZone = "微信";
                }
                mWafareAreaTv.setText("约战平台:" + mGameZone);
                mWafareOneTv.setText("发起挑战");
            }
        }
    }

    /**
     * Fills the banner for an order in progress. The rounds text is serveTime × timeNum followed
     * by timeUnit: serveTime "2", timeNum "3" and timeUnit "h" give "6h". Both counts must be
     * integer strings, otherwise Integer.valueOf throws NumberFormatException out to the caller.
     */
    private void initEffectiveOrderInfo(JSONObject orderCacheJson) {
        Picasso.with(ConversationActivity.this)
                .load("http://files.example:8088/app/system/serve/" + orderCacheJson.getString("icon"))
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .transform(new CircleTransform())
                .into(mGameTypeIv);
        mCommentsDateTv.setText("" + orderCacheJson.getString("serveBeginTimeStr"));
        mGameNameTv.setText("" + orderCacheJson.getString("serveItemName"));
        mCommentsRoundTv.setText(Integer.valueOf(orderCacheJson.getString("serveTime"))
                * Integer.valueOf(orderCacheJson.getString("timeNum"))
                + orderCacheJson.getString("timeUnit"));
    }
//判断启动方式：推送或正常进入，
//若推送消息判断是否在后台运行，非运行则先建立连接，进入聊天主页面；
//若是系统消息则调到主页。。

    private void isPushMessage(Intent intent) {
        // With isFromPush=true the screen always reconnects first. With any other isFromPush value
        // it reconnects only when disconnected and sends system conversations to MainActivity.
        // Without the parameter, a disconnected client reconnects after 300 ms, and a connected
        // one opens the chat at once.
        if (intent == null || intent.getData() == null)
            return;
        //push或通知过来
        if (intent.getData().getScheme().equals("rong")
                && intent.getData().getQueryParameter("isFromPush") != null) {
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                if (mDialog != null && !mDialog.isShowing()) {
                    LoadDialog.show(ConversationActivity.this);
                }
                isFromPush = true;
                enterActivity();

            } else {//程序切到后台，收到消息后点击进入
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                    if (mDialog != null && !mDialog.isShowing()) {
                        LoadDialog.show(ConversationActivity.this);
                    }
                    // A system conversation is never opened here: MainActivity starts with the
                    // systemconversation flag, and every stacked activity, this one included, is
                    // closed.
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intent1 = new Intent(ConversationActivity.this, MainActivity.class);
                        intent1.putExtra("systemconversation", true);
                        startActivity(intent1);
                        SealAppContext.getInstance().popAllActivity();
                    } else {
                        enterActivity();
                    }
                } else {
                    if (intent.getData().getPath().contains("conversation/system")) {
                        Intent intent1 = new Intent(ConversationActivity.this, MainActivity.class);
                        intent1.putExtra("systemconversation", true);
                        startActivity(intent1);
                        SealAppContext.getInstance().popAllActivity();
                    } else {
                        enterFragment(mConversationType, mTargetId);
                    }
                }
            }
        } else {
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                if (mDialog != null && !mDialog.isShowing()) {
                    LoadDialog.show(ConversationActivity.this);
                }
                // Waits 300 ms on a new main-thread handler before reconnecting; the loading
                // dialog stays up in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterActivity();
                    }
                }, 300);

            } else {
                enterFragment(mConversationType, mTargetId);
            }
        }
    }

    /**
     * Without a stored IM token the user is sent to LoginActivity and the activity stack is
     * cleared. Otherwise reconnect opens the chat once the connect attempt returns.
     */
    private void enterActivity() {
        if (TextUtils.isEmpty(UserModel.getModel().getUser().getRongToken())) {
            Loger.debug("ConversationActivity push", "push2");
            startActivity(new Intent(ConversationActivity.this, LoginActivity.class));
            SealAppContext.getInstance().popAllActivity();
        } else {
            Loger.debug("ConversationActivity push", "push3");
            reconnect(UserModel.getModel().getUser().getRongToken());
        }
    }

    //建立连接，初始化IM内容提供者
    private void reconnect(String token) {
        // Success and error both dismiss the loading dialog and open the fragment, so the chat
        // appears even after a failed connect. A token reported as incorrect is only logged.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "---onTokenIncorrect--");
            }

            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "---onSuccess--" + s);
                Loger.debug("ConversationActivity push", "push4");
                if (mDialog != null)
                    LoadDialog.dismiss(ConversationActivity.this);
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e(TAG, "---onError--" + e);
                if (mDialog != null)
                    LoadDialog.dismiss(ConversationActivity.this);
                enterFragment(mConversationType, mTargetId);

            }
        });
    }

    /**
     * Rebuilds the chat for the given type and target and stores both in the fields that the cache
     * keys and click handlers read. A finishing activity is left alone. The header is then set up
     * by target: id 100000 gets no extras, ids starting with "r" are treated as groups, and any
     * other id loads the peer name and the banners.
     */
    private void enterFragment(Conversation.ConversationType mTheConversationType, String mTheTargetId) {
        if (this == null || this.isFinishing()) {
            return;
        }
        Loger.debug("fromWay" + fromWay);
        Loger.debug("enterFragment:" + mTheTargetId + "==mTheConversationType:" + mTheConversationType);
        mConversationType = mTheConversationType;
        mTargetId = mTheTargetId;
        fragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mTheConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTheTargetId).build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conversation, fragment);
        // commitAllowingStateLoss lets broadcast receivers and connect callbacks swap the fragment
        // even after the activity state was saved, where a plain commit throws
        // IllegalStateException.
        transaction.commitAllowingStateLoss();
        mRightIV.setImageResource(R.drawable.icon1_menu);
        if (TextUtils.equals(mTheTargetId, "100000")) {
            mTitleTv.setText("客服竞MM");
            mRightIV.setVisibility(View.GONE);
            mRightIV.setClickable(false);
            mGiftIV.setVisibility(View.GONE);
            mTopOrderRl.setVisibility(View.GONE);
            mTopWafareRl.setVisibility(View.GONE);
            mOrderStateIv.setVisibility(View.GONE);
            OperationRong.setConversationTop(this, Conversation.ConversationType.PRIVATE, mTargetId, true);
        } else if (mTheTargetId.startsWith("r")) {
            mRightIV.setImageResource(R.drawable.icon2_menu);
            getGroups(mTheTargetId);
            mGiftIV.setVisibility(View.GONE);
            mTopOrderRl.setVisibility(View.GONE);
            mTopWafareRl.setVisibility(View.GONE);
            mOrderStateIv.setVisibility(View.GONE);
        } else {
            getIMUserInfo(mTheTargetId);
            initCacheData();
        }
    }

    /**
     * 设置 actionbar title
     *
     * @param conversationType 会话类型 {@link io.rong.imlib.model.Conversation.ConversationType}
     * @param targetId         对方 id
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType, String targetId) {
        // Chooses the title source by conversation type. Group, discussion and public service
        // titles may arrive later through callbacks, and chat rooms use the title query parameter
        // as given.
        if (conversationType == null)
            return;
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            setGroupActionBar(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            setDiscussionActionBar(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            mTitleTv.setText(title);
        } else if (conversationType.equals(Conversation.ConversationType.SYSTEM)) {
            mTitleTv.setText(R.string.de_actionbar_system);
        } else if (conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            setAppPublicServiceActionBar(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            setPublicServiceActionBar(targetId);
        } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            mTitleTv.setText(R.string.main_customer);
        } else {
            mTitleTv.setText(R.string.de_actionbar_sub_defult);
        }
    }

    private void setGroupActionBar(String targetId) {

        // The group name from the URI is used if present, otherwise the raw id until getGroups
        // replaces it.
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        } else {
            mTitleTv.setText(targetId);
        }
    }

    private void setAppPublicServiceActionBar(String targetId) {
        if (targetId != null) {
            // The title changes only when the profile arrives; on error it keeps its previous
            // text.
            RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, targetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
                @Override
                public void onSuccess(PublicServiceProfile publicServiceProfile) {
                    mTitleTv.setText(publicServiceProfile.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    private void setPublicServiceActionBar(String targetId) {

        if (targetId != null) {
            RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, targetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {

                @Override
                public void onSuccess(PublicServiceProfile publicServiceProfile) {
                    mTitleTv.setText(publicServiceProfile.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    private void setDiscussionActionBar(String targetId) {
        if (targetId != null) {
            RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    mTitleTv.setText(discussion.getName());
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // Only NOT_IN_DISCUSSION changes the title and rebuilds the options menu;
                    // other errors leave both as they are.
                    if (e.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                        mTitleTv.setText("不在讨论组中");
                        supportInvalidateOptionsMenu();//会调用onPrepareOptionsMenu
                    }
                }
            });
        } else {
            mTitleTv.setText("讨论组");
        }
    }

    /**
     * The title parameter can hold the literal text "null". In that case the name comes from the
     * IM user cache, and the title is left as it is when the cache has no entry. An empty title
     * shows the target id.
     */
    private void setPrivateActionBar(String targetId) {
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("null")) {
                if (!TextUtils.isEmpty(targetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    if (userInfo != null)
                        mTitleTv.setText(userInfo.getName());
                }
            } else {
                mTitleTv.setText(title);
            }
        } else {
            mTitleTv.setText(targetId);
        }
    }

    private void enterSettingActivity() {
        if (mConversationType != Conversation.ConversationType.PUBLIC_SERVICE
                && mConversationType != Conversation.ConversationType.APP_PUBLIC_SERVICE) {

            // The current target is read from the URI of the fragment that enterFragment put in
            // last, or else of the first fragment, so a UriFragment must sit at index 0.
            UriFragment fragment = this.fragment != null ? this.fragment : (UriFragment) getSupportFragmentManager().getFragments().get(0);
            // Reads the target again from the fragment URI. An empty id shows a toast, but the
            // method still goes on to build the intent.
            mTargetId = fragment.getUri().getQueryParameter("targetId");
            if (TextUtils.isEmpty(mTargetId)) {
                ToastUtils.show(this, "讨论组尚未创建成功");
            }
            Intent intent = null;
            // Groups open GroupDetailActivity. Private chats open GirlInfoAy with user_id as an
            // Integer, so the target id must be numeric or Integer.valueOf throws.
            if (mConversationType == Conversation.ConversationType.GROUP) {
                intent = new Intent(this, GroupDetailActivity.class);
                intent.putExtra("conversationType", Conversation.ConversationType.GROUP);
            } else if (mConversationType == Conversation.ConversationType.PRIVATE) {
                intent = new Intent(this, GirlInfoAy.class);
                intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE);
                intent.putExtra("user_id", Integer.valueOf(mTargetId));
            }
            intent.putExtra("TargetId", mTargetId);

            startActivity(intent);

        } else {
            // Public service targets open the IM kit's own profile screen instead.
            RongIM.getInstance().startPublicServiceProfile(this, mConversationType, mTargetId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The banners are redrawn after every returning activity, for example after a refund or a
        // gift.
        initCacheData();
        if (data != null) {
            switch (resultCode) {
                // Result code 118 redraws the banners once more. Result code 501 closes every
                // stacked activity.
                case 118:
                    Loger.debug("NEED_REFRESH_ORDER");
                    initCacheData();
                    break;
                case 501:
                    SealAppContext.getInstance().popAllActivity();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // These registrations live on library singletons. Clearing them keeps those singletons
        // from calling into, or holding on to, this destroyed activity.
        RongCallKit.setGroupMemberProvider(null);
        RongIM.getInstance().setGroupMembersProvider(null);
        RongIM.getInstance().setRequestPermissionListener(null);
        RongIMClient.setTypingStatusListener(null);
        RongIM.getInstance().setRequestPermissionListener(null);

        SealAppContext.getInstance().popActivity(this);
        super.onDestroy();
        // Removes the three receiver actions added in refreshUIListener. An
        // IllegalArgumentException during removal is logged and ignored.
        try {
            BroadcastManager.getInstance(this).destroy("gift_message");
            BroadcastManager.getInstance(this).destroy("order_message");
            BroadcastManager.getInstance(this).destroy("match_message");

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the refund popup, then the low-balance prompt, and only then leaves
        // for MainActivity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (mNoMoneyRl.isShown()) {
            mNoMoneyRl.setVisibility(View.GONE);
        } else {
            hintKbTwo();
            Intent intent1 = new Intent(ConversationActivity.this, MainActivity.class);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * Hides the soft keyboard from the focused view's window. It does nothing when no view has
     * focus or the focused view has no window token.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    /**
     * 未实现，不提供通话用的群成员。
     */
    private void getGroupMembersForCall() {
    }

    /**
     * 未实现，不提供@用的群成员。
     */
    private void getGroupMembersForMention() {
    }

    @OnClick({R.id.imb_left, R.id.iv_right, R.id.tv_order_complete,
            R.id.tv_order_state, R.id.tv_wafare_one, R.id.tv_wafare_two, R.id.tv_wafare_three,
            R.id.iv_gift_bt, R.id.btn_try_again, R.id.imb_try_close, R.id.rl_nomoney, R.id.imb_nomoney_close, R.id.btn_nomoney_pay})
    public void onClick(View view) {
        // Both caches are parsed on every click because the order and challenge actions need their
        // ids. For clicks that use neither, the parse results are ignored.
        JSONObject orderCacheJson = JSONObject.parseObject(orderCacheData);
        JSONObject matchCacheJson = JSONObject.parseObject(matcCacheData);
        switch (view.getId()) {
            case R.id.imb_left:
                hintKbTwo();
                Intent intent1 = new Intent(ConversationActivity.this, MainActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.iv_right:
                enterSettingActivity();

                break;
            case R.id.tv_order_complete:
                int action = -1;
                // The action comes from the label's current text, which the order branches set.
                // 确认接单 accepts the order with isAccept "1", 确认付款 asks before confirming payment,
                // 申请退款 opens the refund popup and 立即约ta starts ArrangeAy. Any other text does
                // nothing.
                switch (mOrderCompleteTv.getText().toString().trim()) {
                    case "确认接单":
                        action = 2;
                        break;
                    case "确认付款":
                        action = 1;
                        break;
                    case "申请退款":
                        action = 3;
                        break;
                    case "立即约ta":
                        action = 0;
                        break;
                    default:
                        break;
                }
                switch (action) {
                    case 0:
                        Intent arrangeIntent = new Intent(ConversationActivity.this, ArrangeAy.class);
                        arrangeIntent.putExtra("user_id", mTargetId);
                        startActivity(arrangeIntent);
                        break;
                    case 1:
                        orNotConfirm(orderCacheJson.getString("orderId"));
                        break;
                    case 2:
                        acceptOrCancelOrder(orderCacheJson.getString("orderId"), "1");
                        break;
                    case 3:
                        showPopupWindow();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_order_state:
                // The state label opens the refund popup only when the order cache marks isBuyers
                // as "1".
                if (TextUtils.equals(orderCacheJson.getString("isBuyers"), "1")) {
                    showPopupWindow();
                }
                break;
            case R.id.tv_wafare_one:
                // The label "发起挑战" starts the new-challenge flow. Otherwise the status chooses:
                // "-1" accepts for the challenged side or cancels for the challenger, and "2"
                // reports result "0". These match the buttons initMatchCache draws.
                if (TextUtils.equals(mWafareOneTv.getText().toString().trim(), "发起挑战")) {
                    orNotInitiateWafare();
                } else {
                    int action2 = -1;
                    switch (matchCacheJson.getString("status")) {
                        case "-1":
                            action2 = 0;
                            break;
                        case "2":
                            action2 = 1;
                            break;
                        default:
                            break;
                    }
                    switch (action2) {
                        case 0:
                            if (TextUtils.equals(matchCacheJson.getString("isChallenger"), "0")) {
                                acceptChallege(matchCacheJson.getString("matchId"),
                                        matchCacheJson.getString("challengeId"), "1");

                            } else {
                                cancelWafare(matchCacheJson.getString("challengeId"));
                            }
                            break;
                        case 1:
                            orNotChallege(matchCacheJson.getString("challengeId"), "0");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.tv_wafare_two:
                // Status "-1" refuses the challenge (isAccept "0") and status "2" reports result
                // "1". The third button only reports result "2", and only for status "2".
                int action3 = -1;
                switch (matchCacheJson.getString("status")) {
                    case "-1":
                        action3 = 0;
                        break;
                    case "2":
                        action3 = 1;
                        break;
                    default:
                        break;
                }
                switch (action3) {
                    case 0:
                        acceptChallege(matchCacheJson.getString("matchId"),
                                matchCacheJson.getString("challengeId"), "0");
                        break;
                    case 1:
                        orNotChallege(matchCacheJson.getString("challengeId"), "1");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_wafare_three:
                if (TextUtils.equals(matchCacheJson.getString("status"), "2")) {
                    orNotChallege(matchCacheJson.getString("challengeId"), "2");
                }
                break;
            // Same launch as a tap on the dragged button in onTouch, including request code 109.
            case R.id.iv_gift_bt:
                MobclickAgent.onEvent(this, "chat_gift");
                Intent giftIintent = new Intent(ConversationActivity.this, GiveGiftAy.class);
                giftIintent.putExtra("user_id", mTargetId);
                giftIintent.putExtra("gift_category", 1);
                startActivityForResult(giftIintent, 109);
                break;
            case R.id.btn_try_again:
                // Retrying repeats the balance check, which starts the challenge again when the
                // balance covers the reward.
                getUserAccount();
                break;
            case R.id.imb_try_close:
                mTryWafareRl.setVisibility(View.GONE);
                break;
            case R.id.rl_nomoney:
            case R.id.imb_nomoney_close:
                mNoMoneyRl.setVisibility(View.GONE);
                break;
            case R.id.btn_nomoney_pay:
                startActivity(new Intent(ConversationActivity.this, GoldGetAy.class));
                mNoMoneyRl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 广播接收
     */
    private void refreshUIListener() {
        // Each payload is a "|"-separated string. Gift messages open the private chat for the
        // second field, so they need at least two fields. Order messages open the private chat for
        // the first field. Match messages open a group when the first field starts with "r", and
        // otherwise reload the peer's challenge info.
        BroadcastManager.getInstance(this).addAction("gift_message", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String command = intent.getAction();
                if (TextUtils.equals("gift_message", command)) {
                    Loger.debug("GIFT_MESSAGE" + intent.getStringExtra("String"));
                    String[] giftA = intent.getStringExtra("String").split("\\|");
                    enterFragment(Conversation.ConversationType.PRIVATE, giftA[1]);
                }
            }
        });

        BroadcastManager.getInstance(this).addAction("order_message", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "order_message")) {
                    Loger.debug("ORDER_MESSAGE" + intent.getStringExtra("String"));
                    Loger.debug("equals ORDER_MESSAGE" + intent.getStringExtra("String"));
                    String[] aa = intent.getStringExtra("String").split("\\|");
                    enterFragment(Conversation.ConversationType.PRIVATE, aa[0]);
                }
            }
        });

        BroadcastManager.getInstance(this).addAction("match_message", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "match_message")) {
                    Loger.debug("MATCH_MESSAGE" + intent.getStringExtra("String"));
                    Loger.debug("equals MATCH_MESSAGE" + intent.getStringExtra("String"));
                    String[] aa = intent.getStringExtra("String").split("\\|");
                    if (aa[0].startsWith("r")) {
                        Loger.debug("是群组: " + aa[0]);
                        enterFragment(Conversation.ConversationType.GROUP, aa[0]);
                    } else {
                        getUserMatchInfo();
                        Loger.debug("是单人" + aa[0]);
                    }
                }
            }
        });
    }

    /**
     * Created on the first showPopupWindow call and reused after that; onBackPressed also
     * dismisses it.
     */
    private PopupWindow popupWindow;

    /**
     * Shows a centred confirmation popup. Its confirm button closes it and opens RefundAy for the
     * cached orderId with request code 0, so onActivityResult redraws the banners afterwards. Its
     * cancel button only closes it.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(ConversationActivity.this).inflate(R.layout.custom_popup, null);
        TextView mOkTv = (TextView) view.findViewById(R.id.tv_pop_ok);
        TextView mCancelTv = (TextView) view.findViewById(R.id.tv_pop_cancel);
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                JSONObject orderCacheJson = JSONObject.parseObject(orderCacheData);
                Intent intent = new Intent();
                intent.setClass(ConversationActivity.this, RefundAy.class);
                intent.putExtra("orderId", orderCacheJson.getString("orderId"));
                startActivityForResult(intent, 0);
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ConversationActivity.this);
            // A background drawable is set so that touches outside the window can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.popuStyle);
        }
        // 显示窗口  
        popupWindow.showAtLocation(mTitleTv, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /**
     * Lets only one order or challenge request run at a time: it is set before each post and
     * cleared in both callbacks. While it is set, further taps are ignored without a message.
     * getIMUserInfo, getGroups and getUserMatchInfo do not check it.
     */
    public boolean mRequestState;

    /**
     * Posts the accept decision for an order. A response with code 1 redraws the banners from the
     * cache, and the server message is shown for any response.
     */
    private void acceptOrCancelOrder(String orderId, String isAccept) {
        if (!mRequestState) {
            mRequestState = true;
            LoadDialog.show(ConversationActivity.this);
            PostFormBuilder params = OkHttpUtils.post().
                    addParams("orderId", orderId).
                    addParams("isAccept", isAccept).
                    addParams("version", "100");
            HttpUtil.post("order_isAcceptOrder", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("ACCEPT_ORDER_OR_NOT:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    LoadDialog.dismiss(ConversationActivity.this);
                    if (data.getIntValue("code") == 1) {
                        initCacheData();
                    }
                    ToastUtils.show(ConversationActivity.this, data.getString("msg"));
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    LoadDialog.dismiss(ConversationActivity.this);
                    ToastUtils.show(ConversationActivity.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }

    /**
     * Asks for confirmation first; confirmOrder runs only if the user confirms.
     */
    private void orNotConfirm(final String orderId) {
        DialogWithYesOrNoUtils.getInstance().showDialog(ConversationActivity.this, "您是否确认付款，确认之后服务费将直接转入对方账户。",
                new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        confirmOrder(orderId);
                    }

                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
    }

    /**
     * On code 1 the order cache is deleted before the redraw, so the banner falls back to the
     * service price or disappears.
     */
    private void confirmOrder(String orderId) {
        if (!mRequestState) {
            mRequestState = true;
            LoadDialog.show(ConversationActivity.this);
            PostFormBuilder params = OkHttpUtils.post().
                    addParams("orderId", orderId).
                    addParams("version", "100");
            HttpUtil.post("order_confirmOrder", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("ORDER_CONFIRM:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    LoadDialog.dismiss(ConversationActivity.this);
                    if (data.getIntValue("code") == 1) {
                        PreferencesUtils.removeOne(ConversationActivity.this, "order_message" + mTargetId);
                        initCacheData();
                    }
                    ToastUtils.show(ConversationActivity.this, data.getString("msg"));
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    LoadDialog.dismiss(ConversationActivity.this);
                    ToastUtils.show(ConversationActivity.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }


    /**
     * Loads the peer's nickname and avatar and pushes them into the IM user cache, so the chat
     * shows them. The avatar URL is built from userId and avatarreName with a _120x120.jpg suffix.
     * The title becomes the nickname. Failures are only logged.
     */
    private void getIMUserInfo(String personId) {
        PostFormBuilder params = OkHttpUtils.post().
                addParams("userId", personId).
                addParams("version", "100");
        HttpUtil.post("user_getUserNickAndHead", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("RONG_GET_NICK_AND_ARRATOR:" + responseString);
                JSONObject data = JSON.parseObject(responseString);
                if (data.getIntValue("code") == 1) {

                    JSONObject currentInfoObj = data.getJSONObject("data");
                    currentNick = currentInfoObj.getString("nickName");
                    currentId = currentInfoObj.getString("userId");
                    currentAvatar = "http://files.example:8088/app/user/" + currentId + "/register/head/" + currentInfoObj.getString("avatarreName") + "_120x120.jpg";

                    Loger.debug("GirlInfo getUserInfo from network " + currentNick + " " + currentId + " " + currentAvatar);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo
                            (currentId, currentNick, Uri.parse(currentAvatar)));
                    mTitleTv.setText(currentNick);

                }

            }

            @Override
            public void onFailure(String errorString, String responseString) {
                Loger.debug("onFailure:" + errorString);
            }
        });
    }

    /**
     * Loads the group name and image into the IM group cache and shows the name as the title.
     * Failures are only logged.
     */
    private void getGroups(String groupId) {
        PostFormBuilder params = OkHttpUtils.post().
                addParams("groupId", groupId).
                addParams("version", "100");
        HttpUtil.post("rong_queryGroupUser", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("RONG_QUERY_GROUP:" + responseString);
                JSONObject data = JSON.parseObject(responseString);
                if (data.getIntValue("code") == 1) {

                    JSONObject groupInfo = data.getJSONObject("data").getJSONObject("userGroupInfo");
                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupInfo.getString("groupId"),
                            groupInfo.getString("groupName"),
                            Uri.parse("http://files.example:8088/app/group/" + "/" + groupInfo.getString("groupId") + "/" + groupInfo.getString("groupImg") + "_120x120.jpg")));
                    mTitleTv.setText(groupInfo.getString("groupName") + "");
                }
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                Loger.debug("onFailure:" + errorString);
            }
        });

    }

    /**
     * An empty match id hides the retry prompt without sending anything. A response with code 1
     * hides it as well.
     */
    private void initiateWafare(String wafareId) {
        if (TextUtils.isEmpty(wafareId)) {
            mTryWafareRl.setVisibility(View.GONE);
        } else {
            if (!mRequestState) {
                mRequestState = true;
                LoadDialog.show(ConversationActivity.this);
                PostFormBuilder params = OkHttpUtils.post().
                        addParams("matchId", wafareId).
                        addParams("version", "100");
                HttpUtil.post("match_saveChallegeInfo", params, new HttpCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        Loger.debug("SAVE_CHALLEGE_INFO:" + responseString);
                        JSONObject data = JSON.parseObject(responseString);
                        LoadDialog.dismiss(ConversationActivity.this);
                        if (data.getIntValue("code") == 1) {
                            mTryWafareRl.setVisibility(View.GONE);
                        }
                        ToastUtils.show(ConversationActivity.this, data.getString("msg"));
                        mRequestState = false;
                    }

                    @Override
                    public void onFailure(String errorString, String responseString) {
                        LoadDialog.dismiss(ConversationActivity.this);
                        ToastUtils.show(ConversationActivity.this, errorString);
                        mRequestState = false;
                    }
                });
            }
        }
    }

    /**
     * An empty challenge id sends nothing. A successful response only shows the server message;
     * the banner changes once a match_message broadcast reloads the info.
     */
    private void cancelWafare(String challengeId) {
        if (!TextUtils.isEmpty(challengeId)) {
            if (!mRequestState) {
                mRequestState = true;
                LoadDialog.show(ConversationActivity.this);
                PostFormBuilder params = OkHttpUtils.post().
                        addParams("challengeId", challengeId).
                        addParams("version", "100");
                HttpUtil.post("match_cancleUserChallege", params, new HttpCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        Loger.debug("CANCEL_CHALLEGE:" + responseString);
                        JSONObject data = JSON.parseObject(responseString);
                        LoadDialog.dismiss(ConversationActivity.this);
                        if (data.getIntValue("code") == 1) {

                        }
                        ToastUtils.show(ConversationActivity.this, data.getString("msg"));
                        mRequestState = false;
                    }

                    @Override
                    public void onFailure(String errorString, String responseString) {
                        LoadDialog.dismiss(ConversationActivity.this);
                        ToastUtils.show(ConversationActivity.this, errorString);
                        mRequestState = false;
                    }
                });
            }
        }
    }

    /**
     * Posts the accept or refuse decision ("1" or "0") for a pending challenge; an empty challenge
     * id sends nothing.
     */
    private void acceptChallege(String matchId, String challengeId, String isAccept) {
        Loger.debug("acceptChallege + isAccept:" + isAccept + "matchId:" + matchId + "challengeId:" + challengeId);
        if (!TextUtils.isEmpty(challengeId)) {
            if (!mRequestState) {
                mRequestState = true;
                LoadDialog.show(ConversationActivity.this);
                PostFormBuilder params = OkHttpUtils.post().
                        addParams("matchId", matchId).
                        addParams("challengeId", challengeId).
                        addParams("isAccept", isAccept).
                        addParams("version", "100");
                HttpUtil.post("match_isAcceptChallege", params, new HttpCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        Loger.debug("ACCEPT_CHALLEGE:" + responseString);
                        JSONObject data = JSON.parseObject(responseString);
                        LoadDialog.dismiss(ConversationActivity.this);
                        if (data.getIntValue("code") == 1) {

                        }
                        ToastUtils.show(ConversationActivity.this, data.getString("msg"));
                        mRequestState = false;
                    }

                    @Override
                    public void onFailure(String errorString, String responseString) {

                        LoadDialog.dismiss(ConversationActivity.this);
                        ToastUtils.show(ConversationActivity.this, errorString);
                        mRequestState = false;
                    }
                });
            }
        }
    }

    /**
     * Builds the confirmation text for the chosen result and sends it through confirmChallege only
     * when the user confirms.
     */
    private void orNotChallege(final String challengeId, final String result) {
        String theStr = "";
        switch (result) {
            case "0":
                // Result "0" is a loss, "1" a win and "2" not played. An unknown result leaves the
                // dialog text empty. The loss message names currentNick, the peer nickname loaded
                // by getIMUserInfo.
                theStr = "您是否确定在本次比赛中失败？一旦确定，约战金币即刻会转入" + currentNick + "账户中";
                break;
            case "1":
                theStr = "您是否确定在本次比赛中获胜？如双方对比赛结果存在争议，客服判定您谎报比赛结果，将对此账号进行永久封号。";
                break;
            case "2":
                theStr = "您是否确定在此次比赛中没有参战？如双方对比赛结果存在争议，客服判定您谎报比赛结果，将对此账号进行永久封号。";
                break;
            default:
                break;
        }
        DialogWithYesOrNoUtils.getInstance().showDialog(ConversationActivity.this, theStr,
                new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        confirmChallege(challengeId, result);
                    }

                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
    }

    /**
     * Reports the match result. On code 1 with result "0", the retry prompt appears when the
     * challenge cache says this user was the challenger. Every response that arrives, success or
     * not, reloads the challenge info so the banner follows the server. The flag is cleared first,
     * so that reload is not blocked.
     */
    private void confirmChallege(String challengeId, String result) {
        Loger.debug("confirmChallege + result:" + result);
        if (!TextUtils.isEmpty(challengeId)) {
            if (!mRequestState) {
                mRequestState = true;
                LoadDialog.show(ConversationActivity.this);
                PostFormBuilder params = OkHttpUtils.post().
                        addParams("challengeId", challengeId).
                        addParams("result", result).
                        addParams("version", "100");
                HttpUtil.post("match_confirmMatchResult", params, new HttpCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        mRequestState = false;
                        Loger.debug("CONFIRM_CHALLEGE_INFO:" + responseString);
                        JSONObject data = JSON.parseObject(responseString);
                        LoadDialog.dismiss(ConversationActivity.this);
                        ToastUtils.show(ConversationActivity.this, data.getString("msg"));
                        if (data.getIntValue("code") == 1 && TextUtils.equals("0", result)) {
                            JSONObject matchCacheJson = JSONObject.parseObject(PreferencesUtils.getString(ConversationActivity.this, "match_message" + mTargetId + UserModel.getModel().getUser().getUserId(), ""));
                            if (matchCacheJson != null && TextUtils.equals(matchCacheJson.getString("isChallenger"), "1")) {
                                mTryWafareRl.setVisibility(View.VISIBLE);
                            }
                        }
                        getUserMatchInfo();
                    }

                    @Override
                    public void onFailure(String errorString, String responseString) {

                        LoadDialog.dismiss(ConversationActivity.this);
                        ToastUtils.show(ConversationActivity.this, errorString);
                        mRequestState = false;
                    }
                });
            }
        }
    }

    /**
     * Refreshes the balance and saves it in the user model, then decides whether a new challenge
     * can start. A numeric reward above the coin balance shows the low-balance prompt: reward "50"
     * with balance 30 shows it with balance 30. Reward "20" with balance 30 calls initiateWafare.
     * An empty or non-numeric reward skips the check.
     */
    private void getUserAccount() {
        if (!mRequestState) {
            mRequestState = true;
            PostFormBuilder params = OkHttpUtils.post().
                    addParams("version", "100");
            HttpUtil.post("account_getUserAccoutInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // Cleared before the checks because initiateWafare checks the same flag and
                    // would otherwise be skipped.
                    mRequestState = false;
                    Loger.debug("GET_USER_ACCOUNT:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        JSONObject accountInfo = data.getJSONObject("data").getJSONObject("userAccountInfo");
                        AppUserInfo getAccountBean = UserModel.getModel().getUser();
                        getAccountBean.setCashAccount(accountInfo.getIntValue("cashAccount"));
                        getAccountBean.setCoinAccount(accountInfo.getIntValue("coinAccount"));
                        UserModel.getModel().saveUser(getAccountBean);
                        Loger.debug("currentGiftCoin:" + mWafareInfo.getRewardCoin() + "账户余额" + accountInfo.getIntValue("coinAccount"));
                        // 奖励金币超过账户余额时提示余额不足
                        if (mWafareInfo != null && !TextUtils.isEmpty(mWafareInfo.getRewardCoin()) &&
                                TextUtils.isDigitsOnly(mWafareInfo.getRewardCoin()) &&
                                Integer.valueOf(mWafareInfo.getRewardCoin()) > accountInfo.getIntValue("coinAccount")) {
                            mNoMoneyRl.setVisibility(View.VISIBLE);
                            mNoMoneyBalanceTv.setText("(总余额：" + UserModel.getModel().getUser().getCoinAccount() + "金币)");
                        } else {
                            try {
                                initiateWafare(mWafareInfo.getMatchId());
                            } catch (Exception e) {
                                e.printStackTrace();
                                mTopWafareRl.setVisibility(View.GONE);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    mRequestState = false;
                }
            });
        }
    }

    /**
     * Drag state for onTouch: the last raw pointer position, and the x position at touch-down used
     * to tell a tap from a drag.
     */
    private int lastX, lastY;
    private int screenWidth;
    private int screenHeight;
    private int moveDownX;
    private int moveUpX;

    /**
     * Down records the pointer. Move shifts the button by the pointer delta, clamped to [0, screen
     * − button size] on both axes. Up counts horizontal travel under 6 px as a tap: down at x=100
     * and up at x=103 travel 3 px, so the gift screen opens and false is returned. Vertical travel
     * is not part of that test.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                lastY = (int) event.getRawY();
                moveDownX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;

                int top = v.getTop() + dy;
                int left = v.getLeft() + dx;

                if (top <= 0)
                    top = 0;
                if (top >= screenHeight - mGiftIV.getHeight())
                    top = screenHeight - mGiftIV.getHeight();

                if (left >= screenWidth - mGiftIV.getWidth())
                    left = screenWidth - mGiftIV.getWidth();
                if (left <= 0)
                    left = 0;
                v.layout(left,
                        top,
                        left + mGiftIV.getWidth(),
                        top + mGiftIV.getHeight());

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int moveLength = (int) event.getRawX() - moveDownX;
                if (Math.abs(moveLength) < 6) {
                    MobclickAgent.onEvent(this, "chat_gift");
                    Intent giftIintent = new Intent(ConversationActivity.this, GiveGiftAy.class);
                    giftIintent.putExtra("user_id", mTargetId);
                    giftIintent.putExtra("gift_category", 1);
                    startActivityForResult(giftIintent, 109);
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * The user must confirm the rules text first; getUserAccount then checks the balance before
     * initiateWafare.
     */
    private void orNotInitiateWafare() {
        String theStr = "双方需冻结奖励金币，胜者冻结金币将退还，并获得对方金币";
        DialogWithYesOrNoUtils.getInstance().showDialog(ConversationActivity.this, theStr,
                new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        getUserAccount();
                    }

                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
    }

    /**
     * Loads the peer's challenge state from the local database and then the server. The last row
     * whose userId equals mTargetId becomes mWafareInfo. The response then overwrites its fields,
     * stores the challenge and the service price in preferences, and redraws through
     * initCacheData. Failures change nothing.
     */
    private void getUserMatchInfo() {
        mWafareInfoDao = MyApplication.getInstant().getDaoSession().getDaoWafareInfoDao();
        usersWafare = mWafareInfoDao.loadAll();
        int lenU = usersWafare.size();
        for (int i = 0; i < lenU; i++) {
            if (TextUtils.equals(mTargetId, usersWafare.get(i).getUserId())) {
                Loger.debug("数据库的" + usersWafare.get(i).getUserId());
                mWafareInfo = usersWafare.get(i);
                Loger.debug("聊天框的" + mWafareInfo.toString());
            }

        }
        PostFormBuilder params = OkHttpUtils.post().
                addParams("userId", mTargetId).
                addParams("version", "100");
        HttpUtil.post("match_getUserChallengeInfo", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("GET_MATCH_MESSAGE:" + responseString);
                JSONObject data = JSON.parseObject(responseString);
                if (data.getIntValue("code") == 1) {
                    JSONObject matchInfo = data.getJSONObject("data").getJSONObject("userMatchInfo");
                    JSONObject challengeInfo = data.getJSONObject("data").getJSONObject("userChallengeInfo");
                    JSONObject servePrice = data.getJSONObject("data").getJSONObject("servePrice");
                    JSONObject userOrderInfo = data.getJSONObject("data").getJSONObject("userOrderInfo");

                    if (matchInfo == null) {
                        // With no match on the server, the fields become empty strings, so the
                        // matchId checks in initCacheData and initMatchCache hide the published
                        // challenge.
                        mWafareInfo.setUserId("");
                        mWafareInfo.setMatchId("");
                        mWafareInfo.setRewardCoin("");
                        mWafareInfo.setGameZone("");
                        mWafareInfo.setDeclaration("");
                    } else {
                        // Only a match with isPublish "1" is copied; any other value keeps the
                        // earlier fields.
                        if (TextUtils.equals(matchInfo.getString("isPublish"), "1")) {
                            mWafareInfo.setUserId(matchInfo.getString("userId") + "");
                            mWafareInfo.setMatchId(matchInfo.getString("matchId") + "");
                            mWafareInfo.setRewardCoin(matchInfo.getString("rewardCoin") + "");
                            mWafareInfo.setGameZone(matchInfo.getString("gameZone") + "");
                            mWafareInfo.setDeclaration(matchInfo.getString("declaration") + "");
                        }
                    }

                    if (challengeInfo != null) {
                        PreferencesUtils.putString(ConversationActivity.this,
                                "match_message" + mTargetId + UserModel.getModel().getUser().getUserId(),
                                challengeInfo.toString());

                    }

                    if (servePrice != null) {
                        JSONObject myJsonObject = new JSONObject();
                        myJsonObject.put("serveItemName", servePrice.getString("serveItemName"));
                        myJsonObject.put("icon", servePrice.getString("icon"));
                        myJsonObject.put("price", servePrice.getString("price"));
                        myJsonObject.put("timeNum", servePrice.getString("timeNum"));
                        myJsonObject.put("timeUnit", servePrice.getString("timeUnit"));
                        // The whole servePrice object is stored, and initServeCache reads
                        // serveItemName, icon, price, timeNum and timeUnit from it. With no
                        // service price the cache is removed, so that banner disappears on the
                        // redraw.
                        PreferencesUtils.putString(ConversationActivity.this,
                                "default_order_in_chat" + mTargetId,
                                servePrice.toString());

                    } else {
                        PreferencesUtils.removeOne(ConversationActivity.this, "default_order_in_chat" + mTargetId);

                    }
                    initCacheData();
                }
            }

            @Override
            public void onFailure(String errorString, String responseString) {

            }
        });
    }
}
