package com.beldedex.jinggege;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.*;
import com.beldedex.jinggege.widget.SListView;
import com.beldedex.jinggege.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends JobBase {

    /** newUser, finishing the sign-up with an avatar when JobBase's call without one was refused. */
    static int id(JSONObject u) { return u.getJSONObject("userInfo").getIntValue("userId"); }

    static JSONObject onServer(JSONObject u) { return server.store.user(id(u)); }

    static JSONObject as(JSONObject u, String action, String... kv) throws Exception {
        String[] all = java.util.Arrays.copyOf(kv, kv.length + 2);
        all[kv.length] = "sessionId";
        all[kv.length + 1] = u.getString("sessionId");
        return api(action, all);
    }

    /** What the Orders area does when a buyer confirms (test setup): a finished order, the provider's cash grows. */
    static void sold(JSONObject buyer, JSONObject seller, int money, String status) {
        synchronized (server.store) {
            JSONObject o = new JSONObject();
            o.put("orderId", "" + server.store.nextId());
            o.put("userId", id(buyer));
            o.put("buserId", id(seller));
            o.put("orderMoney", money);
            o.put("orderStatus", status);
            o.put("finishTime", System.currentTimeMillis());
            server.store.table("orders").add(o);
            if (status.equals("1")) onServer(seller).put("cashAccount", onServer(seller).getIntValue("cashAccount") + money);
        }
    }

    /** Coins bought and paid as the provider would confirm it. */
    static void coins(JSONObject u, int coinId) throws Exception {
        api("order_wxAppPayCallBack", "orderId", as(u, "order_rechargeCoinOrder", "coinId", "" + coinId, "payType", "0").getJSONObject("data").getString("orderId"));
    }

    /** launchAs, waiting for the auto-login answer when JobBase's launch looked before it came. */
    static Activity fromMe(JSONObject u, int row) {
        Activity main = launchAs(u);
        click(main, R.id.tv_tab_me);
        click(main, row);
        return next();
    }

    /** Builds the activity the app started last, keeping its controller (for resume / new intents). */
    static <T extends Activity> ActivityController<T> open(Class<T> c) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup();
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static List<String> screen(Activity a) { return texts(a.getWindow().getDecorView()); }

    static void waitRows(Activity a, int n) {
        ListView lv = ((SListView) a.findViewById(R.id.slv_content)).getListView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= n + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
    }

    /** The WeChat app answering PayAy: WXPayEntryActivity with its result, handed on to the open PayAy. */
    static void wxAnswers(ActivityController<PayAy> pay, int errCode) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("wxapi_errCode", errCode);
        Robolectric.buildActivity(WXPayEntryActivity.class, in).setup();
        pay.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void job34_buyCoinsFromTheNoMoneyPanel_cancelledLeavesBalance_paidCredits() throws Exception {
        JSONObject a = newUser("买金币", 0), b = newUser("聊天对象", 1);
        Activity main = launchAs(a);
        click(main, R.id.tv_tab_msg);
        RongIMClient.deliver("" + id(b), "" + id(a), TextMessage.obtain("在吗"));
        ListView chats = main.findViewById(R.id.conversationlist);
        waitFor(() -> chats.getAdapter().getCount() == 1);
        chats.performItemClick(null, 0, 0);
        Activity chat = next();
        click(chat, R.id.iv_gift_bt);
        Activity gift = next();
        GridView gifts = gift.findViewById(R.id.gv_gift);
        gifts.performItemClick(null, 1, 1);
        click(gift, R.id.btn_giftgive_ok);
        waitFor(() -> gift.findViewById(R.id.rl_nomoney).getVisibility() == View.VISIBLE);
        click(gift, R.id.btn_nomoney_pay);
        ActivityController<GoldGetAy> gold = open(GoldGetAy.class);
        waitFor(() -> text(gold.get(), R.id.tv_gold).equals("0"));
        click(gold.get(), R.id.btn_pay18);
        ActivityController<PayAy> pay = open(PayAy.class);
        assertEquals("50金币", text(pay.get(), R.id.tv_zf_info));
        assertEquals("¥5", text(pay.get(), R.id.tv_zf_money));

        int paid = server.store.table("payments").size();
        click(pay.get(), R.id.ll_zfb); // Alipay's stand-in answers cancelled
        waitFor(() -> server.store.table("payments").size() == paid + 1 && !pay.get().mRequestState && pay.get().findViewById(R.id.rl_payloading).getVisibility() == View.GONE);
        click(pay.get(), R.id.ll_wx);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup(); // WeChat's stand-in answers cancelled
        pay.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.GONE, pay.get().findViewById(R.id.rl_paysuccess).getVisibility());
        assertEquals(0, onServer(a).getIntValue("coinAccount"));

        JSONObject p = (JSONObject) server.store.table("payments").get(paid + 1);
        assertEquals("5", p.getString("orderMoney"));
        api("order_wxAppPayCallBack", "orderId", p.getString("orderId"));
        wxAnswers(pay, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitToast("支付成功");
        assertEquals(View.VISIBLE, pay.get().findViewById(R.id.rl_paysuccess).getVisibility());
        click(pay.get(), R.id.btn_pay_successcomplete);
        assertTrue(pay.get().isFinishing());
        gold.pause().stop().restart().start().resume();
        waitFor(() -> text(gold.get(), R.id.tv_gold).equals("50"));
        assertFalse(((JSONObject) server.store.table("payments").get(paid)).getBooleanValue("paid"));
    }

    @Test
    public void job35_myWalletShowsBalancesAndIncomeFromFinishedOrders() throws Exception {
        JSONObject buyer = newUser("老板", 0), seller = newUser("陪玩", 1);
        sold(buyer, seller, 30, "1");
        Activity w = fromMe(seller, R.id.rl_my_wallet);
        waitRows(w, 1);
        List<String> t = screen(w);
        assertEquals("0", text(w, R.id.tv_my_gold_number));
        assertEquals("30", text(w, R.id.tv_my_cash_number));
        assertTrue(t.contains("老板"));
        assertTrue(t.stream().anyMatch(s -> s.endsWith(" 支付了您30￥")));
    }

    @Test
    public void job36_withdrawCash_checks_lowersBalance_history_help() throws Exception {
        JSONObject buyer = newUser("客人", 0), p = newUser("提现人", 1);
        sold(buyer, p, 100, "1");
        Activity main = launchAs(p);
        click(main, R.id.tv_tab_me);
        click(main, R.id.ll_cash_account);
        ActivityController<MyWalletActivity> wallet = open(MyWalletActivity.class);
        waitFor(() -> text(wallet.get(), R.id.tv_my_cash_number).equals("100"));
        click(wallet.get(), R.id.btn_cash_withdraw);
        Activity w = next();
        assertEquals("100元", text(w, R.id.tv_balance));
        String[][] steps = {{"", "", "", "请输入金额！"}, {"101", "", "", "超出可提现金额！"}, {"30", "", "", "请输入姓名！"}, {"30", "张三", "", "请输入账号！"}};
        for (String[] s : steps) {
            type(w, R.id.edit_money, s[0]);
            type(w, R.id.edit_name, s[1]);
            type(w, R.id.edit_account, s[2]);
            click(w, R.id.btn_withdraw);
            assertEquals(s[3], toast());
        }
        type(w, R.id.edit_account, "zs@example.com");
        click(w, R.id.btn_withdraw);
        waitToast("提现申请已提交");
        assertTrue(w.isFinishing());
        assertEquals(70, onServer(p).getIntValue("cashAccount"));

        wallet.pause().resume();
        waitFor(() -> text(wallet.get(), R.id.tv_my_cash_number).equals("70"));
        click(wallet.get(), R.id.btn_cash_withdraw);
        Activity again = next();
        assertEquals("70元", text(again, R.id.tv_balance));
        assertEquals("张三", text(again, R.id.edit_name));
        assertEquals("zs@example.com", text(again, R.id.edit_account));
        click(again, R.id.imb_account);
        assertEquals(ZfbAccountSeeAy.class, next().getClass());
        click(again, R.id.btn_right);
        Activity history = next();
        waitRows(history, 1);
        assertTrue(screen(history).containsAll(java.util.Arrays.asList("使用30现金,兑换提现 ", "30", "处理中")));
    }

    @Test
    public void job37_exchangeCoinsForPhoneCreditAndQCoins_records() throws Exception {
        JSONObject a = newUser("兑换人", 0);
        coins(a, 4);
        Activity wallet = fromMe(a, R.id.ll_gift_account);
        waitFor(() -> text(wallet, R.id.tv_my_gold_number).equals("500"));
        click(wallet, R.id.btn_gold_withdraw);
        Activity ex = next();
        GridView bills = ex.findViewById(R.id.gv_bill), qs = ex.findViewById(R.id.gv_q);
        waitFor(() -> text(ex, R.id.tv_coin).equals("我的金币：500"));
        click(ex, R.id.btn_exchange);
        assertEquals("请选择兑换项目", toast());
        bills.getAdapter().getView(0, null, bills).performClick();
        click(ex, R.id.btn_exchange);
        assertEquals("请输入正确的手机号", toast());
        type(ex, R.id.edit_phone, "13900001234");
        waitFor(() -> text(ex, R.id.tv_phone_city).equals("北京 移动"));
        click(ex, R.id.btn_exchange);
        waitToast("兑换成功");
        waitFor(() -> text(ex, R.id.tv_coin).equals("我的金币：380"));
        qs.getAdapter().getView(1, null, qs).performClick();
        click(ex, R.id.btn_exchange);
        waitFor(() -> text(ex, R.id.tv_coin).equals("我的金币：20"));
        qs.getAdapter().getView(0, null, qs).performClick();
        click(ex, R.id.btn_exchange);
        waitToast("金币不足");
        assertEquals(20, onServer(a).getIntValue("coinAccount"));

        click(ex, R.id.btn_right);
        Activity rec = next();
        waitRows(rec, 2);
        List<String> t = screen(rec);
        assertTrue(t.containsAll(java.util.Arrays.asList("使用 360 金币兑换了 30 Q币", "使用 120 金币兑换了 10 元话费", "充值中···", "所兑换手机号：13900001234")));
        assertTrue(t.stream().anyMatch(s -> s.matches("卡号：\\w{16}")));
    }

    @Test
    public void job38_inviteFriends_sharesAndListsInvitedUsers() throws Exception {
        JSONObject a = newUser("邀请人", 0), b = newUser("新朋友", 0);
        assertEquals(1, as(b, "share_bindUserShareCode", "shareCode", onServer(a).getString("shareCode")).getIntValue("code"));
        Activity share = fromMe(a, R.id.rl_share);
        waitRows(share, 1);
        assertTrue(screen(share).contains("新朋友"));
        click(share, R.id.ll_sharewx);
        waitToast("分享成功");
        assertEquals(20, onServer(a).getIntValue("coinAccount"));
        assertEquals(20, onServer(b).getIntValue("coinAccount"));
    }

    @Test
    public void walletRules_incomeIsOnlyTheProvidersFinishedOrders_withdrawalsCheckedOnTheServer() throws Exception {
        JSONObject buyer = newUser("甲", 0), seller = newUser("乙", 1);
        sold(buyer, seller, 40, "1");
        sold(buyer, seller, 25, "3");
        assertEquals(1, as(seller, "withdraw_getMyWalletInfo").getJSONObject("data").getJSONArray("userOrderInfoList").size());
        assertEquals(0, as(buyer, "withdraw_getMyWalletInfo").getJSONObject("data").getJSONArray("userOrderInfoList").size());
        String[] apply = {"drawCash", "30", "alipayName", "乙", "alipayNum", "y@example.com", "drawType", "1"};
        assertEquals(1, as(seller, "withdraw_userWithDrawApply", apply).getIntValue("code"));
        assertEquals("超出可提现金额！", as(seller, "withdraw_userWithDrawApply", apply).getString("msg")); // 10 left
        assertEquals("请登录", api("withdraw_userWithDrawApply", apply).getString("msg"));
        assertEquals(10, onServer(seller).getIntValue("cashAccount"));
        assertEquals(0, as(seller, "withdraw_getUserWithDrawList", "pageNum", "0", "drawType", "0").getJSONObject("data").getJSONArray("userWithDrawInfoList").size());
    }

    @Test
    public void exchangeAndInviteRules() throws Exception {
        JSONObject a = newUser("丙", 1), b = newUser("丁", 1);
        assertEquals("金币不足", as(a, "exchange_saveUserExchangeInfo", "basicId", "11", "type", "1", "phoneNum", "").getString("msg"));
        assertEquals("兑换项目不存在", as(a, "exchange_saveUserExchangeInfo", "basicId", "11", "type", "0", "phoneNum", "13900001234").getString("msg"));
        assertEquals("广东 深圳 移动", api("exchange_queryPhoneCity", "phoneNum", "13907551234").getJSONObject("data").getString("city"));
        assertEquals("电信", api("exchange_queryPhoneCity", "phoneNum", "18912345678").getJSONObject("data").getString("city"));
        assertEquals(0, api("exchange_queryPhoneCity", "phoneNum", "1390000").getIntValue("code"));
        String code = onServer(a).getString("shareCode");
        assertEquals("不能填写自己的邀请码", as(a, "share_bindUserShareCode", "shareCode", code).getString("msg"));
        assertEquals("邀请码不存在", as(b, "share_bindUserShareCode", "shareCode", "NOPE").getString("msg"));
        assertEquals(1, as(b, "share_bindUserShareCode", "shareCode", code).getIntValue("code"));
        assertEquals("已绑定过邀请码", as(b, "share_bindUserShareCode", "shareCode", code).getString("msg"));
        assertEquals(0, onServer(a).getIntValue("coinAccount")); // a woman's reward waits for her verification
        assertEquals(1, as(a, "share_getUserShareCodeList", "pageNum", "0", "isMine", "0").getJSONObject("data").getJSONArray("userInfoList").size());
    }
}
