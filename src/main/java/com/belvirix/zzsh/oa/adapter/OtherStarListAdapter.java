/*
 * Fills a ListView of signs from HomeConstellationBean items: each row shows the name, the date
 * range and a marker for the chosen sign. Views are inflated once per row and kept in a ViewHolder
 * tag, and all three are set on every call.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.HomeConstellationBean;

/**
 * 星座列表: name and date range; the sign the user chose (is_select 1) is marked.
 */
public class OtherStarListAdapter extends BaseAbsAdapter<HomeConstellationBean> {

    public OtherStarListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_star, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.date = (TextView) convertView.findViewById(R.id.item_date);
            holder.select = (TextView) convertView.findViewById(R.id.item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeConstellationBean bean = getItem(position);
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        holder.date.setText(TextUtils.isEmpty(bean.date) ? "" : bean.date);
        // Only is_select 1 shows the marker; any other value hides it, which also clears it from a
        // recycled row, so only rows flagged 1 are marked.
        holder.select.setVisibility(bean.is_select == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView date;
        private TextView select;
    }
}
