/*
 * Binds meeting rows: the launcher's avatar, the title, the launcher's name with 发起的会议, the
 * meeting time to the minute, a coloured status label and the new marker. Each view's content is
 * set on every bind, so a recycled row shows nothing from its previous meeting.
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
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 会议列表: launcher's avatar, title, launcher, meeting time, status and the new marker.
 */
public class OAMeetingListAdapter extends BaseAbsAdapter<OAMeetingListBean> {

    public OAMeetingListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder caches the six view lookups on the view's tag, made once per inflated row.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_meeting_row, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.latest = (ImageView) convertView.findViewById(R.id.item_latest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAMeetingListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        // An empty name leaves the line blank instead of showing 发起的会议 alone; a name X shows
        // X发起的会议.
        holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name + "发起的会议");
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        // status: 0 未开始, 1 进行中, 2 已结束; anything else shows no status
        if ("0".equals(bean.status)) {
            holder.status.setText("未开始");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
        } else if ("1".equals(bean.status)) {
            holder.status.setText("进行中");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
        } else if ("2".equals(bean.status)) {
            holder.status.setText("已结束");
            holder.status.setTextColor(mContext.getResources().getColor(R.color.oa_gray_txt));
        } else {
            // Only the text is cleared here. The colour from an earlier bind stays, but it shows
            // nothing while the text is empty.
            holder.status.setText("");
        }
        // Only is_new equal to 1 shows the marker; 0 or any other value hides it.
        holder.latest.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView title;
        private TextView name;
        private TextView time;
        private TextView status;
        private ImageView latest;
    }
}
