// Part of the backend replacement (the app's real server cannot be had): the Found tab. 1v1 matches
// (table "matches", one per user, published or not) and challenges on them (table "challenges").
// Coins: the challenger's reward coins are held when challenging, the owner's when accepting;
// refusing or cancelling returns the held coins. Results: a loss report ("0") settles at once and the
// other side gets both stakes (as the app's dialog says); a win or not-played report waits for the
// other side, and two such reports (a dispute, or not played) return each side its stake.
// Each change is pushed to both users through the in-process IM as "match_message|<peerId>|<id>".
// News come from the catalogue; their detail page (also the banners' page) is served as HTML.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import static server.Server.fail;
import static server.Server.ok;

class Found {
    static void register(Server s) {
        Store st = s.store;
        JSONArray matches = st.table("matches"), challenges = st.table("challenges");
        s.on("match_getUserMatchInfoList", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = matches.size() - 1; i >= 0; i--) {
                JSONObject m = matches.getJSONObject(i);
                if (m.getString("isPublish").equals("1") && (r.s("gameZone").isEmpty() || r.s("gameZone").equals(m.getString("gameZone")))) {
                    JSONObject o = Store.brief(st.user(m.getIntValue("userId")));
                    for (String k : new String[]{"matchId", "rewardCoin", "gameZone", "declaration"}) o.put(k, m.get(k));
                    int n = 0, won = 0;
                    for (Object c : challenges) {
                        if (((JSONObject) c).getString("status").equals("1") && party((JSONObject) c, m.getIntValue("userId"))) {
                            n++;
                            if (((JSONObject) c).getIntValue("winnerId") == m.getIntValue("userId")) won++;
                        }
                    }
                    o.put("challengeCount", n);
                    o.put("winPercent", (n == 0 ? 0 : won * 100 / n) + "%");
                    list.add(o);
                }
            }
            return ok("获取成功", data("userMatchInfoList", Store.page(list, r.i("pageNum"))));
        });
        s.on("match_sendMatchMessage", r -> {
            JSONObject m = find(matches, "userId", r.s("userId"));
            if (r.user == null || m == null) return fail("约战不存在");
            deliver(r.user.getString("userId"), m.getString("userId"), "我对你的约战感兴趣，来一局王者荣耀1V1吧！", null);
            return ok("发送成功", null);
        });
        s.on("match_getUserMatchInfo", r -> {
            JSONObject m = r.user == null ? null : find(matches, "userId", r.user.getString("userId"));
            return m == null ? fail("还没有约战") : ok("获取成功", data("userMatchInfo", m));
        });
        s.on("match_releaseMatchInfo", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject m = find(matches, "userId", r.user.getString("userId"));
            if (r.s("isPublish").equals("0")) {
                if (m == null || !m.getString("isPublish").equals("1")) return fail("约战未发布");
                for (Object c : challenges)
                    if (((JSONObject) c).getString("matchId").equals(m.getString("matchId")) && open((JSONObject) c)) return fail("还有未结束的挑战，暂不能取消");
                m.put("isPublish", "0");
                return ok("已取消发布", null);
            }
            if (!r.s("rewardCoin").matches("50|80|120|150|200|300")) return fail("请选择胜者奖励金币数额");
            if (!r.s("gameZone").matches("[12]")) return fail("请选择游戏区服");
            if (r.i("rewardCoin") > r.user.getIntValue("coinAccount")) return fail("金币不足");
            if (m == null) {
                matches.add(m = new JSONObject(true));
                m.put("matchId", "" + st.nextId());
                m.put("userId", r.user.getString("userId"));
            }
            m.put("rewardCoin", r.s("rewardCoin"));
            m.put("gameZone", r.s("gameZone"));
            m.put("declaration", r.s("declaration"));
            m.put("isPublish", "1");
            matches.remove(m);
            matches.add(m);
            return ok("发布成功", null);
        });
        s.on("match_getUserChallengeInfo", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject m = find(matches, "userId", r.s("userId")), d = new JSONObject(), c = null;
            String me = r.user.getString("userId");
            for (Object o : challenges)
                if (party((JSONObject) o, r.i("userId")) && party((JSONObject) o, r.user.getIntValue("userId"))) c = (JSONObject) o;
            d.put("userMatchInfo", m);
            if (c != null) {
                JSONObject ci = new JSONObject();
                for (String k : new String[]{"challengeId", "matchId", "status", "rewardCoin", "gameZone"}) ci.put(k, c.get(k));
                ci.put("isChallenger", c.getString("challengerId").equals(me) ? "1" : "0");
                d.put("userChallengeInfo", ci);
            }
            for (Object o : st.table("prices")) {
                JSONObject p = (JSONObject) o;
                if (d.get("servePrice") == null && p.getString("userId").equals(r.s("userId"))) {
                    JSONObject sp = new JSONObject(), item = find(st.catalogue.getJSONArray("serveItemList"), "id", p.getString("serveItemId"));
                    for (String k : new String[]{"serveItemName", "icon", "timeNum", "timeUnit"}) sp.put(k, item.get(k));
                    sp.put("price", p.getString("price"));
                    d.put("servePrice", sp);
                }
            }
            return ok("获取成功", d);
        });
        s.on("match_saveChallegeInfo", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject m = find(matches, "matchId", r.s("matchId"));
            if (m == null || !m.getString("isPublish").equals("1")) return fail("该约战已取消");
            String me = r.user.getString("userId");
            if (m.getString("userId").equals(me)) return fail("不能挑战自己的约战");
            for (Object o : challenges)
                if (open((JSONObject) o) && ((JSONObject) o).getString("matchId").equals(m.getString("matchId")) && party((JSONObject) o, r.user.getIntValue("userId")))
                    return fail("已有未结束的挑战");
            if (!hold(r.user, m.getIntValue("rewardCoin"))) return fail("金币不足");
            JSONObject c = new JSONObject(true);
            c.put("challengeId", "" + st.nextId());
            c.put("matchId", m.getString("matchId"));
            c.put("ownerId", m.getString("userId"));
            c.put("challengerId", me);
            c.put("rewardCoin", m.getString("rewardCoin"));
            c.put("gameZone", m.getString("gameZone"));
            challenges.add(c);
            change(c, "-1", "向对方发起了挑战，胜者奖励" + m.getString("rewardCoin") + "金币");
            return ok("挑战已发起，等待对方接受", null);
        });
        s.on("match_isAcceptChallege", r -> {
            JSONObject c = find(challenges, "challengeId", r.s("challengeId"));
            if (r.user == null || c == null || !c.getString("ownerId").equals(r.user.getString("userId"))) return fail("挑战不存在");
            if (!c.getString("status").equals("-1")) return fail("该挑战已处理");
            if (r.s("isAccept").equals("1")) {
                if (!hold(r.user, c.getIntValue("rewardCoin"))) return fail("金币不足，无法接受挑战");
                change(c, "2", "挑战已接受，比赛开始");
                return ok("已接受挑战", null);
            }
            pay(st, c.getIntValue("challengerId"), c.getIntValue("rewardCoin"));
            change(c, "0", "挑战被拒绝，金币已退还");
            return ok("已拒绝挑战", null);
        });
        s.on("match_cancleUserChallege", r -> {
            JSONObject c = find(challenges, "challengeId", r.s("challengeId"));
            if (r.user == null || c == null || !c.getString("challengerId").equals(r.user.getString("userId"))) return fail("挑战不存在");
            if (!c.getString("status").equals("-1")) return fail("该挑战已处理");
            pay(st, c.getIntValue("challengerId"), c.getIntValue("rewardCoin"));
            change(c, "3", "挑战已取消，金币已退还");
            return ok("已取消挑战", null);
        });
        s.on("match_confirmMatchResult", r -> {
            JSONObject c = find(challenges, "challengeId", r.s("challengeId"));
            if (r.user == null || c == null || !party(c, r.user.getIntValue("userId"))) return fail("挑战不存在");
            String me = r.user.getString("userId"), side = c.getString("ownerId").equals(me) ? "owner" : "challenger";
            String other = side.equals("owner") ? c.getString("challengerId") : c.getString("ownerId");
            int coin = c.getIntValue("rewardCoin");
            if (c.getString("status").equals("-1")) { // ended from the match center before it began
                pay(st, c.getIntValue("challengerId"), coin);
                change(c, side.equals("owner") ? "0" : "3", "挑战已结束，金币已退还");
                return ok("挑战已结束，金币已退还", null);
            }
            if (!c.getString("status").equals("2")) return fail("该挑战已结束");
            if (!r.s("result").matches("[012]")) return fail("请选择比赛结果");
            if (c.containsKey(side + "Result")) return fail("您已提交比赛结果，请等待对方确认");
            c.put(side + "Result", r.s("result"));
            if (r.s("result").equals("0")) {
                c.put("winnerId", Integer.parseInt(other));
                pay(st, c.getIntValue("winnerId"), 2 * coin);
                change(c, "1", "比赛结束，" + st.user(Integer.parseInt(other)).getString("nickName") + "获胜，赢得" + coin + "金币");
                return ok("比赛结果已确认", null);
            }
            if (!c.containsKey((side.equals("owner") ? "challenger" : "owner") + "Result")) return ok("已提交比赛结果，等待对方确认", null);
            pay(st, c.getIntValue("ownerId"), coin);
            pay(st, c.getIntValue("challengerId"), coin);
            change(c, "3", "双方比赛结果不一致或未比赛，金币已退还");
            return ok("比赛结果不一致或未比赛，金币已退还", null);
        });
        s.on("match_myMatchInfoList", r -> {
            if (r.user == null) return fail("请登录");
            List<Object> list = new ArrayList<>();
            for (int i = challenges.size() - 1; i >= 0; i--) {
                JSONObject c = challenges.getJSONObject(i);
                if (!party(c, r.user.getIntValue("userId"))) continue;
                JSONObject o = Store.brief(st.user(c.getIntValue("challengerId")));
                for (String k : new String[]{"challengeId", "replyTime", "rewardCoin", "status"}) o.put(k, c.get(k));
                o.put("isWinner", c.getString("status").equals("1") ? c.getString("winnerId").equals(r.user.getString("userId")) ? "1" : "0" : "");
                list.add(o);
            }
            return ok("获取成功", data("userMatchInfoList", Store.page(list, r.i("pageNum"))));
        });
        s.on("news_getNewsInfoList", r -> {
            JSONArray list = new JSONArray();
            for (Object o : st.catalogue.getJSONArray("newsInfoList")) {
                JSONObject n = (JSONObject) ((JSONObject) o).clone();
                n.remove("body");
                list.add(n);
            }
            return ok("获取成功", data("newsInfoList", Store.page(list, r.i("pageNum"))));
        });
        s.on("news_getNewsDetail", r -> {
            JSONObject n = find(st.catalogue.getJSONArray("newsInfoList"), "newsId", r.s("newsId"));
            String html = "<html><head><meta charset=\"utf-8\"><title>资讯不存在</title></head><body>资讯不存在</body></html>";
            if (n != null) {
                n.put("readNum", n.getIntValue("readNum") + 1);
                html = "<html><head><meta charset=\"utf-8\"><title>" + n.getString("title") + "</title></head><body><h3>" + n.getString("title")
                        + "</h3><p>" + n.getString("newsSource") + " · " + n.getString("readNum") + "阅</p><img src=\"/news/images/"
                        + n.getString("newsImage") + "\" width=\"100%\"><p>" + n.getString("body") + "</p></body></html>";
            }
            r.ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
            Server.send(r.ex, n == null ? 404 : 200, html.getBytes(StandardCharsets.UTF_8));
            return null;
        });
    }

    static JSONObject data(String k, Object v) {
        JSONObject d = new JSONObject();
        d.put(k, v);
        return d;
    }

    static JSONObject find(JSONArray t, String k, String v) {
        for (Object o : t) if (((JSONObject) o).getString(k).equals(v)) return (JSONObject) o;
        return null;
    }

    static boolean party(JSONObject c, int userId) {
        return c.getIntValue("ownerId") == userId || c.getIntValue("challengerId") == userId;
    }

    static boolean open(JSONObject c) {
        return c.getString("status").matches("-1|2");
    }

    /** Takes the stake from the user's coins; false if they are too few. */
    static boolean hold(JSONObject u, int coin) {
        if (u.getIntValue("coinAccount") < coin) return false;
        u.put("coinAccount", u.getIntValue("coinAccount") - coin);
        return true;
    }

    static void pay(Store st, int userId, int coin) {
        JSONObject u = st.user(userId);
        u.put("coinAccount", u.getIntValue("coinAccount") + coin);
    }

    /** New status of a challenge, told to both users. */
    static void change(JSONObject c, String status, String text) {
        c.put("status", status);
        c.put("replyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        deliver(c.getString("challengerId"), c.getString("ownerId"), "【约战】" + text, c.getString("challengeId"));
        deliver(c.getString("ownerId"), c.getString("challengerId"), "【约战】" + text, c.getString("challengeId"));
    }

    /** A chat message from one user to another; with a challenge id it carries the match notice. */
    static void deliver(String from, String to, String text, String challengeId) {
        try {
            TextMessage t = TextMessage.obtain(text);
            if (challengeId != null) t.setExtra("match_message|" + from + "|" + challengeId);
            RongIMClient.deliver(from, to, t);
        } catch (LinkageError e) { // run on its own (no app in this JVM): no in-process IM to tell
        }
    }
}
