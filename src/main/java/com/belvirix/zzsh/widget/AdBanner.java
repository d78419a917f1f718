package com.belvirix.zzsh.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvirix.zzsh.bean.Banner;
import com.belvirix.zzsh.common.EventCommon;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 广告轮播: one page per banner picture; a tap goes to EventCommon's listener with the banners
 */
public class AdBanner extends ViewPager {

    private ArrayList<Banner> mBanners = new ArrayList<>();

    public AdBanner(Context context) {
        super(context);
        setAdapter(new BannerAdapter());
    }

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BannerAdapter());
    }

    public void setBanners(ArrayList<Banner> banners) {
        mBanners = banners == null ? new ArrayList<Banner>() : banners;
        getAdapter().notifyDataSetChanged();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(mBanners.get(position).img).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCommon.onAdBannerItemClick(v, mBanners);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
