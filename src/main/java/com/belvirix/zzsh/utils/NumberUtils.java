/*
 * Formats doubles to at most two, or exactly two, decimals, and checks email addresses against a
 * pattern.
 */
package com.belvirix.zzsh.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class NumberUtils {

    /** 最多两位小数, e.g. 12.5 -> "12.5", 3.0 -> "3" */
    public static String format(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** 保留两位小数, e.g. 12.5 -> "12.50" */
    public static String formatTwo(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
