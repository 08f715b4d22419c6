// Plain stand-in for WeChat pay, which is not rebuilt: it answers unpaid. sendReq does what the
// WeChat app does after a cancelled payment: it starts <package>.wxapi.WXPayEntryActivity with the
// int extra "wxapi_errCode" = -2, which handleIntent hands to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String ERR_CODE = "wxapi_errCode";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return true;
            }

            public boolean isWXAppSupportAPI() {
                return true;
            }

            public boolean openWXApp() {
                return false;
            }

            public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(ERR_CODE, -2).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) return false;
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
