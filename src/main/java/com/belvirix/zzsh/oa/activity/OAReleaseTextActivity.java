/*
 * Reuses the form layout with the title field hidden to take a meeting record and submit it
 * through OAMeetingRecordBiz, for the meeting named by extra:id. Empty text is refused, and
 * mSubmitting stops repeat sends while a request is pending. Success returns RESULT_OK and closes
 * the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OAMeetingRecordBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 填写会议记录：extra:id 是会议，提交成功后返回 RESULT_OK
 */
public class OAReleaseTextActivity extends BaseActivity implements View.OnClickListener,
        OAMeetingRecordBiz.OnCallbackListener {

    private EditText mContentEt;
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("会议记录").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("提交").setRightOnClickListener(this).build();
        // Only the content field is used, so the title field is hidden.
        findViewById(R.id.oascreens_form_title_et).setVisibility(View.GONE);
        mContentEt = (EditText) findViewById(R.id.oascreens_form_content_et);
        mContentEt.setHint("会议内容、结论和待办");
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                String content = mContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入会议记录");
                    return;
                }
                if (mSubmitting) return;
                mSubmitting = true;
                // The meeting id is read from the intent at send time, and a new biz object is
                // created for each send.
                new OAMeetingRecordBiz(this).request(getIntent().getStringExtra("extra:id"), content);
                break;
        }
    }

    @Override
    public void onSuccess() {
        // The activity closes here, so mSubmitting is not reset on this path.
        ToastUtil.show(this, "提交成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        // Cleared only on failure, so the user can send again after an error.
        mSubmitting = false;
        ToastUtil.show(this, "" + msg);
    }
}
