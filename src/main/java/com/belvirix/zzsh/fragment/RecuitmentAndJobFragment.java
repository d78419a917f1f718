/*
 * Builds a page of four job-related lists inside a nested scroll view: hot companies and hot job
 * seekers scroll sideways, and jobs and extra resumes are stacked vertically. findView binds each
 * RecyclerView to its adapter and tap handler, and initialize then fires three independent
 * requests whose callbacks append results to the adapters. One job-seeker response feeds two
 * adapters: flagged entries fill the hot row up to ten, and any beyond that go to the resume
 * section, which is shown only when such overflow exists. Taps open detail or list screens and
 * pass the tapped item's ids as intent extras.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.widget.MyNestedScrollView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CompanyIndexSearch3Activity;
import com.belvirix.zzsh.activity.CompanyIndexSearch4Activity;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.adapter.HotCompanyAdapter;
import com.belvirix.zzsh.adapter.HotJobSeekerAdapter;
import com.belvirix.zzsh.adapter.JobAdapter;
import com.belvirix.zzsh.adapter.ResumeAdapter;
import com.belvirix.zzsh.bean.HotCompanyBean;
import com.belvirix.zzsh.bean.HotJobSeekerBean;
import com.belvirix.zzsh.bean.HotJoinWorkBean;
import com.belvirix.zzsh.biz.HotCompanyBiz;
import com.belvirix.zzsh.biz.HotJobSeekerBiz;
import com.belvirix.zzsh.biz.HotJoinWorkBiz;
import com.belvirix.zzsh.oa.hr.activity.MineResumeDetailActivity;
import com.belvirix.zzsh.oa.hr.activity.OAJobOfferDetailActivity;
import com.belvirix.zzsh.oa.hr.activity.OARecruitmentJobOfferListActivity;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历相关
 */

public class RecuitmentAndJobFragment extends BaseFragment {

