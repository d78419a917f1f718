/*
 * Shows the projects of a resume, passed as a parcelable list under "extra:info", titled 项目经验 and
 * drawn by ProjectExperienceAdapter; the base class does the loading and the empty state.
 */
package com.belvirix.zzsh.oa.hr.activity;

import com.belvirix.zzsh.adapter.ProjectExperienceAdapter;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;

/**
 * 项目经验: the projects of a resume, passed in "extra:info".
 */
public class UserProjectExperienceListActivity extends UserResumeItemListBaseActivity<ResumeDetailBean.ProgramListBean> {

    public UserProjectExperienceListActivity() {
        super("项目经验");
    }

    @Override
    protected RecyclerViewAdapter<ResumeDetailBean.ProgramListBean> createAdapter() {
        return new ProjectExperienceAdapter(this);
    }
}
