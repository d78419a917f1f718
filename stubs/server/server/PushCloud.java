/*
 * Stand-in for the JPush cloud, run by the server stand-in. A device binds its alias (the app sets its
 * member_id) to its registration id at jpush/alias?registration_id=..&alias=.. (an empty alias unbinds
 * it); the backend pushes a notification to an alias, which reaches the devices bound to it at that
 * time, as JPush does (none bound: dropped); a device takes what waits for it at
 * jpush/pull?registration_id=.. (once each, oldest first). A notification is {msg_id, alert, extras}:
 * the alert text and the custom fields (type, id, company_id, member_id, control_type ...) that the
 * app's JpushReceiver reads.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushCloud {
    /** registration id -> alias */
    private final Map<String, String> aliases = new LinkedHashMap<String, String>();
    /** registration id -> notifications not yet taken */
    private final Map<String, List<Map<String, Object>>> waiting = new LinkedHashMap<String, List<Map<String, Object>>>();
    private int next = 1;
    /** registration id -> pulls served */
    private final Map<String, Integer> pulls = new LinkedHashMap<String, Integer>();

    /** Answers jpush/alias and jpush/pull. */
    public synchronized Object serve(String path, Map<String, String> query) {
        String device = query.get("registration_id");
        if (device == null || device.isEmpty()) {
            return new ArrayList<Object>();
        }
        if (path.equals("jpush/alias")) {
            String alias = query.get("alias");
            if (alias == null || alias.isEmpty()) {
                aliases.remove(device);
            } else {
                aliases.put(device, alias);
            }
            return Db.map("registration_id", device, "alias", alias == null ? "" : alias);
        }
        pulls.put(device, pulls(device) + 1);
        List<Map<String, Object>> list = waiting.remove(device);
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    /** The alias that the device is bound to ("" for none). */
    public synchronized String alias(String device) {
        return Db.str(aliases.get(device));
    }

    /** How many times the device has asked for its notifications. */
    public synchronized int pulls(String device) {
        Integer n = pulls.get(device);
        return n == null ? 0 : n;
    }

    /** Whether notifications wait for the device to take them. */
    public synchronized boolean waitingFor(String device) {
        List<Map<String, Object>> list = waiting.get(device);
        return list != null && !list.isEmpty();
    }

    /** Pushes a notification of the push code to the member's alias: alert text, then extra fields (pairs). */
    public synchronized void push(Object memberId, int type, String alert, Object... fields) {
        String alias = Db.str(memberId);
        Map<String, Object> extras = Db.map(fields);
        extras.put("type", type);
        for (Map.Entry<String, String> e : aliases.entrySet()) {
            if (!e.getValue().equals(alias)) {
                continue;
            }
            List<Map<String, Object>> list = waiting.get(e.getKey());
            if (list == null) {
                list = new ArrayList<Map<String, Object>>();
                waiting.put(e.getKey(), list);
            }
            list.add(Db.map("msg_id", next++, "alert", alert, "extras", extras));
        }
    }
}
