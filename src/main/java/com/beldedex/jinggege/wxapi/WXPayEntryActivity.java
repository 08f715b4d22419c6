/*
 * Receives the result of a WeChat payment: the SDK handle created in onCreate passes the launching
 * intent, and any later one from onNewIntent, to onResp. onResp closes this screen and forwards
 * the result code to one of two payment screens, chosen by a preference saved under WXPAY_WAY.
 */
package com.beldedex.jinggege.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.PayAy;
import com.beldedex.jinggege.ay.PayOrderActivity;
import com.beldedex.jinggege.util.PreferencesUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String WXPAY_WAY = "wxpayWay";

    public static final String WXPAY_RESULT = "wxpay_result";

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ay_wxpay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        finish();
        // Preference 0, which is also the default when unset, routes to PayAy and 1 routes to
        // PayOrderActivity; any other value starts nothing after finish().
        if(PreferencesUtils.getInt(WXPayEntryActivity.this,WXPAY_WAY,0) == 0){
            Intent intent = new Intent(WXPayEntryActivity.this,PayAy.class);
            // The SDK's errCode travels as an Integer extra under WXPAY_RESULT.
            intent.putExtra(WXPAY_RESULT,Integer.valueOf(resp.errCode));
            startActivity(intent);
        }else if(PreferencesUtils.getInt(WXPayEntryActivity.this,WXPAY_WAY,0) == 1){
            Intent intent = new Intent(WXPayEntryActivity.this,PayOrderActivity.class);
            intent.putExtra(WXPAY_RESULT,Integer.valueOf(resp.errCode));
            startActivity(intent);
        }
    }
}
