/*
 * Binds each string item, as given, to the single text view of a popup row, and reuses recycled
 * rows.
 */
package com.belvirix.zzsh.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

/**
 * 个人主页右上角"更多"菜单：分享、设置、投诉
 */
public class CityShopMoreSetAdapter extends BaseAbsAdapter<String> {

    public CityShopMoreSetAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; there is no per-row state to reset.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_popup_more_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name_tv)).setText(getItem(position));
        return convertView;
    }
}
