package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.biz.OARequestBiz;
import com.belvirix.zzsh.utils.ToastUtil;
import android.widget.AdapterView;
import android.widget.ListView;
import com.belvirix.zzsh.oa.adapter.OAJsonAdapter;
import com.belvirix.zzsh.oa.util.OAJson;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * The sign records of one member.
 */
public class OAAttendanceMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OAJsonAdapter mAdapter;
    private OARequestBiz mListBiz;
    private String mMemberId;
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_list_screen);
    }

    @Override
    protected void findView() {
        mMemberId = getIntent().getStringExtra("memberId");
        mName = getIntent().getStringExtra("userNameStr");
        ((TextView) findViewById(R.id.oa_title)).setText(mName == null ? "考勤记录" : mName);
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.oa_list);
        mEmptyView = new OAEmptyView(this);
        mAdapter = new OAJsonAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mListBiz = new OARequestBiz(HttpConstants.OA_ATTENDANCE_GETSIGNRECORD, false, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                List<JsonObject> list = OAJson.list(result, JsonObject.class);
                mAdapter.setDataSource(list);
                mEmptyView.setVisible(list.isEmpty());
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
                mEmptyView.setVisible(mAdapter.getCount() == 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mListBiz.request("member_id", mMemberId, "page", 1, "limit", 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
