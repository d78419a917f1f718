package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import com.belvirix.zzsh.oa.fragment.OAAttendanceCompanyFragment;
import com.belvirix.zzsh.oa.fragment.OAAttendanceMyFragment;

/**
 * 考勤统计: the company day view and the member's own month.
 */
public class OAAttendanceActivity extends BaseActivity {
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_host_screen);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.oa_title)).setText("考勤统计");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFragments = new Fragment[]{new OAAttendanceCompanyFragment(), new OAAttendanceMyFragment()};
        LinearLayout tabs = (LinearLayout) findViewById(R.id.oa_host_tabs);
        tabs.setVisibility(View.VISIBLE);
        String[] labels = {"公司", "我的"};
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
}
