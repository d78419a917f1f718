/*
 * Reuses the late list for one attendance state. The is_normal extra picks both the title from
 * STATES and the state value sent in the request's second position. The month comes from the
 * extras through month().
 */
package com.belvirix.zzsh.oa.activity;

import com.belvirix.zzsh.oa.biz.OAAttendanceGetLateListBiz;

/**
 * 某一考勤状态的人员：is_normal 是统计格子的位置(状态)，year、month 指定月份
 */
public class OAAttendanceStateListActivity extends OAAttendanceLateListActivity {
    private static final String[] STATES = {"正常", "异常", "外出", "请假", "迟到", "早退", "缺卡", "旷工"};

    @Override
    protected String title() {
        int state = getIntent().getIntExtra("is_normal", 0);
        // A missing extra reads as 0. An index outside STATES falls back to a generic title.
        return state >= 0 && state < STATES.length ? STATES[state] : "考勤";
    }

    @Override
    protected void load(OAAttendanceGetLateListBiz biz) {
        biz.getLateList(month(), getIntent().getIntExtra("is_normal", 0), 1, 0, 100);
    }
}
