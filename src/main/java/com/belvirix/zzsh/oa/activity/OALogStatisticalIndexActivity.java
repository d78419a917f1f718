/*
 * Hosts OALogListFragment for the work-log section and shows the right title button for adding log
 * viewers to owners and full-permission holders. Permission flags and the log rule type come from
 * the intent. The type goes into a static field that the list page reads. The button click is
 * forwarded to the fragment together with the flags.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OALogListFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 工作日志：承载日志列表(OALogListFragment)；管理者可添加查看人，标题栏下显示未读条数
 */
public class OALogStatisticalIndexActivity extends BaseActivity implements View.OnClickListener {
    /*** 日志制度类型，列表页读取 */
    public static int institutiontype = 3;

    private TextView mRightTv;
    private String mUnReadCount;
    private OALogListFragment mFragment;
    private boolean mOwner;
    private boolean mPermission;
    private boolean mReadPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("工作日志").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("添加查看人").setRightOnClickListener(this).build();
        mRightTv = (TextView) findViewById(R.id.right_tv);
    }

    @Override
    protected void initialize() {
        mOwner = getIntent().getBooleanExtra("extra:isowner", false);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // When read_permission is absent it follows the full permission flag.
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", mPermission);
        // Overwritten on every entry; a missing extra resets it to 3.
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        // The button is visible only to the owner or a holder of full permission.
        setTitlemsg(mOwner || mPermission);
        mFragment = new OALogListFragment();
        Bundle args = new Bundle();
        // Only the read flag reaches the fragment as an argument; the other flags reach it through
        // setaddpeople on click.
        args.putBoolean("extra:read_permission", mReadPermission);
        mFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.oascreens_host_container, mFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Null until initialize has added the fragment.
                if (mFragment != null) {
                    mFragment.setaddpeople(mOwner || mPermission, mReadPermission);
                }
                break;
        }
    }

    /*** 是否显示“添加查看人” */
    public void setTitlemsg(boolean show) {
        mRightTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /*** 未读日志条数(列表页自己显示新消息提示) */
    public void setUnReadCount(String count) {
        mUnReadCount = count;
    }
}
