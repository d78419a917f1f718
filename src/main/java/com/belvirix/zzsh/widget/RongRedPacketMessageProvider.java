/*
 * Renders red-packet messages in the chat list and handles taps on them. newView inflates the
 * bubble and stores a ViewHolder in the view's tag. bindView reads that holder back and picks the
 * bubble side and label by message direction. Tapping a sent packet opens the sender detail screen
 * at once. Tapping a received packet first requests the packet's state through
 * RequestRedPacketBiz, then opens one of two detail screens depending on the reply. mContext is
 * captured in newView, so onItemClick relies on a view having been created first.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.RongMySendRedDetailActivity;
import com.belvirix.zzsh.activity.RongOtherSendRedDetailActivity;
import com.belvirix.zzsh.bean.RedPacket;
import com.belvirix.zzsh.biz.RequestRedPacketBiz;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 红包消息展示
 *
 */
@ProviderTag(messageContent = RongRedPacketMessage.class, showProgress = true,showPortrait = true,centerInHorizontal = false)
public class RongRedPacketMessageProvider extends IContainerItemProvider.MessageProvider<RongRedPacketMessage> {

    /**
     * Overwritten on each newView call; the latest context starts activities and shows toasts.
     */
    private Context mContext;
    private RequestRedPacketBiz mRedPacketBiz;

 
    /**
     * Caches the three child views so bindView avoids repeated findViewById lookups.
     */
    class ViewHolder {
        View view;
        TextView message;
        TextView content;
    }


    @Override
    public void bindView(View v, int position, RongRedPacketMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // Own messages get the right-hand bubble labelled "view red packet"; others get the left
        // bubble labelled "claim red packet".
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.view.setBackgroundResource(R.drawable.de_ic_bubble_right);
            holder.content.setText("查看红包");
        }
        else {
            holder.view.setBackgroundResource(R.drawable.de_ic_bubble_left);
            holder.content.setText("领取红包");
        }
        
        holder.message.setText(content.getDetail());
    }

    @Override
    public Spannable getContentSummary(RongRedPacketMessage data) {
        // Summary text for this message: a fixed bracketed label followed by the detail.
        return new SpannableString("["+"星河联谊会红包"+"]"+data.getDetail() );
    }

    @Override
    public void onItemClick(View view, int position, final RongRedPacketMessage content, final UIMessage message) {

    	// Sent packets need no network call; the sender id, detail and red id go straight to the
    	// detail screen.
    	if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
			Intent intent = new Intent(mContext, RongMySendRedDetailActivity.class);
			intent.putExtra("extra:user_id", message.getSenderUserId());
			intent.putExtra("extra:red_msg", content.getDetail());
			intent.putExtra("extra:red_id", content.getRedid());
			mContext.startActivity(intent);
        }
        else {
        	// Each tap on a received packet creates a new request object and replaces the field;
        	// the listener holds content and message until the reply arrives.
        	mRedPacketBiz = new RequestRedPacketBiz(new RequestRedPacketBiz.OnAcceptListener() {
    			@Override
    			public void onAcceptSuccess(RedPacket redPacket) {

    				// Status "0" or "2" opens RongMySendRedDetailActivity with name and head
    				// extras; any other status opens RongOtherSendRedDetailActivity.
    				if(redPacket.status.equals("0") || redPacket.status.equals("2")){
    					Intent intent = new Intent(mContext, RongMySendRedDetailActivity.class);
    					intent.putExtra("extra:red_msg", content.getDetail());
    					intent.putExtra("extra:user_id", message.getSenderUserId());
    		            intent.putExtra("extra:red_name", redPacket.name);
    		            intent.putExtra("extra:red_head", content.getHead());
    					intent.putExtra("extra:red_id", content.getRedid());
    					mContext.startActivity(intent);
    				}else{
    					Intent intent = new Intent(mContext, RongOtherSendRedDetailActivity.class);
    					// Passes the whole message as a Parcelable extra, relying on
    					// RongRedPacketMessage's writeToParcel and CREATOR.
    					intent.putExtra("extra:red_content_item", content);
    					intent.putExtra("extra:red_name", redPacket.name);
    					intent.putExtra("extra:user_id", message.getSenderUserId());
    					mContext.startActivity(intent);
    				}
    			}

    			@Override
    			public void onAcceptFail(String msg, int code) {
    				// Failures show the message from the request as a toast and open no screen.
    				ToastUtil.show(mContext, msg);
    			}
    		});

    		// The request is keyed by the red id and also sends the detail text.
    		mRedPacketBiz.request(content.getRedid(), content.getDetail()) ;
        }
    }
    @Override
    public View newView(Context context, ViewGroup group) {
    	mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.de_customize_message_red_packet, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.title_tv);
        holder.view = view.findViewById(R.id.rc_img);
        holder.content = (TextView) view.findViewById(R.id.content_tv);
        view.setTag(holder);
        return view;
    }
    @Override
    public void onItemLongClick(View view, int position, RongRedPacketMessage content, UIMessage message) {
    }
}
