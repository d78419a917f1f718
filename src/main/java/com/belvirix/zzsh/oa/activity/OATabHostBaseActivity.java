/*
 * Base class for screens with a row of tabs above a fragment container. Subclasses supply the
 * title, call addTab for each tab during initialize and then call showTabs. Each tab is a TextView
 * whose tag holds its index into two parallel lists, one of tabs and one of fragments. A click
 * reads that tag, and select shows the matching fragment, adding it on first use and hiding the
 * others. select also recolors every tab's text.
 */
package com.belvirix.zzsh.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页容器：标题栏下一排标签，每个标签一个 Fragment；子类给标题，在 initialize 里 addTab 后 showTabs
 */
public abstract class OATabHostBaseActivity extends BaseActivity implements View.OnClickListener {

    private final List<TextView> mTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so the first call to select(0) is never skipped.
     */
    private int mCurrent = -1;

    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText(getTitleText()).setLeftText("返回").setLeftOnClickListener(this).build();
    }

    /**
     * Needs setContentView to have run so the tab row exists. Zero width with weight 1 gives every
     * tab an equal share of the row.
     */
    protected void addTab(String title, Fragment fragment) {
        LinearLayout tabs = (LinearLayout) findViewById(R.id.oascreens_host_tabs_layout);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        // The tag is the index this tab will have in both lists; it is set before the tab is
        // appended.
        tab.setTag(mTabs.size());
        tab.setOnClickListener(this);
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        mFragments.add(fragment);
    }

    /*** 显示标签栏并选中第一个标签 */
    protected void showTabs() {
        findViewById(R.id.oascreens_host_tabs_layout).setVisibility(View.VISIBLE);
        // With no tabs added, this commits an empty transaction and marks index 0 as selected.
        select(0);
    }

    private void select(int index) {
        if (index == mCurrent) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (i == index) {
                // Each fragment is added only on its first selection and is only hidden and shown
                // after that, so its state survives tab switches.
                if (!f.isAdded()) ft.add(R.id.oascreens_host_container, f);
                ft.show(f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
            mTabs.get(i).setTextColor(i == index ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
        }
        ft.commit();
        mCurrent = index;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        } else if (v.getTag() instanceof Integer) {
            select((Integer) v.getTag());
        }
    }
}
