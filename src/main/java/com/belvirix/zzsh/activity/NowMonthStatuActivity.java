/*
 * Shows the current month's task summary for one user: a header with the year and month,
 * performance score, points and completed-task counts by grade, above two swipeable tabs of task
 * lists. The header data arrives as a parcelable in the launching intent. findView reads it and
 * binds the views, and initialize then builds the tab pager and fills the header from it. The two
 * tabs are OATaskPersonalStatusFragment instances built with 2 and 3, titled unfinished and
 * finished tasks. The underlined history link opens OATaskHistoryDataActivity.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.fragment.OATaskPersonalStatusFragment;
import com.belvirix.zzsh.oa.activity.OATaskHistoryDataActivity;
import com.belvirix.zzsh.oa.bean.UserAchievementsCountBean;
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.StatusBarUtil;
import com.belvirix.zzsh.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class NowMonthStatuActivity extends BaseFragmentActivity {
    private ViewPager mViewPage;
    private TabLayout mTabLayout;
    /**
     * Kept index-aligned with titleList: the fragment at position i is shown under the title at
     * position i.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();

    private UpTabLayoutPageAdapter mPageAdapter;

    private int mType = 0;


    private TextView finishCountTv;//完成任务数
    private TextView totleScore;//积分
    private TextView achievementTv;//绩效
    private TextView yearAndMouthTv;
    private TextView historyDataTv;
    private TextView mTitleTv;


    /**
     * Read from the TASK_COUNT_BEAN intent extra in findView; setHeadView dereferences it
     * directly.
     */
    private UserAchievementsCountBean mHeadBean;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_now_month);
        // The status bar colour is applied after the layout is set.
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.translucency));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // This overload applies the colour before delegating to super, the reverse of the order in
        // the other onCreate.
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.translucency));
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void findView() {
        // Read here so it is already set when initialize passes it to setHeadView.
        mHeadBean = getIntent().getParcelableExtra(IntentConfig.TASK_COUNT_BEAN);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText(getIntent().getStringExtra(IntentConfig.TITLE));
        yearAndMouthTv = (TextView) findViewById(R.id.yearAndMouthTv);
        historyDataTv = (TextView) findViewById(R.id.historyDataTv);
        // setFlags replaces the paint's whole flag set, so afterwards the text paint carries only
        // the underline flag.
        historyDataTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        achievementTv = (TextView) findViewById(R.id.achievementTv);
        totleScore = (TextView) findViewById(R.id.totleScore);
        finishCountTv = (TextView) findViewById(R.id.finishCountTv);
        mTabLayout = (TabLayout) findViewById(R.id.output_tab_sliding);
        mViewPage = (ViewPager) findViewById(R.id.tab_viewpage_main);
        // Clicks on the history link are routed to this activity's onClick.
        setViewsOnClick(this, historyDataTv);
    }


    @Override
    protected void initialize() {
        setTabAdapter();
        setHeadView(mHeadBean);

    }

    /**
     * 给TabLayout加载适配器
     */
    private void setTabAdapter() {
        // Must run before the adapter is built, because the adapter is given mFragments and the
        // pager gets one page per entry (two here).
        initDate();
        mPageAdapter = new UpTabLayoutPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPage.setAdapter(mPageAdapter);
        // Creates the tabs from the adapter's pages; the titles are handed over only afterwards,
        // once those tabs exist.
        mTabLayout.setupWithViewPager(mViewPage);
        //加载标签文本
        mPageAdapter.setTabLayoutAndTitles(mTabLayout, titleList);
    }


    /**
     * 初始化数据
     */
    private void initDate() {

        // Appends rather than resets, so each call adds two more titles and fragments;
        // setTabAdapter calls it once.
        titleList.add("未完成任务");
        titleList.add("已完成任务");
        // The constructor argument is what differs between the tabs: 2 for the first (unfinished)
        // tab and 3 for the second (finished) tab.
        orgingFragment = new OATaskPersonalStatusFragment(2);
        finishFragment = new OATaskPersonalStatusFragment(3);

        mFragments.add(orgingFragment);
        mFragments.add(finishFragment);

    }

    private OATaskPersonalStatusFragment orgingFragment;
    private OATaskPersonalStatusFragment finishFragment;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.historyDataTv:
                // Opens the history screen without passing any extras.
                Intent intent = new Intent(this, OATaskHistoryDataActivity.class);
                startActivity(intent);
                break;
        }

    }


    private void setHeadView(UserAchievementsCountBean headBean) {
        // The year and month come from the current date via TimeUtil, not from the bean.
        yearAndMouthTv.setText(TimeUtil.getYearStr() + "年" + TimeUtil.getMonth2() + "月");

        UserAchievementsCountBean.HistoryTotalListBean historyTotalList = headBean.historyTotalList;
        // When the bean has no history totals, the score, points and count views keep whatever
        // text the layout gives them.
        if (historyTotalList != null) {
            achievementTv.setText("绩效：" + historyTotalList.totalScore);
            totleScore.setText("积分:" + historyTotalList.taskIntegral);
            // Only grades with a count above zero are listed. For example, sNum=0, aNum=2, bNum=1
            // and the rest 0 gives "共完成任务：A级任务2个 B级任务1个 " with a trailing space. If every count is
            // zero, only the prefix is shown.
            StringBuilder builder = new StringBuilder();
            builder.append("共完成任务：");
            if (historyTotalList.sNum > 0) {
                builder.append("S级任务" + historyTotalList.sNum + "个 ");
            }
            if (historyTotalList.aNum > 0) {
                builder.append("A级任务" + historyTotalList.aNum + "个 ");
            }
            if (historyTotalList.bNum > 0) {
                builder.append("B级任务" + historyTotalList.bNum + "个 ");
            }
            if (historyTotalList.cNum > 0) {
                builder.append("C级任务" + historyTotalList.cNum + "个 ");
            }
            if (historyTotalList.dNum > 0) {
                builder.append("D级任务" + historyTotalList.dNum + "个 ");
            }

            finishCountTv.setText(builder.toString());
        }
    }
}
