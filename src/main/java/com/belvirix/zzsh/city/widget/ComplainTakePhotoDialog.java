package com.belvirix.zzsh.city.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.widget.release_moment.LocalAlbumActivity;

import java.io.File;

/**
 * 投诉取图：拍照（请求码 3，存到 SD 卡根目录 temp.jpg）或相册多选（请求码 114，最多 size 张）
 */
public class ComplainTakePhotoDialog extends Dialog implements View.OnClickListener {

    public static final int REQUEST_TAKE_PHOTO = 3;
    public static final int REQUEST_ALBUM = 114;

    private Activity mActivity;
    private View mContentView;
    private TextView mTitleTv;
    private int mSize = 3;

    public ComplainTakePhotoDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = getLayoutInflater().inflate(R.layout.dialog_take_photo, null);
        setContentView(mContentView);
        mTitleTv = (TextView) mContentView.findViewById(R.id.take_photo_title_tv);
        mContentView.findViewById(R.id.take_photo_camera_tv).setOnClickListener(this);
        mContentView.findViewById(R.id.take_photo_album_tv).setOnClickListener(this);
        mContentView.findViewById(R.id.take_photo_cancel_tv).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 还能选几张
     */
    public void setSize(int size) {
        this.mSize = size;
    }

    public void showDialog(boolean onlyCamera, String title) {
        mContentView.findViewById(R.id.take_photo_album_tv).setVisibility(onlyCamera ? View.GONE : View.VISIBLE);
        mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitleTv.setText(title);
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_photo_camera_tv) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else if (id == R.id.take_photo_album_tv) {
            Intent intent = new Intent(mActivity, LocalAlbumActivity.class);
            intent.putExtra("extra:photo_size", mSize);
            mActivity.startActivityForResult(intent, REQUEST_ALBUM);
        }
        dismiss();
    }
}
