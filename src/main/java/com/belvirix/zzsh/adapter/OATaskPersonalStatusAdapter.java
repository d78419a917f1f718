/*
 * Lists the completed tasks of a personal performance report, one row per CompleteListBean,
 * showing its title and the mouth_total value in the status view.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.belvirix.zzsh.oa.bean.PerformanceDetailBean;

/**
 * 个人绩效: 已完成的任务
 */
public class OATaskPersonalStatusAdapter extends RecyclerViewAdapter<PerformanceDetailBean.CompleteListBean> {

    public OATaskPersonalStatusAdapter(Context context) {
        super(context, R.layout.item_task_personal_status);
    }


    @Override
    protected void onBindData(EasyRVHolder holder, int position, PerformanceDetailBean.CompleteListBean item) {
        holder.setText(R.id.task_personal_title_tv, item.title);
        // mouth_total goes straight into the text view, with no label or unit added here.
        holder.setText(R.id.task_personal_status_tv, item.mouth_total);
    }
}
