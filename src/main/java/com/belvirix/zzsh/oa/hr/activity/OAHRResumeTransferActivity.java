/*
 * Hands one received resume, read from "extra:id", to a single company member, with an optional
 * note. Tapping the member text opens SelectOAMembersActivity in single-choice mode, and
 * onActivityResult stores the first member returned. The confirm text then sends the resume id,
 * that member's id and the trimmed note through TransferResumeBiz. Success returns RESULT_OK and
 * closes the screen.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.hr.biz.TransferResumeBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 转交简历: hands a received resume ("extra:id") over to a member chosen from the company, with a note.
 */
public class OAHRResumeTransferActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used to recognise the member picker's result.
     */
    private static final int REQUEST_MEMBER = 0x120;
    private TextView mMemberTv;
    private EditText mContentEt;
    private String mId;
    /**
     * The chosen member. It stays null until the picker returns a non-empty list, and sending is
     * refused while it is null.
     */
    private OAMemberListBean mMember;
    /**
     * Guards against sending a second transfer before the first one answers.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_resume_transfer);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("转交简历")
                .setRightText("确定").setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mMemberTv = (TextView) findViewById(R.id.transfer_member_tv);
        mContentEt = (EditText) findViewById(R.id.transfer_content_et);
        mMemberTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.transfer_member_tv:
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putExtra(IntentConfig.IS_SINGLE, true);
                intent.putStringArrayListExtra("otherMemberList", new ArrayList<String>());
                intent.putParcelableArrayListExtra("extra:list", new ArrayList<OAMemberListBean>());
                startActivityForResult(intent, REQUEST_MEMBER);
                break;
            case R.id.right_tv:
                // The note may be empty; only a chosen member is required.
                if (mMember == null) {
                    ToastUtil.show(this, "请选择转交的成员");
                    return;
                }
                if (isRequest) {
                    return;
                }
                isRequest = true;
                new TransferResumeBiz(new TransferResumeBiz.OnCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The flag is cleared in both callbacks, so a failed transfer can be
                        // retried.
                        isRequest = false;
                        ToastUtil.show(mContext, "转交成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String message, int code) {
                        isRequest = false;
                        ToastUtil.show(mContext, message);
                    }
                }).request(mId, mMember.id, mContentEt.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one returning no data, keeps the previous choice.
        if (requestCode == REQUEST_MEMBER && resultCode == RESULT_OK && data != null) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            if (list != null && !list.isEmpty()) {
                // Only the first member is used, matching the single-choice mode; the text shows
                // its name, or its id when the name is empty.
                mMember = list.get(0);
                mMemberTv.setText(TextUtils.isEmpty(mMember.name) ? mMember.id : mMember.name);
            }
        }
    }
}
