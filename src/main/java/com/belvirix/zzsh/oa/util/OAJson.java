package com.belvirix.zzsh.oa.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "results" of an OA answer for the generic OA screens: a list is either the bare array
 * or the array under one of the wrapper keys (list, data); a text field is the first of the given
 * names that holds a value.
 */
public class OAJson {

    public static <T> List<T> list(String result, Class<T> cls) {
        List<T> out = new ArrayList<>();
        JsonArray array = null;
        try {
            JsonElement e = new JsonParser().parse(result);
            if (e.isJsonArray()) {
                array = e.getAsJsonArray();
            } else if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                for (String key : new String[]{"list", "data", "datas", "rows"}) {
                    if (o.has(key) && o.get(key).isJsonArray()) {
                        array = o.get(key).getAsJsonArray();
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (array == null) return out;
        Gson gson = new Gson();
        for (JsonElement item : array) {
            try {
                out.add(gson.fromJson(item, cls));
            } catch (Exception ignored) {
            }
        }
        return out;
    }

    public static JsonObject object(String result) {
        try {
            JsonElement e = new JsonParser().parse(result);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (Exception ignored) {
        }
        return new JsonObject();
    }

    public static String text(JsonObject o, String... names) {
        for (String n : names) {
            if (o.has(n) && !o.get(n).isJsonNull()) {
                JsonElement e = o.get(n);
                String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                if (s.length() > 0) return s;
            }
        }
        return "";
    }
}
