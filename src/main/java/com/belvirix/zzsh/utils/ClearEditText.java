package com.belvirix.zzsh.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框: the same view as com.belvirix.zzsh.widget.ClearEditText, under the name this package's layouts use
 */
public class ClearEditText extends com.belvirix.zzsh.widget.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
