package com.belvirix.zzsh.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;

/**
 * 选择图片: 拍照 (request code 1) or 相册 (request code 0), answered to the activity or fragment
 * that opened it
 */
public class TakePhotoDialog extends Dialog implements View.OnClickListener {

    protected Activity mActivity;
    private Fragment mFragment;
    private TextView mTitleTv;
    private View mContentView;

    public TakePhotoDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        init();
    }

    public TakePhotoDialog(Fragment fragment) {
        super(fragment.getActivity());
        mActivity = fragment.getActivity();
        mFragment = fragment;
        init();
    }

    private void init() {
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

    /** background colour behind the choices */
    public void setBackground(int color) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * @param onlyCamera true hides the album choice
     * @param title      shown above the choices when not empty
     */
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
            takePhoto();
        } else if (id == R.id.take_photo_album_tv) {
            pickPhoto();
        }
        dismiss();
    }

    protected void takePhoto() {
        if (mFragment != null) {
            CommonCropPhotoUtil.startFragmentTakePhoto(mFragment);
        } else {
            CommonCropPhotoUtil.startTakePhote(mActivity);
        }
    }

    protected void pickPhoto() {
        if (mFragment != null) {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            mFragment.startActivityForResult(intent, CommonCropPhotoUtil.REQUEST_PICK);
        } else {
            CommonCropPhotoUtil.startPickFromGallery(mActivity);
        }
    }
}
