/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.utils), written for this app.
 * The application context the SDK was given (UMShareAPI.get sets it).
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
