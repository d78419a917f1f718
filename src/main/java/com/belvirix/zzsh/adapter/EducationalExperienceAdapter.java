/*
 * Binds the education entries of a résumé into RecyclerView rows of one item layout; the
 * RecyclerViewAdapter base calls onBindData for each position.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;

/**
 * 教育经历
 */
public class EducationalExperienceAdapter extends RecyclerViewAdapter<ResumeDetailBean.EducationListBean> {

    public EducationalExperienceAdapter(Context context) {
        super(context, R.layout.item_educational_experience);
    }


    @Override
    protected void onBindData(EasyRVHolder holder, int position, ResumeDetailBean.EducationListBean item) {
        holder.setText(R.id.education_school_tv, item.getSchool());
        // For example, major "Law" and education name "Bachelor" show as "Law | Bachelor". Java
        // string concatenation prints a null part as the text "null".
        holder.setText(R.id.education_major_tv, item.getMajor() + " | " + item.getEducation_name());
        // Start and end times are joined as "start - end" exactly as returned, with no date
        // formatting here.
        holder.setText(R.id.education_time_tv, item.getStart_time() + " - " + item.getEnd_time());
    }
}
