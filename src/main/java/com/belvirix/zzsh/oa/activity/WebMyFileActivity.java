package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.group.biz.GroupMyFileBiz;
import com.belvirix.zzsh.group.entity.MyFileEntity;
import com.belvirix.zzsh.oa.adapter.WebMyFileAdapter;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks files already uploaded to "my files"; the ticked ones go back in "files".
 */
public class WebMyFileActivity extends BaseActivity implements GroupMyFileBiz.OnFileListener {
    private ListView mListView;
    private WebMyFileAdapter mAdapter;
    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_list_screen);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.oa_title)).setText("我的文件");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView right = (TextView) findViewById(R.id.oa_right);
        right.setVisibility(View.VISIBLE);
        right.setText("确定");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<MyFileEntity> files = new ArrayList<>();
                for (MyFileEntity entity : mAdapter.getDataSource()) {
                    if (entity.ischeck) files.add(entity);
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("files", files);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.oa_list);
        mEmptyView = new OAEmptyView(this);
        mAdapter = new WebMyFileAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyFileEntity entity = mAdapter.getItem(position);
                entity.ischeck = !entity.ischeck;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initialize() {
        new GroupMyFileBiz(this).requestList(1);
    }

    @Override
    public void onList(List<MyFileEntity> list) {
        mAdapter.setDataSource(list == null ? new ArrayList<MyFileEntity>() : list);
        mEmptyView.setVisible(list == null || list.isEmpty());
    }

    @Override
    public void onChanged() {
        new GroupMyFileBiz(this).requestList(1);
    }

    @Override
    public void onFail(String msg, int code) {
        ToastUtil.show(this, msg);
    }
}
