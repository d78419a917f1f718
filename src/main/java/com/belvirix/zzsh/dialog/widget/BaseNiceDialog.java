/*
 * A DialogFragment base whose subclass supplies a layout id and binds that layout's views.
 * onCreateView inflates the layout and passes it, wrapped in a ViewHolder, to convertView. onStart
 * then makes the window full width, wraps its height, pins it to the bottom or the centre, and
 * applies the cancel flag. The setters return the dialog so they can be chained before show.
 */
package com.belvirix.zzsh.dialog.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框(DialogFragment): shows the layout of intLayoutId(), centred or at the bottom, and lets
 * convertView bind it
 */
public abstract class BaseNiceDialog extends DialogFragment {

    /**
     * False by default, so the dialog is centred unless this is set.
     */
    private boolean showBottom;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no dialog when the fragment is shown as an ordinary embedded fragment, so there
        // is no window to style.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout's own background and shape
            // show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = showBottom ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(params);
        }
        // Applied on each start, so when false both the back key and outside touches leave the
        // dialog open.
        setCancelable(outCancel);
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // A timestamp tag gives each show its own tag, unless two shows happen within the same
        // millisecond.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
