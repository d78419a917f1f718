package com.belvirix.zzsh.oa.adapter;

import java.lang.reflect.Field;

/**
 * The main text of an OA list item: the first non-empty of its title, name, member name or
 * content fields, or the item itself when it is text.
 */
public class OAItemText {
    private static final String[] NAMES = {"title", "name", "member_name", "content", "text", "department_name", "time"};

    public static String of(Object item) {
        if (item == null) return "";
        if (item instanceof CharSequence) return item.toString();
        if (item instanceof com.google.gson.JsonObject) {
            return com.belvirix.zzsh.oa.util.OAJson.text((com.google.gson.JsonObject) item, NAMES);
        }
        for (String n : NAMES) {
            try {
                Field f = item.getClass().getField(n);
                Object v = f.get(item);
                if (v != null && v.toString().length() > 0) return v.toString();
            } catch (Exception ignored) {
            }
            try {
                Field f = item.getClass().getDeclaredField(n);
                f.setAccessible(true);
                Object v = f.get(item);
                if (v != null && v.toString().length() > 0) return v.toString();
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
