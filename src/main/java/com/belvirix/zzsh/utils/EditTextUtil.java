/*
 * EditText helpers: one toggles editing on several views, one trims amount input as it changes,
 * and one lets a scrollable multi-line field scroll inside a scrolling parent.
 */
package com.belvirix.zzsh.utils;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * EditText 工具
 */
public class EditTextUtil {

    /** enables or disables editing of the given views */
    public static void setEnableViews(boolean enable, TextView... views) {
        for (TextView view : views) {
            // Focusability is switched as well, so a disabled view cannot take focus either.
            view.setEnabled(enable);
            view.setFocusable(enable);
            view.setFocusableInTouchMode(enable);
        }
    }

    /** 金额输入: keeps at most two decimals and drops a leading point */
    public static void editWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // ".5" becomes "0.5". The insert runs afterTextChanged again on the new text, and
                // that second pass does the decimal check, so this pass returns.
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int point = text.indexOf('.');
                // Cuts everything after the second decimal: "1.234" has its point at 1, so
                // delete(4, 5) leaves "1.23".
                if (point >= 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, text.length());
                }
            }
        });
    }

    /** lets a multi-line EditText inside a scroll view scroll its own text */
    @SuppressLint("ClickableViewAccessibility")
    public static void scrollEdit(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept only when the text can scroll, and releases
                // that request on ACTION_UP. Returning false lets the EditText still handle the
                // touch itself.
                if (editText.canScrollVertically(1) || editText.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }
}
