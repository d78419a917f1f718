/*
 * Menu adapter that shows its strings as given, except that any entry containing "营业" is rewritten
 * from mOpen into the action currently available.
 */
package com.belvirix.zzsh.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

/**
 * 机构/群组资料页右上角菜单；营业开关一项显示可做的操作：open (已关闭, status "0") 为"开启营业"，否则"暂停营业"
 */
public class MyCompanySelectTypeAdapter extends BaseAbsAdapter<String> {

    private int mType;
    private boolean mOpen;

    public MyCompanySelectTypeAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Refreshes at once so the toggle entry's text follows the new state.
     */
    public void setOpen(boolean open) {
        this.mOpen = open;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_popup_more_item, parent, false);
        }
        String name = getItem(position);
        if (name != null && name.contains("营业")) {
            // For example, with mOpen true the entry reads "开启营业"; null entries are left as they
            // are.
            name = mOpen ? "开启营业" : "暂停营业";
        }
        ((TextView) convertView.findViewById(R.id.item_name_tv)).setText(name);
        return convertView;
    }
}
