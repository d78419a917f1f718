package com.belvirix.zzsh.utils;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 通用工具: 拼音, 文字着色, 尺寸
 */
public class Utils {

    private static Transliterator sHanToLatin;

    /**
     * @return the pinyin of the text without tones or spaces, lower case ("张三" -> "zhangsan");
     * letters and digits stay as they are
     */
    public static synchronized String getPingYin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (sHanToLatin == null) {
            sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return sHanToLatin.transliterate(text).replace(" ", "");
    }

    /** colours text[start, end) with the given colour, e.g. "#ef5b5c" */
    public static SpannableString setTextSpannable(String text, int start, int end, String color) {
        SpannableString span = new SpannableString(text);
        if (start >= 0 && end <= text.length() && start < end) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static int dipToPixel(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
