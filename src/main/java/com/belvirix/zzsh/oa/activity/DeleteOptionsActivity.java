/*
 * Shows the vote options passed in, lets the user delete them one at a time, and returns the
 * remaining list when confirmed. The confirm button refuses to return anything until at least one
 * delete has happened.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.DeleteOptionsAdapter;
import com.belvirix.zzsh.oa.bean.OAVoteOptionsBean;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

public class DeleteOptionsActivity extends BaseActivity implements View.OnClickListener, DeleteOptionsAdapter.OnDeleteListener {
    private ListView mListView;

    private DeleteOptionsAdapter mAdapter;
    private ArrayList<OAVoteOptionsBean> mList;
    private boolean mChange = false;//  是否有选项被删除 删除返回true 否则返回false


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_delete_options_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.delete_option).setRightText(R.string.confirm).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // When there are no extras, neither the list nor the adapter is set up.
            return;
        }
        mList = new ArrayList<OAVoteOptionsBean>();
        // The options arrive as a SparseArray. valueAt() copies them in ascending key order and
        // the keys themselves are discarded.
        SparseArray<OAVoteOptionsBean> optionsBeanSparseArray = bundle.getSparseParcelableArray("extra:list");
        if (optionsBeanSparseArray != null && optionsBeanSparseArray.size() > 0) {
            for (int i = 0; i < optionsBeanSparseArray.size(); i++) {
                mList.add(optionsBeanSparseArray.valueAt(i));
            }
        }
        mAdapter = new DeleteOptionsAdapter(this);
        mAdapter.setOnDeleteListener(this);
        mListView.setAdapter(mAdapter);
        // The adapter receives mList, so the index it reports to onDelete() matches a position in
        // mList.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                if (!mChange) {//未删除
                    ToastUtil.show(this, "您还未删除选项,请先删除");
                } else {
                    // The incoming intent is reused, so the caller's other extras come back
                    // unchanged. "extra:list" is replaced by an ArrayList, where the input was a
                    // SparseArray.
                    Intent data = getIntent();
                    data.putParcelableArrayListExtra("extra:list", mList);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDelete(int index) {
        mChange = true;
        // Later options shift down by one. setDataSource then refreshes the adapter so the
        // positions it shows stay aligned with mList.
        mList.remove(index);
        mAdapter.setDataSource(mList);
    }
}
