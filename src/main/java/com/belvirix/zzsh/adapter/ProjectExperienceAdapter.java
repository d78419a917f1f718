/*
 * Binds a resume's project entries into rows that reuse the work-experience layout, showing the
 * project name, the start-to-end period, the role, and the performance and description, each on a
 * new line after its label.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class ProjectExperienceAdapter extends RecyclerViewAdapter<ResumeDetailBean.ProgramListBean> {

    public ProjectExperienceAdapter(Context context) {
        super(context,R.layout.item_oa_hr_work_experience);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, ResumeDetailBean.ProgramListBean bean) {
        holder.setText(R.id.work_name_tv,bean.getName());
        // Builds text of the form "A 至 B" from the start and end times; a null field appears as
        // the word null through string concatenation.
        holder.setText(R.id.work_time_tv,bean.getStart_time()+" 至 "+bean.getEnd_time());
        holder.setText(R.id.work_job_title_tv,bean.getRole());
        holder.setText(R.id.work_performance_title_tv,"项目业绩："+"\n"+bean.getPerformance());
        holder.setText(R.id.work_content_title_tv,"项目内容："+"\n"+bean.getDescription());
    }
}
