package com.belvirix.zzsh.common;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.app.library.utils.ToastUtil;

/**
 * 复制文字
 */
public class CopyCommon {

    /** shows a "复制" menu; choosing it puts the text on the clipboard */
    public static void showCopyDialog(final Context context, final String text) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"复制"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                        ToastUtil.show(context, "已复制");
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
