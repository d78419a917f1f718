/*
 * Checks whether a given package is installed by asking PackageManager for its info;
 * NameNotFoundException means the package is absent.
 */
package com.app.library.widget;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断第三方客户端是否已安装
 */
public class JudgeAppIsExistUtils {

    /*** 微博客户端包名 */
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private JudgeAppIsExistUtils() {
    }

    /**
     * 是否安装了微博客户端
     */
    public static boolean isWeiboIAvilible(Context context) {
        try {
            // Flags 0 ask for basic info only; the returned object is not used, only whether the
            // lookup throws.
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
