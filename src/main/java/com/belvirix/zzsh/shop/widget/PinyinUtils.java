package com.belvirix.zzsh.shop.widget;

import com.belvirix.zzsh.utils.Utils;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    /** @return the full pinyin, lower case ("张三" -> "zhangsan"), null for null */
    public static String getPingYin(String text) {
        if (text == null) {
            return null;
        }
        return Utils.getPingYin(text);
    }
}
