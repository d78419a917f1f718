/*
 * Binds each job seeker into a row with their avatar, their name and the job name of the position
 * they want.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.HotJobSeekerBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 热招人才
 */
public class HotJobSeekerAdapter extends RecyclerViewAdapter<HotJobSeekerBean> {
    public HotJobSeekerAdapter(Context mContext) {
        super(mContext, R.layout.litem_hot_job_seeker);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HotJobSeekerBean item) {
        setHeadSrc(holder, R.id.userHeadImgView, item.avatar);//头像
        holder.setText(R.id.userNameTv, item.name);//用户名字
        // jobName is read through wantJoinJob, so every item must carry that object or binding
        // throws a NullPointerException.
        holder.setText(R.id.needJobTv, item.wantJoinJob.jobName);//求职岗位
    }
}
