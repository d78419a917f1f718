package com.belvirix.zzsh.common.lubanImageUtil;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * 图片信息
 */
public class LuBanImageUtils {

    private final Context mContext;

    private LuBanImageUtils(Context context) {
        mContext = context;
    }

    public static LuBanImageUtils get(Context context) {
        return new LuBanImageUtils(context);
    }

    /** @return {width, height} of the picture file, {0, 0} when it cannot be read */
    public int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
