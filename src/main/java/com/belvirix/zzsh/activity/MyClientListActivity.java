/*
 * Shows the user's clients in a ListView through MyClientListAdapter. The data is two UserInfo
 * entries built in place with a name and an empty avatar string, not loaded from a request. The
 * back button closes the page.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.MyClientListAdapter;
import com.belvirix.zzsh.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：个人信息-我的客户
 *
 */
public class MyClientListActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private MyClientListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_client_list_activity);
    }

    @Override
    protected void findView() {
        mListView = findViewById(R.id.list_view);
        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new MyClientListAdapter(this);
        mListView.setAdapter(mAdapter);

        // The list is filled once in initialize and never refreshed. The adapter receives exactly
        // these two entries in this order.
        List<UserInfo> dataSource = new ArrayList<>();
        UserInfo info1 = new UserInfo();
        info1.name = "示例客户甲";
        info1.avatar = "";
        dataSource.add(info1);

        UserInfo info2 = new UserInfo();
        info2.name = "示例客户乙";
        info2.avatar = "";
        dataSource.add(info2);

        mAdapter.setDataSource(dataSource);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back is the only click handled. The list rows have no item listener set here.
            case R.id.back_tv:
                finish();
                break;


        }

    }

}
