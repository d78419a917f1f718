/*
 * Shows the education entries of a resume, passed as a parcelable list under "extra:info", titled
 * 教育背景 and drawn by EducationalExperienceAdapter; the base class does the loading and the empty
 * state.
 */
package com.belvirix.zzsh.oa.hr.activity;

import com.belvirix.zzsh.adapter.EducationalExperienceAdapter;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;

/**
 * 教育背景: the education of a resume, passed in "extra:info".
 */
public class UserEducationExperienceListActivity extends UserResumeItemListBaseActivity<ResumeDetailBean.EducationListBean> {

    public UserEducationExperienceListActivity() {
        super("教育背景");
    }

    @Override
    protected RecyclerViewAdapter<ResumeDetailBean.EducationListBean> createAdapter() {
        return new EducationalExperienceAdapter(this);
    }
}
