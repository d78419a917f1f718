/*
 * Binds approval records into list rows that are reused through a ViewHolder kept in each row's
 * tag. Each bind builds the title from member name, title and approve type, passes the time and a
 * pattern to OATimeUtils.getTime, and labels the status with setStatus. The action view is shown
 * only for status "0", and its click passes that row's bean to the registered OnClockListener.
 * setStatus is static and package-private so OAApproveListAdapter can label statuses the same way.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.ApproveListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 审批列表: avatar, "who的title", time and status. A pending approval shows a 催办 button that
 * hands its bean to the OnClockListener.
 */
public class ApproveListAdapter extends BaseAbsAdapter<ApproveListBean> {

    /**
     * Receives clicks on the action view; while it is null, those clicks do nothing.
     */
    private OnClockListener mOnClockListener;

    public ApproveListAdapter(Context context) {
        super(context);
    }

    public interface OnClockListener {
        void onClock(ApproveListBean bean);
    }

    public void setOnClockListener(OnClockListener listener) {
        this.mOnClockListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its child views are looked up once, then stored as the tag
        // so that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_approve_row, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.action = (TextView) convertView.findViewById(R.id.item_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ApproveListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        // Empty parts drop out along with their joiner: member_name M and title T give "M的T", an
        // empty member_name gives just "T", and approve_type A then makes "M的T (A)".
        String title = (TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name + "的") + (TextUtils.isEmpty(bean.title) ? "" : bean.title);
        if (!TextUtils.isEmpty(bean.approve_type)) {
            title += " (" + bean.approve_type + ")";
        }
        holder.title.setText(title);
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        // Pending means status is exactly "0"; null or any other value hides the action.
        boolean pending = "0".equals(bean.status);
        setStatus(holder.status, bean.status);
        // Visibility is set on every bind, not only when shown, because a recycled row may still
        // carry the visible button of an earlier pending record.
        holder.action.setVisibility(pending ? View.VISIBLE : View.GONE);
        // The listener is rebuilt on each bind so it captures this row's bean, not the bean the
        // recycled view showed last.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClockListener != null) {
                    mOnClockListener.onClock(bean);
                }
            }
        });
        return convertView;
    }

    /**
     * 0 等待审批, 1 已通过, 2 已拒绝; anything else 审批完成.
     */
    static void setStatus(TextView view, String status) {
        // Comparing on the literal means a null status never throws; it falls through to the last
        // branch. Each status gets its own text and text color.
        if ("0".equals(status)) {
            view.setText("等待审批");
            view.setTextColor(Color.parseColor("#f5a82a"));
        } else if ("1".equals(status)) {
            view.setText("已通过");
            view.setTextColor(Color.parseColor("#43d7a6"));
        } else if ("2".equals(status)) {
            view.setText("已拒绝");
            view.setTextColor(Color.parseColor("#f03e52"));
        } else {
            view.setText("审批完成");
            view.setTextColor(Color.parseColor("#4cb6ff"));
        }
    }

    /**
     * Holds one row's child views and is stored as the row's tag.
     */
    private class ViewHolder {
        private ImageView avatar;
        private TextView title;
        private TextView time;
        private TextView status;
        private TextView action;
    }
}
