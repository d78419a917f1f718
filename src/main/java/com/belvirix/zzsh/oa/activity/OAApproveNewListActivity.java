/*
 * Shows the company's approval list in a fragment and, above it, a banner for unread approval
 * messages fetched through GetOAApproveMessageBiz. Tapping the banner opens the message list for
 * result. On return the message count is fetched again and the list fragment is refreshed, since
 * reading messages may change both.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAApproveMessageBean;
import com.belvirix.zzsh.oa.biz.GetOAApproveMessageBiz;
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 审批列表：公司的审批，点击查看详情；有未读的审批消息时上方提示条数和最新一条，点提示看消息
 */
public class OAApproveNewListActivity extends BaseActivity implements View.OnClickListener,
        GetOAApproveMessageBiz.OnListener {
    /*** 审批制度类型，审批详情等页面读取 */
    public static int institutiontype = 3;

    /**
     * Request code matched in onActivityResult to spot the return from the message list.
     */
    private static final int REQUEST_MESSAGE = 0x100;
    private TextView mTipsTv;
    private GetOAApproveMessageBiz mMessageBiz;
    private OAApproveListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("审批").setLeftText("返回").setLeftOnClickListener(this).build();
        mTipsTv = (TextView) findViewById(R.id.oascreens_host_tips_tv);
        mTipsTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mFragment = new OAApproveListFragment();
        Bundle args = new Bundle();

        mFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.oascreens_host_container, mFragment).commit();
        mMessageBiz = new GetOAApproveMessageBiz(this);
        mMessageBiz.request();
    }

    @Override
    public void onSuccess(OAApproveMessageBean message) {
        // A missing message object or a count of zero or less hides the banner instead of showing
        // a zero count.
        if (message == null || message.count <= 0) {
            mTipsTv.setVisibility(View.GONE);
            return;
        }
        // E.g. count 3 with content 'c' reads '有3条审批新消息：c'; empty content drops the colon part.
        mTipsTv.setText("有" + message.count + "条审批新消息" + (TextUtils.isEmpty(message.content) ? "" : "：" + message.content));
        mTipsTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String errmsg, int errcode) {
        // A failed lookup hides the banner rather than leaving an old count visible.
        mTipsTv.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_MESSAGE) {
            mMessageBiz.request();
            mFragment.setrefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        } else if (v.getId() == R.id.oascreens_host_tips_tv) {
            Bundle bundle = new Bundle();
            // Tells the message list it was opened from approvals.
            bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_APPROVE);
            startActivityForResult(OANewMessageListActivity.class, bundle, REQUEST_MESSAGE);
        }
    }
}
