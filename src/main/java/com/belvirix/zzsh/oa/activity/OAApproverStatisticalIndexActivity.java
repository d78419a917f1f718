/*
 * Hosts the approval screen as two fragments, a statistics view and an approval list. Both share
 * one frame, and switching tabs shows one fragment and hides the other. Launch flags from the
 * intent are copied into static fields, so they outlive the instance and can be read through the
 * static getters without a reference to it. The list-only flag decides which fragment is shown
 * first, and both start paths hide the bottom tab bar. Each resume asks any attached fragment to
 * refresh.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment;
import com.belvirix.zzsh.oa.fragment.OAApproverStatisticalFragment;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class OAApproverStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Tab codes passed to replaceView.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;

    /**
     * Static, so each launch overwrites the values left by the previous one; 3 is also the
     * fallback when the intent lacks extra:type_id.
     */
    public static int institutiontype = 3;
    public static boolean isOriginator = false;
    public static boolean isowner = false;
    public static boolean mPermission = false;
    private View totalTab, totalTabLay;
    private View customerTab, customerTabLay;
    public static boolean isShowSalarySetting = false;
    /**
     * The fragment currently shown; it is hidden at the start of the next replaceView.
     */
    private Fragment mFragment = null;

    private OAApproverStatisticalFragment mStatisticalFragment; // 审批统计
    private OAApproveListFragment mOaApproveListFragment; // 审批列表
    private FragmentTransaction transaction;
    private TitleBuilder mTitleBuilder;
    /**
     * Only stored here, for callers of setAuth and isAuth.
     */
    private boolean auth;
    private LinearLayout bottomeLayout;
    /**
     * Read in findView from the intent; when true, initialize opens the list tab instead of the
     * statistics tab.
     */
    private boolean isJustShowOAApproveList = false;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_approver_index);
        applyKitKatTranslucency();
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public static boolean isIsowner() {
        return isowner;
    }

    public static boolean isOriginator() {
        return isOriginator;
    }

    /**
     * Each fragment is created and added once, on its first selection, and afterwards only hidden
     * and shown, so its state survives tab switches. Going statistics, then list, then statistics
     * again adds two fragments and then only toggles their visibility.
     */
    public synchronized void replaceView(int tab) {

        transaction = getSupportFragmentManager().beginTransaction();

        // mFragment is null on the first call, when there is nothing to hide yet.
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tab) {
            case TAB_TOTAL:
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OAApproverStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;

                // The statistics tab hides the whole title bar, and the search icon with it.
                mTitleBuilder.setSearchVisible(false);

                findViewById(R.id.title_bar).setVisibility(View.GONE);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);

                break;
            case TAB_CUSTOMER:
                if (mOaApproveListFragment == null) {
                    mOaApproveListFragment = new OAApproveListFragment();
                    transaction.add(R.id.frameLayout, mOaApproveListFragment);
                }

                mFragment = mOaApproveListFragment;

                findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
                // The list tab shows the title bar with a search icon; onClick opens
                // OAApproveSearchListActivity from it.
                mTitleBuilder.setSearchVisible(true).setSearchIconOnClickListener(this);
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);

                break;
        }

        // Both tabs end here: the chosen fragment is shown in the same transaction that hid the
        // old one.
        transaction.show(mFragment);

        // commitAllowingStateLoss lets the switch commit even after the activity's state has been
        // saved, at the cost of losing that change if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        isJustShowOAApproveList = getIntent().getBooleanExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, false);
        bottomeLayout = (LinearLayout) findViewById(R.id.bottome_ll);

        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("审批").build();
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
    }

    @Override
    protected void initialize() {
        // Each boolean flag falls back to false when its extra is absent.
        isShowSalarySetting = getIntent().getBooleanExtra(IntentConfig.IS_SHOW_SALARY_SETTING, false);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        isOriginator = getIntent().getBooleanExtra("extra:permission", false);
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);


        // Both branches hide the bottom tab bar, so the user sees a single fragment.
        if (!isJustShowOAApproveList) {
            only2ApproverStatis();
        } else {
            only2Approval();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.title_search_icon:
                startActivity(new Intent(this, OAApproveSearchListActivity.class));
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.approve_new_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
                // Opens the new-message list with extra:from_where set to FROM_APPROVE, using
                // request code 0x100.
                startActivityForResult(OANewMessageListActivity.class, bundle, 0x100);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded skips a fragment that has been created but is not attached yet.
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if (mOaApproveListFragment != null && mOaApproveListFragment.isAdded()) {
            mOaApproveListFragment.setrefresh();
        }
    }

    /**
     * 初始化沉浸式
     */
    private void applyKitKatTranslucency() {
        // KitKat translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            // Once the bar is translucent, the tint fills the status bar area with the approve_top
            // drawable.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.drawable.approve_top);
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit with a mask and leaves the other window
        // flags alone; the attributes must be written back for the change to take effect.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        win.setAttributes(winParams);
    }

    /**
     * 隐藏选项卡，只显示审批列表
     */
    public void only2Approval() {
        replaceView(TAB_CUSTOMER);
        bottomeLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏选项卡，只显示审批统计
     */
    public void only2ApproverStatis() {
        replaceView(TAB_TOTAL);
        bottomeLayout.setVisibility(View.GONE);
    }
}
