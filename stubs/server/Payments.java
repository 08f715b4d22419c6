// Part of the backend replacement (the app's real server cannot be had): payments. An order to pay
// (a coin pack here; service orders are added by Orders through create) gets the WeChat prepay
// fields and the Alipay amount; the payment providers are not rebuilt and their stand-ins in the
// app answer unpaid, so a payment becomes paid only through the providers' callback actions
// (order_wxAppPayCallBack / order_alAppPayCallBack), which only tests call here.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import static server.Server.fail;
import static server.Server.ok;

class Payments {
    /** What a paid payment does, by kind ("coin" credits the coins; other areas add theirs). */
    static final Map<String, Consumer<JSONObject>> ON_PAID = new HashMap<>();

    static void register(Server s) {
        Store st = s.store;
        ON_PAID.put("coin", p -> {
            JSONObject u = st.user(p.getIntValue("userId"));
            u.put("coinAccount", u.getIntValue("coinAccount") + p.getIntValue("coin"));
        });
        s.on("order_rechargeCoinOrder", r -> {
            if (r.user == null) return fail("请登录");
            for (Object o : st.catalogue.getJSONArray("coinList")) {
                JSONObject pack = (JSONObject) o;
                if (pack.getString("coinId").equals(r.s("coinId"))) {
                    JSONObject p = create(st, r.user, "coin", pack.getIntValue("money"), r.s("payType"));
                    p.put("coin", pack.getIntValue("coin"));
                    return ok("下单成功", prepay(p));
                }
            }
            return fail("没有这个充值项");
        });
        s.on("order_orderPayNotify", r -> {
            JSONObject p = find(st, r.s("orderId"));
            JSONObject d = new JSONObject();
            d.put("payCode", p == null ? "FAIL" : p.getBooleanValue("paid") ? "SUCCESS" : "NOPAY");
            d.put("payMsg", p == null ? "订单不存在" : p.getBooleanValue("paid") ? "支付成功" : "尚未支付");
            return ok("", d);
        });
        for (String callback : new String[]{"order_wxAppPayCallBack", "order_alAppPayCallBack"}) {
            s.on(callback, r -> {
                JSONObject p = find(st, r.s("orderId"));
                if (p == null) return fail("订单不存在");
                if (!p.getBooleanValue("paid")) {
                    p.put("paid", true);
                    ON_PAID.get(p.getString("kind")).accept(p);
                }
                return ok("SUCCESS", null);
            });
        }
    }

    /** A new unpaid payment of the user: {orderId, userId, kind, orderMoney, payType, paid}. */
    static JSONObject create(Store st, JSONObject user, String kind, int money, String payType) {
        JSONObject p = new JSONObject(true);
        p.put("orderId", "" + st.nextId());
        p.put("userId", user.getIntValue("userId"));
        p.put("kind", kind);
        p.put("orderMoney", money);
        p.put("payType", payType);
        p.put("paid", false);
        st.table("payments").add(p);
        return p;
    }

    static JSONObject find(Store st, String orderId) {
        for (Object o : st.table("payments")) {
            if (((JSONObject) o).getString("orderId").equals(orderId)) return (JSONObject) o;
        }
        return null;
    }

    /** The reply data for an order to pay: orderId, orderMoney and WeChat's prepay fields. */
    static JSONObject prepay(JSONObject p) {
        JSONObject d = new JSONObject(true);
        d.put("orderId", p.getString("orderId"));
        d.put("orderMoney", p.getIntValue("orderMoney"));
        d.put("appid", "wx-app");
        d.put("partnerid", "partner");
        d.put("prepayid", "prepay" + p.getString("orderId"));
        d.put("package", "Sign=WXPay");
        d.put("noncestr", Long.toString(System.nanoTime(), 36));
        d.put("timestamp", "" + System.currentTimeMillis() / 1000);
        d.put("sign", Integer.toHexString(d.toJSONString().hashCode()));
        return d;
    }
}
