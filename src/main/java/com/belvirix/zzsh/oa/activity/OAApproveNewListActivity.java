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
 * The approvals of one kind (to me, from me, notified).
 */
public class OAApproveNewListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static int institutiontype = 0;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OAJsonAdapter mAdapter;
    private OARequestBiz mListBiz;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_list_screen);
    }

    @Override
    protected void findView() {
        mType = getIntent().getIntExtra("extra:type", 1);
        ((TextView) findViewById(R.id.oa_title)).setText("审批");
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
        mListBiz = new OARequestBiz("1146", true, new OARequestBiz.OnCallbackListener() {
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
        mListBiz.request("type", mType, "checkstatus", 2, "page", 1, "limit", 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject item = mAdapter.getItem(position);
        Intent intent = new Intent(this, ApproveDetailsActivity.class);
        intent.putExtra("extra:id", OAJson.text(item, "id"));
        intent.putExtra("extra:title", OAJson.text(item, "approve_type"));
        startActivity(intent);
    }
}
