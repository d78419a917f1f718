/*
 * Lists the tasks of one level with pull-to-refresh and opens a task's detail screen on tap,
 * except for secret tasks whose member list lacks the current user. The list arrives through the
 * constructor or through toResetAdapter. findView builds the adapter and fills it from mCanLevels,
 * and later toResetAdapter calls replace its contents. Pull-to-refresh asks the host to reload
 * when it is an OATaskStatusNewItemActivity; load-more only marks that there is no more data.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.activity.OATaskStatusNewItemActivity;
import com.belvirix.zzsh.oa.adapter.OATaskStatuNewAdapter;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * @description 任务状态 等级
 */
public class OATaskStatusNewLevelFragment extends BaseFragment {
    private View emptyView;
    private RecyclerView mRecyclerView;

    /**
     * Held as given; it is read only when findView fills a new adapter.
     */
    public List<TaskListBean> mCanLevels;
    private SmartRefreshLayout mSmartRefreshLayout;
    private OATaskStatuNewAdapter mAdapter;

    public Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity; it is used for the adapter, the layout manager and
        // starting the detail screen.
        mActivity = (Activity) context;
    }

    public OATaskStatusNewLevelFragment() {
    }

    /**
     * The list is kept only in the field, not in the arguments, so a fragment the framework
     * recreates starts without it.
     */
    public OATaskStatusNewLevelFragment(List<TaskListBean> canLevels) {
        mCanLevels = canLevels;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String inflaterName) {
        return inflater.inflate(R.layout.fragment_oa_task_status_new_level, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh indicator after 2000 ms, whether or not the reload has finished
                // by then.
                refreshlayout.finishRefresh(2000);
                //刷新
                if (getActivity() instanceof OATaskStatusNewItemActivity) {
                    // The host's reload is posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((OATaskStatusNewItemActivity) getActivity()).onResetDataRefresh();
                        }
                    });
                }
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No paging: load-more marks that there is no more data at once and closes after
                // one second.
                refreshlayout.setNoMoreData(true);
                refreshlayout.finishLoadMore(1000);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Built with mActivity, which onAttach or toResetAdapter has set.
        mAdapter = new OATaskStatuNewAdapter(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        if (mCanLevels != null) {
            mAdapter.addAll(mCanLevels);
        }
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBean>() {
            @Override
            public void onItemClick(View view, int position, TaskListBean taskListBean) {
                //如果是涉密的
                if (taskListBean.is_secret.equals("1") && taskListBean.look_secret_member.contains(DaoSharedPreferences.getInstance().getUserId())) {
                    Intent intent = new Intent(mActivity, OACompanyTaskDetailsActivity.class);
                    intent.putExtra("extra:id", "" + taskListBean.id);
                    mActivity.startActivity(intent);
                } else if (taskListBean.is_secret.equals("1")) {
                    ToastUtil.show(mActivity, "您无权访问。");
                } else {
                    Intent intent = new Intent(mActivity, OACompanyTaskDetailsActivity.class);
                    intent.putExtra("extra:id", "" + taskListBean.id);
                    mActivity.startActivity(intent);
                }
            }
        });
        // Shows the empty view when the adapter is still empty after the initial fill.
        if (mAdapter.getSize() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing to load here; all data comes from the constructor or from toResetAdapter.
     */
    @Override
    protected void initialize() {

    }

    public void toResetAdapter(List<TaskListBean> canLevels, Activity activity) {
        // Before the adapter exists, the activity and list are stored and findView builds the
        // views (once the view exists) instead of refilling the adapter.
        if (mAdapter != null) {
            // Clearing first replaces the list instead of appending to it.
            mAdapter.clear();
            mAdapter.addAll(canLevels);
            if (mAdapter.getSize() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mActivity = activity;//对mActivity赋值
            mCanLevels = canLevels;
            if (getView() != null) {
                // findView creates the adapter and fills it from the mCanLevels just stored.
                findView();
            }
        }
    }

    /**
     * Left empty; no view in this fragment is registered for clicks.
     */
    @Override
    public void onClick(View v) {
    }
}
