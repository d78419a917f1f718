/*
 * Subclasses GlideLoadUtils.GlideCircleTransformUtil, passes the border width and colour through,
 * and gives the subclass its own cache id.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;

/**
 * Glide 圆形头像(带彩色边框)
 */
public class GlideLoadBlueUtils {

    public static class GlideCircleTransformUtil extends GlideLoadUtils.GlideCircleTransformUtil {

        public GlideCircleTransformUtil(Context context, int borderWidth, int borderColor) {
            super(context, borderWidth, borderColor);
        }

        /**
         * Glide keys cached results by this id.
         */
        @Override
        public String getId() {
            return "GlideLoadBlueUtils.GlideCircleTransformUtil";
        }
    }
}
