/*
 * Lets the user pay for a coin order with WeChat or Alipay and shows the outcome in overlays.
 * initData reads the order from the intent and shows its price. A tap on a payment row runs
 * postOrder, which creates the order on the server, keeps its orderId and passes the reply to
 * payOfWx or payOfZfb. Alipay results come back from a background thread through mZfbResultMsg and
 * mZfbResultRun, while WeChat results arrive via onNewIntent. Both paths can end in getPayState,
 * which asks the server for the final status, and showPayDialog switches the loading, failure and
 * success overlays to match.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.base.UiHandler;
import com.beldedex.jinggege.model.MeModel;
import com.beldedex.jinggege.model.PayModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Map;

/**
 * 支付成功/失败弹窗处理
 * <p/>
 * 支付方式选择
 * 支付弹框提示
 */
public class PayAy extends BaseAy {
    /**
     * 支付结果匹配标识
     */
    private int PAY_NULL = 0;
    /**
     * showPayDialog switches on the literals 0 to 5 rather than on these fields, so each value
     * here must stay equal to its case there.
     */
    private int PAY_SUCCESS = 1;
    private int PAY_FAIL = 2;
    private int PAY_UNNORMAL = 3;
    private int PAY_LOADING = 4;
    private int PAY_CONFIRM_LOADING = 5;

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;
    @Bind(R.id.tv_zf_info)
    TextView mZfInfoTv;
    @Bind(R.id.tv_zf_money)
    TextView mZfMoneyTv;
    @Bind(R.id.tv_zfb)
    TextView mZfbTv;
    @Bind(R.id.tv_wx)
    TextView mWxTv;

    @Bind(R.id.tv_pay_failhint)
    TextView mPayFailHintTv;
    @Bind(R.id.rl_payfail)
    RelativeLayout mPayFailRl;//点击屏幕任意区域关闭

    @Bind(R.id.rl_paysuccess)
    RelativeLayout mPaySuccessRl;

    @Bind(R.id.tv_pay_loadingtitle)
    TextView mPayLoadingTv;
    @Bind(R.id.view_pay_loadinghint)
    AVLoadingIndicatorView mPayLoadingView;  //AVLoadingIndicatorView
    /**
     * Taken from mPayLoadingView's background in initData. It stays null until then, which is why
     * showPayDialog checks for null before stopping or starting it.
     */
    private AnimationDrawable mPayLoadingAnim;
    @Bind(R.id.rl_payloading)
    RelativeLayout mPayLoadingRl;//禁用点击事件
//OrdetMarkData
    public static final String ORDER_SERIAL = "order_serial";
    public static final String ORDER_WAY = "order_way";
    public static final int ORDER_GOLD = 1;
    public static final int ORDER_VIP = 2;
    public static final int ORDER_VIP_RENEW = 3;
    public static final int ORDER_VIP_AUTH = 4;
    /**
     * onClick and postOrder use the literals 0 and 1 for WeChat and Alipay, which match PAY_WAY_WX
     * and PAY_WAY_ZFB; -1 means no method has been chosen yet.
     */
    private final int PAY_WAY_NULL = -1, PAY_WAY_WX = 0, PAY_WAY_ZFB = 1;
    private int mOrderWay = -1;
    private int mSerialId = -1;
    /**
     * Created here from the application context, then replaced by an activity-bound instance in
     * initData and again in payOfWx before each WeChat request.
     */
    IWXAPI mWxApi = WXAPIFactory.createWXAPI(MyApplication.getInstant(), null);
    private int mZhifuWay = -1;
    /**
     * Order id returned by the server in postOrder. It stays empty until an order succeeds, and
     * both result paths pass it to getPayState.
     */
    private String mPayOrderId = "";
    private PayModel mModel = new PayModel();
    private static final int SDK_PAY_FLAG = 1;
    private int mPayDialogState = 0;

