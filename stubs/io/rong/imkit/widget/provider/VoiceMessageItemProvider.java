/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * The kit's own row for voice clips: their length in a bubble.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

@ProviderTag(messageContent = VoiceMessage.class)
public class VoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = RongUtils.dip2px(context, 10);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.BLACK);
        return text;
    }

    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        TextView text = (TextView) v;
        text.setText("[语音] " + content.getDuration() + "\"");
        text.setBackground(TextMessageItemProvider.bubble(v.getContext(),
                message.getMessageDirection() == Message.MessageDirection.SEND));
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        return new SpannableString("[语音]");
    }

    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, VoiceMessage content, UIMessage message) {
    }
}
