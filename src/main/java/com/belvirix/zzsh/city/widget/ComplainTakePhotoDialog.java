package com.belvirix.zzsh.city.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belvirix.zzsh.common.TakePhotoDialog;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;

import java.io.File;

/**
 * 投诉取图：拍照（请求码 3，存到 SD 卡根目录 temp.jpg）或相册多选（请求码 114，最多 size 张）
 */
public class ComplainTakePhotoDialog extends TakePhotoDialog {

    public static final int REQUEST_TAKE_PHOTO = 3;
    public static final int REQUEST_ALBUM = 114;

    private int mSize = 3;

    public ComplainTakePhotoDialog(Activity activity) {
        super(activity);
    }

    /**
     * 还能选几张
     */
    public void setSize(int size) {
        this.mSize = size;
    }

    @Override
    protected void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void pickPhoto() {
        Intent intent = new Intent(mActivity, LocalAlbumActivity.class);
        intent.putExtra("extra:photo_size", mSize);
        mActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }
}
