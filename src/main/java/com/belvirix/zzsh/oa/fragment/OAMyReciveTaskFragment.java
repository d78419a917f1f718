/*
 * Shows tasks of request type "2" for the member id given in the arguments as a pull-to-refresh
 * list, with OATaskListBiz fetching pages and calling back into onSuccess or onFailure. Page 1 is
 * loaded from initialize, a pull-down, setRefresh or a tap on the empty text after a failure, and
 * reaching the last row requests the page held in mPage. isrequest is raised before each request
 * and lowered in both callbacks, which keeps a second request from starting while one is pending.
 * When hosted by OATaskStatisticalIndexActivity, each success also passes it a receive tag and a
 * waiting count.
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
 * 我的任务 Tab----交办我的任务fragment界面
 */
@SuppressWarnings("deprecation")
public class OAMyReciveTaskFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener,OATaskListBiz.OnCallbackListener {

	/**
	 * 1-based number of the next page to fetch; it moves forward only when a page comes back with
	 * rows.
	 */
	private int mPage = 1;
	/**
	 * Holds every row loaded since the last page-1 result and is given to the adapter in full
	 * after each success.
	 */
	private ArrayList<OATaskListBean> mList;

	private TextView mEmptyTv;
    private TextView mEmptysecondTv;

	private PullToRefreshListView mListView;
	private OATaskListAdapter mAdapter;

	private OATaskListBiz mTaskListBiz;
	// 任务类型: 交办我的任务
	private String mRequestType ="2";

	/**
	 * Guard checked by all request paths; reset on success and failure alike so the list can load
	 * again.
	 */
	private boolean isrequest = false;
	private String member_id="";
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String savedState) {

		 // With no arguments or no member id entry, member_id stays empty and is still sent with
		 // requests.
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
		// Bounds must be set before setCompoundDrawables, which draws the image at those bounds
		// above the empty text.
		Drawable drawable=getResources().getDrawable(R.drawable.work_renwu_jiaobanwode_img02);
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
		// The first request goes out only after the adapter and biz exist, since the callbacks use
		// both.
		if (!isrequest) {
			mTaskListBiz.requestnew(mPage, mRequestType,member_id);
			isrequest = true;
		}
	}
	
	/**
	 * 重新刷新数据
	 */
	public void setRefresh() {
		// Calls made before initialize find no biz and do nothing.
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

		// Loads more only while the rows cover 20 for each page received: after one full page
		// mPage is 2 and 20 >= 20 passes, but a first page of 12 rows gives 12 >= 20 and no
		// further request.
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
		// The host is updated only while this fragment is attached: requestTag "1" sets its
		// receive tag, anything else clears it, and the waiting count goes to its tips.
		if (getContext() instanceof OATaskStatisticalIndexActivity) {
			if (isAdded()) {
				if (requestTag.equals("1")) {
					((OATaskStatisticalIndexActivity) getContext())
							.setReceiveTag(true);
				} else {
					((OATaskStatisticalIndexActivity) getContext())
							.setReceiveTag(false);
				}
				((OATaskStatisticalIndexActivity) getContext())
						.setMsgTips(task_waitting_handle_count);
			}
		}
		// A page-1 result replaces the rows, so the old rows are dropped here before new ones are
		// added.
		if (mPage == 1) {
			if (mList != null && mList.size() > 0) {
				mList.clear();
			}
		}

		// An empty page after the first changes nothing; an empty first page shows the empty text.
		if (result == null || result.size() <= 0) {

			if (mPage == 1) {
				mEmptyTv.setVisibility(View.VISIBLE);
				mEmptyTv.setText(R.string.empty_recive_task_info);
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
		// The message depends on whether the reply is "暂无数据"; the listener below is attached on
		// each failure and reloads from page 1 when tapped with no request pending.
		if (msg.equals("暂无数据")) {
			mEmptyTv.setText("目前暂无交办我的任务");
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

		// 获取到data
		OATaskListBean data = (OATaskListBean) parent
				.getItemAtPosition(position);
		// The details screen gets the task id, its is_new value and the member_id this list was
		// loaded for.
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
