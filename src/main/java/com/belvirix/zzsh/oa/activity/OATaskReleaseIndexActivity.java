/*
 * Lets the user choose the kind of task to publish and passes type id 1 (company) or 4 (personal)
 * to OATaskReleaseTypeActivity. The company option depends on the boolean permission extra;
 * without it, a toast is shown instead.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 选择发起任务类型
 */
public class OATaskReleaseIndexActivity extends BaseFragmentActivity implements View.OnClickListener{

    private boolean permission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_task_release_index);
    }

    @Override
    protected void findView() {
        setViewsOnClick(this,findViewById(R.id.companyTaskLayout),findViewById(R.id.personalTaskLayout));

    }

    @Override
    protected void initialize() {
        // The value defaults to false when the caller leaves out the extra, so the company option
        // stays blocked.
        permission = getIntent().getBooleanExtra("extra:permission",false);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("发布任务").build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv://返回
                finish();
                break;
            case R.id.companyTaskLayout://公务任务 1
                if (permission){
                    startActivity(new Intent(mContext, OATaskReleaseTypeActivity.class).putExtra("extra:type_id",1));
                }else {
                    ToastUtil.show(mContext,"您的权限不足");
                }
                break;
            case R.id.personalTaskLayout://个人任务 4
                // The personal option is not checked against the permission flag.
                startActivity(new Intent(mContext, OATaskReleaseTypeActivity.class).putExtra("extra:type_id",4));
                break;
        }
    }
}
