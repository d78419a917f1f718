package com.belvirix.zzsh.widget;

import android.text.TextUtils;

import com.belvirix.zzsh.utils.Utils;

/**
 * 汉字转拼音
 */
public class PingYinUtil {

    /** @return the full pinyin, lower case ("张三" -> "zhangsan") */
    public static String getPingYin(String text) {
        return Utils.getPingYin(text);
    }

    /** @return the first letter of each character's pinyin, lower case ("张三" -> "zs") */
    public static String converterToFirstSpell(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String py = Utils.getPingYin(String.valueOf(text.charAt(i)));
            if (!py.isEmpty()) {
                sb.append(py.charAt(0));
            }
        }
        return sb.toString();
    }
}
