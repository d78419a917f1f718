/*
 * Shows a chosen user's tasks on four pages (complete, pass, unpass and timeout fragments) in a
 * ViewPager driven by a radio group with a sliding cursor. The intent supplies a permission flag,
 * a request type, a user id and a name. Request type "1" titles the screen as tasks that user
 * published, and "2" as tasks received, and each type relabels the pass and unpass tab titles. The
 * public getters expose the request type and user id. Page selection and onResume call setRefresh
 * on the fragment for the current page.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OATaskMemberCompleteFragment;
import com.belvirix.zzsh.oa.fragment.OATaskMemberPassFragment;
import com.belvirix.zzsh.oa.fragment.OATaskTimeOutFragment;
import com.belvirix.zzsh.oa.fragment.OATaskUnPassFragment;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.BelowView;

/**
 * @描述：任务统计
 * @类名：OATaskMemberListActivity
 */
public class OATaskMemberListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager
        .OnPageChangeListener {

    private OATaskMemberPassFragment mPassFragment;
    private OATaskMemberCompleteFragment mCompleteFragment;
    private OATaskUnPassFragment mUnPassFragment;
    private OATaskTimeOutFragment mTimeOutFragment;
    /**
     * Either "1" or "2" in the initialize branches. Any other value leaves the title as the bare
     * user name and the tab labels unchanged.
     */
    private String mRequestType;
    private String mCheckedUserId;

    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private ListView mPopupList;
    private BelowView mBelowView;

    //是否有管理员权限
    private boolean isPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_task_member_activity);
    }

    @Override
    protected void initialize() {
        // The builder is kept in a local variable so the title and right icon can be changed after
        // the intent is read.
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.assigned_task)
                .build();

        Intent intent = getIntent();
        if (intent != null) {
            isPermission = intent.getBooleanExtra("extra:permission", false);
            mRequestType = intent.getStringExtra("extra:task_member_attention_request_type");
            mCheckedUserId = intent.getStringExtra("extra:task_member_user_id");
            String userName = intent.getStringExtra("extra:task_member_user_name");
            // The title is the user name followed by a suffix for the request type. For example,
            // type "2" appends the received-tasks suffix.
            StringBuilder sbuilder = new StringBuilder(userName);
            if (mRequestType.equals("1")) {
                sbuilder.append("发布的任务");
                ((TextView) findViewById(R.id.task_my_pass_title_tv)).setText("审核过");
                ((TextView) findViewById(R.id.task_my_unpass_title_tv)).setText("拒核过");
            } else if (mRequestType.equals("2")) {
                sbuilder.append("接收的任务");
                ((TextView) findViewById(R.id.task_my_pass_title_tv)).setText("被审核");
                ((TextView) findViewById(R.id.task_my_unpass_title_tv)).setText("被拒核");
            }
            builder.setTitleText(sbuilder.toString());
            if (isPermission) {
                // Only a user with permission gets the right "more" icon, and its clicks go to
                // onClick.
                builder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
            }
        }
        // Created in page order 0 to 3, which must match the order of the radio ids and cursor
        // anchors below.
        mCompleteFragment = new OATaskMemberCompleteFragment();
        mPassFragment = new OATaskMemberPassFragment();
        mUnPassFragment = new OATaskUnPassFragment();
        mTimeOutFragment = new OATaskTimeOutFragment();

        mSlidePagerCommon = new SlidePagerCommon(this);

        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.task_type1_rb,
                R.id.task_type2_rb,
                R.id.task_type3_rb,
                R.id.task_type4_rb);

        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.task_type1_rl),
                findViewById(R.id.task_type2_rl),
                findViewById(R.id.task_type3_rl),
                findViewById(R.id.task_type4_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mCompleteFragment, mPassFragment,
                mUnPassFragment, mTimeOutFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    /**
     * Left empty, because every view lookup happens in initialize.
     */
    @Override
    protected void findView() {

    }

    /**
     * 我的任务、我接收的任务
     */
    public String getmRequestType() {
        return mRequestType;
    }

    /**
     * @描述：获取记录人员的userId
     */
    public String getmCheckedUserId() {
        return mCheckedUserId;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the left title text is handled, and it closes the screen.
            case R.id.left_tv:
                finish();
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position picks the fragment in the same order it was given to buildViewPager, and
        // positions beyond 3 refresh nothing.
        if (position == 0) {
            mCompleteFragment.setRefresh();
        } else if (position == 1) {
            mPassFragment.setRefresh();
        } else if (position == 2) {
            mUnPassFragment.setRefresh();
        } else if (position == 3) {
            mTimeOutFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the current page from the ViewPager instead of a stored index, so the visible page
        // is refreshed on every resume.
        if (mViewPage.getCurrentItem() == 0) {
            mCompleteFragment.setRefresh();
        } else if (mViewPage.getCurrentItem() == 1) {
            mPassFragment.setRefresh();
        } else if (mViewPage.getCurrentItem() == 2) {
            mUnPassFragment.setRefresh();
        } else if (mViewPage.getCurrentItem() == 3) {
            mTimeOutFragment.setRefresh();
        }
    }

}
