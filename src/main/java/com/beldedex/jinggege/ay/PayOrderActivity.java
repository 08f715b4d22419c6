/*
 * Shows an order summary taken from Intent extras, lets the user pick WeChat Pay or Alipay,
 * creates the order on the server and hands the returned data to the chosen payment SDK. Commit
 * leads to addServeOrder and then to payOfWx or payOfZfb. An Alipay result comes back from a
 * worker thread through mZfbResultMsg and mZfbResultRun, and a WeChat result arrives through
 * onNewIntent. In both paths a successful local result is checked with the server in getPayState,
 * which picks the panel shown. mPayOrderId is set only once the order is created, so every
 * confirmation depends on addServeOrder having succeeded first.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.base.UiHandler;
import com.beldedex.jinggege.model.PayModel;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.RadiusImageView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Map;

public class PayOrderActivity extends BaseAy {

    private static final int SDK_PAY_FLAG = 1;

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_game_type)
    TextView mGameTypeTv;
    @Bind(R.id.tv_game_date)
    TextView mGameDateTv;
    @Bind(R.id.tv_game_time)
    TextView mGameTimeTv;
    @Bind(R.id.tv_game_addr)
    TextView mGameAddrTv;
    @Bind(R.id.tv_game_total)
    TextView mGameTotalTv;
    @Bind(R.id.btn_commit_order)
    TextView mCommitOrderTv;
    /**
     * The two checkboxes are switched in pairs by onClick, so at most one of them changes to
     * checked per tap.
     */
    @Bind(R.id.cb_wx)
    CheckBox mWXCb;
    @Bind(R.id.cb_zfb)
    CheckBox mZFBCb;
    @Bind(R.id.iv_pay_avatar)
    RadiusImageView mPayAvatarRiv;
    @Bind(R.id.tv_pay_nickname)
    TextView mPayNickTv;
    @Bind(R.id.rl_game_addr)
    RelativeLayout mGameAddrRl;
    @Bind(R.id.tv_pay_failhint)
    TextView mPayFailHintTv;
    /**
     * The fail, success and loading panels are shown or hidden only by showPayDialog.
     */
    @Bind(R.id.rl_payfail)
    RelativeLayout mPayFailRl;
    @Bind(R.id.rl_paysuccess)
    RelativeLayout mPaySuccessRl;
    @Bind(R.id.tv_pay_loadingtitle)
    TextView mPayLoadingTv;
    @Bind(R.id.rl_payloading)
    RelativeLayout mPayLoadingRl;

    private String sellerAvatar;
    private String sellerNick;
    private String servePriceId;
    private String timeUnit;
    private String timeUnm;
    private String serveItemName;
    private String serveBeginTime;
    private String place;
    private String mUserId;
    private boolean isOnLine;
    private String mPayHour;
    /**
     * "0" selects WeChat Pay and "1" selects Alipay. The value is sent as the payType form field
     * and also chooses the SDK branch once the order is created.
     */
    private String payType = "0";
    private int serveTotalCost = 0;
    /**
     * These state values are passed to showPayDialog, whose switch tests the literals 0 to 5, so
     * changing a value here would send it to a different case.
     */
    private int PAY_NULL = 0;
    private int PAY_SUCCESS = 1;
    private int PAY_FAIL = 2;
    private int PAY_UNNORMAL = 3;
    private int PAY_LOADING =4;
    private int PAY_CONFIRM_LOADING =5;
    private final int PAY_WAY_NULL = -1;
    private final int PAY_WAY_WX = 0;
    private final int PAY_WAY_ZFB = 1;
    private boolean hasAddr;

    private String latitudeLongitude;

    private int mOrderWay = PAY_WAY_NULL;
    private int mSerialId = -1;
    /**
     * Replaced in initData and again in payOfWx by an instance created with this activity as
     * context.
     */
    IWXAPI mWxApi = WXAPIFactory.createWXAPI(MyApplication.getInstant(), null);
    private int mZhifuWay = -1;
    /**
     * Empty until the order-creation response has been parsed. Both payment paths pass it to
     * getPayState.
     */
    private String mPayOrderId = "";
    private PayModel mModel = new PayModel();
    private int mPayDialogState = 0;
    /**
     * Hands the Alipay result from the worker thread to mZfbResultRun. obj holds the map returned
     * by payV2.
     */
    private Message mZfbResultMsg;
    /**
     * Turns the Alipay resultStatus into a panel. "9000" and "8000" both show the confirm spinner
     * and ask the server for the real outcome, "4000" and any unlisted status show the fail panel,
     * "6001" clears all panels, and "6002" shows the abnormal hint.
     */
    private Runnable mZfbResultRun = new Runnable() {
        @Override
        public void run() {
            // onDestroy nulls the message, so a run that is still queued after destruction does
            // nothing.
            if (mZfbResultMsg != null) {
                {
                    Map<String, String> result = (Map<String, String>)mZfbResultMsg.obj;
                    Loger.debug("ZfbPayResultBean" + result.toString());
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {// 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                        Loger.debug("resultStatus, 9000");
                        showPayDialog(PAY_CONFIRM_LOADING);
                        getPayState(mPayOrderId);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Loger.debug("resultStatus, 8000");
                            showPayDialog(PAY_CONFIRM_LOADING);
                            getPayState(mPayOrderId);
                        } else {
                            // "4000"代表支付失败
                            if (TextUtils.equals(resultStatus, "4000")) {
                                showPayDialog(PAY_FAIL);
                            } else {
                                // "6001"代表用户中途取消
                                if (TextUtils.equals(resultStatus, "6001")) {
                                    showPayDialog(PAY_NULL);
                                } else {
                                    // "6002"代表网络连接出错
                                    if (TextUtils.equals(resultStatus, "6002")) {
                                        showPayDialog(PAY_UNNORMAL);
                                    } else {
                                        showPayDialog(PAY_FAIL);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void setView() {
        setContentView(R.layout.activity_pay_order);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(R.string.pay_order);
        // PAY_NULL hides all three overlay panels before any order exists.
        showPayDialog(PAY_NULL);
    }

    @Override
    public void initData() {
        // An empty or missing servePriceId ends the screen at once, without reading the other
        // extras or filling any views.
        String servePriceId = getIntent().getStringExtra("servePriceId");
        if (TextUtils.isEmpty(servePriceId)) {
            finish();
        } else {
            Intent payIntentData = getIntent();
            mUserId = payIntentData.getStringExtra("mUserId");
            Loger.debug("mUserId:" + mUserId);
            sellerAvatar = payIntentData.getStringExtra("sellerAvatar");
            Loger.debug("sellerAvatar:" + sellerAvatar);
            sellerNick = payIntentData.getStringExtra("sellerNick");
            Loger.debug("sellerNick:" + sellerNick);
            this.servePriceId = payIntentData.getStringExtra("servePriceId");
            Loger.debug("servePriceId:" + this.servePriceId);
            this.serveItemName = payIntentData.getStringExtra("serveItemName");
            Loger.debug("serveItemName:" + this.serveItemName);
            serveBeginTime = payIntentData.getStringExtra("serveBeginTime");
            Loger.debug("serveBeginTime:" + serveBeginTime);
            // Defaults to 0 when the extra is missing, and the screen then shows "0 元".
            this.serveTotalCost = payIntentData.getIntExtra("serveTotalCost", 0);
            Loger.debug("serveTotalCost:" + serveTotalCost);
            mPayHour = payIntentData.getStringExtra("mPayHour");
            Loger.debug("mPayHour:" + mPayHour);
            isOnLine = payIntentData.getBooleanExtra("isOnLine", false);
            Loger.debug("isOnLine:" + isOnLine);
            place = payIntentData.getStringExtra("place");
            Loger.debug("place:" + place);
            hasAddr = payIntentData.getBooleanExtra("hasAddr", false);
            Loger.debug("hasAddr:" + hasAddr);
            latitudeLongitude = payIntentData.getStringExtra("latitudeLongitude");
            Loger.debug("latitudeLongitude:" + latitudeLongitude);
            timeUnit = payIntentData.getStringExtra("timeUnit");
            Loger.debug("timeUnit:" + timeUnit);
            timeUnm = payIntentData.getStringExtra("timeUnm");
            Loger.debug("timeUnm:" + timeUnm);

            Picasso.with(this).load(sellerAvatar).placeholder(R.mipmap.common_imgnull_src)
                    .fit().centerCrop().error(R.mipmap.common_imgnull_src).into(mPayAvatarRiv);
            mPayNickTv.setText(sellerNick);
            mGameTypeTv.setText(serveItemName);
            mGameDateTv.setText(serveBeginTime);
            // Plain string joining: an mPayHour of "2" with timeUnit "h" shows "2h", and a missing
            // extra shows as "null".
            mGameTimeTv.setText(mPayHour + timeUnit);
            mGameTotalTv.setText(serveTotalCost + " 元");
            mCommitOrderTv.setText("支付" + serveTotalCost + "元");
            // Online services have no venue, so the address row is hidden. Otherwise it shows
            // place.
            if (isOnLine) {
                mGameAddrRl.setVisibility(View.GONE);
            } else {
                mGameAddrRl.setVisibility(View.VISIBLE);
                mGameAddrTv.setText(place);
            }
            mWxApi = WXAPIFactory.createWXAPI(this, null);
            mWxApi.registerApp("YOUR_WX_APP_ID");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Loger.debug("onNewIntent:" + intent + "--" + intent.getIntExtra("wxpay_result", -2));
        if (intent != null) {
            // -2 is the default, so an intent without the extra is handled the same as an explicit
            // -2.
            int code = intent.getIntExtra("wxpay_result", -2);
            switch (code) {
                case -2:
                    showPayDialog(PAY_NULL);
                    break;
                // -1 and 0 fall through together, so both show the confirm spinner and query the
                // server after a 1000 ms delay. Any code other than -2, -1 and 0 leaves the panels
                // unchanged.
                case -1:
                case 0:
                    showPayDialog(PAY_CONFIRM_LOADING);
                    UiHandler.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            getPayState(mPayOrderId);
                        }
                    }, 1000);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the runnable makes the Alipay worker thread skip its post when it finishes after
        // the activity is gone.
        mZfbResultMsg = null;
        mZfbResultRun = null;
        super.onDestroy();
    }

    @OnClick({R.id.imb_left, R.id.btn_commit_order, R.id.ll_wx,
            R.id.ll_zfb, R.id.rl_payfail, R.id.rl_paysuccess, R.id.rl_payloading,
            R.id.btn_pay_successcomplete, R.id.imb_guide_pay_failclose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.btn_commit_order:
                PreferencesUtils.putInt(this, "wxpayWay", 1);
                addServeOrder();
                break;
            // The boxes are swapped only when the current type is Alipay and its box is checked;
            // payType becomes "0" in every case. The Alipay branch below mirrors this.
            case R.id.ll_wx:
                if (TextUtils.equals(payType, "1")) {
                    if (mZFBCb.isChecked()) {
                        mWXCb.setChecked(true);
                        mZFBCb.setChecked(false);
                    }
                }
                payType = "0";
                break;
            case R.id.ll_zfb:
                if (TextUtils.equals(payType, "0")) {
                    if (mWXCb.isChecked()) {
                        mZFBCb.setChecked(true);
                        mWXCb.setChecked(false);
                    }
                }
                payType = "1";
                break;
            // Closing the fail panel, or tapping on it, ends the screen instead of returning to
            // the form.
            case R.id.rl_payfail:
            case R.id.imb_guide_pay_failclose:
                showPayDialog(PAY_NULL);
                finish();
                break;
            // After a successful payment, a private chat with the seller is opened using mUserId
            // and sellerNick, and this screen is closed.
            case R.id.btn_pay_successcomplete:
                showPayDialog(PAY_NULL);
                MobclickAgent.onEvent(this, "order_to_chat");
                UserModel.getModel().startPrivateChatFrom(this, mUserId, sellerNick, "1");
                finish();
                break;
            // Taps on the success and loading panels land here and are ignored.
            default:
                break;
        }
    }

    private void addServeOrder() {
        // mRequestState is inherited from BaseAy; while it is set, no new order request is sent.
        if (!mRequestState) {
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("servePriceId", servePriceId)
                    .addParams("payType", payType)
                    .addParams("serveBeginTime", serveBeginTime)
                    .addParams("hour", "" + Integer.valueOf(mPayHour).intValue()/Integer.valueOf(timeUnm).intValue())
                    .addParams("place", place)
                    .addParams("version", "100");
            // Coordinates are sent only when the caller flagged that the order has an address.
            if (hasAddr) {
                params.addParams("latitudeLongitude", latitudeLongitude);
            }
            Loger.debug(TextUtils.equals("0", payType) ? "支付方式为微信" : "支付方式为支付宝");
            HttpUtil.post("order_addUserServeOrder", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("ADD_SERVE_ORDER:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    // Only a response code of 1 continues. For any other code nothing is shown and
                    // the panels stay as they were.
                    if (data.getIntValue("code") == 1) {
                        // orderId is read from the data object, and data is then passed on as a
                        // JSON string for the SDK branch to parse again.
                        mPayOrderId = data.getJSONObject("data").getString("orderId");
                        switch (payType) {
                            case "0":
                                payOfWx(data.getString("data"));
                                break;
                            case "1":
                                payOfZfb(data.getString("data"));
                                break;
                            default:

                                break;
                        }
                        // Set after the SDK call is dispatched, so this loading panel is the one
                        // still visible when the call returns.
                        showPayDialog(PAY_LOADING);
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // On a network or server error only a toast is shown, and no panel changes.
                    ToastUtils.show(PayOrderActivity.this, errorString);
                }
            });
        }
    }

    /**
     * Builds the Alipay order string from orderMoney and orderId in the response, joins it to its
     * signature with "&", and runs the blocking payV2 call on a new thread. The result is placed
     * in mZfbResultMsg and mZfbResultRun is posted to handle it.
     */
    private void payOfZfb(String data) {
        try {
            JSONObject dataPay = JSON.parseObject(data);
            Map<String, String> params = PayModel.buildOrderParamMap(dataPay.getString("orderMoney"), "竞哥哥服务订单", serveItemName, dataPay.getString("orderId"));
            String orderParam = PayModel.buildOrderParam(params);
            String sign = PayModel.getSign(params);
            final String orderInfo = orderParam + "&" + sign;
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PayOrderActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    Log.i("msp", result.toString());
                    mZfbResultMsg = new Message();
                    mZfbResultMsg.what = 1;
                    mZfbResultMsg.obj = result;
                    if (mZfbResultRun != null) {
                        UiHandler.post(mZfbResultRun);
                    }
                }
            };
            // 在子线程中调用支付接口
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            Loger.e(getClass().getName() + ":" + e.toString());
        }
    }

    private void payOfWx(String data) {
        mWxApi = WXAPIFactory.createWXAPI(this, null);
        mWxApi.registerApp("YOUR_WX_APP_ID");
        // Without WeChat installed, the user gets a toast and the panels are cleared.
        if (!mWxApi.isWXAppInstalled()) {
            showPayDialog(PAY_NULL);
            ToastUtils.show(this, "您还没有安装微信,暂不支持此功能!");
        } else if (!mWxApi.isWXAppSupportAPI()) {
            showPayDialog(PAY_LOADING);
            mWxApi.openWXApp();
            mWxApi.sendReq(mModel.getWxOrder(data));
        } else {
            mWxApi.sendReq(mModel.getWxOrder(data));
        }
    }

    /**
     * Shows at most one of the three overlay panels and records the state. The fail and abnormal
     * states share the fail panel but with different hint text. A value outside 0 to 5 matches no
     * case and changes nothing.
     */
    private void showPayDialog(int state) {
        Loger.debug("showPayDialog" + state);
        switch (state) {
            case 0:
                mPayDialogState = PAY_NULL;
                mPayLoadingRl.setVisibility(View.GONE);
                mPayFailRl.setVisibility(View.GONE);
                mPaySuccessRl.setVisibility(View.GONE);
                break;
            case 1:
                mPayDialogState = PAY_NULL;
                mPayLoadingRl.setVisibility(View.GONE);
                mPayFailRl.setVisibility(View.GONE);
                mPaySuccessRl.setVisibility(View.VISIBLE);
                break;
            case 2:
                mPayDialogState = PAY_FAIL;
                mPayLoadingRl.setVisibility(View.GONE);
                mPayFailRl.setVisibility(View.VISIBLE);
                mPaySuccessRl.setVisibility(View.GONE);
                // The span covers characters 8 to 19 of the hint resource, so that string must be
                // at least 19 characters long or setSpan throws. The span's click does nothing; it
                // only colours that text blue without an underline.
                SpannableString hint = new SpannableString(getResources().getString(R.string.pay_payfail_hint));
                hint.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }
                }, 8, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPayFailHintTv.setText(hint);
                // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan.
                mPayFailHintTv.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 3:
                mPayDialogState = PAY_UNNORMAL;
                mPayLoadingRl.setVisibility(View.GONE);
                mPayFailRl.setVisibility(View.VISIBLE);
                mPaySuccessRl.setVisibility(View.GONE);
                mPayFailHintTv.setText(getResources().getString(R.string.pay_payunnormal_hint));
                break;
            case 4:
                mPayDialogState = PAY_LOADING;
                mPayLoadingRl.setVisibility(View.VISIBLE);
                mPayFailRl.setVisibility(View.GONE);
                mPaySuccessRl.setVisibility(View.GONE);
                mPayLoadingTv.setText(getResources().getString(R.string.pay_payloading_hint));
                break;
            case 5:
                mPayDialogState = PAY_CONFIRM_LOADING;
                mPayLoadingRl.setVisibility(View.VISIBLE);
                mPayFailRl.setVisibility(View.GONE);
                mPaySuccessRl.setVisibility(View.GONE);
                mPayLoadingTv.setText(getResources().getString(R.string.pay_payconfirm_hint));
                break;
        }
    }

    /**
     * Asks the server for the final state of orderId and maps payCode to a panel. "SUCCESS" shows
     * the success panel, "FAIL" the fail panel and "NOPAY" clears the panels, while any other
     * value, including a missing data object, shows the abnormal hint.
     */
    private void getPayState(String orderId){
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("orderId", orderId + "")
                    .addParams("version", "100");

            HttpUtil.post("order_orderPayNotify", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("CONFIRM_PAY_NOTIFY:" + responseString);
                    JSONObject payData = JSON.parseObject(responseString).getJSONObject("data");
                    String payCode = payData == null ? null : payData.getString("payCode");
                    if ("SUCCESS".equals(payCode)) {
                        showPayDialog(PAY_SUCCESS);
                    } else {
                        if ("FAIL".equals(payCode)) {
                            showPayDialog(PAY_FAIL);
                        } else {
                            if ("NOPAY".equals(payCode)) {
                                showPayDialog(PAY_NULL);
                            } else {
                                showPayDialog(PAY_UNNORMAL);
                            }
                        }
                    }
                    // The loading view is dismissed only after the panel has been chosen, and the
                    // server's payMsg is then shown whenever a data object was present.
                    cancelLoadingView();
                    if (payData != null) {
                        ToastUtils.show(PayOrderActivity.this, payData.getString("payMsg"));
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(PayOrderActivity.this, errorString);
                    // A failed query cannot tell paid from unpaid, so the abnormal hint is shown
                    // rather than the fail panel.
                    showPayDialog(PAY_UNNORMAL);
                }
            });
        }
    }
}
