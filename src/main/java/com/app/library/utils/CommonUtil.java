/*
 * Validation of mainland mobile numbers.
 */
package com.app.library.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 常用校验
 */
public class CommonUtil {

    /*** 大陆手机号：1开头的11位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private CommonUtil() {
    }

    /**
     * 是否为手机号
     */
    public static boolean isMobile(String mobile) {
        // The input is trimmed first, so surrounding spaces still pass, while null or empty input
        // fails before the regex runs.
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }
}
