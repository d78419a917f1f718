// Stand-in for NoHttp (com.yanzhenjie.nohttp), written for this app from its callers.
package com.yanzhenjie.nohttp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The header fields of a response.
 */
public class Headers {

    private final Map<String, List<String>> fields = new LinkedHashMap<>();

    public Headers(Map<String, List<String>> fields) {
        if (fields != null) {
            for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
                if (entry.getKey() != null) {
                    this.fields.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
