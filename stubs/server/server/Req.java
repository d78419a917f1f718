/*
 * Stand-in for the app's backend (server stand-in): one request as the handlers see it.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    /** An uploaded file part. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String url;
        public final long size;

        public Upload(String field, String fileName, String url, long size) {
            this.field = field;
            this.fileName = fileName;
            this.url = url;
            this.size = size;
        }
    }

    public final Db db;
    /** normalised route, lower case, e.g. "home/member/login", "oa/v1.0/1023", "index.php?act=login&op=index" */
    public final String route;
    /** the path as the app wrote it (case kept, no leading '/') */
    public String path = "";
    public final String method;
    public final Map<String, Object> p = new LinkedHashMap<String, Object>();
    public final Map<String, String> headers = new LinkedHashMap<String, String>();
    public final List<Upload> files = new ArrayList<Upload>();
    public boolean encrypted;

    public Req(Db db, String route, String method) {
        this.db = db;
        this.route = route;
        this.method = method;
    }

    // ---------------------------------------------------------------- params

    public boolean has(String name) {
        return !Db.str(p.get(name)).isEmpty();
    }

    /** First non-empty value among the names, or "". */
    public String s(String... names) {
        for (String n : names) {
            String v = Db.str(p.get(n));
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public int i(String name, int def) {
        return Db.num(p.get(name), def);
    }

    /** A list parameter: a JSON array, the JSON text of one, or comma-separated text. */
    @SuppressWarnings("unchecked")
    public List<Object> list(String name) {
        Object v = p.get(name);
        if (v instanceof List) {
            return (List<Object>) v;
        }
        String t = Db.str(v).trim();
        List<Object> out = new ArrayList<Object>();
        if (t.isEmpty()) {
            return out;
        }
        if (t.startsWith("[")) {
            try {
                Object parsed = Json.parse(t);
                if (parsed instanceof List) {
                    return (List<Object>) parsed;
                }
            } catch (RuntimeException ignored) {
                // treated as text
            }
        }
        for (String part : t.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** Ids in a list parameter as text. */
    public List<String> ids(String name) {
        List<String> out = new ArrayList<String>();
        for (Object o : list(name)) {
            if (o instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) o;
                Object id = m.containsKey("member_id") ? m.get("member_id") : m.containsKey("id") ? m.get("id") : null;
                if (id != null) {
                    out.add(Db.str(id));
                }
            } else if (!Db.str(o).isEmpty()) {
                out.add(Db.str(o));
            }
        }
        return out;
    }

    /** An object parameter: a JSON object or the JSON text of one. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> obj(String name) {
        Object v = p.get(name);
        if (v instanceof Map) {
            return (Map<String, Object>) v;
        }
        return Json.parseObject(Db.str(v));
    }

    /**
     * 1-based page number (page, pagenum, p). A client that asks a list for page 0 pages it from 0,
     * so its later pages 1, 2... are the second, third... pages.
     */
    public int page() {
        String sent = s("page", "pagenum", "p", "pageNum");
        int page = Db.num(sent, 1);
        String mark = key() + "|" + route;
        if (!sent.isEmpty() && page <= 0) {
            db.zeroBasedPaging.add(mark);
        }
        if (db.zeroBasedPaging.contains(mark)) {
            page = page + 1;
        }
        return page < 1 ? 1 : page;
    }

    /** Page size (limit, pagesize, page_size, pageSize, count); 0 when none was sent. */
    public int size() {
        return Db.num(s("limit", "pagesize", "page_size", "pageSize", "count"), 0);
    }

    /** Params without the session key, for storing as a record. */
    public Map<String, Object> fields() {
        Map<String, Object> m = new LinkedHashMap<String, Object>(p);
        m.remove("key");
        return m;
    }

    // ---------------------------------------------------------------- session

    /** The session key the app sent: param key, header key, TokenInfo or TokenCode. */
    public String key() {
        String k = s("key");
        if (k.isEmpty()) {
            k = header("key");
        }
        if (k.isEmpty()) {
            k = header("TokenInfo");
        }
        if (k.isEmpty()) {
            k = header("TokenCode");
        }
        return k;
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue() == null ? "" : e.getValue();
            }
        }
        return "";
    }

    /** The signed-in member or null. */
    public Map<String, Object> member() {
        String id = db.sessions.get(key());
        return id == null ? null : db.table("member", "member_id").get(id);
    }

    /** The signed-in member; a missing or lost session answers 109. */
    public Map<String, Object> me() {
        Map<String, Object> m = member();
        if (m == null) {
            throw ApiException.relogin();
        }
        return m;
    }

    public String myId() {
        return Db.str(me().get("member_id"));
    }

    /** company_id (or store_id) sent, else the company the member works in now. */
    public String companyId() {
        String c = s("company_id");
        if (c.isEmpty()) {
            Map<String, Object> m = member();
            if (m != null) {
                c = Db.str(m.get("company_id"));
            }
        }
        return c;
    }
}
