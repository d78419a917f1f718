package com.belvirix.zzsh.utils.cropPhoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.app.library.utils.ToastUtil;

import java.io.File;

/**
 * 拍照 / 相册选图 / 裁剪. Request codes as the screens handle them: 0 相册, 1 拍照, 69 裁剪完成.
 * The photo goes to mTempPhotoPath, the cropped picture to mCropImageFilePath.
 */
public class CommonCropPhotoUtil {

    public static final int REQUEST_PICK = 0;
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_CROP = 69;

    /** 拍照保存的图片 */
    public static String mTempPhotoPath;
    /** 裁剪后的图片 */
    public static String mCropImageFilePath;

    public interface OnPictureSelectedListener {
        void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap);
    }

    /** 打开相机 */
    public static void startTakePhote(Activity activity) {
        activity.startActivityForResult(takePhotoIntent(activity), REQUEST_TAKE_PHOTO);
    }

    public static void startFragmentTakePhoto(Fragment fragment) {
        fragment.startActivityForResult(takePhotoIntent(fragment.getActivity()), REQUEST_TAKE_PHOTO);
    }

    /** 打开相册 */
    public static void startPickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** 裁剪相册中选中的图片 */
    public static void startCropActivity(Uri uri, Activity activity, int width, int height) {
        activity.startActivityForResult(cropIntent(activity, uri, width, height), REQUEST_CROP);
    }

    /** 裁剪拍摄的图片 */
    public static void startCropActivity(File file, Activity activity, int width, int height) {
        startCropActivity(Uri.fromFile(file), activity, width, height);
    }

    public static void startFragmentCropActivity(Uri uri, Fragment fragment, int width, int height) {
        fragment.startActivityForResult(cropIntent(fragment.getActivity(), uri, width, height), REQUEST_CROP);
    }

    /** 裁剪拍摄的图片 */
    public static void startFragmentCropActivity(File file, Fragment fragment, int width, int height) {
        startFragmentCropActivity(Uri.fromFile(file), fragment, width, height);
    }

    /** 裁剪完成: the cropped picture goes to the listener */
    public static void handleCropResult(Intent data, Context activity, OnPictureSelectedListener listener) {
        Uri output = data == null ? null : (Uri) data.getParcelableExtra(CropImageActivity.EXTRA_OUTPUT_URI);
        if (output == null) {
            handleCropError(data, activity);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(output.getPath());
        if (bitmap == null) {
            handleCropError(data, activity);
            return;
        }
        if (listener != null) {
            listener.onPictureSelected(output, bitmap);
        }
    }

    public static void handleCropError(Intent data, Context activity) {
        String error = data == null ? null : data.getStringExtra(CropImageActivity.EXTRA_ERROR);
        ToastUtil.show(activity, error == null ? "无法裁剪该图片" : error);
    }

    private static Intent takePhotoIntent(Context context) {
        File file = new File(context.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        mTempPhotoPath = file.getAbsolutePath();
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.belvirix.zzsh.FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    private static Intent cropIntent(Context context, Uri uri, int width, int height) {
        File file = new File(context.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        mCropImageFilePath = file.getAbsolutePath();
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra(CropImageActivity.EXTRA_INPUT_URI, uri);
        intent.putExtra(CropImageActivity.EXTRA_OUTPUT_URI, Uri.fromFile(file));
        intent.putExtra(CropImageActivity.EXTRA_WIDTH, width);
        intent.putExtra(CropImageActivity.EXTRA_HEIGHT, height);
        return intent;
    }
}
