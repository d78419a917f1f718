/*
 * Wraps an inflated view and caches child lookups by id, so repeated getView calls for one id
 * search the tree only once.
 */
package com.belvirix.zzsh.dialog.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * 对话框内控件: finds the dialog's child views by id
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(View view) {
        mConvertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found stores null, so it is searched again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong type throws ClassCastException in the caller.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
