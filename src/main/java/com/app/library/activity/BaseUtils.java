/*
 * Static helpers shared by the base screens and fragments. They build the package-scoped broadcast
 * action, send category ids through LocalBroadcastManager, and start or stop a looping rotation on
 * a progress image.
 */
package com.app.library.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 基类界面共用的方法：进度图片动画、应用内广播
 */
public class BaseUtils {

    /*** 广播：关闭所有界面 */
    public static final int BROADCAST_EXIT = 36866;
    /*** 广播：显示/隐藏加载进度 */
    public static final int BROADCAST_LOADING = 36864;

    private BaseUtils() {
    }

    /**
     * 应用内广播的action：包名 + ".broadcast"
     */
    public static String getBroadcastAction(Context context) {
        // Every base receiver filters on this string, so senders and receivers in the same package
        // always agree on it.
        return context.getPackageName() + ".broadcast";
    }

    /**
     * 发送应用内广播，categoryId放在"intent"里
     */
    public static void sendBroadcast(Context context, int categoryId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(getBroadcastAction(context));
        intent.setPackage(context.getPackageName());
        // Receivers read this key with getInt to pick the action.
        intent.putExtra("intent", categoryId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 退出：通知所有基类界面关闭
     */
    public static void requestExit(Context context) {
        sendBroadcast(context, BROADCAST_EXIT);
    }

    /**
     * 显示进度图片并开始旋转
     */
    public static void showProgressAnimation(Context context, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // Rotates around the view's own centre (0.5, 0.5 relative to itself): one full turn every
        // 1000 ms, repeated forever, at constant speed.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(animation);
    }

    /**
     * 停止旋转并隐藏进度图片
     */
    public static void dismissProgressAnimation(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The infinite animation is stopped before the image is hidden; GONE also gives up its
        // layout space.
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }
}
