/*
 * Shows complaint types as a single-choice list. Each row has the type name and a check mark that
 * is visible only when the item's check flag is 1. The adapter only reads that flag, so selecting
 * an item means setting the flags and refreshing the list.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Compalin;

/**
 * 投诉类型(单选)
 */
public class RongPersonSettingCompalinAdapter extends BaseAbsAdapter<Compalin> {

    public RongPersonSettingCompalinAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_complain_type, parent, false);
        }
        Compalin item = getItem(position);
        ((TextView) convertView.findViewById(R.id.complain_type_name_tv)).setText(item.name);
        // INVISIBLE keeps the mark's space, so names stay aligned whether checked or not. Any
        // value other than 1 counts as unchecked.
        convertView.findViewById(R.id.complain_type_check_iv).setVisibility(item.check == 1 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
