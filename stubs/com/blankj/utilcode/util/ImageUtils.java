// Stand-in for AndroidUtilCode (com.blankj.utilcode), written for this app from its callers.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Decodes the image file, or null if it is missing or no image. */
    public static Bitmap getBitmap(String filePath) {
        if (filePath == null || filePath.trim().length() == 0) {
            return null;
        }
        return BitmapFactory.decodeFile(filePath);
    }
}
