/*
 * Rejects edits to an amount field that would make it start with a point, contain two points, or
 * have more than two decimals.
 */
package com.belvirix.zzsh.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入: at most two decimals, no leading point
 */
public class EditInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit; returning "" drops the change and null
        // keeps it. Typing 5 into "12.34" gives "12.345", which has three decimals, so the edit is
        // dropped.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (result.startsWith(".")) {
            return "";
        }
        int point = result.indexOf('.');
        if (point >= 0 && (result.length() - point - 1 > DECIMAL_DIGITS || result.indexOf('.', point + 1) >= 0)) {
            return "";
        }
        return null;
    }
}
