/*
 * Records login, logout and register events through MobclickAgent. Each event has an overload that
 * attaches a map of user id and phone, and an overload that sends the bare event.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengEventUtil {
    public static void toLogin(Context context, String userId, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("phone", phone);
        MobclickAgent.onEvent(context, "login_in", map);
    }

    public static void toLogin(Context context) {
        // Sends the same event id as the map overload, without any attributes.
        MobclickAgent.onEvent(context, "login_in");
    }

    public static void toLogout(Context context, String userId, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("phone", phone);
        MobclickAgent.onEvent(context, "logout", map);
    }

    public static void toLogout(Context context) {
        MobclickAgent.onEvent(context, "logout");
    }

    public static void toRegister(Context context, String userId, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("phone", phone);
        MobclickAgent.onEvent(context, "register", map);
    }

    public static void toRegister(Context context) {
        MobclickAgent.onEvent(context, "register");
    }
}
