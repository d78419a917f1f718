/*
 * Binds job-seeker résumés into rows: the avatar goes through the base class's setHeadSrc,
 * followed by the name and the wanted job's name.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.belvirix.zzsh.bean.HotJobSeekerBean;

/**
 * 简历列表
 */
public class ResumeAdapter extends RecyclerViewAdapter<HotJobSeekerBean> {

    public ResumeAdapter(Context context) {
        super(context, R.layout.item_resume);
    }


    @Override
    protected void onBindData(EasyRVHolder holder, int position, HotJobSeekerBean item) {
        setHeadSrc(holder, R.id.resume_head_iv, item.avatar);
        holder.setText(R.id.resume_name_tv, item.name);
        // A seeker with no wanted job gets an empty string, so a recycled row does not keep the
        // previous seeker's job text.
        holder.setText(R.id.resume_job_tv, item.wantJoinJob == null ? "" : item.wantJoinJob.jobName);
    }
}
