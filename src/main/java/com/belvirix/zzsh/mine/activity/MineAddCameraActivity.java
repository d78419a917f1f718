/*
 * Screen for adding a camera by serial number and verification code. initialize fills both fields
 * from intent extras when present and builds the add request. Tapping add checks that both fields
 * are non-empty, shows a progress dialog and sends them. On success it broadcasts a refresh,
 * returns RESULT_OK and closes; on failure it shows the server message and keeps the inputs for
 * another try.
 */
package com.belvirix.zzsh.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.AddCarameDeviceBiz;

/**
 * 添加摄像头：输入设备序列号和验证码（扫码时由 extra:ezcamera_serial_num / extra:ezcamera_very_code 带入）
 */
public class MineAddCameraActivity extends BaseActivity implements View.OnClickListener {

    private EditText mSerialEt;
    private EditText mVerifyCodeEt;
    private AddCarameDeviceBiz mAddBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_add_camera_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("添加摄像头");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mSerialEt = (EditText) findViewById(R.id.serial_num_et);
        mVerifyCodeEt = (EditText) findViewById(R.id.verify_code_et);
        findViewById(R.id.add_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        String serial = getIntent().getStringExtra("extra:ezcamera_serial_num");
        String code = getIntent().getStringExtra("extra:ezcamera_very_code");
        // Empty extras leave the fields as the layout has them, for manual entry.
        if (!TextUtils.isEmpty(serial)) {
            mSerialEt.setText(serial);
        }
        if (!TextUtils.isEmpty(code)) {
            mVerifyCodeEt.setText(code);
        }
        // Created here because onClick uses mAddBiz without a null check.
        mAddBiz = new AddCarameDeviceBiz(new AddCarameDeviceBiz.OnAddCarameListener() {
            @Override
            public void onAddSuccess() {
                dismissProgressDialog();
                ToastUtil.show(MineAddCameraActivity.this, "设备已添加");
                // 82：刷新我的摄像头列表
                sendBroadcast(82);
                // RESULT_OK tells a caller that started this screen for a result that a device was
                // added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onAddFail(String msg, int errcode) {
                dismissProgressDialog();
                ToastUtil.show(MineAddCameraActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.add_tv) {
            // Both values are trimmed, so whitespace-only input counts as empty and is rejected
            // below.
            String serial = mSerialEt.getText().toString().trim();
            String code = mVerifyCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(serial)) {
                ToastUtil.show(this, "请输入设备序列号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, "请输入设备验证码");
                return;
            }
            showLoadingProgressDialog();
            mAddBiz.request(serial, code);
        }
    }
}
