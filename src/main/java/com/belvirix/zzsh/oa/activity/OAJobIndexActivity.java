/*
 * Hosts two job tabs in one frame. It creates each fragment the first time its tab is opened and
 * then switches by hiding and showing them, so each one keeps its state. The hall tab is shown
 * first. The view id hallTab maps to TAB_CUSTOMER and the customerTab field, and mimeTab maps to
 * TAB_TOTAL and totalTab.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAJobHallFragment;
import com.belvirix.zzsh.oa.fragment.OAJobMineFragment;

/**
 * 职位天地
 */

public class OAJobIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    private View customerTab, totalTab;
    /**
     * 选项卡类型
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    /**
     * Fragment currently shown; it is hidden before the next one is shown.
     */
    private Fragment mFragment = null;
    private FragmentTransaction transaction;
    private OAJobMineFragment oaTaskMineFragment;
    private OAJobHallFragment oaTaskHallFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_index);
    }

    @Override
    protected void findView() {
        customerTab = findViewById(R.id.hallTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.mimeTab);
        totalTab.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        replaceView(TAB_CUSTOMER);
    }

    /**
     * Hides the current fragment, adds the requested one to R.id.frameLayout only on first use,
     * marks the matching tab as selected and shows the fragment. An index other than the two
     * constants shows the fragment already current again.
     */
    public synchronized void replaceView(int index) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (index) {
            case TAB_TOTAL:
                if (oaTaskMineFragment == null) {
                    oaTaskMineFragment = new OAJobMineFragment();
                    transaction.add(R.id.frameLayout, oaTaskMineFragment);
                }
                mFragment = oaTaskMineFragment;
                customerTab.setSelected(false);
                totalTab.setSelected(true);

                break;
            case TAB_CUSTOMER:
                if (oaTaskHallFragment == null) {
                    oaTaskHallFragment = new OAJobHallFragment();
                    transaction.add(R.id.frameLayout, oaTaskHallFragment);
                }
                mFragment = oaTaskHallFragment;
                customerTab.setSelected(true);
                totalTab.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss lets the switch commit even after the state has been saved,
        // where commit would throw, but the change may then be lost.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Forwards the id to the hall fragment only after that tab has been opened at least once.
     */
    public void updateTop(String id) {
        if (oaTaskHallFragment != null) {
            oaTaskHallFragment.updateTop(id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hallTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.mimeTab:
                replaceView(TAB_TOTAL);
                break;
        }
    }
}
