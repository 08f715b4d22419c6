// Part of the backend replacement (the app's real server cannot be had): offering services. The
// service types of the catalogue with the user's own prices (table "prices"), setting and
// cancelling a price, the verification request (avatar, ID photo, introduction, video; kept in
// table "reviews" until reviewed) that puts the user under review (isAuth 2), a new video (and, from
// Accounts, a new avatar) for a verified user, and the platform's review (auth_reviewUser: approving applies them, sets isAuth 1
// and, the first time, pays an invited woman and her inviter 20 coins each), which the platform
// does outside the app and only tests call here.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import static server.Server.fail;
import static server.Server.ok;

class Services {
    static void register(Server s) {
        Store st = s.store;
        s.on("sys_getServeTypeList", r -> {
            JSONArray list = new JSONArray();
            for (Object o : st.catalogue.getJSONArray("serveItemList")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                JSONObject p = r.user == null ? null : price(st, r.user, item.getIntValue("id"));
                item.put("price", p == null ? 0 : p.getIntValue("price"));
                list.add(item);
            }
            JSONObject d = new JSONObject();
            d.put("serveItemList", list);
            return ok("获取成功", d);
        });
        s.on("auth_setServePrice", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject item = null;
            for (Object o : st.catalogue.getJSONArray("serveItemList")) {
                if (((JSONObject) o).getIntValue("id") == r.i("serveItemId") && "0".equals(((JSONObject) o).getString("serveType"))) item = (JSONObject) o;
            }
            if (item == null) return fail("没有这个服务");
            if (!Arrays.asList(item.getString("serveItemPrice").split(",")).contains(r.s("price"))) return fail("请选择服务价格");
            JSONObject p = price(st, r.user, r.i("serveItemId"));
            if (p == null) {
                st.table("prices").add(p = new JSONObject(true));
                p.put("id", st.nextId());
                p.put("userId", r.user.getIntValue("userId"));
                p.put("serveItemId", r.i("serveItemId"));
            }
            p.put("price", r.i("price"));
            return ok("设置成功", null);
        });
        s.on("auth_cancelUserServePrice", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject p = price(st, r.user, r.i("serveItemId"));
            if (p == null) return fail("尚未设置该服务价格");
            st.table("prices").remove(p);
            return ok("已取消", null);
        });
        s.on("auth_uploadUserAuthVideo", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject err = video(st, r);
            return err != null ? err : ok("视频上传成功", null);
        });
        s.on("auth_setUserServeAuthInfo", r -> {
            if (r.user == null) return fail("请登录");
            boolean man = r.user.getIntValue("sex") == 0;
            JSONObject rv = review(st, r.user);
            if (r.file("avatar") == null) return fail("请上传头像");
            if (man && r.file("manImg") == null) return fail("请上传证件照");
            if (r.s("intruduction").isEmpty()) return fail("请填写简介");
            if (!man && rv.getString("authVideo") == null) return fail("请上传视频");
            rv.put("avatarreName", st.saveAvatar(r.user, r.file("avatar")));
            if (man) {
                rv.put("manImg", st.random(12));
                st.saveFile("user/" + r.user.getIntValue("userId") + "/certimg/" + rv.getString("manImg") + ".jpg", r.file("manImg"));
            }
            rv.put("intruduction", r.s("intruduction"));
            r.user.put("isAuth", 2);
            return ok("提交成功，请等待审核", null);
        });
        s.on("user_updateUserVedioInfo", r -> {
            if (r.user == null) return fail("请登录");
            if (r.user.getIntValue("isAuth") != 1) return fail("请先通过认证");
            JSONObject err = video(st, r);
            return err != null ? err : ok("视频已提交，等待审核", null);
        });
        s.on("auth_reviewUser", r -> {
            JSONObject u = st.user(r.i("userId")), rv = u == null || u.getIntValue("isAuth") < 1 ? null : review(st, u);
            if (rv != null) st.table("reviews").remove(rv);
            if (rv == null || rv.size() == 1) return fail("没有待审核的资料");
            if (r.s("pass").equals("1")) {
                rv.remove("userId");
                rv.remove("manImg");
                u.putAll(rv);
                u.put("isAuth", 1);
                if (u.getIntValue("sex") == 1 && u.containsKey("shareUserId") && u.put("shareRewarded", 1) == null) {
                    for (JSONObject x : new JSONObject[]{st.user(u.getIntValue("shareUserId")), u}) x.put("coinAccount", x.getIntValue("coinAccount") + 20);
                }
            } else if (u.getIntValue("isAuth") == 2) {
                u.put("isAuth", 0);
            }
            return ok("审核完成", null);
        });
    }

    /** The user's row of table "prices" for a catalogue item, or null. */
    static JSONObject price(Store st, JSONObject u, int serveItemId) {
        for (Object o : st.table("prices")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("userId") == u.getIntValue("userId") && p.getIntValue("serveItemId") == serveItemId) return p;
        }
        return null;
    }

    /** The user's pending review (table "reviews": userId and the fields it will set). */
    static JSONObject review(Store st, JSONObject u) {
        for (Object o : st.table("reviews")) {
            if (((JSONObject) o).getIntValue("userId") == u.getIntValue("userId")) return (JSONObject) o;
        }
        JSONObject rv = new JSONObject(true);
        rv.put("userId", u.getIntValue("userId"));
        st.table("reviews").add(rv);
        return rv;
    }

    /** Keeps an uploaded video at user/{id}/certvideo/{name}.mp4 for review. */
    static JSONObject video(Store st, Server.Req r) throws Exception {
        byte[] b = r.file("video");
        if (b == null) return fail("请选择视频");
        if (b.length > 20 * 1024 * 1024) return fail("视频过大");
        String name = st.random(12);
        st.saveFile("user/" + r.user.getIntValue("userId") + "/certvideo/" + name + ".mp4", b);
        review(st, r.user).put("authVideo", name);
        return null;
    }
}
