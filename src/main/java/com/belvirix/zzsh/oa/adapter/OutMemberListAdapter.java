/*
 * Fills a ListView of field members from OutMemberBean items: avatar, name, punch time and place.
 * A row is inflated and its four views cached in a ViewHolder tag only when no view is offered for
 * reuse, and every field is set on each call so a recycled row shows the current member.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OutMemberBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 外勤成员: avatar, name, punch time and the place.
 */
public class OutMemberListAdapter extends BaseAbsAdapter<OutMemberBean> {

    public OutMemberListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_out_member, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.address = (TextView) convertView.findViewById(R.id.item_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OutMemberBean bean = getItem(position);
        // The picture comes from avatar when it is set; an empty or null avatar falls back to
        // avator.
        OAImageLoader.displayImage(TextUtils.isEmpty(bean.avatar) ? bean.avator : bean.avatar, holder.avatar);
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        // The punch time uses the same full date-and-minute pattern as the task lists.
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        // A missing place shows as an empty label.
        holder.address.setText(TextUtils.isEmpty(bean.address) ? "" : bean.address);
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView time;
        private TextView address;
    }
}
