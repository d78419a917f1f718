/*
 * Shows a paged list of permission dynamics with pull-to-refresh and load-more. mPage holds the
 * next page to request. It resets to 1 on refresh or retry, and onSuccess advances it only when a
 * page brings rows, first clearing the old rows when page 1 returns. Empty results and failures
 * both show through OAEmptyView, and after a failure tapping that view reloads from page 1.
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
import com.belvirix.zzsh.oa.adapter.OAPermissionDynamicAdapter;
import com.belvirix.zzsh.oa.bean.OAPermissionDynamicBean;
import com.belvirix.zzsh.oa.biz.OAPermissionDynamicBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:权限动态列表
 */

public class OAPermissionDynamicActivity extends BaseActivity implements View.OnClickListener, OAPermissionDynamicBiz
        .OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private OAPermissionDynamicAdapter mAdapter;
    private ArrayList<OAPermissionDynamicBean> mDatas;
    private OAPermissionDynamicBiz mPermissionDynamicBiz;
    /**
     * Next page number to fetch, starting at 1.
     */
    private int mPage = 1;
    private OAEmptyView mEmptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_list);
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.dynamic).build();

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
        mAdapter = new OAPermissionDynamicAdapter(this);
        mListView.setAdapter(mAdapter);
        // The adapter is given the same list that onSuccess changes, and setDataSource is called
        // again after each response to refresh the rows.
        mAdapter.setDataSource(mDatas);
        mPermissionDynamicBiz = new OAPermissionDynamicBiz(this);
        setRequest(mPage);

        mEmptyView=new OAEmptyView(this);
    }

    private void setRequest(int page) {
        // Requests pages of 20 rows, with both values sent as strings.
        mPermissionDynamicBiz.request("20", String.valueOf(page));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(List<OAPermissionDynamicBean> data) {
        mListView.onRefreshComplete();
        // A page-1 response replaces the list, so a refresh does not append copies of rows already
        // shown.
        if (mPage == 1 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }

        // Only a non-empty page advances mPage; for example, after pages 1 and 2 load, mPage is 3.
        // An empty page leaves mPage as it is and shows the empty view.
        if (data != null && data.size() > 0) {
            mPage++;
            mDatas.addAll(data);
            mEmptyView.setVisible(false);
        } else {
            mEmptyView.setImage(R.drawable.manage_quanxian_dongtai_img01);
            mEmptyView.setVisible(true).setFirstText("暂无动态信息哦");
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String msg, int errorEvent) {
        mListView.onRefreshComplete();
        // Tapping the empty view restarts from page 1 rather than retrying the page that failed.
        mEmptyView.setVisible(true).setFirstText("网络异常,请重新获取...").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPage = 1;
                setRequest(mPage);
            }
        });
        ToastUtil.show(this, "" + msg);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Load-more stops with a toast when fewer rows are held than 50 for each page already
        // loaded; otherwise the page in mPage is requested.
        if (mDatas.size() < 50 * (mPage - 1)) {
            ToastUtil.show(this, "没有更多数据");
            return;
        }
        setRequest(mPage);
    }
}