    private RecyclerView hotCompanyRecyclerView;
    private RecyclerView hotobSeekerRecyclerView;
    private RecyclerView jobRecyclerView;
    private RecyclerView resumeRecyclerView;
    private TextView lookAllJobTv,resumeAllTv;
    private HotCompanyBiz hotCompanyBiz;
    private HotCompanyAdapter mHotCompanyAdapter;
    /**
     * refreshHotCompany resets this to 0 before each request; nothing shown here raises it, and
     * the two page fields below also stay at 0.
     */
    private int hotCompanyPage = 0;
    private HotJobSeekerBiz mFindWorkPersonBiz;
    private int mFindWorkPage= 0;
    private int mJoinWorkPage= 0;
    private HotJobSeekerAdapter mHotJobSeekerAdapter;
    private JobAdapter mJobAdapter;
    private HotJoinWorkBiz mJoinWorkBiz;
    private ResumeAdapter mResumeAdapter;
    private LinearLayout resumeLyaout;
    private MyNestedScrollView mNestedScrollView;
    private ImageView showImgView,hideImgView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate( R.layout.fragment_recuitment_and_job, container,false);
    }

    @Override
    protected void findView() {
        mNestedScrollView = (MyNestedScrollView) findViewById(R.id.mNestedScrollView);
        showImgView = (ImageView) findViewById(R.id.showImgView);
        hideImgView = (ImageView) findViewById(R.id.hideImgView);
        // Hands the scroll view and both image views to the base class's scroll-listener helper
        // before any list is bound.
        setOnScrollAndScrollChangeListener(mNestedScrollView, showImgView, hideImgView);
        hotCompanyRecyclerView = (RecyclerView) findViewById(R.id.hotCompanyRecyclerView);
        hotCompanyRecyclerView.setLayoutManager(setHLayoutManager());
        mHotCompanyAdapter = new HotCompanyAdapter(getActivity());
        // A company tap opens that company's job offer list, keyed only by "extra:company_id".
        mHotCompanyAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotCompanyBean>() {
            @Override
            public void onItemClick(View view, int viewType, HotCompanyBean hotCompanyBean) {
                Intent intent = new Intent(getActivity(), OARecruitmentJobOfferListActivity.class);
                intent.putExtra("extra:company_id", hotCompanyBean.companyId);
                startActivity(intent);
            }
        });
        hotCompanyRecyclerView.setAdapter(mHotCompanyAdapter);
        hotobSeekerRecyclerView = (RecyclerView) findViewById(R.id.hotobSeekerRecyclerView);
        hotobSeekerRecyclerView.setLayoutManager(setHLayoutManager());
        mHotJobSeekerAdapter = new HotJobSeekerAdapter(getActivity());
        // Hot job seekers and the resume list below share a bean type and both open the resume
        // detail screen by member id.
        mHotJobSeekerAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJobSeekerBean>() {
            @Override
            public void onItemClick(View view, int viewType, HotJobSeekerBean hotJobSeekerBean) {
                Intent intent = new Intent(getActivity(), MineResumeDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID,hotJobSeekerBean.memberId);
                startActivity(intent);
            }
        });
        hotobSeekerRecyclerView.setAdapter(mHotJobSeekerAdapter);
        jobRecyclerView = (RecyclerView) findViewById(R.id.jobRecyclerView);
        jobRecyclerView.setLayoutManager(setVLayoutManager());
        mJobAdapter = new JobAdapter(getActivity());
        // Unlike the company tap, a job tap passes both the job's own id and its company id.
        mJobAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJoinWorkBean>() {
            @Override
            public void onItemClick(View view, int viewType, HotJoinWorkBean item) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OAJobOfferDetailActivity.class);
                intent.putExtra("extra:id", item.id);
                intent.putExtra("extra:company_id", item.companyId);
                startActivity(intent);

            }
        });
        jobRecyclerView.setAdapter(mJobAdapter);
        resumeRecyclerView = (RecyclerView) findViewById(R.id.resumeRecyclerView);
        resumeRecyclerView.setLayoutManager( setVLayoutManager());
        mResumeAdapter = new ResumeAdapter(getActivity());
        resumeRecyclerView.setAdapter(mResumeAdapter);
        mResumeAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HotJobSeekerBean>() {
            @Override
            public void onItemClick(View view, int viewType, HotJobSeekerBean hotJobSeekerBean) {
                //跳转求职者简历详情
                Intent intent = new Intent(getActivity(), MineResumeDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID,hotJobSeekerBean.memberId);
                startActivity(intent);
            }
        });
        lookAllJobTv = (TextView) findViewById(R.id.lookAllJobTv);
        resumeAllTv = (TextView) findViewById(R.id.resumeAllTv);
        resumeLyaout = (LinearLayout) findViewById(R.id.resumeLyaout);
        // This fragment is the click listener for three views and onClick dispatches by view id;
        // hideImgView gets no click handler here.
        setViewOnClickListener(this, lookAllJobTv, resumeAllTv, showImgView);
    }

    @Override
    protected void initialize() {
        // The three requests are independent: each callback only touches its own adapter, so they
        // may complete in any order.
        refreshHotCompany();
        refreshHotFindWorkPersonal();
        refreshHotJoinWork();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.showImgView://一键发布
                startActivity(new Intent(getActivity(), OpenQuickReleaseActivity.class));
                break;
            case R.id.lookAllJobTv:
                startActivity(new Intent(getActivity(), CompanyIndexSearch3Activity.class));//招聘列表
                break;
            case R.id.resumeAllTv:
                startActivity(new Intent(getActivity(), CompanyIndexSearch4Activity.class));//简历列表
                break;
        }
    }

    /**
     * The Biz is created once on first use and reused afterwards; its callback field is already
     * set because field initializers run at construction, before initialize.
     */
    private void refreshHotCompany() {
        hotCompanyPage = 0;
        if (hotCompanyBiz == null){
            hotCompanyBiz = new HotCompanyBiz(hotCompanyCallBack);
        }
        hotCompanyBiz.request(hotCompanyPage);
    }

    private void refreshHotFindWorkPersonal() {
        if (mFindWorkPersonBiz == null){
            mFindWorkPersonBiz = new HotJobSeekerBiz(mFindWorkPersonCallBack);
        }
        // Page and the second argument are passed as they stand; the callback does its own
        // trimming to ten hot entries.
        mFindWorkPersonBiz.request(mFindWorkPage,13);
    }

    private void refreshHotJoinWork() {
        if (mJoinWorkBiz == null){
            mJoinWorkBiz = new HotJoinWorkBiz(mJoinWorkCallBack);
        }
        mJoinWorkBiz.request(mJoinWorkPage,3);
    }

    HotCompanyBiz.OnCallBackListener hotCompanyCallBack = new HotCompanyBiz.OnCallBackListener() {

        @Override
        public void onSuccess(List<HotCompanyBean> list) {
            // addAll appends to whatever the adapter already holds; nothing in this fragment
            // clears it.
            mHotCompanyAdapter.addAll(list);
        }

        @Override
        public void onFail(String error, int errorCode) {
            // Failures of all three requests only show the error text as a toast; the lists keep
            // their current contents.
            ToastUtil.show(getActivity(), error);
        }
    };

    //求职者列表
    HotJobSeekerBiz.OnCallBackListener mFindWorkPersonCallBack = new HotJobSeekerBiz.OnCallBackListener() {

        @Override
        public void onSuccess(List<HotJobSeekerBean> list) {// 10(最热求职者) + 剩下的(简历列表)
            // Only non-null beans with isShowHome equal to 1 are kept; every other entry is left
            // out of both the hot row and the resume list.
            List<HotJobSeekerBean> hotList = new ArrayList<>();
            for (int i = 0; i< list.size(); i++){
                HotJobSeekerBean bean = list.get(i);
                if (bean != null && 1 == bean.isShowHome ) hotList.add(bean);
            }

            int size = hotList.size();
            // Example: 13 flagged beans send indices 0–9 to the hot row and 10–12 to the resume
            // list (subList's end is exclusive), and the section is shown; exactly 10 or fewer all
            // go to the hot row and the section is hidden.
            if (size > 10){
                mHotJobSeekerAdapter.addAll(hotList.subList(0,10));
                mResumeAdapter.addAll(hotList.subList(10,size));
                resumeLyaout.setVisibility(View.VISIBLE);
            }else{
                mHotJobSeekerAdapter.addAll(hotList);
                resumeLyaout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String error, int errorCode) {
            ToastUtil.show(getActivity(), error);
        }
    };

    HotJoinWorkBiz.OnCallBackListener mJoinWorkCallBack = new HotJoinWorkBiz.OnCallBackListener() {

        @Override
        public void onSuccess(List<HotJoinWorkBean> list) {
            mJobAdapter.addAll(list);
        }

        @Override
        public void onFail(String error, int errorCode) {
            ToastUtil.show(getActivity(), error);
        }
    };

    /**
     * 设置线性垂直布局，禁止自身纵向滚动
     *
     */
    private LinearLayoutManager setVLayoutManager() {
        // Returning false from canScrollVertically stops the list scrolling on its own, so the
        // enclosing nested scroll view moves it together with the rest of the page.
        return new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /**
     * 设置横向线性水平布局
     *
     */
    private LinearLayoutManager setHLayoutManager() {
        // The anonymous subclass overrides nothing, so it behaves as a plain LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){

        };
        // Horizontal orientation is used for the two hot rows; the vertical lists come from
        // setVLayoutManager.
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        return layoutManager;
    }
}
