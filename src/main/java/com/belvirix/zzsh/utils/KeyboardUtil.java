/*
 * Shows and hides the soft keyboard through the system InputMethodManager. It works either for a
 * given EditText or for whatever view currently has focus in a BaseFragmentActivity. All methods
 * are static and keep no state.
 */
package com.belvirix.zzsh.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;

public class KeyboardUtil {

    public KeyboardUtil() {
    }
    /**
     * 关闭键盘
     *
     * @param mEditText
     * @param context
     */
    public static void closeKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides against the EditText's window token, so the field must be attached to a window for
        // the request to reach it.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 打开键盘
     *
     * @param mEditText
     * @param context
     */
    public static void openKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as implicit rather than as one forced by the user.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(BaseFragmentActivity activity) {
        // Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN. When no
        // view has focus there is no window token to hide against, so that case is skipped as
        // well.
        if (activity.getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);

                inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


}
