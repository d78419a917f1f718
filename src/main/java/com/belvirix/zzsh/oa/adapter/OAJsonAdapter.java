package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.google.gson.JsonObject;

/**
 * Rows of the generic OA list screens: each row shows the main text of one record.
 */
public class OAJsonAdapter extends BaseAbsAdapter<JsonObject> {

    public OAJsonAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oa_item_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.oa_item_text)).setText(OAItemText.of(getItem(position)));
        return convertView;
    }
}
