/*
 * Shows one name per row of a ListView of OALogIndexBean items, using the cached ViewHolder
 * pattern: a row is inflated and its TextView looked up only when no view is offered for reuse.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OALogIndexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志查看人: one name per row; setDatalist replaces the rows on a refresh and appends a page
 * otherwise.
 */
public class OaIndexPeopleAdapter extends BaseAbsAdapter<OALogIndexBean> {

    public OaIndexPeopleAdapter(Context context) {
        super(context);
    }

    public void setDatalist(List<OALogIndexBean> list, boolean isRefresh) {
        if (isRefresh) {
            // A refresh stores a copy, so later changes to the caller's list do not reach the rows
            // without a new call; a null list gives an empty screen.
            setDataSource(list == null ? new ArrayList<OALogIndexBean>() : new ArrayList<OALogIndexBean>(list));
        } else {
            addAll(list);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_log_people, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OALogIndexBean bean = getItem(position);
        // A null or empty name becomes an empty string, which also clears a reused row.
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
    }
}
