/*
 * Shows the job intentions of a resume, passed as a parcelable list under "extra:info", titled
 * 求职意向 and drawn by JobExpectationAdapter; the base class does the loading and the empty state.
 */
package com.belvirix.zzsh.oa.hr.activity;

import com.belvirix.zzsh.adapter.JobExpectationAdapter;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;

/**
 * 求职意向: the job intentions of a resume, passed in "extra:info".
 */
public class UserIntentionListActivity extends UserResumeItemListBaseActivity<ResumeDetailBean.IntentionListBean> {

    public UserIntentionListActivity() {
        super("求职意向");
    }

    @Override
    protected RecyclerViewAdapter<ResumeDetailBean.IntentionListBean> createAdapter() {
        return new JobExpectationAdapter(this);
    }
}
