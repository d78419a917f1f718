/*
 * Hosts the task hall screen: header counts, links to statistics, release and filtered task lists,
 * and a pager with two task-list tabs. findView builds the pager with tab fragments for values 1
 * and 2, and it must run before initialize, which styles tvLook. initialize reads originator,
 * superManager and confidential_level from SPUtils and the permission flag from arguments. It then
 * asks MemberLevelBiz whether to show the release button. onResume refreshes whichever tab
 * onPageSelected last recorded, and onClick uses the stored flags to choose whether and how to
 * open OATaskTypeActivity.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.belvirix.zzsh.oa.activity.OATaskReleaseIndexActivity;
import com.belvirix.zzsh.oa.activity.OATaskStatisticalActivity;
import com.belvirix.zzsh.oa.activity.OATaskTypeActivity;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;

/**
 * 任务列表大厅
 */
public class OATaskHallFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager mViewPage;
    /**
     * Created in findView and given to the pager, so onResume can ask the visible one to refresh.
     */
    private OATaskAvailableFragment mDailyFragment, mWeeklyFragment;
    //任务发布人
    private boolean originator;
    //超级管理员
    private boolean superManager;

    private SlidePagerCommon mSlidePagerCommon;

    private TextView tvLook, tv_count, tvOnGoing, tvFinish;

    /**
     * Read from the extra:permission argument and passed on unchanged when the release screen is
     * opened.
     */
    private boolean permission;

    private int selectedColor, unselectedColor;

    private TextView tv_offline, tv_online;

    /**
     * Defaults to 0 when not stored; 0 blocks the ongoing and finished task links for users who
     * are neither originator nor super manager.
     */
    private int confidential_level;

    /**
     * Pager position of the visible tab; it starts at 0, so the first tab is refreshed before any
     * page change.
     */
    private int currentTab;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_task_hall, container, false);
    }

    @Override
    protected void initialize() {
        originator = (boolean) SPUtils.get(getActivity(), "originator", false);
        superManager = (boolean) SPUtils.get(getActivity(), "superManager", false);

        if (getArguments() != null) {
            permission = getArguments().getBoolean("extra:permission", false);
            // right_tv is hidden only when arguments exist and permission is false; with no
            // arguments it keeps its layout visibility.
            if (!permission) {
                findViewById(R.id.right_tv).setVisibility(View.GONE);
            }
        }

        selectedColor = ContextCompat.getColor(getActivity(), R.color.blue_txt);
        unselectedColor = ContextCompat.getColor(getActivity(), R.color.commo_text_color);

        // Uses tvLook, which is only assigned in findView, so that method must already have run.
        tvLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLook.getPaint().setAntiAlias(true);

        confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);


        // Asynchronous: a department leader without permission gets right_tv shown again after the
        // reply. Failure leaves it hidden.
        MemberLevelBiz biz = new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
            @Override
            public void onSuccess(ConfidentialLevelBean bean) {
                boolean isMinister = bean.getDepartment_leader() == 1;
                if (!permission && isMinister) {
                    findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int error) {

            }
        });
        biz.request();
    }

    @Override
    protected void findView() {
        tv_count = (TextView) findViewById(R.id.tv_count);
        tvLook = (TextView) findViewById(R.id.tvLook);
        tvOnGoing = (TextView) findViewById(R.id.tvOnGoing);
        tvFinish = (TextView) findViewById(R.id.tvFinish);

        // The values 1 and 2 become each fragment's tab value in its list requests.
        mDailyFragment = OATaskAvailableFragment.newInstance(1);
        mWeeklyFragment = OATaskAvailableFragment.newInstance(2);
        mSlidePagerCommon = new SlidePagerCommon(getActivity());
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.daily_rl), findViewById(R.id.week_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The child fragment manager ties the two tab fragments to this fragment's lifecycle.
        mSlidePagerCommon.buildViewPager(getChildFragmentManager(), mViewPage, mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);

        tvLook.setOnClickListener(this);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);
        tvOnGoing.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

    }

    /**
     * Example: allTask "12" gives "12（个）", five characters long, and the span covers characters 2
     * to 5.
     */
    public void updateTop(String allTask, String goingTask, String finishTask) {
        String str = allTask + "（个）";
        SpannableString spannableStringBuilder = new SpannableString(str);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal));
        // The span covers only the last three characters, the unit suffix, giving it the normal
        // font size apart from the count.
        spannableStringBuilder.setSpan(span, str.length() - 3, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_count.setText(spannableStringBuilder);
        tvOnGoing.setText(goingTask + "\n" + "未完成任务");
        tvFinish.setText(finishTask + "\n" + "已完结任务");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.currentTab = position;
        // Position 0 highlights tv_online, and any other position highlights tv_offline.
        if (position == 0) {
            tv_online.setTextColor(selectedColor);
            tv_offline.setTextColor(unselectedColor);
        } else {
            tv_online.setTextColor(unselectedColor);
            tv_offline.setTextColor(selectedColor);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab reloads on resume, from page 0; the other keeps its rows.
        if (currentTab == 0) {
            if (mDailyFragment != null) mDailyFragment.onRefresh();
        } else {
            if (mWeeklyFragment != null) mWeeklyFragment.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_img_btn) {
            getActivity().finish();
        } else if (id == R.id.right_tv) {
            startActivity(new Intent(getContext(), OATaskReleaseIndexActivity.class).putExtra("extra:permission", permission));
        } else if (id == R.id.tvLook) {
            startActivity(new Intent(getContext(), OATaskStatisticalActivity.class));
        } else if (id == R.id.tvOnGoing) {
            // Originators and super managers always get the true flag. Other users are turned away
            // at level 0, get false at level 5 and true at any other level. tvFinish repeats this
            // with type 2.
            if (originator || superManager) {
                OATaskTypeActivity.startAct(getContext(), 1, true);

            } else {
                if (confidential_level == 0) {
                    ToastUtil.show(getActivity(), "您无机要等级，无法进入此页面");
                } else if (confidential_level == 5) {
                    OATaskTypeActivity.startAct(getContext(), 1, false);
                } else {
                    OATaskTypeActivity.startAct(getContext(), 1, true);
                }
            }

        } else if (id == R.id.tvFinish) {
            if (originator || superManager) {
                OATaskTypeActivity.startAct(getContext(), 2, true);
            } else {
                if (confidential_level == 0) {
                    ToastUtil.show(getActivity(), "您无机要等级，无法进入此页面");
                } else if (confidential_level == 5) {
                    OATaskTypeActivity.startAct(getContext(), 2, false);
                } else {
                    OATaskTypeActivity.startAct(getContext(), 2, true);
                }
            }


        }
    }
}
