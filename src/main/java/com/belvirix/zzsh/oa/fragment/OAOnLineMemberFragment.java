/*
 * Displays a paged member list for the tab given to newInstance, loading pages of 30 through
 * GetJobStatusListBiz into an XRecyclerView and opening a detail screen on tap. findView wires the
 * list, then initData builds the biz object and sends the first request, so every later request
 * depends on that order. Refresh and searchData restart at page 0, load-more reuses the current
 * page, and the success callback advances it and updates the host activity's title count.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OAArchivesHRActivity;
import com.belvirix.zzsh.oa.activity.OAArchivesHRDetailActivity;
import com.belvirix.zzsh.oa.adapter.OAOnLineMemberAdapter;
import com.belvirix.zzsh.oa.bean.GetJobStatusListBean;
import com.belvirix.zzsh.oa.biz.GetJobStatusListBiz;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

/**
 * 在离职成员
 */
public class OAOnLineMemberFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView rv;
    private OAOnLineMemberAdapter adapter;
    private int limit = 30;
    /**
     * Zero-based page index; it advances only after a non-empty reply, so a failed or empty load
     * retries the same index.
     */
    private int page = 0;
    /**
     * Set false by an empty reply, so onLoadMore stops requesting until a later non-empty reply
     * sets it again.
     */
    private boolean loadMore = true;
    private String keyword = "";
    private int tab; // 1： 在职 2 ： 离职 默认0
    private OAArchivesHRActivity activity;


    public static OAOnLineMemberFragment newInstance(int tab) {
        OAOnLineMemberFragment fragment = new OAOnLineMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String fragmentName) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments tab stays 0, which onSuccess treats like any tab other than 1 and
            // so shows the leave count.
            tab = bundle.getInt("TAB");
        }
        View rootView = inflater.inflate(R.layout.fragment_oa_online_member, container, false);
        return rootView;
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void findView() {
        // Any host other than OAArchivesHRActivity throws ClassCastException here.
        activity = (OAArchivesHRActivity) getActivity();
        View emptyView = findViewById(R.id.rl_empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OAOnLineMemberAdapter(getActivity());
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<GetJobStatusListBean.ListBean>() {
            @Override
            public void onItemClick(View view, int position, GetJobStatusListBean.ListBean listBean) {
                OAArchivesHRDetailActivity.startAct(getActivity(),listBean);
            }
        });
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setEmptyView(emptyView);
        initData();
    }

    private GetJobStatusListBiz mGetJobStatusListBiz;

    private void initData() {
        mGetJobStatusListBiz = new GetJobStatusListBiz(new GetJobStatusListBiz.OnListener() {
            @Override
            public void onSuccess(GetJobStatusListBean data) {
                activity.updateTitle(tab,tab==1?data.getIn_job_num():data.getLeave_job_num());
                rv.refreshComplete();
                // Example: page 0 returns 30 rows, the adapter is cleared and page becomes 1 for
                // the next load-more; an empty page 0 clears the list and disables load-more.
                if (data.getList().size() > 0) {
                    if (page == 0) {
                        adapter.clear();
                    }
                    loadMore = true;
                    page++;
                } else {
                    if (page == 0) {
                        adapter.clear();
                    }
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                adapter.addAll(data.getList());
                adapter.notifyDataSetChanged();
                // Rows already shown plus an empty reply means the end was reached, so an image
                // toast is shown in place of new rows.
                if (adapter.getSize() > 0 && data.getList().size() == 0) {
                    ToastUtil.showImage(getActivity(), R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFail(String errorMsg, int flag) {
                // Page is left unchanged, so the next refresh or load-more repeats the same
                // request.
                ToastUtil.show(getActivity(), "" + errorMsg);
                rv.refreshComplete();
            }
        });
        request();

    }

    /**
     * Keeps the keyword for all later refresh and load-more requests; the old rows are cleared
     * when the page 0 reply succeeds.
     */
    public void searchData(String keyword) {
        page = 0;
        this.keyword = keyword;
        request();
        rv.setLoadingMoreEnabled(true);
    }


    private void request() {
        mGetJobStatusListBiz.request(tab + "", keyword, limit, page);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLoadMore() {
        if (loadMore) {
            request();
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        request();
        rv.setLoadingMoreEnabled(true);
    }

}
