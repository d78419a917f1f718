/*
 * Keeps the app's own record of open screens and of the screen currently in front. Base screens
 * add themselves with pushActivity and remove themselves on finish and destroy. The lifecycle
 * callbacks registered in onCreate also remove any destroyed activity and track the last resumed
 * one. When the front screen is destroyed, the most recently added remaining screen takes its
 * place. Lookups by class walk the list from newest to oldest.
 */
package com.app.library.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：保存已打开的界面（基类界面在创建时加入、finish时移除），并记录当前在前台的界面
 */
public class BaseApplication extends Application {

    /*** 已打开的界面，按打开顺序 */
    private final List<Activity> mActivityList = new ArrayList<Activity>();

    /*** 当前在前台(最后一个onResume)的界面 */
    private static Activity sCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // These callbacks fire for every activity of the app, not only base screens, so
        // sCurrentActivity can be any activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The last resumed activity wins; no other callback here changes the value except
                // onActivityDestroyed.
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
                if (sCurrentActivity == activity) {
                    // Example: with list [A, B, C] and C current, destroying C leaves [A, B], and
                    // B becomes current until the next onResume.
                    sCurrentActivity = mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
                }
            }
        });
    }

    /**
     * 界面入栈
     */
    public void pushActivity(Activity activity) {
        // The contains check keeps a screen from being added twice; null is ignored.
        if (activity != null && !mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /**
     * 界面出栈
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            mActivityList.remove(activity);
        }
    }

    /**
     * 是否有该类的界面打开着
     */
    public boolean containActivity(Class<?> cls) {
        return getActivity(cls) != null;
    }

    /**
     * 取得该类最近打开的界面，没有时为null
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity activity = mActivityList.get(i);
            // Matches the exact class only, so an instance of a subclass of cls is not found.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭所有已打开的界面
     */
    public void finishAllActivity() {
        // Iterates over a copy and clears the list first, because each finish() on a base screen
        // calls removeActivity, which would change the list during iteration.
        List<Activity> activities = new ArrayList<Activity>(mActivityList);
        mActivityList.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 当前在前台的界面
     */
    public static Activity getCurrentActivity() {
        // Static, so it can be read without the application instance. It is null before any
        // activity has resumed.
        return sCurrentActivity;
    }
}
