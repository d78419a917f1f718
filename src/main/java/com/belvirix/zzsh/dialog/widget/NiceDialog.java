package com.belvirix.zzsh.dialog.widget;

import android.os.Bundle;

/**
 * 对话框: the layout id and the listener that binds its views. The layout id is kept in the
 * arguments, so a dialog restored after its screen's recreation inflates it again.
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        if (getArguments() == null) setArguments(new Bundle());
        getArguments().putInt("layout_id", layoutId);
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) layoutId = getArguments().getInt("layout_id");
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }
}
