/*
 * Each time the screen resumes, it re-requests both the resume (GetMineResumeBiz) and the first 50
 * invitations (GetInviteListBiz), so changes made on the screens it opens appear on return. The
 * resume answer is kept in mResume, and showResume fills the header from it. When the resume has
 * an id, showResume starts a third request for up to 20 intentions; that answer can also replace
 * the job-status text. mResume is shared by showResume and the click handlers, which act
 * differently while it is still null. Returning from the intention editor runs showResume again,
 * which re-fetches the intentions.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.hr.bean.MineIntentionBean;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;
import com.belvirix.zzsh.oa.hr.bean.ResumeInviteListBean;
import com.belvirix.zzsh.oa.hr.biz.GetInviteListBiz;
import com.belvirix.zzsh.oa.hr.biz.GetMineResumeBiz;
import com.belvirix.zzsh.oa.hr.biz.GetResumeIntentionList;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

/**
 * 我的简历: the signed-in member's resume (summary, job status and intentions) and the interview
 * invitations received. The resume opens in full; an invitation opens its detail; the intentions
 * open the screen that adds one.
 */
public class MineResumeIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView mHeadIv;
    private TextView mNameTv, mInfoTv, mStatusTv, mIntentionTv;
    private ListView mInviteLv;
    private BaseAbsAdapter<ResumeInviteListBean> mInviteAdapter;
    private ResumeDetailBean mResume;
    /**
     * Request code for the intention editor; onActivityResult matches it.
     */
    private static final int REQUEST_INTENTION = 0x130;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_resume_index);
        // The left image reports to this activity; onClick finishes on R.id.left_iv.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("我的简历").build();
    }

    @Override
    protected void findView() {
        mHeadIv = (ImageView) findViewById(R.id.resume_head_iv);
        mNameTv = (TextView) findViewById(R.id.resume_name_tv);
        mInfoTv = (TextView) findViewById(R.id.resume_info_tv);
        mStatusTv = (TextView) findViewById(R.id.resume_job_status_tv);
        mIntentionTv = (TextView) findViewById(R.id.resume_intention_tv);
        mIntentionTv.setOnClickListener(this);
        findViewById(R.id.resume_detail_tv).setOnClickListener(this);
        mInviteLv = (ListView) findViewById(R.id.invite_lv);
        // Each row looks up its views on every bind; no holder is kept. Only a recycled
        // convertView avoids inflating again.
        mInviteAdapter = new BaseAbsAdapter<ResumeInviteListBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_mine_resume_invite, parent, false);
                }
                // The time column falls back to add_time when time is empty.
                ResumeInviteListBean bean = getItem(position);
                ((TextView) convertView.findViewById(R.id.invite_company_tv)).setText(bean.getCompany_name());
                ((TextView) convertView.findViewById(R.id.invite_job_tv)).setText(bean.getJob_name());
                ((TextView) convertView.findViewById(R.id.invite_status_tv)).setText(bean.getStatus_name());
                ((TextView) convertView.findViewById(R.id.invite_time_tv)).setText(TextUtils.isEmpty(bean.getTime()) ? bean.getAdd_time() : bean.getTime());
                // The "new" badge shows only for is_read 0; any other value hides it.
                convertView.findViewById(R.id.invite_new_tv).setVisibility(bean.getIs_read() == 0 ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        mInviteLv.setAdapter(mInviteAdapter);
        // The ListView shows empty_tv while the adapter is empty, including before the first
        // answer arrives.
        mInviteLv.setEmptyView(findViewById(R.id.empty_tv));
        mInviteLv.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void onResume() {
        // The loading is placed here rather than in initialize so it runs on first show and again
        // on every return to the foreground.
        super.onResume();
        new GetMineResumeBiz(new GetMineResumeBiz.OnListener() {
            @Override
            public void onSuccess(ResumeDetailBean bean) {
                mResume = bean;
                showResume();
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                ToastUtil.show(mContext, errMsg);
            }
        }).request("");
        new GetInviteListBiz(new GetInviteListBiz.OnListener() {
            @Override
            public void onSuccess(List<ResumeInviteListBean> list) {
                // Replaces the rows instead of appending them; only the first 50 invitations are
                // ever requested.
                mInviteAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                ToastUtil.show(mContext, errMsg);
            }
        }).request(1, 50);
    }

    private void showResume() {
        // onActivityResult can call this before the resume has arrived, so a null resume is
        // skipped.
        if (mResume == null) {
            return;
        }
        GlideUtil.load(this, mResume.getAvatar(), mHeadIv);
        mNameTv.setText(mResume.getName());
        StringBuilder info = new StringBuilder();
        // With year_work "3" and education "本科", the text reads "3年经验  本科"; each part is left out
        // when it is empty.
        if (!TextUtils.isEmpty(mResume.getYear_work())) info.append(mResume.getYear_work()).append("年经验  ");
        if (!TextUtils.isEmpty(mResume.getCurrent_education())) info.append(mResume.getCurrent_education());
        mInfoTv.setText(info.toString());
        mStatusTv.setText(mResume.getJob_status_name());
        // The intention request needs the resume id; without one, the intention text keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(mResume.getId())) {
            new GetResumeIntentionList(new GetResumeIntentionList.OnListener() {
                @Override
                public void onSuccess(List<MineIntentionBean> list, int job_status, String job_status_name) {
                    // The status from this answer replaces the resume's job-status name only when
                    // it is non-empty.
                    if (!TextUtils.isEmpty(job_status_name)) {
                        mStatusTv.setText(job_status_name);
                    }
                    StringBuilder text = new StringBuilder();
                    if (list != null) {
                        for (MineIntentionBean bean : list) {
                            if (text.length() > 0) text.append("\n");
                            // Puts one intention on each line as job, salary and city separated by
                            // two spaces; a null salary or city becomes empty text.
                            text.append(bean.getJob_name()).append("  ").append(bean.getSalary_name() == null ? "" : bean.getSalary_name())
                                    .append("  ").append(bean.getCity_name() == null ? "" : bean.getCity_name());
                        }
                    }
                    // A null or empty intention list shows 暂无求职意向.
                    mIntentionTv.setText(text.length() == 0 ? "暂无求职意向" : text.toString());
                }

                @Override
                public void onFail(String errMsg, int id_Request) {
                }
            }).request(mResume.getId(), 1, 20);
        }
    }

    /** 添加求职意向后重读意向 */
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // The result code isn't checked, so backing out of the editor also re-fetches the
        // intentions.
        if (requestCode == REQUEST_INTENTION) {
            showResume();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks the item type before casting, so other kinds of items open nothing.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ResumeInviteListBean) {
            Intent intent = new Intent(this, MineResumeInviteDetailActivity.class);
            intent.putExtra("extra:id", ((ResumeInviteListBean) item).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.resume_intention_tv:
                // Before the resume arrives there is no id to send, so the tap does nothing.
                if (mResume != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", mResume.getId());
                    startActivityForResult(MineResumeIntentionEditActivity.class, bundle, REQUEST_INTENTION);
                }
                break;
            case R.id.resume_detail_tv:
                Intent intent = new Intent(this, MineResumeDetailActivity.class);
                // The detail screen still opens without a loaded resume; it then gets only the
                // member id.
                if (mResume != null) {
                    intent.putExtra("extra:info", mResume);
                }
                // The member id comes from the stored user info.
                intent.putExtra(IntentConfig.MEMBER_ID, DaoSharedPreferences.getInstance().getUserInfo().member_id);
                startActivity(intent);
                break;
        }
    }
}
