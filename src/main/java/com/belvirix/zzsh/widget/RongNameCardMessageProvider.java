/*
 * Renders name-card messages in the chat list. newView inflates a card layout and caches its views
 * in a ViewHolder, bindView fills them from the message, and onItemClick opens the member's page.
 * The card background depends on whether the message was sent or received, and the avatar loads
 * with rounded corners over a default head image. Clicks use the context from the latest newView,
 * so newView must have run before a click.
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
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.utils.IntentConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 名片消息：名字、头像和名片所带的内容，点击打开该成员的主页。
 */
@ProviderTag(messageContent = RongNameCardMessage.class, showPortrait=true, showProgress=true, centerInHorizontal=false)
public class RongNameCardMessageProvider extends IContainerItemProvider.MessageProvider<RongNameCardMessage> {

    /**
     * Set by each newView; onItemClick starts its activity from it.
     */
    private Context mContext;

    /**
     * Rebuilt on every newView with the same settings and used by all later bindView calls. It
     * shows the default head while loading, on failure and for an empty address, and rounds
     * corners by 10 px.
     */
    private DisplayImageOptions mDisplayImageOptions;

    @Override
    public View newView(Context mContext, ViewGroup group) {
        this.mContext = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.de_customize_message_share, null);
        ViewHolder holder = new ViewHolder();
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.titleTv = (TextView) view.findViewById(R.id.des_tv);
        holder.headIv = (ImageView) view.findViewById(R.id.head_iv);
        // The container whose background changes with the message direction.
        holder.view = view.findViewById(R.id.rc_layout);
        view.setTag(holder);

        //图片选项配置
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.com_default_head_ic)
                .showImageOnFail(R.drawable.com_default_head_ic)
                .showImageForEmptyUri(R.drawable.com_default_head_ic)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        return view;
    }

    @Override
    public void bindView(View view, int i, RongNameCardMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Sent messages use the right-side card; every other direction uses the left-side one.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.view.setBackgroundResource(R.drawable.rong_name_card_right_bg);
        } else {
            holder.view.setBackgroundResource(R.drawable.rong_name_card_left_bg);
        }
        holder.nameTv.setText(message.getShareTitle());
        // Shows the share content followed by "个人名片".
        holder.titleTv.setText(message.getShareContent() + "个人名片");

        // The load goes through the shared ImageLoader, so the default head appears until the
        // avatar arrives.
        ImageLoader.getInstance().displayImage(message.getImgUrl(), holder.headIv, mDisplayImageOptions);
    }

    @Override
    public Spannable getContentSummary(RongNameCardMessage data) {
        // Builds the conversation list preview, e.g. a title "abc" gives "[名片] abc".
        return new SpannableString("[名片] " + data.getShareTitle());
    }

    @Override
    public void onItemClick(View view, int i, RongNameCardMessage message, UIMessage uiMessage) {
        Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
        // The card's id is passed as the member id the page opens with.
        intent.putExtra(IntentConfig.MEMBER_ID, message.getId());
        mContext.startActivity(intent);
    }

    /**
     * Long presses do nothing here.
     */
    @Override
    public void onItemLongClick(View view, int i, RongNameCardMessage message, UIMessage uiMessage) {

    }

    /**
     * Stored as the view's tag, so bindView reads the cached views instead of looking them up
     * again.
     */
    class ViewHolder {
        ImageView headIv;
        TextView nameTv, titleTv;
        View view;
    }
}
