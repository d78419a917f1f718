package com.belvirix.zzsh.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /** null, "" and "null" count as empty */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }
}
