/*
 * Hosts OAApproveListFragment under a title taken from the intent. It passes the caller's
 * extra:from_where value to the fragment as extra:status; the screen itself has no logic beyond
 * closing from the title back button.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 进行中或已完成的审批：extra:from_where 0 进行中、1 已完成，extra:title 是标题
 */
public class OACompletedApprovalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Falls back to a fixed title when extra:title is missing or empty.
     */
    private String title() {
        String title = getIntent().getStringExtra("extra:title");
        return TextUtils.isEmpty(title) ? "审批" : title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText(title()).setLeftText("返回").setLeftOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        OAApproveListFragment fragment = new OAApproveListFragment();
        Bundle args = new Bundle();
        // A missing extra:from_where gives status 0, the in-progress list.
        args.putInt("extra:status", getIntent().getIntExtra("extra:from_where", 0));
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
