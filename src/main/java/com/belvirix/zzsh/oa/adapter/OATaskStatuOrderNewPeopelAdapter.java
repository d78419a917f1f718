/*
 * Shows one department per row, with a collapsible nested list of its members. Each bind builds a
 * fresh OATaskStatuOrderPeopelAdapter for the row's memberList and passes it the same task status.
 * It then wires two listeners: tapping a member hands that bean to the App singleton and opens the
 * personal task list, and tapping the toggle text shows or hides the nested list.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.activity.OATaskPersonalTaskListActivity;
import com.belvirix.zzsh.oa.bean.TaskListBeans;
import com.belvirix.zzsh.oa.bean.TaskPeoplesDepartmentListBean;
import com.belvirix.zzsh.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskStatuOrderNewPeopelAdapter extends RecyclerViewAdapter<TaskPeoplesDepartmentListBean> {
    /**
     * Task status passed on to the nested adapter and used for the count label; 1 and 2 select
     * their own labels.
     */
    private int mTaskStatus;

    public OATaskStatuOrderNewPeopelAdapter(Context context, int taskStatus) {
        super(context, R.layout.litem_oa_task_statu_order_new_people);
        mTaskStatus = taskStatus;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskPeoplesDepartmentListBean item) {
        holder.setText(R.id.departmentTv, item.departmentName);

        // Statuses other than 1 and 2 leave the count text as the recycled row had it.
        if (mTaskStatus == 1) {
            holder.setText(R.id.statuTaskNumTv, "进行中任务:" + item.taskCount);
        } else if (mTaskStatus == 2) {
            holder.setText(R.id.statuTaskNumTv, "已完成任务:" + item.taskCount);
        }
        TextView openOrCloseTv = (TextView) holder.getView(R.id.openOrCloseTv);
        RecyclerView sonRecyclerView = (RecyclerView) holder.getView(R.id.sonRecyclerView);
        // Every bind starts in the expanded state, since the row may be recycled from a collapsed
        // one.
        openOrCloseTv.setSelected(false);
        openOrCloseTv.setText("收起");
        sonRecyclerView.setVisibility(View.VISIBLE);
        OATaskStatuOrderPeopelAdapter oaTaskStatuOrderPeopelAdapter = new OATaskStatuOrderPeopelAdapter(mContext, mTaskStatus);
        // Vertical scrolling is disabled so the nested list does not scroll on its own inside the
        // outer list.
        sonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        sonRecyclerView.setAdapter(oaTaskStatuOrderPeopelAdapter);
        oaTaskStatuOrderPeopelAdapter.addAll(item.memberList);
        oaTaskStatuOrderPeopelAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBeans>() {

            @Override
            public void onItemClick(View view, int position, TaskListBeans item) {
                Intent intent = new Intent(mContext, OATaskPersonalTaskListActivity.class);
                // The bean travels through App.setObject rather than through the intent. TASK_TYPE
                // is the status plus one, so status 1 sends 2.
                App.getInstance().setObject(item);
                intent.putExtra(IntentConfig.TASK_TYPE, mTaskStatus + 1);
                mContext.startActivity(intent);
            }
        });
        openOrCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state serves as the toggle flag. Selected means collapsed, with
                // "弹出" shown; unselected means expanded, with "收起" shown.
                if (v.isSelected()) {
                    ((TextView) v).setText("收起");
                    v.setSelected(false);
                    sonRecyclerView.setVisibility(View.VISIBLE);


                } else {
                    ((TextView) v).setText("弹出");
                    v.setSelected(true);
                    sonRecyclerView.setVisibility(View.GONE);


                }
            }
        });
    }

}
