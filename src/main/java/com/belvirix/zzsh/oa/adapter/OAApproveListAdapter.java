/*
 * Binds approval list rows using the same row layout as ApproveListAdapter, but without its action
 * button. Each bind fills in the avatar, the "who的title" text and the time, and labels the status
 * through ApproveListAdapter.setStatus so both lists share texts and colors. setTime switches the
 * time line on or off and redraws every row.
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
import com.belvirix.zzsh.oa.bean.OAApproveListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 待审批/已审批列表: avatar, "who的title", status, and the time when setTime(true).
 */
public class OAApproveListAdapter extends BaseAbsAdapter<OAApproveListBean> {

    /**
     * Off by default, so the time line stays hidden until setTime(true).
     */
    private boolean mTime;

    public OAApproveListAdapter(Context context) {
        super(context);
    }

    public void setTime(boolean showTime) {
        this.mTime = showTime;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_row, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            // Hiding the action only at inflate time is enough, because this adapter never shows
            // it and recycled rows keep it hidden.
            convertView.findViewById(R.id.item_action).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAApproveListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.title.setText((TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name + "的") + (TextUtils.isEmpty(bean.title) ? "" : bean.title));
        // Set on every bind because setTime redraws the rows through notifyDataSetChanged, and
        // recycled rows must follow the current flag.
        holder.time.setVisibility(mTime ? View.VISIBLE : View.GONE);
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        ApproveListAdapter.setStatus(holder.status, bean.status);
        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView title;
        private TextView time;
        private TextView status;
    }
}
