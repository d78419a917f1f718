/*
 * Builds a four-tab pager: four child fragments are created, wired to a radio group and a sliding
 * cursor through SlidePagerCommon, and shown in a ViewPager backed by the child fragment manager.
 * Tab buttons, cursor anchors and fragments are passed in the same order, so the nth radio id, the
 * nth cursor view and the nth fragment form one tab. A refresh event subscription forwards its
 * payload to the fragment on the fourth tab.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.rxjava.Event;
import com.belvirix.zzsh.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OAJobMineListFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener {
    /**
     * Links the radio buttons, cursor and pager. It is configured in initialize in this order:
     * radio ids, then cursor views, then the pager with its fragments.
     */
    private SlidePagerCommon mSlidePagerCommon;
     private OAJobMineZWFragment mCreateTaskFragment;
     private OAJobMineQXFragment mReciveTaskFragment;        //权限
     private OAJobMineJYFragment mDrawTaskFragment;          //机要
     /**
      * Kept as a field because the refresh subscription calls getData on this same instance, the
      * one placed on the fourth page.
      */
     private OAJobMineXZFragment mJob5Fragment;
     private ViewPager mViewPage;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        return inflater
                .inflate(R.layout.fragment_job_mine_list, container, false);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        mCreateTaskFragment = new OAJobMineZWFragment();
        mReciveTaskFragment = new OAJobMineQXFragment();
        mDrawTaskFragment = new OAJobMineJYFragment();
        mJob5Fragment = new OAJobMineXZFragment();
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        mSlidePagerCommon.addSlideRadioId(
                (RadioGroup) findViewById(R.id.radio_group),
                R.id.task_type1_rb, R.id.task_type2_rb, R.id.task_draw_rb,
                R.id.task_type5_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.task_type1_rl),
                findViewById(R.id.task_type2_rl),
                findViewById(R.id.task_draw_rl),
                findViewById(R.id.task_type5_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The argument order sets page positions 0 to 3.
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage,
                mCreateTaskFragment, mReciveTaskFragment, mDrawTaskFragment,mJob5Fragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        // The event payload carries two comma-separated values for the last tab
        addSubscription(Event.OAFRAGMENT_REFRESH.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // observeOn delivers this call on the main thread. The payload must contain at
                // least one comma: "a,b" calls getData("a", "b"), and anything after a second
                // comma is ignored.
                mJob5Fragment.getData(s.split(",")[0],s.split(",")[1]);
            }
        }));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pageSelect) {
    }


}
