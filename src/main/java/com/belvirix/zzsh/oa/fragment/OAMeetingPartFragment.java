/*
 * Shows the meetings the user takes part in as a pull-to-refresh list, fetched 20 at a time
 * through OAMeetingListBiz.requestPart. A single mDatas list is handed to the adapter once and
 * then cleared or appended in place by onSuccess. Loading more raises mPage before the request,
 * onFailure lowers it again, and onSuccess clears the rows only when mPage is 1. Pull-to-refresh
 * and an OK result from the details screen both restart at page 1.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.adapter.OAMeetingListAdapter;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 参加会议
 */
public class OAMeetingPartFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        OAMeetingListBiz.OnCallbackListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {

    private View mView;
    private PullToRefreshListView mListView;
    private OAMeetingListAdapter mAdapter;
    private ArrayList<OAMeetingListBean> mDatas;
    private OAMeetingListBiz mMeetingListBiz;
    /**
     * The page of the most recent request. It is raised before a load-more request rather than
     * after a success.
     */
    private int mPage = 1;

    public static OAMeetingPartFragment newInstance() {
        OAMeetingPartFragment fragment = new OAMeetingPartFragment();
        return fragment;
    }
        @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String intentAction) {
            // The view is inflated once and returned again on later calls. findView looks up the
            // list inside this cached view.
            if (mView == null) {
                mView = inflater.inflate(R.layout.oa_fragment_list, container, false);
            }
            return mView;
    }

    @Override
    protected void findView() {
            mListView = (PullToRefreshListView) mView.findViewById(R.id.list);
            // A transparent divider that is dp_10 high leaves a gap between the rows.
            mListView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
            mListView.setBackgroundColor(getActivity().getResources().getColor(R.color.app_background));

            mListView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dp_10));
            mListView.setOnItemClickListener(this);
            mListView.setOnRefreshListener(this);
            mListView.setOnLastItemVisibleListener(this);
    }
    @Override
    protected void initialize() {
            mMeetingListBiz = new OAMeetingListBiz(this);
            mDatas = new ArrayList<OAMeetingListBean>();
            mAdapter = new OAMeetingListAdapter(getActivity());
            mListView.setAdapter(mAdapter);
            // The adapter is given mDatas before any data arrives, so onSuccess changes that same
            // list in place.
            mAdapter.setDataSource(mDatas);
            setRequest(mPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra:position", 1);
            bundle.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
            startActivityForResult(OAMeetingDetailsActivity.class, bundle, 0x100);
    }

    public void setRequest(int page) {
        // The page size goes first and the page number second, both as strings.
        mMeetingListBiz.requestPart("20", String.valueOf(page));
    }

    @Override
    public void onSuccess(String countDesc, List<OAMeetingListBean> list) {
        mListView.onRefreshComplete();
        // On page 1 the existing rows are cleared in place. A null or empty list then adds
        // nothing, so an empty first page leaves no rows.
        if (mPage == 1) {
            if (mDatas != null&&mDatas.size() > 0) {
                mDatas.clear();//清空数据
            }
        }
        if (null != list && list.size() > 0) {
            mDatas.addAll(list);
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String error, int code) {
        mListView.onRefreshComplete();
        // This undoes the increment from onLastItemVisible, so a retry asks for the same page.
        // Page 1 is never lowered. A null error is shown as "null".
        if (mPage > 1) {
            mPage--;
        }
        ToastUtil.show(getActivity(), ""+error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 0x100:
                // The same as setRequest(1): restart from the first page after the details screen
                // returns OK.
                mPage = 1;
                mMeetingListBiz.requestPart("20", "1");
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes onSuccess clear the rows before adding the fresh first page.
        mPage = 1;
        setRequest(mPage);
    }
    @Override
    public void onLastItemVisible() {
        int pageSize = 20;
        // A short last page means the end. With mPage 2 and 35 rows, 35 < 40 and nothing is
        // requested, while exactly 40 rows ask for page 3. mPage is raised before the request and
        // lowered again if it fails.
        if (mDatas.size() < (mPage * pageSize)) {
            ToastUtil.show(getActivity(), "没有更多数据");
        } else {
            setRequest(++mPage);
        }
    }
}
