/*
 * Stand-in for the app's backend (server stand-in): the in-memory data (tables, sessions, SMS codes,
 * uploaded files) and the seed data read at start.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {
    private final Map<String, Table> tables = new LinkedHashMap<String, Table>();
    /** session key -> member_id */
    public final Map<String, String> sessions = new LinkedHashMap<String, String>();
    /** phone -> last SMS code issued */
    public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    /** upload name -> bytes */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** "session|route" of lists a client pages from 0 */
    public final java.util.Set<String> zeroBasedPaging = new java.util.HashSet<String>();
    /** the JPush cloud stand-in: notifications the backend pushes to members' aliases */
    public final PushCloud push = new PushCloud();
    /** address the app reaches this server at, ends with '/' */
    public String baseUrl = "http://127.0.0.1/";
    private long counter = 1;

    public Table table(String name) {
        return table(name, "id");
    }

    public Table table(String name, String idField) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(name, idField);
            tables.put(name, t);
        }
        return t;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public synchronized long next() {
        return counter++;
    }

    // ---------------------------------------------------------------- seed

    /** Reads the seed: {"table": {"id": "idField", "rows": [ {...}, ... ]}, ...}. */
    @SuppressWarnings("unchecked")
    public void loadSeed(String json) {
        Map<String, Object> seed = Json.parseObject(json);
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (!(e.getValue() instanceof Map)) {
                continue;
            }
            Map<String, Object> def = (Map<String, Object>) e.getValue();
            Table t = table(e.getKey(), str(def.get("id")).isEmpty() ? "id" : str(def.get("id")));
            Object rows = def.get("rows");
            if (rows instanceof List) {
                for (Object r : (List<Object>) rows) {
                    if (r instanceof Map) {
                        t.insert(new LinkedHashMap<String, Object>((Map<String, Object>) r));
                    }
                }
            }
        }
    }

    /** Finds seed.json: property app.server.seed, else the stand-in's own file (see stubFile). */
    public static String findSeed() {
        try {
            String prop = System.getProperty("app.server.seed");
            if (prop != null && new File(prop).isFile()) {
                return read(new FileInputStream(prop));
            }
            byte[] seed = stubFile("seed.json");
            if (seed != null) {
                return new String(seed, StandardCharsets.UTF_8);
            }
        } catch (Exception ignored) {
            // no seed: the server starts empty
        }
        return "{}";
    }

    /** A file of the stand-in (stubs/server/NAME): class path server/NAME, the working directory, or beside
     * target/classes; null where there is none. */
    public static byte[] stubFile(String name) {
        try {
            InputStream in = Db.class.getResourceAsStream("/server/" + name);
            File f = new File("stubs/server/" + name);
            if (in == null && !f.isFile()) {
                // the compiled classes sit in target/classes below the project directory
                File classes = new File(Db.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                File up = classes.getParentFile() == null ? null : classes.getParentFile().getParentFile();
                f = new File(up, "stubs/server/" + name);
            }
            if (in == null && f.isFile()) {
                in = new FileInputStream(f);
            }
            return in == null ? null : readBytes(in);
        } catch (Exception e) {
            return null;
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // ---------------------------------------------------------------- helpers

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put(String.valueOf(kv[k]), kv[k + 1]);
        }
        return m;
    }

    public static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<Object>();
        for (Object o : items) {
            l.add(o);
        }
        return l;
    }

    /** Text of a value: null gives "", whole doubles lose their ".0". */
    public static String str(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Double) {
            double d = (Double) v;
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
        }
        if (v instanceof Map || v instanceof List) {
            return Json.write(v);
        }
        return String.valueOf(v);
    }

    public static int num(Object v, int def) {
        try {
            return (int) Double.parseDouble(str(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double dbl(Object v, double def) {
        try {
            return Double.parseDouble(str(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static String nowStr() {
        return String.valueOf(now());
    }

    public static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** Unix seconds of a time the app sent: seconds, milliseconds or date text; 0 when none. */
    public static long seconds(Object v) {
        String s = str(v).trim();
        if (s.isEmpty()) {
            return 0;
        }
        if (s.matches("\\d+")) {
            long n = Long.parseLong(s);
            return n > 100000000000L ? n / 1000 : n;
        }
        String t = s.replace('/', '-').replace('.', '-').replace('年', '-').replace('月', '-').replace("日", "");
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "HH:mm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = f.parse(t, pos);
                if (d != null && pos.getIndex() == t.length()) {
                    return d.getTime() / 1000;
                }
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        return 0;
    }

    public static String today() {
        return date(now(), "yyyy-MM-dd");
    }

    public static String dateTime() {
        return date(now(), "yyyy-MM-dd HH:mm:ss");
    }
}
