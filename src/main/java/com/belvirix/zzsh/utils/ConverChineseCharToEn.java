/*
 * Turns Chinese text into pinyin forms for city search, one character at a time through
 * Utils.getPingYin. It also maps letters to the digits of a phone keypad, so typed digits can
 * match those forms.
 */
package com.belvirix.zzsh.utils;

import android.text.TextUtils;

/**
 * 汉字转拼音及九宫格数字(城市搜索用)
 */
public class ConverChineseCharToEn {

    /**
     * Indexed by the letter minus 'a': 'x' is index 23 and gives '9', and 'm' is index 12 and
     * gives '6'.
     */
    private static final String KEYS = "22233344455566677778889999";

    /** 每个字的拼音首字母, 大写 ("厦门" -> "XM") */
    public static String converterToAllFirstSpellsUppercase(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String py = Utils.getPingYin(String.valueOf(text.charAt(i)));
            // A character whose pinyin comes back empty adds nothing.
            if (!py.isEmpty()) {
                sb.append(Character.toUpperCase(py.charAt(0)));
            }
        }
        return sb.toString();
    }

    /** 每个字的全拼, 首字母大写, 以 "-" 分隔 ("厦门" -> "Xia-Men") */
    public static String converterToPingYingHeadUppercase(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String py = Utils.getPingYin(String.valueOf(text.charAt(i)));
            if (py.isEmpty()) {
                continue;
            }
            // The dash goes only between kept parts, so there is never a leading or trailing dash.
            if (sb.length() > 0) {
                sb.append('-');
            }
            sb.append(Character.toUpperCase(py.charAt(0))).append(py.substring(1));
        }
        return sb.toString();
    }

    /** 字母转电话键盘数字 ("XM" -> "96"), other characters stay */
    public static String converEnToNumber(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            char lower = Character.toLowerCase(c);
            // Lower-casing first makes upper and lower case map to the same digit. Digits and
            // other characters are copied unchanged.
            if (lower >= 'a' && lower <= 'z') {
                sb.append(KEYS.charAt(lower - 'a'));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
