/*
 * Sets an EditText hint whose whole text is drawn at a fixed size in dp, independent of the
 * field's own text size.
 */
package com.belvirix.zzsh.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

public class SettingEditTextHintSize {
    public static void SetHintSize(EditText editText,String hints,int size)
    {
        SpannableString ss = new SpannableString(hints);
        // true means the size is read as dip rather than pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size,true);
        ss.setSpan(ass,0,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }
}
