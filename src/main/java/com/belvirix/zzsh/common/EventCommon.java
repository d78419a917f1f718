package com.belvirix.zzsh.common;

import android.view.View;

import com.belvirix.zzsh.bean.Banner;

import java.util.ArrayList;

/**
 * 轮播图点击: the screen showing the banner registers the listener, the banner view reports clicks
 */
public class EventCommon {

    private static OnAdBannerItemClickListener sListener;

    public interface OnAdBannerItemClickListener {
        void onItemClick(View view, ArrayList<Banner> ad);
    }

    public static void setOnItemClickListener(OnAdBannerItemClickListener listener) {
        sListener = listener;
    }

    /** called by the banner view when a picture is tapped */
    public static void onAdBannerItemClick(View view, ArrayList<Banner> ad) {
        if (sListener != null) {
            sListener.onItemClick(view, ad);
        }
    }
}
