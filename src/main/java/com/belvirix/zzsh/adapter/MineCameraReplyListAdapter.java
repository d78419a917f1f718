/*
 * Binds reply rows with the avatar, a name line, the message and the time formatted as "yyyy-MM-dd
 * HH:mm". The name line uses the name/reply_name fields only when the stored auth value is 1 and
 * fromtype is 1, 2 or 6. Every other case uses the nickname fields. When the reply has a target,
 * the line reads "A回复B" with A and B blue and 回复 dark grey. A row click goes to onDeleteReply when
 * the reply belongs to the logged-in member, and to onItemClick otherwise.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.app.library.widget.recyclerview.EasyRVAdapter;
import com.app.library.widget.recyclerview.EasyRVHolder;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.CameraReplyListInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.util.OATimeUtils;

import java.util.List;

public class MineCameraReplyListAdapter extends EasyRVAdapter<CameraReplyListInfo.ReplyBean> {
    /**
     * Set once at construction. Only 1, 2 and 6 select the real-name fields, and only when auth is
     * 1.
     */
    private int fromtype;
    /**
     * Stays null until setOnItemClickListener is called; rows bound before that get no click
     * handler.
     */
    private ItemClickListener ItemClickListener;

    public MineCameraReplyListAdapter(Context context, int type, List<CameraReplyListInfo.ReplyBean> data, int... layoutId) {
        super(context, data, layoutId);
        fromtype = type;
    }

    /**
     * With clearOldData true the list is replaced, for example on a fresh load. With false the new
     * items are appended, as when paging. Either way, every row is redrawn.
     */
    public void setData(List<CameraReplyListInfo.ReplyBean> replyBeans, boolean clearOldData) {
        if (clearOldData) {
            clear();
            addAll(replyBeans);
        } else {
            addAll(replyBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder easyRVHolder, int i, CameraReplyListInfo.ReplyBean replyBean) {
        if (replyBean != null) {
            easyRVHolder.setImageUrl(R.id.reply_user_icon, replyBean.getAvatar());

            // Read from shared preferences on each bind, so a change takes effect on the next
            // rebind.
            if (DaoSharedPreferences.getInstance().getAuth() == 1) {
                if (fromtype == 1 || fromtype == 2 || fromtype == 6) {
                    String name = replyBean.getName();
                    String reply_name = replyBean.getReply_name();
                    if (!TextUtils.isEmpty(reply_name)) {
                        // For example, name "Ann" (3 chars) and reply_name "Bo" give "Ann回复Bo" (7
                        // chars). Spans 0–3 are blue, 3–5 dark grey (the +2 is the length of 回复),
                        // and 5–7 blue. name must be non-null here because its length is taken.
                        SpannableStringBuilder builder = new SpannableStringBuilder(name + "回复" + reply_name);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                        ForegroundColorSpan replyBlueSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end join that
                        // span.
                        builder.setSpan(blueSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(blackSpan, name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(replyBlueSpan, name.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        easyRVHolder.setText(R.id.reply_name_tv, builder);
                    } else {
                        easyRVHolder.setText(R.id.reply_name_tv, name);
                    }
                } else {
                    // With auth 1 and any other fromtype, the nickname fields are used instead of
                    // the name fields.
                    String name = replyBean.getNickname();
                    String reply_name = replyBean.getReply_nickname();
                    if (!TextUtils.isEmpty(reply_name)) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(name + "回复" + reply_name);
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                        ForegroundColorSpan replyBlueSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                        builder.setSpan(blueSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(blackSpan, name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        builder.setSpan(replyBlueSpan, name.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        easyRVHolder.setText(R.id.reply_name_tv, builder);
                    } else {
                        easyRVHolder.setText(R.id.reply_name_tv, name);
                    }
                }
            } else {
                // When auth is not 1, the nickname fields are used whatever fromtype is.
                String name = replyBean.getNickname();
                String reply_name = replyBean.getReply_nickname();
                if (!TextUtils.isEmpty(reply_name)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(name + "回复" + reply_name);
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                    ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                    ForegroundColorSpan replyBlueSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                    builder.setSpan(blueSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(blackSpan, name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(replyBlueSpan, name.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    easyRVHolder.setText(R.id.reply_name_tv, builder);
                } else {
                    easyRVHolder.setText(R.id.reply_name_tv, name);
                }
            }
            easyRVHolder.setText(R.id.reply_content_tv, replyBean.getMsg());
            easyRVHolder.setText(R.id.reply_time_tv, OATimeUtils.getTime(replyBean.getTime(), "yyyy-MM-dd HH:mm"));
            // The handler is attached only if a listener existed at bind time.
            if (ItemClickListener != null) {
                easyRVHolder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares the reply's member id with the logged-in user's; getMember_id
                        // must not return null. The position i passed to onItemClick is the one
                        // captured when the row was bound.
                        if (replyBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                            ItemClickListener.onDeleteReply(replyBean);
                        } else {
                            ItemClickListener.onItemClick(i, replyBean);
                        }
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.ItemClickListener = itemClickListener;
    }

    /**
     * Implemented by the host screen, which decides what a tap on another member's reply and a tap
     * on one's own reply do.
     */
    public interface ItemClickListener {
        void onItemClick(int pos, CameraReplyListInfo.ReplyBean replyBean);

        void onDeleteReply(CameraReplyListInfo.ReplyBean replyBean);
    }

}
