/*
 * Shows the recruitment management screen, switching between a job list and a resume list child
 * fragment inside R.id.frameLayout. During initialize it copies the permission flags and the shop
 * from static fields of OAHRStatisticalIndexActivity, so that activity must have set them first.
 * mPermission and mReadPermission are static here as well, so every instance shares them.
 * replaceView creates each child once and afterwards only hides or shows it, and onResume and
 * setrefresh ask whichever children are attached to reload.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.belvirix.zzsh.oa.hr.fragment.OAHRJobListFragment;
import com.belvirix.zzsh.oa.hr.fragment.OAHRResumeListFragment;

/**
 * 招聘管理首页
 */
public class OAHRManagementFragment extends BaseFragment implements View.OnClickListener {

    private boolean auth;

    /**
     * Each child is created on its first selection and then reused, so its list state survives tab
     * switches.
     */
    private OAHRJobListFragment mJobFragment;
    private OAHRResumeListFragment mResumeFragment;
    /**
     * The child currently shown; it stays null until the first replaceView call.
     */
    private Fragment mFragment = null;
    private FragmentTransaction transaction;
    public static boolean mPermission;

    public static boolean mReadPermission;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    private Shop mshop;

    public Shop getMshop() {
        return mshop;
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    public static final int TAB_JOB = 1;       //招聘列表
    public static final int TAB_RESUME = 2;    //简历信息页

    public OAHRManagementFragment() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_hr_mangement, null);
    }

    @Override
    protected void findView() {
        findViewById(R.id.job_tv).setOnClickListener(this);
        findViewById(R.id.resume_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Takes the activity's values at this moment; later reassignments of those activity fields
        // are not seen until initialize runs again.
        mPermission = OAHRStatisticalIndexActivity.mPermission;
        mReadPermission = OAHRStatisticalIndexActivity.mReadPermission;
        mshop = OAHRStatisticalIndexActivity.mshop;
        // The screen opens on the resume tab.
        replaceView(TAB_RESUME);
    }

    /**
     * 切换fragment
     * @param tab 切换到第几个
     */
    public synchronized void replaceView(int tab) {
        // Each switch uses a fresh transaction: it hides the old child, adds the new one if it has
        // never been added, then shows it, and all of this commits together.
        transaction = getChildFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tab) {
            case TAB_JOB:            //岗位
                if (mJobFragment == null) {
                    mJobFragment = new OAHRJobListFragment();
                    // Only a newly created child is added to the container; later switches just
                    // show it.
                    transaction.add(R.id.frameLayout, mJobFragment);
                }
                mFragment = mJobFragment;
                break;
            case TAB_RESUME:           //简历
                if (mResumeFragment == null) {
                    mResumeFragment = new OAHRResumeListFragment();
                    transaction.add(R.id.frameLayout, mResumeFragment);
                }
                mFragment = mResumeFragment;
                break;

        }
        transaction.show(mFragment);
        // Allowing state loss lets a switch made after the host's state is saved still commit
        // instead of throwing, though the change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.job_tv:
                replaceView(TAB_JOB);
                break;
            case R.id.resume_tv:
                replaceView(TAB_RESUME);
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloads only the children already attached, so a tab that was never opened stays
        // uncreated and sends no request.
        super.onResume();
        if(mJobFragment!=null){
            if(mJobFragment.isAdded()){
                mJobFragment.setRefresh();
            }
        }
        if(mResumeFragment!=null){
            if(mResumeFragment.isAdded()){
                mResumeFragment.setrefresh();
            }
        }
    }
    /**
     * Performs the same refresh as onResume, for callers outside the fragment.
     */
    public void setrefresh(){
        if(mJobFragment!=null){
            if(mJobFragment.isAdded()){
                mJobFragment.setRefresh();
            }
        }
        if(mResumeFragment!=null){
            if(mResumeFragment.isAdded()){
                mResumeFragment.setrefresh();
            }
        }
    }
}
