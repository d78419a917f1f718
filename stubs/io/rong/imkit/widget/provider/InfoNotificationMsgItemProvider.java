/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * The kit's own row for notices: a grey line in the middle.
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
import io.rong.message.InformationNotificationMessage;

@ProviderTag(messageContent = InformationNotificationMessage.class, showPortrait = false, centerInHorizontal = true)
public class InfoNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {

    static TextView notice(Context context) {
        TextView text = new TextView(context);
        int pad = RongUtils.dip2px(context, 4);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setBackgroundColor(0xFFBBBBBB);
        return text;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return notice(context);
    }

    @Override
    public void bindView(View v, int position, InformationNotificationMessage content, UIMessage message) {
        ((TextView) v).setText(content.getMessage());
    }

    @Override
    public Spannable getContentSummary(InformationNotificationMessage data) {
        return new SpannableString(data.getMessage() == null ? "" : data.getMessage());
    }

    @Override
    public void onItemClick(View view, int position, InformationNotificationMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, InformationNotificationMessage content, UIMessage message) {
    }
}
