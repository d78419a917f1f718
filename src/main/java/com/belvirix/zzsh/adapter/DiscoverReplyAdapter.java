/*
 * Shows each DiscoverReplyBean as one line of text made of the member name and the reply content,
 * passed through SmileUtils.getSmiledText.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.DiscoverReplyBean;
import com.belvirix.zzsh.oa.util.SmileUtils;

public class DiscoverReplyAdapter extends BaseAbsAdapter<DiscoverReplyBean>{

    public DiscoverReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoverReplyBean discoverDetailBean = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_discover_reply_list, null);
            // Only reply_name_tv is looked up, and it carries both the name and the reply text.
            holder.name = (TextView) convertView.findViewById(R.id.reply_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        discoverDetailBean = getItem(position);

        // The name and content are joined by a full-width colon; for example, "Li" and "hi" give
        // "Li：hi". The Spannable is set with BufferType.SPANNABLE so its spans are kept.
        Spannable text=SmileUtils.getSmiledText(mContext,discoverDetailBean.getMember_name()+"："+discoverDetailBean.getContent());

        holder.name.setText(text, TextView.BufferType.SPANNABLE);

        return convertView;
    }


    class ViewHolder{
        private TextView content;
        private TextView name;
    }
}
