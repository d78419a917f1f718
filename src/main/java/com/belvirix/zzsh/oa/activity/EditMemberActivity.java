/*
 * Shows one permission-group member passed as extra:bean and, when the member has a group id,
 * offers to remove them from that group. findView prepares the shared detail layout. initialize
 * fills in the name, the phone and a department, title and group summary, and hides the action bar
 * when there is no bean or no group. Removal is confirmed in a dialog, sent with the member id and
 * group id, and closes with RESULT_OK on success.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAPermissionDeleteBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 权限组成员：姓名、电话、部门和所在权限组；可把成员移出该权限组，移出后返回 RESULT_OK
 */
public class EditMemberActivity extends BaseActivity implements View.OnClickListener {

    private OAMemberListBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("成员").setLeftText("返回").setLeftOnClickListener(this).build();
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        // Without a bean nothing is filled and the action bar is hidden, so the remove click,
        // which reads mBean, cannot happen.
        mBean = getIntent().getParcelableExtra("extra:bean");
        TextView removeBtn = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        if (mBean == null) {
            findViewById(R.id.oascreens_detail_bottom_layout).setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.oascreens_detail_title_tv)).setText(mBean.name);
        ((TextView) findViewById(R.id.oascreens_detail_info_tv)).setText(mBean.phone == null ? "" : mBean.phone);
        StringBuilder sb = new StringBuilder();
        // Only non-empty parts are added, each on its own line. trim removes the trailing newline
        // when the group line is absent.
        if (!TextUtils.isEmpty(mBean.department_name)) sb.append("部门：").append(mBean.department_name).append('\n');
        if (!TextUtils.isEmpty(mBean.department_title)) sb.append("职属：").append(mBean.department_title).append('\n');
        if (!TextUtils.isEmpty(mBean.group_name)) sb.append("权限组：").append(mBean.group_name);
        ((TextView) findViewById(R.id.oascreens_detail_content_tv)).setText(sb.toString().trim());
        // The remove button gets its click listener only here, so it acts only for members that
        // belong to a group.
        if (TextUtils.isEmpty(mBean.group_id)) {
            findViewById(R.id.oascreens_detail_bottom_layout).setVisibility(View.GONE);
        } else {
            removeBtn.setText("移出该权限组");
            removeBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.oascreens_detail_action1_btn:
                // Removal needs confirmation, and cancel closes the dialog without a request.
                new AlertDialog.Builder(this).setMessage("确定将" + mBean.name + "移出" + mBean.group_name + "？")
                        .setPositiveButton("移出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the member's id with the group id. On failure the screen
                                // stays open and shows the message.
                                new OAPermissionDeleteBiz(new OAPermissionDeleteBiz.OnCallbackListener() {
                                    @Override
                                    public void onSuccess() {
                                        ToastUtil.show(EditMemberActivity.this, "已移出");
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(String err, int err_code) {
                                        ToastUtil.show(EditMemberActivity.this, "" + err);
                                    }
                                }).request(mBean.id, mBean.group_id);
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }
}
