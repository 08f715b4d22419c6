/*
 * Robolectric tests for the home list, a user's profile page, follows, reports and a service's
 * detail page with its reviews, plus direct checks of the server's rules for these. Each test
 * creates users and server data, launches the main screen either logged in or with an empty login,
 * and drives screens through JobBase helpers. It then checks the views, toasts and started
 * intents, and checks the server's tables through table. Cases meant to fail, such as being
 * offline, only having to say so, are placed at the end of each test.
 */
package com.beldedex.jinggege;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.ArrangeAy;
import com.beldedex.jinggege.ay.GameDetailsAy;
import com.beldedex.jinggege.ay.LoginActivity;
import com.beldedex.jinggege.ay.NewsWebViewActivity;
import com.beldedex.jinggege.ay.OthersCircleAy;
import com.beldedex.jinggege.ay.ReportAy;
import com.beldedex.jinggege.bean.TestTrends;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ReturnImageUrl;
import com.beldedex.jinggege.widget.MSwipeRefreshLayout;
import com.beldedex.jinggege.widget.RatingBarView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12–16: the home list, a user's profile, follow, report, a service's details and reviews. */
public class HomeTest extends JobBase {

    @Test
    public void homeListPagesRefreshesFiltersOpensBannerAndGatesTapsWithoutLogin() throws Exception {
        // Eleven users exist in all, while the first page holds 10, so scrolling to the bottom has
        // to load more.
        for (int i = 0; i < 9; i++) newUser("路人" + i, i % 2);
        JSONObject boy = newUser("小帅", 0), girl = newUser("小美", 1);
        price(girl, 9, 1);
        price(girl, 2, 20);
        // Launches with no logged-in user, which is why tapping a profile later opens the login
        // screen.
        Activity main = launchAs("");
        GridView gv = main.findViewById(R.id.gv_trends);
        waitFor(() -> trends(gv).size() == 10);
        layout(gv);
        assertTrue(texts(gv).containsAll(java.util.Arrays.asList("小美", "小帅", "路人8")));
        TestTrends g = trends(gv).get(indexOf(gv, girl));
        assertEquals("chat.png,wzry.png", g.getServeIcon());
        assertEquals("1", g.getIsExtension());
        ScrollView esv = main.findViewById(R.id.esv_trends);
        esv.scrollTo(0, 100000);
        // The scroll view loads the next page when a touch is released at the bottom, so a
        // synthetic ACTION_UP follows the scroll.
        esv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> trends(gv).size() > 10);
        ViewGroup vp = main.findViewById(R.id.vp_banner);
        assertEquals(View.VISIBLE, vp.getVisibility());
        vp.getChildAt(0).performClick();
        Intent news = started();
        assertEquals(NewsWebViewActivity.class.getName(), news.getComponent().getClassName());
        // The banner tap passes the first banner's URL in the news_id extra.
        assertEquals(server.store.catalogue.getJSONArray("bannerInfoList").getJSONObject(0).getString("bannerUrl"), news.getStringExtra("news_id"));

        click(main, R.id.tv_add_trend);
        tap(dialog(), "只看女");
        waitFor(() -> indexOf(gv, girl) >= 0 && indexOf(gv, boy) < 0);
        // Every row left under the filter must belong to a user whose sex field is 1 on the
        // server.
        for (TestTrends t : trends(gv)) assertEquals(1, server.store.user(t.getUserId()).getIntValue("sex"));
        click(main, R.id.tv_add_trend);
        tap(dialog(), "看全部");
        waitFor(() -> indexOf(gv, boy) >= 0);

