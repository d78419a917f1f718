/*
 * Builds the attendance screen as a tab host. Every user gets the first two tabs. When the caller
 * passes extra:permission as true, a third company tab is added and the title bar's right text
 * becomes a link to the attendance settings screen. All tabs are added before showTabs is called.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAAttendanceCompanyFragment;
import com.belvirix.zzsh.oa.fragment.OAAttendanceFragment;
import com.belvirix.zzsh.oa.fragment.OAAttendanceMyFragment;

/**
 * 考勤：今日考勤、我的考勤统计；有考勤管理权限的还可看公司考勤、设置考勤组
 */
public class OAAttendanceActivity extends OATabHostBaseActivity {

    @Override
    protected String getTitleText() {
        return "考勤";
    }

    @Override
    protected void initialize() {
        // A missing extra reads as false, so only the two personal tabs are shown.
        boolean permission = getIntent().getBooleanExtra("extra:permission", false);
        addTab("今日考勤", new OAAttendanceFragment());
        addTab("我的考勤", new OAAttendanceMyFragment());
        if (permission) {
            addTab("公司考勤", new OAAttendanceCompanyFragment());
            TextView setTv = (TextView) findViewById(R.id.right_tv);
            setTv.setText("考勤设置");
            setTv.setVisibility(View.VISIBLE);
            setTv.setOnClickListener(this);
        }
        showTabs();
    }

    @Override
    public void onClick(View v) {
        // Only the settings link is handled here; every other click goes to the base class.
        if (v.getId() == R.id.right_tv) {
            startActivity(new Intent(this, OAAttendanceSetActivity.class));
            return;
        }
        super.onClick(v);
    }
}
