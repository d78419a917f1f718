/*
 * Shows one member's task library as three pages of the same library fragment in a ViewPager. A
 * radio group with a sliding cursor drives the pages. The member id and name come from the intent,
 * and the name becomes the title, with a fixed title used when the name is empty. Each fragment
 * gets the member id plus a target id of 1, 2 or 3. Selecting a page highlights its label and
 * refreshes its fragment, and onResume refreshes the page that was last selected.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OATaskLibraryFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 用户的任务统计Activity
 */
public class OATaskLibMemberActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    /**
     * Pages 0, 1 and 2 hold these fragments, which carry target ids 1, 2 and 3 and pair with the
     * labels tv_online, tv_offline and tv_month.
     */
    private OATaskLibraryFragment fragment1;
    private OATaskLibraryFragment fragment2;
    private OATaskLibraryFragment fragment3;
    private TextView tv_online;
    private TextView tv_offline;
    private TextView tv_month;
    /**
     * Last page index reported by onPageSelected. It starts at 0, so onResume refreshes the first
     * page until the user switches.
     */
    private int currentTab;
    private int selectedColor;
    private int unselectedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_lib_member);
    }

    @Override
    protected void findView() {
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);
        tv_month = (TextView) findViewById(R.id.tv_month);
    }

    @Override
    protected void initialize() {
        String memberId = getIntent().getStringExtra("extra:member_id");
        String name = getIntent().getStringExtra("extra:name");
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(TextUtils.isEmpty(name) ? "任务库" : name)
                .build();
        // Both colours are resolved once and reused on every page change.
        selectedColor = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselectedColor = ContextCompat.getColor(mContext, R.color.commo_text_color);
        // The three fragments differ only in "extra:target_id". All of them get the same member
        // id, which is null if the intent has no such extra.
        fragment1 = new OATaskLibraryFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("extra:target_id", 1);
        bundle1.putString("extra:member_id", memberId);
        fragment1.setArguments(bundle1);
        fragment2 = new OATaskLibraryFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("extra:target_id", 2);
        bundle2.putString("extra:member_id", memberId);
        fragment2.setArguments(bundle2);
        fragment3 = new OATaskLibraryFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("extra:target_id", 3);
        bundle3.putString("extra:member_id", memberId);
        fragment3.setArguments(bundle3);
        mSlidePagerCommon = new SlidePagerCommon(mContext);
        // Radio ids, cursor anchors and fragments are passed in the same order, so entry i in each
        // list is page i. Reordering one list without the others would mismatch the tabs and
        // pages.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.daily_rb,
                R.id.week_rb,
                R.id.month_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.daily_rl),
                findViewById(R.id.week_rl),
                findViewById(R.id.month_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, fragment1, fragment2, fragment3);
        // Routes page changes from the helper to onPageSelected, which uses the position directly
        // as the page index.
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    /**
     * Position 0 and 1 are checked explicitly, and every other position is treated as the third
     * page.
     */
    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        if (position == 0) {
            tv_online.setTextColor(selectedColor);
            tv_offline.setTextColor(unselectedColor);
            tv_month.setTextColor(unselectedColor);
            fragment1.onRefresh();
        } else if (position == 1) {
            tv_online.setTextColor(unselectedColor);
            tv_offline.setTextColor(selectedColor);
            tv_month.setTextColor(unselectedColor);
            fragment2.onRefresh();
        } else {
            tv_online.setTextColor(unselectedColor);
            tv_offline.setTextColor(unselectedColor);
            tv_month.setTextColor(selectedColor);
            fragment3.onRefresh();
        }
    }

    /**
     * Refreshes the stored page each time the screen returns to the foreground, for example after
     * another activity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentTab == 0) {
            fragment1.onRefresh();
        } else if (currentTab == 1) {
            fragment2.onRefresh();
        } else {
            fragment3.onRefresh();
        }
    }

    /**
     * Only the title's left image is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
