/*
 * Shows a paged, pull-to-refresh list of tasks of request type "4" for the member id given in the
 * arguments, with OATaskListBiz fetching pages and calling back into onSuccess or onFailure. The
 * first load, a pull-down, the public setRefresh and a tap on the empty text after a failure all
 * restart at page 1, while reaching the last row asks for the page held in mPage. isrequest is set
 * before each request and cleared in either callback, so this fragment never starts a second
 * request while one is pending. When hosted by OATaskStatisticalIndexActivity, each success also
 * passes it a notify tag and a waiting count.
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

/**
 * 我的任务 Tab----知会我的任务
 */
@SuppressWarnings("deprecation")
public class OAMyNotityTaskFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener,
		OATaskListBiz.OnCallbackListener{


	/**
	 * Number of the next page to request, starting at 1; onSuccess raises it only when a page
	 * returns rows, so after n non-empty pages it is n + 1.
	 */
	private int mPage = 1;
	/**
	 * Rows gathered across pages; it is cleared when a page-1 result arrives and handed whole to
	 * the adapter after each success.
	 */
	private ArrayList<OATaskListBean> mList;

	private TextView mEmptyTv;
    private TextView mEmptysecondTv;

	private PullToRefreshListView mListView;
	private OATaskListAdapter mAdapter;

	private OATaskListBiz mTaskListBiz;
	
	// mRequestType:任务类型请求参数: 通知我的任务 对应请求参数为 4
	private String mRequestType = "4";
	/**
	 * True while a request is outstanding; every request path checks it first and both callbacks
	 * reset it.
	 */
	private boolean isrequest = false;

	private String member_id="";

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String savedState) {

		// member_id stays empty when there are no arguments or no "extra:member_id" entry, and is
		// still forwarded to every request and to the details screen.
		Bundle bundle = getArguments();
		if (bundle != null) {
			member_id = bundle.getString("extra:member_id","");
		}
		return inflater.inflate(R.layout.oa_task_type_fragment, container,
				false);
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView.getRefreshableView().setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		mEmptyTv = (TextView) findViewById(R.id.first_empty_text);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size before it is placed above the empty text.
		Drawable drawable=getResources().getDrawable(R.drawable.work_renwu_zhihuiwode_img01);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mEmptyTv.setCompoundDrawables(null, drawable, null, null);
        mEmptysecondTv = (TextView) findViewById(R.id.second_empty_text);
	}

	@Override
	protected void initialize() {
		mList = new ArrayList<OATaskListBean>();
		mAdapter = new OATaskListAdapter(getContext());
		mListView.setAdapter(mAdapter);
		mTaskListBiz = new OATaskListBiz(this);
		// The first page is requested only here, after the adapter and biz exist, because the
		// callbacks write to both.
		if (!isrequest) {
			mTaskListBiz.requestnew(mPage, mRequestType,member_id);
			isrequest = true;
		}
	}
	
	/**
	 * 重新刷新数据
	 */
	public void setRefresh() {
		// Before initialize has run there is no biz, so a call from the host does nothing instead
		// of failing.
		if(mTaskListBiz!=null){
			if(!isrequest){
    		mPage = 1;
			mTaskListBiz.requestnew(mPage, mRequestType,member_id);
			isrequest = true;
		  }
		}
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isrequest) {
			mPage = 1;
			mTaskListBiz.requestnew(mPage, mRequestType,member_id);
			isrequest = true;
		}
	}

	@Override
	public void onLastItemVisible() {

		// Loads more only while the list holds at least 20 rows for each page received: after two
		// full pages mPage is 3 and 40 >= 40 passes, but a first page of 15 rows leaves mPage at 2
		// and 15 >= 20 stops further requests.
		if (mList.size() >= (mPage - 1) * 20) {
			
			if (!isrequest) {
				mTaskListBiz.requestnew(mPage, mRequestType,member_id);
				isrequest = true;
			}
			
		}
	}

	@Override
	public void onSuccess(List<OATaskListBean> result, String msg,
			String requestTag, int task_waitting_handle_count) {
		isrequest = false;
		mListView.onRefreshComplete();
		
		// The host activity is told only while this fragment is attached; a requestTag of "1" sets
		// its notify tag, any other value clears it, and the waiting count goes to its message
		// tips.
		if (getContext() instanceof OATaskStatisticalIndexActivity) {
			if (isAdded()) {
				if (requestTag.equals("1")) {
					((OATaskStatisticalIndexActivity) getContext())
							.setNotityTag(true);
				}else{
					((OATaskStatisticalIndexActivity) getContext())
							.setNotityTag(false);
				}
			}
			if (isAdded()) {
				((OATaskStatisticalIndexActivity) getContext())
						.setMsgTips(task_waitting_handle_count);
			}
		}

		// Rows are cleared only on a page-1 result, so a refresh replaces the list while later
		// pages append to it.
		if (mPage == 1) {
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}
		}

		// An empty later page leaves the list and mPage unchanged; only an empty first page shows
		// the empty text.
		if (result == null || result.size() <= 0) {

			if (mPage == 1) {
				mEmptyTv.setVisibility(View.VISIBLE);
				mEmptyTv.setText("目前暂无知会我的任务");
                mEmptysecondTv.setVisibility(View.GONE);
			}

		} else {
			mList.addAll(result);
            mEmptyTv.setVisibility(View.GONE);
            mEmptysecondTv.setVisibility(View.GONE);
			mPage++;

		}

		mAdapter.setDataSource(mList);
	}

	@Override
	public void onFailure(String msg, int requestCode, String requestTag) {
		isrequest = false;
		mListView.onRefreshComplete();
        // The empty text shows one message when the reply is "暂无数据" and a reload prompt otherwise;
        // the listener below is attached on every failure and restarts from page 1 when tapped
        // with no request pending.
        if (msg.equals("暂无数据")) {
            mEmptyTv.setText(R.string.empty_notify_task_info);
        } else {
            mEmptyTv.setText("加载异常,请重新加载");
        }
        mEmptyTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!isrequest) {
                    mPage = 1;
                    mTaskListBiz.requestnew(mPage, mRequestType,member_id);
                    isrequest = true;
                }
            }
        });
        ToastUtil.show(getContext(), msg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The tapped row's id and is_new value, plus this fragment's member_id, are passed to
		// OATaskDetailsActivity.
		OATaskListBean data = (OATaskListBean) parent.getItemAtPosition(position);

		Bundle bundle = new Bundle();

		// 任务id
		bundle.putString("extra:id", data.id);
		// 任务列表实体的is_new
		bundle.putInt("extra:task_list_newdata_tag",
				data.is_new);
		bundle.putString("extra:member_id",member_id);
		startIntent(OATaskDetailsActivity.class, bundle);

	}

	@Override
	public void onClick(View v) {

	}

}
