package com.belvirix.zzsh.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvirix.zzsh.bean.BananerBean;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * 首页轮播图的一页
 */
public class BananerViewHolder implements Holder<BananerBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BananerBean data) {
        if (data != null) {
            Glide.with(context).load(data.img).into(imageView);
        }
    }
}
