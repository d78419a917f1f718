/*
 * Builds a SpannableStringBuilder that colours every non-overlapping occurrence of a substring
 * with the app's red colour.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.belvirix.zzsh.R;

public class MyCharSequence {
    /**
     *
     * @param context
     * @param text       整个要显示的文字
     * @param highlight  需要高亮显示的文字
     * @return
     */
    public static SpannableStringBuilder getHighLightText(Context context, String text, String highlight){
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // An empty highlight must be skipped: indexOf("") returns 0, the match length would be 0,
        // and the loop would never shrink the text.
        if(!highlight.isEmpty()){
            int tempIndex = 0;
            int i;
            do{
                Log.i("getHighLightText", "现在的text："+text);
                 // Searches only the remaining tail, and tempIndex maps each hit back to the full
                 // string. Example: "abcab" with "ab" spans 0–2; the tail "cab" then finds 1,
                 // spanning 3–5, and the empty tail ends the loop.
                 i = text.indexOf(highlight);
                if(i>=0){
                    int len = i+highlight.length();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.red));
                    style.setSpan(colorSpan,tempIndex+i,tempIndex+len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tempIndex += len;
                    text = text.substring(len);
                }
            }while (i>=0 && text.length()>0);
        }

        return style;
    }
}
