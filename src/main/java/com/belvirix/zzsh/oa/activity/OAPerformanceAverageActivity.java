/*
 * Shows a paged, pull-to-refresh list of monthly average scores, and tapping a row opens the
 * ranking for that month. request sends mPage and mPageSize to PerformanceAverageBiz, and results
 * come back through its OnListener. onSuccess appends rows, advances mPage after each non-empty
 * page, and stops load-more after an empty one. onRefresh resets mPage to 0, so the next success
 * replaces the list instead of appending.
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
import com.belvirix.zzsh.oa.bean.PerformanceAverageBean;
import com.belvirix.zzsh.oa.biz.PerformanceAverageBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 平均绩效
 */

public class OAPerformanceAverageActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    private XRecyclerView rv;

    private View empty_view;

    private List<PerformanceAverageBean> datas = new ArrayList<>();

    private CommonRecyclerViewAdapter adapter;

    /**
     * Index of the next page to request. It starts at 0 and is advanced only after a non-empty
     * page, so a failed request retries the same index.
     */
    private int mPage = 0;
    private int mPageSize = 30;
    /**
     * Turned off by an empty page and back on by the next non-empty one. onLoadMore checks it
     * before requesting.
     */
    private boolean loadMore = true;

    private PerformanceAverageBiz performanceAverageBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_performance_average);
    }

    @Override
    protected void findView() {
        empty_view = findViewById(R.id.empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(mContext)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleLineVisible(true)
                .setTitleText("平均绩效")
                .build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setPullRefreshEnabled(true);//支持下拉刷新
        rv.setLoadingMoreEnabled(true);//支持加载更多
        rv.setLoadingListener(this);
        // The empty view is shown while datas has no rows, for example after an empty first load.
        rv.setEmptyView(empty_view);

        // The adapter holds the same datas list that onSuccess fills, so notifyDataSetChanged is
        // enough to show new rows.
        adapter = new CommonRecyclerViewAdapter<PerformanceAverageBean>(mContext, R.layout.item_perfm_average, datas) {

            @Override
            protected void convert(ViewHolder holder, PerformanceAverageBean d, int position) {

                String date = "";
                // A six-character dateid is split into its first four and last two characters,
                // followed by 年 and 月. Any other length is shown as is. Both forms get the full
                // marks appended, so full_marks 100 adds "(满分100)".
                if ((d.dateid).length() == 6) {
                    date = d.dateid.substring(0, 4) + "年" + d.dateid.substring(4, 6) + "月" + "(满分" + d.mouth_set.full_marks + ")";
                } else {
                    date = d.dateid + "(满分" + d.mouth_set.full_marks + ")";
                }

                holder.setText(R.id.tv_name, date);
                holder.setText(R.id.tv_score, d.average + "分");

            }
        };
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Passes the tapped row's dateid to OAPerformanceRankingActivity as "extra:date".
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

        performanceAverageBiz = new PerformanceAverageBiz(new PerformanceAverageBiz.OnListener() {
            @Override
            public void onSuccess(List<PerformanceAverageBean> resultList) {
                // Ends the refresh or load-more indicator before the list is touched.
                rv.refreshComplete();
                if (resultList.size() > 0) {
                    // Page 0 means a first load or a refresh, so old rows are dropped before the
                    // new ones are added.
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = true;
                    // After a first page of up to 30 rows, mPage becomes 1, and the next load-more
                    // asks for page 1.
                    mPage++;
                } else {
                    if (mPage == 0) {
                        datas.clear();
                    }
                    // An empty page disables load-more both in the flag and in the widget.
                    // onRefresh turns the widget back on.
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(resultList);
                adapter.notifyDataSetChanged();
                // The "no more" toast appears only when earlier rows exist and the latest page was
                // empty. An empty first load shows the empty view instead.
                if (datas.size() > 0 && resultList.size() == 0) {//给出没有更多提示
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }
            }

            @Override
            public void onFail(String msg, int totalCount) {
                // Concatenating with "" turns a null msg into the text "null" rather than passing
                // null to the toast.
                ToastUtil.show(mContext, msg + "");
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
        // mPage is reset before the request, so the response counts as page 0 and replaces the
        // list. Load-more is re-enabled because an earlier empty page may have switched it off.
        mPage = 0;
        request();
        rv.setLoadingMoreEnabled(true);
    }

    private void request() {
        performanceAverageBiz.request(mPage, mPageSize);
    }
}
