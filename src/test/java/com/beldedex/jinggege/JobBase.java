package com.beldedex.jinggege;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.OpenPageAy;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.PreferencesUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.Server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement once per run and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {
    protected static Server server;
    private static int phones = 0;

    /** Starts the backend replacement (once) and points the app at it. */
    public static synchronized Server server() throws Exception {
        if (server == null) {
            server = Server.start(0);
            String port = "" + server.getPort();
            System.setProperty("jinggege.server", "http://127.0.0.1:" + port + "/server/");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
        }
        return server;
    }

    @Before
    public void resetUser() throws Exception {
        server();
        UserModel.getModel().resetUser();
    }

    /** Launches the app from its launcher activity, granting what it asks, and follows it to the next screen. */
    public static Activity launch() {
        Activity open = Robolectric.buildActivity(OpenPageAy.class).setup().get();
        String[] asked = shadowOf(open).getLastRequestedPermission() == null ? null
                : shadowOf(open).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            int[] granted = new int[asked.length];
            open.onRequestPermissionsResult(shadowOf(open).getLastRequestedPermission().requestCode, asked, granted);
        }
        waitFor(open::isFinishing);
        return next();
    }

    /** Opens the activity that the app started last (explicit or through an intent filter). */
    public static Activity next() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
            if (i.getComponent() == null && ri == null) continue;
            try {
                @SuppressWarnings("unchecked") Class<? extends Activity> c = (Class<? extends Activity>)
                        Class.forName(i.getComponent() != null ? i.getComponent().getClassName() : ri.activityInfo.name);
                return Robolectric.buildActivity(c, i).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no activity started");
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    public static void waitToast(String text) {
        waitFor(() -> toast().contains(text));
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The texts the screen shows. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Sends an action to the backend replacement as another client would. */
    public static JSONObject api(String action, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(System.getProperty("jinggege.server") + action).post(b.build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(req).execute().body().string());
    }

    /** Registers a user through the server's actions as another phone would; returns {sessionId, token, userInfo}. */
    public static JSONObject newUser(String nick, int sex) throws Exception {
        String phone = "139" + String.format("%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
        api("code_sendIdentifyCode", "phoneNum", phone, "type", "1");
        String sid = api("register_userRegisterByPhone", "phoneNum", phone, "imei", "x", "verifyCode", server.store.smsCode(phone))
                .getJSONObject("data").getString("sessionId");
        api("register_userRegisterSetPwd", "sessionId", sid, "password", md5("123456"));
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("sessionId", sid)
                .addFormDataPart("sex", "" + sex).addFormDataPart("nickName", nick).addFormDataPart("city", "广东省 深圳市")
                .addFormDataPart("avatar", "a.jpg", RequestBody.create(null, new byte[]{1})).build();
        Request req = new Request.Builder().url(System.getProperty("jinggege.server") + "register_userRegisterSetInfo").post(body).build();
        JSONObject d = JSON.parseObject(new OkHttpClient().newCall(req).execute().body().string()).getJSONObject("data");
        d.put("phone", phone);
        return d;
    }

    /** Stores the user's login token as a previous start would have, so the next launch logs in automatically. */
    public static Activity launchAs(JSONObject user) {
        UserModel.getModel().setToken(user.getString("token"));
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "app_explain_1", true);
        return launch();
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
