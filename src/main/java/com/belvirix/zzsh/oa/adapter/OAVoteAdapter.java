/*
 * Fills the rows of a ListView of votes from OAVoteListBean items. As in the other list adapters,
 * getView inflates a row and caches its six views in a ViewHolder tag only when no view is offered
 * for reuse, and rebinds every field on each call. The status label comes from statusText, which
 * reads the check, vote and status codes in a fixed order of precedence.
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
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 投票列表: launcher's avatar and name, subject, time range, status and the new marker.
 */
public class OAVoteAdapter extends BaseAbsAdapter<OAVoteListBean> {

    public OAVoteAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_vote_row, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.subject = (TextView) convertView.findViewById(R.id.item_subject);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.latest = (ImageView) convertView.findViewById(R.id.item_latest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAVoteListBean bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);
        holder.subject.setText(TextUtils.isEmpty(bean.subject) ? "" : bean.subject);
        // An empty name leaves the label empty; otherwise the name gets the 的投票 suffix.
        holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name + "的投票");
        // Votes use a shorter month/day pattern and a hyphen, unlike the task lists.
        holder.time.setText(OATimeUtils.getTime(bean.time_start, "MM/dd HH:mm")
                + " - " + OATimeUtils.getTime(bean.time_end, "MM/dd HH:mm"));
        holder.status.setText(statusText(bean));
        holder.latest.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * check: 0 未审核, 2 审核拒绝; then vote 1 = 已投; status: 0 未开始, 1 进行中, 2 已结束.
     */
    private static String statusText(OAVoteListBean bean) {
        // The first match wins, so review state outranks the user's own vote and both outrank the
        // time status: check 1, vote 1, status 0 gives 您已投, while check 0 gives 未审核 whatever the
        // rest. Any status other than 0 or 1, including null, ends in 已结束.
        if ("0".equals(bean.check)) return "未审核";
        if ("2".equals(bean.check)) return "审核拒绝";
        if ("1".equals(bean.vote)) return "您已投";
        if ("0".equals(bean.status)) return "未开始";
        if ("1".equals(bean.status)) return "进行中";
        return "已结束";
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView subject;
        private TextView name;
        private TextView time;
        private TextView status;
        private ImageView latest;
    }
}
