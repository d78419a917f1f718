/*
 * Shows chat-style message rows in two layouts. A message whose type is 0 uses the "me" layout and
 * the logo passed to the constructor as its avatar. Any other type uses the customer layout and
 * the message's own avatar. Each inflated row keeps a Holder in its tag so recycled rows skip the
 * view lookups. Long-pressing the content opens a copy dialog with the text currently shown.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Message;
import com.belvirix.zzsh.common.CopyCommon;
import com.belvirix.zzsh.utils.TimeUtil;

public class MessageAdapter extends BaseAbsAdapter<Message> {

    /** 用户 **/
    private static final int TYPE_CUSTOMER = 0;
    /** 自己 **/
    private static final int TYPE_ME = 1;
    /** 类型数量 **/
    private static final int TYPE_MAX_COUNT = TYPE_ME + 1;

    private String mLogo;

    /**
     * 图片加载器
     */
    private ImageLoader mImageLoader;

    public MessageAdapter(Context context, String logo) {
        super(context);
        mLogo = logo;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemViewType(int position) {
        Message message = getItem(position);
        // The mapping is inverted: a message type of 0 gives TYPE_ME (1), and any other value,
        // such as 2, gives TYPE_CUSTOMER (0).
        return message.getType() == 0 ? TYPE_ME : TYPE_CUSTOMER;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Message message = getItem(position);
        int type = getItemViewType(position);
        Holder holder;
        // Because two view types are reported, a recycled view passed in here always came from the
        // same layout as this row, so its tagged Holder matches.
        if (view == null) {
            holder = new Holder();
            switch (type) {
                case TYPE_CUSTOMER:
                    view = mInflater.inflate(R.layout.message_leave_customer_item, null);
                    break;
                case TYPE_ME:
                    view = mInflater.inflate(R.layout.message_leave_me_item, null);
                    break;
            }

            // Both layouts must define these three ids; the content text view's id is content_iv.
            holder.avatarIv = (ImageView) view.findViewById(R.id.avatar_iv);
            holder.contentTv = (TextView) view.findViewById(R.id.content_iv);
            holder.dateTv = (TextView) view.findViewById(R.id.date_tv);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // 头像
        holder.avatarIv.setImageResource(R.drawable.nearby_dining_default_item_ic);
        // The default image set just above means a recycled row does not show the previous row's
        // avatar while this one loads.
        if (type != TYPE_ME) {// 对方头像
            mImageLoader.DisplayImage(message.getAvatar(), holder.avatarIv,
                    null, false, true);
        } else {// 自己头像
            mImageLoader.DisplayImage(mLogo, holder.avatarIv,
                    null, false, true);
        }

        // 留言内容
        holder.contentTv.setText(TextUtils.isEmpty(message.getContent()) ? "" : message.getContent());

        // 留言时间
        holder.dateTv.setText(TextUtils.isEmpty(message.getCreatetime()) ? "" : TimeUtil.convertTime(message.getCreatetime()));

        // A new listener is set on every bind, so it replaces the old one rather than adding to
        // it. It reads the text from the view when pressed, not from the bound message.
        holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                String str =  ((TextView)v).getText().toString();

                CopyCommon.showCopyDialog(mContext,str);

                // Returning false reports the long press as not consumed.
                return false;
            }
        });


        return view;
    }

    /**
     * 操作类
     *
     */
    private final class Holder {
        // 头像
        public ImageView avatarIv;
        // 留言内容
        public TextView contentTv;
        // 留言日期
        public TextView dateTv;
    }

}