    @Override
    public void setView() {
        setContentView(R.layout.ay_pay);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.pay_way));
        /**
         * 显示支付弹窗
         */
        showPayDialog(PAY_NULL);
    }

    @Override
    public void initData() {
        // Both extras default to -1, so a missing extra, a zero or a negative value fails the
        // check below and the page closes at once.
        mOrderWay = getIntent().getIntExtra(ORDER_WAY, -1);
        mSerialId = getIntent().getIntExtra(ORDER_SERIAL, -1);
        if (mOrderWay > 0 && mSerialId > 0) {
            //根据订单类型显示不同的金额
            switch (mOrderWay) {
                // Only gold orders fill in the amounts. The info line shows ten times the price,
                // so a price of 6 reads 60金币, and the money line shows the price itself after ¥.
                case ORDER_GOLD:
                    mZfInfoTv.setText("" + (MeModel.getModel().getGoldPrice(mSerialId)) * 10 + "金币");
                    mZfMoneyTv.setText("¥" + MeModel.getModel().getGoldPrice(mSerialId));
                    break;
            }
            mWxApi = WXAPIFactory.createWXAPI(this, null);
            mWxApi.registerApp("YOUR_WECHAT_APP_ID");
            //支付弹窗初始化
            mPayLoadingAnim = (AnimationDrawable) mPayLoadingView.getBackground();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Loger.debug("onNewIntent:" + intent + "--" + intent.getIntExtra("wxpay_result", -2));
        if (intent != null) {
            // The WeChat result arrives as a new intent carrying wxpay_result. A missing extra
            // defaults to -2 and therefore resets the overlays, and codes other than 0, -1 and -2
            // are ignored.
            int code = intent.getIntExtra("wxpay_result", -2);

            switch (code) {
                case 0:
                // Both 0 and -1 leave the final result to the server. The query runs one second
                // later and uses mPayOrderId, which is still empty if no order was created.
                case -1:
                    //等待支付结果通知
                    showPayDialog(PAY_CONFIRM_LOADING);
                    UiHandler.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            getPayState(mPayOrderId);
                        }
                    }, 1000);
                    break;
                case -2:
                    showPayDialog(PAY_NULL);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // With mZfbResultRun null, the Alipay thread skips its UiHandler.post if payment returns
        // after destruction. A run that was already posted finds mZfbResultMsg null and does
        // nothing.
        mZfbResultMsg = null;
        mZfbResultRun = null;
        super.onDestroy();
    }

    @OnClick({R.id.imb_left, R.id.ll_wx, R.id.ll_zfb, R.id.rl_payfail, R.id.btn_pay_successcomplete,
            R.id.imb_guide_pay_failclose, R.id.rl_paysuccess, R.id.rl_payloading})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left://关闭
                finish();
                break;
            case R.id.ll_wx://微信
                PreferencesUtils.putInt(this, "wxpayWay", 0);
                mZfbTv.setTextColor(getResources().getColor(R.color.black_of_white));
                // The chosen method's label turns blue and the other one returns to the default
                // colour. mZhifuWay must be set before postOrder, because postOrder sends it as
                // payType and uses it to pick the SDK.
                mWxTv.setTextColor(getResources().getColor(R.color.blue));
                mZhifuWay = 0;
                postOrder();
                break;
            case R.id.ll_zfb://支付宝
                PreferencesUtils.putInt(this, "wxpayWay", 0);
                mZfbTv.setTextColor(getResources().getColor(R.color.blue));
                mWxTv.setTextColor(getResources().getColor(R.color.black_of_white));
                mZhifuWay = 1;
                postOrder();
                break;
            case R.id.imb_guide_pay_failclose:
            case R.id.rl_payfail://关闭
                showPayDialog(PAY_NULL);
                finish();
                break;
            case R.id.btn_pay_successcomplete:
                showPayDialog(PAY_NULL);
                finish();
                break;
        }
    }

    /**
     * 下单
     */
    private void postOrder() {
        // Nothing is sent while mRequestState is true. The form carries the coin package id, the
        // payment method (0 for WeChat, 1 for Alipay) and a fixed version of 100.
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder params = OkHttpUtils.post();
            params.addParams("coinId", "" + mSerialId);
            params.addParams("payType", "" + mZhifuWay);
            params.addParams("version", "100");
            HttpUtil.post("order_rechargeCoinOrder", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("ADD_COIN_ORDER:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);

                    // Only a code of 1 counts as success. The orderId is read before paying so
                    // that later status queries can use it, and the whole data object is passed on
                    // as JSON text for the chosen SDK path to parse.
                    if (data.getIntValue("code") == 1) {
                        mPayOrderId = data.getJSONObject("data").getString("orderId");

                        // payOfZfb returns as soon as its thread starts, so the waiting overlay
                        // below appears at once and is replaced when the Alipay result is posted
                        // back.
                        switch (mZhifuWay) {
                            case 0:
                                payOfWx(data.getString("data"));
                                break;
                            case 1:
                                payOfZfb(data.getString("data"));
                                break;
                        }
                        /**
                         * 发起支付后显示等待弹窗
                         */
                        showPayDialog(PAY_LOADING);
                    } else {
                        ToastUtils.show(PayAy.this, "" + data.getString("msg"));
                    }
                    cancelLoadingView();
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // A request failure only hides the loading view and shows the error; the
                    // overlays are left as they were.
                    cancelLoadingView();
                    ToastUtils.show(PayAy.this, errorString);
                }
            });
        }
    }

    /**
     * Written on the Alipay thread and read on the UI thread by mZfbResultRun. Its obj holds the
     * result map returned by payV2.
     */
    private Message mZfbResultMsg;
    private Runnable mZfbResultRun = new Runnable() {
        @Override
        public void run() {
            // This is null after onDestroy, in which case the run does nothing.
            if (mZfbResultMsg != null) {
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) mZfbResultMsg.obj;
                Loger.debug("ZfbPayResultBean" + result.toString());
                 /*
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                  */
                // 判断resultStatus 为9000则代表支付成功
                String resultStatus = result.get("resultStatus");
                // 9000 and 8000 both go to the server for confirmation. 4000 and any unrecognised
                // status show the failure overlay, 6001 quietly resets the overlays, and 6002
                // shows the abnormal-result text on the failure overlay.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    showPayDialog(PAY_CONFIRM_LOADING);
                    getPayState(mPayOrderId);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    showPayDialog(PAY_CONFIRM_LOADING);
                    getPayState(mPayOrderId);
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    showPayDialog(PAY_FAIL);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    showPayDialog(PAY_NULL);
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    showPayDialog(PAY_UNNORMAL);
                } else {
                    showPayDialog(PAY_FAIL);
                }
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void payOfZfb(String data) {
        try {
            JSONObject dataPay = JSON.parseObject(data);
            String orderParam;
            String sign;

            // The amount and the order id come from the server reply, and the same fixed text is
            // used for two of the arguments. The signature is appended after an ampersand to form
            // the string passed to payV2.
            Map<String, String> params = PayModel.buildOrderParamMap(dataPay.getString("orderMoney"), "竞哥哥金币充值订单", "竞哥哥金币充值订单", dataPay.getString("orderId"));
            orderParam = PayModel.buildOrderParam(params);
            sign = PayModel.getSign(params);
            final String orderInfo = orderParam + "&" + sign;

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PayAy.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    // The result is handed over through a field rather than by dispatching the
                    // message, and posting is skipped once onDestroy has cleared mZfbResultRun.
                    mZfbResultMsg = new Message();
                    mZfbResultMsg.what = SDK_PAY_FLAG;
                    mZfbResultMsg.obj = result;
                    if (mZfbResultRun != null) UiHandler.post(mZfbResultRun);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            // Any exception while parsing or signing is only logged, and the overlays are not
            // changed here.
            Loger.e(getClass().getName() + ":" + e.toString());
        }
    }

    /**
     * 微信支付
     *
     * @param data
     */
    private void payOfWx(String data) {
        // A fresh activity-bound API is created and registered on every WeChat payment, replacing
        // the one made in initData.
        mWxApi = WXAPIFactory.createWXAPI(this, null);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        if (!mWxApi.isWXAppInstalled()) {//判断是否安装了微信客户端
            showPayDialog(PAY_NULL);
            ToastUtils.show(PayAy.this, "您还没有安装微信,暂不支持此功能!");
            return;
        } else if (!mWxApi.isWXAppSupportAPI()) {
            showPayDialog(PAY_LOADING);
            mWxApi.openWXApp();
            mWxApi.sendReq(mModel.getWxOrder(data));
        } else {
            mWxApi.sendReq(mModel.getWxOrder(data));
        }
    }

    private void showPayDialog(int state) {
        // Stopping any running animation first means it only runs while state 4 is showing. State
        // 5 uses the same overlay without starting it.
        if (mPayLoadingAnim != null && mPayLoadingAnim.isRunning()) {
            mPayLoadingAnim.stop();
        }
        // Each case sets all three overlays, so at most one is visible afterwards. A state outside
        // 0 to 5 only stops the animation.
        switch (state) {
            case 0://普通状态
                mPayDialogState = PAY_NULL;
                mPayLoadingRl.setVisibility(View.GONE);
                mPayFailRl.setVisibility(View.GONE);
                mPaySuccessRl.setVisibility(View.GONE);
                break;
            case 1://支付成功
                mPayDialogState = PAY_NULL;
                mPayLoadingRl.setVisibility(View.GONE);
                mPayFailRl.setVisibility(View.GONE);
                mPaySuccessRl.setVisibility(View.VISIBLE);
                break;
            case 2://支付失败
                mPayDialogState = PAY_FAIL;
                mPayLoadingRl.setVisibility(View.GONE);
                mPayFailRl.setVisibility(View.VISIBLE);
                mPaySuccessRl.setVisibility(View.GONE);
                // Characters 8 through 18 of the hint (end index 19, exclusive) are drawn blue
                // without an underline. The resource text must be at least 19 characters long or
                // setSpan throws. The click handler is empty, so the span only changes styling.
                SpannableString str = new SpannableString(getResources().getString(R.string.pay_payfail_hint));
                str.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                }, 8, 8 + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPayFailHintTv.setText(str);
                // LinkMovementMethod is what lets a ClickableSpan receive touches inside a
                // TextView.
                mPayFailHintTv.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case 3://支付结果异常
                // The abnormal state reuses the failure overlay with different text, which
                // replaces any span set by state 2.
                mPayDialogState = PAY_UNNORMAL;
                mPayLoadingRl.setVisibility(View.GONE);
                mPayFailRl.setVisibility(View.VISIBLE);
                mPaySuccessRl.setVisibility(View.GONE);

                mPayFailHintTv.setText(getResources().getString(R.string.pay_payunnormal_hint));
                break;
            case 4://即将进入等待界面
                mPayDialogState = PAY_LOADING;
                mPayLoadingRl.setVisibility(View.VISIBLE);
                mPayFailRl.setVisibility(View.GONE);
                mPaySuccessRl.setVisibility(View.GONE);
                mPayLoadingTv.setText(getResources().getString(R.string.pay_payloading_hint));

                if (mPayLoadingAnim != null)
                    mPayLoadingAnim.start();
                break;

            case 5://正在确认支付结果
                mPayDialogState = PAY_CONFIRM_LOADING;
                mPayLoadingRl.setVisibility(View.VISIBLE);
                mPayFailRl.setVisibility(View.GONE);
                mPaySuccessRl.setVisibility(View.GONE);
                mPayLoadingTv.setText(getResources().getString(R.string.pay_payconfirm_hint));
                break;
        }

    }

    /**
     * 向服务端查询订单支付结果
     *
     * @param orderId
     */
    private void getPayState(String orderId) {
        // Skipped entirely while mRequestState is true, in which case the overlay stays in
        // whatever state the caller set.
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder params = OkHttpUtils.post();
            params.addParams("orderId", "" + orderId);
            params.addParams("version", "100");
            HttpUtil.post("order_orderPayNotify", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("CONFIRM_PAY_NOTIFY:" + responseString);

                    JSONObject data = JSON.parseObject(responseString);
                    // A reply without a data object is treated as an empty one, so payCode is null
                    // and the abnormal branch is taken.
                    data = data.getJSONObject("data");
                    if (data == null) {
                        data = new JSONObject();
                    }
                    // SUCCESS, FAIL and NOPAY map to the success, failure and plain states.
                    // Anything else, including a missing payCode, counts as abnormal.
                    if ("SUCCESS".equals(data.getString("payCode"))) {
                        showPayDialog(PAY_SUCCESS);
                    } else if ("FAIL".equals(data.getString("payCode"))) {
                        showPayDialog(PAY_FAIL);
                    } else if ("NOPAY".equals(data.getString("payCode"))) {
                        showPayDialog(PAY_NULL);
                    } else {//无结果，异常状态
                        showPayDialog(PAY_UNNORMAL);
                    }
                    cancelLoadingView();
                    ToastUtils.show(PayAy.this, data.getString("payMsg"));
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(PayAy.this, errorString);
                    // A failed query cannot confirm the payment, so the abnormal-result overlay is
                    // shown instead of the failure one.
                    showPayDialog(PAY_UNNORMAL);
                }
            });
        }
    }

}
