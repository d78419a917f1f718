/*
 * Shows one image full screen: onCreate sets the layout, findView looks up the title label and the
 * PhotoView, and initialize sets the title and loads the image from the data URI of the launching
 * Intent.
 */
package com.belvirix.zzsh.setting.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.widget.photoview.PhotoView;
import com.belvirix.zzsh.R;

/**
 * 类描述：查看头像大图页面
 */
public class SettingPersonalPortraitActivity extends BaseActivity {

    private TextView mTvTitle;// 标题
    private PhotoView mPhotoView;// 查看大头像的控件

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_personal_portrait_activity);
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mPhotoView = (PhotoView) findViewById(R.id.photo_view);
    }

    @Override
    protected void initialize() {
        mTvTitle.setText("头像");

        // 获取uri,加载大头像
        Uri uri = getIntent().getData();
        // With no data URI the PhotoView keeps what the layout gives it and only the title is set.
        if (uri != null) {
            mPhotoView.setImageURI(uri);
        }
    }
}
