package com.belvirix.zzsh.oa.widget.time.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Money formatting for the salary screens: thousands separators and two decimals.
 */
public class Utils {

    private static BigDecimal toNumber(String s) {
        if (TextUtils.isEmpty(s)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** "1234.5" -> "1,234.50". */
    public static String getCommaFormat(String value) {
        return new DecimalFormat("#,##0.00").format(toNumber(value));
    }

    /** With the decimals given by pattern, e.g. "00" -> "1,234.50", "" -> "1,235". */
    public static String getCommaFormat(String value, String pattern) {
        String p = TextUtils.isEmpty(pattern) ? "#,##0" : "#,##0." + pattern;
        return new DecimalFormat(p).format(toNumber(value));
    }

    /** The plain number, separators removed: "1,234.50" -> "1234.50". */
    public static String getCommaFormat0(String value) {
        return new DecimalFormat("0.00").format(toNumber(value));
    }

    /** Two decimals with separators. */
    public static String getCommaFormat2(String value) {
        return getCommaFormat(value);
    }
}
