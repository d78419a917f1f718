package com.belvirix.zzsh.utils.cropPhoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪: cuts the middle of the picture to the asked width:height, scales it to that size and
 * writes it to the output Uri, then returns RESULT_OK with the output Uri (or the error text).
 */
public class CropImageActivity extends Activity {

    public static final String EXTRA_INPUT_URI = "com.kevin.crop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.kevin.crop.OutputUri";
    public static final String EXTRA_WIDTH = "com.kevin.crop.MaxSizeX";
    public static final String EXTRA_HEIGHT = "com.kevin.crop.MaxSizeY";
    public static final String EXTRA_ERROR = "com.kevin.crop.Error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(EXTRA_OUTPUT_URI);
        int width = intent.getIntExtra(EXTRA_WIDTH, 360);
        int height = intent.getIntExtra(EXTRA_HEIGHT, 360);
        Intent result = new Intent();
        try {
            Bitmap source;
            InputStream in = getContentResolver().openInputStream(input);
            try {
                source = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            if (source == null) {
                throw new IllegalArgumentException("无法读取该图片");
            }
            Bitmap cropped = centerCrop(source, width, height);
            OutputStream out = new FileOutputStream(output.getPath());
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            result.putExtra(EXTRA_OUTPUT_URI, output);
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(EXTRA_ERROR, e.getMessage());
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }

    private static Bitmap centerCrop(Bitmap source, int width, int height) {
        float ratio = (float) width / height;
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        int cropW = srcW;
        int cropH = Math.round(srcW / ratio);
        if (cropH > srcH) {
            cropH = srcH;
            cropW = Math.round(srcH * ratio);
        }
        Bitmap cut = Bitmap.createBitmap(source, (srcW - cropW) / 2, (srcH - cropH) / 2, cropW, cropH);
        return Bitmap.createScaledBitmap(cut, width, height, true);
    }
}
