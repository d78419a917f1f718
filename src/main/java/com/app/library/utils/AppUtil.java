/*
 * Reads this app's package info, and shows or hides the soft keyboard through InputMethodManager.
 */
package com.app.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 应用信息与软键盘
 */
public class AppUtil {

    private AppUtil() {
    }

    /**
     * 本应用的包信息，取不到时为空的PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(AppUtil.class, e.getMessage());
        }
        // If the lookup failed, an empty PackageInfo with only packageName set is returned, so
        // callers never get null but versionName may be null.
        if (info == null) {
            info = new PackageInfo();
            info.packageName = context.getPackageName();
        }
        return info;
    }

    /**
     * 版本名
     */
    public static String getVersionName(Context context) {
        // Can return null when getPackageInfo had to fall back.
        return getPackageInfo(context).versionName;
    }

    /**
     * 隐藏软键盘(界面当前有焦点的控件)
     */
    public static void hideSoftInput(Context context) {
        // An Activity is needed to find the focused view, so any other context does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view is used, since it belongs to the same window
            // and its token works for hiding.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(context, view);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened, not only when it was shown
            // implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让控件获得焦点并弹出软键盘
     */
    public static void showingSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view is made focusable first, because requestFocus fails on a view that can't take
        // focus. SHOW_IMPLICIT is only a request, and the system may decline it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
