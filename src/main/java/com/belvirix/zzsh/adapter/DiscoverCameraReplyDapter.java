/*
 * Binds CameraReplyListInfo.ReplyBean replies to camera_reply_list_item rows, showing an avatar
 * through Glide, a colored name label, the message and a formatted time. When a reply targets
 * another user, the label reads the nickname, then 回复, then the target's nickname. The names are
 * shown in blue and the joining word in dark gray.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.CameraReplyListInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.util.OATimeUtils;

public class DiscoverCameraReplyDapter extends BaseAbsAdapter<CameraReplyListInfo.ReplyBean> {

    public DiscoverCameraReplyDapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CameraReplyListInfo.ReplyBean item = null;

        ViewHolder holder = null;

        // Views are looked up once for each inflated row and cached in the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.camera_reply_list_item, null);
            holder.replyuser = (TextView) convertView.findViewById(R.id.reply_name_tv);
            holder.time = (TextView) convertView.findViewById(R.id.reply_time_tv);
            holder.content = (TextView) convertView.findViewById(R.id.reply_content_tv);
            holder.headiv = (ImageView) convertView.findViewById(R.id.reply_user_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        item = getItem(position);

        // A null item leaves the row's views as they were, so a recycled row keeps the previous
        // reply's content.
        if (item != null) {

            Glide.with(mContext).load(item.getAvatar()).into(holder.headiv);

            // Both branches of the auth check build the label the same way, so a change to one
            // branch should be weighed against the other.
            if (DaoSharedPreferences.getInstance().getAuth() == 1) {

                String nickname = item.getNickname();

                String reply_nickname = item.getReply_nickname();

                if (!TextUtils.isEmpty(reply_nickname)) {

                    // Span ranges for nickname "Amy" and target "Bob": the text "Amy回复Bob" has
                    // length 8, so 0 to 3 is blue, 3 to 5 covers the two-character 回复 in #333333,
                    // and 5 to 8 is blue.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(nickname + "回复" + reply_nickname);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), nickname.length(), nickname.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), nickname.length() + 2, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.replyuser.setText(stringBuilder);
                } else {
                    // Without a target, the plain nickname is shown in the TextView's own color,
                    // because no spans are applied.
                    holder.replyuser.setText(nickname);
                }

            } else {

                String nickname = item.getNickname();

                String reply_nickname = item.getReply_nickname();

                if (!TextUtils.isEmpty(reply_nickname)) {

                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(nickname + "回复" + reply_nickname);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), nickname.length(), nickname.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5cb5f2")), nickname.length() + 2, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.replyuser.setText(stringBuilder);
                } else {
                    holder.replyuser.setText(nickname);
                }

            }

            holder.content.setText(item.getMsg());

            // OATimeUtils.getTime renders the time with the pattern yyyy-MM-dd HH:mm.
            holder.time.setText(OATimeUtils.getTime(item.getTime(),"yyyy-MM-dd HH:mm"));

        }

        return convertView;
    }

    /**
     * Holder cached as the row's tag, holding the four views that are bound on each call.
     */
    private class ViewHolder {

        private TextView replyuser;

        private TextView time;

        private TextView content;

        private ImageView headiv;
    }

}
