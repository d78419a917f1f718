package com.belvirix.zzsh.oa.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belvirix.zzsh.R;
import com.bumptech.glide.Glide;

/**
 * Loads OA pictures and avatars into image views.
 */
public class OAImageLoader {

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, R.drawable.com_default_head_ic);
    }

    public static void displayImage(String url, ImageView imageView, int placeholder) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        if (url.startsWith("drawable://")) {
            // The text after the prefix must be a decimal resource id, or Integer.parseInt throws.
            imageView.setImageResource(Integer.parseInt(url.substring("drawable://".length())));
            return;
        }
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
