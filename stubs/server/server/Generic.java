/*
 * Stand-in for the app's backend (server stand-in): the generic store behind every endpoint that
 * has no handler of its own. The endpoint's last word names the action and the record kind
 * ("Api/Material/addDepot" stores a Depot, "getDepotList" lists them, "getDepotInfo" reads one,
 * "editDepot" changes one, "delDepot" removes it, "setX"/"getX" keep one settings record per
 * company or member). Numeric OA codes are named by the table below.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Generic extends Api {
    /** numeric OA code -> "kind action" */
    private static final Map<String, String> CODES = new HashMap<String, String>();

    static {
        String[] codes = {
                "1008 file list", "1009 week get", "1015 notice list",
                "1038 logreply create", "1039 log update", "1040 log create", "1041 log info", "1042 log list",
                "1043 log list", "1044 log list", "1045 log list", "1046 logattention create", "1047 logattention delete",
                "1048 logreply create", "1049 logreply create", "10491 message list",
                "1050 announcement create", "1051 announcement list", "1052 announcement delete", "1053 announcement info",
                "1054 announcementreply list", "1055 announcementreply create", "1056 logreply delete", "1057 message list",
                "1058 announcementreply delete", "1059 announcementstat get",
                "1064 tasknotify list", "1065 taskattention create", "1066 taskattention delete", "1067 taskhistory list",
                "1068 taskmember get", "1069 taskattention list",
                "1070 votepermission create", "1071 votepermission list", "1072 vote create", "1073 vote info",
                "1074 voteanswer create", "1075 vote list", "1076 vote list", "1077 vote update", "1079 message list",
                "1080 report create", "1081 report list", "1082 report info", "1083 reportreply list",
                "1084 reportreply create", "1086 reportreply create", "1087 message list", "1088 reportreply delete",
                "1089 report update", "10891 report delete",
                "1100 policy create", "1101 policy list", "1102 policy info", "1103 policy update", "1104 policyconfirm create",
                "1105 policy update", "1106 policyprotocol set", "1107 policy delete", "1108 policyprotocol get", "1109 message list",
                "1110 event create", "1111 event list", "1112 event info", "1113 event delete", "1114 eventreply list",
                "1115 eventreply create", "1116 event update", "1117 message list", "1118 eventreply delete",
                "1120 meeting create", "1121 meeting list", "1122 meeting list", "1123 meeting info", "1124 meetingsign create",
                "1125 meetingrecord list", "1126 meetingreply list", "1127 meetingreply create", "1128 meeting delete",
                "1129 meeting list", "1181 message list", "1182 meetingreply delete", "1183 meetingstat get",
                "1184 meetingrank list", "1190 logstat get", "1191 logrank list",
                "1160 message list", "1161 authinform create", "1162 notification list", "1163 systemannouncement list",
                "1164 boxlog list", "1170 comment create", "1171 comment list", "1172 comment create", "1173 comment delete",
                "11491 message list", "11492 approvereply delete", "11493 approvestat get", "11494 approverank list",
        };
        for (String c : codes) {
            int sp = c.indexOf(' ');
            CODES.put(c.substring(0, sp), c.substring(sp + 1));
        }
    }

    private static final String[] CREATE = {"add", "create", "release", "send", "submit", "save", "apply", "upload",
            "publish", "insert", "new"};
    /** payments and purchases: no route of their own means no payment service, so they answer unpaid */
    private static final String[] PAY = {"buy", "pay"};
    private static final String[] UPDATE = {"edit", "update", "modify", "change", "audit", "accept", "confirm",
            "reset", "transfer", "move", "sort", "read", "open", "close", "stop", "start", "agree", "refuse", "set"};
    private static final String[] DELETE = {"del", "delete", "remove", "clear", "cancel", "quit"};
    private static final String[] LIST = {"list", "lists", "all", "search", "rank", "history", "log", "logs"};
    private static final String[] INFO = {"info", "detail", "details", "index", "count", "num", "total", "status",
            "statistics", "statistic", "analysis", "chart", "data"};

    public Generic(Db db) {
        super(db);
    }

    @Override
    public void register(Routes routes) {
        // the fallback of Routes.dispatch
    }

    /** What an endpoint does: its kind of record and action. */
    static final class Target {
        String kind;
        String action;
    }

    static Target target(String path) {
        Target t = new Target();
        String module;
        String last;
        String lower = path.toLowerCase();
        if (lower.startsWith("index.php?")) {
            Map<String, String> q = AppServer.parseQuery(path.substring("index.php?".length()));
            module = "php/" + (q.containsKey("act") ? q.get("act") : "");
            last = q.containsKey("op") ? q.get("op") : "";
        } else {
            int slash = path.lastIndexOf('/');
            module = slash < 0 ? "" : path.substring(0, slash);
            last = slash < 0 ? path : path.substring(slash + 1);
        }
        if (last.matches("\\d+")) {
            String def = CODES.get(last);
            if (def == null) {
                def = "oa" + last + " get";
            }
            t.kind = "oa/" + def.substring(0, def.indexOf(' '));
            t.action = def.substring(def.indexOf(' ') + 1);
            return t;
        }
        List<String> words = words(last);
        String action = null;
        if (!words.isEmpty() && (in(words.get(0), PAY) || in(words.get(words.size() - 1), PAY))) {
            t.kind = module.toLowerCase();
            t.action = "pay";
            return t;
        }
        if (!words.isEmpty() && in(words.get(0), CREATE)) {
            action = "create";
        } else if (!words.isEmpty() && in(words.get(0), DELETE)) {
            action = "delete";
        } else if (!words.isEmpty() && words.get(0).equals("set")) {
            action = "set";
        } else if (!words.isEmpty() && in(words.get(0), UPDATE)) {
            action = "update";
        }
        boolean verbFirst = action != null || (!words.isEmpty() && (words.get(0).equals("get") || words.get(0).equals("my")));
        if (verbFirst && !words.isEmpty()) {
            words.remove(0);
            while (words.size() > 1 && (words.get(0).equals("my") || words.get(0).equals("all") || words.get(0).equals("new"))) {
                words.remove(0);
            }
        } else if (!words.isEmpty()) {
            String w = words.get(words.size() - 1);
            if (in(w, CREATE)) {
                action = "create";
            } else if (in(w, DELETE)) {
                action = "delete";
            } else if (in(w, UPDATE) && !w.equals("read")) {
                action = "update";
            }
            if (action != null) {
                words.remove(words.size() - 1);
            }
        }
        String suffix = words.isEmpty() ? "" : words.get(words.size() - 1);
        if (action == null) {
            if (in(suffix, LIST) || (!words.isEmpty() && in(words.get(0), LIST))) {
                action = "list";
            } else if (in(suffix, INFO)) {
                action = "info";
            } else {
                action = "get";
            }
        }
        if (words.size() > 1 && (in(suffix, LIST) || in(suffix, INFO))) {
            words.remove(words.size() - 1);
        }
        StringBuilder noun = new StringBuilder();
        for (String w : words) {
            noun.append(w);
        }
        t.kind = (module + "/" + noun).toLowerCase();
        t.action = action;
        return t;
    }

    /** camelCase and snake_case words, lower case. */
    static List<String> words(String s) {
        List<String> out = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '_' || c == '-' || c == '.') {
                flush(cur, out);
            } else if (Character.isUpperCase(c) && cur.length() > 0
                    && !Character.isUpperCase(cur.charAt(cur.length() - 1))) {
                flush(cur, out);
                cur.append(Character.toLowerCase(c));
            } else {
                cur.append(Character.toLowerCase(c));
            }
        }
        flush(cur, out);
        return out;
    }

    private static void flush(StringBuilder cur, List<String> out) {
        if (cur.length() > 0) {
            out.add(cur.toString());
            cur.setLength(0);
        }
    }

    private static boolean in(String w, String[] set) {
        for (String s : set) {
            if (s.equals(w)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- actions

    public Object handle(Req r) {
        Target t = target(r.path);
        Table table = t("g:" + t.kind);
        if (!r.files.isEmpty() && !t.action.equals("update") && !t.action.equals("set")) {
            return uploads(r);
        }
        switch (t.action) {
            case "pay":
                throw new ApiException(120, "支付未完成：支付服务不可用");
            case "create":
                return withAuthor(create(table, r), "member_id");
            case "update":
                return update(table, r);
            case "delete":
                return delete(table, r);
            case "set":
                return set(table, r);
            case "list":
                return list(table, r);
            case "info":
                return info(table, r);
            default:
                return get(table, r);
        }
    }

    /** The record an id parameter names: id, or an *_id parameter whose value is a record id. */
    private Map<String, Object> located(Table table, Req r) {
        String id = r.s("id", table.idField);
        if (!id.isEmpty() && table.get(id) != null) {
            return table.get(id);
        }
        for (Map.Entry<String, Object> e : r.p.entrySet()) {
            if (e.getKey().endsWith("_id") && !e.getKey().equals("company_id") && !e.getKey().equals("member_id")) {
                Map<String, Object> row = table.get(e.getValue());
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private Object update(Table table, Req r) {
        Map<String, Object> row = located(table, r);
        if (row == null) {
            return set(table, r);
        }
        Map<String, Object> f = r.fields();
        f.remove("id");
        f.remove(table.idField);
        row.putAll(f);
        row.put("update_time", Db.nowStr());
        return withAuthor(row, "member_id");
    }

    private Object delete(Table table, Req r) {
        Map<String, Object> row = located(table, r);
        if (row != null) {
            table.remove(row.get(table.idField));
        }
        for (String id : r.ids("ids")) {
            table.remove(id);
        }
        return ok();
    }

    /** One settings record per company (or per member when no company is named). */
    private Object set(Table table, Req r) {
        Map<String, Object> row = owned(table, r);
        Map<String, Object> f = r.fields();
        if (row == null) {
            row = create(table, r);
        } else {
            row.putAll(f);
            row.put("update_time", Db.nowStr());
        }
        return Table.copy(row);
    }

    private Map<String, Object> owned(Table table, Req r) {
        String company = r.companyId();
        if (!company.isEmpty()) {
            return table.first("company_id", company);
        }
        return table.first("creator_id", r.myId());
    }

    private Object get(Table table, Req r) {
        Map<String, Object> row = located(table, r);
        if (row == null) {
            // "getX" reads what "setX" stored
            row = owned(table, r);
        }
        if (row == null && (r.has("page") || r.has("pagenum") || r.size() > 0)) {
            return list(table, r);
        }
        return row == null ? new LinkedHashMap<String, Object>() : withAuthor(row, "member_id");
    }

    private Object info(Table table, Req r) {
        Map<String, Object> row = located(table, r);
        if (row == null) {
            row = owned(table, r);
        }
        return row == null ? new LinkedHashMap<String, Object>() : withAuthor(row, "member_id");
    }

    private Object list(Table table, Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table.rows) {
            if (matches(row, r)) {
                rows.add(row);
            }
        }
        rows = search(rows, r.s("keyword", "keywords", "search", "name", "title"));
        rows = page(newestFirst(rows, table.idField), r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> row : rows) {
            out.add(withAuthor(row, "member_id"));
        }
        return out;
    }

    /** Filters on the *_id parameters the rows carry. */
    private static boolean matches(Map<String, Object> row, Req r) {
        for (Map.Entry<String, Object> e : r.p.entrySet()) {
            String k = e.getKey();
            if (!k.endsWith("_id") || !row.containsKey(k)) {
                continue;
            }
            String v = Db.str(e.getValue());
            if (!v.isEmpty() && !v.equals(Db.str(row.get(k)))) {
                return false;
            }
        }
        return true;
    }

    private Object uploads(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Req.Upload u : r.files) {
            out.add(Db.map("url", u.url, "img", u.url, "pic", u.url, "path", u.url, "file_name", u.fileName,
                    "name", u.fileName, "size", String.valueOf(u.size), "id", String.valueOf(db.next())));
        }
        return out;
    }
}
