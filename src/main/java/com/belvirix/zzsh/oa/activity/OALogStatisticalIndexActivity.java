package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import com.belvirix.zzsh.oa.fragment.OALogListFragment;

/**
 * 工作日志: the log list of the company.
 */
public class OALogStatisticalIndexActivity extends BaseActivity {
    private boolean mPermission;
    private boolean mReadPermission;
    public static int institutiontype = 0;
    private boolean mTitlemsg;
    private String mUnReadCount;
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_host_screen);
    }

    @Override
    protected void findView() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        ((TextView) findViewById(R.id.oa_title)).setText("工作日志");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (true) {
            TextView right = (TextView) findViewById(R.id.oa_right);
            right.setVisibility(View.VISIBLE);
            right.setText("写日志");
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OALogReleaseActivity.class);
                    intent.putExtra("extra:title", "写日志");
                    intent.putExtra("extra:status", 1);
                    startActivity(intent);
                }
            });
        }
        mFragments = new Fragment[]{logFragment()};
        showTab(0);
    }

    @Override
    protected void initialize() {
    }

    private void showTab(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.oa_host_container, mFragments[index]).commitAllowingStateLoss();
    }

    private Fragment logFragment() {
        OALogListFragment fragment = new OALogListFragment();
        Bundle args = new Bundle();
        args.putBoolean("extra:read_permission", getIntent().getBooleanExtra("extra:read_permission", false));
        fragment.setArguments(args);
        return fragment;
    }

    public void setTitlemsg(boolean show) {
        mTitlemsg = show;
    }

    public void setUnReadCount(String count) {
        mUnReadCount = count;
    }
}
