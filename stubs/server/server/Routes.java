/*
 * Stand-in for the app's backend (server stand-in): the table from endpoint to handler. Endpoints
 * without their own handler go to the generic store (Generic), which reads the action from the
 * endpoint's name (add/edit/delete/list/info...).
 */
package server;

import java.util.HashMap;
import java.util.Map;

public class Routes {
    private final Db db;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Generic generic;

    public Routes(Db db) {
        this.db = db;
        this.generic = new Generic(db);
        new AccountApi(db).register(this);
        new CompanyApi(db).register(this);
        new MomentApi(db).register(this);
        new FriendApi(db).register(this);
        new ApproveApi(db).register(this);
        new TaskApi(db).register(this);
        new OaApi(db).register(this);
        new MiscApi(db).register(this);
        new WorkApi(db).register(this);
        new CrmApi(db).register(this);
        new OfficeApi(db).register(this);
        new LifeApi(db).register(this);
        new CameraApi(db).register(this);
        new ComboApi(db).register(this);
        new ShopApi(db).register(this);
    }

    /** Registers a handler under endpoint paths as the app writes them (any case, leading '/' or not). */
    public void on(Handler h, String... paths) {
        for (String path : paths) {
            handlers.put(key(path), h);
        }
    }

    public boolean has(String path) {
        return handlers.containsKey(key(path));
    }

    /** The normalised route of a path as the app writes it. */
    public static String key(String path) {
        String p = path.trim();
        if (p.toLowerCase().startsWith("index.php?")) {
            Map<String, String> q = AppServer.parseQuery(p.substring("index.php?".length()));
            String op = q.containsKey("op") ? q.get("op") : "";
            int mark = op.indexOf('?');
            if (mark >= 0) {
                op = op.substring(0, mark);
            }
            return ("index.php?act=" + nz(q.get("act")) + "&op=" + op).replaceAll("/+$", "").toLowerCase();
        }
        if (p.matches("\\d+")) {
            p = "oa/v1.0/" + p;
        }
        return AppServer.normalisePath(p).toLowerCase();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public Object dispatch(Req r) {
        Handler h = handlers.get(r.route);
        if (!isPublic(r.route) && r.member() == null) {
            throw ApiException.relogin();
        }
        if (h != null) {
            return h.handle(r);
        }
        return generic.handle(r);
    }

    /** Endpoints that answer without a session (sign-in, registration, public pages). */
    static boolean isPublic(String route) {
        return route.startsWith("home/")
                || route.startsWith("index.php?act=login&")
                || route.startsWith("external/")
                || route.startsWith("rong/")
                || route.startsWith("newmobile/")
                || route.equals("index.php?act=store&op=order_time")
                || route.startsWith("index.php?act=nearby&")
                || route.startsWith("index.php?act=search&");
    }
}
