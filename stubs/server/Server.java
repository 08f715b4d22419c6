// Part of the backend replacement (the app's real server cannot be had): a small HTTP server on the
// JDK's com.sun.net.httpserver. POST/GET /server/<action> runs a registered action and answers
// {"code","msg","data"}; GET of a file path (also as an absolute URI through the proxy settings)
// serves an uploaded file or a catalogue image.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
    public interface Action { JSONObject handle(Req r) throws Exception; }

    /** One request: form fields (p), file parts by field name, the session user (null if none). */
    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, List<byte[]>> files = new HashMap<>();
        public JSONObject user;
        public HttpExchange ex;
        public String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        public int i(String k) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return 0; } }
        public byte[] file(String k) { List<byte[]> l = files.get(k); return l == null || l.isEmpty() ? null : l.get(0); }
    }

    public final Store store = new Store();
    private final Map<String, Action> actions = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public Server() {
        Accounts.register(this);
        Payments.register(this);
        Wallet.register(this);
        Chat.register(this);
        Found.register(this);
        Services.register(this);
        Home.register(this);
        Orders.register(this);
        Circles.register(this);
    }

    public void on(String action, Action a) { actions.put(action, a); }

    public static JSONObject reply(int code, String msg, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data == null ? new JSONObject() : data);
        return o;
    }
    public static JSONObject ok(String msg, Object data) { return reply(1, msg, data); }
    public static JSONObject fail(String msg) { return reply(0, msg, null); }

    public static Server start(int port) throws IOException {
        System.setProperty("sun.net.httpserver.nodelay", "true"); // else each answer on a kept-alive connection waits ~40 ms for the client's delayed ACK
        Server s = new Server();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.pool = Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        store.clear();
    }

    private static final Pattern FILE = Pattern.compile("/((user|system|news|group)/.+)");

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            int at = path.indexOf("/server/");
            Matcher m = FILE.matcher(path);
            if (at < 0 && m.find() && "GET".equals(ex.getRequestMethod())) {
                byte[] b = store.readFile(m.group(1));
                String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
                ex.getResponseHeaders().set("Content-Type", ext.equals("mp4") ? "video/mp4" : "image/" + ext.replace("jpg", "jpeg"));
                send(ex, b == null ? 404 : 200, b == null ? new byte[0] : b);
                return;
            }
            String name = at >= 0 ? path.substring(at + 8) : path.substring(path.lastIndexOf('/') + 1);
            Req r = new Req();
            r.ex = ex;
            parse(ex.getRequestURI().getRawQuery(), null, r);
            parse(null, read(ex.getRequestBody()), r);
            Action a = actions.get(name);
            JSONObject out;
            synchronized (store) {
                r.user = store.sessionUser(r.s("sessionId"));
                try {
                    out = a == null ? fail("未知的请求: " + name) : a.handle(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    out = fail("服务器错误");
                }
            }
            if (out == null) return; // the action wrote its own response
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            send(ex, 200, JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    public static void send(HttpExchange ex, int status, byte[] b) throws IOException {
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    private void parse(String query, byte[] body, Req r) throws IOException {
        String ct = r.ex.getRequestHeaders().getFirst("Content-Type");
        if (body != null && ct != null && ct.startsWith("multipart/")) {
            String bd = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String s = new String(body, StandardCharsets.ISO_8859_1);
            for (int i = s.indexOf(bd); i >= 0 && !s.startsWith("--", i + bd.length()); ) {
                int h = i + bd.length() + 2, e = s.indexOf("\r\n\r\n", h), n = s.indexOf("\r\n" + bd, e);
                if (e < 0 || n < 0) break;
                String head = s.substring(h, e), field = attr(head, "name");
                byte[] v = Arrays.copyOfRange(body, e + 4, n);
                if (attr(head, "filename") == null) r.p.put(field, new String(v, StandardCharsets.UTF_8));
                else r.files.computeIfAbsent(field, k -> new ArrayList<>()).add(v);
                i = n + 2;
            }
            return;
        }
        if (body != null) query = new String(body, StandardCharsets.UTF_8);
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) r.p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static String attr(String head, String k) {
        Matcher m = Pattern.compile("[; ]" + k + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static byte[] read(InputStream in) throws IOException {
        if (in == null) return null;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement running. Start the app with -Djinggege.server=http://127.0.0.1:"
                + s.getPort() + "/server/ -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort());
    }
}
