// Part of the backend replacement (the app's real server cannot be had): the Messages tab. Who I
// follow and who follows me ("follows"), my visitors ("visits"), the customer-service account
// 100000 and its greeting, IM groups ("groups": create with members and an optional avatar, query
// with members). Greetings and group members reach the in-process IM (io.rong) when this server
// runs in the app's process; run on its own, it has no IM to tell.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.*;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import static server.Server.fail;
import static server.Server.ok;

class Chat {
    static final int SERVICE = 100000;

    static void register(Server s) {
        Store st = s.store;
        JSONObject cs = new JSONObject(true);
        cs.put("userId", SERVICE);
        cs.put("nickName", "客服竞MM");
        cs.put("avatarreName", "");
        cs.put("sex", 1);
        st.users.put(SERVICE, cs);
        s.on("attention_attentionUserList", r -> {
            if (r.user == null) return fail("请登录");
            boolean mine = r.s("isMine").equals("1");
            List<JSONObject> list = people(st, "follows", mine ? "userId" : "buserId", mine ? "buserId" : "userId", r.user, "attentionTimeStr");
            JSONObject d = new JSONObject();
            d.put("userAttentionList", mine ? new JSONArray(new ArrayList<>(list)) : Store.page(list, r.i("pageNum")));
            return ok("获取成功", d);
        });
        s.on("visit_queryUserVisitList", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject d = new JSONObject();
            d.put("userVisitInfoList", Store.page(people(st, "visits", "buserId", "userId", r.user, "visitTimeStr"), r.i("pageNum")));
            return ok("获取成功", d);
        });
        s.on("user_sendCustomerMessage", r -> {
            if (r.user == null) return fail("请登录");
            im(() -> RongIMClient.deliver("" + SERVICE, r.user.getString("userId"), TextMessage.obtain("您好，我是客服竞MM，有什么可以帮您的吗？")));
            return ok("发送成功", null);
        });
        s.on("rong_createGroup", r -> {
            if (r.user == null) return fail("请登录");
            if (r.s("groupName").isEmpty()) return fail("群名称不能为空");
            Set<String> ids = new LinkedHashSet<>();
            ids.add(r.user.getString("userId"));
            for (String id : r.s("userIds").split(",")) {
                if (id.trim().isEmpty()) continue;
                if (st.user(Integer.parseInt(id.trim())) == null) return fail("用户不存在");
                ids.add(id.trim());
            }
            if (ids.size() < 2) return fail("群组最少两个人");
            JSONObject g = new JSONObject(true);
            g.put("groupId", "r" + st.nextId());
            g.put("groupName", r.s("groupName"));
            g.put("groupBrief", r.s("groupBrief"));
            g.put("groupImg", "");
            if (r.file("groupImg") != null) {
                g.put("groupImg", st.random(12));
                st.saveFile("group/" + g.get("groupId") + "/" + g.get("groupImg") + ".jpg", r.file("groupImg"));
            }
            g.put("userIds", new JSONArray(new ArrayList<>(ids)));
            st.table("groups").add(g);
            im(() -> RongIMClient.setGroupMembers(g.getString("groupId"), new ArrayList<>(ids)));
            JSONObject d = new JSONObject(), info = new JSONObject();
            info.put("groupId", g.get("groupId"));
            info.put("groupImg", g.get("groupImg"));
            d.put("groupInfo", info);
            return ok("创建成功", d);
        });
        s.on("rong_queryGroupUser", r -> {
            for (Object o : st.table("groups")) {
                JSONObject g = (JSONObject) o;
                if (!g.getString("groupId").equals(r.s("groupId"))) continue;
                JSONObject info = new JSONObject(true);
                for (String k : new String[]{"groupId", "groupName", "groupImg"}) info.put(k, g.get(k));
                JSONArray users = new JSONArray();
                for (Object id : g.getJSONArray("userIds")) users.add(Store.brief(st.user(Integer.parseInt((String) id))));
                info.put("userList", users);
                JSONObject d = new JSONObject();
                d.put("userGroupInfo", info);
                return ok("获取成功", d);
            }
            return fail("群组不存在");
        });
    }

    /** The other side of each row of table whose mine-field is the user, latest first, as list rows with the row's time. */
    private static List<JSONObject> people(Store st, String table, String mineField, String otherField, JSONObject me, String timeField) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.table(table)) {
            JSONObject row = (JSONObject) o, u = st.user(row.getIntValue(otherField));
            if (row.getIntValue(mineField) != me.getIntValue("userId") || u == null) continue;
            JSONObject b = Store.brief(u);
            b.put(timeField, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(row.getLongValue("time"))));
            out.add(0, b);
        }
        return out;
    }

    /** Tells the in-process IM; without one (the server alone, no Android classes) there is nobody to tell. */
    private static void im(Runnable r) {
        try {
            r.run();
        } catch (LinkageError e) {
            System.out.println("No IM in this process: " + e);
        }
    }
}
