/*
 * Shows personnel archives on two swipeable pages, each an OAOnLineMemberFragment created with
 * code 1 (on) or 0 (off), with SlidePagerCommon keeping the radio buttons and cursor in step with
 * the pager. Page changes update currentTab and recolor the two count labels. A search from the
 * keyboard goes to the fragment of the current tab, and updateTitle writes a count into the label
 * for a given tab.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAOnLineMemberFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

//人事档案
public class OAArchivesHRActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private OAOnLineMemberFragment mDailyFragment;
    private OAOnLineMemberFragment mWeeklyFragment;

    private SlidePagerCommon mSlidePagerCommon;
    private ImageView mDailyTag;
    private ImageView mWeekTag;
    private ViewPager mViewPage;

    private EditText search;
    private InputMethodManager imm;

    private TextView tv_online, tv_offline;


    /**
     * Codes passed to the fragments and stored in currentTab; page 0 carries code 1 and page 1
     * carries code 0, so a page index is not the same as its code.
     */
    private int ZAIZHI = 1;//on
    private int LIZHI = 0;//off
    /**
     * Starts on the on tab, matching the pager's first page.
     */
    private int currentTab = ZAIZHI;

    /**
     * Highlight and plain label colors, resolved in findView.
     */
    private int selCl;
    private int unselCl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_archives_hr);
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//键盘
        selCl = ContextCompat.getColor(mContext, R.color.blue_txt);
        unselCl = ContextCompat.getColor(mContext, R.color.commo_text_color);

        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("人事档案").setTitleLineVisible(false).build();
        mDailyTag = (ImageView) findViewById(R.id.daily_new_message_tag);
        mWeekTag = (ImageView) findViewById(R.id.week_new_message_tag);



        // The first page is the on list and the second is the off list; onPageSelected relies on
        // this order.
        mDailyFragment = OAOnLineMemberFragment.newInstance(ZAIZHI);
        mWeeklyFragment = OAOnLineMemberFragment.newInstance(LIZHI);

        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),
                R.id.daily_rb, R.id.week_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.daily_rl), findViewById(R.id.week_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage,
                mDailyFragment, mWeeklyFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);

        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);


        search = (EditText) findViewById(R.id.search);
        // On the keyboard's search action, hides the keyboard, sends the typed text to the
        // fragment for the current tab and returns true to consume the action; any other action
        // returns false and is left to default handling.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);//强制隐藏键盘
                    if (currentTab == ZAIZHI) {
                        mDailyFragment.searchData(search.getText().toString());
                    } else {
                        mWeeklyFragment.searchData(search.getText().toString());
                    }
                    flag = true;
                }
                return flag;
            }
        });

    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Page 0 maps to code 1 and any other page to code 0; the label for the selected page gets
        // the highlight color.
        if (arg0 == 0) {//ZAIZHI = 1;LIZHI = 0;
            currentTab = ZAIZHI;
            tv_online.setTextColor(selCl);
            tv_offline.setTextColor(unselCl);
        } else {
            currentTab = LIZHI;
            tv_online.setTextColor(unselCl);
            tv_offline.setTextColor(selCl);

        }
    }


    /**
     * Any tab value other than ZAIZHI updates the off label; the number is inserted into the
     * matching string resource.
     */
    public void updateTitle(int tab, String number) {
        if (tab == ZAIZHI) {
            tv_online.setText(mContext.getString(R.string.oa_archives_online, "" + number));
        } else {
            tv_offline.setText(mContext.getString(R.string.oa_archives_offline, "" + number));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the keyboard first, then closes the screen.
            case R.id.left_iv:
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);//强制隐藏键盘
                finish();
                break;
        }
    }

}
