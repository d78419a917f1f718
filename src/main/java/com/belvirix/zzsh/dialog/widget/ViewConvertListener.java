package com.belvirix.zzsh.dialog.widget;

/**
 * 对话框内容绑定: called with the dialog's views once its layout is shown
 */
public abstract class ViewConvertListener {

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
