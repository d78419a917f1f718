/*
 * Fills the rows of a ListView of tasks from OATaskListBean items held by the base adapter.
 * getView inflates a row only when no recycled view is offered, caches its five views in a
 * ViewHolder kept as the view's tag, then sets every field on each call, because a recycled row
 * still shows the previous task. The status code picks both the text and its colour, and is_new
 * toggles the marker.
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
import com.belvirix.zzsh.oa.bean.OATaskListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 任务列表: title, publisher, time range, status and the new marker.
 */
public class OATaskListAdapter extends BaseAbsAdapter<OATaskListBean> {

    public OATaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free to reuse, so one is inflated and its views
        // looked up once; otherwise the tag set here returns the same holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_task_row, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.publisher = (TextView) convertView.findViewById(R.id.item_publisher);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.latest = (ImageView) convertView.findViewById(R.id.item_latest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OATaskListBean item = getItem(position);
        holder.title.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
        // The 发布人 prefix is always shown, so an empty name leaves just the prefix.
        holder.publisher.setText("发布人：" + (TextUtils.isEmpty(item.member_name) ? "" : item.member_name));
        holder.time.setText(OATimeUtils.getTime(item.start_time, "yyyy-MM-dd HH:mm")
                + " ~ " + OATimeUtils.getTime(item.end_time, "yyyy-MM-dd HH:mm"));
        // Same status texts as OATaskListNewAdapter; an unknown status counts as "2".
        if ("1".equals(item.status)) {
            holder.status.setText("任务进行中");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.oa_gray_txt));
        } else if ("3".equals(item.status)) {
            holder.status.setText("任务已审核通过");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
        } else if ("6".equals(item.status)) {
            holder.status.setText("任务未审核通过");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
        } else {
            holder.status.setText("任务已结束，待审核");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        }
        // Only is_new 1 shows the marker; every other value hides it, and setting GONE explicitly
        // clears a marker left on a recycled row.
        holder.latest.setVisibility(item.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView publisher;
        private TextView time;
        private TextView status;
        private ImageView latest;
    }
}
