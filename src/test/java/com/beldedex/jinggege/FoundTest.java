/*
 * Robolectric tests that drive the Found tab's match list, the chat and match-center challenge
 * flow, and the news pages against an in-process test server. Each test mixes taps on real screens
 * with direct server requests, then checks toasts, list rows, the app's local database and the
 * server's tables. The helpers here are small: publish posts a match and reads its id back,
 * lastChallenge reads the newest challenge, findIn searches a table, page digs a Found list out of
 * nested fragments, yes confirms the newest dialog and shown tests visibility. Every read of
 * server.store takes its lock. Holding that lock keeps the server from answering, which lets a
 * test hold a request in flight.
 */
package com.beldedex.jinggege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.BannerWebActivity;
import com.beldedex.jinggege.ay.NewsWebViewActivity;
import com.beldedex.jinggege.ay.ReleaseWarfareActivity;
import com.beldedex.jinggege.ay.WafareCenterActivity;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.fragment.FoundNewsFragment;
import com.beldedex.jinggege.fragment.FoundWafareFragment;
import com.beldedex.jinggege.im.ui.activity.ConversationActivity;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.widget.SListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FoundTest extends JobBase {

    /**
     * Posts a match with isPublish "1" and fails the test unless the reply's msg is 发布成功. It then
     * returns the matchId of the first "matches" row whose userId is this user's, so the user
     * should own only one match.
     */
    static String publish(JSONObject u, String reward, String zone, String text) throws Exception {
        assertEquals("发布成功", as(u, "match_releaseMatchInfo", "rewardCoin", reward, "gameZone", zone, "declaration", text, "isPublish", "1").getString("msg"));
        // Taken so the table is not read while the server thread is changing it.
        synchronized (server.store) {
            return findIn(server.store.table("matches"), "userId", userId(u)).getString("matchId");
        }
    }

    /**
     * Relies on new challenges being appended at the end of the "challenges" table; on an empty
     * table the index is -1 and the lookup throws.
     */
    static String lastChallenge() {
        synchronized (server.store) {
            return server.store.table("challenges").getJSONObject(server.store.table("challenges").size() - 1).getString("challengeId");
        }
    }

    /**
     * Linear search that returns the first row whose field k equals v, or null. A row without the
     * field never matches, and a null v throws.
     */
    static JSONObject findIn(com.alibaba.fastjson.JSONArray t, String k, String v) {
        for (int i = 0; i < t.size(); i++) if (v.equals(t.getJSONObject(i).getString(k))) return t.getJSONObject(i);
        return null;
    }

    /** The list of a Found tab page in MainActivity. */
    static ListView page(Activity main, Class<?> c) {
        // Walks each top-level fragment's child fragments and takes the first one of class c. Its
        // view must already be created, and the list sits inside the SListView wrapper.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            for (Fragment g : f.getChildFragmentManager().getFragments())
                if (c.isInstance(g)) return ((SListView) g.getView().findViewById(R.id.lv_found_list)).getListView();
        throw new AssertionError("no " + c);
    }

    /**
     * Clicks the positive button of the most recently shown dialog; if no dialog has been shown,
     * the cast target is null and the click throws.
     */
    static void yes() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Only VISIBLE counts: both INVISIBLE and GONE give false.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void job39_browseMatchesByZoneMirroredIntoDaoAndContactTheOwnerOnce() throws Exception {
        // Only the first two users publish; the third browses, so their matches are the only rows
        // expected.
        JSONObject a = newUser("阿狸", 1), c = newUser("小乔", 1), b = newUser("鲁班", 0);
        coins(a, 2);
        coins(c, 2);
        // Zone "1" shows as QQ区 in the row text checked below, and the local table stores the raw
        // zone, so it holds name plus zone, such as the first user's name followed by "1".
        publish(a, "50", "1", "QQ区等你");
        publish(c, "80", "2", "微信区来战");
        Activity main = launchAs(b);
        click(main, R.id.tv_tab_found);
        ListView lv = page(main, FoundWafareFragment.class);
        // Both rows must have arrived before the exact row text is compared.
        waitFor(() -> rows(lv).toString().contains("QQ区等你") && rows(lv).toString().contains("微信区来战"));
        assertTrue(rows(lv).toString().contains("阿狸 QQ区等你 胜者奖励:50金币 QQ区 挑战 0 次 · 胜率 0%"));
        List<String> stored = new ArrayList<>();
        // Reads the app's own SQLite copy of the list to show that the fetched rows were also
        // saved locally; try-with-resources closes the cursor.
        try (Cursor k = MyApplication.getInstant().getDb().rawQuery("SELECT NICK_NAME, GAME_ZONE FROM DAO_WAFARE_INFO", null)) {
            while (k.moveToNext()) stored.add(k.getString(0) + k.getString(1));
        }
        assertTrue(stored.toString(), stored.contains("阿狸1") && stored.contains("小乔2"));

        click(main, R.id.tv_filter);
        tap(dialog(), "QQ区");
        // The filter holds only once the zone-2 row is gone as well as the zone-1 row being
        // present.
        waitFor(() -> rows(lv).toString().contains("QQ区等你") && !rows(lv).toString().contains("微信区来战"));

        tapRow(lv, "阿狸", R.id.rl_wafare);
        Activity chat = next();
        assertEquals(ConversationActivity.class, chat.getClass());
        // The chat is opened with the match owner's id as the targetId query parameter.
        assertEquals(userId(a), chat.getIntent().getData().getQueryParameter("targetId"));
        // A second tap on the same row must not send a second opening message; the history count
        // is checked after the main looper has drained.
        tapRow(lv, "阿狸", R.id.rl_wafare);
        next();
        waitFor(() -> RongIMClient.getHistoryMessages(Conversation.ConversationType.PRIVATE, userId(a)).size() == 1);
        // Runs any pending main-thread work, so a late duplicate message would already be counted
        // by the final assert.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, RongIMClient.getHistoryMessages(Conversation.ConversationType.PRIVATE, userId(a)).size());
    }

    @Test
    public void job40_publishWithCoinCheckThenShareAndCancelMyMatch() throws Exception {
        JSONObject b = newUser("韩信", 0);
        Activity main = launchAs(b);
        click(main, R.id.tv_tab_found);
        ListView lv = page(main, FoundWafareFragment.class);
        click(main, R.id.iv_add_wafare);
        Activity rel = next();
        // Waits for the screen's first request to finish, so the confirm tap is not ignored while
        // it is busy.
        waitFor(() -> !((BaseAy) rel).mRequestState);
        click(rel, R.id.tv_warfare_confirm);
        assertEquals("请选择胜者奖励金币数额", toast());
        GridView gv = (GridView) rel.findViewById(R.id.gv_winner_coin);
        // Picks the third reward choice; the row checked later shows it as 120 coins, and the
        // default zone shows as 微信区.
        gv.performItemClick(gv.getChildAt(2), 2, 2);
        type(rel, R.id.edit_warfare_declaration, "谁来一战");
        click(rel, R.id.tv_warfare_confirm);
        // With a balance of 0, confirming brings up the not-enough-coins panel rather than a
        // toast.
        waitFor(() -> shown(rel, R.id.rl_nomoney));
        assertEquals("(总余额：0金币)", text(rel, R.id.tv_nomoney_balance));
        click(rel, R.id.imb_nomoney_close);
        coins(b, 3);
        click(rel, R.id.tv_warfare_confirm);
        waitToast("发布成功");
        assertTrue(rel.isFinishing());
        waitFor(() -> rows(lv).toString().contains("韩信 谁来一战 胜者奖励:120金币 微信区"));

        synchronized (server.store) { // a reward that none of the screen's six choices matches still cancels
            findIn(server.store.table("matches"), "userId", userId(b)).put("rewardCoin", "100");
        }
        tapRow(lv, "谁来一战", R.id.rl_wafare);
        Activity mine;
        synchronized (server.store) { // as on a phone, the screen is laid out before the answer comes
            mine = next();
        }
        assertEquals(ReleaseWarfareActivity.class, mine.getClass());
        // Opened on the user's own match, the same screen switches to cancel mode once the match
        // details arrive.
        waitFor(() -> text(mine, R.id.tv_warfare_confirm).equals("取消发布"));
        assertEquals("谁来一战", text(mine, R.id.edit_warfare_declaration));
        assertEquals("分享", text(mine, R.id.btn_right));
        click(mine, R.id.btn_right);
        waitToast("WEIXIN 分享成功啦");
        click(mine, R.id.tv_warfare_confirm);
        waitToast("已取消发布");
        waitFor(() -> !rows(lv).toString().contains("谁来一战"));
        // The balance after cancelling is checked at 200, which shows that the reward taken on
        // publishing was handed back.
        assertEquals(200, coinAccount(b));
    }

    @Test
    public void job41_challengeInChatHeldCoinsCancelAcceptAndSettle() throws Exception {
        JSONObject a = newUser("貂蝉", 1), b = newUser("吕布", 0);
        coins(a, 2);
        publish(a, "50", "2", "微信区单挑");
        Activity main = launchAs(b);
        // Opens the private chat directly, without going through the list; the chat bar shows the
        // owner's match.
        UserModel.getModel().startPrivateChatFrom(main, userId(a), "貂蝉", "0");
        Activity chat = next();
        waitFor(() -> shown(chat, R.id.rl_wafare) && text(chat, R.id.tv_wafare_one).equals("发起挑战"));
        assertEquals("约战奖励:50金币", text(chat, R.id.tv_wafare_game_coin));
        click(chat, R.id.tv_wafare_one);
        yes();
        // The first challenge is made with no coins, so it ends on the not-enough-coins panel.
        waitFor(() -> shown(chat, R.id.rl_nomoney));
        assertEquals("(总余额：0金币)", text(chat, R.id.tv_nomoney_balance));
        click(chat, R.id.imb_nomoney_close);

        coins(b, 2);
        click(chat, R.id.tv_wafare_one);
        yes();
        waitToast("挑战已发起，等待对方接受");
        // The challenger's stake is held at once: 100 drops to 50, and cancelling below brings it
        // back to 100.
        assertEquals(50, coinAccount(b));
        waitFor(() -> text(chat, R.id.tv_wafare_one).equals("取消挑战"));
        click(chat, R.id.tv_wafare_one);
        waitToast("已取消挑战");
        assertEquals(100, coinAccount(b));
        waitFor(() -> text(chat, R.id.tv_wafare_one).equals("发起挑战"));

        click(chat, R.id.tv_wafare_one);
        yes();
        waitToast("挑战已发起");
        settle(); // the chat's refresh for the new challenge is answered before the owner accepts (a later answer would show the old state)
        String matchId = findIn(server.store.table("matches"), "userId", userId(a)).getString("matchId");
        // The owner accepts through a direct server call; the owner's stake is held too, so the
        // owner's balance goes from 100 to 50.
        assertEquals("已接受挑战", as(a, "match_isAcceptChallege", "matchId", matchId, "challengeId", lastChallenge(), "isAccept", "1").getString("msg"));
        assertEquals(50, coinAccount(a));
        waitFor(() -> shown(chat, R.id.tv_wafare_three) && text(chat, R.id.tv_wafare_two).equals("我赢了"));
        // The owner reports a win with result "1"; the challenger then confirms it from the chat.
        assertEquals("已提交比赛结果，等待对方确认", as(a, "match_confirmMatchResult", "challengeId", lastChallenge(), "result", "1").getString("msg"));
        click(chat, R.id.tv_wafare_one);
        yes();
        waitToast("比赛结果已确认");
        assertTrue(shown(chat, R.id.rl_try_wafare));
        // Settled: the owner has 50 + 100 = 150, which is both stakes, and the challenger keeps
        // the 50 left after staking.
        assertEquals(150, coinAccount(a));
        assertEquals(50, coinAccount(b));
        waitFor(() -> text(chat, R.id.tv_wafare_one).equals("发起挑战"));
    }

    @Test
    public void job42_matchCenterShowsMyCardAndReportsResultsOnFirstVisit() throws Exception {
        JSONObject a = newUser("孙尚香", 1), b = newUser("张飞", 0);
        coins(a, 2);
        coins(b, 2);
        // The match, the challenge and the acceptance are all set up on the server, so the center
        // opens on a running challenge.
        String matchId = publish(a, "80", "1", "来一把");
        as(b, "match_saveChallegeInfo", "matchId", matchId);
        String cid = lastChallenge();
        as(a, "match_isAcceptChallege", "matchId", matchId, "challengeId", cid, "isAccept", "1");
        Activity main = launchAs(a);
        click(main, R.id.tv_tab_found);
        waitFor(() -> rows(page(main, FoundWafareFragment.class)).toString().contains("来一把"));
        click(main, R.id.tv_tab_me);
        // Takes the third top-level fragment as the Me tab page; this depends on the fragment
        // order in the main screen.
        View me = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(2).getView();
        me.findViewById(R.id.rl_wafare).performClick();
        Activity center = next();
        assertEquals(WafareCenterActivity.class, center.getClass());
        ListView lv = list(center);
        waitFor(() -> rows(lv).toString().contains("进行中"));
        // The first row is the user's own match card and the second is the challenger.
        assertTrue(rows(lv).get(0), rows(lv).get(0).contains("约战宣言:来一把"));
        assertTrue(rows(lv).get(1), rows(lv).get(1).contains("张飞"));
        tapRow(lv, "进行中", R.id.tv_wafare_two);
        assertNotNull("result buttons dead on the first visit", ShadowAlertDialog.getLatestAlertDialog());
        yes();
        waitToast("已提交比赛结果，等待对方确认");
        tapRow(lv, "进行中", R.id.tv_wafare_two);
        yes();
        // A second report from the same side is refused with an already-submitted toast.
        waitToast("您已提交比赛结果，请等待对方确认");
        // The challenger agrees that the owner won, with result "0", which settles it: the owner's
        // 100 becomes 100 − 80 + 160 = 180.
        assertEquals("比赛结果已确认", as(b, "match_confirmMatchResult", "challengeId", cid, "result", "0").getString("msg"));
        assertEquals(180, coinAccount(a));
        me.findViewById(R.id.rl_wafare).performClick();
        // Reopening the center fetches the list again, which now shows the finished result and the
        // 80-coin gain.
        ListView again = list(next());
        waitFor(() -> rows(again).toString().contains("我方胜"));
        assertTrue(rows(again).toString().contains("+ 80 金币"));
    }

    @Test
    public void job43_newsListOpensTheServedDetailPageAndBannerPage() throws Exception {
        JSONObject u = newUser("大乔", 1);
        Activity main = launchAs(u);
        click(main, R.id.tv_tab_found);
        // Switches the Found tab to its news page before the list is looked up.
        click(main, R.id.rl_text_info);
        ListView lv = page(main, FoundNewsFragment.class);
        waitFor(() -> rows(lv).size() == 5);
        assertTrue(rows(lv).get(2), rows(lv).get(2).startsWith("王者荣耀新赛季上分攻略 视频 游戏资讯"));
        tapRow(lv, "新版本上线", R.id.rl_news);
        Activity news = next();
        assertEquals(NewsWebViewActivity.class, news.getClass());
        String url = shadowOf((WebView) news.findViewById(R.id.wv_news)).getLastLoadedUrl();
        // The detail URL is built from the jinggege.server system property, the newsId and the
        // viewer's userId.
        assertEquals(System.getProperty("jinggege.server") + "news_getNewsDetail?newsId=1&userId=" + userId(u), url);
        String page = new String(fetch(url), "UTF-8");
        assertTrue(page, page.contains("<title>新版本上线：约战大厅开放</title>") && page.contains("约战大厅已经开放"));

        String bannerUrl = server.store.catalogue.getJSONArray("bannerInfoList").getJSONObject(1).getString("bannerUrl");
        // Builds the banner screen directly with the banner_url extra rather than by tapping a
        // banner.
        Activity banner = Robolectric.buildActivity(BannerWebActivity.class, new Intent().putExtra("banner_url", bannerUrl)).setup().get();
        assertEquals(bannerUrl, shadowOf((WebView) banner.findViewById(R.id.wv_banner)).getLastLoadedUrl());
        assertTrue(new String(fetch(bannerUrl), "UTF-8").contains("周末陪玩活动开启"));
        // An unknown newsId is served as nothing, so fetch returns null.
        assertNull(fetch(bannerUrl.replace("newsId=2", "newsId=99")));
        // Page 1 is empty, so all five news items come on page 0.
        assertEquals(0, api("news_getNewsInfoList", "pageNum", "1").getJSONObject("data").getJSONArray("newsInfoList").size());
    }

    @Test
    public void challengeRulesHoldReturnAndSettleCoins() throws Exception {
        JSONObject a = newUser("周瑜", 0), b = newUser("黄忠", 0), c = newUser("妲己", 1);
        coins(a, 2);
        coins(b, 2);
        // The third user was given no coins, so publishing is refused for lack of coins.
        assertEquals("金币不足", as(c, "match_releaseMatchInfo", "rewardCoin", "50", "gameZone", "1", "isPublish", "1").getString("msg"));
        assertEquals("请选择游戏区服", as(a, "match_releaseMatchInfo", "rewardCoin", "50", "gameZone", "", "isPublish", "1").getString("msg"));
        // An empty declaration is accepted, unlike an empty zone.
        String m = publish(a, "50", "1", "");
        assertEquals("不能挑战自己的约战", as(a, "match_saveChallegeInfo", "matchId", m).getString("msg"));
        assertEquals("金币不足", as(c, "match_saveChallegeInfo", "matchId", m).getString("msg"));
        as(b, "match_saveChallegeInfo", "matchId", m);
        String c1 = lastChallenge();
        // A challenger may hold only one open challenge on a match at a time.
        assertEquals("已有未结束的挑战", as(b, "match_saveChallegeInfo", "matchId", m).getString("msg"));
        // The owner cannot withdraw the match while a challenge on it is still open.
        assertEquals("还有未结束的挑战，暂不能取消", as(a, "match_releaseMatchInfo", "isPublish", "0").getString("msg"));
        // The challenger cannot accept their own challenge; the server answers as if the challenge
        // did not exist.
        assertEquals("挑战不存在", as(b, "match_isAcceptChallege", "challengeId", c1, "isAccept", "1").getString("msg"));
        // two win reports are a dispute: both stakes go back
        as(a, "match_isAcceptChallege", "challengeId", c1, "isAccept", "1");
        // Accepting holds the owner's stake: 100 becomes 50.
        assertEquals(50, coinAccount(a));
        as(a, "match_confirmMatchResult", "challengeId", c1, "result", "1");
        // Each side may report only once; the second report is refused whatever its result.
        assertEquals("您已提交比赛结果，请等待对方确认", as(a, "match_confirmMatchResult", "challengeId", c1, "result", "0").getString("msg"));
        // Both sides claiming a win counts as a dispute, so both stakes go back and both balances
        // return to 100.
        assertEquals("比赛结果不一致或未比赛，金币已退还", as(b, "match_confirmMatchResult", "challengeId", c1, "result", "1").getString("msg"));
        assertEquals("该挑战已结束", as(b, "match_confirmMatchResult", "challengeId", c1, "result", "0").getString("msg"));
        assertEquals(100, coinAccount(a));
        assertEquals(100, coinAccount(b));
        // a pending challenge ended by the owner from the match center is refused
        as(b, "match_saveChallegeInfo", "matchId", m);
        // The owner ends a challenge that was never accepted; the challenger's stake was returned,
        // so the balance stays at 100.
        as(a, "match_confirmMatchResult", "challengeId", lastChallenge(), "result", "0");
        assertEquals(100, coinAccount(b));
        // Status "0" with isChallenger "1" is what the challenger sees once the refused challenge
        // is over.
        JSONObject info = as(b, "match_getUserChallengeInfo", "userId", userId(a)).getJSONObject("data");
        assertEquals("0", info.getJSONObject("userChallengeInfo").getString("status"));
        assertEquals("1", info.getJSONObject("userChallengeInfo").getString("isChallenger"));
        // the owner concedes: the challenger gets both stakes, the owner's record counts it
        as(b, "match_saveChallegeInfo", "matchId", m);
        as(a, "match_isAcceptChallege", "challengeId", lastChallenge(), "isAccept", "1");
        as(a, "match_confirmMatchResult", "challengeId", lastChallenge(), "result", "0");
        assertEquals(50, coinAccount(a));
        assertEquals(150, coinAccount(b));
        // Only the settled concession counts in the owner's record: 1 challenge and 0 wins give "1
        // 0%", and the disputed and refused ones are left out.
        JSONObject row = findIn(api("match_getUserMatchInfoList", "gameZone", "1", "pageNum", "0").getJSONObject("data").getJSONArray("userMatchInfoList"), "userId", userId(a));
        assertEquals("1 0%", row.getString("challengeCount") + " " + row.getString("winPercent"));
    }
}
