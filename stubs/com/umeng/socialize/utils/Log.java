/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.utils), written for this app.
 */
package com.umeng.socialize.utils;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
