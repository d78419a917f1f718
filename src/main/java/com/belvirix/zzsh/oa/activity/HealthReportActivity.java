/*
 * Hosts two tabs of the health declaration feature in one frame: a personal report fragment and a
 * management fragment. findView and both tab buttons route through replaceView, which hides
 * whatever is visible, creates the chosen fragment on first use under a fixed tag, shows it and
 * marks which tab text is selected. The tags let the method find fragments the framework restored
 * after recreation, so it does not add duplicates on top of them.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.HealthManageFragment;
import com.belvirix.zzsh.oa.fragment.HealthManagePersonalFragment;

/** 
 * 类描述: 健康申报 - 个人 - 汇总
 */

public class HealthReportActivity extends BaseFragmentActivity {
    private static final int TAB_PERSONAL = 1;// tab
    private static final int TAB_HISTORY = 2;// tab
    /**
     * These tags are the only link between a restored fragment and these fields after recreation,
     * so they must stay stable and distinct.
     */
    private static final String TAG_PERSONAL = "tab_personal";
    private static final String TAG_HISTORY = "tab_history";
    private TextView personalReportTv;
    private TextView healthManageTv;
    private FragmentTransaction transaction;
    private HealthManagePersonalFragment mPersonalFragment;
    private HealthManageFragment mHealthManageFragment;
    /**
     * The fragment currently shown. It is null until the first replaceView call, and that is what
     * sends the first call down the restore branch.
     */
    private Fragment mFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.health_manage_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.titleTv)).setText("健康申报");
        personalReportTv = (TextView) findViewById(R.id.personalReportTv);
        healthManageTv = (TextView) findViewById(R.id.healthManageTv);
        setViewsOnClick(this, findViewById(R.id.backIv), personalReportTv, healthManageTv);
        // Opens on the personal tab, so the frame is not left empty after setup.
        replaceView(TAB_PERSONAL);
    }

    @Override
    protected void initialize() {
       
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.personalReportTv:
                replaceView(TAB_PERSONAL);
                break;
            case R.id.healthManageTv:
                replaceView(TAB_HISTORY);
                break;
        }
    }

    /**
     * Each call starts its own transaction. The previous fragment is hidden rather than removed,
     * so it keeps its state until its tab is chosen again.
     */
    public synchronized void replaceView(int tab) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        } else {
            // After recreation the framework has already restored the fragments; reuse and hide them.
            mPersonalFragment = (HealthManagePersonalFragment) getSupportFragmentManager().findFragmentByTag(TAG_PERSONAL);
            mHealthManageFragment = (HealthManageFragment) getSupportFragmentManager().findFragmentByTag(TAG_HISTORY);
            if (mPersonalFragment != null) transaction.hide(mPersonalFragment);
            if (mHealthManageFragment != null) transaction.hide(mHealthManageFragment);
        }
        switch (tab) {
            case TAB_PERSONAL:
                // The fragment is created only on first selection; later selections reuse the same
                // instance through the field.
                if (mPersonalFragment == null) {
                    mPersonalFragment = new HealthManagePersonalFragment();
                    transaction.add(R.id.frameLayout, mPersonalFragment, TAG_PERSONAL);
                }
                mFragment = mPersonalFragment;
                personalReportTv.setSelected(true);
                healthManageTv.setSelected(false);
                break;
            case TAB_HISTORY:
                if (mHealthManageFragment == null) {
                    mHealthManageFragment = new HealthManageFragment();
                    transaction.add(R.id.frameLayout, mHealthManageFragment, TAG_HISTORY);
                }
                mFragment = mHealthManageFragment;
                personalReportTv.setSelected(false);
                healthManageTv.setSelected(true);
                break;
        }
        transaction.show(mFragment);
        // Allows the commit even after state has been saved, so a late tap does not throw. The
        // cost is that such a change can be lost if the activity is then restored.
        transaction.commitAllowingStateLoss();
    }
}
