/*
 * Passes task status "6" and the title 未通过 to the inherited member-status list.
 */
package com.belvirix.zzsh.oa.fragment;

/***
 * 审核未通过的任务列表
 *
 */

public class OATaskUnPassFragment extends OATaskMemberStatusListFragment {

    public OATaskUnPassFragment() {
        super("6", "未通过");//任务状态
    }
}
