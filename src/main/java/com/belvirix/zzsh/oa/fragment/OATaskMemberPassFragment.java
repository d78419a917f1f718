/*
 * Shows a paged list of a member's passed tasks, fetched through OATaskMemberTypeListBiz for the
 * user and role read from the host activity. Requests start in initialize, on pull-to-refresh,
 * through setRefresh, from the retry text after a failure, and on reaching the last row; every
 * path except the last resets mPage to 1. The isrequest flag is set after each request and cleared
 * in both callbacks, so only one request is outstanding at a time. A success on page 1 replaces
 * the list, later pages append, and each success rebinds the adapter to mList.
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
import com.belvirix.zzsh.oa.activity.OATaskMemberTypeAListActivity;
import com.belvirix.zzsh.oa.adapter.OATaskMemberListAdapter;
import com.belvirix.zzsh.oa.bean.OATaskMemberTypeBean;
import com.belvirix.zzsh.oa.biz.OATaskMemberTypeListBiz;

import java.util.ArrayList;

/***
 * 已通过的任务列表
 *
 */

public class OATaskMemberPassFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Read from the host activity in initialize and sent unchanged with every request.
     */
    private String mCheckedUserId;//选中的甘特图里面的某一个node
    /**
     * Next page number to request. Starts at 1, goes up after each page response (also past an
     * empty page, which ends loading), and is reset to 1 on every refresh.
     */
    private int mPage = 1;
    /**
     * Role code from the host activity; "1", "6" and "5" each pick a different tip string, and any
     * other value leaves the tip untouched.
     */
    private String mRequestRole;
    private String mRequestStatus = "3";//任务状态

    private TextView mTipstv;//表头提示

    private TextView mEmptyTv;      //空内容
    private TextView mEmptysecondTv;       //空内容二级内容

    private OATaskMemberListAdapter mAdapter;           //列表适配器
    private ArrayList<OATaskMemberTypeBean.MemberDataBean> mList;
    private OATaskMemberTypeListBiz mMemberTypeListBiz;

    /**
     * True from sending a request until onSuccess or onFailure runs; every request path checks it
     * first, so taps, pulls and scrolls during a load are dropped.
     */
    private boolean isrequest = false;

    private PullToRefreshListView mListView;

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
        //这里需要在 activity 里面顶端拿到甘特图里面的信息
        mRequestRole = ((OATaskMemberTypeAListActivity) getContext()).getmRequestType();
        //点击的甘特图节点
        mCheckedUserId = ((OATaskMemberTypeAListActivity) getContext()).getmCheckedUserId();
        mList = new ArrayList<>();
        mAdapter = new OATaskMemberListAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mMemberTypeListBiz = new OATaskMemberTypeListBiz(new OATaskMemberTypeListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OATaskMemberTypeBean result) {

                isrequest = false;
                mListView.onRefreshComplete();

                // Clears only on a non-null page-1 result, so a refresh replaces the rows rather
                // than adding to them; a null result keeps what is already loaded.
                if (mPage == 1 && result != null) {
                    mList.clear();
                }
                if (null != result) {

                    //根据角色赋值顶端信息
                    if ("1".equals(mRequestRole)) {
                        String TipsStr = String.format(getResources().getString(R.string.oa_task_member_creat_tips_tv), "已通过", result.getCount());
                        mTipstv.setText(TipsStr);
                        mTipstv.setVisibility(View.VISIBLE);
                        // Zero passed tasks hides the tip even though the line above made it
                        // visible, so the tip shows only when the count is above 0.
                        if (result.getCount() > 0) {
                            mTipstv.setVisibility(View.VISIBLE);
                        } else {
                            mTipstv.setVisibility(View.GONE);
                        }
                    } else if ("6".equals(mRequestRole)){
                        String TipsStr = String.format(getResources().getString(R.string.oa_task_member_recive_tips_tv), "已通过", result.getCount());
                        mTipstv.setText(TipsStr);
                        mTipstv.setVisibility(View.VISIBLE);
                        if (result.getCount() > 0) {
                            mTipstv.setVisibility(View.VISIBLE);
                        } else {
                            mTipstv.setVisibility(View.GONE);
                        }
                    }else if("5".equals(mRequestRole)){
                        String TipsStr = String.format(getResources().getString(R.string.oa_task_member_pass_tips_tv), "已通过", result.getCount());
                        mTipstv.setText(TipsStr);
                        mTipstv.setVisibility(View.VISIBLE);
                        if (result.getCount() > 0) {
                            mTipstv.setVisibility(View.VISIBLE);
                        } else {
                            mTipstv.setVisibility(View.GONE);
                        }
                    }

                    // mPage also moves past an empty page, so scrolling does not request it again.
                    // The empty text appears only when this response has no rows and none are loaded.
                    if (result.getData() != null && result.getData().size() > 0) {
                        mList.addAll(result.getData());
                        mEmptyTv.setVisibility(View.GONE);
                        mEmptysecondTv.setVisibility(View.GONE);
                        mPage++;
                    } else {
                        mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                        mEmptyTv.setText("暂无已通过的任务");
                        mEmptysecondTv.setVisibility(View.GONE);
                        mPage++;
                    }

                } else {
                    // A null result hides the tip and shows the empty text, leaving mPage and
                    // mList unchanged.
                    mTipstv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mEmptyTv.setText("暂无已通过的任务");
                    mEmptysecondTv.setVisibility(View.GONE);

                }
                mAdapter.setDataSource(mList);
            }

            @Override
            public void onFailure(String message, int code) {

                isrequest = false;
                mListView.onRefreshComplete();
                mTipstv.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptyTv.setText("加载异常,请重新加载");

                // Turns the error text into a retry button that reloads from page 1, guarded by
                // isrequest like the other request paths.
                mEmptyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isrequest) {
                            //请求列表
                            mPage = 1;
                            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
                            isrequest = true;

                        }
                    }
                });

                ToastUtil.show(getContext(), message);

            }

        });

        if (!isrequest) {
            //请求列表
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;

        }
    }

    public void setRefresh() {
        // mMemberTypeListBiz exists only after initialize, so a call before that does nothing.
        if (mMemberTypeListBiz != null && !isrequest) {

            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;

        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        if (!isrequest) {
            //请求列表
            mPage = 1;
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;

        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLastItemVisible() {

        // Stops paging once a page came back short, taking 20 rows per page: after two full pages
        // mPage is 3 and 40 rows are loaded, 40 < 40 is false, so page 3 is requested; if page 2
        // had 15 rows, 35 < 40 and nothing is sent. An empty page still moves mPage on, so the
        // check returns from then on.
        if (mList.size() < (mPage - 1) * 20) {
            return;
        }
        if (!isrequest) {
            //请求列表
            mMemberTypeListBiz.requestnew(mPage, mCheckedUserId, mRequestStatus, mRequestRole);
            isrequest = true;

        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        OATaskMemberTypeBean.MemberDataBean info = (OATaskMemberTypeBean.MemberDataBean) parent.getItemAtPosition(position);

            // Opens task details with the row's id and its is_new value; from_where is fixed at 1
            // for this list.
            Bundle bundle = new Bundle();
            bundle.putString("extra:id", info.getId());
            bundle.putInt("extra:task_list_newdata_tag",info.getIs_new());
            bundle.putInt("extra:from_where", 1);
            startIntent(OATaskDetailsActivity.class, bundle);

    }
}
