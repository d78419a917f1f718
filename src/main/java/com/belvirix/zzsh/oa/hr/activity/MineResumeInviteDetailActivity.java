/*
 * Reads the invitation id in initialize and loads the invitation with GetInviteDetailBiz into
 * mBean, and updateView then fills the screen. The accept button appears only for send_status "2"
 * and is enabled only while is_accept is 0. Tapping it posts through the inner AcceptInviteBiz.
 * When the post answers, the same detail biz re-requests the invitation, so the button's state
 * comes from the server again. isRequest keeps a single accept post in flight at a time.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.MineInviteDetailBean;
import com.belvirix.zzsh.oa.hr.biz.GetInviteDetailBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请详情: one invitation ("extra:id") a job seeker received; an interview invitation can be
 * accepted. The job opens from here.
 */
public class MineResumeInviteDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCompanyTv, mJobTv, mStatusTv, mTimeTv, mAddressTv, mContactTv, mContentTv, mAcceptTv;
    /**
     * Taken from the intent once and reused for both the detail request and the accept post.
     */
    private String mId;
    /**
     * Null until the first detail answer arrives; both click handlers check it.
     */
    private MineInviteDetailBean mBean;
    /**
     * Kept as a field so AcceptInviteBiz can reload the detail after accepting.
     */
    private GetInviteDetailBiz mDetailBiz;
    /**
     * True from sending an accept post until its callback runs.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_resume_invite_detail);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("邀请详情").build();
    }

    @Override
    protected void findView() {
        mCompanyTv = (TextView) findViewById(R.id.invite_company_tv);
        mJobTv = (TextView) findViewById(R.id.invite_job_tv);
        mStatusTv = (TextView) findViewById(R.id.invite_status_tv);
        mTimeTv = (TextView) findViewById(R.id.invite_time_tv);
        mAddressTv = (TextView) findViewById(R.id.invite_address_tv);
        mContactTv = (TextView) findViewById(R.id.invite_contact_tv);
        mContentTv = (TextView) findViewById(R.id.invite_content_tv);
        mAcceptTv = (TextView) findViewById(R.id.invite_accept_tv);
        mAcceptTv.setOnClickListener(this);
        mJobTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra("extra:id");
        mDetailBiz = new GetInviteDetailBiz(new GetInviteDetailBiz.OnListener() {
            @Override
            public void onSuccess(MineInviteDetailBean bean) {
                // A null answer is ignored and the last shown detail stays.
                if (bean != null) {
                    mBean = bean;
                    updateView();
                }
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                ToastUtil.show(mContext, errMsg);
            }
        });
        mDetailBiz.request(mId);
    }

    private void updateView() {
        mCompanyTv.setText(mBean.getCompany_name());
        // A null field leaves only its label: a null address shows "地点：".
        mJobTv.setText("职位：" + (mBean.getJob_name() == null ? "" : mBean.getJob_name()));
        mStatusTv.setText(mBean.getStatus_name());
        mTimeTv.setText("时间：" + (mBean.getTime() == null ? "" : mBean.getTime()));
        mAddressTv.setText("地点：" + (mBean.getAddress() == null ? "" : mBean.getAddress()));
        mContactTv.setText("联系人：" + (mBean.getContact() == null ? "" : mBean.getContact()) + "  " + (mBean.getPhone() == null ? "" : mBean.getPhone()));
        mContentTv.setText(mBean.getContent());
        // Only an interview invitation (status 2) waits for the seeker's answer.
        boolean canAccept = "2".equals(mBean.getSend_status()) && mBean.getIs_accept() == 0;
        // Visibility depends on send_status alone, while enabling also needs is_accept 0. For
        // example, send_status "2" with is_accept 1 shows a disabled 已接受邀请, and any other
        // send_status hides the button.
        mAcceptTv.setVisibility("2".equals(mBean.getSend_status()) ? View.VISIBLE : View.GONE);
        mAcceptTv.setEnabled(canAccept);
        mAcceptTv.setText(mBean.getIs_accept() == 1 ? "已接受邀请" : "接受邀请");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.invite_job_tv:
                // Opens the job only when it has an id; the company id is passed along with it.
                if (mBean != null && !TextUtils.isEmpty(mBean.getJob_id())) {
                    Intent intent = new Intent(this, OAJobOfferDetailActivity.class);
                    intent.putExtra("extra:id", mBean.getJob_id());
                    intent.putExtra("extra:company_id", mBean.getCompany_id());
                    startActivity(intent);
                }
                break;
            case R.id.invite_accept_tv:
                // Nothing is posted before the detail has loaded or while a post is pending.
                if (mBean != null && !isRequest) {
                    isRequest = true;
                    new AcceptInviteBiz().request(mId);
                }
                break;
        }
    }

    /**
     * Accepts the invitation.
     */
    private class AcceptInviteBiz extends HttpBiz {
        /**
         * The body carries the current token as "key" and the invitation id as "id".
         */
        void request(String id) {
            JSONObject object = new JSONObject();
            try {
                object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
                object.put("id", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doOInPost(HttpConstants.SET_ACCEPT_INVITE, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // The response body isn't read; the detail reload brings the button up to date.
            isRequest = false;
            ToastUtil.show(mContext, "已接受邀请");
            mDetailBiz.request(mId);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // Clearing the flag lets the user tap again to retry.
            isRequest = false;
            ToastUtil.show(mContext, error);
        }
    }
}
