/*
 * Shows one month's company-wide performance ranking as a paged, pull-to-refresh list, and opens a
 * member's detail screen when a row is tapped. initialize reads the user's stored confidentiality
 * level, department ids and leader flag, then parses the month from the intent. It wires the
 * adapter and click handler, builds the PerformanceIndexBiz whose callback fills datas, and issues
 * the first request. onRefresh and onLoadMore both go through request and share mPage as the next
 * page number and loadMore as the end-of-list flag; only the success callback advances mPage.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.PerformanceIndexBean;
import com.belvirix.zzsh.oa.biz.PerformanceIndexBiz;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OAPerformanceRankingActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    private XRecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be swapped for a new list object.
     */
    private List<PerformanceIndexBean.CompanyRankingBean> datas = new ArrayList<PerformanceIndexBean.CompanyRankingBean>();
    private PerformanceIndexBiz getTaskIndexBiz;
    /**
     * Zero-based page number sent with the next request; onRefresh resets it to 0 and it is
     * incremented only after a non-empty page arrives.
     */
    private int mPage = 0;
    private int mPageSize = 30;
    /**
     * Cleared when a page comes back empty so that onLoadMore stops requesting; set again by the
     * next non-empty page.
     */
    private boolean loadMore = true;
    private String year;
    private String month;
    private TextView title_tv;
    private View empty_view;
    private int confidential_level;
    private String department_id;
    private TextView tv;
    private boolean depLeader;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_performance_ranking);
    }

    @Override
    protected void findView() {
        findViewById(R.id.left_img_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        tv = (TextView) findViewById(R.id.tv);
        empty_view = findViewById(R.id.empty_view);
        rv = (XRecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        confidential_level = (int) SPUtils.get(mContext, "confidential_level", 0);
        department_id = (String) SPUtils.get(mContext, "department_id", "");
        depLeader = (boolean) SPUtils.get(mContext, "department_leader", false);
        // date is expected as yyyyMM
        String date = getIntent().getStringExtra("extra:date");
        // For example "202403" gives year "2024" and month "03"; any other length, or a missing
        // extra, leaves both null, and request then sends nothing.
        if (date != null && date.length() == 6) {
            year = date.substring(0, 4);
            month = date.substring(4, 6);
        }
        title_tv.setText(year + "年" + month + "月份绩效排行");
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setEmptyView(empty_view);
        adapter = new CommonRecyclerViewAdapter<PerformanceIndexBean.CompanyRankingBean>(mContext, R.layout.item_performance_index, datas) {
            @Override
            protected void convert(ViewHolder holder, PerformanceIndexBean.CompanyRankingBean o, int position) {
                //头像
                Glide.with(mContext).load(o.avatar)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into((ImageView) holder.getView(R.id.iv));
                holder.setText(R.id.tv_name, o.name + "(" + o.department_name + ")");
                holder.setText(R.id.tv_no, "No." + o.company_ranking);
                holder.setText(R.id.tv_score, o.count_score + "分");
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When the shared mPermission flag is set, every row opens; otherwise levels 1 and
                // 2 fall through and open too, and only level 3 and levels 0 or above 3 are
                // checked.
                if (!OAPerformanceActivity.mPermission) {
                    // Level 3 needs a non-empty department on the row and on the user. The user's
                    // department_id string must also list the row's department_id as a whole
                    // comma-separated entry.
                    if (confidential_level == 3) {
                        // The click position is one past the row's index in datas, hence position
                        // - 1 throughout this handler.
                        if (TextUtils.isEmpty(datas.get(position - 1).department_id)) {
                            ToastUtil.show(mContext, "您的机要等级不足，无法查看~");
                            return;
                        }
                        if (TextUtils.isEmpty(department_id)) {
                            ToastUtil.show(mContext, "您的机要等级不足，无法查看~");
                            return;
                        }
                        if (!containsDepartment(department_id, datas.get(position - 1).department_id)) {
                            ToastUtil.show(mContext, "您的机要等级不足，无法查看~");
                            return;
                        }
                    } else if (confidential_level == 0 || confidential_level > 3) {
                        if (!depLeader) {
                            ToastUtil.show(mContext, "您的机要等级不足，无法查看~");
                            return;
                        }
                        if (TextUtils.isEmpty(datas.get(position - 1).department_id)) {
                            ToastUtil.show(mContext, "您的机要等级不足，无法查看~");
                            return;
                        }
                        if (!containsDepartment(department_id, datas.get(position - 1).department_id)) {
                            ToastUtil.show(mContext, "您的机要等级不足，无法查看~");
                            return;
                        }
                    }
                }
                Intent intent = new Intent(mContext, OAPerformanceDetailActivity.class);
                intent.putExtra("extra:member_id", datas.get(position - 1).member_id);
                intent.putExtra("extra:title", datas.get(position - 1).name);
                intent.putExtra("extra:date", datas.get(position - 1).dateid);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        getTaskIndexBiz = new PerformanceIndexBiz(new PerformanceIndexBiz.OnListener() {
            @Override
            public void onSuccess(PerformanceIndexBean bean) {
                rv.refreshComplete();
                // A non-empty page advances mPage; the first page (mPage 0) replaces the old rows
                // instead of appending, so a refresh does not duplicate them.
                if (bean.company_ranking.size() > 0) {
                    if (mPage == 0)
                        datas.clear();
                    loadMore = true;
                    mPage++;
                } else {
                    if (mPage == 0)
                        datas.clear();
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(bean.company_ranking);
                adapter.notifyDataSetChanged();
                if (datas.size() > 0) {
                    // Rows exist but the latest page was empty, meaning the end of the ranking was
                    // reached, so an image toast is shown; the full-marks line uses mouth_set from
                    // whichever response arrived last.
                    if (bean.company_ranking.size() == 0) {
                        ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                    }
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("本月绩效满分为" + bean.mouth_set.full_marks + "分。");
                } else {
                    tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg + "");
                rv.refreshComplete();
            }
        });
        request();
    }

    @Override
    public void onLoadMore() {
        if (loadMore) {
            request();
        }
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        request();
        // Re-enabled because an earlier empty page turned load-more off in the view; loadMore
        // itself is restored only once the refreshed first page comes back non-empty.
        rv.setLoadingMoreEnabled(true);
    }

    /**
     * Matches id against whole comma-separated entries after trimming both sides; e.g. ids "12,
     * 7,30" with id "7" gives true, but with id "3" gives false, so partial digits never match.
     */
    private static boolean containsDepartment(String ids, String id) {
        for (String part : ids.split(",")) {
            if (part.trim().equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    private void request() {
        // Without a parsed year and month no request is sent, no callback fires and the list stays
        // empty.
        if (year != null && month != null)
            getTaskIndexBiz.request(year, month, mPage, mPageSize);
    }
}
