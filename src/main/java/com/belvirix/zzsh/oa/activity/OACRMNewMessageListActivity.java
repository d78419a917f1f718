/*
 * Loads the CRM new-message list once into an adapter and shows the empty view when nothing
 * arrives. Leaving through the title's back button or the system back returns RESULT_OK, whether
 * or not anything loaded, so the caller can refresh its red dot.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OACRMMessageAdapter;
import com.belvirix.zzsh.oa.bean.CrmRedMessageBean;
import com.belvirix.zzsh.oa.biz.OACrmMessageListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户管理新消息列表；看过后返回 RESULT_OK 让上一页刷新红点
 */
public class OACRMNewMessageListActivity extends BaseActivity implements View.OnClickListener,
        OACrmMessageListBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OACRMMessageAdapter mAdapter;
    private boolean mPermission;
    private boolean mReadPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("新消息").setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        mAdapter = new OACRMMessageAdapter(this);
        mListView.setAdapter(mAdapter);
        // A single request with the arguments 1 and 1000; this screen makes no further requests.
        new OACrmMessageListBiz(this).request(1, 1000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            onBackPressed();
        }
    }

    @Override
    public void onSuccess(List<CrmRedMessageBean> list) {
        // A null list is replaced with an empty one, so getCount returns 0 and the empty view
        // shows.
        mAdapter.setDataSource(list == null ? new ArrayList<CrmRedMessageBean>() : list);
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this, "" + msg);
        // Keeps any data already shown. The empty view appears only when the adapter holds
        // nothing.
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK on every exit, since opening the screen counts as reading the messages.
        setResult(RESULT_OK);
        finish();
    }
}
