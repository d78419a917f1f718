/*
 * Collects an optional reason plus pictures and attachments for an approval decision, and submits
 * them. initialize reads the record id, the operate code and an optional pass member id from the
 * intent extras. It sets the hint and title for codes 1 to 3, then adds the picture and attachment
 * upload fragments. initialize uses inputContent and mTitleBuilder, which findView binds. On
 * submit, a confirm dialog gathers both fragments' lists and sends one OAApproveOperateBiz
 * request. While that request is pending, isrequest stops further submits; on success the screen
 * returns RESULT_OK and closes.
 */
package com.belvirix.zzsh.oa.activity;

import com.belvirix.zzsh.constants.ActivityRequestCode;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OAApproveOperateBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 审批意见界面
 */

public class ApproveOpinionActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TitleBuilder mTitleBuilder;
    private EditText inputContent;
    private TextView tvSubmit;
    private String reasonStr;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;

    /**
     * Stays -1 only when the intent has no extras, because initialize then returns early. With
     * extras but no "extra:approve_opinion" key, getInt yields 0, so no hint branch matches and
     * "0" is sent.
     */
    private int operate = -1; // 操作类型:1同意、2拒绝、3转交
    private String mID;
    private String mPass_member_id;
    /**
     * True from the moment the request is sent until either callback runs. While it is true,
     * tapping submit reads the text but opens no dialog.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_approve_opinion);
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this);

        inputContent = (EditText) findViewById(R.id.inputContent);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result for request code REQUEST_TAKEPHOTO is handled here. On grant, the picture fragment's
        // photo capture is resumed. An empty result array counts as a denial and shows the toast.
        if (requestCode == ActivityRequestCode.REQUEST_TAKEPHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意使用
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {//用户拒绝使用
                ToastUtil.showTosat(ApproveOpinionActivity.this, "\u60a8\u6682\u65e0\u62cd\u7167\u6743\u9650\uff0c\u8bf7\u5f00\u542f\u62cd\u7167\u6743\u9650\uff01");
            }
        }

    }

    @Override
    protected void initialize() {

        // Without extras the method stops here, so mID stays null, operate stays -1 and neither
        // upload fragment is added.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        mID = bundle.getString("extra:id");
        operate = bundle.getInt("extra:approve_opinion");
        // A missing pass member id becomes "", so the request never gets null in that slot.
        mPass_member_id = bundle.getString("extra:pass_member_id") == null ? "" : bundle.getString("extra:pass_member_id");

        // Any code other than 1, 2 or 3 leaves the layout's default hint and title in place.
        if (operate == 1) {
            inputContent.setHint("\u8bf7\u8f93\u5165\u540c\u610f\u7406\u7531(\u975e\u5fc5\u586b)");
            mTitleBuilder.setTitleText("\u540c\u610f\u7406\u7531");
        } else if (operate == 2) {
            inputContent.setHint("\u8bf7\u8f93\u5165\u62d2\u7edd\u7406\u7531(\u975e\u5fc5\u586b)");
            mTitleBuilder.setTitleText("\u62d2\u7edd\u7406\u7531");
        } else if (operate == 3) {
            inputContent.setHint("\u8bf7\u8f93\u5165\u8f6c\u4ea4\u7406\u7531(\u975e\u5fc5\u586b)");
            mTitleBuilder.setTitleText("\u8f6c\u4ea4\u7406\u7531");
        }

        // Each fragment goes into its own container. The confirm handler later reads both
        // fragments through the fields set here.
        addPictureFragment();
        addAnnexFragment();

    }

    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_picture_container, mPictureFragment).commit();
    }

    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.log_header_container, mAnnexFragment).commit();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;

            case R.id.tvSubmit:

                // TextUtils.isEmpty only tests length, so a reason of only spaces is sent as
                // typed; a blank field is sent as "".
                reasonStr = TextUtils.isEmpty(inputContent.getText().toString()) ? "" : inputContent.getText().toString();
                if (!isrequest) {

                    new CustomDialog.Builder(ApproveOpinionActivity.this)
                            .setTitle("\u786e\u8ba4\u63d0\u4ea4")
                            .setMessage("\u60a8\u5c06\u63d0\u4ea4\u5ba1\u6279\u7406\u7531\u662f\u5426\u7ee7\u7eed\uff1f")
                            .setPositiveButton(R.string.comfirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            // Both lists are read when the user confirms, not when
                                            // the dialog opens.
                                            ArrayList listPicture = mPictureFragment.getList();
                                            ArrayList listAnnex = mAnnexFragment.getList();

                                            // Set just before the request so that only the
                                            // callbacks clear it.
                                            isrequest = true;

                                            // The first two arguments are empty here; the return
                                            // screen below fills them with flow_set_type and
                                            // reback_member. operate goes as text, e.g. 2 becomes
                                            // "2".
                                            new OAApproveOperateBiz(new OAApproveOperateBiz.OnApproveOperateListener() {
                                                @Override
                                                public void onOperateOk() {
                                                    isrequest = false;
                                                    com.app.library.utils.ToastUtil.show(ApproveOpinionActivity.this, "\u63d0\u4ea4\u6210\u529f");
                                                    // The result is set before finish so the caller's
                                                    // onActivityResult sees RESULT_OK.
                                                    ApproveOpinionActivity.this.setResult(RESULT_OK);
                                                    finish();

                                                }

                                                @Override
                                                public void onOperateFail(String message, int errorCode) {
                                                    // On failure the screen stays open and the flag is
                                                    // cleared, so the user can submit again. Appending
                                                    // "" shows a null message as "null".
                                                    isrequest = false;
                                                    com.app.library.utils.ToastUtil.show(ApproveOpinionActivity.this, message + "");
                                                }
                                            }).request("", "", mID, operate + "", reasonStr, mPass_member_id, listPicture, listAnnex);

                                        }
                                    })
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();

                }
                break;
        }
    }
}
