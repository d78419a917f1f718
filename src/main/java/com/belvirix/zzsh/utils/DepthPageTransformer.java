/*
 * Sets each ViewPager page's vertical scale and opacity from its offset, so neighbouring pages
 * appear slightly faded.
 */
package com.belvirix.zzsh.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    /**
     * With MIN_SCALE at 1, every branch sets scaleY to 1, so only alpha varies.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MIN_ALPHA = 0.9f;

    @Override
    public void transformPage(View view, float position) {

        if (position < -1) { // [-Infinity,-1)
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position == 0) {
            view.setScaleY(MIN_SCALE);
            view.setAlpha(1f);
        } else if (position <= 1) { // [-1,1]
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));

            // Alpha falls linearly from 1 at offset 0 to MIN_ALPHA at ±1; position 0.5 gives 0.9 +
            // 0.1 × 0.5 = 0.95.
            float alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));

            view.setScaleY(scaleFactor);
            view.setAlpha(alpha);
        } else {
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
