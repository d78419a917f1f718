/*
 * Binds received reports: the sender's avatar, the sender's name followed by 的联络, the title, the
 * date and a marker shown when is_new is 1. The time shows only to the day, while the meeting and
 * comment lists show it to the minute. Every view is set on each bind, so recycled rows carry
 * nothing over.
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
import com.belvirix.zzsh.oa.bean.OAReportListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 接收的工作联络: sender's avatar and name, title, date and the new marker.
 */
public class OAReciveReportAdapter extends BaseAbsAdapter<OAReportListBean.Data> {

    public OAReciveReportAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_report_row, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.latest = (ImageView) convertView.findViewById(R.id.item_latest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAReportListBean.Data bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        // An empty sender name blanks the line; a name X reads X的联络.
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name + "的联络");
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        // The day-only pattern shows year, month and day with no hours or minutes.
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
        // Only is_new equal to 1 shows the marker. Other values hide it, and because the
        // visibility is reset on each bind, a recycled row loses a stale marker.
        holder.latest.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView title;
        private TextView time;
        private ImageView latest;
    }
}
