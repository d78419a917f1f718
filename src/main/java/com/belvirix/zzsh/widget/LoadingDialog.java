/*
 * Shows a titleless dialog holding only a spinner inside a box padded by 20 dp.
 */
package com.belvirix.zzsh.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 加载中
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Dialog rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        // Converts 20 dp to pixels, e.g. density 2 gives 40 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        setContentView(layout);
        // Touches outside do not close it. The back key still cancels it, by Dialog default.
        setCanceledOnTouchOutside(false);
    }
}
