/*
 * Passes task status "5" and the title 已超时 to the inherited member-status list.
 */
package com.belvirix.zzsh.oa.fragment;

/***
 * 已超时的任务列表
 *
 */

public class OATaskTimeOutFragment extends OATaskMemberStatusListFragment {

    public OATaskTimeOutFragment() {
        super("5", "已超时");//任务状态
    }
}
