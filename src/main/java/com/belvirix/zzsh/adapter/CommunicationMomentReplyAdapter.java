/*
 * Adapter for the comments under one moment. Each row builds a spannable line with the commenter's
 * name, then an optional " 回复 " and the addressee's name, then ": " and the message; names are
 * coloured with app_main_tab_selected. A row click compares the reply's member_id with the
 * logged-in user's and hands the reply to the listener, either to delete it or to answer it
 * together with the moment given to the constructor.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Moments;
import com.belvirix.zzsh.bean.Replay;
import com.belvirix.zzsh.db.DaoSharedPreferences;

/**
 * 朋友圈评论: "昵称: 内容" or "昵称 回复 昵称: 内容". A tap on one's own reply asks to delete it,
 * a tap on another's reply answers it.
 */
public class CommunicationMomentReplyAdapter extends BaseAbsAdapter<Replay> {

    public interface OnShowEditTextListener {
        void onShow(Moments moments, Replay replay);

        void onDeleReply(Replay replay);

        void onDeleMoment(String mid);

        void onDismiss();
    }

    /**
     * May be null, in which case row clicks are ignored.
     */
    private final OnShowEditTextListener mListener;
    private final Moments mMoments;

    public CommunicationMomentReplyAdapter(Context context, OnShowEditTextListener listener, Moments moments) {
        super(context);
        mListener = listener;
        mMoments = moments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_communication_moment_reply, parent, false);
        }
        final Replay item = getItem(position);
        TextView contentTv = (TextView) convertView.findViewById(R.id.moment_reply_content_tv);
        int nameColor = mContext.getResources().getColor(R.color.app_main_tab_selected);
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, item.nickname, nameColor);
        // A null or empty to_nickname marks a direct comment, giving "A: hi"; otherwise the line
        // reads "A 回复 B: hi".
        if (!TextUtils.isEmpty(item.to_nickname)) {
            text.append(" 回复 ");
            appendName(text, item.to_nickname, nameColor);
        }
        text.append(": ").append(item.msg == null ? "" : item.msg);
        contentTv.setText(text);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                // Without stored user info the id is null and never matches, so every row then
                // opens a reply.
                String me = DaoSharedPreferences.getInstance().getUserInfo() == null ? null
                        : DaoSharedPreferences.getInstance().getUserInfo().member_id;
                if (item.member_id != null && item.member_id.equals(me)) {
                    mListener.onDeleReply(item);
                } else {
                    mListener.onShow(mMoments, item);
                }
            }
        });
        return convertView;
    }

    /**
     * The span covers only the text just appended: with "A 回复 " (length 5) already present and the
     * name "B", it runs from 5 to 6. A null name adds no text.
     */
    private static void appendName(SpannableStringBuilder text, String name, int color) {
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
