/*
 * Hosts three account-detail fragments (all, income and spending) in a ViewPager that
 * SlidePagerCommon links to a RadioGroup and a moving cursor image. findView only constructs the
 * fragments and initialize hands them to buildViewPager, so findView has to run before initialize.
 * GetStoreId reads the store id from the launching intent, and the page-change and click callbacks
 * are empty.
 */
package com.belvirix.zzsh.mine.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.fragment.MineWalletAccountDetailAllFragment;
import com.belvirix.zzsh.mine.fragment.MineWalletAccountDetailIncomeFragment;
import com.belvirix.zzsh.mine.fragment.MineWalletAccountDetailSpendingFragment;

/**
 * 账户明细界面
 */
public class MineWalletAccountDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener{

    private SlidePagerCommon mSlidePagerCommon;//共用Viewpager切换控件

    private MineWalletAccountDetailAllFragment mAllFragment;
    private MineWalletAccountDetailIncomeFragment mIncomeFragment;
    private MineWalletAccountDetailSpendingFragment mSpendingFragment;

    private ViewPager mViewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.mine_wallet_account_detail_activity);
    }

    @Override
    protected void findView() {
        // These instances are the ones placed into the pager in initialize; the pager is built
        // only once, in initialize.
        mAllFragment = new MineWalletAccountDetailAllFragment();
        mIncomeFragment = new MineWalletAccountDetailIncomeFragment();
        mSpendingFragment = new MineWalletAccountDetailSpendingFragment();

    }

    @Override
    protected void initialize() {
        //三个页面，RadioGroup控制和viewpager联动
        mSlidePagerCommon = new SlidePagerCommon(this);
        // Radio ids, cursor anchor views and fragments are listed in matching order: first all,
        // then income, then spending.
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group), R.id.QR_rb, R.id.record_rb, R.id.my_income_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv), findViewById(R.id.QR_rl), findViewById(R.id.record_rl), findViewById(R.id.my_income_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(), mViewPage, mAllFragment, mIncomeFragment, mSpendingFragment);
        // The listener is registered through SlidePagerCommon, and all three page callbacks below
        // are empty, so page changes trigger nothing here.
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    /**
     * Reads extra:shop_id from the intent on every call instead of caching it, and returns null
     * when the launcher set no such extra.
     */
    public String GetStoreId() {
        return getIntent().getStringExtra("extra:shop_id");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onClick(View v) {

    }
}
