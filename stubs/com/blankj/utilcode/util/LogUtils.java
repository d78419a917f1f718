// Stand-in for AndroidUtilCode (com.blankj.utilcode), written for this app from its callers.
package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Logs the given values, joined by spaces, tagged with the calling class.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /**
     * Unlike AndroidUtilCode, these methods log no border, thread or call-site header and follow
     * no log settings.
     */
    public static void e(Object... contents) {
        Log.e(tag(), join(contents));
    }

    public static void i(Object... contents) {
        Log.i(tag(), join(contents));
    }

    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 2) {
            String name = stack[2].getClassName();
            name = name.substring(name.lastIndexOf('.') + 1);
            int inner = name.indexOf('$');
            return inner > 0 ? name.substring(0, inner) : name;
        }
        return "LogUtils";
    }

    private static String join(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.valueOf(contents[i]));
        }
        return builder.toString();
    }
}
