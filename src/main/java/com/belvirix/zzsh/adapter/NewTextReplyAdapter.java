/*
 * Lists CommunicationUser entries as rows that show a nickname and an avatar, reusing inflated
 * rows through a ViewHolder kept in the view's tag.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.CommunicationUser;

import io.rong.imkit.widget.AsyncImageView;

public class NewTextReplyAdapter extends BaseAbsAdapter<CommunicationUser> {
    private ImageLoader mImageLoader;

    public NewTextReplyAdapter(Context context) {
        super(context);
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        CommunicationUser item = getItem(position);
        // A convertView without a tag is inflated fresh as well, so the cast below is only ever
        // applied to a tag this adapter set.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.de_item_reply, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mUserName = (TextView) convertView.findViewById(R.id.text1);
            viewHolder.mImageView = (AsyncImageView) convertView.findViewById(R.id.reply1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            viewHolder.mUserName.setText(item.getNickname());
            // The default head goes in first so a reused row doesn't show the previous user's
            // image until DisplayImage finishes.
            viewHolder.mImageView.setImageResource(R.drawable.com_default_head_ic);
            mImageLoader.DisplayImage(item.getAvatar(), viewHolder.mImageView, null, false, true);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mUserName;
        AsyncImageView mImageView;
    }
}
