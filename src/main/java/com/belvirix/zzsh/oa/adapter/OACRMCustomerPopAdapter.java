/*
 * Shows each string of the data source as one text row in the pop-up list layout, reusing rows
 * through a view holder stored in the row's tag.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;

import java.util.ArrayList;
import java.util.List;

public class OACRMCustomerPopAdapter extends BaseAbsAdapter<String> {
    private List<Integer> mIcons = new ArrayList<>();

    public OACRMCustomerPopAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crm_pop, null);
            viewHolder.itemTv = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the whole list from getDataSource and indexes it directly, so position must be
        // within that list's bounds.
        List<String> list = getDataSource();
        viewHolder.itemTv.setText(list.get(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView itemTv;
    }
}
