/*
 * Covers the money screens: buying coins from the chat gift panel, wallet balances and income,
 * cash withdrawal, exchanging coins, and invitation rewards, each checked on screen and in the
 * server store. fromMe opens a Me row for a fresh launch, and waitRows waits for list data. The
 * rule tests call endpoints directly to pin down what the server accepts or refuses, independent
 * of the screens.
 */
package com.beldedex.jinggege;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.*;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import static org.junit.Assert.*;

public class WalletTest extends JobBase {

    /** From the start as user u: Me → the row. */
    static Activity fromMe(JSONObject u, int row) {
        Activity main = launchAs(u);
        click(main, R.id.tv_tab_me);
        click(main, row);
        return next();
    }

    static void waitRows(Activity a, int n) {
        ListView lv = list(a);
        // The ListView count includes header and footer views, so they are added and n counts data
        // rows only.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= n + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
    }

    @Test
    public void job34_buyCoinsFromTheNoMoneyPanel_cancelledLeavesBalance_paidCredits() throws Exception {
        JSONObject a = newUser("买金币", 0), b = newUser("聊天对象", 1);
        Activity main = launchAs(a);
        click(main, R.id.tv_tab_msg);
        // An incoming message from b creates the conversation that a opens below.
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
        // a has no coins, so giving a gift shows the no-money panel instead of sending.
        waitFor(() -> gift.findViewById(R.id.rl_nomoney).getVisibility() == View.VISIBLE);
        click(gift, R.id.btn_nomoney_pay);
        ActivityController<GoldGetAy> gold = nextController(GoldGetAy.class);
        waitFor(() -> text(gold.get(), R.id.tv_gold).equals("0"));
        click(gold.get(), R.id.btn_pay18);
        ActivityController<PayAy> pay = nextController(PayAy.class);
        assertEquals("50金币", text(pay.get(), R.id.tv_zf_info));
        assertEquals("¥5", text(pay.get(), R.id.tv_zf_money));

        // Baseline payment count; each attempt adds one record whether or not it is paid.
        int paid = server.store.table("payments").size();
        click(pay.get(), R.id.ll_zfb); // Alipay's stand-in answers cancelled
        // The cancelled Alipay attempt still stores one payment, then the screen clears its
        // request state and hides the loading panel.
        waitFor(() -> server.store.table("payments").size() == paid + 1 && !pay.get().mRequestState && pay.get().findViewById(R.id.rl_payloading).getVisibility() == View.GONE);
        click(pay.get(), R.id.ll_wx);
        weChatAnswers(pay, null); // cancelled
        assertEquals(View.GONE, pay.get().findViewById(R.id.rl_paysuccess).getVisibility());
        assertEquals(0, coinAccount(a));

        // paid + 1 is the WeChat attempt; the Alipay record sits at paid.
        JSONObject p = (JSONObject) server.store.table("payments").get(paid + 1);
        assertEquals("5", p.getString("orderMoney"));
        // The server callback marks the order paid before the client reports code 0.
        api("order_wxAppPayCallBack", "orderId", p.getString("orderId"));
        weChatAnswers(pay, 0);
        waitToast("支付成功");
        assertEquals(View.VISIBLE, pay.get().findViewById(R.id.rl_paysuccess).getVisibility());
        click(pay.get(), R.id.btn_pay_successcomplete);
        assertTrue(pay.get().isFinishing());
        // Cycling the coin screen through its lifecycle makes it reload the balance, now 50.
        gold.pause().stop().restart().start().resume();
        waitFor(() -> text(gold.get(), R.id.tv_gold).equals("50"));
        assertFalse(((JSONObject) server.store.table("payments").get(paid)).getBooleanValue("paid"));
    }

    @Test
    public void job35_myWalletShowsBalancesAndIncomeFromFinishedOrders() throws Exception {
        JSONObject buyer = newUser("老板", 0), seller = newUser("陪玩", 1);
        price(seller, 2, 20);
        order(buyer, seller, "1"); // 2 rounds at 20, confirmed by the buyer
        Activity w = fromMe(seller, R.id.rl_my_wallet);
        waitRows(w, 1);
        List<String> t = screen(w);
        assertEquals("0", text(w, R.id.tv_my_gold_number));
        // 2 rounds at 20 give 40 in cash income, while the coin balance stays 0.
        assertEquals("40", text(w, R.id.tv_my_cash_number));
        assertTrue(t.contains("老板"));
        assertTrue(t.stream().anyMatch(s -> s.endsWith(" 支付了您40￥")));
    }

