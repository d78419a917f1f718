package com.belvirix.zzsh.oa.fragment;

/**
 * 档案里某成员的任务列表：与任务列表相同，参数 extra:member_id 指定成员
 */
public class OATaskListNewFragment extends OATaskListFragment {
}
