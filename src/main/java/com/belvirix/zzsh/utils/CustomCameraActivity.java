/*
 * Starts the system camera to write a photo into a timestamped file in the external cache. It then
 * returns that file as a file uri under the "com.kevin.crop.InputUri" key, or returns
 * RESULT_CANCELED. The file path is saved in the instance state, so a recreated activity can still
 * check the file when the camera result arrives.
 */
package com.belvirix.zzsh.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照(人脸签到): opens the camera, front camera first, and returns the photo as the
 * "com.kevin.crop.InputUri" extra.
 */
public class CustomCameraActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private File mPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the camera was already started, so only the path is restored and the
        // result is awaited instead of opening a second camera.
        if (savedInstanceState != null) {
            mPhotoFile = new File(savedInstanceState.getString("photo_file"));
            return;
        }
        mPhotoFile = new File(getExternalCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.belvirix.zzsh.FileProvider", mPhotoFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mPhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (getIntent().getBooleanExtra("extra:picture", false) && DeviceUtils.hasFrontFacingCamera()) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_file", mPhotoFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file check covers a camera app that returns OK without writing the photo.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mPhotoFile.exists()) {
            Intent result = new Intent();
            result.putExtra("com.kevin.crop.InputUri", Uri.fromFile(mPhotoFile));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
