/*
 * Makes the status bar translucent on API 19 and above and extends the screen's title bar
 * underneath it. `initState` finds `title_bar` in the given root view, or in the Activity when no
 * view was given. It then adds translucent status and navigation flags and grows the bar's height
 * and top padding by the status-bar height. Each `getInstance` call returns a new object bound to
 * its Activity and view. The private height lookup reads an internal dimen by reflection, while
 * the static one uses `getIdentifier`.
 */
package com.belvirix.zzsh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belvirix.zzsh.R;

import java.lang.reflect.Field;

/**
 * 名称：沉浸式状态栏处理
 */

public class ImmersionUtil {

    public Activity mActivity;

    private View mView;

    private View titleview;


    private ImmersionUtil(Activity activity, View view) {

        this.mActivity = activity;

        this.mView = view;

    }

    /**
     * No caching: every call builds a fresh `ImmersionUtil`.
     */
    public static ImmersionUtil getInstance(Activity activity, View view) {

        return new ImmersionUtil(activity, view);

    }

    public void initState() {

        //版本必须大于等于19
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        //fragment 在其根视图中查找标题栏
        if (mView != null) {
            titleview = mView.findViewById(R.id.title_bar);
        } else {
            titleview = mActivity.findViewById(R.id.title_bar);
        }

        final int statusBarHeight = getStatusBarHeight();

        // Without a title bar the window flags are left unchanged as well.
        if (titleview != null) {

            mActivity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            mActivity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // The title bar's layout params must be `LinearLayout.LayoutParams`, or the cast
            // throws. Adding the same amount to height and top padding keeps the content area
            // unchanged while the background extends under the status bar. For example, a 48 px
            // bar with a 24 px status bar becomes 72 px tall with 24 px top padding.
            LinearLayout.LayoutParams layoutParams = (LinearLayout
                    .LayoutParams) titleview.getLayoutParams();
            layoutParams.height += statusBarHeight;
            titleview.setBackgroundResource(R.color.blue_bg);
            titleview.setPadding(0, statusBarHeight, 0, 0);

        }
    }

    private int getStatusBarHeight() {
        Class<?> c;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Any failure in the reflection is printed and leaves `statusBarHeight` at 0, so the
            // bar's height and padding stay unchanged.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = mActivity.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;

    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // `getIdentifier` returns 0 when the name is not found, and `getDimensionPixelSize(0)`
        // then throws `Resources.NotFoundException`.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

}
