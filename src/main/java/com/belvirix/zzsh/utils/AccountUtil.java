/*
 * Checks that a string is an 11-digit number whose first digit is 1.
 */
package com.belvirix.zzsh.utils;

import android.text.TextUtils;

/**
 * 账号校验
 */
public class AccountUtil {

    /** 11 位手机号, 以 1 开头 */
    public static boolean isTel(String tel) {
        return !TextUtils.isEmpty(tel) && tel.matches("^1\\d{10}$");
    }
}
