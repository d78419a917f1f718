/*
 * Stand-in for the app's backend (server stand-in): one in-memory table of records (JSON objects).
 */
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Table {
    public final String name;
    public final String idField;
    public final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    private long nextId = 1;

    public Table(String name, String idField) {
        this.name = name;
        this.idField = idField;
    }

    /** Stores the row; gives it the next id unless it has one. Ids are decimal strings. */
    public Map<String, Object> insert(Map<String, Object> row) {
        Object id = row.get(idField);
        if (id == null || String.valueOf(id).isEmpty()) {
            row.put(idField, String.valueOf(nextId++));
        } else {
            row.put(idField, String.valueOf(id));
            try {
                nextId = Math.max(nextId, Long.parseLong(String.valueOf(id)) + 1);
            } catch (NumberFormatException ignored) {
                // non-numeric ids keep the counter
            }
        }
        rows.add(row);
        return row;
    }

    public Map<String, Object> insert(Object... keyValues) {
        return insert(Db.map(keyValues));
    }

    public Map<String, Object> get(Object id) {
        return id == null ? null : find(idField, id);
    }

    public Map<String, Object> find(String field, Object value) {
        String v = Db.str(value);
        for (Map<String, Object> r : rows) {
            if (v.equals(Db.str(r.get(field)))) {
                return r;
            }
        }
        return null;
    }

    /** Rows whose fields equal the given values (pairs of field, value). */
    public List<Map<String, Object>> where(Object... fieldValues) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rows) {
            boolean ok = true;
            for (int k = 0; k + 1 < fieldValues.length; k += 2) {
                if (!Db.str(fieldValues[k + 1]).equals(Db.str(r.get(String.valueOf(fieldValues[k]))))) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                out.add(r);
            }
        }
        return out;
    }

    public Map<String, Object> first(Object... fieldValues) {
        List<Map<String, Object>> l = where(fieldValues);
        return l.isEmpty() ? null : l.get(0);
    }

    public boolean remove(Object id) {
        String v = Db.str(id);
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            if (v.equals(Db.str(it.next().get(idField)))) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public int removeWhere(Object... fieldValues) {
        List<Map<String, Object>> l = where(fieldValues);
        rows.removeAll(l);
        return l.size();
    }

    public static Map<String, Object> copy(Map<String, Object> row) {
        return row == null ? null : new LinkedHashMap<String, Object>(row);
    }
}
