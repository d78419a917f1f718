/*
 * Stand-in for the app's backend (server stand-in): what the endpoint groups share (members,
 * paging, records with their author).
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Api {
    protected final Db db;

    protected Api(Db db) {
        this.db = db;
    }

    public abstract void register(Routes routes);

    // ---------------------------------------------------------------- tables

    protected Table members() {
        return db.table("member", "member_id");
    }

    protected Table t(String name) {
        return db.table(name, "id");
    }

    protected Table t(String name, String idField) {
        return db.table(name, idField);
    }

    protected Map<String, Object> member(Object id) {
        return members().get(id);
    }

    /** The name a member shows: real name, nickname or login name. */
    protected String displayName(Map<String, Object> m) {
        if (m == null) {
            return "";
        }
        for (String f : new String[]{"truename", "name", "nickname", "member_name"}) {
            String v = Db.str(m.get(f));
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    protected String avatar(Map<String, Object> m) {
        return m == null ? "" : Db.str(m.get("avatar"));
    }

    /** The fields lists show of a member. */
    protected Map<String, Object> brief(Object memberId) {
        Map<String, Object> m = member(memberId);
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("member_id", Db.str(memberId));
        b.put("member_name", m == null ? "" : Db.str(m.get("member_name")));
        b.put("nickname", m == null ? "" : Db.str(m.get("nickname")));
        b.put("name", displayName(m));
        b.put("truename", m == null ? "" : displayName(m));
        b.put("avatar", avatar(m));
        b.put("mobile", m == null ? "" : Db.str(m.get("mobile")));
        b.put("phone", m == null ? "" : Db.str(m.get("mobile")));
        b.put("gender", m == null ? "0" : Db.str(m.get("gender")).isEmpty() ? "0" : Db.str(m.get("gender")));
        return b;
    }

    /** A copy of the row with the author's name and avatar added where the row lacks them. */
    protected Map<String, Object> withAuthor(Map<String, Object> row, String memberField) {
        Map<String, Object> c = Table.copy(row);
        Map<String, Object> m = member(row.get(memberField));
        if (m != null) {
            putIfEmpty(c, "member_name", Db.str(m.get("member_name")));
            putIfEmpty(c, "nickname", Db.str(m.get("nickname")));
            putIfEmpty(c, "name", displayName(m));
            putIfEmpty(c, "truename", displayName(m));
            putIfEmpty(c, "avatar", avatar(m));
        }
        return c;
    }

    protected static void putIfEmpty(Map<String, Object> m, String k, Object v) {
        if (Db.str(m.get(k)).isEmpty()) {
            m.put(k, v);
        }
    }

    /** Stores a new record made of the request's fields, its author and time. */
    protected Map<String, Object> create(Table table, Req r) {
        Map<String, Object> row = r.fields();
        row.remove(table.idField);
        row.remove("id");
        String me = r.myId();
        putIfEmpty(row, "member_id", me);
        row.put("creator_id", me);
        if (!r.companyId().isEmpty()) {
            putIfEmpty(row, "company_id", r.companyId());
        }
        putIfEmpty(row, "add_time", Db.nowStr());
        putIfEmpty(row, "create_time", Db.nowStr());
        return table.insert(row);
    }

    /** Whether the signed-in member is a platform operator (seed setting "operators": member_names). */
    protected boolean isOperator(Req r) {
        Map<String, Object> s = t("setting").first("name", "operators");
        Map<String, Object> m = r.member();
        return s != null && m != null && CompanyApi.listOf(s.get("member_names")).contains(Db.str(m.get("member_name")));
    }

    /** The back office answers only for a platform operator. */
    protected void requireOperator(Req r) {
        r.me();
        if (!isOperator(r)) {
            throw new ApiException(101, "您没有平台管理权限");
        }
    }

    /**
     * The answer with each snake_case field also under its camelCase name (add_time and addTime), in nested rows too,
     * for the beans that read the camelCase names.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> camel(Map<String, Object> m) {
        for (String k : new ArrayList<String>(m.keySet())) {
            Object v = m.get(k);
            if (v instanceof Map) {
                camel((Map<String, Object>) v);
            } else if (v instanceof List) {
                for (Object o : (List<Object>) v) {
                    if (o instanceof Map) {
                        camel((Map<String, Object>) o);
                    }
                }
            }
            if (k.indexOf('_') > 0) {
                StringBuilder c = new StringBuilder();
                boolean up = false;
                for (char ch : k.toCharArray()) {
                    if (ch == '_') {
                        up = true;
                    } else {
                        c.append(up ? Character.toUpperCase(ch) : ch);
                        up = false;
                    }
                }
                if (!m.containsKey(c.toString())) {
                    m.put(c.toString(), v);
                }
            }
        }
        return m;
    }

    // ---------------------------------------------------------------- paging

    /** The page the request asks for (no page and no size: everything; a page without size: 10 rows). */
    protected static <T> List<T> page(List<T> rows, Req r) {
        int size = r.size();
        boolean paged = r.has("page") || r.has("pagenum") || r.has("p") || r.has("pageNum");
        if (size <= 0) {
            if (!paged) {
                return rows;
            }
            size = 10;
        }
        int from = (r.page() - 1) * size;
        if (from >= rows.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Newest first by the numeric id field. */
    protected static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, final String idField) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(rows);
        Collections.sort(l, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Db.num(b.get(idField), 0), Db.num(a.get(idField), 0));
            }
        });
        return l;
    }

    /** Rows whose text fields hold the word (no word: all rows). */
    protected static List<Map<String, Object>> search(List<Map<String, Object>> rows, String word) {
        if (word == null || word.isEmpty()) {
            return rows;
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            for (Object v : row.values()) {
                if (v instanceof String && ((String) v).contains(word)) {
                    out.add(row);
                    break;
                }
            }
        }
        return out;
    }

    protected static List<Object> copies(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : rows) {
            out.add(Table.copy(r));
        }
        return out;
    }

    protected static Map<String, Object> need(Map<String, Object> row) {
        if (row == null) {
            throw ApiException.notFound();
        }
        return row;
    }

    /**
     * The address of a picture a form sends back by the id its upload answered: "picture" (Oa/OaPhoto) or "photo"
     * (the album, moment and store uploads), whose ids both come from db.next() so they never share one; else as sent.
     */
    protected String pictureUrl(Object id) {
        Map<String, Object> p = t("picture").get(id) != null ? t("picture").get(id) : t("photo").get(id);
        return p == null ? Db.str(id) : Db.str(p.get("img"));
    }

    protected static String ok() {
        return "success";
    }
}
