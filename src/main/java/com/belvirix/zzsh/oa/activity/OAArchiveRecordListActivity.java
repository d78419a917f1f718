/*
 * Shows archived approval log entries in a pull-to-refresh list that loads page by page. mPage
 * holds the next page to request: it starts at 0, a pull resets it, and each non-empty response
 * advances it. Reaching the last item requests that page. The biz reports back through onSuccess
 * and onFailure, which merge results into mDatas and drive an empty view.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAArchiveRecordAdapter;
import com.belvirix.zzsh.oa.bean.OAArchiveLogListBean;
import com.belvirix.zzsh.oa.biz.OAArchiveLogListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 归档审批记录列表
 */
public class OAArchiveRecordListActivity extends BaseActivity implements
        View.OnClickListener, OAArchiveLogListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;

    private OAArchiveRecordAdapter mAdapter;
    private ArrayList<OAArchiveLogListBean> mDatas;
    private OAArchiveLogListBiz logListBiz;
    private OAEmptyView mEmptyView;
    /**
     * Next page index to request; a value of 0 also tells onSuccess to replace the rows rather
     * than append.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_archive_record);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.dynamic)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mDatas = new ArrayList<>();
        mAdapter = new OAArchiveRecordAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDataSource(mDatas);
        logListBiz = new OAArchiveLogListBiz(this);
        setRequest(mPage);

        mEmptyView = new OAEmptyView(this);
    }

    private void setRequest(int page) {
        logListBiz.request(page, 1, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(List<OAArchiveLogListBean> t) {
        mListView.onRefreshComplete();
        // A page-0 response replaces the list, so a pull refresh does not duplicate rows.
        if (mPage == 0) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        // Only a non-empty page advances mPage; after pages 0 and 1 both return rows, mPage is 2,
        // and the next scroll to the end requests page 2.
        if (t != null && t.size() > 0) {
            mPage++;
            mDatas.addAll(t);
            mEmptyView.setVisible(false);
        } else {
            // An empty page while rows are already shown means there is nothing more to load, so a
            // toast image appears instead of the empty view.
            if (mDatas != null && mDatas.size() > 0) {
                ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
            } else {

                mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
                mEmptyView.setVisible(true).setFirstText("您暂无任何动态消息");
            }
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int code) {
        mListView.onRefreshComplete();
        // The empty view doubles as a retry button that reloads from page 0.
        mEmptyView.setVisible(true).setFirstText("网络异常,请重新获取...").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPage = 0;
                setRequest(mPage);

            }
        });
        ToastUtil.show(this, msg + "");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 0;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Requests the same page again if the previous one came back empty, since mPage did not
        // advance.
        setRequest(mPage);

    }

}
