/*
 * Shows a full-screen dialog as soon as it is built and, one second after it starts, calls the
 * supplied callback and then dismisses itself.
 */
package com.belvirix.zzsh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.belvirix.zzsh.R;

public class RequestHintDialog extends Dialog {
    private DialogOnFinsh dialogOnFinsh;

    public interface DialogOnFinsh{
        void setDialogOnFinsh();
    }

    public RequestHintDialog(Activity context, DialogOnFinsh dialogOnFinsh) {
        super(context, R.style.dialog_style_while);
        // show runs inside initView before dialogOnFinsh is assigned, which works because the
        // field is read only when the delayed runnable fires a second later.
        initView(context);
        this.dialogOnFinsh = dialogOnFinsh;
    }

    private void initView(Activity context) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_net_message,null);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        this.show();
    }

    /**
     * Initialised right after super, before the constructor body, so it exists when show triggers
     * onStart; it posts to the looper of the constructing thread.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onStart() {
        super.onStart();
        if(handler != null){
            // Each start posts another runnable, so showing the dialog again schedules the
            // callback and dismiss again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogOnFinsh.setDialogOnFinsh();
                    dismiss();
                }
            }, 1000);
        }
    }

}
