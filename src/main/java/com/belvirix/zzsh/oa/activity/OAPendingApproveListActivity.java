/*
 * Shows two approval lists as the two pages of a ViewPager, with a pair of tab buttons, tab text
 * colors and an indicator image that slides half a screen width to mark the current page. Tab
 * clicks and page changes both call setAnimator and setTextColor, so the indicator and the colors
 * follow the current page. When a child list reports a refresh through OnRefreshCallback, the
 * activity reloads both fragments and sets mChange, so the back button then returns RESULT_OK.
 * initialize relies on mViewPager, which only findView assigns.
 */
package com.belvirix.zzsh.oa.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ScreenUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAPendingApproveFragment;
import com.belvirix.zzsh.oa.fragment.OAUnApproveFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 未审批列表
 */

public class OAPendingApproveListActivity extends BaseFragmentActivity implements View.OnClickListener
        , ViewPager.OnPageChangeListener, OAUnApproveFragment.OnRefreshCallback {

    private ImageView mIndicator;
    private ViewPager mViewPager;
    /**
     * Distance the indicator travels between tabs, half the screen width; on a 1080 px wide screen
     * it is 540, so the indicator moves between translationX 0 and 540.
     */
    private int width;
    private RelativeLayout mBtnLeft;
    private RelativeLayout mBtnRight;
    private TextView mTvNum;
    private TextView mTvRight;
    private TextView mTvLeft;

    private OAUnApproveFragment mUnApproveFragment;
    private OAPendingApproveFragment mPendingApproveFragment;
    /**
     * Set by onRefresh and never cleared there, so one reported refresh is enough for the back
     * button to send RESULT_OK.
     */
    private boolean mChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_pending_approve_list_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.my_approval).build();
    }

    @Override
    protected void findView() {
        mBtnLeft = (RelativeLayout) findViewById(R.id.btn_left);
        mBtnRight = (RelativeLayout) findViewById(R.id.btn_right);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mIndicator = (ImageView) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.vp);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Computed before any animation runs, because setAnimator reads it for both tabs.
        width = ScreenUtil.getInstance().getScreenWidth() / 2;
        mUnApproveFragment = OAUnApproveFragment.newInstance();
        mPendingApproveFragment = OAPendingApproveFragment.newInstance();
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Swipes reach onPageSelected, which moves the indicator and colors just as the tab
        // buttons do.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Acts only when the other page is showing, so tapping the tab that is already
                // active does not restart the indicator animation.
                if (mViewPager.getCurrentItem() == 1) {
                    mViewPager.setCurrentItem(0, true);
                    // The indicator slides back from the right half (width) to the left edge (0).
                    setAnimator(width, 0);
                    setTextColor(0);
                }
                break;
            case R.id.btn_right:
                if (mViewPager.getCurrentItem() == 0) {
                    // From page 0 the pager moves to page 1, and the indicator slides from 0 to
                    // width.
                    mViewPager.setCurrentItem(1, true);
                    setAnimator(0, width);
                    setTextColor(1);
                }
                break;
            // The title bar's back button. RESULT_OK is sent only after a child list reported a
            // refresh.
            case R.id.left_tv:
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position came from the pager, so the pager already shows this page.
        mViewPager.setCurrentItem(position, true);
        setTextColor(position);
        // With two pages, an odd position can only be 1, the right tab, so the indicator slides
        // right. Position 0 slides it back left.
        if (position % 2 == 1) {
            setAnimator(0, width);
        } else {
            setAnimator(width, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void setTextColor(int position) {
        // Page 1 turns the right label blue and the left one gray. Page 0 does the reverse.
        if (position % 2 == 1) {
            mTvLeft.setTextColor(getResources().getColor(R.color.oa_gray_txt));
            mTvRight.setTextColor(getResources().getColor(R.color.oa_blue_normal));
        } else {
            mTvLeft.setTextColor(getResources().getColor(R.color.oa_blue_normal));
            mTvRight.setTextColor(getResources().getColor(R.color.oa_gray_txt));
        }
    }

    private void setAnimator(float start, float end) {
        // The animation always starts from the given start value, not from the current
        // translation, so the indicator jumps to start and then slides to end over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIndicator, "translationX", start, end);
        animator.setDuration(500);
        animator.start();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Hands out the instances built in initialize. instantiateItem keeps the fields pointing at
         * the fragments the pager shows, so onRefresh reloads those.
         */
        @Override
        public Fragment getItem(int position) {
            if (position % 2 == 0) {
                return mUnApproveFragment;
            }
            return mPendingApproveFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment the FragmentManager already holds under
            // its tag instead of calling getItem, so the fields are replaced with what super
            // actually returns.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position % 2 == 0) {
                mUnApproveFragment = (OAUnApproveFragment) fragment;
            } else {
                mPendingApproveFragment = (OAPendingApproveFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // With exactly two pages, position % 2 in getItem and instantiateItem is simply the
            // position itself.
            return 2;
        }
    }

    @Override
    public void onRefresh() {
        // Only ever turns the flag on. A second refresh leaves it true.
        if (!mChange) {
            mChange = true;
        }
        // Both fragments get request(1), not just the one that reported, so the two lists stay in
        // step. The calls use the fields that instantiateItem updated.
        mUnApproveFragment.request(1);
        mPendingApproveFragment.request(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag after the base class's onDestroy has run.
        mChange = false;
    }
}
