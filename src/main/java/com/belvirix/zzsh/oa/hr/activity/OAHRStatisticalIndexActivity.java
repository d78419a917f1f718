/*
 * Entry screen for recruitment, with two tabs: a statistics view of six counts and a hiring
 * ranking, and a management view hosted in OAHRManagementFragment. initialize copies the
 * permission flags, owner flag and shop from the intent into static fields before showing either
 * view, so the fragment reads the values of the latest launch. Members with neither permission get
 * the management view alone, with the tabs hidden. Those with publish permission also get a
 * title-bar action that opens OAHRJobReleaseActivity. The fragment is refreshed in onResume, so it
 * reloads after returning from other screens such as job release.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.oa.biz.GetOAHRLeaderboardListBiz;
import com.belvirix.zzsh.oa.fragment.OAHRManagementFragment;
import com.belvirix.zzsh.oa.hr.bean.OAResumeStatisticalBean;
import com.belvirix.zzsh.oa.hr.biz.GetResumeStatisticalInfoBiz;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.Calendar;
import java.util.List;

/**
 * 人事管理: recruitment figures of the month or the year with the hiring ranking (statistics tab),
 * and the recruitment management (jobs and received resumes) on the second tab; HR managers publish jobs.
 */
public class OAHRStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    /** Read by the management fragment when it starts. */
    public static boolean mPermission = false;
    /**
     * Set together with mPermission. Either flag unlocks the statistics tab, and only mPermission
     * adds the publish action.
     */
    public static boolean mReadPermission = false;
    /**
     * Static, so these values outlive this screen and are replaced on each launch; they come from
     * the "extra:shop_detail" and "extra:isowner" extras.
     */
    public static Shop mshop;
    public static boolean isowner = false;

    /**
     * Sent as the period type of the statistics request, and used to mark which of the month and
     * year texts is selected.
     */
    private static final int TYPE_MONTH = 1;
    private static final int TYPE_YEAR = 2;

    private View mStatisticalLayout;
    private View mFrameLayout;
    private TextView mStatisticalTab, mManageTab, mMonthTv, mYearTv;
    private TextView mJobNumTv, mResumeNumTv, mInviteNumTv, mPassNumTv, mHireNumTv, mArriveNumTv;
    private BaseAbsAdapter<OAResumeStatisticalBean.RankBean> mRankAdapter;
    private OAHRManagementFragment mManagementFragment;
    /**
     * Created once in initialize and reused for every statistics request, so its listener always
     * updates the same six counts.
     */
    private GetResumeStatisticalInfoBiz mStatisticalBiz;
    private int mType = TYPE_MONTH;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_statistical_index);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("人事管理").build();
        mStatisticalLayout = findViewById(R.id.hr_statistical_layout);
        mFrameLayout = findViewById(R.id.frameLayout);
        mStatisticalTab = (TextView) findViewById(R.id.statistical_tab_tv);
        mManageTab = (TextView) findViewById(R.id.manage_tab_tv);
        mMonthTv = (TextView) findViewById(R.id.hr_month_tv);
        mYearTv = (TextView) findViewById(R.id.hr_year_tv);
        mJobNumTv = (TextView) findViewById(R.id.hr_job_num_tv);
        mResumeNumTv = (TextView) findViewById(R.id.hr_resume_num_tv);
        mInviteNumTv = (TextView) findViewById(R.id.hr_invite_num_tv);
        mPassNumTv = (TextView) findViewById(R.id.hr_pass_num_tv);
        mHireNumTv = (TextView) findViewById(R.id.hr_hire_num_tv);
        mArriveNumTv = (TextView) findViewById(R.id.hr_arrive_num_tv);
        setViewsOnClick(this, mStatisticalTab, mManageTab, mMonthTv, mYearTv);
        ListView rankLv = (ListView) findViewById(R.id.hr_rank_lv);
        mRankAdapter = new BaseAbsAdapter<OAResumeStatisticalBean.RankBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_oa_hr_rank, parent, false);
                }
                OAResumeStatisticalBean.RankBean bean = getItem(position);
                GlideUtil.load(mContext, bean.getAvatar(), (ImageView) convertView.findViewById(R.id.rank_head_iv));
                ((TextView) convertView.findViewById(R.id.rank_name_tv)).setText("NO." + (position + 1) + "  " + bean.getMember_name());
                ((TextView) convertView.findViewById(R.id.rank_num_tv)).setText("录用" + bean.getNum() + "人");
                return convertView;
            }
        };
        rankLv.setAdapter(mRankAdapter);
        rankLv.setEmptyView(findViewById(R.id.hr_rank_empty_tv));
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        mshop = getIntent().getParcelableExtra("extra:shop_detail");
        // The right title text gets its label and click handler only here; without publish
        // permission, onClick never receives right_tv taps.
        if (mPermission) {
            TextView releaseTv = (TextView) findViewById(R.id.right_tv);
            releaseTv.setText("发布职位");
            releaseTv.setOnClickListener(this);
        }
        mStatisticalBiz = new GetResumeStatisticalInfoBiz(new GetResumeStatisticalInfoBiz.OnListener() {
            @Override
            public void onSuccess(OAResumeStatisticalBean bean) {
                // A null result leaves the previous counts on screen.
                if (bean == null) {
                    return;
                }
                mJobNumTv.setText(String.valueOf(bean.getJob_num()));
                mResumeNumTv.setText(String.valueOf(bean.getResume_num()));
                mInviteNumTv.setText(String.valueOf(bean.getInvite_num()));
                mPassNumTv.setText(String.valueOf(bean.getPass_num()));
                mHireNumTv.setText(String.valueOf(bean.getHire_num()));
                mArriveNumTv.setText(String.valueOf(bean.getArrive_num()));
            }

            @Override
            public void onFail(String errMsg, int id_Request) {
                ToastUtil.show(mContext, errMsg);
            }
        });
        // Members without read permission see only the management tab.
        if (mPermission || mReadPermission) {
            showStatistical();
        } else {
            findViewById(R.id.hr_tab_ll).setVisibility(View.GONE);
            showManagement();
        }
    }

    private void showStatistical() {
        mStatisticalTab.setSelected(true);
        mManageTab.setSelected(false);
        mStatisticalLayout.setVisibility(View.VISIBLE);
        mFrameLayout.setVisibility(View.GONE);
        requestStatistical();
    }

    private void showManagement() {
        mStatisticalTab.setSelected(false);
        mManageTab.setSelected(true);
        mStatisticalLayout.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        // The fragment is created and added on the first visit only; later visits just show the
        // frame again, so the fragment keeps its state. commitAllowingStateLoss lets the add go
        // through even after state was saved.
        if (mManagementFragment == null) {
            mManagementFragment = new OAHRManagementFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameLayout, mManagementFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void requestStatistical() {
        // Each call marks the selected period again and reloads both the counts and the ranking,
        // so switching tabs or periods fetches fresh data.
        mMonthTv.setSelected(mType == TYPE_MONTH);
        mYearTv.setSelected(mType == TYPE_YEAR);
        // Only the current calendar year is sent, as a string, together with the type; for
        // example, the yearly figures use type 2 and the current year.
        mStatisticalBiz.request(mType, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        // A new leaderboard request is made on each call; a failure leaves the previous ranking
        // unchanged.
        new GetOAHRLeaderboardListBiz(new GetOAHRLeaderboardListBiz.OnListener() {
            @Override
            public void onSuccess(List<OAResumeStatisticalBean.RankBean> list) {
                mRankAdapter.setDataSource(list);
            }

            @Override
            public void onFail(String errmsg, int errcode) {
            }
        }).request(10, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is refreshed only once it exists and is attached, so returning to this
        // screen reloads its data through setrefresh.
        if (mManagementFragment != null && mManagementFragment.isAdded()) {
            mManagementFragment.setrefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                startActivity(new Intent(this, OAHRJobReleaseActivity.class));
                break;
            case R.id.statistical_tab_tv:
                showStatistical();
                break;
            case R.id.manage_tab_tv:
                showManagement();
                break;
            case R.id.hr_month_tv:
                mType = TYPE_MONTH;
                requestStatistical();
                break;
            case R.id.hr_year_tv:
                mType = TYPE_YEAR;
                requestStatistical();
                break;
        }
    }
}
