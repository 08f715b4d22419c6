/*
 * Launch screen that routes the user onward once the storage permission is settled and a
 * background service is started. After that it checks a stored flag for whether the intro screens
 * have been seen and whether a saved token exists. With a token it posts login_autoLogin, saves
 * the returned user, session cookie and token into UserModel and preferences, and opens
 * MainActivity. Every failure path clears the token first, so the next launch goes straight to
 * MainActivity without trying auto-login. gotoMain is the common exit: it hides the loading view,
 * passes an isNeedLogin flag and ends this activity.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.service.GrayService;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PermissionUtil;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class OpenPageAy extends BaseAy {
    public static final int APP_READ_EXTERNAL=109;

    static final String[] PERMISSION = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };


    /**
     * 融云token
     */
    private String mImToken = "";

    @Override
    public void setView() {
        setContentView(R.layout.activity_open_page);

    }

    @Override
    public void initWidget() {
    }

    @Override
    public void initData() {
        // The permission check runs before startService, but the routing it starts is asynchronous
        // when a permission request is shown, so the service still starts at once.
        checkPermission();
        Intent intent = new Intent(OpenPageAy.this,GrayService.class);
        startService(intent);
    }

    private void checkPermission(){
        // Without write-storage access, the permission is requested and routing waits for
        // onRequestPermissionsResult. With it, the user goes to AppExplainAy if the app_explain_1
        // flag is false, to MainActivity if no token is saved, or otherwise to auto-login.
        if(!PermissionUtil.checkPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE")){
            PermissionUtil.getPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE");
        }else if(PreferencesUtils.getBoolean(OpenPageAy.this, "app_explain_1", false)){
            if(TextUtils.isEmpty(UserModel.getModel().getToken())){
                startActivity(new Intent(OpenPageAy.this, MainActivity.class));
                finish();
            }else{
                autologin();
            }
        }else {
            startActivity(new Intent(OpenPageAy.this,AppExplainAy.class));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; it repeats the routing used when the permission is
        // already held, without reading grantResults.
        switch (requestCode){
            case 100:
                if(PreferencesUtils.getBoolean(OpenPageAy.this, "app_explain_1", false)){
                    if(TextUtils.isEmpty(UserModel.getModel().getToken())){
                        startActivity(new Intent(OpenPageAy.this, MainActivity.class));
                        finish();
                    }else{
                        autologin();
                    }
                }else {
                    startActivity(new Intent(OpenPageAy.this,AppExplainAy.class));
                    finish();
                }
                break;
        }

    }

    private void init() {

    }

    /**
     * 自动登录
     */
    private void autologin() {

        // When mRequestState is true no auto-login request goes out and no navigation happens from
        // this path.
        if (!mRequestState) {

            Loger.debug("autologin---TOKEN" + UserModel.getModel().getToken());
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("token", "" + UserModel.getModel().getToken());

            HttpUtil.post("login_autoLogin", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("autologin" + responseString);
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    int code = jsonObject.getIntValue("code");
                    if (code == 1) {
                        initLoginState(jsonObject);
                    } else {
                        // A non-1 code clears the stored token before going to MainActivity, so
                        // the next launch skips auto-login.
                        UserModel.getModel().setToken("");
                        gotoMain(false);
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    UserModel.getModel().setToken("");
                    gotoMain(false);
                }
            });

        }

    }

    private void initLoginState(JSONObject jsonObject) {
        // Only registerState "3", a finished registration, is treated as logged in; any other
        // value clears the token like a failed login.
        String registerState = jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("registerState");
        if (TextUtils.equals(registerState, "3")) {
            //用户登录 注册状态是已注册完成
            int sex = Integer.parseInt(jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("sex"));
            int userId = jsonObject.getJSONObject("data").getJSONObject("userInfo").getIntValue("userId");
            PreferencesUtils.putInt(this, "sex", sex);
            PreferencesUtils.putInt(this, "user_id", userId);
            mImToken = jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("rongToken");

            // The session cookie and token are overwritten only when the server sends non-empty
            // values, so an empty field keeps the stored one.
            if (!TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("sessionId"))) {
                UserModel.getModel().setCookies(jsonObject.getJSONObject("data").getString("sessionId"));//cookies
            }
            if (!TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("token"))) {
                UserModel.getModel().setToken(jsonObject.getJSONObject("data").getString("token"));//token
            }

            //保存前台用户数据信息
            UserModel.getModel().saveUser(JSON.parseObject(jsonObject.getJSONObject("data").getString("userInfo"), AppUserInfo.class));
            gotoMain(false);
        } else {
            // Clearing the token here makes the next launch go straight to MainActivity instead of
            // calling auto-login.
            UserModel.getModel().setToken("");
            gotoMain(false);
        }
    }

    private void loginIm() {
        if (TextUtils.isEmpty(mImToken)) {
            Loger.debug("mImUser:" + mImToken);

        } else if (UserModel.getModel().getUser().getRongToken() != null) {
            connect(UserModel.getModel().getUser().getRongToken());
        }
    }

    private void init(String userId, String appKey) {

    }


    //connect to the server，and start main page
    private void connect(String Token) {
        // The IM connection is attempted only in the app's main process, compared by package name;
        // in any other process nothing happens and no navigation follows.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(Token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Loger.debug("token过期！");
                    // A bad token and a connection error both reach MainActivity with isNeedLogin
                    // true, while a successful connection passes false.
                    gotoMain(true);
                }

                @Override
                public void onSuccess(String userid) {
                    Log.d("LoginActivity", "--onSuccess" + userid);
                    Loger.debug("登录成功！");
                    gotoMain(false);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Loger.debug("LoginActivity", "--onError" + errorCode);
                    gotoMain(true);
                }
            });
        }
    }


    /**
     * 融云登录异常时Toast提示并跳转首页
     */
    private void dealImLoginError(String showWord) {
        ToastUtils.show(OpenPageAy.this, showWord);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 跳转首页
     */
    private void gotoMain(boolean isNeedLogin) {
        Loger.debug("" + isNeedLogin);
        cancelLoadingView();
        Intent intent = new Intent(this, MainActivity.class);
        // When login is needed the user's current rongToken is passed along as IMTOKEN.
        if (isNeedLogin) {
            intent.putExtra("isNeedLogin", true);
            intent.putExtra("IMTOKEN", UserModel.getModel().getUser().getRongToken());
        } else {
            intent.putExtra("isNeedLogin", false);
        }
        startActivity(intent);
        finish();
    }

}
