/*
 * Shows a paged, pull-to-refresh list of approval entries, fetched 20 rows at a time through
 * OAPendingApproveListBiz with the type argument "2". The page field records the last page
 * requested, so the success callback can tell a refresh, which replaces the rows, from a
 * load-more, which appends them. A failed request rolls the page back. Tapping a row opens
 * ApproveDetailsActivity. When that screen returns RESULT_OK, the fragment does not reload itself;
 * it asks a host activity that implements OnRefreshCallback to refresh.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.activity.ApproveDetailsActivity;
import com.belvirix.zzsh.oa.adapter.OAApproveListAdapter;
import com.belvirix.zzsh.oa.bean.OAApproveListBean;
import com.belvirix.zzsh.oa.biz.OAPendingApproveListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 我已审批的列表；在详情里改动后通知所在界面(OnRefreshCallback)刷新两个列表
 */

public class OAUnApproveFragment extends BaseFragment implements OAPendingApproveListBiz.OnCallbackListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private OAApproveListAdapter mAdapter;
    /**
     * Holds every row loaded so far across pages; the adapter is always handed this same list.
     */
    private List<OAApproveListBean> mList;

    private OAPendingApproveListBiz mPendingApproveListBiz;

    /*** 所在界面实现：列表有改动时刷新 */
    public interface OnRefreshCallback {
        void onRefresh();
    }

    public static OAUnApproveFragment newInstance() {
        return new OAUnApproveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String fragmentName) {
        View rootView = inflater.inflate(R.layout.oa_fragment_list, container, false);
        return rootView;
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new OAApproveListAdapter(getActivity());
        mAdapter.setTime(true);
        mList = new ArrayList<OAApproveListBean>();
        mListView.setAdapter(mAdapter);
        mPendingApproveListBiz = new OAPendingApproveListBiz(this);
        request(1);
    }

    /**
     * Last page requested; onSuccess, onFailure and onLastItemVisible all read it.
     */
    private int page = 1;

    /**
     * Stores the page before sending so the callbacks know which page answered; the page size 20
     * here must match the 20 used in onLastItemVisible.
     */
    public void request(int page) {
        this.page = page;
        mPendingApproveListBiz.request("2", "" + 20, "" + page);
    }

    @Override
    public void onSuccess(List<OAApproveListBean> data) {
        mListView.onRefreshComplete();
        // A first-page answer clears old rows so a refresh doesn't duplicate them, and the adapter
        // gets the emptied list even if the new page is empty.
        if (page == 1) {
            mList.clear();
            mAdapter.setDataSource(mList);
        }
        // Beyond a refresh, the adapter receives the list only when at least one row arrived.
        if (data != null && data.size() >= 1) {
            mList.addAll(data);
            mAdapter.setDataSource(mList);
        }
    }

    @Override
    public void onFailure(String error, int code) {
        mListView.onRefreshComplete();
        // Undoes the increment from onLastItemVisible so the same page is retried: if page 3
        // fails, page becomes 2 and the next scroll to the end requests 3 again; page 1 stays 1.
        if (page > 1) {
            page -= 1;
        }
        ToastUtil.show(getActivity(), "" + error);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAApproveListBean oaApproveListBean = (OAApproveListBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        // Sends the row id and the status flag false to the detail screen; REQUEST_CODE_REFRESH
        // marks the result that onActivityResult watches for.
        bundle.putBoolean("extra:status", false);
        bundle.putString("extra:id", oaApproveListBean.id);
        startActivityForResult(ApproveDetailsActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh is delegated: other host activities, cancelled results and other request
        // codes are ignored.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK && getActivity() instanceof OnRefreshCallback) {
            ((OnRefreshCallback) getActivity()).onRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        request(page);
    }

    @Override
    public void onLastItemVisible() {
        // A short last page means no more data: on page 2 with 33 rows, 33 < 40, so only the toast
        // shows; with 40 rows page 3 is requested.
        if (mList.size() < 20 * page) {
            ToastUtil.show(getActivity(), "没有更多数据");
            return;
        }
        page += 1;
        request(page);
    }
}
