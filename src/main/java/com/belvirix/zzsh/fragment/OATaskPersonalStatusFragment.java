/*
 * Shows the stored user's personal tasks for one status in a pull-to-refresh list. The status is
 * read from the fragment arguments in onCreateView. It decides which adapter findView builds and
 * which request getRefreshData sends. Status 2 fetches unfinished tasks through OAMyTaskList2Biz;
 * any other value fetches the current month's completed list through PerformanceDetailBiz. Each
 * successful response replaces the list and shows or hides the empty view, which reloads when
 * tapped, and tapping a row opens the task details screen.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.OATaskPersonalStatusAdapter;
import com.belvirix.zzsh.adapter.OATaskPersonalUnFinishStatusAdapter;
import com.belvirix.zzsh.bean.MyUnFinishTaskListBean;
import com.belvirix.zzsh.biz.OAMyTaskList2Biz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.bean.PerformanceDetailBean;
import com.belvirix.zzsh.oa.biz.PerformanceDetailBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

/**
 * 功能描述:我的个人任务-state
 *
 */
public class OATaskPersonalStatusFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private OATaskPersonalUnFinishStatusAdapter unFinishStatusAdapter;
    private OATaskPersonalStatusAdapter inFinishStatusAdapter;
    private OAMyTaskList2Biz unFinishListBiz;
    private PerformanceDetailBiz inFinishListBiz;
    private View emptyView;
    private String memberId;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        // Bundle.getInt returns 0 when the key is missing, and 0 matches neither branch in
        // findView.
        taskStatu = getArguments().getInt(IntentConfig.STATUS);
        return inflater.inflate(R.layout.fragment_task_personal, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view);

        smartRefreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh reruns the whole request; the callbacks below close the indicator with
        // finishRefresh on success or finishRefresh(false) on failure.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRefreshData();
            }
        });
        // There is no paging: load-more only closes its indicator after a 1000 ms delay and
        // requests nothing, so the list holds what a single request returned.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1000);
            }
        });


        mRecyclerView = findViewById(R.id.rv_quote_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // taskStatu is read from the arguments before the view is built. 2 uses the unfinished-task
        // adapter and 3 the completed one. Any other value leaves the list with no adapter.
        if (taskStatu==2){
            unFinishStatusAdapter = new OATaskPersonalUnFinishStatusAdapter(getActivity());
            unFinishStatusAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MyUnFinishTaskListBean.DataBean>() {
                @Override
                public void onItemClick(View view, int position, MyUnFinishTaskListBean.DataBean item) {
                    // Sends the task id as a string under "extra:id"; the completed branch below
                    // uses the same key, so both lists open the same details screen.
                    Intent intent = new Intent(getActivity(), OACompanyTaskDetailsActivity.class);
                    intent.putExtra("extra:id",item.id+"");
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(unFinishStatusAdapter);
        }else if (taskStatu==3){
            inFinishStatusAdapter = new OATaskPersonalStatusAdapter(getActivity());
            inFinishStatusAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<PerformanceDetailBean.CompleteListBean>() {
                @Override
                public void onItemClick(View view, int position, PerformanceDetailBean.CompleteListBean completeListBean) {
                    Intent intent = new Intent(getActivity(), OACompanyTaskDetailsActivity.class);
                    intent.putExtra("extra:id",completeListBean.id+"");
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(inFinishStatusAdapter);
        }

        // The empty view is clickable, and onClick turns a tap on it into a reload.
        setViewOnClickListener(this,emptyView);
    }

    @Override
    protected void initialize() {
        // The callbacks write into the adapter and views made in findView, so this first load must
        // run after findView.
        getRefreshData();
    }

    private int taskStatu=0;

    /**
     * Used when the system recreates the fragment: the status comes back with its arguments.
     */
    public OATaskPersonalStatusFragment() {
        memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
    }

    /**
     * member_id is read once here, so every request from this fragment uses the same memberId.
     * The status is kept in the fragment's arguments, so it survives the fragment's recreation.
     */
    public OATaskPersonalStatusFragment(int taskStatu) {
        Bundle args = new Bundle();
        args.putInt(IntentConfig.STATUS, taskStatu);
        setArguments(args);
        DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
        memberId =daoSharedPreferences .getUserInfo().member_id;
    }

    /**
     * Lets code outside the fragment trigger the same reload as a pull.
     */
    public void getData() {
        getRefreshData();
    }

    private void getRefreshData() {
        // Only 2 goes to the unfinished request; every other value takes the completed path. Each
        // Biz is built on first use and reused with the same callback field for later refreshes.
        if (taskStatu==2){
            if (unFinishListBiz==null){
                unFinishListBiz = new OAMyTaskList2Biz(unFinishListCallBack);
            }
            // Apart from memberId, the arguments are fixed strings, so every refresh sends the
            // same query.
            unFinishListBiz.requestSearch("6","8","","0","1000","1",memberId);
        }else {
            if (inFinishListBiz==null){
                inFinishListBiz = new PerformanceDetailBiz(inFinishListCallBack);
            }
            // Year and month are taken from TimeUtil at call time, so a refresh after the month
            // changes asks for the new month.
            inFinishListBiz.request(memberId,TimeUtil.getYearStr(),TimeUtil.getMonthStr(),"");
        }
    }

    /**
     * Field initializers run before any constructor body, so this callback exists before
     * getRefreshData first hands it to a Biz.
     */
    OAMyTaskList2Biz.OnCallbackListener unFinishListCallBack = new OAMyTaskList2Biz.OnCallbackListener() {
        @Override
        public void onSuccess(MyUnFinishTaskListBean bean) {
            // An exception thrown in this block is printed and swallowed, and the steps after the
            // throwing line, including finishRefresh, are skipped.
            try {
                if (bean.data.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                smartRefreshLayout.finishRefresh();
                // Clearing before addAll replaces the rows rather than appending to them.
                unFinishStatusAdapter.clear();
                unFinishStatusAdapter.addAll(bean.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String result, int flag, String failMsg) {
            // Ends the pull as failed while the old rows stay on screen; the toast shows result,
            // the first argument, rather than failMsg.
            smartRefreshLayout.finishRefresh(false);
            ToastUtil.show(getActivity(), result);
        }

    };

    PerformanceDetailBiz.OnCallBackListener inFinishListCallBack = new PerformanceDetailBiz.OnCallBackListener() {
        @Override
        public void onSuccess(PerformanceDetailBean bean) {
            // Unlike the unfinished callback, this one has no try/catch around its steps.
            if (bean.complete_list.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            smartRefreshLayout.finishRefresh();
            inFinishStatusAdapter.clear();
            inFinishStatusAdapter.addAll(bean.complete_list);
        }

        @Override
        public void onFail(String failMsg, int flag) {
            smartRefreshLayout.finishRefresh(false);
            ToastUtil.show(getActivity(), failMsg);
        }
    };

    @Override
    public void onClick(View v) {
        // Only the empty view is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.empty_view:
                getRefreshData();
                break;
        }
    }

}
