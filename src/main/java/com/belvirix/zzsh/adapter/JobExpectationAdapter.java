/*
 * Binds each job intention of a resume into a row: job name and salary as they are, and industry
 * and city behind Chinese labels.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class JobExpectationAdapter extends RecyclerViewAdapter<ResumeDetailBean.IntentionListBean> {

    public JobExpectationAdapter(Context mContext) {
        super(mContext, R.layout.item_resume_detail_intention);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, ResumeDetailBean.IntentionListBean item) {
        holder.setText(R.id.resume_hope_job_tv,item.getJob_name());
        holder.setText(R.id.resume_hope_salary_tv,item.getSalary_name());
        holder.setText(R.id.resume_hope_industry_tv,"期望行业："+item.getIndustry_name());
        // Province and city are separated by a space, e.g. "A" and "B" show as "期望城市：A B".
        holder.setText(R.id.resume_hope_city_tv,"期望城市："+item.getProvince_name()+" "+item.getCity_name());
    }
}
