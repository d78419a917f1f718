/*
 * Shows one text row per string item, and row 1 reads 取消关注 in place of its own item while mCollect
 * is true.
 */
package com.belvirix.zzsh.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

/**
 * 企业详情右上角"更多"菜单：分享、关注（已关注时显示取消关注）、投诉
 */
public class CityShopMoreAdapter extends BaseAbsAdapter<String> {

    /**
     * Set through setCollect, which also redraws the list.
     */
    private boolean mCollect;

    public CityShopMoreAdapter(Context context) {
        super(context);
    }

    public void setCollect(boolean collect) {
        this.mCollect = collect;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused without a holder, so the label view is looked up on every bind.
            convertView = mInflater.inflate(R.layout.city_popup_more_item, parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_name_tv);
        String name = getItem(position);
        // 第 1 行是关注
        if (position == 1 && mCollect) {
            name = "取消关注";
        }
        nameTv.setText(name);
        return convertView;
    }
}
