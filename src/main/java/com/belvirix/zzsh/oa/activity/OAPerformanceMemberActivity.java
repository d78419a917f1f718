/*
 * Shows one member's monthly performance summary and a paged history list, loaded through
 * PerformanceMemberBiz for the member id, year and month taken from the launching intent.
 * Pull-to-refresh resets mPage to 0 and load-more advances it. The single callback then reads
 * mPage to decide whether to replace or append list rows and which refresh state to finish. On
 * failure it steps mPage back. Tapping a history row or the current-month row opens
 * OAPerformanceDetailActivity with the member id, title and a month date, so initialize must build
 * performanceMemberBiz before the first request.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAPerformanceMemberAdapter;
import com.belvirix.zzsh.oa.bean.PerformanceMemberBean;
import com.belvirix.zzsh.oa.biz.PerformanceMemberBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.IntentConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

/**
 * 绩效个人界面
 */
public class OAPerformanceMemberActivity extends BaseActivity implements View.OnClickListener{

	private TextView mouth_total, company_ranking, department_ranking, tv_average, tv_rule;
	private PerformanceMemberBiz performanceMemberBiz;
	private View empty_view;
	private SmartRefreshLayout mSmartRefreshLayout;
	private RecyclerView rv;
	/**
	 * Zero-based page index shared by both refresh listeners and the callback; 0 means "first
	 * page", which makes onSuccess clear the list.
	 */
	private int mPage = 0;
	private int mPageSize = 50;
	private OAPerformanceMemberAdapter adapter;

