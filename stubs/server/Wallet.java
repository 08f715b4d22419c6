// Part of the backend replacement (the app's real server cannot be had): the wallet. Income from
// finished orders, cash withdrawals to Alipay (recorded as applied; the payout itself is not
// rebuilt, so they stay "processing"), coins exchanged for phone credit (the top-up provider is
// not rebuilt: "topping up") or Q-coin cards (issued here), phone number places from a small
// prefix table, and invitations by share code.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.Server.fail;
import static server.Server.ok;

/**
 * Registers action handlers on the Server that read and change the logged-in user's JSON fields
 * and the Store's "orders", "withdraws" and "exchanges" tables, all held in memory. Withdrawal and
 * exchange requests check their inputs, deduct from the balance, then append a row through
 * record(), which gives it a new id from nextId() and a "yyyy-MM-dd HH:mm" createTimeStr.
 * Withdrawal type "1" takes drawCash from cashAccount, and type "0" takes ten coins per unit, so a
 * drawCash of 5 costs 50 coins. The list actions collect the user's rows newest first through
 * mine() and hand them to Store.page in pages of 10. Phone-city lookup tries the number's first 7
 * digits, then 6, down to 3, against the catalogue's phoneCity table.
 */
class Wallet {
    static void register(Server s) {
        Store st = s.store;
        s.on("withdraw_getMyWalletInfo", r -> {
            if (r.user == null) return fail("请登录");
            JSONArray list = new JSONArray();
            for (JSONObject o : mine(st, "orders", "buserId", r.user)) {
                if (!"1".equals(o.getString("orderStatus"))) continue;
                JSONObject row = Store.brief(st.user(o.getIntValue("userId")));
                row.put("orderMoney", o.getString("orderMoney"));
                Object t = o.get("finishTime");
                row.put("finishTimeStr", t instanceof Number ? time(((Number) t).longValue()) : t);
                list.add(row);
            }
            JSONObject d = new JSONObject(true);
            d.put("userOrderInfoList", list);
            for (String k : new String[]{"coinAccount", "cashAccount", "convertibleMoney"}) d.put(k, r.user.getString(k));
            return ok("获取成功", d);
        });
        s.on("withdraw_userWithDrawApply", r -> {
            if (r.user == null) return fail("请登录");
            String type = r.s("drawType"), key = type.equals("1") ? "cashAccount" : "coinAccount";
            int cash = r.i("drawCash"), spent = type.equals("1") ? cash : cash * 10;
            if (!type.matches("[01]")) return fail("提现类型错误");
            if (cash <= 0) return fail("请输入金额！");
            if (spent > r.user.getIntValue(key)) return fail("超出可提现金额！");
            if (r.s("alipayName").isEmpty()) return fail("请输入姓名！");
            if (r.s("alipayNum").isEmpty()) return fail("请输入账号！");
            r.user.put(key, r.user.getIntValue(key) - spent);
            JSONObject w = record(st, "withdraws", r.user);
            w.put("drawId", "TX" + w.getString("id"));
            w.put("drawCash", "" + cash);
            w.put("drawCoin", "" + spent);
            w.put("drawState", "0");
            w.put("drawTimeStr", w.getString("createTimeStr"));
            w.put("drawType", type);
            w.put("alipayName", r.s("alipayName"));
            w.put("alipayNum", r.s("alipayNum"));
            return ok("提现申请已提交", null);
        });
        s.on("withdraw_getUserWithDrawList", r -> {
            if (r.user == null) return fail("请登录");
            JSONArray list = new JSONArray();
            for (JSONObject w : mine(st, "withdraws", "userId", r.user)) if (w.getString("drawType").equals(r.s("drawType"))) list.add(w);
            return ok("获取成功", data("userWithDrawInfoList", Store.page(list, r.i("pageNum"))));
        });
        s.on("exchange_getExchangeInfo", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject d = new JSONObject(true);
            d.put("coinAccount", r.user.getIntValue("coinAccount"));
            d.put("phoneBillList", st.catalogue.getJSONArray("phoneBillList"));
            d.put("qCoinList", st.catalogue.getJSONArray("qCoinList"));
            return ok("获取成功", d);
        });
        s.on("exchange_queryPhoneCity", r -> {
            String phone = r.s("phoneNum");
            if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
            for (int n = 7; n >= 3; n--) {
                String city = st.catalogue.getJSONObject("phoneCity").getString(phone.substring(0, n));
                if (city != null) return ok("查询成功", data("city", city));
            }
            return fail("未知号段");
        });
        s.on("exchange_saveUserExchangeInfo", r -> {
            if (r.user == null) return fail("请登录");
            String type = r.s("type");
            JSONObject offer = null;
            for (Object o : st.catalogue.getJSONArray(type.equals("1") ? "qCoinList" : "phoneBillList")) {
                if (((JSONObject) o).getString("basicId").equals(r.s("basicId"))) offer = (JSONObject) o;
            }
            if (offer == null || !type.matches("[01]")) return fail("兑换项目不存在");
            if (type.equals("0") && !r.s("phoneNum").matches("1\\d{10}")) return fail("请输入正确的手机号");
            int coin = offer.getIntValue("coin");
            if (coin > r.user.getIntValue("coinAccount")) return fail("金币不足");
            r.user.put("coinAccount", r.user.getIntValue("coinAccount") - coin);
            JSONObject e = record(st, "exchanges", r.user);
            e.putAll(offer);
            e.put("type", type);
            if (type.equals("0")) {
                e.put("status", "2");
                e.put("phoneNum", r.s("phoneNum"));
            } else {
                e.put("status", "1");
                e.put("cardNo", st.random(16).toUpperCase());
                e.put("cardPwd", st.random(12).toUpperCase());
                e.put("effectiveTimeStr", time(System.currentTimeMillis() + 365L * 86400000));
            }
            return ok("兑换成功", data("coinAccount", r.user.getIntValue("coinAccount")));
        });
        s.on("exchange_getUerExchagneList", r -> {
            if (r.user == null) return fail("请登录");
            return ok("获取成功", data("userExchangeInfoList", Store.page(mine(st, "exchanges", "userId", r.user), r.i("pageNum"))));
        });
        // Not sent by this app: the invited user's client binds the inviter's share code.
        s.on("share_bindUserShareCode", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject by = st.byField("shareCode", r.s("shareCode"));
            if (by == null) return fail("邀请码不存在");
            if (by == r.user) return fail("不能填写自己的邀请码");
            if (r.user.containsKey("shareUserId")) return fail("已绑定过邀请码");
            r.user.put("shareUserId", by.getIntValue("userId"));
            r.user.put("shareTime", time(System.currentTimeMillis()));
            if (r.user.getIntValue("sex") == 0) { // a woman's reward comes with her verification, not here
                for (JSONObject u : new JSONObject[]{by, r.user}) u.put("coinAccount", u.getIntValue("coinAccount") + 20);
            }
            return ok("绑定成功", null);
        });
        s.on("share_getUserShareCodeList", r -> {
            if (r.user == null) return fail("请登录");
            JSONArray list = new JSONArray();
            for (JSONObject u : st.users.values()) {
                if (u.getIntValue("shareUserId") != r.user.getIntValue("userId")) continue;
                JSONObject row = Store.brief(u);
                row.put("shareTime", u.getString("shareTime"));
                list.add(0, row);
            }
            return ok("获取成功", data("userInfoList", Store.page(list, r.i("pageNum"))));
        });
    }

    /** Rows of a table whose field k is the user, latest first. */
    private static List<JSONObject> mine(Store st, String table, String k, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.table(table)) {
            if (((JSONObject) o).getIntValue(k) == user.getIntValue("userId")) out.add(0, (JSONObject) o);
        }
        return out;
    }

    private static JSONObject record(Store st, String table, JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("id", "" + st.nextId());
        o.put("userId", user.getIntValue("userId"));
        o.put("createTimeStr", time(System.currentTimeMillis()));
        st.table(table).add(o);
        return o;
    }

    private static JSONObject data(String k, Object v) {
        JSONObject d = new JSONObject();
        d.put(k, v);
        return d;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }
}