    @Test
    public void job36_withdrawCash_checks_lowersBalance_history_help() throws Exception {
        JSONObject buyer = newUser("客人", 0), p = newUser("提现人", 1);
        price(p, 2, 50);
        order(buyer, p, "1"); // 2 rounds at 50, confirmed by the buyer
        Activity main = launchAs(p);
        click(main, R.id.tv_tab_me);
        click(main, R.id.ll_cash_account);
        ActivityController<MyWalletActivity> wallet = nextController(MyWalletActivity.class);
        waitFor(() -> text(wallet.get(), R.id.tv_my_cash_number).equals("100"));
        click(wallet.get(), R.id.btn_cash_withdraw);
        Activity w = next();
        assertEquals("100元", text(w, R.id.tv_balance));
        // Each row is money, name, account and the expected toast; validation goes empty amount,
        // amount over the 100 balance, name, then account.
        String[][] steps = {{"", "", "", "请输入金额！"}, {"101", "", "", "超出可提现金额！"}, {"30", "", "", "请输入姓名！"}, {"30", "张三", "", "请输入账号！"}};
        for (String[] s : steps) {
            type(w, R.id.edit_money, s[0]);
            type(w, R.id.edit_name, s[1]);
            type(w, R.id.edit_account, s[2]);
            click(w, R.id.btn_withdraw);
            assertEquals(s[3], toast());
        }
        // Amount 30 and name 张三 remain from the last step, so only the account is added.
        type(w, R.id.edit_account, "zs@example.com");
        click(w, R.id.btn_withdraw);
        waitToast("提现申请已提交");
        assertTrue(w.isFinishing());
        // 100 − 30 leaves 70 on the server right after the request.
        assertEquals(70, cashAccount(p));

        wallet.pause().resume();
        waitFor(() -> text(wallet.get(), R.id.tv_my_cash_number).equals("70"));
        click(wallet.get(), R.id.btn_cash_withdraw);
        Activity again = next();
        assertEquals("70元", text(again, R.id.tv_balance));
        // The name and account from the last withdrawal are filled in again.
        assertEquals("张三", text(again, R.id.edit_name));
        assertEquals("zs@example.com", text(again, R.id.edit_account));
        click(again, R.id.imb_account);
        assertEquals(ZfbAccountSeeAy.class, next().getClass());
        click(again, R.id.ll_zfb_bill);
        Activity bill = next();
        assertEquals(ZfbBillSeeAy.class, bill.getClass());
        assertEquals("支付宝账单", text(bill, R.id.tv_title));
        assertTrue(screen(bill).containsAll(java.util.Arrays.asList("1、请进入到您的支付宝首页查看账单", "2、如下图可查看到支付宝账单列表(可查看本月和以往账单)", "3、如下图可查看到支付宝账单详情")));
        click(bill, R.id.imb_left);
        assertTrue(bill.isFinishing());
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
        // Bill row 0 costs 120 coins: 500 falls to 380.
        row(bills, 0).performClick();
        click(ex, R.id.btn_exchange);
        assertEquals("请输入正确的手机号", toast());
        type(ex, R.id.edit_phone, "13900001234");
        waitFor(() -> text(ex, R.id.tv_phone_city).equals("北京 移动"));
        click(ex, R.id.btn_exchange);
        waitToast("兑换成功");
        waitFor(() -> text(ex, R.id.tv_coin).equals("我的金币：380"));
        // Q-coin row 1 costs 360: 380 falls to 20.
        row(qs, 1).performClick();
        click(ex, R.id.btn_exchange);
        waitFor(() -> text(ex, R.id.tv_coin).equals("我的金币：20"));
        // Q-coin row 0 costs more than the 20 left, so it is refused and the balance stays 20.
        row(qs, 0).performClick();
        click(ex, R.id.btn_exchange);
        waitToast("金币不足");
        assertEquals(20, coinAccount(a));

        click(ex, R.id.btn_right);
        Activity rec = next();
        waitRows(rec, 2);
        List<String> t = screen(rec);
        assertTrue(t.containsAll(java.util.Arrays.asList("使用 360 金币兑换了 30 Q币", "使用 120 金币兑换了 10 元话费", "充值中···", "所兑换手机号：13900001234")));
        // Each record shows a 16-character card number.
        assertTrue(t.stream().anyMatch(s -> s.matches("卡号：\\w{16}")));
    }

