package com.belvirix.zzsh.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 显示在控件下方: on Android 7.0 a match-parent popup covers the anchor, so its height
 * is cut to the space below the anchor
 */
public class PopupWindowFixMbug extends PopupWindow {

    public PopupWindowFixMbug(Context context) {
        super(context);
    }

    public PopupWindowFixMbug(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public PopupWindowFixMbug(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
