/*
 * Paged, pull-to-refresh list of one member's tasks in one status; subclasses give the status
 * value and its display name. At initialize the role and checked user are read from the host
 * activity when it is one of two known types. Every load goes through requestList, whose isrequest
 * flag allows only one request at a time. A success appends the page and updates the tip and empty
 * text. A failure shows a tap-to-retry message. Scrolling to the end asks for the next page unless
 * the loaded rows show the last page came back short.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OATaskDetailsActivity;
import com.belvirix.zzsh.oa.activity.OATaskMemberListActivity;
import com.belvirix.zzsh.oa.activity.OATaskMemberTypeAListActivity;
import com.belvirix.zzsh.oa.adapter.OATaskMemberListAdapter;
import com.belvirix.zzsh.oa.bean.OATaskMemberTypeBean;
import com.belvirix.zzsh.oa.biz.OATaskMemberTypeListBiz;

import java.util.ArrayList;

/***
 * 成员某一任务状态的任务列表：状态值和状态名由子类给出
 *
 */

public abstract class OATaskMemberStatusListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private String mCheckedUserId;//选中的甘特图里面的某一个node
    /**
     * Next page number to request. Starts at 1, goes up when a page returns rows or when a later
     * page returns none (which stops loading more), and is reset to 1 on every refresh.
     */
    private int mPage = 1;
    /**
     * Read from the host activity. It picks the tip string and is sent with each request.
     */
    private String mRequestRole;
    private final String mRequestStatus;//任务状态
    private final String mStatusName;//任务状态名，用于表头提示和空内容

    private TextView mTipstv;//表头提示

    private TextView mEmptyTv;      //空内容
    private TextView mEmptysecondTv;       //空内容二级内容

    private OATaskMemberListAdapter mAdapter;           //列表适配器
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;

    /**
     * Set when a request is sent and cleared in both callbacks. While it is set, refresh and
     * scroll requests are dropped.
     */
    private boolean isrequest = false;

    private PullToRefreshListView mListView;

    protected OATaskMemberStatusListFragment(String requestStatus, String statusName) {
        mRequestStatus = requestStatus;
        mStatusName = statusName;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String key) {
        return inflater.inflate(R.layout.oa_task_member_type_fragment, container, false);
    }

    @Override
    protected void findView() {

        mTipstv = (TextView) findViewById(R.id.task_member_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);

    }

    @Override
    protected void initialize() {
        //这里需要在 activity 里面顶端拿到甘特图里面的信息和点击的甘特图节点
        if (getContext() instanceof OATaskMemberTypeAListActivity) {
            mRequestRole = ((OATaskMemberTypeAListActivity) getContext()).getmRequestType();
            mCheckedUserId = ((OATaskMemberTypeAListActivity) getContext()).getmCheckedUserId();
        } else if (getContext() instanceof OATaskMemberListActivity) {
            mRequestRole = ((OATaskMemberListActivity) getContext()).getmRequestType();
            mCheckedUserId = ((OATaskMemberListActivity) getContext()).getmCheckedUserId();
        }
        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean result) {

                isrequest = false;
                // Stops the pull-to-refresh indicator whatever the result.
                mListView.onRefreshComplete();

                // Old rows are cleared only when page 1 actually returns, so a failed refresh
                // keeps the current list.
                if (mPage == 1 && result != null) {
                    mList.clear();
                }
                if (null != result) {

                    //根据角色赋值顶端信息
                    // Each of roles "1", "6" and "5" uses its own tip string. Any other role
                    // leaves the tip text and visibility as they were. The tip stays visible
                    // only when count > 0.
                    int tipsRes = 0;
                    if ("1".equals(mRequestRole)) {
                        tipsRes = R.string.oa_task_member_creat_tips_tv;
                    } else if ("6".equals(mRequestRole)) {
                        tipsRes = R.string.oa_task_member_recive_tips_tv;
                    } else if ("5".equals(mRequestRole)) {
                        tipsRes = R.string.oa_task_member_pass_tips_tv;
                    }
                    if (tipsRes != 0) {
                        // The string resource takes the status name and the count, for example
                        // "已完成" and 3.
                        String TipsStr = String.format(getResources().getString(tipsRes), mStatusName, result.getCount());
                        mTipstv.setText(TipsStr);
                        mTipstv.setVisibility(result.getCount() > 0 ? View.VISIBLE : View.GONE);
                    }

                    // mPage moves on when rows arrive. An empty later page also moves it on, so
                    // the list counts as complete and is not requested again on scroll. The empty
                    // text appears only when no rows are listed.
                    if (result.getData() != null && result.getData().size() > 0) {
                        mList.addAll(result.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        // After page 1 returns rows, mPage becomes 2 and the next scroll requests
                        // page 2.
                        mPage++;
                    } else if (mList.isEmpty()) {
                        showNoData();
                    } else {
                        mPage++;
                    }

                } else {
                    mTipstv.setVisibility(View.GONE);
                    showNoData();

                }
                // The adapter is handed mList again after every success.
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {

                isrequest = false;
                mListView.onRefreshComplete();
                // The existing rows stay. mPage is unchanged, so scrolling again re-requests the
                // same page.
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");

                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying from the error text starts again from page 1.
                        requestList(true);
                    }
                });

                ToastUtil.show(getContext(), message);

            }

        });

        // The first load uses mPage, which is still 1.
        requestList(false);
    }

    private void showNoData() {
        mEmptyTv.setVisibility(View.VISIBLE);
        mEmptyTv.setText("暂无" + mStatusName + "的任务");
        mEmptysecondTv.setVisibility(View.GONE);
    }

    /**
     * Requests the page mPage (page 1 when fromFirstPage) unless a request is already running.
     */
    private void requestList(boolean fromFirstPage) {
        // A call made while a request is pending is dropped completely, including its reset to
        // page 1.
        if (!isrequest) {
            //请求列表
            if (fromFirstPage) {
                mPage = 1;
            }
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;

        }
    }

    /**
     * Does nothing before initialize has created the request object.
     */
    public void setRefresh() {
        if (mMemberTypeListBiz != null) {
            requestList(true);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestList(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLastItemVisible() {

        // mPage - 1 pages have been loaded, and this assumes 20 rows per full page. With mPage 3,
        // 35 rows is below 40, so the last page was short and loading stops. With 40 rows, page 3
        // is requested. If page 3 then returns nothing, mPage becomes 4 and 40 < 60 stops it.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        requestList(false);

    }
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // Reads the item through parent, so any header rows of the pull-to-refresh list are
        // accounted for.
        OATaskMemberTypeBean.MemberDataBean info = (OATaskMemberTypeBean.MemberDataBean) parent.getItemAtPosition(position);

            Bundle bundle = new Bundle();
            bundle.putString("extra:id", info.getId());
            bundle.putInt("extra:task_list_newdata_tag",info.getIs_new());
            // from_where 1 marks the detail screen as opened from this list.
            bundle.putInt("extra:from_where", 1);
            startIntent(OATaskDetailsActivity.class, bundle);

    }
}
