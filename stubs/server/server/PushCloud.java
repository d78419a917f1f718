/*
 * Stand-in for the JPush cloud, run by the server stand-in: the backend pushes a notification to a
 * member's alias (the app sets its member_id as its alias), and the waiting notifications of an alias
 * are handed to the JPush stand-in of the device signed in under it when it asks at jpush/pull?alias=..
 * (once each, oldest first). A notification is {msg_id, alert, extras}: the alert text and the
 * custom fields (type, id, company_id, member_id, control_type ...) that the app's JpushReceiver reads.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushCloud {
    private final Map<String, List<Map<String, Object>>> waiting = new LinkedHashMap<String, List<Map<String, Object>>>();
    private int next = 1;

    /** Pushes a notification of the push code to the member's alias: alert text, then extra fields (pairs). */
    public synchronized void push(Object memberId, int type, String alert, Object... fields) {
        String alias = Db.str(memberId);
        if (alias.isEmpty()) {
            return;
        }
        Map<String, Object> extras = Db.map(fields);
        extras.put("type", type);
        List<Map<String, Object>> list = waiting.get(alias);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            waiting.put(alias, list);
        }
        list.add(Db.map("msg_id", next++, "alert", alert, "extras", extras));
    }

    /** The notifications waiting for the alias, taken. */
    public synchronized List<Map<String, Object>> take(String alias) {
        List<Map<String, Object>> list = waiting.remove(alias);
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }
}
