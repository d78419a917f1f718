/*
 * Wraps an AlertDialog.Builder: each setter configures the builder, and show builds and displays a
 * dialog, keeping it for isShowing and dissmiss. Settings made after show apply only to the next
 * show.
 */
package com.belvirix.zzsh.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class CustomAlertDialog{

    private Activity mContext;
    private AlertDialog.Builder builder;
    private String title = "提示";

    /**
     * Starts with the title 提示 and a 确定 negative button with no listener, which just closes the
     * dialog.
     */
    public CustomAlertDialog(Activity context){
        this.mContext = context;
        builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setNegativeButton("确定",null);
    }

    public void setTitle(String msg){
        builder.setTitle(msg);
    }

    public void setMessage(String msg){
        builder.setMessage(msg);
    }

    public android.support.v7.app.AlertDialog show(){
        dialog = builder.show();
        return dialog;
    }

    /**
     * The flags are set on the dialog already shown, overriding the builder's setCancelable for
     * this instance only.
     */
    public android.support.v7.app.AlertDialog show(boolean cancelable){
        show();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Also resets the negative button to 取消, so call setNegativeListener after this method or its
     * text and listener are overwritten.
     */
    public void setPositiveListener(String msg , DialogInterface.OnClickListener listener){
        builder.setPositiveButton(msg, listener);
        builder.setNegativeButton("取消", null);
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener){
        setPositiveListener("确定", listener);
    }

    public void setContentView(View view){
        builder.setView(view);
    }

    public void setItems(String[] firstSelectArray, DialogInterface.OnClickListener listener){
        builder.setItems(firstSelectArray, listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        builder.setOnDismissListener(listener);
    }

    public void setNegativeListener(String msg , DialogInterface.OnClickListener listener){
        builder.setNegativeButton(msg, listener);
    }

    public void setCancelable(boolean cancel){
        builder.setCancelable(cancel);
    }


    //当前显示的dialog
    private android.support.v7.app.AlertDialog dialog;

    /**
     * dialog是否正在显示
     */
    public boolean isShowing(){
        // dialog is null until the first show and replaced by each later one, so this and dissmiss
        // see only the latest dialog; false before any show.
        return dialog == null? false : dialog.isShowing();
    }

    /**
     * 销毁dialog
     */
    public void dissmiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

}
