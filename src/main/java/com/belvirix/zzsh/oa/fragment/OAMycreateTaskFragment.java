/*
 * Shows the paged list of tasks of request type 1 for the member named in the arguments, loaded
 * through OATaskListBiz, which calls back onSuccess or onFailure. findView sets up the list and
 * the empty-state image, and initialize requests page 1. Pull-to-refresh, setRefresh and a tap on
 * the empty text restart at page 1, while reaching the last row fetches the next page. isrequest
 * keeps these paths from starting a second request while one is pending. When the host is
 * OATaskStatisticalIndexActivity, each successful load also updates that activity's create tag and
 * message count.
 */
package com.belvirix.zzsh.oa.fragment;

import android.graphics.drawable.Drawable;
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
import com.belvirix.zzsh.oa.activity.OATaskStatisticalIndexActivity;
import com.belvirix.zzsh.oa.adapter.OATaskListAdapter;
import com.belvirix.zzsh.oa.bean.OATaskListBean;
import com.belvirix.zzsh.oa.biz.OATaskListBiz;

import java.util.ArrayList;
import java.util.List;

public class OAMycreateTaskFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        OATaskListBiz.OnCallbackListener {


    private PullToRefreshListView mListView;
    private ArrayList<OATaskListBean> mList;
    private int mPage = 1;
    private TextView mEmptyTv;
    private TextView mEmptysecondTv;
    private OATaskListBiz mTaskListBiz;
    private OATaskListAdapter mAdapter;
    /**
     * Fixed list type sent with every request.
     */
    private String mRequestType = "1";
    private boolean isrequest = false;
    /**
     * Stays null when the fragment has no arguments, but becomes empty when the bundle lacks the
     * key; either way it is sent as is with each request and to the details screen.
     */
    private String member_id;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mReuseView) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            member_id = bundle.getString("extra:member_id", "");
        }
        return inflater.inflate(R.layout.oa_task_type_fragment, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
        Drawable drawable = getResources().getDrawable(R.drawable.work_renwu_wojiaobande_img01);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEmptyTv.setCompoundDrawables(null, drawable, null, null);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);
    }

    @Override
    protected void initialize() {

        mList = new ArrayList<>();
        mAdapter = new OATaskListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mTaskListBiz = new OATaskListBiz(this);
        if (!isrequest) {
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }

    /**
     * 从新加载数据
     */
    public void setRefresh() {
        // Skipped before initialize creates mTaskListBiz or while a load is pending.
        if (mTaskListBiz != null && !isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!isrequest) {
            mPage = 1;
            mTaskListBiz.requestnew(mPage, mRequestType, member_id);
            isrequest = true;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Each page holds up to 20 rows: after two full pages mPage is 3 and 40 rows pass the
        // check, but 35 rows is fewer than 40, so the end of the list is assumed and no request is
        // sent.
        if (mList.size() < ((mPage - 1) * 20)) {
            return;
        } else {
            if (!isrequest) {
                mTaskListBiz.requestnew(mPage, mRequestType, member_id);
                isrequest = true;
            }
        }
    }

    @Override
    public void onSuccess(List<OATaskListBean> datas, String responseMsg, String red_tips, int num) {
        isrequest = false;
        mListView.onRefreshComplete();
        // The statistics activity's tab gets a flag (red_tips equal to "1") and the count num; the
        // isAdded checks stop a detached fragment from reaching the activity.
        if (getContext() instanceof OATaskStatisticalIndexActivity) {
            // 给任务统计中的tab设置
            if (red_tips.equals("1")) {
                if (isAdded()) {
                    ((OATaskStatisticalIndexActivity) getContext()).setCreateTag(true);
                }
            } else {
                if (isAdded()) {
                    ((OATaskStatisticalIndexActivity) getContext()).setCreateTag(false);
                }
            }
            if (isAdded()) {
                ((OATaskStatisticalIndexActivity) getContext()).setMsgTips(num);
            }
        }
        // Page 1 replaces the rows rather than appending, so a refresh starts the list over.
        if (mPage == 1 && mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (null != datas && datas.size() > 0) {
            mList.addAll(datas);
            mEmptyTv.setVisibility(View.GONE);
            mEmptysecondTv.setVisibility(View.GONE);
            mPage++;
        } else {
            // Only an empty first page shows the empty text; an empty later page keeps the rows
            // and leaves mPage unchanged.
            if (mPage == 1) {
                mEmptyTv.setText("您目前暂无交办任务给别人");
                mEmptyTv.setVisibility(View.VISIBLE);
                mEmptysecondTv.setVisibility(View.GONE);
            }
        }
        mAdapter.setDataSource(mList);
    }


    @Override
    public void onFailure(String message, int errorNo, String status) {
        isrequest = false;
        mListView.onRefreshComplete();
        // The no-data message shows the string resource and any other message a reload prompt; the
        // tap listener then retries from page 1 unless a request is pending.
        if (message.equals("暂无数据")) {
            mEmptyTv.setText(R.string.empty_create_task_info);
        } else {
            mEmptyTv.setText("加载异常,请重新加载");
        }
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isrequest) {
                    mPage = 1;
                    mTaskListBiz.requestnew(mPage, mRequestType, member_id);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Besides the task id, the details screen gets the row's is_new value and member_id in the
        // bundle.
        OATaskListBean taskBean = (OATaskListBean) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", taskBean.id);
        bundle.putInt("extra:task_list_newdata_tag", taskBean.is_new);
        bundle.putString("extra:member_id", member_id);
        startIntent(OATaskDetailsActivity.class, bundle);
    }

}
