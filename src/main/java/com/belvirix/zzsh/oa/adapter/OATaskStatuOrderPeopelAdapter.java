/*
 * Binds one member row: avatar, name with department in brackets, and a task count whose label
 * depends on the order type given at construction.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.TaskListBeans;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskStatuOrderPeopelAdapter extends RecyclerViewAdapter<TaskListBeans> {
    /**
     * 0 when built with the one-argument constructor. 1 and 2 pick the in-progress and completed
     * labels.
     */
    private int orderType = 0;

    public OATaskStatuOrderPeopelAdapter(Context context) {
        super(context, R.layout.litem_oa_task_statu_order_people);
    }

    public OATaskStatuOrderPeopelAdapter(Context context, int taskStatus) {
        super(context, R.layout.litem_oa_task_statu_order_people);
        orderType = taskStatus;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskListBeans item) {
        setHeadSrc(holder, R.id.headImg, item.memberAvatar);
        holder.setText(R.id.nameDepartmentTv, item.memberName + "(" + item.departmentName + ")");
        holder.setText(R.id.taskNumTv, "参与任务：" + item.countNum);
        // Overrides the generic participation label set just above; other order types keep that
        // label.
        if (orderType == 1) {
            holder.setText(R.id.taskNumTv, "进行中任务：" + item.countNum);
        } else if (orderType == 2) {
            holder.setText(R.id.taskNumTv, "已完成任务：" + item.countNum);
        }

    }

}
