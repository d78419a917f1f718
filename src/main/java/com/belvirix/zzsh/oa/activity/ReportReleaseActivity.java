/*
 * Composes and sends a new work contact with a title, a body and a list of receivers. Receivers
 * are picked in SelectOAMembersActivity, which is given the current comma-separated ids and
 * returns a new string under selectIds. Send checks the title, the content and the receivers, in
 * that order, then uses mSubmitting so that only one OAReportReleaseBiz request runs at a time.
 * Success returns RESULT_OK and closes the screen. Failure shows a toast and keeps the form.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.biz.OAReportReleaseBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 新建工作联络：标题、内容、接收人；发送成功后返回 RESULT_OK
 */
public class ReportReleaseActivity extends BaseActivity implements View.OnClickListener,
        OAReportReleaseBiz.OnCallbackListener {

    /**
     * Request code for the receiver picker.
     */
    private static final int REQUEST_RECEIVER = 301;
    private EditText mTitleEt, mContentEt;
    private TextView mReceiverTv;
    /**
     * Comma-separated member ids. Null until a picker returns, and sent to the picker each time it
     * opens.
     */
    private String mReceiveIds;
    private OAReportReleaseBiz mReleaseBiz;
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("新建联络").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("发送").setRightOnClickListener(this).build();
        mTitleEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mContentEt = (EditText) findViewById(R.id.oascreens_form_content_et);
        mTitleEt.setHint("联络标题");
        mContentEt.setHint("联络内容");
        mReceiverTv = (TextView) findViewById(R.id.oascreens_form_select1_tv);
        mReceiverTv.setVisibility(View.VISIBLE);
        mReceiverTv.setText("接收人：请选择");
        mReceiverTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mReleaseBiz = new OAReportReleaseBiz(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.oascreens_form_select1_tv:
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("selectIds", mReceiveIds);
                startActivityForResult(intent, REQUEST_RECEIVER);
                break;
            case R.id.right_tv:
                String title = mTitleEt.getText().toString().trim();
                String content = mContentEt.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, "请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入内容");
                    return;
                }
                if (TextUtils.isEmpty(mReceiveIds)) {
                    ToastUtil.show(this, "请选择接收人");
                    return;
                }
                // The busy check comes after validation, so invalid input still gets its toast
                // while a send is running.
                if (mSubmitting) return;
                mSubmitting = true;
                // The empty string and the two empty lists are sent as they are, because this form
                // collects no further input.
                mReleaseBiz.request(title, content, mReceiveIds, "", new ArrayList<String>(), new ArrayList<OAAnnexBean>());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // A null result leaves the previous selection untouched.
        if (requestCode == REQUEST_RECEIVER && data != null) {
            mReceiveIds = data.getStringExtra("selectIds");
            // Counts ids by splitting on commas, so "12,34,56" gives 3. An empty or null string
            // counts as 0 and brings back the prompt.
            int count = TextUtils.isEmpty(mReceiveIds) ? 0 : mReceiveIds.split(",").length;
            mReceiverTv.setText(count == 0 ? "接收人：请选择" : "接收人：已选" + count + "人");
        }
    }

    @Override
    public void onSuccess() {
        mSubmitting = false;
        ToastUtil.show(this, "发送成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String mesg, int code) {
        // Clearing the flag lets the user try again. A null message shows as the text null.
        mSubmitting = false;
        ToastUtil.show(this, "" + mesg);
    }
}
