/*
 * Shows the signed-in user's performance for one month: a summary header (month total, company and
 * department rank, average, scoring rule) plus a paged history list. findView wires the views and
 * the refresh/load-more listener, and initialize starts the first load through refreshData. Both
 * refreshData and loadMoreDate send requests through one PerformanceMemberBiz whose callback,
 * memberBizCallBack, reads the shared mPage to decide what to do. When mPage is zero the callback
 * redraws the header and replaces the list; otherwise it appends the page. History rows and the
 * current-month panel open OAPerformanceDetailActivity with a member id and a date.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OAPerformanceDetailActivity;
import com.belvirix.zzsh.oa.adapter.OAPerformanceMineAdapter;
import com.belvirix.zzsh.oa.bean.PerformanceMemberBean;
import com.belvirix.zzsh.oa.biz.PerformanceMemberBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

/**
 * 绩效管理(我的)
 */
public class OAPerformanceMineFragment extends BaseFragment implements View.OnClickListener {
    //相应控件
    private SmartRefreshLayout mSmartRefreshLayout;
    private OAPerformanceMineAdapter mainAdapter;
    private RecyclerView mRecyclerView;
    private TextView mouth_total,company_ranking,department_ranking,tv_average,tv_rule;
    private PerformanceMemberBiz performanceMemberBiz;

    /**
     * Page zero means a refresh. The callback compares mPage with zero to choose between
     * finishRefresh and finishLoadMore and to decide whether the header is redrawn.
     */
    private int mPage = 0; //当前页数
    private int mPageSize = 30; //每页显示多少条

    private View emptyView;

