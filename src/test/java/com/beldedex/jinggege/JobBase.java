package com.beldedex.jinggege;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.GirlInfoAy;
import com.beldedex.jinggege.ay.OpenPageAy;
import com.beldedex.jinggege.bean.TestTrends;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.widget.SListView;
import com.beldedex.jinggege.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement once per run and drives the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {
    protected static Server server;
    private static final OkHttpClient client = new OkHttpClient();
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

    /** The app's answers still on their way would arrive in the next test (OkHttpUtils and the IM post them to the one main looper). */
    @After
    public void answered() {
        settle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // --- starting the app and its screens ---

    /** Launches the app from its launcher activity, granting what it asks, and follows it to the next screen. */
    public static Activity launch() {
        Activity open = Robolectric.buildActivity(OpenPageAy.class).setup().get();
        String[] asked = shadowOf(open).getLastRequestedPermission() == null ? null
                : shadowOf(open).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            shadowOf(app()).grantPermissions(asked);
            open.onRequestPermissionsResult(shadowOf(open).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        }
        waitFor(open::isFinishing); // the auto-login answers first
        return next();
    }

    /** A new start (as a new process: UserModel's static user is gone) past the intro, logging in with the token an earlier start stored ("" none). */
    public static Activity launchAs(String token) {
        UserModel.getModel().resetUser();
        UserModel.getModel().setToken(token);
        PreferencesUtils.putBoolean(app(), "app_explain_1", true);
        return launch();
    }

    public static Activity launchAs(JSONObject user) {
        return launchAs(user.getString("token"));
    }

    /** Opens the activity that the app started last (explicit or through an intent filter). */
    public static Activity next() {
        return nextController(Activity.class).get();
    }

    /**
     * Builds the activity that the app started last, once it has started one (some start after a server or IM
     * answer), and keeps its controller (for new intents, pause and resume). Older pending starts are dropped.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        while (true) {
            Intent i = started();
            ResolveInfo ri = app().getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
            if (i.getComponent() == null && ri == null) continue; // e.g. the camera
            shadowOf(app()).clearNextStartedActivities();
            Class<? extends Activity> c = type(i.getComponent() != null ? i.getComponent().getClassName() : ri.activityInfo.name);
            assertTrue(c.getName(), type.isAssignableFrom(c));
            return (ActivityController<T>) Robolectric.buildActivity(c, i).setup();
        }
    }

    /** The intent of the activity that the app started last, once it has started one. */
    public static Intent started() {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds the screen that parent started last for a result; back() hands its result to parent. */
    public static Activity child(Activity parent) {
        Intent i = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(app()).clearNextStartedActivities();
        return Robolectric.buildActivity(type(i.getComponent().getClassName()), i).setup().get();
    }

    public static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<? extends Activity> type(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** WeChat answering a pay screen: its callback activity with the result (null: the answer the stand-in gives, cancelled), handed on to the pay screen. */
    public static void weChatAnswers(ActivityController<? extends Activity> pay, Integer errCode) {
        Intent wx = errCode == null ? started() : new Intent(app(), WXPayEntryActivity.class).putExtra("wxapi_errCode", errCode);
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
        pay.newIntent(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // --- looking and acting ---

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

    /** Waits until the app's requests have all been answered and the answers handled, as a user would before another phone acts. */
    public static void settle() {
        Dispatcher d = OkHttpUtils.getClient().dispatcher();
        waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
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

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts the view shows. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The texts the screen shows. */
    public static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Clicks the view under root that shows exactly the text. */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
        assertTrue(text, !found.isEmpty());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    // --- lists ---

    /** The list of the screen's SListView (R.id.slv_content). */
    public static ListView list(Activity a) {
        return ((SListView) a.findViewById(R.id.slv_content)).getListView();
    }

    /** The view at a position of a list (headers and footers included). */
    public static View row(AbsListView l, int position) {
        return l.getAdapter().getView(position, null, l);
    }

    /** The texts of each row of a list, joined by spaces. */
    public static List<String> rows(AbsListView l) {
        List<String> out = new ArrayList<>();
        for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) out.add(String.join(" ", texts(row(l, i))));
        return out;
    }

    /** The position of the first row that shows the text, or -1. */
    public static int find(AbsListView l, String text) {
        List<String> r = rows(l);
        for (int i = 0; i < r.size(); i++) if (r.get(i).contains(text)) return i;
        return -1;
    }

    /** The position of the first row that shows the text, once it is there. */
    public static int pos(AbsListView l, String text) {
        waitFor(() -> find(l, text) >= 0);
        return find(l, text);
    }

    /** Taps the view id in the first row that shows the text, once it is there. */
    public static void tapRow(AbsListView l, String text, int id) {
        row(l, pos(l, text)).findViewById(id).performClick();
    }

    /** Lays the view out on a tall screen, so every row of a list is a child. */
    public static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** The users of the home grid. */
    public static List<TestTrends> trends(GridView gv) {
        List<TestTrends> out = new ArrayList<>();
        for (int i = 0; gv.getAdapter() != null && i < gv.getAdapter().getCount(); i++) out.add((TestTrends) gv.getAdapter().getItem(i));
        return out;
    }

    public static int indexOf(GridView gv, JSONObject user) {
        List<TestTrends> l = trends(gv);
        for (int i = 0; i < l.size(); i++) if (l.get(i).getUserId() == id(user)) return i;
        return -1;
    }

    /** From the home grid of MainActivity, opens the user's profile and waits for it to load. */
    public static Activity profile(Activity main, JSONObject user) {
        GridView gv = main.findViewById(R.id.gv_trends);
        waitFor(() -> indexOf(gv, user) >= 0);
        gv.performItemClick(null, indexOf(gv, user), 0);
        Activity g = next();
        assertEquals(GirlInfoAy.class, g.getClass());
        ListView lv = list(g);
        waitFor(() -> lv.getHeaderViewsCount() == 1);
        layout(lv);
        return g;
    }

    // --- other phones and the server ---

    /** Sends an action to the backend replacement as another client would. */
    public static JSONObject api(String action, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        return call(action, b.build());
    }

    /** An action sent by the user from another phone (null: without a session). */
    public static JSONObject as(JSONObject user, String action, String... kv) throws Exception {
        String[] all = java.util.Arrays.copyOf(kv, kv.length + 2);
        all[kv.length] = "sessionId";
        all[kv.length + 1] = user == null ? "" : user.getString("sessionId");
        return api(action, all);
    }

    /** A multipart action as the user; a key "@name" sends its value as a file part "name". */
    public static JSONObject upload(JSONObject user, String action, String... kv) throws Exception {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("sessionId", user.getString("sessionId"));
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i].startsWith("@")) b.addFormDataPart(kv[i].substring(1), i + ".jpg", RequestBody.create(null, kv[i + 1].getBytes("ISO-8859-1")));
            else b.addFormDataPart(kv[i], kv[i + 1]);
        }
        return call(action, b.build());
    }

    private static JSONObject call(String action, RequestBody body) throws Exception {
        Request req = new Request.Builder().url(System.getProperty("jinggege.server") + action).post(body).build();
        try (Response r = client.newCall(req).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    /** A file or page the app loads from its fixed hosts (served by the backend replacement), or null if it is not there. */
    public static byte[] fetch(String url) throws Exception {
        try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.code() == 200 ? r.body().bytes() : null;
        }
    }

    /** Registers a user through the server's actions as another phone would; returns {sessionId, token, userInfo, phone}. */
    public static JSONObject newUser(String nick, int sex) throws Exception {
        String phone = "139" + String.format("%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
        api("code_sendIdentifyCode", "phoneNum", phone, "type", "1");
        JSONObject u = api("register_userRegisterByPhone", "phoneNum", phone, "imei", "x", "verifyCode", server.store.smsCode(phone)).getJSONObject("data");
        as(u, "register_userRegisterSetPwd", "password", md5("123456"));
        JSONObject d = upload(u, "register_userRegisterSetInfo", "sex", "" + sex, "nickName", nick, "city", "广东省 深圳市", "@avatar", "\1").getJSONObject("data");
        d.put("phone", phone);
        return d;
    }

    public static int id(JSONObject user) {
        return user.getJSONObject("userInfo").getIntValue("userId");
    }

    public static String userId(JSONObject user) {
        return user.getJSONObject("userInfo").getString("userId");
    }

    /** The user as the server keeps it (to read). */
    public static JSONObject onServer(JSONObject user) {
        return server.store.user(id(user));
    }

    public static int coinAccount(JSONObject user) {
        return onServer(user).getIntValue("coinAccount");
    }

    public static int cashAccount(JSONObject user) {
        return onServer(user).getIntValue("cashAccount");
    }

    /** The user buys a coin pack (1: 50 coins, 2: 100, 3: 200, 4: 500) and the payment provider reports it paid. */
    public static void coins(JSONObject user, int coinId) throws Exception {
        api("order_wxAppPayCallBack", "orderId", as(user, "order_rechargeCoinOrder", "coinId", "" + coinId, "payType", "0").getJSONObject("data").getString("orderId"));
    }

    /** The user offers a catalogue service at a price (as ServeTypeListAy does); returns its id, and keeps the first as user "priceId". */
    public static String price(JSONObject user, int serveItemId, int price) throws Exception {
        assertEquals(1, as(user, "auth_setServePrice", "serveItemId", "" + serveItemId, "price", "" + price).getIntValue("code"));
        synchronized (server.store) {
            for (Object o : server.store.table("prices")) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("userId") == id(user) && p.getIntValue("serveItemId") == serveItemId) {
                    user.putIfAbsent("priceId", p.getString("id"));
                    return p.getString("id");
                }
            }
        }
        throw new AssertionError("no price");
    }

    /**
     * The buyer books the provider's first priced service for 2 units, it is paid as the payment provider reports it,
     * and the parties move it on to state "2" (awaiting accept), "3" (accepted), "1" (confirmed: the provider's cash grows)
     * or "6" (refund asked). Returns the orderId.
     */
    public static String order(JSONObject buyer, JSONObject provider, String state) throws Exception {
        String id = as(buyer, "order_addUserServeOrder", "servePriceId", provider.getString("priceId"), "payType", "0",
                "serveBeginTime", "2030-01-01 20:00", "hour", "2", "place", "双方协商").getJSONObject("data").getString("orderId");
        api("order_wxAppPayCallBack", "orderId", id);
        if (!state.equals("2")) as(provider, "order_isAcceptOrder", "orderId", id, "isAccept", "1");
        if (state.equals("1")) as(buyer, "order_confirmOrder", "orderId", id);
        if (state.equals("6")) as(buyer, "order_applyRefund", "orderId", id, "refundReason", "未提供服务", "remark", "对方一直没有上线，也联系不上，申请退款");
        return id;
    }

    /** The user publishes a post with n images from another phone; the new dynamicId, or the refusal. */
    public static String post(JSONObject user, String text, int n) throws Exception {
        String[] kv = new String[4 + 2 * n];
        kv[0] = "textContent";
        kv[1] = text;
        kv[2] = "position";
        kv[3] = "";
        for (int i = 0; i < n; i++) {
            kv[4 + 2 * i] = "@dynamicImage";
            kv[5 + 2 * i] = "\u00ff\u00d8" + (char) i;
        }
        JSONObject r = upload(user, "dynamic_publishDynamicInfo", kv);
        if (r.getIntValue("code") != 1) return r.getString("msg");
        synchronized (server.store) {
            JSONArray all = server.store.table("dynamics");
            return all.getJSONObject(all.size() - 1).getString("dynamicId");
        }
    }

    /** Verifies the user as the platform does: the request (avatar, introduction, and a man's ID photo or a woman's video), then the reviewer's approval. */
    public static void verify(JSONObject user, String introduction) throws Exception {
        boolean woman = user.getJSONObject("userInfo").getIntValue("sex") == 1;
        String request = "auth_setUserServeAuthInfo";
        if (woman) upload(user, "auth_uploadUserAuthVideo", "@video", "\0\0\0\u0018");
        JSONObject r = woman ? upload(user, request, "@avatar", "\1", "intruduction", introduction)
                : upload(user, request, "@avatar", "\1", "@manImg", "\2", "intruduction", introduction);
        assertEquals(1, r.getIntValue("code"));
        assertEquals(1, api("auth_reviewUser", "userId", userId(user), "pass", "1").getIntValue("code"));
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
