package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import com.belvirix.zzsh.oa.fragment.OAMyReceiveReportFragment;

/**
 * 计划总结: the work reports received (and sent), with the release entry.
 */
public class ReportActivity extends BaseActivity {
    private String mMemberName;
    private String mMemberId;
    private boolean mReceiveTag;
    private int mMsgTips;
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_host_screen);
    }

    @Override
    protected void findView() {
        mMemberName = getIntent().getStringExtra("extra:member_name");
        mMemberId = getIntent().getStringExtra("extra:member_id");
        ((TextView) findViewById(R.id.oa_title)).setText(mMemberName == null ? "计划总结" : mMemberName);
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (true) {
            TextView right = (TextView) findViewById(R.id.oa_right);
            right.setVisibility(View.VISIBLE);
            right.setText("写总结");
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, ReportReleaseActivity.class));
                }
            });
        }
        mFragments = new Fragment[]{new OAMyReceiveReportFragment()};
        showTab(0);
    }

    @Override
    protected void initialize() {
    }

    private void showTab(int index) {
        getSupportFragmentManager().beginTransaction().replace(R.id.oa_host_container, mFragments[index]).commitAllowingStateLoss();
    }

    public void setReceiveTag(boolean tag) {
        mReceiveTag = tag;
    }

    public void setMsgTips(int count) {
        mMsgTips = count;
    }
}
