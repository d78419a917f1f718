/*
 * Two-valued flag with YES stored as 1 and NO as 0.
 */
package com.belvirix.zzsh.bean;

import android.text.TextUtils;

public enum YesOrNoType {
    /**
     * "是否"枚举
     */
    YES(1),
    NO(0);

    private int value;

    YesOrNoType(int value) {
        this.value = value;
    }

    /**
     * Null or empty gives false, and "1" gives true; "0" or "2" give false, and a non-numeric
     * string such as "yes" throws NumberFormatException from Integer.valueOf.
     */
    public static final boolean isYes(String value) {
        if (TextUtils.isEmpty(value)) return false;
        return isYes(Integer.valueOf(value).intValue());
    }

    public static final boolean isYes(int value) {
        return YES.getValue() == value;
    }

    public int getValue() {
        return value;
    }
}
