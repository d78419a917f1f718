/*
 * Shows one member's tasks as swipeable tabs, with the number of tabs depending on the request
 * type passed in the intent. initialize reads the intent extras and titles the screen with the
 * user name plus a suffix for that type. It then builds the pager: four pages (complete, pass,
 * unpass, timeout) for types "6" and "1", otherwise only the pass and unpass pages. Both page
 * selection and onResume map the pager position to the four-page order through toFourPageIndex and
 * tell the matching fragment to refresh.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OATaskMemberCompleteFragment;
import com.belvirix.zzsh.oa.fragment.OATaskMemberPassFragment;
import com.belvirix.zzsh.oa.fragment.OATaskTimeOutFragment;
import com.belvirix.zzsh.oa.fragment.OATaskUnPassFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

public class OATaskMemberTypeAListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager
        .OnPageChangeListener {


    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private OATaskMemberCompleteFragment mCompleteFragment;
    private OATaskMemberPassFragment mPassFragment;
    private OATaskUnPassFragment mUnPassFragment;
    private OATaskTimeOutFragment mTimeOutFragment;
    /**
     * Set from the intent in initialize; null until then or when the extra is absent, and returned
     * unchanged by its getter.
     */
    private String mCheckedUserId;
    /**
     * Drives both the title suffix and the page layout; it is compared with equals, so it must be
     * non-null by the time initialize builds the pager.
     */
    private String mRequestType;
    private boolean isPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_task_member_typea_activity);

    }


    @Override
    protected void initialize() {
        // The title set here is replaced below whenever an intent is present.
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)//左边文字
                .setLeftOnClickListener(this)
                .setTitleText(R.string.assigned_task).build();
        Intent intent = getIntent();
        if (intent != null) {
            isPermission = intent.getBooleanExtra("extra:permission", false);
            mRequestType = intent.getStringExtra("extra:task_member_attention_request_type");
            mCheckedUserId = intent.getStringExtra("extra:task_member_user_id");
            String userName = intent.getStringExtra("extra:task_member_user_name");
            // The suffix is chosen by exact match: "1" published tasks, "2" received tasks, "5"
            // audited tasks, "6" tasks that were audited. Any other value leaves just the user
            // name.
            StringBuilder titleText = new StringBuilder(userName);
            if (mRequestType.equals("1")) {
                titleText.append("发布的任务");
            } else if (mRequestType.equals("2")) {
                titleText.append("接收的任务");
            } else if (mRequestType.equals("5")) {
                titleText.append("审核过的任务");
            } else if (mRequestType.equals("6")) {
                titleText.append("被审核的任务");
            }
            builder.setTitleText(titleText.toString());
        }
        mCompleteFragment = new OATaskMemberCompleteFragment();
        mPassFragment = new OATaskMemberPassFragment();
        mUnPassFragment = new OATaskUnPassFragment();
        mTimeOutFragment = new OATaskTimeOutFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.setOnPageChangeListener(this);
        // Types "6" and "1" get all four tabs, so the cursor row is split into four equal weights.
        // Radio ids, cursor cells and fragments are passed in matching order: complete, pass,
        // unpass, timeout.
        if (mRequestType.equals("6") || mRequestType.equals("1")) {//被审核和发布的任务
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cursor_ll);
            linearLayout.setWeightSum(4);
            mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id
                            .task_type1_rb, R.id.task_type2_rb,
                    R.id.task_type3_rb, R.id.task_type4_rb);
            mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id
                            .task_type1_rl), findViewById(R.id.task_type2_rl), findViewById(R.id
                            .task_type3_rl),
                    findViewById(R.id.task_type4_rl));
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
                    mCompleteFragment, mPassFragment, mUnPassFragment, mTimeOutFragment);
        } else {
            // Other types show only the middle two tabs: the first and fourth cells are hidden and
            // the weight sum drops to 2. Pager index 0 is then the pass fragment, which
            // toFourPageIndex corrects for.
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cursor_ll);
            linearLayout.setWeightSum(2);
            mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id
                            .task_type2_rb, R.id.task_type3_rb);
            findViewById(R.id.task_type1_rl).setVisibility(View.GONE);
            findViewById(R.id.task_type4_rl).setVisibility(View.GONE);
            mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id
                    .task_type2_rl), findViewById(R.id.task_type3_rl));
            mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
                    mPassFragment, mUnPassFragment);
        }
    }

    public String getmRequestType() {
        return mRequestType;
    }

    public String getmCheckedUserId() {
        return mCheckedUserId;
    }

    @Override
    protected void findView() {

    }

    @Override
    public void onClick(View v) {
        // Only the view with id left_tv finishes the activity; clicks from any other view fall
        // through the switch.
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    /**
     * Reloads a page each time it becomes selected. The indexes are mapped to the four-page order
     * complete, pass, unpass, timeout.
     */
    @Override
    public void onPageSelected(int i) {
        // Example: in the two-page layout, selecting position 1 becomes 2 and refreshes the unpass
        // fragment.
        i = toFourPageIndex(i);
        if (i == 0) {
            mCompleteFragment.setRefresh();
        } else if (i == 1) {
            mPassFragment.setRefresh();
        } else if (i == 2) {
            mUnPassFragment.setRefresh();
        } else if (i == 3) {
            mTimeOutFragment.setRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes whichever page is showing when the activity returns to the foreground, using
        // mViewPage and mRequestType as set by initialize.
        int current = toFourPageIndex(mViewPage.getCurrentItem());
        if (current == 0) {
            mCompleteFragment.setRefresh();
        } else if (current == 1) {
            mPassFragment.setRefresh();
        } else if (current == 2) {
            mUnPassFragment.setRefresh();
        } else if (current == 3) {
            mTimeOutFragment.setRefresh();
        }

    }

    /**
     * Two-page layouts start at the pass page, so their positions shift by one (0 becomes 1, 1
     * becomes 2). Four-page positions pass through unchanged.
     */
    private int toFourPageIndex(int i) {
        return (mRequestType.equals("6") || mRequestType.equals("1")) ? i : i + 1;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
