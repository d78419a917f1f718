/*
 * Wraps android.util.Log behind the public, mutable static DEBUG flag, so setting it to false
 * silences all three methods. The tag is the given class's simple name, and HTTP messages get an
 * "Http-" prefix to keep them filterable.
 */
package com.app.library.utils;

import android.util.Log;

/**
 * 日志工具：标签为调用者的类名
 */
public class LogUtil {

    /*** 是否输出日志 */
    public static boolean DEBUG = true;

    private LogUtil() {
    }

    private static String tag(Class<?> cls) {
        // A null class falls back to the fixed tag "LogUtil".
        return cls == null ? "LogUtil" : cls.getSimpleName();
    }

    public static void error(Class<?> cls, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag(cls), String.valueOf(msg));
        }
    }

    public static void info(Class<?> cls, String msg) {
        if (DEBUG) {
            Log.i(tag(cls), String.valueOf(msg));
        }
    }

    /**
     * 请求地址、参数、结果及用时
     */
    public static void iUrlOrRequestTime(Class<?> cls, String msg) {
        if (DEBUG) {
            Log.i("Http-" + tag(cls), String.valueOf(msg));
        }
    }
}
