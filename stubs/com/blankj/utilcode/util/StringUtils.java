// Stand-in for AndroidUtilCode (com.blankj.utilcode), written for this app from its callers.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or no characters. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
