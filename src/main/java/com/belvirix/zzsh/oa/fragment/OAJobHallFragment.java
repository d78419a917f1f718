/*
 * Job hall screen with a two-page ViewPager holding a job list and the job dynamic feed.
 * SlidePagerCommon drives the pages through a radio group and a sliding cursor. Role flags read
 * from SPUtils in initialize control the button that opens OAJobAddActivity, and the back button
 * finishes the host activity. updateTop writes a total count into the header and shows its unit
 * suffix in a smaller font.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAJobAddActivity;

public class OAJobHallFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private OAJobListFragment mDailyFragment;        //待审核
    private OAJobDynamicFragment mWeeklyFragment;  //动态
    private boolean originator;
    private boolean superManager;
    private boolean manager;
    private boolean manage33;
    private int confidential_level;
    private TextView tv_count;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_job_hall, container, false);
    }

    @Override
    protected void findView() {

        tv_count = (TextView) findViewById(R.id.tv_count);
        mDailyFragment = new OAJobListFragment();
        mWeeklyFragment = new OAJobDynamicFragment();
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        // The radio buttons and cursor targets are listed in the same order as the fragments
        // passed to buildViewPager: first the list, then the dynamic feed.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.daily_rl), findViewById(R.id.week_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // getFragmentManager returns the manager this fragment itself belongs to, so the pages are
        // held there rather than in a child manager.
        mSlidePagerCommon.buildViewPager(getFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Each flag defaults to false and the level to 0 when nothing is stored, and with those
        // defaults the add button is refused.
        originator = (boolean) SPUtils.get(getActivity(), "originator", false);
        superManager = (boolean) SPUtils.get(getActivity(), "superManager", false);
        manager = (boolean) SPUtils.get(getActivity(), "manager", false);
        manage33 = (boolean) SPUtils.get(getActivity(), "job_manager_33", false);
        confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);

    }

    public void updateTop(String total) {
        // The suffix is three characters long, so the span covers the last three. For example,
        // total "12" gives "12（个）" of length 5, and the span runs from 2 to 5, sizing only the
        // suffix at font_size_normal.
        String countText = total + "（个）";
        SpannableString spannableString = new SpannableString(countText);
        int defaultSize = getResources().getDimensionPixelSize(R.dimen.font_size_normal);
        spannableString.setSpan(new AbsoluteSizeSpan(defaultSize), countText.length() - 3, countText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_count.setText(spannableString);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn://返回
                getActivity().finish();
                break;
            case R.id.right_tv://新增招聘申请
                // Any one of the four role flags is enough here; confidential_level plays no part
                // in this check.
                if (originator || superManager || manager || manage33) {
                    Intent intent = new Intent(getContext(), OAJobAddActivity.class);
                    startActivity(intent);
                } else {
                    // Without any of those flags, a toast reports that the user's permission is
                    // insufficient.
                    ToastUtil.show(getActivity(), "您的权限不足");
                }
                break;
        }
    }
}
