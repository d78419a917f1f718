/*
 * Lists each month's top performance score as a paged, pull-to-refresh list, and tapping a row
 * opens that month's ranking. Paging follows the same flow as the average list. request sends
 * mPage and mPageSize to PerformanceHistoryTopBiz, and onSuccess replaces the rows on page 0,
 * appends on later pages, and disables load-more after an empty page. onRefresh resets mPage and
 * re-enables load-more.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.PerformanceHistoryTopBean;
import com.belvirix.zzsh.oa.biz.PerformanceHistoryTopBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史最高得分
 */

public class OAPerformanceHistoryTopActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    private XRecyclerView rv;

    private View empty_view;

    private List<PerformanceHistoryTopBean> datas = new ArrayList<>();

    private CommonRecyclerViewAdapter adapter;

    /**
     * Advanced only after a page with rows, so a failed or empty load requests the same page
     * again.
     */
    private int mPage = 0;
    private int mPageSize = 30;
    private boolean loadMore = true;

    private PerformanceHistoryTopBiz performanceHistoryTopBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Reuses the average screen's layout, which supplies the rv and empty_view ids looked up
        // in findView.
        setContentView(R.layout.oa_activity_performance_average);
    }

    @Override
    protected void findView() {
        empty_view = findViewById(R.id.empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(mContext).setLeftText(R.string.back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitleLineVisible(true).setTitleText("历史最高得分").build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setPullRefreshEnabled(true);//支持下拉刷新
        rv.setLoadingMoreEnabled(true);//支持加载更多
        rv.setLoadingListener(this);
        rv.setEmptyView(empty_view);

        adapter = new CommonRecyclerViewAdapter<PerformanceHistoryTopBean>(mContext, R.layout.item_perfm_history, datas) {

            @Override
            protected void convert(ViewHolder holder, PerformanceHistoryTopBean d, int position) {

                // The row shows the entry's company_ranking after the "No." prefix.
                holder.setText(R.id.tv_no, "No." + d.company_ranking);
                // A one-character month is padded with a leading zero, so "3" becomes "03". Longer
                // values are kept as they are.
                String month = d.mouth.length() == 1 ? "0" + d.mouth : d.mouth;
                holder.setText(R.id.tv_date, d.year + "年" + month + "月");
                holder.setText(R.id.tv_manfen, d.mouth_set.full_marks + "分");
                holder.setText(R.id.tv_score, d.count_score + "分");
                // The rate is multiplied by 100.0 and shown with Java's default double text, so
                // 0.5 appears as "50.0%".
                holder.setText(R.id.tv_rate, (d.scoring_rate * 100.0) + "%");

            }
        };
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Sends the tapped row's dateid to the ranking screen as "extra:date".
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                //由于添加了头部,如果添加头部，头部算第一个为0，去掉头部，就需要position - 1
                startActivity(new Intent(mContext, OAPerformanceRankingActivity.class)
                        .putExtra("extra:date", datas.get(position - 1).dateid));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        performanceHistoryTopBiz = new PerformanceHistoryTopBiz(new PerformanceHistoryTopBiz.OnListener() {
            @Override
            public void onSuccess(List<PerformanceHistoryTopBean> resultList) {
                // Stops the pull or load-more indicator first, whatever the result.
                rv.refreshComplete();
                if (resultList.size() > 0) {
                    // A response for page 0 clears the old rows, whether or not it brought new
                    // ones.
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = true;
                    mPage++;
                } else {
                    if (mPage == 0) {
                        datas.clear();
                    }
                    // Stops further requests through both the flag and the widget until the next
                    // refresh.
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(resultList);
                adapter.notifyDataSetChanged();
                //给出没有更多提示
                if (datas.size() > 0 && resultList.size() == 0) {
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFail(String msg, int totalCount) {
                ToastUtil.show(mContext, msg + "");
                // mPage is left unchanged here, so the next load-more or refresh asks for the same
                // page.
                rv.refreshComplete();
            }
        });
        request();
    }

    @Override
    public void onLoadMore() {
        if (loadMore) {//需要加载更多时才去请求
            request();
        }
    }

    @Override
    public void onRefresh() {
        // mPage must be reset before request, so onSuccess treats the response as page 0 and
        // clears the list.
        mPage = 0;
        request();
        rv.setLoadingMoreEnabled(true);
    }

    private void request() {
        performanceHistoryTopBiz.request(mPage, mPageSize);
    }
}
