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
 * The archives of one confidentiality level.
 */
public class OAArchivesLevelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OAJsonAdapter mAdapter;
    private OARequestBiz mListBiz;
    private String mTitle;
    private int mLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_list_screen);
    }

    @Override
    protected void findView() {
        mTitle = getIntent().getStringExtra("extra:title");
        mLevel = getIntent().getIntExtra("extra:level", 0);
        ((TextView) findViewById(R.id.oa_title)).setText(mTitle);
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (true) {
            TextView right = (TextView) findViewById(R.id.oa_right);
            right.setVisibility(View.VISIBLE);
            right.setText("上传");
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, OAArchiveUploadActivity.class).putExtra("extra:type", 1));
                }
            });
        }
        mListView = (ListView) findViewById(R.id.oa_list);
        mEmptyView = new OAEmptyView(this);
        mAdapter = new OAJsonAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mListBiz = new OARequestBiz(HttpConstants.OA_GET_ARCHIVE_LIST, false, new OARequestBiz.OnCallbackListener() {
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
        mListBiz.request("level", mLevel, "page", 1, "limit", 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject item = mAdapter.getItem(position);
        Intent intent = new Intent(this, OAArchiveDetailActivity.class);
        intent.putExtra("extra:id", OAJson.text(item, "id"));
        startActivity(intent);
    }

    public static void startAct(android.content.Context context, String title, int level) {
        context.startActivity(new Intent(context, OAArchivesLevelActivity.class).putExtra("extra:title", title).putExtra("extra:level", level));
    }
}
