/*
 * Plain menu adapter that shows each string as one row and carries an int type for the code
 * handling the clicks.
 */
package com.belvirix.zzsh.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

/**
 * 右上角下拉菜单的文字列表；type 标明菜单来自哪个页面
 */
public class MyShopSelectTypeAdapter extends BaseAbsAdapter<String> {

    private int mType;

    public MyShopSelectTypeAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Returns what setType last stored, or 0 if it was never called.
     */
    public int getType() {
        return mType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_popup_more_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name_tv)).setText(getItem(position));
        return convertView;
    }
}
