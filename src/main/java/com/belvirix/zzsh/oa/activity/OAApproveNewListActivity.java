package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 审批列表：公司的审批，点击查看详情
 */
public class OAApproveNewListActivity extends BaseActivity implements View.OnClickListener {
    /*** 审批制度类型，审批详情等页面读取 */
    public static int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("审批").setLeftText("返回").setLeftOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        OAApproveListFragment fragment = new OAApproveListFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.oascreens_host_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
