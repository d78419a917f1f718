/*
 * Reuses the late list for one member. The title is built from userNameStr, with a generic heading
 * when the name is empty. The request uses the month from the extras plus the memberId extra.
 */
package com.belvirix.zzsh.oa.activity;

import android.text.TextUtils;

import com.belvirix.zzsh.oa.biz.OAAttendanceGetLateListBiz;

/**
 * 成员的考勤：memberId 指定成员、userNameStr 是姓名，year、month 指定月份
 */
public class OAAttendanceMemberActivity extends OAAttendanceLateListActivity {

    @Override
    protected String title() {
        String name = getIntent().getStringExtra("userNameStr");
        return TextUtils.isEmpty(name) ? "考勤记录" : name + "的考勤";
    }

    @Override
    protected void load(OAAttendanceGetLateListBiz biz) {
        // Unlike the base, this passes month() and 5 in the third position, and appends the member
        // id.
        biz.getLateList(month(), 0, 5, 0, 100, getIntent().getStringExtra("memberId"));
    }
}
