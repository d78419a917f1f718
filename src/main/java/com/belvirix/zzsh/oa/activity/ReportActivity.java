/*
 * Hosts OAMyReceiveReportFragment for work contacts and passes it extra:member_id. With no member
 * id it shows the user's own contacts and offers a new-contact button. With a member id it shows
 * that person's contacts and leaves the button out. setReceiveTag and setMsgTips together control
 * the unread banner, and tapping the banner opens OANewMessageListActivity. Returning from either
 * child screen with request code 256 makes the fragment refresh.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAMyReceiveReportFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 工作联络：承载联络列表(OAMyReceiveReportFragment)；查看自己的联络时可新建，有未读时显示新消息提示
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTipsTv;
    private TitleBuilder mTitleBuilder;
    private OAMyReceiveReportFragment mFragment;
    private String mMemberId;
    /**
     * Whether the list has unread items. The banner shows only while this is true and the count is
     * positive.
     */
    private boolean mReceiveTag;
    private int mMsgTips;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        mMemberId = getIntent().getStringExtra("extra:member_id");
        String title = getIntent().getStringExtra("extra:member_name");
        mTitleBuilder = new TitleBuilder(this).setTitleText(TextUtils.isEmpty(title) ? "工作联络" : title)
                .setLeftText("返回").setLeftOnClickListener(this);
        // 查看他人(档案)的联络时不能新建
        if (TextUtils.isEmpty(mMemberId)) {
            mTitleBuilder.setRightText("新建").setRightOnClickListener(this);
        }
        mTitleBuilder.build();
        mTipsTv = (TextView) findViewById(R.id.oascreens_host_tips_tv);
        mTipsTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mFragment = new OAMyReceiveReportFragment();
        Bundle args = new Bundle();
        // A null member id goes into the arguments unchanged, so the fragment gets exactly what
        // the activity received.
        args.putString("extra:member_id", mMemberId);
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
                // Both child screens use request code 256, so onActivityResult refreshes the same
                // way for either.
                startActivityForResult(ReportReleaseActivity.class, 256);
                break;
            case R.id.oascreens_host_tips_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_REPORT);
                startActivityForResult(OANewMessageListActivity.class, bundle, 256);
                break;
        }
    }

    /*** 列表里是否有未读的联络 */
    public void setReceiveTag(boolean tag) {
        mReceiveTag = tag;
        // Turning the tag off hides the banner at once. Turning it on shows nothing until the next
        // setMsgTips call.
        if (!tag) {
            mTipsTv.setVisibility(View.GONE);
        }
    }

    /*** 未读联络条数 */
    public void setMsgTips(int count) {
        mMsgTips = count;
        // The text is updated even while the banner stays hidden. For example, with the tag on, a
        // count of 3 shows 3条新消息 and a count of 0 hides the banner.
        mTipsTv.setText(count + "条新消息");
        mTipsTv.setVisibility(mReceiveTag && count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so the list refreshes even when the child closed without
        // changing anything. mFragment is null until initialize has run.
        if (requestCode == 256 && mFragment != null) {
            mFragment.refreshData();
        }
    }
}
