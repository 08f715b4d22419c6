// Part of the backend replacement (the app's real server cannot be had): the square and circles.
// Posts with up to 9 uploaded images (kept at user/{userId}/dynamic/{dynamicId}/{name}.jpg) and a
// place, the feed with its sex filter, a user's posts, deleting, likes, comments and replies, and
// the comments and likes that others left on one's posts (each pushed to the author as an IM
// notice, "mycircle_dot"). Table "dynamics": {dynamicId, userId, textContent, position,
// dynamicImages, publishTime, praises [userId], praiseTimes {userId: time},
// comments [{commenteId, commentyId, comId, byComId, commentContent, isReply, time}]}.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.Server.fail;
import static server.Server.ok;

class Circles {
    static void register(Server s) {
        Store st = s.store;
        s.on("dynamic_publishDynamicInfo", r -> {
            if (r.user == null) return fail("请登录");
            List<byte[]> imgs = r.files.get("dynamicImage");
            if (imgs == null || imgs.isEmpty()) return fail("请选择图片！");
            if (imgs.size() > 9) return fail("最多只能发布9张图片");
            JSONObject d = new JSONObject(true);
            String id = "" + st.nextId();
            List<String> names = new ArrayList<>();
            for (byte[] b : imgs) {
                String name = st.random(12);
                st.saveFile("user/" + r.user.getIntValue("userId") + "/dynamic/" + id + "/" + name + ".jpg", b);
                names.add(name);
            }
            d.put("dynamicId", id);
            d.put("userId", r.user.getIntValue("userId"));
            d.put("textContent", r.s("textContent"));
            d.put("position", r.s("position"));
            d.put("dynamicImages", String.join(",", names));
            d.put("publishTime", System.currentTimeMillis());
            d.put("praises", new JSONArray());
            d.put("praiseTimes", new JSONObject());
            d.put("comments", new JSONArray());
            st.table("dynamics").add(d);
            return ok("发布成功", null);
        });
        s.on("dynamic_queryAllDynamicList", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject d : newest(st)) {
                if (r.s("sex").isEmpty() || r.s("sex").equals(st.user(d.getIntValue("userId")).getString("sex"))) all.add(d);
            }
            return list(st, r, all);
        });
        s.on("dynamic_querySingleDynamicList", r -> {
            if (st.user(r.i("userId")) == null) return fail("用户不存在");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject d : newest(st)) if (d.getIntValue("userId") == r.i("userId")) all.add(d);
            return list(st, r, all);
        });
        s.on("dynamic_delMineDynamicInfo", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject d = find(st, r.s("dynamicId"));
            if (d == null) return fail("动态不存在");
            if (d.getIntValue("userId") != r.user.getIntValue("userId")) return fail("只能删除自己的动态");
            st.table("dynamics").remove(d);
            return ok("删除成功", null);
        });
        s.on("dynamic_addDynamicPraise", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject d = find(st, r.s("dynamicId"));
            if (d == null) return fail("动态不存在");
            Integer me = r.user.getIntValue("userId");
            boolean liked = d.getJSONArray("praises").contains(me);
            if (r.s("isPraise").equals("1")) {
                if (liked) return fail("已经赞过了");
                d.getJSONArray("praises").add(me);
                d.getJSONObject("praiseTimes").put("" + me, System.currentTimeMillis());
                if (d.getIntValue("userId") != me) Orders.deliver(me, d.get("userId"), "赞了你的动态", "mycircle_dot");
                return ok("点赞成功", null);
            }
            if (!liked) return fail("还没有赞过");
            d.getJSONArray("praises").remove(me);
            d.getJSONObject("praiseTimes").remove("" + me);
            return ok("已取消点赞", null);
        });
        s.on("dynamic_queryDynamicDetail", r -> {
            JSONObject d = find(st, r.s("dynamicId"));
            if (d == null) return fail("该动态已被删除");
            JSONObject data = new JSONObject(true);
            data.put("DynamicInfo", info(st, d, r.user));
            JSONArray out = new JSONArray();
            for (Object o : d.getJSONArray("comments")) {
                JSONObject c = (JSONObject) o;
                if (c.getIntValue("isReply") == 1) continue;
                JSONArray replies = new JSONArray();
                for (Object p : d.getJSONArray("comments")) {
                    JSONObject q = (JSONObject) p;
                    if (q.getIntValue("isReply") == 1 && q.getString("commentyId").equals(c.getString("commentyId"))) replies.add(comment(st, d, q, 0));
                }
                out.add(comment(st, d, c, replies.size()));
                out.addAll(replies);
            }
            data.put("dynamicCommentyInfoList", out);
            return ok("获取成功", data);
        });
        s.on("dynamic_addDynamicComment", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject d = find(st, r.s("dynamicId"));
            if (d == null) return fail("该动态已被删除");
            if (r.s("commentContent").isEmpty()) return fail("请输入评论内容");
            JSONObject c = new JSONObject(true);
            String id = "" + st.nextId();
            boolean reply = r.s("isReply").equals("1");
            if (reply) {
                JSONObject main = null;
                for (Object o : d.getJSONArray("comments")) {
                    JSONObject q = (JSONObject) o;
                    if (q.getIntValue("isReply") == 0 && q.getString("commentyId").equals(r.s("commentyId"))) main = q;
                }
                if (main == null) return fail("该评论已被删除");
                if (st.user(r.i("byComId")) == null) return fail("用户不存在");
            }
            c.put("commenteId", reply ? id : "");
            c.put("commentyId", reply ? r.s("commentyId") : id);
            c.put("comId", r.user.getIntValue("userId"));
            c.put("byComId", reply ? r.i("byComId") : "");
            c.put("commentContent", r.s("commentContent"));
            c.put("isReply", reply ? 1 : 0);
            c.put("time", System.currentTimeMillis());
            d.getJSONArray("comments").add(c);
            if (d.getIntValue("userId") != c.getIntValue("comId")) Orders.deliver(c.get("comId"), d.get("userId"), "评论了你的动态", "mycircle_dot");
            return ok("评论成功", comment(st, d, c, 0));
        });
        s.on("dynamic_queryDynamicCommentList", r -> {
            if (r.user == null) return fail("请登录");
            int me = r.user.getIntValue("userId");
            List<JSONObject> all = new ArrayList<>();
            for (Object o : st.table("dynamics")) {
                JSONObject d = (JSONObject) o;
                if (d.getIntValue("userId") != me) continue;
                for (Object p : d.getJSONArray("comments")) {
                    JSONObject c = (JSONObject) p;
                    if (c.getIntValue("comId") != me) all.add(notice(st, d, c.getIntValue("comId"), c.getLongValue("time"), 0, c));
                }
                for (String u : d.getJSONObject("praiseTimes").keySet()) {
                    if (Integer.parseInt(u) != me) all.add(notice(st, d, Integer.parseInt(u), d.getJSONObject("praiseTimes").getLongValue(u), 1, null));
                }
            }
            all.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            for (JSONObject n : all) n.remove("time");
            JSONObject data = new JSONObject();
            data.put("dynamicCommenteInfoList", Store.page(all, r.i("pageNum")));
            return ok("获取成功", data);
        });
    }

    static JSONObject find(Store st, String dynamicId) {
        for (Object o : st.table("dynamics")) if (((JSONObject) o).getString("dynamicId").equals(dynamicId)) return (JSONObject) o;
        return null;
    }

    /** The posts, newest first (the table keeps them in the order they were published). */
    static List<JSONObject> newest(Store st) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : st.table("dynamics")) all.add(0, (JSONObject) o);
        return all;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    /** A page of 10 posts as the lists read them. */
    private static JSONObject list(Store st, Server.Req r, List<JSONObject> all) {
        JSONArray out = new JSONArray();
        for (Object d : Store.page(all, r.i("pageNum"))) out.add(info(st, (JSONObject) d, r.user));
        JSONObject data = new JSONObject();
        data.put("dynamicInfoList", out);
        return ok("获取成功", data);
    }

    /** A post with its author and the counts; dynamicIsPraise is whether the viewer liked it. */
    static JSONObject info(Store st, JSONObject d, JSONObject viewer) {
        JSONObject u = st.user(d.getIntValue("userId")), o = Store.brief(u);
        for (String k : "dynamicId,textContent,position,dynamicImages".split(",")) o.put(k, d.get(k));
        o.put("city", u.getString("city"));
        o.put("publishTimeStr", time(d.getLongValue("publishTime")));
        o.put("dynamicCommentNum", d.getJSONArray("comments").size());
        o.put("dynamicPraiseNum", d.getJSONArray("praises").size());
        o.put("dynamicIsPraise", viewer != null && d.getJSONArray("praises").contains(viewer.getIntValue("userId")) ? 1 : 0);
        return o;
    }

    /** A comment row: the commenter (and the one replied to) by name, num = replies under it. */
    private static JSONObject comment(Store st, JSONObject d, JSONObject c, int num) {
        JSONObject o = new JSONObject(true), u = st.user(c.getIntValue("comId")), by = st.user(c.getIntValue("byComId"));
        o.put("dynamicId", d.getString("dynamicId"));
        for (String k : "commentyId,commenteId,comId,byComId,commentContent".split(",")) o.put(k, c.get(k));
        o.put("comName", u.getString("nickName"));
        o.put("avatarreName", u.getString("avatarreName"));
        o.put("byComName", by == null ? "" : by.getString("nickName"));
        o.put("commentTimeStr", time(c.getLongValue("time")));
        o.put("commentIsReply", c.getIntValue("isReply"));
        o.put("num", num);
        return o;
    }

    /** A comment (type 0) or like (type 1) by another user on the viewer's post. */
    private static JSONObject notice(Store st, JSONObject d, int from, long time, int type, JSONObject c) {
        JSONObject o = new JSONObject(true), u = st.user(from);
        o.put("userId", d.getIntValue("userId"));
        o.put("comId", from);
        o.put("comName", u.getString("nickName"));
        o.put("sex", u.getString("sex"));
        o.put("headName", u.getString("avatarreName"));
        o.put("commentContent", c == null ? "" : c.getString("commentContent"));
        o.put("commentTimeStr", time(time));
        o.put("dynamicId", d.getString("dynamicId"));
        o.put("commentyId", c == null ? "" : c.getString("commentyId"));
        o.put("dynamicImage", d.getString("dynamicImages").split(",")[0]);
        o.put("type", type);
        o.put("time", time);
        return o;
    }
}
