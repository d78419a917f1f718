/*
 * Creates or edits a job post with a name, a description and comma-separated member ids, and in
 * edit mode can also delete it. findView reads the mode from extra:is_edit and shows the delete
 * row. initialize fills the fields from extra:info and joins its member list into the id string.
 * Member picking goes through SelectOAMembersActivity, which receives and returns that same string
 * under selectIds. Save calls request for a new post or edit for an existing one, and any success
 * closes with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.bean.JobLevelSalaryBean;
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;
import com.belvirix.zzsh.oa.biz.AddOrEditOfficePermissionBiz;
import com.belvirix.zzsh.oa.biz.DeleteOfficePermissionBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 新建或修改职务：名称、描述和任职成员；extra:is_edit 为 true 时修改 extra:info 指定的职务，并可删除
 */
public class AddPermissionOfficeActivity extends BaseActivity implements View.OnClickListener,
        AddOrEditOfficePermissionBiz.OnListener {

    /**
     * Request code that identifies the member picker's result in onActivityResult.
     */
    private static final int REQUEST_MEMBERS = 301;
    private EditText mNameEt, mDescEt;
    private TextView mMembersTv;
    private boolean mEdit;
    private PermissionJobListBean mInfo;
    /**
     * Comma-separated member ids, "" when none. This same string goes to the member picker and to
     * the save request.
     */
    private String mMemberIds = "";
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_form);
    }

    @Override
    protected void findView() {
        // The mode is read here rather than in initialize because the title and the delete row
        // both depend on it.
        mEdit = getIntent().getBooleanExtra("extra:is_edit", false);
        new TitleBuilder(this).setTitleText(mEdit ? "修改职务" : "新建职务").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mNameEt = (EditText) findViewById(R.id.oascreens_form_title_et);
        mNameEt.setHint("职务名称");
        mDescEt = (EditText) findViewById(R.id.oascreens_form_content_et);
        mDescEt.setHint("职务描述");
        mMembersTv = (TextView) findViewById(R.id.oascreens_form_select1_tv);
        mMembersTv.setVisibility(View.VISIBLE);
        mMembersTv.setOnClickListener(this);
        if (mEdit) {
            TextView deleteTv = (TextView) findViewById(R.id.oascreens_form_add_tv);
            deleteTv.setText("删除职务");
            deleteTv.setTextColor(0xFFE53935);
            deleteTv.setVisibility(View.VISIBLE);
            deleteTv.setOnClickListener(this);
        }
    }

    @Override
    protected void initialize() {
        mInfo = getIntent().getParcelableExtra("extra:info");
        // If extra:info is missing in edit mode, the fields stay empty and save falls back to
        // creating a new post.
        if (mEdit && mInfo != null) {
            mNameEt.setText(mInfo.getName());
            mDescEt.setText(mInfo.getDecription());
            StringBuilder ids = new StringBuilder();
            if (mInfo.getMember_ids() != null) {
                // Joins the member ids with commas, so members 5 and 9 become "5,9".
                for (PermissionJobListBean.MemberIdsBean m : mInfo.getMember_ids()) {
                    if (ids.length() > 0) ids.append(",");
                    ids.append(m.getMember_id());
                }
            }
            mMemberIds = ids.toString();
        }
        showMembers();
    }

    private void showMembers() {
        // Counts ids by splitting on commas, so "5,9" shows 2 people. The empty check keeps "" at
        // 0, because splitting "" yields one element.
        int count = TextUtils.isEmpty(mMemberIds) ? 0 : mMemberIds.split(",").length;
        mMembersTv.setText(count == 0 ? "任职成员：请选择" : "任职成员：" + count + "人");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.oascreens_form_select1_tv:
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("selectIds", mMemberIds);
                startActivityForResult(intent, REQUEST_MEMBERS);
                break;
            case R.id.oascreens_form_add_tv:
                // Deletion needs confirmation first. It then sends the company id from stored
                // preferences with this post's id, and success closes with RESULT_OK just as a
                // save does.
                new AlertDialog.Builder(this).setMessage("确定删除该职务？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new DeleteOfficePermissionBiz(new DeleteOfficePermissionBiz.OnListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        ToastUtil.show(AddPermissionOfficeActivity.this, "删除成功");
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onFail(String msg, int errorCode) {
                                        ToastUtil.show(AddPermissionOfficeActivity.this, "" + msg);
                                    }
                                }).request(DaoSharedPreferences.getInstance().getCompanyId(), String.valueOf(mInfo.getId()));
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.right_tv:
                String name = mNameEt.getText().toString().trim();
                String desc = mDescEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(this, "请输入职务名称");
                    return;
                }
                // The guard follows the name check, so an empty name never locks saving. onFail
                // clears the guard, and success finishes the screen.
                if (mSubmitting) return;
                mSubmitting = true;
                AddOrEditOfficePermissionBiz biz = new AddOrEditOfficePermissionBiz(this);
                if (mEdit && mInfo != null) {
                    // Edit passes empty strings, 0 and an empty salary list for the parameters
                    // this screen does not collect.
                    biz.edit(String.valueOf(mInfo.getId()), name, desc, mMemberIds, "", "", "", "", 0,
                            new ArrayList<JobLevelSalaryBean>());
                } else {
                    biz.request(name, desc, mMemberIds);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_MEMBERS && data != null) {
            // A null result clears the selection instead of keeping the old ids.
            String ids = data.getStringExtra("selectIds");
            mMemberIds = ids == null ? "" : ids;
            showMembers();
        }
    }

    @Override
    public void onSuccess(String msg) {
        ToastUtil.show(this, "保存成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFail(String msg, int type) {
        mSubmitting = false;
        ToastUtil.show(this, "" + msg);
    }
}
