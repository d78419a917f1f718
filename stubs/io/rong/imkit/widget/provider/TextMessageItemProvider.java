/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * The kit's own row for text messages: the text in a bubble.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    static GradientDrawable bubble(Context context, boolean send) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(RongUtils.dip2px(context, 6));
        drawable.setColor(send ? 0xFFA0E75A : Color.WHITE);
        return drawable;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = RongUtils.dip2px(context, 10);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.BLACK);
        text.setTextSize(16);
        text.setMaxWidth(RongUtils.dip2px(context, 240));
        return text;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        TextView text = (TextView) v;
        text.setText(content.getContent());
        text.setBackground(bubble(v.getContext(), message.getMessageDirection() == Message.MessageDirection.SEND));
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
