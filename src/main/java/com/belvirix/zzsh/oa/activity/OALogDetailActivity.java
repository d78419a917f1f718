/*
 * Hosts OALogDetailDailyFragment for one member, taking the member from the parcelable extra and
 * titling the screen with that member's name before the log suffix.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OALogIndexBean;
import com.belvirix.zzsh.oa.fragment.OALogDetailDailyFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 某成员的日志列表：extra:log_people_info 指定成员，列表由 OALogDetailDailyFragment 显示
 */
public class OALogDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        OALogIndexBean people = getIntent().getParcelableExtra("extra:log_people_info");
        // A missing bean or name yields an empty name, so the title is only the suffix.
        String name = people == null || people.member_name == null ? "" : people.member_name;
        new TitleBuilder(this).setTitleText(name + "的日志").setLeftText("返回").setLeftOnClickListener(this).build();
        // Without a bean the fragment is created with member id "0".
        String memberId = people == null ? "0" : String.valueOf(people.member_id);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.oascreens_host_container, OALogDetailDailyFragment.newInstance(memberId)).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
