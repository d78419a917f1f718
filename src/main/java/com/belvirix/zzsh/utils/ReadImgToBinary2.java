/*
 * Decodes an image file into a Bitmap, recompresses it as JPEG at quality 100 and returns the
 * bytes as a Base64 string. It returns null on any failure.
 */
package com.belvirix.zzsh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.library.utils.BASE64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 将本地图片转换成Base64字符串
 */
public class ReadImgToBinary2 {

    /**
     * @param imgPath 图片的路径
     * @return
     */
    public static String imgToBase64(String imgPath) {

        Bitmap bitmap = null;
        ByteArrayOutputStream out = null;

        if (imgPath != null && imgPath.length() > 0) {
            // A null or empty path leaves bitmap null; compress then throws inside the try, and
            // the method returns null.
            bitmap = readBitmap(imgPath);
        }
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            // toByteArray still works after close, because closing a ByteArrayOutputStream has no
            // effect.
            byte[] imgBytes = out.toByteArray();
            return BASE64.encode(imgBytes);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void base64ToBitmap(String base64Data, String imgFilePath, String name) {
    }

    private static Bitmap readBitmap(String imgpath) {
        try {
            // decodeFile returns null for an unreadable or undecodable file, which imgToBase64
            // also turns into a null result.
            return BitmapFactory.decodeFile(imgpath);
        } catch (Exception e) {
            return null;
        }
    }
}
