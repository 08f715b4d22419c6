/*
 * Exercises the booking and order flows end to end: each test registers users and prices through
 * server actions, as other phones would, moves orders forward with JobBase.order, then launches
 * the app as one user and walks its screens, waiting on the main looper for answers. Results are
 * checked both on screen (texts, toasts, visibility) and in the backend replacement's store
 * through stored(). The last test calls only server actions, to check that steps taken by the
 * wrong party or out of turn are refused.
 */
package com.beldedex.jinggege;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.adapter.SearchLocationAdapter;
import com.beldedex.jinggege.ay.ArrangeAy;
import com.beldedex.jinggege.ay.PayOrderActivity;
import com.beldedex.jinggege.bean.OrderInfo;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends JobBase {
    /**
     * Only job28 sets a fake location; clearing it after every test keeps it from reaching a later
     * test's map screen.
     */
    @After
    public void noPlace() {
        System.clearProperty("jinggege.location");
    }

    /**
     * Returns only the "msg" of the server's answer, which is where the refusal texts checked by
     * serverRules arrive.
     */
    static String say(JSONObject u, String action, String... kv) throws Exception { return as(u, action, kv).getString("msg"); }

    /** A provider offering 唱歌 (catalogue item 8, by the hour) at 50 and 英雄联盟 (3) at 20. */
    static JSONObject provider() throws Exception {
        // The provider is registered with sex 1, the value verify() treats as a woman.
        JSONObject p = newUser("小美", 1);
        // price() keeps only the first price as "priceId" (putIfAbsent), so order() always books
        // item 8 at 50; two units then make every order from this provider worth 100.
        price(p, 8, 50);
        price(p, 3, 20);
        return p;
    }

    /** The server's order, or the newest one (null). */
    static JSONObject stored(String orderId) {
        // Reads under the same lock that price() and post() use on the store.
        synchronized (server.store) {
            JSONObject found = null;
            // The loop never breaks, so the last matching row wins: with null that is the table's
            // last order, with an id the last row carrying it; null is returned when none matches.
            for (Object o : server.store.table("orders")) if (orderId == null || ((JSONObject) o).getString("orderId").equals(orderId)) found = (JSONObject) o;
            return found;
        }
    }

    /** The order centre's row of an order, once it shows the text. */
    static View orderRow(Activity a, String orderId, String text) {
        // A one-element array, because the lambda below cannot assign a local variable.
        View[] v = {null};
        waitFor(() -> {
            // The list and its adapter are fetched again on each poll, since the rows only change
            // after the server's answer has been handled.
            ListView l = list(a);
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                Object o = l.getAdapter().getItem(i);
                // The type check skips adapter items that are not OrderInfo.
                if (o instanceof OrderInfo && ((OrderInfo) o).getOrderId().equals(orderId)) v[0] = row(l, i);
            }
            // Waiting for the text as well as the row makes the caller see the order's new state,
            // not a row drawn before the last change.
            return v[0] != null && texts(v[0]).contains(text);
        });
        return v[0];
    }

    /** From the start as user u: Me → 订单中心. */
    static Activity orderCenter(JSONObject u) {
        // launchAs resets the user and logs in with the token, as a fresh start of the app would.
        Activity main = launchAs(u);
        click(main, R.id.tv_tab_me);
        click(main, R.id.rl_order_center);
        return next();
    }

    /**
     * Opens an order's detail page from its row in the order centre.
     */
    static Activity detail(Activity center, String orderId, String text) {
        orderRow(center, orderId, text).findViewById(R.id.ll_order_item).performClick();
        Activity d = next();
        // The price field is used as the sign that the detail page has loaded the order.
        waitFor(() -> text(d, R.id.tv_order_price).length() > 0);
        return d;
    }

    @Test
    public void job28_bookFromAProfileOrAgainFromAnOrder_withServiceTimeAndMapPlace_payingCancelledLeavesTheOrderUnpaid() throws Exception {
        // Here the first price (item 6 at 50) becomes "priceId", so the finished order and the
        // "再来一单" booking are for 吃饭.
        JSONObject b = newUser("阿杰", 0), p = newUser("小美", 1);
        price(p, 6, 50); // 吃饭, by the hour
        price(p, 3, 20);
        String done = order(b, p, "1");
        orderRow(orderCenter(b), done, "再来一单").findViewById(R.id.btn_order_state).performClick();
        Activity again = next();
        waitFor(() -> text(again, R.id.tv_arrange_nickname).equals("小美") && text(again, R.id.tv_game_type).equals("吃饭"));
        // The same booking screen is reached a second way, from the provider's profile opened from
        // the home grid.
        click(profile(launchAs(b), p), R.id.ll_yue); // 约ta on her profile, opened from the home list
        ArrangeAy arrange = (ArrangeAy) next();
        waitFor(() -> text(arrange, R.id.tv_arrange_nickname).equals("小美"));
        click(arrange, R.id.rl_game_type);
        NumberPicker np = (NumberPicker) popup().getContentView().findViewById(R.id.np_number);
        // The picker lists the provider's services in the order they were priced.
        assertArrayEquals(new String[]{"吃饭", "英雄联盟"}, np.getDisplayedValues());
        np.setValue(1);
        // NumberPicker.setValue does not call the change listener, so the screen's handler is
        // called by hand.
        arrange.onValueChange(np, 0, 1);
        // Switching to the online game hides the place row; switching back to 吃饭 below brings it
        // back.
        assertEquals(View.GONE, arrange.findViewById(R.id.rl_addr).getVisibility()); // online: no place
        np.setValue(0);
        arrange.onValueChange(np, 1, 0);
        popup().getContentView().findViewById(R.id.btn_complete).performClick();
        // Committing without a time is refused before any server call.
        click(arrange, R.id.btn_commit_auth_info);
        assertEquals("请选择时间", toast());
        click(arrange, R.id.rl_game_date);
        Activity date = child(arrange);
        NumberPicker day = (NumberPicker) date.findViewById(R.id.np_day);
        // The day picker's own listener is fetched by reflection and called, because setValue
        // alone would not refill the other pickers.
        day.setValue(1); // tomorrow, whose minutes start at "0"
        ((NumberPicker.OnValueChangeListener) ReflectionHelpers.getField(day, "mOnValueChangeListener")).onValueChange(day, 0, 1);
        ((NumberPicker) date.findViewById(R.id.np_number)).setValue(1);
        click(date, R.id.btn_complete);
        back(arrange, date);
        assertTrue(text(arrange, R.id.tv_game_date), text(arrange, R.id.tv_game_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d0 2小时"));
        // 2 hours at 50 gives 100元.
        assertEquals("100元", text(arrange, R.id.tv_total_cost));
        click(arrange, R.id.btn_commit_auth_info);
        assertEquals("请选择约会地点", toast());
        // A JSON location with a province, city, centre and two places; only the first place
        // carries coordinates, and those are what end up in the order as "22.55,114.06".
        System.setProperty("jinggege.location", "{\"province\":\"广东省\",\"city\":\"深圳市\",\"lat\":22.54,\"lon\":114.05,\"pois\":["
                + "{\"title\":\"欢乐KTV\",\"snippet\":\"南山大道1号\",\"lat\":22.55,\"lon\":114.06},{\"title\":\"海岸城\",\"snippet\":\"文心五路\"}]}");
        // Granting location up front keeps the map screen from asking for permission.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        click(arrange, R.id.rl_addr);
        popup().getContentView().findViewById(R.id.btn_choice_photo_album).performClick();
        Activity map = child(arrange);
        ListView places = (ListView) map.findViewById(R.id.lv_location);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
        type(map, R.id.edit_search, "KTV");
        // Typing a search term swaps the list to the search adapter, whose first row is then the
        // KTV place.
        assertTrue(places.getAdapter() instanceof SearchLocationAdapter);
        row(places, 0).findViewById(R.id.ll_location).performClick();
        back(arrange, map);
        click(arrange, R.id.btn_commit_auth_info);
        ActivityController<PayOrderActivity> pay = nextController(PayOrderActivity.class);
        assertEquals("100 元", text(pay.get(), R.id.tv_game_total));
        click(pay.get(), R.id.btn_commit_order);
        // With null the app's own WeChat answer, a cancellation, is handed back.
        weChatAnswers(pay, null); // cancelled
        assertEquals(View.GONE, pay.get().findViewById(R.id.rl_paysuccess).getVisibility());
        JSONObject o = stored(null);
        // The order exists with status 0 (unpaid), 100 and the chosen place and coordinates.
        assertEquals("0|100|欢乐KTV|22.55,114.06", o.get("orderStatus") + "|" + o.get("orderMoney") + "|" + o.get("place") + "|" + o.get("latitudeLongitude"));
    }

    @Test
    public void paymentCountsOnlyWhenTheProviderReportsIt_thenTheProviderIsToldInChat() throws Exception {
        JSONObject b = newUser("阿杰", 0), p = provider();
        launchAs(b);
        // The pay screen is built directly with the extras the booking screen passes, which skips
        // the booking steps.
        ActivityController<PayOrderActivity> pay = Robolectric.buildActivity(PayOrderActivity.class, new Intent(app(), PayOrderActivity.class)
                .putExtra("mUserId", userId(p)).putExtra("sellerNick", "小美").putExtra("servePriceId", p.getString("priceId")).putExtra("serveItemName", "唱歌")
                .putExtra("serveTotalCost", 100).putExtra("serveBeginTime", "2030-01-01 20:00").putExtra("mPayHour", "2").putExtra("place", "双方协商")
                .putExtra("timeUnit", "小时").putExtra("timeUnm", "1")).setup(); // as ArrangeAy opens it
        Activity a = pay.get();
        View loading = a.findViewById(R.id.rl_payloading), success = a.findViewById(R.id.rl_paysuccess);
        click(a, R.id.ll_zfb);
        click(a, R.id.btn_commit_order);
        // The Alipay path ends cancelled here: the loading panel is hidden and its title is back
        // to the waiting hint.
        waitFor(() -> text(a, R.id.tv_pay_loadingtitle).equals(a.getString(R.string.pay_payloading_hint)) && loading.getVisibility() == View.GONE); // Alipay: cancelled
        assertEquals("0", stored(null).getString("orderStatus"));
        click(a, R.id.ll_wx);
        click(a, R.id.btn_commit_order);
        // A cancelled WeChat answer first, so that an order exists on the server.
        weChatAnswers(pay, null);
        String id = stored(null).getString("orderId");
        // WeChat saying paid is not enough: the app asks the server, which still has the order
        // unpaid, so it shows "尚未支付" and no success panel.
        weChatAnswers(pay, 0); // it says paid
        waitToast("尚未支付");
        assertEquals(View.GONE, success.getVisibility());
        assertEquals("0", stored(id).getString("orderStatus"));
        // Only the payment provider's callback marks the order paid, moving it to status 2.
        api("order_wxAppPayCallBack", "orderId", id);
        weChatAnswers(pay, 0); // it says paid
        waitFor(() -> success.getVisibility() == View.VISIBLE);
        assertEquals("2", stored(id).getString("orderStatus"));
        click(a, R.id.btn_pay_successcomplete);
        // Completing opens the chat with the provider as targetId.
        assertEquals(userId(p), started().getData().getQueryParameter("targetId"));
        launchAs(p);
        // Started as the provider, the app keeps the order message it received from the buyer
        // under this preference key, which is polled until it appears.
        String key = "order_message" + userId(b);
        waitFor(() -> !PreferencesUtils.getString(app(), key, "").isEmpty());
        JSONObject told = JSON.parseObject(PreferencesUtils.getString(app(), key, ""));
        // The message carries the order, its status 2 and isBuyers 0 for the provider.
        assertEquals(id + "|2|0", told.get("orderId") + "|" + told.get("orderStatus") + "|" + told.get("isBuyers"));
    }

    @Test
    public void job29_myOrders_providerAcceptsAndGrantsARefund_buyerConfirmsAfterCancellingOnce() throws Exception {
        JSONObject b = newUser("阿杰", 0), p = provider();
        // o1 waits for the provider's accept; o2 is paid, accepted and has a refund asked.
        String o1 = order(b, p, "2"), o2 = order(b, p, "6");
        Activity c = orderCenter(p);
        orderRow(c, o2, "同意退款").findViewById(R.id.btn_order_state).performClick();
        waitToast("已同意退款");
        orderRow(c, o2, "已退款");
        orderRow(c, o1, "确认接单").findViewById(R.id.btn_order_state).performClick();
        waitToast("接单成功");
        orderRow(c, o1, "待服务");
        Activity c2 = orderCenter(b);
        orderRow(c2, o1, "确认付款").findViewById(R.id.btn_order_state).performClick();
        // The first confirm is dismissed with the negative button, so the row must still offer
        // "确认付款" afterwards.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        orderRow(c2, o1, "确认付款").findViewById(R.id.btn_order_state).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("确认成功");
        orderRow(c2, o1, "再来一单");
        // Only o1 was confirmed: 2 hours at 50 gives 100 in cash; the refunded o2 adds nothing.
        assertEquals(100, cashAccount(p));
    }

    @Test
    public void job30_orderDetail_providerRejectsAndAccepts_buyerRatesWithStarsAndTags_providerReplies() throws Exception {
        JSONObject b = newUser("阿杰", 0), p = provider();
        String o1 = order(b, p, "2"), o2 = order(b, p, "2"), done = order(b, p, "1");
        Activity c = orderCenter(p), d = detail(c, o1, "确认接单");
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("不接单", "立即接单")));
        // Rejecting an order refunds it, as the status tip then shows.
        click(d, R.id.tv_order_button_left);
        waitToast("已拒绝接单");
        waitFor(() -> text(d, R.id.tv_order_status_tips).equals("已退款"));
        Activity d2 = detail(c, o2, "确认接单");
        click(d2, R.id.tv_order_button_right);
        waitToast("接单成功");
        waitFor(() -> text(d2, R.id.tv_order_button_right).equals("发送消息"));
        assertEquals("3", stored(o2).getString("orderStatus"));
        Activity d3 = detail(orderCenter(b), done, "再来一单");
        assertEquals("提交评价", text(d3, R.id.tv_order_button_right));
        click(d3, R.id.tv_order_button_right);
        // Submitting a review is refused first without stars, then without tags, before any server
        // call.
        assertEquals("选择评星哟", toast());
        ((ViewGroup) d3.findViewById(R.id.custom_ratingbar)).getChildAt(3).performClick();
        click(d3, R.id.tv_order_button_right);
        assertEquals("选择标签哟", toast());
        ViewGroup tags = (ViewGroup) d3.findViewById(R.id.ftl_order_tag);
        tags.getChildAt(0).performClick();
        // Tag views 0 and 2 are stored as labels "1,3".
        tags.getChildAt(2).performClick();
        type(d3, R.id.edit_comment, "唱得很好听，也很准时");
        click(d3, R.id.tv_order_button_right);
        waitToast("评价成功");
        waitFor(() -> text(d3, R.id.tv_order_button_right).equals("再次下单"));
        assertEquals(View.VISIBLE, d3.findViewById(R.id.tv_order_comment).getVisibility());
        JSONObject o = stored(done);
        assertEquals("4|1,3|唱得很好听，也很准时", o.get("star") + "|" + o.get("reviewLabel") + "|" + o.get("reviewContent"));
        // The provider replies to the buyer's review from the finished order's detail page.
        Activity d4 = detail(orderCenter(p), done, "已完成");
        click(d4, R.id.rl_order_comments);
        type(d4, R.id.edit_comment, "谢谢，下次再约");
        click(d4, R.id.btn_send);
        waitToast("回复成功");
        assertEquals("谢谢，下次再约", o.getString("replyContent"));
    }

    @Test
    public void job31_refund_aDescriptionUnder15CharsIsRefused_thenTheOrderIsFrozenForTheProvider() throws Exception {
        JSONObject b = newUser("阿杰", 0), p = provider();
        // State "3" is a paid, accepted order, the state whose row offers a refund through the
        // cancel button.
        String o = order(b, p, "3");
        Activity c = orderCenter(b);
        orderRow(c, o, "申请退款").findViewById(R.id.btn_cancel_order).performClick();
        popup().getContentView().findViewById(R.id.tv_pop_ok).performClick();
        Activity r = child(c);
        // This reason is stored as refundReason "服务时长不足".
        click(r, R.id.rl_refound_not_enough);
        // Six characters plus ten spaces is 16, yet it is refused, so the length rule does not
        // count the trailing spaces.
        type(r, R.id.edit_refound, "只唱了半小时          ");
        click(r, R.id.btn_refound_commit);
        assertEquals("具体描述不得少于15字", toast());
        // 16 characters of text, which passes the 15 minimum.
        type(r, R.id.edit_refound, "约好两个小时，只唱了半小时就走了");
        click(r, R.id.btn_refound_commit);
        waitFor(r::isFinishing);
        back(c, r);
        // For the buyer the refunded order now shows "冻结".
        orderRow(c, o, "冻结");
        assertEquals("服务时长不足", stored(o).getString("refundReason"));
    }

    @Test
    public void job32_reviewMessagesListTheBuyersReview_aRowOpensTheOrder() throws Exception {
        JSONObject b = newUser("阿杰", 0), p = provider();
        String o = order(b, p, "1");
        // The buyer's review is sent straight to the server, so only the provider's side is driven
        // through screens.
        as(b, "order_addUserOrderReview", "orderId", o, "type", "0", "star", "5", "reviewLabel", "2", "reviewContent", "声音超好听");
        Activity c = orderCenter(p);
        click(c, R.id.btn_right);
        ListView l = list(next());
        waitFor(() -> l.getAdapter().getCount() > 1);
        View v = row(l, 0);
        // The first row shows the reviewer, the review, the service and the order amount of 100.
        assertTrue(texts(v).containsAll(Arrays.asList("阿杰", "声音超好听", "唱歌", "金额：100元")));
        l.performItemClick(v, 0, 0);
        Activity d = next();
        waitFor(() -> text(d, R.id.tv_order_comment).equals("声音超好听"));
    }

    @Test
    public void job23_giftInChat_tooFewCoinsShowsTheNoMoneyPanelWithoutSending_thenCoinsMove() throws Exception {
        JSONObject b = newUser("阿杰", 0), p = provider();
        // Pack 1 gives the buyer 50 coins.
        coins(b, 1);
        String o = order(b, p, "2");
        Activity main = launchAs(b);
        // The accept is sent while the app runs, so the order message arrives in the chat and
        // creates the one conversation.
        as(p, "order_isAcceptOrder", "orderId", o, "isAccept", "1"); // the buyer hears of it in the chat with the provider
        click(main, R.id.tv_tab_msg);
        ListView chats = (ListView) main.findViewById(R.id.conversationlist);
        waitFor(() -> chats.getAdapter().getCount() == 1);
        chats.performItemClick(row(chats, 0), 0, 0);
        Activity chat = next();
        assertTrue(texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("申请退款", "确认付款")));
        click(chat, R.id.iv_gift_bt);
        Activity g = child(chat);
        // Debug logging makes the app log its requests under the tag "jinggege", which lets the
        // loop below show that no gift request went out.
        Loger.openDebutLog(true);
        GridView grid = (GridView) g.findViewById(R.id.gv_gift);
        // The gift at position 8 costs 66, more than the 50 coins held, so the app shows the
        // no-money panel instead of sending.
        grid.performItemClick(row(grid, 8), 8, 8);
        assertEquals("超级跑车一个，共66金币", text(g, R.id.tv_gift_give));
        click(g, R.id.btn_giftgive_ok);
        waitFor(() -> g.findViewById(R.id.rl_nomoney).getVisibility() == View.VISIBLE);
        assertEquals("(总余额：50金币)", text(g, R.id.tv_nomoney_balance));
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("jinggege")) assertFalse(i.msg.contains("gift_sendUserGift")); // checked, not sent
        click(g, R.id.imb_nomoney_close);
        grid.performItemClick(row(grid, 7), 7, 7);
        click(g, R.id.btn_giftgive_ok);
        waitFor(g::isFinishing);
        // Position 7 is sent as gift id "8"; the balances show it cost 36: 50 − 36 = 14 for the
        // buyer and 36 for the provider.
        assertEquals("8", shadowOf(g).getResultIntent().getStringExtra("gift"));
        assertEquals(14, coinAccount(b));
        assertEquals(36, coinAccount(p));
    }

    @Test
    public void serverRules_bookingStepsReviewsAndGiftsOutOfTurnAreRefused() throws Exception {
        JSONObject b = newUser("阿杰", 0), p = provider();
        String pid = p.getString("priceId"), at = "2030-01-01 20:00";
        // The refusals below come in the server's fixed order of checks: own service, zero hours,
        // missing place.
        assertEquals("不能预约自己的服务", say(p, "order_addUserServeOrder", "servePriceId", pid, "serveBeginTime", at, "hour", "1", "place", "x"));
        assertEquals("请选择服务时长", say(b, "order_addUserServeOrder", "servePriceId", pid, "serveBeginTime", at, "hour", "0", "place", "x"));
        assertEquals("请选择约会地点", say(b, "order_addUserServeOrder", "servePriceId", pid, "serveBeginTime", at, "hour", "1"));
        String unpaid = as(b, "order_addUserServeOrder", "servePriceId", pid, "serveBeginTime", at, "hour", "1", "place", "x").getJSONObject("data").getString("orderId");
        // An unpaid order does not appear in the provider's list, and cannot be accepted.
        assertEquals(0, as(p, "order_getUserOrderInfoList", "pageNum", "0").getJSONObject("data").getJSONArray("userOrderInfoList").size());
        assertEquals("订单状态已变更，请刷新", say(p, "order_isAcceptOrder", "orderId", unpaid, "isAccept", "1"));
        String o = order(b, p, "2");
        // Accepting or confirming by the wrong party reads as "订单不存在"; the right party out of turn
        // gets "订单状态已变更，请刷新".
        assertEquals("订单不存在", say(b, "order_isAcceptOrder", "orderId", o, "isAccept", "1"));
        assertEquals("订单状态已变更，请刷新", say(b, "order_confirmOrder", "orderId", o));
        as(p, "order_isAcceptOrder", "orderId", o, "isAccept", "1");
        assertEquals("订单状态已变更，请刷新", say(p, "order_isAcceptOrder", "orderId", o, "isAccept", "0"));
        assertEquals("订单不存在", say(p, "order_confirmOrder", "orderId", o));
        assertEquals("具体描述不得少于15字", say(b, "order_applyRefund", "orderId", o, "remark", "太短了"));
        assertEquals("对方还没有评价", say(p, "order_addUserOrderReview", "orderId", order(b, p, "1"), "type", "1", "replyContent", "谢谢"));
        as(b, "order_confirmOrder", "orderId", o);
        assertEquals("订单状态已变更，请刷新", say(b, "order_confirmOrder", "orderId", o));
        // 200 is the order confirmed at state "1" above plus o, 100 each; the refused second
        // confirm paid nothing.
        assertEquals(200, cashAccount(p)); // paid once per order
        assertEquals("无权操作该订单", say(p, "order_addUserOrderReview", "orderId", o, "type", "0", "star", "5", "reviewLabel", "1"));
        // Star 6 is out of range and label 9 is not a known tag.
        assertEquals("选择评星哟", say(b, "order_addUserOrderReview", "orderId", o, "type", "0", "star", "6", "reviewLabel", "1"));
        assertEquals("选择标签哟", say(b, "order_addUserOrderReview", "orderId", o, "type", "0", "star", "5", "reviewLabel", "1,9"));
        as(b, "order_addUserOrderReview", "orderId", o, "type", "0", "star", "3", "reviewLabel", "3");
        // Each order takes one review from the buyer and one reply from the provider.
        assertEquals("您已评价过该订单", say(b, "order_addUserOrderReview", "orderId", o, "type", "0", "star", "5", "reviewLabel", "1"));
        as(p, "order_addUserOrderReview", "orderId", o, "type", "1", "replyContent", "谢谢");
        assertEquals("您已回复过该评价", say(p, "order_addUserOrderReview", "orderId", o, "type", "1", "replyContent", "再谢"));
        String f = order(b, p, "6");
        as(p, "order_orderRefundHandler", "orderId", f, "isAccept", "0");
        // A refused refund leaves the order in status 4.
        assertEquals("4", stored(f).getString("orderStatus"));
        // The buyer holds no coins in this test, and a gift to oneself is refused whatever the
        // balance.
        assertEquals("金币不足", say(b, "gift_sendUserGift", "giftId", "1", "buserId", userId(p), "giftAccess", "0"));
        assertEquals("不能送给该用户", say(b, "gift_sendUserGift", "giftId", "1", "buserId", userId(b), "giftAccess", "0"));
    }
}
