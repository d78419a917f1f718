/*
 * Shows archive log entries in rows that reuse the comment item layout, putting member name, time
 * and content into its name, time and content views. Rows are recycled through a ViewHolder tag,
 * and each missing field shows as an empty string.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAArchiveLogListBean;

/**
 * 档案记录: who, when, and what was done to the archive.
 */
public class OAArchiveRecordAdapter extends BaseAbsAdapter<OAArchiveLogListBean> {

    public OAArchiveRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use inflates the row and caches its three text views in the tag; later binds
        // reuse them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_comment, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAArchiveLogListBean bean = getItem(position);
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        holder.time.setText(TextUtils.isEmpty(bean.time) ? "" : bean.time);
        holder.content.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView time;
        private TextView content;
    }
}
