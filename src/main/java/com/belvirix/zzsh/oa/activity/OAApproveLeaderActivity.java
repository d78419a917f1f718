package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 某成员递交的审批：extra:id 是成员，extra:info 是姓名
 */
public class OAApproveLeaderActivity extends BaseActivity implements View.OnClickListener {

    private String title() {
        String name = getIntent().getStringExtra("extra:info");
        return TextUtils.isEmpty(name) ? "审批" : name + "的审批";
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
        args.putString("extra:member_id", getIntent().getStringExtra("extra:id"));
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