    /**
     * Set once when the fragment is created. Every request, including later refreshes and
     * load-more calls, asks for this same year and month.
     */
    String year = TimeUtil.getYearStr();
    String month = TimeUtil.getMonth2();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        return inflater.inflate(R.layout.fragment_performance_mine, container, false);
    }

    @Override
    protected void findView() {
        mSmartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView)findViewById(R.id.rv);
        mainAdapter =  new OAPerformanceMineAdapter(getActivity());
        mRecyclerView.setAdapter(mainAdapter);

        // Each history row opens the detail screen with that row's member_id and dateid, so the
        // detail screen shows the month that row stands for.
        mainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<PerformanceMemberBean.HistoryTotalListBean>() {
            @Override
            public void onItemClick(View view, int position, PerformanceMemberBean.HistoryTotalListBean entity) {
                Intent intent = new Intent(getActivity(), OAPerformanceDetailActivity.class);
                intent.putExtra("extra:member_id", entity.member_id);
                intent.putExtra("extra:date", entity.dateid);
                startActivity(intent);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A pull-down calls refreshData and pulling up past the end calls loadMoreDate. Each
        // request ends its indicator in the callback.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreDate();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        mouth_total = findViewById(R.id.mouth_total);
        company_ranking = findViewById(R.id.company_ranking);
        department_ranking = findViewById(R.id.department_ranking);
        tv_average = findViewById(R.id.tv_average);
        tv_rule = findViewById(R.id.tv_rule);
        emptyView = findViewById(R.id.tv_empty);

        // Tapping the empty-state text retries the refresh. The ll_current panel opens the user's
        // own detail for the current month.
        setViewOnClickListener(this,
                emptyView,
                findViewById(R.id.ll_current));
    }

    @Override
    protected void initialize() {
        findViewById(R.id.left_img).setOnClickListener(this);

        refreshData();
    }

    /**
     * 刷新
     */
    private void refreshData() {
        mPage = 0;
        // Turns load-more back on in case an earlier empty page had switched it off with
        // setNoMoreData(true).
        mSmartRefreshLayout.setNoMoreData(false);
        // The biz is created once and reused for every later request. loadMoreDate depends on
        // this, because it calls the biz without checking for null, so load-more only works after
        // a refresh has run.
        if (performanceMemberBiz == null) {
            performanceMemberBiz = new PerformanceMemberBiz(memberBizCallBack);
        }
        performanceMemberBiz.request("", year, month, mPage, mPageSize);
    }

    /**
     * 加载更多
     */
    private void loadMoreDate() {
        // The page is advanced before the request is sent. On failure onFail takes it back.
        mPage += 1;
        performanceMemberBiz.request("", year, month, mPage, mPageSize);
    }

    PerformanceMemberBiz.OnCallBackListener memberBizCallBack = new PerformanceMemberBiz.OnCallBackListener() {

        @Override
        public void onSuccess(PerformanceMemberBean data) {
            // mPage is read when the response arrives. A response whose mouth_set is null only
            // stops the refresh or load-more indicator.
            if (data.mouth_set != null && mPage==0) {
                mSmartRefreshLayout.finishRefresh();

                if (!TextUtils.isEmpty(data.mouth_total))
                    mouth_total.setText(data.mouth_total);
                if (!TextUtils.isEmpty(data.company_ranking))
                    company_ranking.setText("No."+data.company_ranking);
                if (!TextUtils.isEmpty(data.department_ranking)) {
                    // A department rank of "0" is shown as having no department instead of "No.0".
                    if (data.department_ranking.equals("0"))
                        department_ranking.setText("暂未分配部门");
                    else
                        department_ranking.setText("No."+data.department_ranking);

                }
                if (!TextUtils.isEmpty(data.average))
                    tv_average.setText("平均："+data.average+"分");
                // Each non-zero grade count adds a clause ending in "，" (the D clause ends in
                // "。"). The last character is removed before the closing "。" is added. For
                // example, s_count=2 and b_count=1 build "S级任务2个，B级任务1个，", which ends as
                // "…B级任务1个。".
                String rule_text = "";
                if (data.s_count != 0)
                    rule_text += "S级任务"+data.s_count+"个，";
                if (data.a_count != 0)
                    rule_text += "A级任务"+data.a_count+"个，";
                if (data.b_count != 0)
                    rule_text += "B级任务"+data.b_count+"个，";
                if (data.c_count != 0)
                    rule_text += "C级任务"+data.c_count+"个，";
                if (data.d_count != 0)
                    rule_text += "D级任务"+data.d_count+"个。";
                if (TextUtils.isEmpty(rule_text))
                    tv_rule.setText("绩效满分"+data.mouth_set.full_marks+"分，基础分"+data.mouth_set.base_score+"分。");
                else
                    tv_rule.setText("绩效满分"+data.mouth_set.full_marks+"分，基础分"+data.mouth_set.base_score+"分，共完成"+rule_text.substring(0, rule_text.length()-1)+"。");
                // The list is cleared and refilled, so a refresh replaces the old rows instead of
                // appending to them. The empty view is shown only when the first page has no rows.
                mainAdapter.clear();
                if (data.history_total_list.size() > 0) {
                    mainAdapter.addAll(data.history_total_list);
                    emptyView.setVisibility(View.GONE);
                } else
                    emptyView.setVisibility(View.VISIBLE);
            } else if (data.mouth_set != null && mPage != 0) {
                // Later pages are appended. An empty page sets no-more-data, so the footer stops
                // asking for more until refreshData turns load-more back on.
                mSmartRefreshLayout.finishLoadMore();

                //加载到没有数据了
                if (data.history_total_list.size() <= 0)
                    mSmartRefreshLayout.setNoMoreData(true);

                mainAdapter.addAll(data.history_total_list);
            } else if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onFail(String errorMsg, int code) {
            ToastUtil.show(getActivity(), "" + errorMsg);
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                mSmartRefreshLayout.finishLoadMore();
                // Taking the page back means the next load-more asks for the same page again
                // instead of skipping it.
                mPage -= 1;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.left_img:
                getActivity().finish();
                break;
            case R.id.tv_empty:
                refreshData();
                break;
            case R.id.ll_current:
                Intent intent = new Intent(getActivity(), OAPerformanceDetailActivity.class);
                // Uses the member id stored in DaoSharedPreferences and today's month formatted as
                // yyyyMM, the same extras a history row passes.
                intent.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
                intent.putExtra("extra:date", OATimeUtils.getTime(System.currentTimeMillis(),"yyyyMM"));
                startActivity(intent);
                break;
        }
    }
}
