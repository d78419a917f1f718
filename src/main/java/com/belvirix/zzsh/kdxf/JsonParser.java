/*
 * Joins the first candidate word of each ws entry into one string.
 */
package com.belvirix.zzsh.kdxf;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音听写结果解析: {"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"好"}]}]} -> "今天好"
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.optJSONArray("ws");
            // A reply without ws gives an empty string.
            if (words == null) {
                return "";
            }
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).optJSONArray("cw");
                if (items != null && items.length() > 0) {
                    ret.append(items.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            return ret.toString();
        }
        return ret.toString();
    }
}
