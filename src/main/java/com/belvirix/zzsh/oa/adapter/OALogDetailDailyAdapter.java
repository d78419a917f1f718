/*
 * Binds one row per log with a title, its time to the minute, its content and its comments. The
 * row's 评论 button sends the log's id to the OnReplyListener. The row reuses the comment layout and
 * switches on its reply and comments views. The listener is fixed at construction and is called on
 * every tap of the reply button.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.bean.OALogDetailListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 某成员的日志: each log's title (or 日志/周志/月志 by type), time and content; its comments below; 评论 opens the reply bar for that log.
 */
public class OALogDetailDailyAdapter extends BaseAbsAdapter<OALogDetailListBean> {

    private final OnReplyListener mReplyListener;

    public OALogDetailDailyAdapter(Context context, OnReplyListener replyListener) {
        super(context);
        mReplyListener = replyListener;
    }

    public interface OnReplyListener {
        void onShowReply(String reportId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_comment, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_content);
            holder.reply = (TextView) convertView.findViewById(R.id.item_reply);
            // Set once at inflation; no bind hides the reply view again, so a recycled view keeps
            // it visible.
            holder.reply.setVisibility(View.VISIBLE);
            holder.comments = (TextView) convertView.findViewById(R.id.item_comments);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OALogDetailListBean bean = getItem(position);
        String title = bean.title;
        if (TextUtils.isEmpty(title)) {
            // The fallback goes by type: 2 gives 周志, 3 gives 月志, and any other value gives 日志.
            title = bean.type == 2 ? "周志" : bean.type == 3 ? "月志" : "日志";
        }
        holder.title.setText(title);
        holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
        holder.content.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        StringBuilder comments = new StringBuilder();
        if (bean.comment_list != null) {
            for (OACommentListBean c : bean.comment_list) {
                // Each comment becomes "name：content", joined by line breaks, so comments from A
                // and B read "A：hi" above "B：ok". No separator goes before the first one.
                comments.append(comments.length() > 0 ? "\n" : "").append(c.member_name).append("：").append(c.content);
            }
        }
        holder.comments.setText(comments);
        // A log with no comments, or a null list, hides the comments view instead of leaving an
        // empty gap.
        holder.comments.setVisibility(comments.length() > 0 ? View.VISIBLE : View.GONE);
        // Captured as a string here so the click handler sends this bind's log id even after the
        // view is reused.
        final String reportId = String.valueOf(bean.id);
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReplyListener.onShowReply(reportId);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView time;
        private TextView content;
        private TextView reply;
        private TextView comments;
    }
}
