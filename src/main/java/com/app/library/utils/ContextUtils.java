/*
 * Process-wide holder of one Context, set by init and read anywhere through getApplicationContext.
 * It returns null until init has run.
 */
package com.app.library.utils;

import android.content.Context;

/**
 * 保存应用的Context，供没有Context的地方使用(由应用在启动时设置)
 */
public class ContextUtils {

    private static Context sApplicationContext;

    private ContextUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            // Prefers the application context, so an Activity passed in isn't kept by this static
            // field. Falls back to the given context when there is none.
            sApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
