/*
 * Binds the comments of a finance report detail: avatar, author, text, time and an optional
 * reply-to name. Tapping the avatar opens the author's personal page, and tapping or long-pressing
 * a row goes to the onLongListener set through setmLongListener. While setempty(true) is in force,
 * every position instead returns a newly inflated placeholder row holding one space.
 * setshowtimeformat decides whether the server-formatted time is preferred.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.oa.bean.FinaceReportDetailBean;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.IntentConfig;

public class OAFinanceCommentAdapter extends BaseAbsAdapter<FinaceReportDetailBean.CommentListBean> {
    /**
     * May stay null. Both row listeners check it before calling.
     */
    private onLongListener mLongListener;
    private boolean isshowtimeformat = false;//是否显示时间格式
    /**
     * Read on each getView call, so switching it changes rows bound after the switch.
     */
    private boolean isempty = false;

    public OAFinanceCommentAdapter(Context context) {
        super(context);
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView desc;
        private TextView time;
        private TextView replytips, replyname;
    }

    public interface onLongListener {
        void onCommentLongClick(FinaceReportDetailBean.CommentListBean bean);

        void onCommentClick(FinaceReportDetailBean.CommentListBean bean);

    }

    /**
     * Receives both the tap and the long-press callbacks for rows.
     */
    public void setmLongListener(onLongListener mLongListener) {
        this.mLongListener = mLongListener;
    }

    public void setshowtimeformat(boolean type) {
        isshowtimeformat = type;
    }

    public void setempty(boolean isempty) {
        this.isempty = isempty;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mview;
        if (!isempty) {
            ViewHolder viewHolder;
            // A recycled view is reused only if its tag is this ViewHolder. A placeholder view
            // from the empty mode is never tagged by this code, so it is replaced by a fresh
            // inflate.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.oa_comment_item, null);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
                viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
                viewHolder.desc = (TextView) convertView.findViewById(R.id.item_desc);
                viewHolder.time = (TextView) convertView.findViewById(R.id.item_time);
                viewHolder.replytips = (TextView) convertView.findViewById(R.id.reply_tv);
                viewHolder.replyname = (TextView) convertView.findViewById(R.id.replyed_name_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FinaceReportDetailBean.CommentListBean bean = getItem(position);
            OAImageLoader.displayImage(bean.getAvatar(), viewHolder.avatar);

            viewHolder.name.setText(TextUtils.isEmpty(bean.getMember_name()) ? "" : bean.getMember_name());

            viewHolder.desc.setText(TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent());

            // time_format wins only when enabled through setshowtimeformat(true) and non-empty.
            // Otherwise the raw time is formatted with "yyyy-MM-dd".
            if (isshowtimeformat && !TextUtils.isEmpty(bean.getTime_format())) {
                viewHolder.time.setText(bean.getTime_format());
            } else {
                viewHolder.time.setText(OATimeUtils.getTime(bean.getTime(), "yyyy-MM-dd"));
            }

            // The reply label and reply name show together only when a reply target name exists.
            // Both are hidden otherwise, which resets recycled rows.
            if (!TextUtils.isEmpty(bean.getReply_member_name())){
                viewHolder.replytips.setVisibility(View.VISIBLE);
                viewHolder.replyname.setVisibility(View.VISIBLE);
                viewHolder.replyname.setText(bean.getReply_member_name());
            }else {
                viewHolder.replytips.setVisibility(View.GONE);
                viewHolder.replyname.setVisibility(View.GONE);
            }

            // Listeners are set anew on each bind, each capturing this row's final bean, so clicks
            // on a reused view always refer to the current comment.
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                    // The author's member id is passed under IntentConfig.MEMBER_ID for the
                    // personal page to read.
                    intent.putExtra(IntentConfig.MEMBER_ID, bean.getMember_id());
                    mContext.startActivity(intent);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap is ignored.
                    if (mLongListener != null)
                        mLongListener.onCommentClick(bean);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mLongListener != null)
                        mLongListener.onCommentLongClick(bean);
                    // Returns true even without a listener, so the long press is consumed and no
                    // ordinary click follows it.
                    return true;
                }
            });
            mview = convertView;
        } else {
            // The placeholder is inflated anew on every call, without reuse, and its text is set
            // to a single space.
            mview = mInflater.inflate(R.layout.listitem_empey_textview, null);
            TextView tv = ((TextView) mview.findViewById(R.id.listitem_empty_tv));
            tv.setText(" ");
        }
        return mview;
    }

}
