/*
 * Shows one member's task list. The title uses the member's name from the intent. initialize
 * places an OATaskListFragment in the container and passes the member id under the fragment's own
 * argument key.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OATaskListFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 排行榜里某成员的任务：extra:id 是成员，extra:info 是姓名
 */
public class OATaskCheckMemberPassAcitivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        String name = getIntent().getStringExtra("extra:info");
        // Without a name, the title falls back to a plain word instead of showing "null".
        new TitleBuilder(this).setTitleText(TextUtils.isEmpty(name) ? "任务" : name + "的任务")
                .setLeftText("返回").setLeftOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        OATaskListFragment fragment = new OATaskListFragment();
        Bundle args = new Bundle();
        args.putString("extra:member_id", getIntent().getStringExtra("extra:id"));
        fragment.setArguments(args);
        // replace removes any fragment already in the container, so the container holds only this
        // one list.
        getSupportFragmentManager().beginTransaction().replace(R.id.oascreens_host_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
