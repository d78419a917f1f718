/*
 * Fills a ListView with the names of the member's job classes from MyjobclassBean items, one
 * TextView per row. The row is inflated and its view cached in a ViewHolder tag only for a new
 * row; the name is set on every call.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;

/**
 * 我的职位权限: one row per job the member holds.
 */
public class PermissionSelfJobAdapter extends BaseAbsAdapter<OAPermissionJobListBean.MyjobclassBean> {

    public PermissionSelfJobAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_self_job, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAPermissionJobListBean.MyjobclassBean bean = getItem(position);
        // A null or empty name shows as an empty label, so a recycled row never keeps the previous
        // job's name.
        holder.name.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
    }
}
