package com.belvirix.zzsh.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉菜单: shows a content view in a popup below the anchor
 */
public class BelowView {

    private final PopupWindow mPopupWindow;

    public BelowView(Context context, View contentView) {
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public int getWidth() {
        return mPopupWindow.getWidth();
    }

    public void setWidth(int width) {
        mPopupWindow.setWidth(width);
    }

    public int getHeight() {
        return mPopupWindow.getHeight();
    }

    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    /**
     * @param anchor    the view the popup drops from
     * @param focusable whether the popup takes the focus (back key closes it)
     */
    public void showBelowView(View anchor, boolean focusable, int xoff, int yoff) {
        mPopupWindow.setFocusable(focusable);
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismissBelowView() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowBelowView() {
        return mPopupWindow.isShowing();
    }
}
