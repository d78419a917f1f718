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
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.PrePayFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 财务管理：预收款和预付款两个列表(PrePayFragment)，有财务查看权限才能进入
 */
public class OAFinanceIndexActivity extends BaseActivity implements View.OnClickListener {

    private final List<TextView> mTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private int mCurrent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("财务管理").setLeftText("返回").setLeftOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        boolean permission = getIntent().getBooleanExtra("extra:permission", false);
        boolean readPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        if (!permission && !readPermission) {
            ToastUtil.show(this, "您的权限不足");
            finish();
            return;
        }
        LinearLayout tabs = (LinearLayout) findViewById(R.id.oascreens_host_tabs_layout);
        addTab(tabs, "预收款", pre(0));
        addTab(tabs, "预付款", pre(1));
        tabs.setVisibility(View.VISIBLE);
        select(0);
    }

    private static Fragment pre(int from) {
        PrePayFragment fragment = new PrePayFragment();
        Bundle args = new Bundle();
        args.putInt("extra:from_where", from);
        args.putInt("extra:from_current", from);
        fragment.setArguments(args);
        return fragment;
    }

    private void addTab(LinearLayout tabs, String title, Fragment fragment) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTag(mTabs.size());
        tab.setOnClickListener(this);
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        mFragments.add(fragment);
    }

    private void select(int index) {
        if (index == mCurrent) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (i == index) {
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
