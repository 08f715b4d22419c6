// Part of the backend replacement (the app's real server cannot be had): booking, orders, reviews,
// refunds and gifts. A buyer books a provider's priced service (table "prices") as an order (table
// "orders") paid through Payments (kind "serve"). A paid order awaits the provider (2), who accepts
// (3) or rejects it (refunded, 5); the buyer then confirms (done, 1: the money goes to the
// provider's cash) or asks for a refund (frozen, 6), which the provider grants (5) or disputes
// (refunding, 4, left to the platform). A done order gets the buyer's stars, tags and text and the
// provider's reply. Gifts move coins from sender to receiver. The other party hears of each step as
// an IM notice (io.rong.imlib.RongIMClient.deliver, in-process; absent when the server runs alone).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.*;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.message.TextMessage;

import static server.Server.fail;
import static server.Server.ok;

class Orders {
    interface Act { JSONObject on(Server.Req r, JSONObject o); }

    static void register(Server s) {
        Store st = s.store;
        Payments.ON_PAID.put("serve", p -> {
            JSONObject o = order(st, p.getString("orderId"));
            o.put("orderStatus", "2");
            tell(st, o, "buserId", "我已下单付款，请接单");
        });
        s.on("user_getUserServePriceInfo", r -> {
            JSONObject u = st.user(r.i("userId"));
            if (u == null) return fail("用户不存在");
            JSONArray list = new JSONArray();
            for (Object o : st.table("prices")) {
                JSONObject p = (JSONObject) o;
                if (p.getIntValue("userId") != u.getIntValue("userId")) continue;
                JSONObject v = item(st, p.getIntValue("serveItemId"));
                v.put("id", p.getString("id"));
                v.put("price", p.getString("price"));
                list.add(v);
            }
            JSONObject d = Store.brief(u);
            d.put("servePriceList", list);
            return ok("获取成功", d);
        });
        s.on("order_addUserServeOrder", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject p = null;
            for (Object o : st.table("prices")) if (((JSONObject) o).getIntValue("id") == r.i("servePriceId")) p = (JSONObject) o;
            if (p == null) return fail("该服务已取消");
            if (p.getIntValue("userId") == r.user.getIntValue("userId")) return fail("不能预约自己的服务");
            JSONObject item = item(st, p.getIntValue("serveItemId"));
            if (r.s("serveBeginTime").isEmpty()) return fail("请选择时间");
            if (r.i("hour") < 1) return fail("请选择服务时长");
            if (!item.getBooleanValue("onLine") && r.s("place").isEmpty()) return fail("请选择约会地点");
            JSONObject pay = Payments.create(st, r.user, "serve", p.getIntValue("price") * r.i("hour"), r.s("payType"));
            JSONObject o = new JSONObject(true);
            o.put("orderId", pay.getString("orderId"));
            o.put("userId", r.user.getIntValue("userId"));
            o.put("buserId", p.getIntValue("userId"));
            o.put("priceId", p.getIntValue("id"));
            o.put("serveItemId", item.getIntValue("id"));
            for (String k : "serveItemName,icon,timeNum,timeUnit".split(",")) o.put(k, item.get(k));
            o.put("price", p.getIntValue("price"));
            o.put("serveTime", r.i("hour"));
            o.put("orderMoney", pay.getIntValue("orderMoney"));
            for (String k : "serveBeginTime,place,latitudeLongitude".split(",")) o.put(k, r.s(k));
            o.put("orderStatus", "0");
            st.table("orders").add(o);
            return ok("下单成功", Payments.prepay(pay));
        });
        s.on("order_getUserOrderInfoList", r -> {
            if (r.user == null) return fail("请登录");
            List<JSONObject> list = new ArrayList<>();
            int me = r.user.getIntValue("userId");
            for (JSONObject o : newest(st)) {
                if (o.getIntValue("userId") == me || o.getIntValue("buserId") == me && !"0".equals(o.getString("orderStatus"))) list.add(view(st, o, me));
            }
            JSONObject d = new JSONObject();
            d.put("userOrderInfoList", Store.page(list, r.i("pageNum")));
            return ok("获取成功", d);
        });
        s.on("order_getOrderReviewList", r -> {
            if (r.user == null) return fail("请登录");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : newest(st)) {
                if (o.getIntValue("buserId") != r.user.getIntValue("userId") || !o.containsKey("star")) continue;
                JSONObject v = view(st, o, o.getIntValue("buserId"));
                v.put("reviewTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.getLongValue("reviewTime"))));
                list.add(v);
            }
            JSONObject d = new JSONObject();
            d.put("orderReviewList", Store.page(list, r.i("pageNum")));
            return ok("获取成功", d);
        });
        on(s, "order_getUserOrderDetailInfo", null, "0123456", (r, o) -> {
            JSONObject d = new JSONObject();
            d.put("userOrderInfo", view(st, o, r.user.getIntValue("userId")));
            JSONArray labels = new JSONArray();
            List<String> chosen = Arrays.asList(("" + o.get("reviewLabel")).split(","));
            for (Object l : st.catalogue.getJSONArray("reviewLabelList")) {
                JSONObject t = new JSONObject(new LinkedHashMap<>((JSONObject) l));
                t.put("isSelected", chosen.contains(t.getString("id")) ? "1" : "0");
                labels.add(t);
            }
            d.put("reviewLabeLList", labels);
            return ok("获取成功", d);
        });
        on(s, "order_isAcceptOrder", "buserId", "2", (r, o) -> {
            boolean yes = r.s("isAccept").equals("1");
            o.put("orderStatus", yes ? "3" : "5");
            tell(st, o, "userId", yes ? "我已接单" : "我没有接单，款项将原路退回");
            return ok(yes ? "接单成功" : "已拒绝接单", null);
        });
        on(s, "order_confirmOrder", "userId", "3", (r, o) -> {
            o.put("orderStatus", "1");
            o.put("finishTime", System.currentTimeMillis());
            JSONObject b = st.user(o.getIntValue("buserId"));
            b.put("cashAccount", b.getIntValue("cashAccount") + o.getIntValue("orderMoney"));
            tell(st, o, "buserId", "我已确认付款");
            return ok("确认成功", null);
        });
        on(s, "order_applyRefund", "userId", "3", (r, o) -> {
            if (r.s("remark").length() < 15) return fail("具体描述不得少于15字");
            o.put("refundReason", r.s("refundReason"));
            o.put("remark", r.s("remark"));
            o.put("orderStatus", "6");
            tell(st, o, "buserId", "我申请了退款：" + r.s("refundReason"));
            return ok("退款申请已提交", null);
        });
        on(s, "order_orderRefundHandler", "buserId", "6", (r, o) -> {
            boolean yes = r.s("isAccept").equals("1");
            o.put("orderStatus", yes ? "5" : "4");
            tell(st, o, "userId", yes ? "我已同意退款" : "我不同意退款，将由平台处理");
            return ok(yes ? "已同意退款" : "已拒绝退款，平台将介入处理", null);
        });
        on(s, "order_addUserOrderReview", null, "1", (r, o) -> {
            boolean review = r.s("type").equals("0");
            if (o.getIntValue(review ? "userId" : "buserId") != r.user.getIntValue("userId")) return fail("无权操作该订单");
            if (review) {
                if (o.containsKey("star")) return fail("您已评价过该订单");
                if (r.i("star") < 1 || r.i("star") > 5) return fail("选择评星哟");
                List<String> ids = new ArrayList<>();
                for (Object l : st.catalogue.getJSONArray("reviewLabelList")) ids.add(((JSONObject) l).getString("id"));
                if (r.s("reviewLabel").isEmpty() || !ids.containsAll(Arrays.asList(r.s("reviewLabel").split(",")))) return fail("选择标签哟");
                o.put("star", r.i("star"));
                o.put("reviewLabel", r.s("reviewLabel"));
                o.put("reviewContent", r.s("reviewContent"));
                o.put("reviewTime", System.currentTimeMillis());
                return ok("评价成功", null);
            }
            if (!o.containsKey("star")) return fail("对方还没有评价");
            if (o.containsKey("replyContent")) return fail("您已回复过该评价");
            if (r.s("replyContent").isEmpty()) return fail("请输入内容");
            o.put("replyContent", r.s("replyContent"));
            o.put("replyTime", System.currentTimeMillis());
            return ok("回复成功", null);
        });
        s.on("gift_sendUserGift", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject to = st.user(r.i("buserId"));
            if (to == null || to == r.user) return fail("不能送给该用户");
            int coin = -1;
            for (Object g : st.catalogue.getJSONArray("giftList")) {
                if (((JSONObject) g).getIntValue("giftId") == r.i("giftId")) coin = ((JSONObject) g).getIntValue("coin");
            }
            if (coin < 0) return fail("没有这个礼物");
            if (coin > r.user.getIntValue("coinAccount")) return fail("金币不足");
            r.user.put("coinAccount", r.user.getIntValue("coinAccount") - coin);
            to.put("coinAccount", to.getIntValue("coinAccount") + coin);
            deliver(r.user.get("userId"), to.get("userId"), "送你一份礼物", "gift_message|" + r.i("giftId") + "|" + r.user.get("userId"));
            JSONObject d = new JSONObject();
            d.put("coinAccount", r.user.getIntValue("coinAccount"));
            return ok("赠送成功", d);
        });
    }

    /** An action on one order by its buyer (side "userId"), its provider ("buserId") or either (null), in one of the states. */
    private static void on(Server s, String name, String side, String states, Act a) {
        s.on(name, r -> {
            if (r.user == null) return fail("请登录");
            JSONObject o = order(s.store, r.s("orderId"));
            int me = r.user.getIntValue("userId");
            if (o == null || (side == null ? o.getIntValue("userId") != me && o.getIntValue("buserId") != me : o.getIntValue(side) != me)) return fail("订单不存在");
            if (!states.contains(o.getString("orderStatus"))) return fail("订单状态已变更，请刷新");
            return a.on(r, o);
        });
    }

    static JSONObject order(Store st, String orderId) {
        for (Object o : st.table("orders")) if (((JSONObject) o).getString("orderId").equals(orderId)) return (JSONObject) o;
        return null;
    }

    private static List<JSONObject> newest(Store st) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : st.table("orders")) all.add(0, (JSONObject) o);
        return all;
    }

    /** A catalogue item; onLine = it is listed under an online heading. */
    private static JSONObject item(Store st, int id) {
        boolean online = false;
        for (Object o : st.catalogue.getJSONArray("serveItemList")) {
            JSONObject i = (JSONObject) o;
            if ("1".equals(i.getString("serveType"))) online = i.getString("serveItemName").startsWith("线上");
            else if (i.getIntValue("id") == id) {
                JSONObject c = new JSONObject(new LinkedHashMap<>(i));
                c.put("onLine", online);
                return c;
            }
        }
        return null;
    }

    /** The order as user me sees it: userId, nickName, avatarreName, sex of the other party, isBuyers "1" if me bought it. */
    private static JSONObject view(Store st, JSONObject o, int me) {
        boolean buyer = o.getIntValue("userId") == me;
        JSONObject v = new JSONObject(new LinkedHashMap<>(o));
        v.putAll(Store.brief(st.user(o.getIntValue(buyer ? "buserId" : "userId"))));
        v.put("isBuyers", buyer ? "1" : "0");
        v.put("serveBeginTimeStr", o.get("serveBeginTime"));
        return v;
    }

    /** Tells the order's buyer (side "userId") or provider ("buserId") in the chat with the other party; extra carries the order as the receiver sees it. */
    private static void tell(Store st, JSONObject o, String side, String text) {
        int to = o.getIntValue(side), from = o.getIntValue(side.equals("userId") ? "buserId" : "userId");
        deliver(from, to, text, "order_message|" + from + "|" + view(st, o, to).toJSONString());
    }

    /** A chat message with a notice in its extra; the follow, visit, comment and like notices of Home and Circles (extra "..._dot") go as system messages. */
    static void deliver(Object from, Object to, String text, String extra) {
        try {
            TextMessage m = TextMessage.obtain(text);
            m.setExtra(extra);
            RongIMClient.deliver("" + from, "" + to, m, extra.endsWith("_dot") ? ConversationType.SYSTEM : ConversationType.PRIVATE);
        } catch (NoClassDefFoundError e) {
            // the server runs alone, without the app's in-process IM
        }
    }
}
