/*
 * Adapter for a grid of moment images: each cell inflates one ImageView and loads
 * MomentImagesBean.img with Glide, centre-cropped. A busy flag set from outside through
 * setFlagBusy makes cells skip loading and clear themselves instead. setFlagBusy does not redraw
 * anything, so cells drawn while busy stay empty until getView runs for them again.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MomentImagesBean;
import com.bumptech.glide.Glide;

/**
 * 朋友圈图片九宫格; while the list is flinging (busy) pictures are not loaded
 */
public class CommunicationCircleImageAdapter extends BaseAbsAdapter<MomentImagesBean> {

    private boolean mBusy;

    public CommunicationCircleImageAdapter(Context context) {
        super(context);
    }

    public void setFlagBusy(boolean busy) {
        mBusy = busy;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_communication_circle_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.circle_image_iv);
        MomentImagesBean item = getItem(position);
        // When busy, Glide.clear cancels any pending load on the recycled view, so an earlier
        // request cannot fill it with another position's image.
        if (!mBusy) {
            Glide.with(mContext).load(item.img).centerCrop().into(imageView);
        } else {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
        }
        return convertView;
    }
}
