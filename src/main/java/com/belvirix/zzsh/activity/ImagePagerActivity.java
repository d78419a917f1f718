/*
 * Shows the images whose URLs come in the launching intent as swipeable pages, starting at a
 * requested index, with a "page/total" label kept in step with the pager. The URLs are read once
 * in initialize into mUrls, which the adapter and the label both read. Glide loads each page's
 * image when the pager builds that page, and tapping any image finishes the activity.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 图片浏览: "image_urls" (the pictures) from "image_index"; a tap closes it
 */
public class ImagePagerActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mIndicatorTv;
    /**
     * An empty array rather than null, so that getCount and showIndicator still work when the
     * intent carries no URLs: there are zero pages and the label is blank.
     */
    private String[] mUrls = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_image_pager);
    }

    @Override
    protected void findView() {
        mViewPager = (ViewPager) findViewById(R.id.image_pager_vp);
        mIndicatorTv = (TextView) findViewById(R.id.image_pager_indicator_tv);
    }

    @Override
    protected void initialize() {
        // The same key is accepted as a String[] or as an ArrayList<String>, and the array form is
        // tried first. If neither is present, mUrls stays empty.
        String[] urls = getIntent().getStringArrayExtra("image_urls");
        if (urls == null) {
            ArrayList<String> list = getIntent().getStringArrayListExtra("image_urls");
            if (list != null) {
                urls = list.toArray(new String[list.size()]);
            }
        }
        if (urls != null) {
            mUrls = urls;
        }
        int index = getIntent().getIntExtra("image_index", 0);
        mViewPager.setAdapter(new ImageAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // An out-of-range index is ignored and the pager stays on its first page. For example,
        // index 5 with 3 URLs shows page 1.
        if (index >= 0 && index < mUrls.length) {
            mViewPager.setCurrentItem(index);
        }
        // Sets the label for the starting page directly, so it does not depend on whether
        // setCurrentItem fired onPageSelected. With 3 URLs and index 1, it reads "2/3".
        showIndicator(mViewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions are zero-based but shown one-based: position 0 of 4 gives "1/4".
        mIndicatorTv.setText(mUrls.length == 0 ? "" : (position + 1) + "/" + mUrls.length);
    }

    /**
     * Builds a new ImageView for each page and returns that view as the page key, which is why
     * isViewFromObject compares identities and destroyItem removes the view itself.
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The position is always below getCount, which is mUrls.length, so the array index
            // stays in range.
            Glide.with(ImagePagerActivity.this).load(mUrls[position]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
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
