/*
 * Writes a Bitmap to a file and returns the file's absolute path, or null on any failure. Each
 * public save method picks a folder and creates it if it is missing. It then builds the file and
 * hands it to write, which compresses the bitmap into a FileOutputStream and closes the stream.
 * saveBitmap targets the cache images folder or a given directory, while saveImageToPhotos targets
 * the app's Pictures folder and can ask the media scanner to index the new file.
 */
package com.app.library.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class ImageUtil {

    /*** 保存格式：PNG */
    public static final int FORMAT_PNG = 0;
    /*** 保存格式：JPEG */
    public static final int FORMAT_JPEG = 1;

    /**
     * Private so the class is used only through its static methods.
     */
    private ImageUtil() {
    }

    /**
     * 以PNG保存到应用缓存的images目录，文件名取当前时间
     *
     * @return 文件路径，失败时为null
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The name is "img_" plus System.currentTimeMillis(), so two saves within the same
        // millisecond get the same name and the later one replaces the earlier.
        return saveBitmap(context, bitmap, FORMAT_PNG, null, "img_" + System.currentTimeMillis() + ".png", false);
    }

    /**
     * 保存图片
     *
     * @param format   0:PNG 1:JPEG
     * @param dir      保存目录，为空时为应用缓存的images目录
     * @param fileName 文件名(同名文件被覆盖)
     * @param compress 是否压缩(JPEG质量80，否则100)
     * @return 文件路径，失败时为null
     */
    public static String saveBitmap(Context context, Bitmap bitmap, int format, String dir, String fileName, boolean compress) {
        // A null bitmap or an empty name returns null before anything touches the file system.
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File folder = TextUtils.isEmpty(dir) ? new File(context.getCacheDir(), "images") : new File(dir);
        // mkdirs runs only when the folder is missing; an existing path is used as it is.
        if (!folder.exists() && !folder.mkdirs()) {
            LogUtil.error(ImageUtil.class, "cannot create " + folder);
            return null;
        }
        File file = new File(folder, fileName);
        // Any format value other than FORMAT_JPEG, including unknown ints, writes PNG.
        Bitmap.CompressFormat compressFormat = format == FORMAT_JPEG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        // Bitmap.compress ignores quality for lossless PNG, so the compress flag only affects JPEG
        // output.
        return write(bitmap, file, compressFormat, compress ? 80 : 100) ? file.getAbsolutePath() : null;
    }

    /**
     * 保存到相册目录(应用的Pictures目录)，notify为true时通知媒体库扫描
     *
     * @return 文件路径，失败时为null
     */
    public static String saveImageToPhotos(Context context, Bitmap bitmap, boolean notify) {
        if (bitmap == null) {
            return null;
        }
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files dir then gets a Pictures subfolder instead.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        // This path always writes JPEG at quality 90, whatever the bitmap's source format.
        if (!write(bitmap, file, Bitmap.CompressFormat.JPEG, 90)) {
            return null;
        }
        if (notify) {
            // The broadcast carries a file Uri so the media scanner can index the new image.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns true only when compress reports success and flush completes. An IOException is
     * logged and turned into false, and the stream is closed in finally on every path, with close
     * errors ignored.
     */
    private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, quality, out)) {
                return false;
            }
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.error(ImageUtil.class, e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
