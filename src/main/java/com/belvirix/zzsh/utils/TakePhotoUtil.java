package com.belvirix.zzsh.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.belvirix.zzsh.utils.cropPhoto.CropImageActivity;

import java.io.File;

/**
 * 选图后裁剪 (request code 2 返回裁剪结果). The camera writes to the external "temp.jpg".
 */
public class TakePhotoUtil {

    public static final int REQUEST_CUT = 2;

    /** 相册返回: crops the picked picture to outputX x outputY */
    public static void resultForLocalPicture(Intent data, Activity activity, int aspectX, int aspectY, int outputX, int outputY) {
        if (data == null || data.getData() == null) {
            return;
        }
        startCut(activity, data.getData(), outputX, outputY);
    }

    /** 拍照返回: crops the external temp.jpg */
    public static void resultForTakePicture(Activity activity, int aspectX, int aspectY, int outputX, int outputY) {
        File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        startCut(activity, Uri.fromFile(file), outputX, outputY);
    }

    /**
     * 裁剪返回
     *
     * @return the cropped picture, or the given default when none came back
     */
    public static Bitmap resultForCutPicture(Intent data, Bitmap defaultBitmap, int quality) {
        if (data == null) {
            return defaultBitmap;
        }
        Uri output = data.getParcelableExtra(CropImageActivity.EXTRA_OUTPUT_URI);
        if (output == null) {
            return defaultBitmap;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(output.getPath());
        return bitmap == null ? defaultBitmap : bitmap;
    }

    private static void startCut(Activity activity, Uri uri, int outputX, int outputY) {
        File out = new File(activity.getExternalCacheDir(), "cut_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImageActivity.EXTRA_INPUT_URI, uri);
        intent.putExtra(CropImageActivity.EXTRA_OUTPUT_URI, Uri.fromFile(out));
        intent.putExtra(CropImageActivity.EXTRA_WIDTH, outputX);
        intent.putExtra(CropImageActivity.EXTRA_HEIGHT, outputY);
        activity.startActivityForResult(intent, REQUEST_CUT);
    }
}
