/*
 * Lazily created singleton that reports screen width in pixels. It reads display metrics from the
 * application context supplied by ContextUtils, or from system resources when that context is
 * null.
 */
package com.app.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    private static ScreenUtil sInstance;

    private ScreenUtil() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ScreenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenUtil();
        }
        return sInstance;
    }

    private DisplayMetrics getDisplayMetrics() {
        Context context = ContextUtils.getApplicationContext();
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        // Used when ContextUtils has no application context yet.
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 屏幕宽度(px)
     */
    public int getScreenWidth() {
        // Metrics are fetched on every call; nothing is cached.
        return getDisplayMetrics().widthPixels;
    }
}
