// Part of the backend replacement (the app's real server cannot be had): the home tab. The list of
// users with the banners, a user's profile (services from table "prices", latest post from
// "dynamics", follow state; a logged-in viewer's visit goes to "visits"), follow/unfollow
// ("follows", keeps the user's attentionCount), reports ("reports") and a service's details with
// the reviews and review tags of its orders ("orders", labels from the catalogue's reviewLabelList).
// The visited or followed user hears of it as an IM notice ("myvisitor_dot", "myfollowers_dot").
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.*;

import static server.Server.fail;
import static server.Server.ok;

class Home {
    static void register(Server s) {
        Store st = s.store;
        s.on("user_queryUserInfoList", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject u : st.users.values()) {
                if (!"3".equals(u.getString("registerState")) || u.getIntValue("userId") == r.i("userId")) continue;
                if (!r.s("sex").isEmpty() && !r.s("sex").equals(u.getString("sex"))) continue;
                JSONObject o = Store.brief(u);
                StringBuilder icons = new StringBuilder();
                o.put("isExtension", "0");
                for (JSONObject p : rows(st, "prices", "userId", u.get("userId"))) {
                    JSONObject item = item(st, p);
                    icons.append(icons.length() > 0 ? "," : "").append(item.getString("icon"));
                    if ("1".equals(item.getString("isExtension"))) o.put("isExtension", "1");
                }
                o.put("serveIcon", icons.toString());
                all.add(0, o);
            }
            JSONObject d = new JSONObject();
            d.put("userInfoList", Store.page(all, r.i("pageNum")));
            d.put("bannerInfoList", st.catalogue.getJSONArray("bannerInfoList"));
            return ok("获取成功", d);
        });
        s.on("user_queryUserInfoDetail", r -> {
            JSONObject u = st.user(r.i("buserId"));
            if (u == null) return fail("该用户不存在");
            int id = u.getIntValue("userId"), me = r.user == null ? 0 : r.user.getIntValue("userId");
            if (r.user != null && me != id) {
                JSONArray visits = st.table("visits");
                visits.removeAll(rows(st, "visits", "userId", me, "buserId", id));
                visits.add(row("userId", me, "buserId", id, "time", System.currentTimeMillis()));
                Orders.deliver(me, id, "看了你的主页", "myvisitor_dot");
            }
            JSONObject info = Store.brief(u);
            for (String k : "city,intruduction,isAuth,authVideo,attentionCount".split(",")) info.put(k, u.get(k));
            info.put("isAttention", rows(st, "follows", "userId", me, "buserId", id).isEmpty() ? "0" : "1");
            List<JSONObject> services = new ArrayList<>();
            for (JSONObject p : rows(st, "prices", "userId", id)) services.add(service(st, p));
            JSONObject d = new JSONObject();
            d.put("userInfo", info);
            d.put("userServePriceList", Store.page(services, r.i("pageNum")));
            JSONObject last = null;
            for (JSONObject p : rows(st, "dynamics", "userId", id))
                if (last == null || p.getIntValue("dynamicId") > last.getIntValue("dynamicId")) last = p;
            if (last != null) {
                JSONArray praises = last.getJSONArray("praises"), comments = last.getJSONArray("comments");
                d.put("dynamicInfo", row("dynamicId", last.get("dynamicId"), "textContent", last.get("textContent"),
                        "dynamicImages", ("" + last.get("dynamicImages")).split(",")[0], "publishTimeStr", time(last.get("publishTime")),
                        "dynamicCommentNum", comments == null ? 0 : comments.size(), "dynamicPraiseNum", praises == null ? 0 : praises.size(),
                        "dynamicIsPraise", praises != null && (praises.contains(me) || praises.contains("" + me)) ? 1 : 0));
            }
            return ok("获取成功", d);
        });
        s.on("attention_addUserAttention", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject u = st.user(r.i("userId"));
            int me = r.user.getIntValue("userId");
            if (u == null) return fail("该用户不存在");
            if (u == r.user) return fail("不能关注自己");
            JSONArray follows = st.table("follows");
            List<JSONObject> mine = rows(st, "follows", "userId", me, "buserId", u.get("userId"));
            if (r.s("isAttention").equals("1") && mine.isEmpty()) {
                follows.add(row("userId", me, "buserId", u.get("userId"), "time", System.currentTimeMillis()));
                Orders.deliver(me, u.get("userId"), "关注了你", "myfollowers_dot");
            } else if (r.s("isAttention").equals("0")) follows.removeAll(mine);
            u.put("attentionCount", "" + rows(st, "follows", "buserId", u.get("userId")).size());
            return ok(r.s("isAttention").equals("1") ? "关注成功" : "已取消关注", null);
        });
        s.on("report_addUserReportInfo", r -> {
            if (r.user == null) return fail("请登录");
            if (st.user(r.i("buserId")) == null) return fail("该用户不存在");
            if (r.s("reportReason").isEmpty()) return fail("请选择举报原因");
            st.table("reports").add(row("userId", r.user.get("userId"), "buserId", r.i("buserId"), "reportType", r.s("reportType"),
                    "reportReason", r.s("reportReason"), "time", System.currentTimeMillis()));
            return ok("举报成功，我们会尽快处理", null);
        });
        s.on("user_getUserServeDetailInfo", r -> {
            List<JSONObject> found = rows(st, "prices", "id", r.i("id"));
            if (found.isEmpty()) return fail("该服务不存在");
            JSONObject p = found.get(0), u = st.user(p.getIntValue("userId")), info = service(st, p);
            info.putAll(Store.brief(u));
            JSONArray labels = new JSONArray();
            for (Object l : st.catalogue.getJSONArray("reviewLabelList")) {
                JSONObject o = new JSONObject(new LinkedHashMap<>((JSONObject) l));
                o.put("totalCount", 0);
                labels.add(o);
            }
            List<JSONObject> reviews = new ArrayList<>();
            for (JSONObject o : reviews(st, p)) {
                JSONObject b = st.user(o.getIntValue("userId"));
                JSONObject v = row("userId", "" + o.get("userId"), "avatarreName", b.get("avatarreName"), "nickName", b.get("nickName"),
                        "star", o.getIntValue("star"), "reviewContent", o.get("reviewContent"), "reviewTimeStr", time(o.get("reviewTime")),
                        "replyContent", o.get("replyContent"), "replyTimeStr", time(o.get("replyTime")), "rnickName", u.get("nickName"));
                reviews.add(0, v);
                List<String> ids = Arrays.asList(("" + o.get("reviewLabel")).split(","));
                for (Object l : labels)
                    if (ids.contains(((JSONObject) l).getString("id"))) ((JSONObject) l).put("totalCount", ((JSONObject) l).getIntValue("totalCount") + 1);
            }
            JSONObject d = new JSONObject();
            d.put("userServeInfo", info);
            d.put("reviewLabelList", labels);
            d.put("userOrderReviewList", Store.page(reviews, r.i("pageNum")));
            return ok("获取成功", d);
        });
    }

    /** A price row as PersonServeInfo: its catalogue item with the price, order count, reviews and mean star. */
    private static JSONObject service(Store st, JSONObject p) {
        JSONObject item = item(st, p);
        List<JSONObject> reviews = reviews(st, p);
        int stars = 0, done = 0;
        for (JSONObject o : reviews) stars += o.getIntValue("star");
        for (JSONObject o : rows(st, "orders", "priceId", p.get("id"))) if ("1".equals(o.getString("orderStatus"))) done++;
        return row("id", p.get("id"), "serveItemName", item.get("serveItemName"), "icon", item.get("icon"), "price", p.get("price"),
                "timeNum", item.get("timeNum"), "timeUnit", item.get("timeUnit"), "orederNum", done, "reviewNum", reviews.size(),
                "star", reviews.isEmpty() ? 0 : Math.round((float) stars / reviews.size()));
    }

    /** Orders of a price row that the buyer has reviewed (rated with stars). */
    private static List<JSONObject> reviews(Store st, JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows(st, "orders", "priceId", p.get("id"))) if (o.getIntValue("star") > 0) out.add(o);
        return out;
    }

    private static JSONObject item(Store st, JSONObject p) {
        for (Object o : st.catalogue.getJSONArray("serveItemList"))
            if (((JSONObject) o).getIntValue("id") == p.getIntValue("serveItemId")) return (JSONObject) o;
        return new JSONObject();
    }

    /** Rows of a table whose fields equal the given values (compared as text). */
    private static List<JSONObject> rows(Store st, String table, Object... kv) {
        List<JSONObject> out = new ArrayList<>();
        next:
        for (Object o : st.table(table)) {
            for (int i = 0; i < kv.length; i += 2) if (!String.valueOf(kv[i + 1]).equals(((JSONObject) o).getString((String) kv[i]))) continue next;
            out.add((JSONObject) o);
        }
        return out;
    }

    private static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String time(Object t) {
        return t instanceof Number ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((Number) t).longValue())) : t == null ? "" : t.toString();
    }
}
