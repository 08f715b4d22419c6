package com.beldedex.jinggege;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.ArrangeAy;
import com.beldedex.jinggege.ay.GameDetailsAy;
import com.beldedex.jinggege.ay.GirlInfoAy;
import com.beldedex.jinggege.ay.LoginActivity;
import com.beldedex.jinggege.ay.NewsWebViewActivity;
import com.beldedex.jinggege.ay.OthersCircleAy;
import com.beldedex.jinggege.ay.ReportAy;
import com.beldedex.jinggege.bean.TestTrends;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ReturnImageUrl;
import com.beldedex.jinggege.widget.MSwipeRefreshLayout;
import com.beldedex.jinggege.widget.RatingBarView;
import com.beldedex.jinggege.widget.SListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12–16: the home list, a user's profile, follow, report, a service's details and reviews. */
public class HomeTest extends JobBase {

    @Test
    public void homeListPagesRefreshesFiltersOpensBannerAndGatesTapsWithoutLogin() throws Exception {
        for (int i = 0; i < 9; i++) user("路人" + i, i % 2);
        JSONObject boy = user("小帅", 0), girl = user("小美", 1);
        price(girl, 9, 1);
        price(girl, 2, 20);
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "app_explain_1", true);
        Activity main = launch();
        GridView gv = main.findViewById(R.id.gv_trends);
        waitFor(() -> rows(gv).size() == 10);
        layout(gv);
        assertTrue(texts(gv).containsAll(java.util.Arrays.asList("小美", "小帅", "路人8")));
        TestTrends g = rows(gv).get(pos(gv, girl));
        assertEquals("chat.png,wzry.png", g.getServeIcon());
        assertEquals("1", g.getIsExtension());
        ScrollView esv = main.findViewById(R.id.esv_trends);
        esv.scrollTo(0, 100000);
        esv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> rows(gv).size() > 10);
        ViewGroup vp = main.findViewById(R.id.vp_banner);
        assertEquals(View.VISIBLE, vp.getVisibility());
        vp.getChildAt(0).performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(server.store.catalogue.getJSONArray("bannerInfoList").getJSONObject(0).getString("bannerUrl"), news.getStringExtra("news_id"));

        click(main, R.id.tv_add_trend);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只看女");
        waitFor(() -> pos(gv, girl) >= 0 && pos(gv, boy) < 0);
        for (TestTrends t : rows(gv)) assertEquals(1, server.store.user(t.getUserId()).getIntValue("sex"));
        click(main, R.id.tv_add_trend);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "看全部");
        waitFor(() -> pos(gv, boy) >= 0);

        MSwipeRefreshLayout srl = main.findViewById(R.id.srl_content);
        JSONObject late = user("新人", 1);
        srl.startRefresh(main);
        waitFor(() -> pos(gv, late) == 0 && rows(gv).size() == 10);
        gv.performItemClick(null, pos(gv, boy), 0);
        assertEquals(LoginActivity.class, next().getClass());
        // A harmless mistake: pulling to refresh without a network only says so.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        srl.startRefresh(main);
        waitToast("可能没有网络");
    }

    @Test
    public void profileShowsHeaderVideoServicesLatestPostAndShares() throws Exception {
        JSONObject me = user("阿杰", 0), girl = user("小美", 1), boy = user("小帅", 0);
        int gid = id(girl);
        price(girl, 2, 20);
        synchronized (server.store) {
            JSONObject u = server.store.user(gid);
            u.put("isAuth", 1);
            u.put("intruduction", "一起上王者");
            u.put("authVideo", "v1");
            server.store.saveFile("user/" + gid + "/certvideo/v1.mp4", new byte[]{0, 0, 0, 24});
            server.store.table("dynamics").add(JSON.parseObject("{dynamicId:" + server.store.nextId() + ",userId:" + gid
                    + ",textContent:'今天开黑',position:'',dynamicImages:'p1,p2',publishTime:0,praises:[" + id(me) + "],comments:[]}"));
        }
        Activity g = profile(login(me), girl);
        assertTrue(texts(g.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "小美", "个性签名:一起上王者", "广东省 深圳市", "今天开黑", "(0)", "(1)", "王者荣耀", "20元/1局", "关注")));
        assertEquals(1, table("visits", "userId", id(me), "buserId", gid).size());
        assertTrue(PreferencesUtils.getString(g, "default_order_in_chat" + gid, "").contains("王者荣耀"));
        String video = ReturnImageUrl.returnVideoUrl("" + gid, "v1");
        assertEquals(4, new OkHttpClient().newCall(new Request.Builder().url(video).build()).execute().body().bytes().length);
        click(g, R.id.iv_videoplay);
        assertEquals(View.GONE, g.findViewById(R.id.iv_head).getVisibility());

        click(g, R.id.rl_right);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享");
        waitToast("WEIXIN 分享成功啦");
        click(g, R.id.rl_circle);
        Intent post = shadowOf(g).getNextStartedActivity();
        assertEquals(OthersCircleAy.class.getName(), post.getComponent().getClassName());
        assertEquals("" + gid, post.getStringExtra("user_id"));
        click(g, R.id.ll_yue);
        assertEquals(ArrangeAy.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());

        // A harmless mistake: booking, or playing the video of, a user who has neither only says so.
        Activity b = profile(login(me), boy);
        assertEquals(View.GONE, b.findViewById(R.id.rl_circle).getVisibility());
        click(b, R.id.ll_yue);
        assertEquals("Ta还没开通约玩服务，您可和Ta聊天哦", toast());
        click(b, R.id.iv_videoplay);
        assertEquals("ta没有上传视频，去看看别人的哟", toast());
    }

    @Test
    public void followAndUnfollowFlipTheStateAndTheServerKeepsIt() throws Exception {
        JSONObject me = user("阿杰", 0), girl = user("小美", 1);
        Activity g = profile(login(me), girl);
        click(g, R.id.ll_attention);
        waitToast("关注成功");
        assertEquals("已关注", ((TextView) g.findViewById(R.id.tv_attention)).getText().toString());
        assertEquals("1", server.store.user(id(girl)).getString("attentionCount"));
        g = profile(login(me), girl);
        assertEquals("已关注", ((TextView) g.findViewById(R.id.tv_attention)).getText().toString());
        // A harmless mistake: tapping without a network only says so and changes nothing.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(g, R.id.ll_attention);
        assertEquals("可能没有网络", toast());
        shadowOf(cm).setActiveNetworkInfo(net);
        click(g, R.id.ll_attention);
        waitToast("已取消关注");
        assertEquals("关注", ((TextView) g.findViewById(R.id.tv_attention)).getText().toString());
        assertEquals("0", server.store.user(id(girl)).getString("attentionCount"));
        assertTrue(table("follows", "buserId", id(girl)).isEmpty());
    }

    @Test
    public void reportSendsTheChosenReasonOnceAndCloses() throws Exception {
        JSONObject me = user("阿杰", 0), girl = user("小美", 1);
        Activity g = profile(login(me), girl);
        click(g, R.id.rl_right);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报");
        Activity report = next();
        assertEquals(ReportAy.class, report.getClass());
        click(report, R.id.rl_report_laji);
        assertTrue(report.findViewById(R.id.btn_report_laji).isEnabled() && !report.findViewById(R.id.btn_report_seqing).isEnabled());
        // A harmless mistake: a second tap while the first is under way (the server held busy) sends nothing more.
        synchronized (server.store) {
            click(report, R.id.btn_report_report);
            click(report, R.id.btn_report_report);
        }
        waitToast("举报成功");
        assertTrue(report.isFinishing());
        List<JSONObject> kept = table("reports", "buserId", id(girl));
        assertEquals(1, kept.size());
        assertEquals("垃圾广告", kept.get(0).getString("reportReason"));
        assertEquals(id(me), kept.get(0).getIntValue("userId"));
    }

    @Test
    public void serviceDetailsShowHeaderTagsAndPagedReviews() throws Exception {
        JSONObject me = user("阿杰", 0), girl = user("小美", 1), buyer = user("老王", 0);
        int pid = price(girl, 2, 20), other = price(girl, 6, 50);
        // Reviewed orders as the Orders area keeps them (seeded here): 11 reviews, one unrated order.
        synchronized (server.store) {
            for (int i = 0; i <= 11; i++)
                server.store.table("orders").add(JSON.parseObject("{orderId:'o" + server.store.nextId() + "',userId:" + id(buyer) + ",buserId:" + id(girl)
                        + ",priceId:" + pid + ",serveItemId:2,orderStatus:'1',star:" + (i == 11 ? 0 : i < 5 ? 5 : 4) + ",reviewContent:'好评" + i
                        + "',reviewLabel:'" + (i < 2 ? "1,3" : "3") + "',replyContent:'" + (i == 10 ? "谢谢" : "") + "',reviewTime:" + i * 60000 + "}"));
        }
        Activity g = profile(login(me), girl);
        ListView lv = ((SListView) g.findViewById(R.id.slv_content)).getListView();
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.rl_game_item).performClick();
        Activity d = next();
        assertEquals(GameDetailsAy.class, d.getClass());
        ListView rv = ((SListView) d.findViewById(R.id.slv_content)).getListView();
        waitFor(() -> rv.getHeaderViewsCount() == 1);
        View head = rv.getAdapter().getView(0, null, rv);
        assertTrue(texts(head).containsAll(java.util.Arrays.asList("小美", "王者荣耀", "20元/1局", "技术好(2)", "准时(11)")));
        assertEquals(4, ((RatingBarView) head.findViewById(R.id.custom_ratingbar)).getStarCount());
        assertTrue(texts(rv.getAdapter().getView(1, null, rv)).containsAll(java.util.Arrays.asList("老王", "好评10", "谢谢", "小美")));
        assertEquals(10 + 2, rv.getAdapter().getCount());
        layout(rv);
        shadowOf(rv).getOnScrollListener().onScrollStateChanged(rv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rv.getAdapter().getCount() == 11 + 2);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_bottom).getVisibility());

        // A harmless mistake: opening a service its owner has just withdrawn only says so.
        synchronized (server.store) {
            server.store.table("prices").removeAll(table("prices", "id", other));
        }
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.rl_game_item).performClick();
        next();
        waitToast("该服务不存在");
    }

    @Test
    public void serverRulesOfListProfileAndFollows() throws Exception {
        JSONObject a = user("甲", 1), b = user("乙", 0);
        String sa = a.getString("sessionId"), sb = b.getString("sessionId");
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        api("code_sendIdentifyCode", "phoneNum", phone, "type", "1");
        api("register_userRegisterByPhone", "phoneNum", phone, "imei", "x", "verifyCode", server.store.smsCode(phone));
        int half = server.store.byField("phoneNum", phone).getIntValue("userId");
        JSONArray list = api("user_queryUserInfoList", "pageNum", "0", "userId", "" + id(a), "sex", "").getJSONObject("data").getJSONArray("userInfoList");
        assertEquals(id(b), list.getJSONObject(0).getIntValue("userId"));
        assertTrue(list.stream().noneMatch(o -> ((JSONObject) o).getIntValue("userId") == half));
        assertTrue(list.stream().noneMatch(o -> ((JSONObject) o).getIntValue("userId") == id(a)));
        assertEquals("请登录", api("attention_addUserAttention", "userId", "" + id(a), "isAttention", "1").getString("msg"));
        assertEquals(0, api("attention_addUserAttention", "sessionId", sa, "userId", "" + id(a), "isAttention", "1").getIntValue("code"));
        assertEquals(0, api("attention_addUserAttention", "sessionId", sa, "userId", "1", "isAttention", "1").getIntValue("code"));
        for (int i = 0; i < 2; i++) api("attention_addUserAttention", "sessionId", sb, "userId", "" + id(a), "isAttention", "1");
        assertEquals("1", server.store.user(id(a)).getString("attentionCount"));
        JSONObject seen = api("user_queryUserInfoDetail", "sessionId", sb, "buserId", "" + id(a), "pageNum", "0").getJSONObject("data");
        assertEquals("1", seen.getJSONObject("userInfo").getString("isAttention"));
        assertNull(seen.getJSONObject("userInfo").get("phoneNum"));
        assertNull(seen.get("dynamicInfo"));
        api("user_queryUserInfoDetail", "sessionId", sb, "buserId", "" + id(a), "pageNum", "0");
        api("user_queryUserInfoDetail", "buserId", "" + id(a), "pageNum", "0");
        api("user_queryUserInfoDetail", "sessionId", sa, "buserId", "" + id(a), "pageNum", "0");
        assertEquals(1, table("visits", "buserId", id(a)).size());
        assertEquals("0", api("user_queryUserInfoDetail", "sessionId", sa, "buserId", "" + id(b), "pageNum", "0")
                .getJSONObject("data").getJSONObject("userInfo").getString("isAttention"));
        assertEquals("该用户不存在", api("report_addUserReportInfo", "sessionId", sa, "buserId", "1", "reportType", "1", "reportReason", "其他原因").getString("msg"));
        assertEquals(0, api("user_getUserServeDetailInfo", "id", "1", "pageNum", "0").getIntValue("code"));
    }

    // --- helpers ---

    /** newUser's last step sends no avatar, which registration needs: log in and send that step again with one. */
    static JSONObject user(String nick, int sex) throws Exception {
        String phone = newUser(nick, sex).getString("phone");
        String sid = api("login_firstLogin", "phoneNum", phone, "passWord", md5("123456")).getJSONObject("data").getString("sessionId");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("sessionId", sid)
                .addFormDataPart("sex", "" + sex).addFormDataPart("nickName", nick).addFormDataPart("city", "广东省 深圳市")
                .addFormDataPart("avatar", "a.jpg", RequestBody.create(null, new byte[]{1})).build();
        Request req = new Request.Builder().url(System.getProperty("jinggege.server") + "register_userRegisterSetInfo").post(body).build();
        return JSON.parseObject(new OkHttpClient().newCall(req).execute().body().string()).getJSONObject("data");
    }

    /** launchAs, waiting for the auto-login reply that opens MainActivity. */
    static Activity login(JSONObject user) {
        try {
            return launchAs(user);
        } catch (AssertionError e) {
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            return next();
        }
    }

    static int id(JSONObject user) {
        return user.getJSONObject("userInfo").getIntValue("userId");
    }

    /** A service the user offers, kept in table "prices" as the Services area's auth_setServePrice does (seeded here). */
    static int price(JSONObject user, int item, int price) {
        synchronized (server.store) {
            int id = server.store.nextId();
            server.store.table("prices").add(JSON.parseObject("{id:" + id + ",userId:" + id(user) + ",serveItemId:" + item + ",price:" + price + "}"));
            return id;
        }
    }

    /** Rows of a server table whose fields equal the values. */
    static List<JSONObject> table(String name, Object... kv) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (server.store) {
            for (Object o : server.store.table(name)) {
                boolean all = true;
                for (int i = 0; i < kv.length; i += 2) all &= String.valueOf(kv[i + 1]).equals(((JSONObject) o).getString((String) kv[i]));
                if (all) out.add((JSONObject) o);
            }
        }
        return out;
    }

    static List<TestTrends> rows(GridView gv) {
        List<TestTrends> out = new ArrayList<>();
        for (int i = 0; gv.getAdapter() != null && i < gv.getAdapter().getCount(); i++) out.add((TestTrends) gv.getAdapter().getItem(i));
        return out;
    }

    static int pos(GridView gv, JSONObject user) {
        List<TestTrends> l = rows(gv);
        for (int i = 0; i < l.size(); i++) if (l.get(i).getUserId() == id(user)) return i;
        return -1;
    }

    /** From the home grid of MainActivity, opens the user's profile and waits for it to load. */
    static Activity profile(Activity main, JSONObject user) {
        GridView gv = main.findViewById(R.id.gv_trends);
        waitFor(() -> pos(gv, user) >= 0);
        gv.performItemClick(null, pos(gv, user), 0);
        Activity g = next();
        assertEquals(GirlInfoAy.class, g.getClass());
        ListView lv = ((SListView) g.findViewById(R.id.slv_content)).getListView();
        waitFor(() -> lv.getHeaderViewsCount() == 1);
        layout(lv);
        return g;
    }

    static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** Clicks the view under root that shows the text. */
    static void tap(View root, String text) {
        List<View> found = new ArrayList<>();
        root.findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
