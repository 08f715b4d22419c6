// Part of the backend replacement (the app's real server cannot be had): the state of one run in
// memory (users, sessions, tokens, SMS codes, tables for the other areas), the catalogue from
// catalogue.json, and uploaded files in a temp dir. Actions run under the Store's lock.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class Store {
    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, Integer> sessions = new HashMap<>(), tokens = new HashMap<>();
    /** phone → last SMS code sent (a test reads it with smsCode(phone)). */
    public final Map<String, String> sms = new HashMap<>();
    /** Named lists for the other areas, e.g. table("dynamics"). */
    public final Map<String, JSONArray> tables = new HashMap<>();
    public final JSONObject catalogue;
    private final Path dir;
    private final Random rnd = new Random();
    private int seq = 1000;

    Store() {
        try {
            dir = Files.createTempDirectory("jinggege-files");
            catalogue = JSON.parseObject(new String(Server.read(Store.class.getResourceAsStream("catalogue.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized int nextId() { return ++seq; }
    public synchronized JSONArray table(String name) { return tables.computeIfAbsent(name, k -> new JSONArray()); }
    public synchronized JSONObject user(int id) { return users.get(id); }
    public synchronized String smsCode(String phone) { return sms.get(phone); }

    public synchronized JSONObject byField(String k, String v) {
        if (v.isEmpty()) return null;
        for (JSONObject u : users.values()) if (v.equals(u.getString(k))) return u;
        return null;
    }

    synchronized JSONObject sessionUser(String sessionId) {
        Integer id = sessions.get(sessionId);
        return id == null ? null : users.get(id);
    }

    public synchronized JSONObject newUser() {
        JSONObject u = new JSONObject(true);
        int id = nextId();
        u.put("userId", id);
        for (String k : "phoneNum,password,nickName,avatarreName,city,intruduction,authVideo,openId".split(",")) u.put(k, "");
        u.put("sex", -1);
        u.put("registerState", "1");
        u.put("isAuth", 0);
        u.put("attentionCount", "0");
        u.put("shareCode", Integer.toString(id, 36).toUpperCase() + random(4));
        u.put("rongToken", id + ":" + random(16));
        u.put("cashAccount", 0);
        u.put("coinAccount", 0);
        u.put("convertibleMoney", 0);
        users.put(id, u);
        return u;
    }

    /** The user as the app's AppUserInfo reads it (no password or openId). */
    public static JSONObject info(JSONObject u) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(u));
        o.remove("password");
        o.remove("openId");
        return o;
    }

    /** The fields list rows show for a user: userId, nickName, avatarreName, sex. */
    public static JSONObject brief(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"userId", "nickName", "avatarreName", "sex"}) o.put(k, u.get(k));
        return o;
    }

    public synchronized String newSession(JSONObject u) {
        String s = random(32);
        sessions.put(s, u.getIntValue("userId"));
        return s;
    }

    /** data for login replies: sessionId, token, userInfo. */
    public synchronized JSONObject login(JSONObject u, String sessionId) {
        String token = random(32);
        tokens.put(token, u.getIntValue("userId"));
        JSONObject d = new JSONObject(true);
        d.put("sessionId", sessionId == null ? newSession(u) : sessionId);
        d.put("token", token);
        d.put("userInfo", info(u));
        return d;
    }

    public synchronized String random(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(Character.forDigit(rnd.nextInt(36), 36));
        return b.toString();
    }

    /** Items of a 0-based page of 10. */
    public static JSONArray page(List<?> all, int pageNum) {
        int from = Math.max(0, pageNum) * 10;
        return new JSONArray(from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10))));
    }

    /** Keeps an upload at a path the app loads, e.g. "user/1001/register/head/x.jpg". */
    public void saveFile(String rel, byte[] b) throws IOException {
        Path p = dir.resolve(rel);
        Files.createDirectories(p.getParent());
        Files.write(p, b);
    }

    /** Saves an avatar upload and returns its avatarreName (the name without ".jpg"). */
    public String saveAvatar(JSONObject u, byte[] b) throws IOException {
        String name = random(12);
        saveFile("user/" + u.getIntValue("userId") + "/register/head/" + name + ".jpg", b);
        return name;
    }

    /** An upload or catalogue image; "x_120x120.jpg" falls back to "x.jpg" (no resizing here). */
    byte[] readFile(String rel) throws IOException {
        if (rel.contains("..")) return null;
        for (String r : new String[]{rel, rel.replaceFirst("_\\d+x\\d+(\\.\\w+)$", "$1")}) {
            Path p = dir.resolve(r);
            if (Files.isRegularFile(p)) return Files.readAllBytes(p);
            InputStream in = Store.class.getResourceAsStream("files/" + r);
            if (in != null) try (InputStream i = in) { return Server.read(i); }
        }
        return null;
    }

    void clear() {
        try {
            Files.walk(dir).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
        }
    }
}
