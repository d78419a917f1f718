/*
 * Renders video chat messages as a thumbnail bubble, shows them as "[小视频]" in conversation
 * summaries, and opens a player on tap. newView inflates the layout and stores a ViewHolder tag,
 * which bindView reads back. The context kept from newView is the one onItemClick uses to start
 * the player.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.RongVedioPlayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RongVideoMessage.class, showPortrait = true, showProgress = true, centerInHorizontal = false)
public class RongVideoMessageProvider extends IContainerItemProvider.MessageProvider<RongVideoMessage> {

    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.de_customize_message_video, null);
        ViewHolder holder = new ViewHolder();
        // video_layout carries the background that depends on message direction, and video_iv
        // shows the thumbnail.
        holder.videoView = view.findViewById(R.id.video_layout);
        holder.img = (ImageView) view.findViewById(R.id.video_iv);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, RongVideoMessage videoMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.videoView.setBackgroundResource(R.drawable.rong_video_item_right_bg);
        } else {
            holder.videoView.setBackgroundResource(R.drawable.rong_video_item_left_bg);
        }

        // Uses the image loader's default display options, unlike the share card, which supplies
        // its own placeholders.
        ImageLoader.getInstance().displayImage(videoMessage.getThumb(), holder.img);
    }

    @Override
    public Spannable getContentSummary(RongVideoMessage videoMessage) {
        return new SpannableString("[小视频]");
    }

    @Override
    public void onItemClick(View view, int i, RongVideoMessage videoMessage, UIMessage uiMessage) {
        // The player receives the video URL under "path" and the thumbnail URL under
        // "extra:thumbnail".
        Intent mIntent = new Intent(mContext, RongVedioPlayActivity.class);
        mIntent.putExtra("path", videoMessage.getVedioUrl());
        mIntent.putExtra("extra:thumbnail", videoMessage.getThumb());
        mContext.startActivity(mIntent);
    }

    @Override
    public void onItemLongClick(View view, int i, RongVideoMessage videoMessage, UIMessage uiMessage) {

    }

    class ViewHolder {
        ImageView img;
        View videoView;
    }

}
