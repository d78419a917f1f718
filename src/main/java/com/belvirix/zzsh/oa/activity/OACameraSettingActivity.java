/*
 * Edits one camera, identified by the deviceserial extra, on its single channel. The user can
 * rename the device, rename the channel, toggle channel sharing, open the public-share picker, or
 * delete the device. Every server call goes through its own biz object with an anonymous callback
 * that shows a toast. Each success sets mChanged. onBackPressed turns that flag into RESULT_OK so
 * the caller knows to refresh. The share checkbox sends its request as soon as it is toggled, and
 * it is put back if the server refuses.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.CameraDevicesDeleteBiz;
import com.belvirix.zzsh.biz.ChangeCameraNameBiz;
import com.belvirix.zzsh.biz.ChangeDevicesChannelNameBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.biz.SetCameraChannelShareBiz;
import com.belvirix.zzsh.shop.activity.ChoiceOpenShareTypeActivity;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 摄像头设置：deviceserial 的设备改名、改通道名、通道是否分享、公开分享(选择分享到的公司)、删除设备(extra:company_id 是所属公司)；
 * title 是设备名称，extra:channel_share 是通道现在的分享状态(1 分享、0 不分享)。有改动时返回 RESULT_OK
 */
public class OACameraSettingActivity extends BaseActivity implements View.OnClickListener {

    /*** 摄像头的通道号，一台设备一个通道 */
    private static final int CHANNEL_NO = 1;

    /**
     * Device serial from the deviceserial extra; every request on this screen is keyed by it.
     */
    private String mSerial;
    private EditText mNameEt, mChannelNameEt;
    private CheckBox mShareCb;
    /**
     * Set by any successful rename, share toggle or delete, and never cleared. Read only in
     * onBackPressed.
     */
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_camera_setting);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("设备设置").setLeftText("返回").setLeftOnClickListener(this).build();
        mNameEt = (EditText) findViewById(R.id.camera_name_et);
        mChannelNameEt = (EditText) findViewById(R.id.camera_channel_name_et);
        mShareCb = (CheckBox) findViewById(R.id.camera_channel_share_cb);
        findViewById(R.id.camera_name_save_tv).setOnClickListener(this);
        findViewById(R.id.camera_channel_name_save_tv).setOnClickListener(this);
        findViewById(R.id.camera_delete_tv).setOnClickListener(this);
        findViewById(R.id.camera_open_share_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mSerial = getIntent().getStringExtra("deviceserial");
        String name = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.camera_serial_tv)).setText("序列号：" + (mSerial == null ? "" : mSerial));
        if (!TextUtils.isEmpty(name)) mNameEt.setText(name);
        // A missing extra counts as shared, because only the exact string "0" leaves the box
        // unchecked.
        mShareCb.setChecked(!"0".equals(getIntent().getStringExtra("extra:channel_share")));
        // The listener is attached after the initial setChecked, so prefilling the box sends no
        // request.
        mShareCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Keeps a handle to this listener so the failure path can detach it and reattach
                // it afterwards.
                final CompoundButton.OnCheckedChangeListener listener = this;
                new SetCameraChannelShareBiz(new SetCameraChannelShareBiz.Callback() {
                    @Override
                    public void onSuccess(String data) {
                        mChanged = true;
                        ToastUtil.show(OACameraSettingActivity.this, isChecked ? "已分享" : "已取消分享");
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        ToastUtil.show(OACameraSettingActivity.this, "" + errorMsg);
                        // Detaching first stops the rollback setChecked from firing this listener
                        // again, which would send a second request with the opposite value.
                        // Without it, a failing server would keep the box flipping back and forth.
                        mShareCb.setOnCheckedChangeListener(null);
                        mShareCb.setChecked(!isChecked);
                        mShareCb.setOnCheckedChangeListener(listener);
                    }
                }).request(mSerial, isChecked ? "1" : "0", CHANNEL_NO);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.camera_name_save_tv:
                // Input is trimmed, so a name made only of spaces is rejected by the empty check
                // below.
                String name = mNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入设备名称");
                    return;
                }
                // A successful rename does not update the screen title; the change is reported to
                // the caller through mChanged.
                new ChangeCameraNameBiz(new ChangeCameraNameBiz.OnListener() {
                    @Override
                    public void onSuccess(String result) {
                        mChanged = true;
                        ToastUtil.show(OACameraSettingActivity.this, "修改成功");
                    }

                    @Override
                    public void onFail(String msg, int errorCode) {
                        ToastUtil.show(OACameraSettingActivity.this, "" + msg);
                    }
                }).request(mSerial, name);
                break;
            case R.id.camera_channel_name_save_tv:
                // Works like the device rename, but targets channel CHANNEL_NO.
                String channelName = mChannelNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(channelName)) {
                    ToastUtil.show(this, "请输入通道名称");
                    return;
                }
                new ChangeDevicesChannelNameBiz(new ChangeDevicesChannelNameBiz.OnListener() {
                    @Override
                    public void onFail(String result, int code) {
                        ToastUtil.show(OACameraSettingActivity.this, "" + result);
                    }

                    @Override
                    public void onSuccess(String info) {
                        mChanged = true;
                        ToastUtil.show(OACameraSettingActivity.this, "修改成功");
                    }
                }).request(mSerial, channelName, CHANNEL_NO);
                break;
            case R.id.camera_delete_tv:
                delete();
                break;
            case R.id.camera_open_share_tv:
                // Opens the share-target picker with the serial under the key "deviceservial". The
                // picker is started without a result, so a share made there does not set mChanged.
                startActivity(new Intent(this, ChoiceOpenShareTypeActivity.class).putExtra("deviceservial", mSerial));
                break;
        }
    }

    /**
     * Asks for confirmation first; the delete request is built only when the positive button is
     * tapped.
     */
    private void delete() {
        new AlertDialog.Builder(this).setMessage("删除这台设备？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The company comes from the extra:company_id extra when it is present.
                        // When it is absent or empty, the company stored in DaoSharedPreferences
                        // is used.
                        String companyId = getIntent().getStringExtra("extra:company_id");
                        if (TextUtils.isEmpty(companyId)) companyId = DaoSharedPreferences.getInstance().getCompanyId();
                        new CameraDevicesDeleteBiz(new CameraDevicesDeleteBiz.OnDeleteCarameListener() {
                            @Override
                            public void onDeleteSuccess() {
                                ToastUtil.show(OACameraSettingActivity.this, "删除成功");
                                mChanged = true;
                                // mChanged is set before this call, so the caller receives
                                // RESULT_OK as the screen closes after a delete.
                                onBackPressed();
                            }

                            @Override
                            public void onDeleteFail(String msg, int errorCode) {
                                ToastUtil.show(OACameraSettingActivity.this, "" + msg);
                            }
                        }).request(companyId, mSerial);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Both the title back button and the system back key end up here. A result is set only if
     * something changed; otherwise the caller sees the default cancelled result.
     */
    @Override
    public void onBackPressed() {
        if (mChanged) setResult(RESULT_OK);
        finish();
    }
}
