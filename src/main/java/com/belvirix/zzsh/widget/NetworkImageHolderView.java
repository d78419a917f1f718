/*
 * Acts as a banner page holder that creates one centre-cropped ImageView and fills it through
 * Glide with the item's picture address.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvirix.zzsh.bean.BananerBean;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * 轮播图的一页: the banner picture from the network
 */
public class NetworkImageHolderView implements Holder<BananerBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // UpdateUI writes into this field, so createView has to run first on the same holder.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BananerBean data) {
        // A null item leaves the current picture in place.
        if (data != null) {
            Glide.with(context).load(data.img).into(imageView);
        }
    }
}
