package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import com.belvirix.zzsh.oa.fragment.PrePayFragment;

/**
 * 财务: income and expense forecasts.
 */
public class OAFinanceIndexActivity extends BaseActivity {
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_host_screen);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.oa_title)).setText("财务");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFragments = new Fragment[]{prePay(0), prePay(1)};
        LinearLayout tabs = (LinearLayout) findViewById(R.id.oa_host_tabs);
        tabs.setVisibility(View.VISIBLE);
        String[] labels = {"预收", "预付"};
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(labels[i]);
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        showTab(0);
    }

    @Override
    protected void initialize() {
    }

    private void showTab(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.oa_host_container, mFragments[index]).commitAllowingStateLoss();
    }

    private Fragment prePay(int from) {
        PrePayFragment fragment = new PrePayFragment();
        Bundle args = new Bundle();
        args.putInt("extra:from_where", from);
        args.putInt("extra:from_current", 0);
        fragment.setArguments(args);
        return fragment;
    }
}
