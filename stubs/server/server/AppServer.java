/*
 * Stand-in for the app's backend (server stand-in). Serves the endpoints the app's Biz classes call
 * (JSON or form bodies, AES-encrypted "data" parameters, multipart uploads) with the answer envelope
 * {"status":100,"results":...} / {"status":n,"error":"..."} that HttpBiz/HttpAesBiz read, and serves
 * uploaded files back under /uploads/. JDK only (com.sun.net.httpserver).
 *
 * Start alone: java -cp target/classes server.AppServer [port]   (0 = a free port; prints the port)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {
    private final Db db = new Db();
    private final Routes routes = new Routes(db);
    private HttpServer http;
    private ExecutorService pool;
    private static AppServer running;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int bound = start(port);
        System.out.println(bound);
        System.out.flush();
    }

    /** Starts the stand-in on 127.0.0.1 (0 = a free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        AppServer s = new AppServer();
        int bound = s.listen(port);
        running = s;
        return bound;
    }

    /** Stops the server that start(int) began, if any. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** The data of the server that start(int) began (tests read it). */
    public static synchronized Db db() {
        return running == null ? null : running.db;
    }

    public int listen(int port) throws IOException {
        db.loadSeed(Db.findSeed());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int bound = http.getAddress().getPort();
        db.baseUrl = "http://127.0.0.1:" + bound + "/";
        http.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        return bound;
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = normalisePath(decode(rawPath));
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("uploads/")) {
                serveFile(ex, path.substring("uploads/".length()));
                return;
            }
            String lower = path.toLowerCase();
            if (ExplorePage.serves(lower)) {
                send(ex, 200, "text/html; charset=UTF-8", ExplorePage.html());
                return;
            }
            if (lower.endsWith(".html") || lower.endsWith(".htm")
                    || ("GET".equals(ex.getRequestMethod()) && (lower.startsWith("home/paper/") || lower.startsWith("transmit_h5/")))) {
                send(ex, 200, "text/html; charset=UTF-8", page(path));
                return;
            }
            if (path.startsWith("jpush/")) {
                send(ex, 200, "application/json; charset=UTF-8", Json.write(Db.map("status", 100, "results",
                        db.push.serve(path, parseQuery(ex.getRequestURI().getRawQuery())))));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, Object> envelope = answer(ex, path, body);
            send(ex, 200, "application/json; charset=UTF-8", Json.write(envelope));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> answer(HttpExchange ex, String path, byte[] body) {
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String route = path.toLowerCase();
        if (route.equals("index.php") || route.isEmpty()) {
            String act = query.remove("act");
            String op = query.remove("op");
            route = "index.php?act=" + clean(act) + "&op=" + cleanOp(op, query);
        }
        if (route.matches("\\d+")) {
            route = "oa/v1.0/" + route;
        }
        Req r = new Req(db, route, ex.getRequestMethod());
        r.path = path.equalsIgnoreCase("index.php") || path.isEmpty() ? route : path;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                r.headers.put(h.getKey(), h.getValue().get(0));
            }
        }
        r.p.putAll(query);
        String contentType = r.header("Content-Type").toLowerCase();
        if (contentType.startsWith("multipart/")) {
            synchronized (db) {
                Multipart.parse(db, r.header("Content-Type"), body, r);
            }
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.p.putAll(Json.parseObject(text));
            } else {
                r.p.putAll(parseQuery(text));
            }
        }
        decryptParams(r);
        Map<String, Object> envelope;
        try {
            Object results;
            synchronized (db) {
                results = routes.dispatch(r);
            }
            envelope = Db.map("status", 100, "results", results == null ? "" : withCamelKeys(results));
        } catch (ApiException e) {
            envelope = Db.map("status", e.status, "error", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope = Db.map("status", 500, "error", "服务器错误: " + e);
        }
        if (r.encrypted) {
            return Db.map("data", Aes.encrypt(Json.write(envelope)));
        }
        return envelope;
    }

    /**
     * A copy of the answer in which every key with an underscore also appears in camelCase
     * ("member_id" and "memberId"): the app's beans use both spellings.
     */
    static Object withCamelKeys(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                out.put(String.valueOf(e.getKey()), withCamelKeys(e.getValue()));
            }
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                String camel = camel(String.valueOf(e.getKey()));
                if (!out.containsKey(camel)) {
                    out.put(camel, out.get(String.valueOf(e.getKey())));
                }
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new java.util.ArrayList<Object>();
            for (Object o : (List<?>) v) {
                out.add(withCamelKeys(o));
            }
            return out;
        }
        return v;
    }

    static String camel(String key) {
        if (key.indexOf('_') <= 0) {
            return key;
        }
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : key.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }

    /** An encrypted request carries only "data" = AES(JSON of the parameters). */
    private static void decryptParams(Req r) {
        Object data = r.p.get("data");
        if (data instanceof String && r.p.size() == 1) {
            String plain = Aes.decrypt((String) data);
            if (plain != null && plain.trim().startsWith("{")) {
                r.p.remove("data");
                r.p.putAll(Json.parseObject(plain));
                r.encrypted = true;
            }
        }
    }

    private static String clean(String s) {
        return s == null ? "" : s.replaceAll("/+$", "").toLowerCase();
    }

    /** "messageList?id=1&time=2" (a second '?' in the query) gives op messagelist plus the params. */
    private static String cleanOp(String op, Map<String, String> query) {
        if (op == null) {
            return "";
        }
        int q = op.indexOf('?');
        if (q >= 0) {
            String rest = op.substring(q + 1);
            op = op.substring(0, q);
            int eq = rest.indexOf('=');
            if (eq > 0) {
                query.put(rest.substring(0, eq), rest.substring(eq + 1));
            }
        }
        return clean(op);
    }

    static String normalisePath(String path) {
        String p = path.replaceAll("/+", "/");
        p = p.replaceAll("^/", "").replaceAll("/$", "");
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data;
        synchronized (db) {
            data = db.files.get(name);
        }
        if (data == null && "avatar.png".equals(name)) {
            // the photo the member rows name for a member who set none
            data = Db.stubFile(name);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", Multipart.contentType(name));
        ex.sendResponseHeaders(200, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static String page(String path) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + path + "</title></head><body><p>"
                + path + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