        MSwipeRefreshLayout srl = main.findViewById(R.id.srl_content);
        JSONObject late = newUser("新人", 1);
        srl.startRefresh(main);
        // Refresh reloads the list from page 0, not append: the newest user is first and the list
        // is back to 10 rows.
        waitFor(() -> indexOf(gv, late) == 0 && trends(gv).size() == 10);
        gv.performItemClick(null, indexOf(gv, boy), 0);
        assertEquals(LoginActivity.class, next().getClass());
        // A harmless mistake: pulling to refresh without a network only says so.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(ConnectivityManager.class);
        // Clearing the active network makes the app treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        srl.startRefresh(main);
        waitToast("可能没有网络");
    }

    @Test
    public void profileShowsHeaderVideoServicesLatestPostAndShares() throws Exception {
        JSONObject me = newUser("阿杰", 0), girl = newUser("小美", 1), boy = newUser("小帅", 0);
        int gid = id(girl);
        price(girl, 2, 20);
        verify(girl, "一起上王者");
        // The owner's only post gets one like from the viewer, which is what the profile's
        // latest-post block shows.
        as(me, "dynamic_addDynamicPraise", "dynamicId", post(girl, "今天开黑", 2), "isPraise", "1");
        Activity g = profile(launchAs(me), girl);
        assertTrue(screen(g).containsAll(java.util.Arrays.asList(
                "小美", "个性签名:一起上王者", "广东省 深圳市", "今天开黑", "(0)", "(1)", "王者荣耀", "20元/1局", "关注")));
        // Opening the profile records exactly one visit from the viewer.
        assertEquals(1, table("visits", "userId", id(me), "buserId", gid).size());
        // Opening the profile also saves the default order for a chat with this user under a key
        // that ends with the user's id.
        assertTrue(PreferencesUtils.getString(g, "default_order_in_chat" + gid, "").contains("王者荣耀"));
        assertEquals(4, fetch(ReturnImageUrl.returnVideoUrl("" + gid, onServer(girl).getString("authVideo"))).length);
        click(g, R.id.iv_videoplay);
        // Starting the video hides the header image.
        assertEquals(View.GONE, g.findViewById(R.id.iv_head).getVisibility());

        click(g, R.id.rl_right);
        tap(popup().getContentView(), "分享");
        waitToast("WEIXIN 分享成功啦");
        click(g, R.id.rl_circle);
        Intent post = started();
        assertEquals(OthersCircleAy.class.getName(), post.getComponent().getClassName());
        assertEquals("" + gid, post.getStringExtra("user_id"));
        click(g, R.id.ll_yue);
        assertEquals(ArrangeAy.class.getName(), started().getComponent().getClassName());

        // A harmless mistake: booking, or playing the video of, a user who has neither only says so.
        Activity b = profile(launchAs(me), boy);
        // A user with no posts has the circle entry hidden.
        assertEquals(View.GONE, b.findViewById(R.id.rl_circle).getVisibility());
        click(b, R.id.ll_yue);
        assertEquals("Ta还没开通约玩服务，您可和Ta聊天哦", toast());
        click(b, R.id.iv_videoplay);
        assertEquals("ta没有上传视频，去看看别人的哟", toast());
    }

    @Test
    public void followAndUnfollowFlipTheStateAndTheServerKeepsIt() throws Exception {
        JSONObject me = newUser("阿杰", 0), girl = newUser("小美", 1);
        Activity g = profile(launchAs(me), girl);
        click(g, R.id.ll_attention);
        waitToast("关注成功");
        assertEquals("已关注", ((TextView) g.findViewById(R.id.tv_attention)).getText().toString());
        assertEquals("1", onServer(girl).getString("attentionCount"));
        // Relaunching reads the follow state back from the server, so it survives a new screen.
        g = profile(launchAs(me), girl);
        assertEquals("已关注", ((TextView) g.findViewById(R.id.tv_attention)).getText().toString());
        // A harmless mistake: tapping without a network only says so and changes nothing.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(ConnectivityManager.class);
        // The network info is kept so it can be put back after the offline tap.
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(g, R.id.ll_attention);
        // Offline, the tap only shows a toast and the label stays on 已关注.
        assertEquals("可能没有网络", toast());
        shadowOf(cm).setActiveNetworkInfo(net);
        click(g, R.id.ll_attention);
        waitToast("已取消关注");
        assertEquals("关注", ((TextView) g.findViewById(R.id.tv_attention)).getText().toString());
        assertEquals("0", onServer(girl).getString("attentionCount"));
        // Unfollowing removes the row from the server's follows table, not only the count.
        assertTrue(table("follows", "buserId", id(girl)).isEmpty());
    }

    @Test
    public void reportSendsTheChosenReasonOnceAndCloses() throws Exception {
        JSONObject me = newUser("阿杰", 0), girl = newUser("小美", 1);
        Activity g = profile(launchAs(me), girl);
        click(g, R.id.rl_right);
        tap(popup().getContentView(), "举报");
        Activity report = next();
        assertEquals(ReportAy.class, report.getClass());
        click(report, R.id.rl_report_laji);
        // Choosing a reason enables only that reason's button.
        assertTrue(report.findViewById(R.id.btn_report_laji).isEnabled() && !report.findViewById(R.id.btn_report_seqing).isEnabled());
        // A harmless mistake: a second tap while the first is under way (the server held busy) sends nothing more.
        synchronized (server.store) {
            // Both taps happen while the server is held, so the second one comes while the first
            // is still under way.
            click(report, R.id.btn_report_report);
            click(report, R.id.btn_report_report);
        }
        waitToast("举报成功");
        assertTrue(report.isFinishing());
        List<JSONObject> kept = table("reports", "buserId", id(girl));
        // Only one report row is stored despite the double tap.
        assertEquals(1, kept.size());
        assertEquals("垃圾广告", kept.get(0).getString("reportReason"));
        assertEquals(id(me), kept.get(0).getIntValue("userId"));
    }

    @Test
    public void serviceDetailsShowHeaderTagsAndPagedReviews() throws Exception {
        JSONObject me = newUser("阿杰", 0), girl = newUser("小美", 1), buyer = newUser("老王", 0);
        price(girl, 2, 20);
        price(girl, 6, 50);
        // Twelve finished orders: the first eleven are reviewed, five with 5 stars and six with 4,
        // and only the first two carry label 1 while all eleven carry label 3.
        for (int i = 0; i <= 11; i++) { // finished orders: 11 reviewed, one answered, one unrated
            String o = order(buyer, girl, "1");
            if (i < 11) as(buyer, "order_addUserOrderReview", "orderId", o, "type", "0", "star", i < 5 ? "5" : "4", "reviewLabel", i < 2 ? "1,3" : "3", "reviewContent", "好评" + i);
            // The owner replies only to the last review, which is then the newest and comes first
            // in the list.
            if (i == 10) as(girl, "order_addUserOrderReview", "orderId", o, "type", "1", "replyContent", "谢谢");
        }
        Activity g = profile(launchAs(me), girl);
        ListView lv = list(g);
        row(lv, 1).findViewById(R.id.rl_game_item).performClick();
        Activity d = next();
        assertEquals(GameDetailsAy.class, d.getClass());
        ListView rv = list(d);
        waitFor(() -> rv.getHeaderViewsCount() == 1);
        View head = row(rv, 0);
        // The counts come from the seeded orders: 12 orders taken, 11 reviews, 2 with label 1 and
        // 11 with label 3.
        assertTrue(texts(head).containsAll(java.util.Arrays.asList("小美", "王者荣耀", "20元/1局", "接单 12 次", "评价（11）", "技术好(2)", "准时(11)")));
        // The mean is 49 / 11, about 4.45, and the bar shows 4 stars.
        assertEquals(4, ((RatingBarView) head.findViewById(R.id.custom_ratingbar)).getStarCount());
        assertTrue(texts(row(rv, 1)).containsAll(java.util.Arrays.asList("老王", "好评10", "谢谢", "小美")));
        // The first page has 10 reviews plus the header and one more adapter entry.
        assertEquals(10 + 2, rv.getAdapter().getCount());
        layout(rv);
        // An idle scroll state with the list laid out at its end asks for the next page, which
        // brings in the eleventh review.
        shadowOf(rv).getOnScrollListener().onScrollStateChanged(rv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rv.getAdapter().getCount() == 11 + 2);
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_bottom).getVisibility());

        // A harmless mistake: opening a service its owner has just withdrawn only says so.
        as(girl, "auth_cancelUserServePrice", "serveItemId", "6");
        row(lv, 2).findViewById(R.id.rl_game_item).performClick();
        next();
        waitToast("该服务不存在");
    }

    @Test
    public void serverRulesOfListProfileAndFollows() throws Exception {
        JSONObject a = newUser("甲", 1), b = newUser("乙", 0);
        // A fresh 11-digit number on each run: 137 followed by an 8-digit value from 10000000 to
        // 99999999.
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        api("code_sendIdentifyCode", "phoneNum", phone, "type", "1");
        // Registers with the code the server stored, without completing a profile, so the user is
        // only half set up.
        api("register_userRegisterByPhone", "phoneNum", phone, "imei", "x", "verifyCode", server.store.smsCode(phone));
        int half = server.store.byField("phoneNum", phone).getIntValue("userId");
        JSONArray list = api("user_queryUserInfoList", "pageNum", "0", "userId", "" + id(a), "sex", "").getJSONObject("data").getJSONArray("userInfoList");
        // The list leaves out both the half-registered user and the viewer, which leaves the other
        // user first.
        assertEquals(id(b), list.getJSONObject(0).getIntValue("userId"));
        assertTrue(list.stream().noneMatch(o -> ((JSONObject) o).getIntValue("userId") == half));
        assertTrue(list.stream().noneMatch(o -> ((JSONObject) o).getIntValue("userId") == id(a)));
        // Without a login the server answers 请登录.
        assertEquals("请登录", api("attention_addUserAttention", "userId", "" + id(a), "isAttention", "1").getString("msg"));
        assertEquals(0, as(a, "attention_addUserAttention", "userId", "" + id(a), "isAttention", "1").getIntValue("code"));
        assertEquals(0, as(a, "attention_addUserAttention", "userId", "1", "isAttention", "1").getIntValue("code"));
        // Following twice still counts once.
        for (int i = 0; i < 2; i++) as(b, "attention_addUserAttention", "userId", "" + id(a), "isAttention", "1");
        assertEquals("1", onServer(a).getString("attentionCount"));
        JSONObject seen = as(b, "user_queryUserInfoDetail", "buserId", "" + id(a), "pageNum", "0").getJSONObject("data");
        assertEquals("1", seen.getJSONObject("userInfo").getString("isAttention"));
        // The detail hides the phone number, and dynamicInfo is absent because the user has no
        // posts.
        assertNull(seen.getJSONObject("userInfo").get("phoneNum"));
        assertNull(seen.get("dynamicInfo"));
        // A repeat visit, a visit with no login and a self-visit add no rows: only the first visit
        // is kept.
        as(b, "user_queryUserInfoDetail", "buserId", "" + id(a), "pageNum", "0");
        api("user_queryUserInfoDetail", "buserId", "" + id(a), "pageNum", "0");
        as(a, "user_queryUserInfoDetail", "buserId", "" + id(a), "pageNum", "0");
        assertEquals(1, table("visits", "buserId", id(a)).size());
        assertEquals("0", as(a, "user_queryUserInfoDetail", "buserId", "" + id(b), "pageNum", "0")
                .getJSONObject("data").getJSONObject("userInfo").getString("isAttention"));
        // User id 1 is not a created user, so the report is refused.
        assertEquals("该用户不存在", as(a, "report_addUserReportInfo", "buserId", "1", "reportType", "1", "reportReason", "其他原因").getString("msg"));
        assertEquals(0, api("user_getUserServeDetailInfo", "id", "1", "pageNum", "0").getIntValue("code"));
    }

    /** Rows of a server table whose fields equal the values. */
    static List<JSONObject> table(String name, Object... kv) {
        // kv is read as field and value pairs, and each value goes through String.valueOf, so an
        // int id matches a string field. No pairs returns every row, and an odd number of
        // arguments throws.
        List<JSONObject> out = new ArrayList<>();
        // Held so the rows are copied out while the server is not changing the table.
        synchronized (server.store) {
            for (Object o : server.store.table(name)) {
                boolean all = true;
                for (int i = 0; i < kv.length; i += 2) all &= String.valueOf(kv[i + 1]).equals(((JSONObject) o).getString((String) kv[i]));
                if (all) out.add((JSONObject) o);
            }
        }
        return out;
    }
}
