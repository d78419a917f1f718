/*
 * Shows one team member's tasks, either in progress or done, in a pull-to-refresh list, and opens
 * a task's detail screen when a row is tapped. initData reads the status from the intent and the
 * member row from the App singleton. initView uses both to set the title and wires the refresh,
 * load-more and row-click listeners. getRefreshData turns the status into a request type, resets
 * the page to 0 and sends the request. mListPeopleCallback then refills newAdapter and switches
 * the empty view on or off.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.OATaskStatuNewAdapter;
import com.belvirix.zzsh.oa.adapter.OATaskStatuOrderTaskAdapter;
import com.belvirix.zzsh.oa.bean.GetTaskIndexPeopleBean;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.oa.bean.TaskListBeans;
import com.belvirix.zzsh.oa.biz.OATaskDonePeopleTaskListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个成员的任务列表（进行中 / 已完成）
 */
public class OATaskPersonalTaskListActivity extends Activity
{
	/**
	 * 一个item的数据
	 */
	private TaskListBeans item;
	/**
	 * Shown in place of the list when a refresh returns no rows.
	 */
	private View emptyView;
	/**
	 * Request filter set in getRefreshData: 1 when taskStatu is 2, otherwise 2.
	 */
	int isDoneType;
	/**
	 * Page index sent with each request; every refresh resets it to 0, and onSuccess treats 0 as a
	 * fresh list.
	 */
	int mPage;
	private SmartRefreshLayout smartRefreshLayout;
	private RecyclerView mRecyclerView;
	private OATaskStatuNewAdapter newAdapter;
	private OATaskDonePeopleTaskListBiz mTaskListBiz;
	/**
	 * Status from the TASK_TYPE extra, 1 when absent; 2 and 3 each pick a title, and 2 also
	 * selects isDoneType 1.
	 */
	private int taskStatu;
	private OATaskStatuOrderTaskAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_activity_personal_task_list);
		
		// The order matters: initView reads taskStatu and item for the title, and getData needs
		// smartRefreshLayout and item, so initData runs first and initView second.
		initData();
		initView();
		getData();
	}

	public void initData()
	{
		taskStatu = getIntent().getIntExtra(IntentConfig.TASK_TYPE, 1);
		// The member row comes through the App singleton, not the intent, and must be set before
		// this screen starts because initView and getRefreshData read its fields.
		item = (TaskListBeans) App.getInstance().getObject();
	}

	private void initView()
	{
		// Any status other than 2 or 3 leaves the title text from the layout unchanged.
		if (taskStatu == 2){
			((TextView)findViewById(R.id.title)).setText(item.memberName + "\u8fdb\u884c\u4e2d\u4efb\u52a1\u5217\u8868");
		}else if(taskStatu == 3){
			((TextView)findViewById(R.id.title)).setText(item.memberName + "\u5df2\u5b8c\u6210\u4efb\u52a1\u5217\u8868");
		}
		emptyView = findViewById(R.id.id_view_empty_task);

		findViewById(R.id.ll_ed_list_back).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.id_task_list_refreshLayout);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(RefreshLayout refreshLayout)
			{
				getRefreshData();
			}
		});

		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore(RefreshLayout refreshLayout)
			{
				refreshLayout.finishLoadMore(1000);
			}
		});

		mRecyclerView = (RecyclerView) findViewById(R.id.id_oa_task_statu_recycle);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		newAdapter = new OATaskStatuNewAdapter(this);
		mRecyclerView.setAdapter(newAdapter);

		newAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBean>()
		{
			@Override
			public void onItemClick(View view, int position, TaskListBean taskListBean)
			{
				Intent intent = new Intent(OATaskPersonalTaskListActivity.this,
						OACompanyTaskDetailsActivity.class);
				// The detail screen gets the task id as a string, made by joining the id with an
				// empty string.
				intent.putExtra("extra:id", taskListBean.id + "");
				startActivity(intent);
			}
		});
	}

	public void getData()
	{
		getRefreshData();
	}

	private void getRefreshData()
	{
		if (taskStatu == 2){
			// Example: taskStatu 2 sends isDoneType 1, while 3, the default 1 or any other value
			// sends 2.
			isDoneType = 1;
		}else{
			isDoneType = 2;
		}
		if (mTaskListBiz == null)
		{
			// The biz object is created once and reused, so later refreshes keep the same
			// callback.
			mTaskListBiz = new OATaskDonePeopleTaskListBiz(mListPeopleCallback);
		}
		mPage = 0;
		// Clears any earlier no-more-data state so that load-more works again after a refresh.
		smartRefreshLayout.setNoMoreData(false);
		// Confidentiality level from shared preferences, 0 when nothing is stored; the cast
		// expects an Integer.
		int confidentialLevel = (Integer) SPUtils.get(this, "confidential_level", 0);
		mTaskListBiz.request(mPage, isDoneType, confidentialLevel, "1", item.memberId+"");
	}

	OATaskDonePeopleTaskListBiz.OnCallbackListener mListPeopleCallback = new OATaskDonePeopleTaskListBiz.OnCallbackListener()
	{

		@Override
		public void onSuccess(GetTaskIndexPeopleBean bean)
		{
			try
			{
				// Only the first entry of taskList is read. A null or empty taskList is treated as
				// an empty page.
				List<TaskListBean> memberTaskList = (bean.taskList == null || bean.taskList.isEmpty())
						? new ArrayList<TaskListBean>() : bean.taskList.get(0).memberTaskList;

				// Page 0 means a refresh, so old rows are dropped and the empty view follows the
				// new result; any other page only closes the load-more state.
				if (mPage == 0)
				{
					newAdapter.clear();
					if (memberTaskList.size() <= 0){
						emptyView.setVisibility(View.VISIBLE);
					}else{
						emptyView.setVisibility(View.GONE);
					}
					smartRefreshLayout.finishRefresh(true);
				}
				else
				{
					smartRefreshLayout.finishLoadMore(true);
				}
				// An empty result on any page marks the list as having no more data.
				if (memberTaskList.size() <= 0){
					smartRefreshLayout.setNoMoreData(true);
				}
				// Rows are appended after any clear, so after a refresh the adapter holds just
				// this page.
				newAdapter.addAll(memberTaskList);
			}
			catch (Exception e)
			{
				// Any exception is only printed, and no message is shown to the user.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(String message, int flag)
		{
			ToastUtil.show(OATaskPersonalTaskListActivity.this, message);
			// Only the refresh state is closed here, marked as failed.
			smartRefreshLayout.finishRefresh(false);
		}
	};

}
