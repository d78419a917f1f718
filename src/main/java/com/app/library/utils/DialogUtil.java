/*
 * Factory methods that build, but don't show, dialogs and popups, so callers call show themselves.
 */
package com.app.library.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 对话框与弹出窗
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * 不可点击、不可取消的等待框(转圈 + 提示文字)
     */
    public static ProgressDialog createCannotTouchDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Spinner with indeterminate progress. Non-cancelable blocks the back key and outside
        // taps, so only code can dismiss it.
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 不可点击、不可取消的等待框，提示文字为字符串资源
     */
    public static ProgressDialog createCannotTouchDialog(Context context, int messageId) {
        // getString throws Resources.NotFoundException for an unknown id.
        return createCannotTouchDialog(context, context.getString(messageId));
    }

    /**
     * 确认框：点"确定"时回调listener，点"取消"关闭
     */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // The title and button texts are fixed literals, not resources. The positive button closes
        // the dialog after calling listener, and a null listener just closes it.
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * 弹出窗：可获取焦点，点击外部关闭
     */
    public static PopupWindow createPopupWhindow(Context context, View contentView, int width, int height) {
        // The last constructor argument already makes the popup focusable, so it takes the back
        // key.
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        // A non-null background is needed for outside taps and the back key to dismiss the popup
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    }
