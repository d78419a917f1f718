/*
 * Shows the paged history list with pull-to-refresh and load-more. findView wires the
 * SmartRefreshLayout listeners, the RecyclerView and its adapter, and initialize starts the first
 * load. getRefresh, getLoadMore and the single callback share the mPage counter. The callback uses
 * mPage == 0 to tell a refresh from an append and to choose between finishRefresh and
 * finishLoadMore. Tapping an item stores its bean in the App object and opens
 * HealthManageDetailActivity.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.HealthMouthHistoryTotalBean;
import com.belvirix.zzsh.biz.GetHealthMouthHistoryTotalBiz;
import com.belvirix.zzsh.oa.activity.HealthManageDetailActivity;
import com.belvirix.zzsh.oa.adapter.HealthManageHistoryAdapter;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * 历史申报
 */

public class HealthManageHistoryFragment extends BaseFragment {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Zero-based page index sent with each request. The callback treats a reply as a refresh when
     * this value is 0.
     */
    private int mPage = 0;

    private GetHealthMouthHistoryTotalBiz mHistoryTotalBiz;
    private HealthManageHistoryAdapter mHistoryAdapter;

    private View emptyView ;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_health_manage_history, parent, false);
    }

    @Override
    protected void initialize() {

        getRefresh();

    }

    @Override
    protected void findView() {



        emptyView = findViewById(R.id.empty_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                getRefresh();

            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                getLoadMore();

            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mHistoryAdapter = new HealthManageHistoryAdapter(getActivity());
        mRecyclerView.setAdapter(mHistoryAdapter);

        mHistoryAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HealthMouthHistoryTotalBean>() {
            @Override
            public void onItemClick(View view, int position, HealthMouthHistoryTotalBean bean) {
                Intent intent = new Intent(getActivity(), HealthManageDetailActivity.class);

                // The bean is handed over through the App object, not as an Intent extra, so it
                // must be set before startActivity.
                App.getInstance().setObject(bean);

                startActivity(intent);
            }
        });





    }


    /**
     * Resets to page 0 and creates the biz on first use, so one callback serves both refresh and
     * load-more. The page size is fixed at 20 and must match the 20 used in the callback's
     * end-of-data check.
     */
    private void getRefresh() {
        mPage = 0;
        if (mHistoryTotalBiz == null) {
            mHistoryTotalBiz = new GetHealthMouthHistoryTotalBiz(mHistoryTotalCallBack);
        }
        mHistoryTotalBiz.request(mPage, 20);
    }

    private void getLoadMore() {
        mPage++;
        // Relies on getRefresh having created mHistoryTotalBiz. mPage is raised before the request
        // and lowered again on failure.
        mHistoryTotalBiz.request(mPage, 20);
    }

    /**
     * Example: a refresh returns 20 rows, then load-more sets mPage to 1 and gets 7 rows. Since 7
     * < 20, no-more-data is set, and the 7 rows are appended after the first 20.
     */
    GetHealthMouthHistoryTotalBiz.OnCallBack mHistoryTotalCallBack = new GetHealthMouthHistoryTotalBiz.OnCallBack() {
        @Override
        public void onSuccess(List<HealthMouthHistoryTotalBean> list) {
            if (mPage == 0) {
                mSmartRefreshLayout.setNoMoreData(false);
                mSmartRefreshLayout.finishRefresh();

                // The empty view changes only on a refresh. An empty load-more page leaves it as
                // it was.
                if (list.size()==0){

                    emptyView.setVisibility(View.VISIBLE);

                } else {

                    emptyView.setVisibility(View.GONE);

                }

                // Clearing happens just before addAll below, so a refresh replaces the list
                // instead of extending it.
                mHistoryAdapter.clear();
            } else {
                // A page shorter than the requested size marks the list as complete, so load-more
                // stops until the next refresh resets it.
                mSmartRefreshLayout.setNoMoreData(list.size() < 20);
                mSmartRefreshLayout.finishLoadMore();
            }
            mHistoryAdapter.addAll(list);
        }

        @Override
        public void onFail(String message, int code) {
            ToastUtil.show(getActivity(), message);
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh(false);
            } else {
                // Undoing the increment from getLoadMore makes the next load-more request the same
                // page again.
                mPage--;
                mSmartRefreshLayout.finishLoadMore(false);
            }
        }
    };





    @Override
    public void onClick(View view) {

    }
}
