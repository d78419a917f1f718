/*
 * Lists a member's unfinished tasks, each row showing the task title and its remainingTime text,
 * bound through the shared RecyclerViewAdapter base.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.belvirix.zzsh.bean.MyUnFinishTaskListBean;

/**
 * 个人绩效: 未完成的任务
 */
public class OATaskPersonalUnFinishStatusAdapter extends RecyclerViewAdapter<MyUnFinishTaskListBean.DataBean> {

    public OATaskPersonalUnFinishStatusAdapter(Context context) {
        super(context, R.layout.item_task_personal_unfinish);
    }


    @Override
    protected void onBindData(EasyRVHolder holder, int position, MyUnFinishTaskListBean.DataBean item) {
        holder.setText(R.id.task_unfinish_title_tv, item.title);
        // remainingTime is displayed as it arrives; this adapter computes no countdown and applies
        // no formatting.
        holder.setText(R.id.task_unfinish_time_tv, item.remainingTime);
    }
}
