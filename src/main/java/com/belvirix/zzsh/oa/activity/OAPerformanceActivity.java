/*
 * Hosts two performance fragments in one FrameLayout and switches between them by hiding and
 * showing, not replacing, so each keeps its state once added. initialize reads a department id and
 * a permission flag from the intent and a stored confidential_level. It then either opens the
 * manage tab with the tab bar, or hides the bar and shows only the mine tab. replaceView is the
 * only switching path, and mFragment holds the fragment it last showed. mPermission is static, so
 * any instance or class that reads it sees the value from the latest initialize.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.fragment.OAPerformanceManageFragment;
import com.belvirix.zzsh.oa.fragment.OAPerformanceMineFragment;

/**
 * 绩效
 */

public class OAPerformanceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These values serve only as switch keys for replaceView.
     */
    private static final int TAB_MANAGE = 2;
    private static final int TAB_MINE = 3;

    /**
     * Tags under which the fragments are added, so replaceView can look them up in the
     * FragmentManager.
     */
    private static final String TAG_MANAGE = "tab_manage";
    private static final String TAG_MINE = "tab_mine";

    private View manageTab;
    private View mineTab;

    private Fragment mFragment = null;

    private OAPerformanceManageFragment oaPerformanceManageFragment;
    private OAPerformanceMineFragment oaPerformanceMineFragment;

    private FragmentTransaction transaction;

    private LinearLayout buttomLayout;

    public static boolean mPermission;      // true:拥有管理权限  false:没有管理权限
    private String department_id = "";      // 改部门ID，穿值用

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_performance);
    }

    @Override
    protected void findView() {
        manageTab = findViewById(R.id.manageTab);
        manageTab.setOnClickListener(this);
        mineTab = findViewById(R.id.mineTab);
        mineTab.setOnClickListener(this);
        buttomLayout = (LinearLayout) findViewById(R.id.buttomLayout);
    }

    @Override
    protected void initialize() {
        if (getIntent().hasExtra("department_id")) {
            department_id = getIntent().getStringExtra("department_id");
        }

        // Defaults to false when the extra is absent. The value is also passed on to the manage
        // fragment's arguments.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // Falls back to 0 when nothing is stored, and 0 leads to the mine-only view.
        int confidential_level = (int) SPUtils.get(this, "confidential_level", 0);
        // Level 1 or 2, or the permission extra, opens the manage tab. For example, level 3
        // without permission, or level 0, shows only the mine tab.
        if ((confidential_level > 0 && confidential_level <= 2) || mPermission) {
            replaceView(TAB_MANAGE);
        } else {
            setOnlyShowMineView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manageTab:
                replaceView(TAB_MANAGE);
                break;
            case R.id.mineTab:
                replaceView(TAB_MINE);
                break;
        }
    }

    public synchronized void replaceView(int index) {
        transaction = this.getSupportFragmentManager().beginTransaction();
        // Once a fragment has been shown, only that one needs hiding. On the first call both
        // tagged fragments are looked up, for instance ones the FragmentManager still holds, and
        // hidden, so the lazy creation below reuses them.
        if (mFragment != null) {
            transaction.hide(mFragment);
        } else {
            oaPerformanceManageFragment = (OAPerformanceManageFragment) getSupportFragmentManager().findFragmentByTag(TAG_MANAGE);
            oaPerformanceMineFragment = (OAPerformanceMineFragment) getSupportFragmentManager().findFragmentByTag(TAG_MINE);
            if (oaPerformanceManageFragment != null) {
                transaction.hide(oaPerformanceManageFragment);
            }
            if (oaPerformanceMineFragment != null) {
                transaction.hide(oaPerformanceMineFragment);
            }
        }
        switch (index) {
            case TAB_MANAGE:
                // Created only once and added under TAG_MANAGE, with the permission flag and, when
                // non-empty, the department id as arguments.
                if (oaPerformanceManageFragment == null) {
                    oaPerformanceManageFragment = new OAPerformanceManageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra:permission", mPermission);
                    if (!TextUtils.isEmpty(department_id)) {
                        bundle.putString("department_id", department_id);
                    }
                    oaPerformanceManageFragment.setArguments(bundle);
                    transaction.add(R.id.frameLayout, oaPerformanceManageFragment, TAG_MANAGE);
                }
                mFragment = oaPerformanceManageFragment;
                manageTab.setSelected(true);
                mineTab.setSelected(false);
                break;
            case TAB_MINE:
                // The mine fragment is created without arguments.
                if (oaPerformanceMineFragment == null) {
                    oaPerformanceMineFragment = new OAPerformanceMineFragment();
                    transaction.add(R.id.frameLayout, oaPerformanceMineFragment, TAG_MINE);
                }
                mFragment = oaPerformanceMineFragment;
                manageTab.setSelected(false);
                mineTab.setSelected(true);
                break;
        }
        // The hide above and this show go into one transaction, so only the chosen fragment ends
        // up visible.
        transaction.show(mFragment);
        // The transaction is committed even after the activity has saved its state, and such a
        // change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    private void setOnlyShowMineView() {
        // Hides the bottom tab bar, so users without access cannot reach the manage tab.
        buttomLayout.setVisibility(View.GONE);
        replaceView(TAB_MINE);
    }
}
