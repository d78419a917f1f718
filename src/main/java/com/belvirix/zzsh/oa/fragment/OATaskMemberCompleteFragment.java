/*
 * Status list fixed to status "2", labelled 已完成 in its tips and empty text.
 */
package com.belvirix.zzsh.oa.fragment;

/***
 * 已完成(待审核)的任务列表
 *
 */

public class OATaskMemberCompleteFragment extends OATaskMemberStatusListFragment {

    public OATaskMemberCompleteFragment() {
        super("2", "已完成");//任务状态
    }
}
