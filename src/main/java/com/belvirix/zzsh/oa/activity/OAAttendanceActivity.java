package com.belvirix.zzsh.oa.activity;

import com.belvirix.zzsh.oa.fragment.OAAttendanceCompanyFragment;
import com.belvirix.zzsh.oa.fragment.OAAttendanceFragment;
import com.belvirix.zzsh.oa.fragment.OAAttendanceMyFragment;

/**
 * 考勤：今日考勤、我的考勤统计；有考勤管理权限的还可看公司考勤
 */
public class OAAttendanceActivity extends OATabHostBaseActivity {

    @Override
    protected String getTitleText() {
        return "考勤";
    }

    @Override
    protected void initialize() {
        boolean permission = getIntent().getBooleanExtra("extra:permission", false);
        addTab("今日考勤", new OAAttendanceFragment());
        addTab("我的考勤", new OAAttendanceMyFragment());
        if (permission) {
            addTab("公司考勤", new OAAttendanceCompanyFragment());
        }
        showTabs();
    }
}
