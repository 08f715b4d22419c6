/*
 * Runs the login screen: phone and password login against the login_firstLogin endpoint, and
 * third-party login through Umeng followed by a two-step register_thirdAgentRegister exchange. An
 * AMap location fix fills locationAddr, which gates the third-party path; without it the user is
 * sent to ThirdImproveInfoActivity or to the app settings screen. The auth callback keeps openid,
 * name, sex and avatar URL in fields that the later asynchronous steps read. premissionType
 * records which permission was last requested, so the permission result either starts location or
 * resumes the avatar download. Completed logins store session, token and user in UserModel and end
 * in gotoMain, which opens MainActivity and finishes this screen.
 */
package com.beldedex.jinggege.ay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.im.server.widget.DialogWithYesOrNoUtils;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.MD5Helper;
import com.beldedex.jinggege.util.PermissionUtil;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.SystemTool;
import com.beldedex.jinggege.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * Registers itself as the AMap location listener in initLocation, so location fixes arrive in
 * onLocationChanged.
 */
public class LoginActivity extends BaseAy implements AMapLocationListener {

    public static final int LOGIN_FILE = 0;
    public static final int LOGIN_LOCATION = 1;
    public static final int REGISTER_LOCATION = 2;

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.edit_phone)
    EditText mPhoneEdit;
    @Bind(R.id.edit_pwd)
    EditText mPwdEdit;
    @Bind(R.id.imb_show)
    ImageButton mShowImb;
    @Bind(R.id.imb_clean)
    ImageButton mCleanImb;

    private UMShareAPI mShareAPI;
    private String iemiStr;
    private boolean mShowPwd = false;//密码默认隐藏
    /**
     * Filled only when a password login reaches registerState "3"; the user id is the sex digit
     * followed by the userId, for example sex 1 and userId 42 give "142".
     */
    private String mImUser = "", mImPwd = "";//IM 用户id和密码

    /**
     * These four values come from the third-party auth callback and are read later by
     * getFileFromUrl and thirdAgentRegisterTwo, so they carry the profile across the download and
     * permission steps.
     */
    private String openid = "";
    private String name = "";
    private String sex = "";
    private String profile_image_url = "";
    /**
     * Set only when the avatar download succeeds; thirdAgentRegisterTwo uploads it and deletes the
     * file once the server returns code 1.
     */
    private File thirdAvatar;
    /**
     * onRequestPermissionsResult reads this to choose between starting location (1) and retrying
     * the avatar download (0).
     */
    private int premissionType = 1;//定位是1，下载是0

    //定位
    private AMapLocationClient mLocationClient = null;
    private GeocodeSearch mGeoSearch = null;

    /**
     * Stays empty until onLocationChanged receives a fix; while empty, third-party login does not
     * call the register endpoint and redirects the user instead.
     */
    private String locationAddr = "";

    /**
     * Set to "wechat" or "qq" before authorization starts, then passed to ThirdImproveInfoActivity
     * and to the analytics sign-in after registration.
     */
    private String loginType = "";

    @Override
    public void setView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.login));
        // Prefills the account saved after the last full login, so returning users only need to
        // type the password.
        mPhoneEdit.setText(PreferencesUtils.getString(this, "userAccount", ""));
        if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())) {
            mCleanImb.setVisibility(View.GONE);
        } else {
            mCleanImb.setVisibility(View.VISIBLE);
            // With an account already present, focus moves straight to the password field.
            mPwdEdit.setFocusable(true);
            mPwdEdit.setFocusableInTouchMode(true);
            mPwdEdit.requestFocus();
        }
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown only while the phone field has text, matching the
                // check done above for the prefilled value.
                if (charSequence.length() > 0) {
                    mCleanImb.setVisibility(View.VISIBLE);
                } else {
                    mCleanImb.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Location permissions are checked one at a time, coarse first: each call requests at most
        // one of them, and location starts here only when both are already granted.
        if (!PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {//弹框之前先判断是否被拒绝了权限
            premissionType = 1;
            PermissionUtil.getPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else if (!PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {//弹框之前先判断是否被拒绝了权限
            premissionType = 1;
            PermissionUtil.getPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            initLocation();
        }
    }

    @Override
    public void initData() {
        mShareAPI = UMShareAPI.get(this);
        iemiStr = SystemTool.getDeviceInfo();
    }

    /**
     * All ten bound views share this handler; each case is picked by view id.
     */
    @OnClick({R.id.imb_left, R.id.tv_password, R.id.tv_phone, R.id.imb_clean, R.id.imb_show, R.id.btn_login, R.id.btn_forgetpwd, R.id.ll_wechat_login, R.id.ll_qq_login, R.id.ll_phone_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                gotoMain(false);
                break;
            case R.id.tv_phone:
                mPhoneEdit.setFocusable(true);
                mPhoneEdit.setFocusableInTouchMode(true);
                mPhoneEdit.requestFocus();
                // After focusing, the cursor is placed at the end of the existing text rather than
                // at its start.
                CharSequence phoneChar = mPhoneEdit.getText();
                if (phoneChar instanceof Spannable) {
                    Spannable spanText = (Spannable) phoneChar;
                    Selection.setSelection(spanText, phoneChar.length());
                }
                break;
            case R.id.tv_password:
                mPwdEdit.setFocusable(true);
                mPwdEdit.setFocusableInTouchMode(true);
                mPwdEdit.requestFocus();
                CharSequence pwdChar = mPwdEdit.getText();
                if (pwdChar instanceof Spannable) {
                    Spannable spanText = (Spannable) pwdChar;
                    Selection.setSelection(spanText, pwdChar.length());
                }
                break;
            case R.id.imb_clean:
                // Clearing the account also clears the password so a stale password is not sent
                // with a new number.
                mPhoneEdit.setText("");
                mPwdEdit.setText("");
                mPwdEdit.clearFocus();
                mPhoneEdit.setFocusable(true);
                break;
            case R.id.imb_show:
                // mShowPwd tracks the current mode: true shows plain text through
                // HideReturnsTransformationMethod, false masks it through
                // PasswordTransformationMethod, and the icon is switched to match.
                if (mShowPwd) {
                    mShowImb.setImageResource(R.mipmap.ic_password_gone);
                    mPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPwd = false;
                } else {
                    mShowImb.setImageResource(R.mipmap.ic_password_show);
                    mPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mShowPwd = true;
                }
                // Puts the cursor back at the end of the password after the transformation method
                // has been swapped.
                CharSequence charSequence = mPwdEdit.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.btn_login:
                // The soft keyboard is hidden before the request so it does not cover the loading
                // view or the result toast.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mPwdEdit.getWindowToken(), 0);
                login();

                break;
            case R.id.btn_forgetpwd:
                Intent intent2 = new Intent(this, ForgetFirstActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_wechat_login:
                // loginType must be set before authorization, because the auth callback and every
                // later step read it.
                loginType = "wechat";
                wechatLogin();
                break;
            case R.id.ll_qq_login:
                loginType = "qq";
                qqLogin();
                break;
            case R.id.ll_phone_register:
                Intent intent = new Intent(this, RegisterFirstActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // initLocation runs again after a permission grant or a return from settings, so any
        // earlier client is stopped and destroyed before being replaced.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The address is requested so the fix carries province and city for locationAddr;
        // once-mode asks for a single fix, and mock locations are refused.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void wechatLogin() {

        // Fetches the user's profile from the WEIXIN platform; results arrive on the listener, and
        // errors or cancellation are only logged.
        mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                Loger.debug("mShareAPI onComplete---" + shareMedia + "----" + i);
                // A result without an openid is ignored, leaving the user on this screen.
                if (map != null && !TextUtils.isEmpty(map.get("openid"))) {
                    openid = map.get("openid");
                    name = map.get("name");
                    // A gender of "男" maps to "0" and any other value, including a missing one,
                    // maps to "1".
                    sex = TextUtils.equals(map.get("gender"), "男") ? "0" : "1";
                    profile_image_url = map.get("profile_image_url");

                    // Without a location the user is sent to ThirdImproveInfoActivity with
                    // loginType and openid; with one, the first registration step runs.
                    if (TextUtils.isEmpty(locationAddr.trim())) {
                        Intent intent = new Intent(LoginActivity.this, ThirdImproveInfoActivity.class);
                        intent.putExtra("loginType", loginType);
                        intent.putExtra("openid", openid);
                        startActivity(intent);
                    } else {
                        thirdAgentRegisterOne(openid);
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                Loger.debug("mShareAPI onError---" + shareMedia + "----" + i);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                Loger.debug("mShareAPI onCancel---" + shareMedia + "----" + i);
            }
        });
    }

    private void qqLogin() {
        // Follows the same path as wechatLogin, only against the QQ platform.
        mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int i, Map<String, String> map) {
                Loger.debug("mShareAPI onComplete---" + shareMedia + "----" + i);
                if (map != null && !TextUtils.isEmpty(map.get("openid"))) {
                    openid = map.get("openid");
                    name = map.get("name");
                    sex = TextUtils.equals(map.get("gender"), "男") ? "0" : "1";
                    profile_image_url = map.get("profile_image_url");
                    if (TextUtils.isEmpty(locationAddr.trim())) {
                        Intent intent = new Intent(LoginActivity.this, ThirdImproveInfoActivity.class);
                        intent.putExtra("loginType", loginType);
                        intent.putExtra("openid", openid);
                        startActivity(intent);
                    } else {
                        thirdAgentRegisterOne(openid);
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int i, Throwable throwable) {
                Loger.debug("mShareAPI onError---" + shareMedia + "----" + i);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int i) {
                Loger.debug("mShareAPI onCancel---" + shareMedia + "----" + i);
            }
        });
    }

    private void login() {
        // Does nothing while the inherited mRequestState flag is set, so no second request is
        // started through this path.
        if (!mRequestState) {
            showLoadingView();
            // Both inputs are trimmed; the password is sent only as its MD5 hash, and the device
            // info from initData goes as "imei".
            PostFormBuilder loginparams = OkHttpUtils.post()
                    .addParams("phoneNum", "" + mPhoneEdit.getText().toString().trim())
                    .addParams("passWord", "" + MD5Helper.MD5(mPwdEdit.getText().toString().trim()))
                    .addParams("imei", iemiStr);

            HttpUtil.post("login_firstLogin", loginparams, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // 获取登录反馈参数
                    JSONObject jsonObject = JSON.parseObject(result);
                    cancelLoadingView();
                    Loger.debug("loginbyUser---" + jsonObject.getIntValue("code"));
                    // Code 1 means success; any other code shows the server's msg and leaves the
                    // user here.
                    if (jsonObject.getIntValue("code") == 1) {
                        // The session id is stored before the registerState branch so the
                        // registration screens opened below can use it.
                        UserModel.getModel().setCookies(jsonObject.getJSONObject("data").getString("sessionId"));
                        if (TextUtils.isEmpty(jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("registerState"))) {
                            ToastUtils.show(LoginActivity.this, "登录有误!");
                        } else {
                            // registerState picks the next screen: "1" and "2" resume unfinished
                            // registration, "3" completes login, and any other value leaves the
                            // user here with the loading view already closed.
                            switch (jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("registerState")) {
                                case "1":
                                    //注册第二步，信息完善
                                    Intent intent1 = new Intent(LoginActivity.this, RegisterSecondActivity.class);
                                    startActivity(intent1);
                                    finish();
                                    break;
                                case "2":
                                    // 注册第三步 添加照片
                                    Intent intent2 = new Intent(LoginActivity.this, RegisterThirdActivity.class);
                                    startActivity(intent2);
                                    finish();
                                    break;
                                case "3":
                                    // The server's sex value must be an integer string here, since
                                    // Integer.parseInt is used rather than getIntValue.
                                    int sex = Integer.parseInt(jsonObject.getJSONObject("data").getJSONObject("userInfo").getString("sex"));
                                    int userId = jsonObject.getJSONObject("data").getJSONObject("userInfo").getIntValue("userId");
                                    PreferencesUtils.putInt(LoginActivity.this, "sex", sex);
                                    PreferencesUtils.putInt(LoginActivity.this, "user_id", userId);

                                    // Concatenates the sex digit and the userId, for example sex 0
                                    // and userId 7 give "07".
                                    mImUser = String.valueOf(sex) + String.valueOf(userId);
                                    mImPwd = jsonObject.getJSONObject("data").getString("thirdPassWord");
                                    // Session id and token overwrite the stored values only when
                                    // the server returns them non-empty.
                                    if (!TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("sessionId"))) {
                                        UserModel.getModel().setCookies(jsonObject.getJSONObject("data").getString("sessionId"));
                                    }
                                    if (!TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("token"))) {
                                        UserModel.getModel().setToken(jsonObject.getJSONObject("data").getString("token"));
                                    }
                                    UserModel.getModel().saveUser(JSON.parseObject(jsonObject.getJSONObject("data").getString("userInfo"), AppUserInfo.class));
                                    ToastUtils.show(LoginActivity.this, jsonObject.getString("msg"));
                                    MobclickAgent.onProfileSignIn("" + UserModel.getModel().getUser().getUserId());//usersId指自定义账号
                                    // Stores the trimmed phone number for the prefill done in
                                    // initWidget.
                                    PreferencesUtils.putString(LoginActivity.this, "userAccount", mPhoneEdit.getText().toString().trim());
                                    // true makes gotoMain pass the Rong token on to MainActivity.
                                    gotoMain(true);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        ToastUtils.show(LoginActivity.this, jsonObject.getString("msg"));
                    }
                }

                @Override
                public void onFailure(String error_msg, String result) {
                    cancelLoadingView();
                    ToastUtils.show(LoginActivity.this, error_msg);
                }
            });
        }
    }

    /**
     * First registration step: asks the server about this openid with flag "1"; the reply decides
     * between fetching the avatar for a new account and signing straight in.
     */
    private void thirdAgentRegisterOne(String thirdOppenid) {
        if (!mRequestState) {
            showLoadingView();
            Loger.debug("没有地址？：" + TextUtils.isEmpty(locationAddr.trim()) + "===" + locationAddr + "end");
            PostFormBuilder parame = OkHttpUtils.post().addParams("imei", iemiStr).addParams("openId", thirdOppenid).addParams("flag", "1");
            HttpUtil.post("register_thirdAgentRegister", parame, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Loger.debug("thirdAgentRegisterOne" + jsonObject.getIntValue("code"));
                    if (jsonObject.getIntValue("code") == 1) {
                        cancelLoadingView();
                        // A returned flag of "1" starts the avatar route; from Android M onward
                        // storage permission is checked first, while older versions download at
                        // once.
                        if (TextUtils.equals(jsonObject.getJSONObject("data").getString("flag"), "1")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkPermission();
                            } else {
                                getFileFromUrl();
                            }
                        } else {
                            // Any other flag is taken as an existing account, and it is signed in
                            // only when a session id is present.
                            if (!TextUtils.isEmpty(jsonObject.getJSONObject("data").getString("sessionId"))) {
                                // The phone number is read from the current user before saveUser
                                // replaces it, then copied onto the new user.
                                AppUserInfo user = UserModel.getModel().getUser();
                                String phoneNum = "" + user.getPhoneNum();
                                int sex = jsonObject.getJSONObject("data").getJSONObject("userInfo").getIntValue("sex");
                                PreferencesUtils.putInt(LoginActivity.this, "sex", sex);
                                UserModel.getModel().setCookies(jsonObject.getJSONObject("data").getString("sessionId"));
                                UserModel.getModel().setToken(jsonObject.getJSONObject("data").getString("token"));
                                UserModel.getModel().saveUser(JSON.parseObject(jsonObject.getJSONObject("data").getString("userInfo"), AppUserInfo.class));
                                UserModel.getModel().getUser().setPhoneNum(phoneNum);
                                gotoMain(false);
                            }
                        }
                    } else {
                        cancelLoadingView();
                        ToastUtils.show(LoginActivity.this, jsonObject.getString("msg"));
                    }
                }

                @Override
                public void onFailure(String error_msg, String result) {
                    cancelLoadingView();
                    ToastUtils.show(LoginActivity.this, error_msg);
                }
            });
        }
    }

    /**
     * Second registration step: uploads nickname, sex, city and avatar with flag "2". thirdAvatar
     * must already hold the downloaded file, which getFileFromUrl sets just before calling this.
     */
    private void thirdAgentRegisterTwo(String thirdOppenid, String nickname, String gender) {
        if (!mRequestState) {
            showLoadingView();
            Loger.debug("thirdAgentRegisterTwo 没有地址？：" + TextUtils.isEmpty(locationAddr) + "---" + locationAddr + "---");
            // Posted as a form with the avatar file attached under "avatar", using the file's own
            // name.
            PostFormBuilder parame = OkHttpUtils.post().addParams("imei", iemiStr)
                    .addParams("openId", thirdOppenid).addParams("flag", "2")
                    .addParams("nickName", nickname).addParams("sex", gender)
                    .addParams("city", locationAddr)
                    .addFile("avatar", thirdAvatar.getName() + "", thirdAvatar);
            HttpUtil.post("register_thirdAgentRegister", parame, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Loger.debug("thirdAgentRegisterTwo" + jsonObject.getIntValue("code"));
                    if (jsonObject.getIntValue("code") == 1) {
                        // The downloaded avatar is deleted only after a successful reply; on
                        // failure it stays on disk.
                        if (thirdAvatar.exists()) {
                            thirdAvatar.delete();
                        }
                        cancelLoadingView();
                        int sex = jsonObject.getJSONObject("data").getJSONObject("userInfo").getIntValue("sex");
                        PreferencesUtils.putInt(LoginActivity.this, "sex", sex);
                        UserModel.getModel().setCookies(jsonObject.getJSONObject("data").getString("sessionId"));
                        UserModel.getModel().setToken(jsonObject.getJSONObject("data").getString("token"));
                        UserModel.getModel().saveUser(JSON.parseObject(jsonObject.getJSONObject("data").getString("userInfo"), AppUserInfo.class));
                        // This sign-in also passes loginType, unlike the password path, which
                        // passes only the user id.
                        MobclickAgent.onProfileSignIn(loginType, "" + UserModel.getModel().getUser().getUserId());//usersId指自定义账号
                        gotoMain(false);
                    } else {
                        cancelLoadingView();
                        ToastUtils.show(LoginActivity.this, jsonObject.getString("msg"));
                    }
                }

                @Override
                public void onFailure(String error_msg, String result) {
                    cancelLoadingView();
                    ToastUtils.show(LoginActivity.this, error_msg);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows the share library's dialogs through safeShowDialog each time the screen
        // resumes.
        SocializeUtils.safeShowDialog(Config.wxdialog);
        SocializeUtils.safeShowDialog(Config.dialog);
    }

    /**
     * 启动主页
     */
    private void gotoMain(boolean isNeedLogin) {
        Loger.debug("" + isNeedLogin);
        //更新融云个人信息
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("" + UserModel.getModel().getUser().getUserId(), UserModel.getModel().getUser().getNickName(), Uri.parse("http://files.example:8088/app/user/" + UserModel.getModel().getUser().getUserId()+"/register/head/"+UserModel.getModel().getUser().getAvatarreName()+"_120x120.jpg")));
        cancelLoadingView();
        Intent intent = new Intent(this, MainActivity.class);
        if (isNeedLogin) {
            intent.putExtra("isNeedLogin", true);
            intent.putExtra("IMTOKEN", UserModel.getModel().getUser().getRongToken());
        } else {
            intent.putExtra("isNeedLogin", false);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the third-party auth listeners above can finish.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the app settings screen opened from the location dialogs; coming back
        // retries location.
        if (requestCode == 2) {
            initLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Builds the city string as province, a space, then city, for example province "P" and
            // city "C" give "P C".
            locationAddr = aMapLocation.getProvince() + " " + aMapLocation.getCity();
            Loger.debug("第三方登录所需的 城市定位" + locationAddr);
        }
    }

    @Override
    protected void onDestroy() {
        // 未授予定位权限时定位客户端不会被创建
        if (mLocationClient != null) {
            // stopLocation is called only when the client is running, but onDestroy is always
            // called on an existing client.
            if (mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
            }
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Fetches the third-party avatar. Without a URL, or if the download fails, the user is sent to
     * ThirdImproveInfoActivity; on success the file is kept and the second registration step runs.
     */
    public void getFileFromUrl() {
        if (TextUtils.isEmpty(profile_image_url)) {
            Intent intent = new Intent(LoginActivity.this, ThirdImproveInfoActivity.class);
            intent.putExtra("loginType", loginType);
            intent.putExtra("openid", openid);
            startActivity(intent);
        } else {
            // Saves the image as thirdAgentAvatar.jpg in the root of external storage, which is
            // why checkPermission asks for storage access first.
            OkHttpUtils.get().url(profile_image_url).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "thirdAgentAvatar.jpg") {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Loger.debug("下载失败的异常" + e.getMessage());
                    Intent intent = new Intent(LoginActivity.this, ThirdImproveInfoActivity.class);
                    intent.putExtra("loginType", loginType);
                    intent.putExtra("openid", openid);
                    startActivity(intent);
                }

                @Override
                public void onResponse(File response, int id) {
                    Loger.debug("下载得到的地址" + response.getAbsolutePath());
                    thirdAvatar = response;
                    // Location can still be missing here; the dialog then offers the app settings
                    // screen, and the user has to start the third-party login again after
                    // returning, because only location is retried.
                    if (TextUtils.isEmpty(locationAddr.trim())) {
                        DialogWithYesOrNoUtils.getInstance().informDialog(LoginActivity.this, "哭脸，竞MM没有看到你的位置呢\n在设置页面最下面的权限管理", "马上去", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void executeEvent() {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS"
                                        , Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, 2);
                            }

                            @Override
                            public void executeEditEvent(String editText) {

                            }

                            @Override
                            public void updatePassword(String oldPassword, String newPassword) {

                            }
                        });
                    } else {
                        // Registers using the name and sex kept from the auth callback.
                        thirdAgentRegisterTwo(openid, name, sex);
                    }
                }
            });
        }
    }

    /**
     * Downloads at once when storage is already granted; otherwise requests it and marks
     * premissionType 0 so the result resumes the download.
     */
    private void checkPermission() {
        if (!PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//弹框之前先判断是否被拒绝了权限
            PermissionUtil.getPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            premissionType = 0;
        } else {
            getFileFromUrl();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled, and only the first entry of grantResults is checked.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, premissionType decides what to resume; for location this starts the
                // client even though only one of the two location permissions was just requested.
                if (premissionType == 1) {
                    initLocation();
                } else if (premissionType == 0) {
                    getFileFromUrl();
                }
            } else {//拒绝了权限
                // A denied location permission opens the settings dialog with request code 2,
                // while a denied storage permission only shows a toast and ends the third-party
                // flow.
                if (premissionType == 1) {
                    DialogWithYesOrNoUtils.getInstance().informDialog(LoginActivity.this, "哭脸，竞MM没有看到你的位置呢\n在设置页面最下面的权限管理", "马上去", new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS"
                                    , Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 2);
                        }

                        @Override
                        public void executeEditEvent(String editText) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });
                } else if (premissionType == 0) {
                    ToastUtils.show(LoginActivity.this, "没有文件权限");
                }
            }
        }
    }
}
