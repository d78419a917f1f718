/*
 * A salary home screen with two tabs that share one frame. TAB_TOTAL shows the management fragment
 * and TAB_CUSTOMER shows the personal fragment. replaceView hides whichever fragment is currently
 * shown and then shows or adds the requested one, so switching tabs keeps both fragments alive.
 * The bottom tab bar is visible only when the stored "salary_manager" flag is true. initialize
 * creates both tabs and then leaves the customer tab showing, unless the intent asks for the
 * manager page.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.fragment.OASalaryManageFragment;
import com.belvirix.zzsh.oa.fragment.OASalaryMineFragment;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;

public class OASalaryIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private View customerTab, totalTab;
    private FragmentTransaction transaction;
    private OASalaryMineFragment oaTaskHallFragment;
    private OASalaryManageFragment oaTaskMineFragment;
    private LinearLayout llBottom;

    /**
     * The fragment currently shown; the next replaceView hides it before showing another.
     */
    private Fragment  mFragment = null;
    private boolean isToManager;
    /**
     * Read from stored preferences in initialize, and decides whether the bottom tab bar is shown.
     */
    public boolean isSalaryManager;// 判断是否是审批人  true=是

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_index);
    }

    @Override
    protected void findView() {
        customerTab = findViewById(R.id.hallTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.mimeTab);
        llBottom=(LinearLayout) findViewById(R.id.llBottom);

        totalTab.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        isToManager = getIntent().getBooleanExtra(IntentConfig.IS_TO_MANAGER_PAGE, false);
        isSalaryManager=(boolean)SPUtils.get(this,"salary_manager",false);

        if (!isSalaryManager){
            llBottom.setVisibility(View.GONE);
        }else {
            llBottom.setVisibility(View.VISIBLE);
        }
        // Both calls run so that both fragments are added at start. The second call leaves the
        // customer tab showing, and the call below switches back only when the intent flag is set.
        replaceView(TAB_TOTAL);
        replaceView(TAB_CUSTOMER);

        if (isToManager){
            replaceView(TAB_TOTAL);
        }

    }

    /**
     * Called from outside to show the tab bar on the UI thread. When called from another thread,
     * the visibility checks below may run before the posted Runnable does, so the log can still
     * report GONE.
     */
    public void showBottomLayout(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llBottom.setVisibility(View.VISIBLE);
            }
        });
        if (llBottom.getVisibility()==View.VISIBLE){
            LogHupa.eLogHupa("llBottom.getVisibility()==View.VISIBLE");
        }else  if (llBottom.getVisibility()==View.GONE){
            LogHupa.eLogHupa("llBottom.getVisibility()==View.GONE"+llBottom.getVisibility());
        }
    }

    /**
     * Synchronized so that calls from different threads cannot overlap on the shared transaction
     * field.
     */
    public synchronized void replaceView(int type) {
        transaction = this.getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (type) {
            case TAB_TOTAL:
                if (oaTaskMineFragment == null) {
                    // Looks up the fragment by tag first, so that one restored by the
                    // FragmentManager after recreation is reused instead of being added a second
                    // time.
                    oaTaskMineFragment = (OASalaryManageFragment) getSupportFragmentManager().findFragmentByTag("salary_tab_total");
                }
                if (oaTaskMineFragment == null) {
                    oaTaskMineFragment = new OASalaryManageFragment();
                    this.transaction.add(R.id.frameLayout, oaTaskMineFragment, "salary_tab_total");
                }
                mFragment = oaTaskMineFragment;
                customerTab.setSelected(false);
                totalTab.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (oaTaskHallFragment == null) {
                    oaTaskHallFragment = (OASalaryMineFragment) getSupportFragmentManager().findFragmentByTag("salary_tab_customer");
                }
                if (oaTaskHallFragment == null) {
                    oaTaskHallFragment = new OASalaryMineFragment();
                    transaction.add(R.id.frameLayout, oaTaskHallFragment, "salary_tab_customer");
                }
                mFragment = oaTaskHallFragment;
                customerTab.setSelected(true);
                totalTab.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        // Commits allowing state loss, so a tab switch after the state has been saved does not
        // throw, though that change may not be kept if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mimeTab:
                // mimeTab opens the management fragment and hallTab opens the personal one,
                // matching the selected state set in replaceView.
                replaceView(TAB_TOTAL);
                break;
            case R.id.hallTab:
                replaceView(TAB_CUSTOMER);
                break;
        }
    }
}
