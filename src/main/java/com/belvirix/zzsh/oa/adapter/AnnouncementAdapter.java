/*
 * Binds announcement rows with the view-holder pattern: title, author, a date-only timestamp and
 * an unread tag.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 公告列表: title, author, date and a mark for unread notices.
 */
public class AnnouncementAdapter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {

    public AnnouncementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The holder stored in the tag lets recycled rows skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.oa_item_announcement_row, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.author = (TextView) convertView.findViewById(R.id.item_author);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.newTag = (TextView) convertView.findViewById(R.id.item_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAAnnouncementListBean.Data bean = getItem(position);
        // An empty or null title or author shows as "" rather than the previous row's text.
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        holder.author.setText(TextUtils.isEmpty(bean.author) ? "" : bean.author);
        // Formats the time as a date only, e.g. "2024-05-01".
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
        // Only is_new equal to 1 shows the tag; any other value hides it, which also clears it on
        // recycled rows.
        holder.newTag.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView author;
        private TextView time;
        private TextView newTag;
    }
}
