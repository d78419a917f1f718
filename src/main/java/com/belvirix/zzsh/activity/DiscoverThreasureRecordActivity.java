/*
 * Shows the user's treasure records in two swipeable tabs, sent and grabbed, which
 * SlidePagerCommon links to a radio group and a moving cursor. selectPs tracks the visible page,
 * and the matching fragment's setRefresh is called on each page change, on every resume and when a
 * request coded 256 returns RESULT_OK.
 */
package com.belvirix.zzsh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.fragment.DiscoverMyGetTreasureRecordFragment;
import com.belvirix.zzsh.fragment.DiscoverMySendTreasureRecordFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

public class DiscoverThreasureRecordActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private boolean isFirst = true;

    private DiscoverMySendTreasureRecordFragment mySendTreasureRecordFragment;
    private DiscoverMyGetTreasureRecordFragment myGetTreasureRecordFragment;
    public static boolean isRefresh;
    private int selectPs = 0; // 用于记录当前页面的位置

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        this.setContentView(R.layout.activity_discover_treasure_record);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("宝藏记录").build();
    }

    @Override
    protected void initialize() {
        mySendTreasureRecordFragment = new DiscoverMySendTreasureRecordFragment();  // 我发的宝藏
        myGetTreasureRecordFragment = new DiscoverMyGetTreasureRecordFragment(); // 我抢的宝藏
        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId(
                (RadioGroup) findViewById(R.id.radio_group), R.id.my_send_rb, R.id.my_get_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.my_send_rl), findViewById(R.id.my_get_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        // The fragment order here fixes the positions: 0 is the sent list and 1 the grabbed list,
        // which every selectPs check in this class relies on.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mySendTreasureRecordFragment, myGetTreasureRecordFragment
        );
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Switching tabs refreshes the newly shown fragment every time, not only on its first display.
     */
    @Override
    public void onPageSelected(int position) {
        selectPs = position;
        if (position == 0) {
            mySendTreasureRecordFragment.setRefresh();

        } else if (position == 1) {
            myGetTreasureRecordFragment.setRefresh();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Before any page change selectPs is 0, so the sent-records fragment is the one refreshed.
        if (selectPs == 0) {
            mySendTreasureRecordFragment.setRefresh();
        } else if (selectPs == 1) {
            myGetTreasureRecordFragment.setRefresh();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here, so only a successful return with request
        // code 256 refreshes the current tab.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 256:
                if (selectPs == 0) {
                    mySendTreasureRecordFragment.setRefresh();
                } else if (selectPs == 1) {
                    myGetTreasureRecordFragment.setRefresh();
                }
                break;
            default:
                break;
        }
    }
}
