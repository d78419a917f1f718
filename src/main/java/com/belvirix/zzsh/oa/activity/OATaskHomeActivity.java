/*
 * Hosts two task fragments in one frame layout and switches between them with two tab views. Each
 * fragment is created the first time its tab is chosen and then kept, and switching hides the
 * current fragment and shows the chosen one instead of replacing it. initialize reads the
 * permission flag from the intent, then opens the hall tab, which receives that flag as a fragment
 * argument. updateTop forwards header counts to the hall fragment.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OATaskHallFragment;
import com.belvirix.zzsh.oa.fragment.OATaskMineFragment;

/**
 * 我的任务Activity
 */
public class OATaskHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Tab codes for replaceView: TAB_TOTAL selects the mine fragment and the mimeTab view, and
     * TAB_CUSTOMER selects the hall fragment and the hallTab view.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    /**
     * The fragment currently shown. It is null until the first replaceView call, which is why the
     * hide step checks it.
     */
    private Fragment mFragment = null;
    private OATaskMineFragment oaTaskMineFragment;
    private OATaskHallFragment oaTaskHallFragment;
    /**
     * Read once in initialize, before the hall fragment is first created, so that fragment's
     * arguments carry the intent value.
     */
    private boolean mPermission;
    private FragmentTransaction transaction;
    private View customerTab;
    private View totalTab;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_task_home);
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
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // replaceView changes the selected state of the tab views, so findView must already have
        // assigned them.
        replaceView(TAB_CUSTOMER);
    }

    /**
     * Builds one transaction per call: hide the current fragment, add the target if it is new,
     * show it, and commit. Re-selecting the tab that is already shown hides and shows the same
     * fragment in one transaction, so it stays visible.
     */
    public synchronized void replaceView(final int status) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (status) {
            case TAB_TOTAL:
                if (oaTaskMineFragment == null) {
                    oaTaskMineFragment = new OATaskMineFragment();
                    // Added only once. Later calls reuse the instance, because adding it again
                    // would put a second copy in the frame.
                    transaction.add(R.id.frameLayout, oaTaskMineFragment);
                }
                mFragment = oaTaskMineFragment;
                customerTab.setSelected(false);
                totalTab.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (oaTaskHallFragment == null) {
                    oaTaskHallFragment = new OATaskHallFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra:permission", mPermission);
                    // Arguments are set before the add, so the fragment has the permission flag
                    // from its first lifecycle step.
                    oaTaskHallFragment.setArguments(bundle);
                    transaction.add(R.id.frameLayout, oaTaskHallFragment);
                }
                mFragment = oaTaskHallFragment;
                customerTab.setSelected(true);
                totalTab.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss lets a tab switch go through even after the activity state is
        // saved, but the change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing until the hall tab has been shown once, because that fragment is created
     * lazily.
     */
    public void updateTop(String stayOrderCount, String allOrderCount, String newOrderCount) {
        if (oaTaskHallFragment != null) {
            oaTaskHallFragment.updateTop(stayOrderCount, allOrderCount, newOrderCount);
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
            default:
                break;
        }
    }

}
