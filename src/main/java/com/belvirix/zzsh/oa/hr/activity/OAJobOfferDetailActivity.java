/*
 * Shows one posted job and lets a signed-in job seeker send a resume to it. initialize reads the
 * job and company ids from the intent and asks GetJobDetailBiz for the job; on success the bean is
 * kept in mBean and updateView fills the text views found in findView. A tap on the send button
 * goes through onClick, which needs a login, a loaded job and no send in flight, then posts
 * through the inner SendResumeBiz. The isRequest flag and setSent keep the button from posting
 * twice and mark it sent once the server answers.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.HRJobListBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobDetailBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位详情: one job ("extra:id") of a company ("extra:company_id"); a job seeker sends a resume to it.
 */
public class OAJobOfferDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mNameTv, mSalaryTv, mInfoTv, mCompanyTv, mAddressTv, mContactTv, mDescTv, mSendTv;
    private String mId;
    private String mCompanyId;
    /**
     * Stays null until the detail request succeeds, and onClick refuses to send while it is null,
     * so a resume cannot go out for a job that has not loaded.
     */
    private HRJobListBean mBean;
    /**
     * True from the moment a send is posted until SendResumeBiz hears back either way, so repeated
     * taps do not post the resume again.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_job_offer_detail);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("职位详情").build();
    }

    @Override
    protected void findView() {
        mNameTv = (TextView) findViewById(R.id.job_name_tv);
        mSalaryTv = (TextView) findViewById(R.id.job_salary_tv);
        mInfoTv = (TextView) findViewById(R.id.job_info_tv);
        mCompanyTv = (TextView) findViewById(R.id.job_company_tv);
        mAddressTv = (TextView) findViewById(R.id.job_address_tv);
        mContactTv = (TextView) findViewById(R.id.job_contact_tv);
        mDescTv = (TextView) findViewById(R.id.job_desc_tv);
        mSendTv = (TextView) findViewById(R.id.send_resume_tv);
        mSendTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        new GetJobDetailBiz(new GetJobDetailBiz.OnListener() {
            @Override
            public void onSuccess(HRJobListBean bean) {
                if (bean != null) {
                    mBean = bean;
                    updateView();
                }
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                ToastUtil.show(mContext, errMsg);
            }
        }).request(mCompanyId, mId);
    }

    private void updateView() {
        mNameTv.setText(mBean.getJob_name());
        mSalaryTv.setText(mBean.getSalary_name());
        StringBuilder info = new StringBuilder();
        // Each part is added only when non-empty and is followed by two spaces; for example city
        // 北京, experience 3-5年, no education and recruit_num 2 give "北京  3-5年  招2人".
        if (!TextUtils.isEmpty(mBean.getCity_name())) info.append(mBean.getCity_name()).append("  ");
        if (!TextUtils.isEmpty(mBean.getExperience_name())) info.append(mBean.getExperience_name()).append("  ");
        if (!TextUtils.isEmpty(mBean.getEducation_name())) info.append(mBean.getEducation_name()).append("  ");
        if (!TextUtils.isEmpty(mBean.getRecruit_num())) info.append("招").append(mBean.getRecruit_num()).append("人");
        mInfoTv.setText(info.toString());
        mCompanyTv.setText(mBean.getCompany_name());
        // Null is replaced by an empty string because Java string concatenation would otherwise
        // print the word null after the label.
        mAddressTv.setText("工作地点：" + (mBean.getAddress() == null ? "" : mBean.getAddress()));
        mContactTv.setText("联系人：" + (mBean.getContact() == null ? "" : mBean.getContact()) + "  " + (mBean.getPhone() == null ? "" : mBean.getPhone()));
        mDescTv.setText(mBean.getDescription());
        // An is_send of 1 means this member already sent a resume to this job; any other value
        // leaves the button active.
        setSent(mBean.getIs_send() == 1);
    }

    private void setSent(boolean sent) {
        mSendTv.setEnabled(!sent);
        mSendTv.setText(sent ? "已投递" : "投递简历");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.send_resume_tv:
                // A guest goes to the login screen first, and isRequest stays false so the first
                // tap after signing in can still send.
                if (!App.getInstance().isLogined()) {
                    startIntent(LoginActivity.class);
                    return;
                }
                if (mBean == null || isRequest) {
                    return;
                }
                isRequest = true;
                new SendResumeBiz().request(mCompanyId, mId);
                break;
        }
    }

    /**
     * Sends the signed-in member's resume to this job.
     */
    private class SendResumeBiz extends HttpBiz {
        /**
         * Sends the current token as key with the company and job ids; a JSONException is only
         * printed, and the post still goes out with whatever keys were put.
         */
        void request(String companyId, String jobId) {
            JSONObject object = new JSONObject();
            try {
                object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
                object.put("company_id", companyId);
                object.put("job_id", jobId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doOInPost(HttpConstants.SEND_MINE_RESUME_TO_COMPANY, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // Any response counts as a delivered resume: the flag is cleared, a success toast is
            // shown and the button switches to its disabled 已投递 state.
            isRequest = false;
            ToastUtil.show(mContext, "投递成功");
            setSent(true);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // Clearing the flag without touching the button lets the user tap again to retry.
            isRequest = false;
            ToastUtil.show(mContext, error);
        }
    }
}
