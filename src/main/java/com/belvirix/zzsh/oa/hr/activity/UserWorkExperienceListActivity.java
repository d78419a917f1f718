/*
 * Shows the work experience of a resume, passed as a parcelable list under "extra:info", titled
 * 工作经验 and drawn by WorkExperienceAdapter; the base class does the loading and the empty state.
 */
package com.belvirix.zzsh.oa.hr.activity;

import com.belvirix.zzsh.adapter.WorkExperienceAdapter;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;

/**
 * 工作经验: the work experience of a resume, passed in "extra:info".
 */
public class UserWorkExperienceListActivity extends UserResumeItemListBaseActivity<ResumeDetailBean.ExperienceListBean> {

    public UserWorkExperienceListActivity() {
        super("工作经验");
    }

    @Override
    protected RecyclerViewAdapter<ResumeDetailBean.ExperienceListBean> createAdapter() {
        return new WorkExperienceAdapter(this);
    }
}
