/*
 * Binds one resume work-experience entry per row, writing the company, the date range, the job
 * title, and labelled performance and description text into the item_oa_hr_work_experience layout.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class WorkExperienceAdapter extends RecyclerViewAdapter<ResumeDetailBean.ExperienceListBean> {
    public WorkExperienceAdapter(Context context) {
        super(context, R.layout.item_oa_hr_work_experience);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, ResumeDetailBean.ExperienceListBean item) {
        holder.setText(R.id.work_name_tv, item.getCompany_name());
        // The start and end times are joined with " 至 ", so "2015-01" and "2018-06" display as
        // "2015-01 至 2018-06".
        holder.setText(R.id.work_time_tv, item.getStart_time() + " 至 " + item.getEnd_time());
        holder.setText(R.id.work_job_title_tv, item.getJob_name());
        // The label and its value sit on separate lines because of the "\n" between them.
        holder.setText(R.id.work_performance_title_tv, "工作业绩：\n" + item.getPerformance());
        holder.setText(R.id.work_content_title_tv, "工作内容：\n" + item.getDescription());

    }
}