	/**
	 * year and mouth may arrive null from the intent; request fills them once with the current
	 * month, so later pages keep asking for the same month.
	 */
	private String member_id,year,mouth,title;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.fragment_performance_mine);
	}

	@Override
	protected void findView() {
		mouth_total = (TextView) findViewById(R.id.mouth_total);
		company_ranking = (TextView) findViewById(R.id.company_ranking);
		department_ranking = (TextView) findViewById(R.id.department_ranking);
		tv_average = (TextView) findViewById(R.id.tv_average);
		tv_rule = (TextView) findViewById(R.id.tv_rule);

		empty_view = findViewById(R.id.empty_view);
		rv = (RecyclerView) findViewById(R.id.rv);
		mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

		findViewById(R.id.ll_current).setOnClickListener(this);

	}

	@Override
	protected void initialize() {
		year = getIntent().getStringExtra(IntentConfig.YEAR);
		mouth = getIntent().getStringExtra(IntentConfig.MOUTH);

		member_id=getIntent().getStringExtra("extra:member_id");
		title = getIntent().getStringExtra("extra:title");
		((TextView) findViewById(io.rong.imkit.R.id.tv_title)).setText(""+title);
		findViewById(R.id.left_img).setOnClickListener(this);
		rv.setLayoutManager(new LinearLayoutManager(mContext));
		adapter = new OAPerformanceMemberAdapter(OAPerformanceMemberActivity.this);
		adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<PerformanceMemberBean.HistoryTotalListBean>() {
			@Override
			public void onItemClick(View view, int i, PerformanceMemberBean.HistoryTotalListBean historyTotalListBean) {
				Intent intent = new Intent(mContext, OAPerformanceDetailActivity.class);
				intent.putExtra("extra:member_id", historyTotalListBean.member_id);
				intent.putExtra("extra:title", title);
				intent.putExtra("extra:date", historyTotalListBean.dateid);
				startActivity(intent);
			}
		});
		rv.setAdapter(adapter);

		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				mPage = 0;
				request();
			}
		});
		mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Incremented before the request so the callback sees the page being loaded;
				// onFail undoes it.
				mPage++;
				request();
			}
		});

		performanceMemberBiz = new PerformanceMemberBiz(new PerformanceMemberBiz.OnCallBackListener() {
			@Override
			public void onSuccess(PerformanceMemberBean data) {
				// Summary views are only touched when mouth_set is present; otherwise only the
				// history list below is updated.
				if (data.mouth_set != null) {

					if (!TextUtils.isEmpty(data.mouth_total)) {
						mouth_total.setText(data.mouth_total);
					}

					if (!TextUtils.isEmpty(data.company_ranking)) {
						company_ranking.setText("No." + data.company_ranking);
					}
					if (!TextUtils.isEmpty(data.department_ranking)) {
						// A department rank of "0" is shown as "no department assigned yet"
						// instead of "No.0".
						if (data.department_ranking.equals("0")) {
							department_ranking.setText("暂未分配部门");
						} else {
							department_ranking.setText("No." + data.department_ranking);
						}
					}
					if (!TextUtils.isEmpty(data.average)) {
						tv_average.setText("平均：" + data.average + "分");
					}

					// Each non-zero grade count is appended with a trailing comma, and D with a
					// full stop. With s_count=2 and b_count=1 this gives "S级任务2个，B级任务1个，". The
					// last character is cut below and replaced with "。".
					String taskSummary = "";
					if(data.s_count != 0){
						taskSummary +="S级任务"+ data.s_count + "个，";
					}
					if(data.a_count != 0){
						taskSummary +="A级任务"+ data.a_count + "个，";
					}
					if(data.b_count != 0){
						taskSummary +="B级任务"+ data.b_count + "个，";
					}
					if(data.c_count != 0){
						taskSummary +="C级任务"+ data.c_count + "个，";
					}
					if(data.d_count != 0){
						taskSummary +="D级任务"+ data.d_count + "个。";
					}


					// An empty summary means all five counts were zero, so only full marks and
					// base score are shown.
					if (TextUtils.isEmpty(taskSummary)) {
						tv_rule.setText("绩效满分" + data.mouth_set.full_marks + "分，基础分" +
								data.mouth_set.base_score + "分。");
					} else {
						tv_rule.setText("绩效满分" + data.mouth_set.full_marks + "分，基础分" +
								data.mouth_set.base_score + "分，共完成" +
								taskSummary.substring(0, taskSummary.length() - 1) + "。");
					}
				}

				// The size of the returned page decides the empty view on the first page and the
				// end-of-data state on later pages.
				int size = data.history_total_list.size();
				if (mPage == 0) {
					mSmartRefreshLayout.finishRefresh();
					// Clearing before the addAll below makes a refresh replace old rows instead of
					// duplicating them.
					adapter.clear();
					if (size > 0) {
						empty_view.setVisibility(View.GONE);
					} else {
						empty_view.setVisibility(View.VISIBLE);
					}
				} else {
					if (size <= 0) {
						// An empty later page stops further load-more attempts on the
						// SmartRefreshLayout.
						mSmartRefreshLayout.setNoMoreData(true);
					}
					mSmartRefreshLayout.finishLoadMore();
				}
				adapter.addAll(data.history_total_list);
			}

			@Override
			public void onFail(String errorMsg, int errorCode) {
				ToastUtil.show(mContext, ""+errorMsg);
				if (mPage == 0) {
					mSmartRefreshLayout.finishRefresh();
				} else {
					// Rolling the page back makes the next load-more retry the page that failed
					// rather than skip it.
					mPage--;
					mSmartRefreshLayout.finishLoadMore();
				}
			}
		});

		mPage = 0;
		request();
	}

	private void request() {
		if(TextUtils.isEmpty(year) || TextUtils.isEmpty(mouth)){
			// A time formatted as "yyyy-MM" splits on the dash into a year part and a zero-padded
			// month part.
			String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
			year = time.split("-")[0];
			mouth = time.split("-")[1];
		}

		performanceMemberBiz.request(member_id,year,mouth, mPage, mPageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left_img:
				finish();
				break;
			case R.id.ll_current:
				Intent intent = new Intent(mContext, OAPerformanceDetailActivity.class);
				intent.putExtra("extra:member_id", member_id);
				intent.putExtra("extra:title", title);

				// The current-month row sends the date as "yyyyMM" without a dash, under the same
				// extra key that history rows fill from dateid.
				intent.putExtra("extra:date", OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM"));

				startActivity(intent);
				break;
		}
	}
}
