/*
 * Lets the user tick files from "my files" and hand them back. The list is in multiple-choice
 * mode. Each tap copies the row's checked state into that file's ischeck. Confirming returns the
 * whole list, so the caller tells the chosen files apart by ischeck.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.group.biz.GroupMyFileBiz;
import com.belvirix.zzsh.group.entity.MyFileEntity;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 从“我的文件”里选附件：勾选后确定，文件列表(勾选的 ischeck 为 true)以 files 返回
 */
public class WebMyFileActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GroupMyFileBiz.OnFileListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    /**
     * Kept in row order and returned as-is, checked and unchecked files alike.
     */
    private final ArrayList<MyFileEntity> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("我的文件").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("确定").setRightOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        // Multiple-choice mode lets the ListView track each row's checked state, which onItemClick
        // reads.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setOnItemClickListener(this);
        new GroupMyFileBiz(this).requestList(1);
    }

    @Override
    public void onList(List<MyFileEntity> list) {
        mFiles.clear();
        // A null response yields an empty list and shows the empty view.
        if (list != null) mFiles.addAll(list);
        List<String> names = new ArrayList<>();
        for (MyFileEntity f : mFiles) {
            // For example, a file named "a.pdf" with size "2M" shows "a.pdf  2M"; a null size
            // shows just the name.
            names.add(f.name + (f.size == null ? "" : "  " + f.size));
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mEmptyView.setVisible(names.isEmpty());
    }

    @Override
    public void onChanged() {
    }

    @Override
    public void onFail(String msg, int code) {
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the state after the ListView has toggled it, so ischeck always matches the tick
        // mark.
        mFiles.get(position).ischeck = mListView.isItemChecked(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                Intent data = new Intent();
                // Sends every loaded file; the caller tells the chosen ones apart by ischeck.
                data.putParcelableArrayListExtra("files", mFiles);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
