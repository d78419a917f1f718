/*
 * Builds a small untitled dialog entirely in code: a progress spinner stacked above one line of
 * text, both centred in a vertical layout. Touching outside the dialog does not close it, and the
 * text can be replaced while it shows.
 */
package com.belvirix.zzsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求中: a spinner with a message ("加载中..." unless set)
 */
public class RequestLoadingDialog extends Dialog {

    private final TextView mMsgTv;

    public RequestLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 20 dp to pixels, so a density of 2.0 gives 40 px; the cast truncates any
        // fraction.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mMsgTv = new TextView(context);
        mMsgTv.setText("加载中...");
        layout.addView(mMsgTv);
        setContentView(layout);
        // The back key can still cancel the dialog, because cancelable is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }

    public void setLoading_msg(String msg) {
        mMsgTv.setText(msg);
    }
}