    @Test
    public void job38_inviteFriends_sharesAndListsInvitedUsers() throws Exception {
        JSONObject a = newUser("邀请人", 0), b = newUser("新朋友", 0), c = newUser("新女友", 1);
        for (JSONObject f : new JSONObject[]{b, c})
            assertEquals(1, as(f, "share_bindUserShareCode", "shareCode", onServer(a).getString("shareCode")).getIntValue("code"));
        Activity share = fromMe(a, R.id.rl_share);
        waitRows(share, 2);
        assertTrue(screen(share).containsAll(java.util.Arrays.asList("新朋友", "新女友")));
        assertEquals("0", com.beldedex.jinggege.model.UserModel.getModel().getUser().getAttentionCount()); // fans, not invitees
        click(share, R.id.ll_sharewx);
        waitToast("分享成功");
        // The bind paid a and the man b 20 coins each, while c's reward waits.
        assertEquals(20, coinAccount(a));
        assertEquals(20, coinAccount(b));
        verify(c, "你好"); // her reward comes with the approval, once
        // A verified user's video upload goes to review, and approval then pays the held reward.
        upload(c, "user_updateUserVedioInfo", "@video", "\0\0\0\u0018");
        api("auth_reviewUser", "userId", userId(c), "pass", "1");
        // a gets a second 20 for c, and c gets her 20, once.
        assertEquals(40, coinAccount(a));
        assertEquals(20, coinAccount(c));
    }

    @Test
    public void walletRules_incomeIsOnlyTheProvidersFinishedOrders_withdrawalsCheckedOnTheServer() throws Exception {
        JSONObject buyer = newUser("甲", 0), seller = newUser("乙", 1);
        price(seller, 2, 20);
        order(buyer, seller, "1");
        order(buyer, seller, "3"); // accepted, not yet confirmed
        // Only the seller's finished order counts as income; the buyer's list is empty.
        assertEquals(1, as(seller, "withdraw_getMyWalletInfo").getJSONObject("data").getJSONArray("userOrderInfoList").size());
        assertEquals(0, as(buyer, "withdraw_getMyWalletInfo").getJSONObject("data").getJSONArray("userOrderInfoList").size());
        String[] apply = {"drawCash", "30", "alipayName", "乙", "alipayNum", "y@example.com", "drawType", "1"};
        assertEquals(1, as(seller, "withdraw_userWithDrawApply", apply).getIntValue("code"));
        assertEquals("超出可提现金额！", as(seller, "withdraw_userWithDrawApply", apply).getString("msg")); // 10 left
        assertEquals("请登录", api("withdraw_userWithDrawApply", apply).getString("msg"));
        assertEquals(10, cashAccount(seller));
        // The withdrawal used drawType 1; listing with drawType 0 returns none.
        assertEquals(0, as(seller, "withdraw_getUserWithDrawList", "pageNum", "0", "drawType", "0").getJSONObject("data").getJSONArray("userWithDrawInfoList").size());
    }

    @Test
    public void exchangeAndInviteRules() throws Exception {
        JSONObject a = newUser("丙", 1), b = newUser("丁", 1);
        // a has 0 coins, so type 1 fails on balance first.
        assertEquals("金币不足", as(a, "exchange_saveUserExchangeInfo", "basicId", "11", "type", "1", "phoneNum", "").getString("msg"));
        // Type 0 with basicId 11 has no such exchange item.
        assertEquals("兑换项目不存在", as(a, "exchange_saveUserExchangeInfo", "basicId", "11", "type", "0", "phoneNum", "13900001234").getString("msg"));
        assertEquals("广东 深圳 移动", api("exchange_queryPhoneCity", "phoneNum", "13907551234").getJSONObject("data").getString("city"));
        assertEquals("电信", api("exchange_queryPhoneCity", "phoneNum", "18912345678").getJSONObject("data").getString("city"));
        // A 7-digit number gives code 0 instead of a city.
        assertEquals(0, api("exchange_queryPhoneCity", "phoneNum", "1390000").getIntValue("code"));
        String code = onServer(a).getString("shareCode");
        assertEquals("不能填写自己的邀请码", as(a, "share_bindUserShareCode", "shareCode", code).getString("msg"));
        assertEquals("邀请码不存在", as(b, "share_bindUserShareCode", "shareCode", "NOPE").getString("msg"));
        assertEquals(1, as(b, "share_bindUserShareCode", "shareCode", code).getIntValue("code"));
        assertEquals("已绑定过邀请码", as(b, "share_bindUserShareCode", "shareCode", code).getString("msg"));
        assertEquals(0, coinAccount(a)); // a woman's reward waits for her verification
        // a's invite list now holds b.
        assertEquals(1, as(a, "share_getUserShareCodeList", "pageNum", "0", "isMine", "0").getJSONObject("data").getJSONArray("userInfoList").size());
    }
}
