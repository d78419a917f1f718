/*
 * Shows the user's files in a pull-to-refresh list. It opens a file's address with any app that
 * can view it, and offers rename and delete behind confirmation dialogs. The file request object
 * reports three outcomes: a page of files, a completed change, or a failure. Paging state is
 * shared between onRefresh, onLastItemVisible and onList: the next page number, refresh mode, and
 * the loading and end flags. onList appends each page to mFiles and gives the whole list to the
 * adapter, and any rename or delete reloads from page 1.
 */
package com.belvirix.zzsh.group.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.group.adapter.GroupMyFileAdapter;
import com.belvirix.zzsh.group.biz.GroupMyFileBiz;
import com.belvirix.zzsh.group.entity.MyFileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的文件：列表，点开查看，可重命名、删除
 */
public class GroupMyFileActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private View mEmptyTv;
    private GroupMyFileAdapter mAdapter;
    private GroupMyFileBiz mBiz;
    private final List<MyFileEntity> mFiles = new ArrayList<>();
    /**
     * One-based number of the next page to request; onList advances it only when a page brings
     * rows.
     */
    private int mPageNum = 1;
    /**
     * True when the pending request is a reload, so its result replaces the list instead of being
     * appended.
     */
    private boolean mRefresh;
    private boolean mNoMoreData;
    /**
     * Set while a request is pending, and stops load-more from sending a second one.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.group_my_file_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("我的文件");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.file_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new GroupMyFileAdapter(this);
        mAdapter.setContentClickListener(new GroupMyFileAdapter.ContentClickListener() {
            @Override
            public void contentClick(int position) {
                MyFileEntity file = mAdapter.getItem(position);
                // Files without an address are ignored silently.
                if (TextUtils.isEmpty(file.url)) {
                    return;
                }
                // ACTION_VIEW throws when no activity can handle the URI, and the catch turns that
                // into a toast.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(file.url)));
                } catch (RuntimeException e) {
                    ToastUtil.show(GroupMyFileActivity.this, "没有可以打开此文件的应用");
                }
            }
        });
        mAdapter.setDeleteListener(new GroupMyFileAdapter.DeleteListener() {
            @Override
            public void delete(final String id) {
                new AlertDialog.Builder(GroupMyFileActivity.this).setMessage("确定删除该文件？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBiz.delete(id);
                            }
                        }).show();
            }
        });
        mAdapter.setRenameListener(new GroupMyFileAdapter.RenameListener() {
            @Override
            public void rename(final String id, String name) {
                final EditText editText = new EditText(GroupMyFileActivity.this);
                editText.setText(name);
                new AlertDialog.Builder(GroupMyFileActivity.this).setTitle("重命名").setView(editText)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The name is trimmed, so a name of only spaces counts as empty
                                // and is rejected before any request.
                                String newName = editText.getText().toString().trim();
                                if (TextUtils.isEmpty(newName)) {
                                    ToastUtil.show(GroupMyFileActivity.this, "文件名不能为空");
                                    return;
                                }
                                mBiz.rename(id, newName);
                            }
                        }).show();
            }
        });
        mListView.setAdapter(mAdapter);
        mBiz = new GroupMyFileBiz(new GroupMyFileBiz.OnFileListener() {
            @Override
            public void onList(List<MyFileEntity> list) {
                mLoading = false;
                mListView.onRefreshComplete();
                // Clearing happens in the callback rather than when the refresh starts, so the old
                // rows stay visible until the new page arrives.
                if (mRefresh) {
                    mFiles.clear();
                }
                if (!CollectionUtil.isEmpty(list)) {
                    mFiles.addAll(list);
                    // For example, a refresh that returns rows sets the page to 2, so the next
                    // scroll to the end asks for page 2.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    // An empty or null page marks the end; a later page that brings rows clears
                    // the flag again.
                    mNoMoreData = true;
                }
                mEmptyTv.setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mFiles);
            }

            @Override
            public void onChanged() {
                // Any change reloads from page 1 rather than patching the list in place.
                onRefresh(null);
            }

            @Override
            public void onFail(String msg, int code) {
                mLoading = false;
                mListView.onRefreshComplete();
                ToastUtil.show(GroupMyFileActivity.this, msg);
            }
        });
        onRefresh(null);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mRefresh = true;
        mLoading = true;
        // Restarting at page 1 in refresh mode makes the next onList replace every row.
        mPageNum = 1;
        mBiz.requestList(mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        // Load-more runs only when the end has not been reached and no request is pending, and its
        // result is appended.
        if (!mNoMoreData && !mLoading) {
            mLoading = true;
            mRefresh = false;
            mBiz.requestList(mPageNum);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
