/*
 * Helpers for pictures chosen for a post. They resolve a uri to a file path, read a stream fully
 * into bytes, and shrink a picture. Shrinking happens in two steps: coarse power-of-two sampling
 * while decoding bytes, then an exact matrix scale. getPicFromBytes leaves the longer side below
 * twice maxSize, and imageZoom then brings it down to at most maxSize.
 */
package com.belvirix.zzsh.widget.release_moment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 发布动态的图片工具
 */
public class MomentImageUtils {

    /** @return the file path of a content: or file: image uri */
    public static String getImagePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is treated as a plain file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the content provider for the DATA column, which holds the file path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A provider without that column gives index -1, and the method then returns null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any query failure returns null; the finally block still closes the cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** reads the whole stream */
    public static byte[] readStream(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Copies only the len bytes read each time, so a short last read adds no leftover bytes.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Closes the caller's stream after a full read.
        in.close();
        return out.toByteArray();
    }

    /**
     * Decodes the picture, sampled down so its longer side is near maxSize pixels.
     *
     * @return the bitmap, null when the bytes are no picture
     */
    public static Bitmap getPicFromBytes(byte[] bytes, double maxSize) {
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        // Doubles the sample while half the current result is still at least maxSize. For example,
        // 4000 px with maxSize 1000: 2000 ≥ 1000 gives 2, 1000 ≥ 1000 gives 4, and 500 stops, so
        // the picture decodes at 1000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** scales the bitmap so its longer side is at most maxSize pixels */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A picture already small enough is returned as the same object, not a copy.
        if (longer <= maxSize) {
            return bitmap;
        }
        // For example, 2000×1500 with maxSize 1000 gives a scale of 0.5 and a 1000×750 result.
        float scale = (float) (maxSize / longer);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Passing true applies filtering while scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
