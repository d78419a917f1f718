/*
 * Shows a paged, pull-to-refresh company ranking list for one year and month. Each row has the
 * avatar, name with department, rank and score, and a tap opens that member's performance details.
 * initialize builds the adapter over the shared datas list, wires the list listeners and a
 * PerformanceIndexBiz callback, then sends the first request for the current year-month.
 * onRefresh, onLoadMore and refresh all go through request with the current mPage. The callback
 * clears datas when mPage is 0, appends each page, advances mPage only for non-empty pages and
 * turns load-more off on an empty one; taps are gated by the permission argument and, without it,
 * by values stored in SPUtils.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAPerformanceMemberActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceRankActivity;
import com.belvirix.zzsh.oa.bean.PerformanceIndexBean;
import com.belvirix.zzsh.oa.biz.PerformanceIndexBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效排名
 */

public class OAPerformanceRankZYFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView rv;
    private List<PerformanceIndexBean.CompanyRankingBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;

    /**
     * Zero-based page index sent with each request; it advances only after a non-empty page
     * arrives, so the next load-more asks for the following page, and the refresh paths set it
     * back to 0.
     */
    private int mPage = 0;
    private int pageSize = 30;
    /**
     * Cleared when a page comes back empty; onLoadMore then sends nothing until a later non-empty
     * page sets it again.
     */
    private boolean loadMore = true;
    /**
     * year and month are set in initialize from the current time and replaced by refresh; every
     * request sends both.
     */
    private String year;
    private String month;
    private boolean permission;//是否有查看权限

    private PerformanceIndexBiz getTaskIndexBiz;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String activityTag) {

        return inflater.inflate(R.layout.fragment_oa_online_member, container, false);
    }

    @Override
    protected void findView() {
        rv = (XRecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        // Read from "extra:permission" with a default of false; without arguments it stays false,
        // so every tap goes through the stored-level checks.
        if (getArguments() != null) {
            permission = getArguments().getBoolean("extra:permission",false);
        }
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<PerformanceIndexBean.CompanyRankingBean>(getActivity(), R.layout.item_performance_rank_zy,datas) {
            @Override
            protected void convert(ViewHolder holder, final PerformanceIndexBean.CompanyRankingBean bean, int position) {
                // The avatar is center-cropped, then given rounded corners; the default head
                // drawable shows while loading and on failure.
                Glide.with(mContext).load(bean.avatar).transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,3)).placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic).
                        into(((ImageView)holder.getView(R.id.headImg)));
                holder.setText(R.id.nameTv,bean.name + "(" +bean.department_name+")");
                // A company_ranking of 3 shows as "No.3"; the score gets "分" appended.
                holder.setText(R.id.itv_no,"No."+bean.company_ranking);
                holder.setText(R.id.scoreTv,bean.count_score+"分");

                holder.setOnClickListener(R.id.ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //无查看权限时，按机要等级、部门主管身份及所在部门判断能否查看绩效详情
                        if(!permission){
                            // Missing values default to level 0, an empty department id string and
                            // non-leader, so an unset profile lands in the level 0 branch below.
                            int level = (int) com.belvirix.zzsh.db.SPUtils.get(getActivity(),"confidential_level",0);
                            String department_ids = (String) com.belvirix.zzsh.db.SPUtils.get(getActivity(),"department_id","");
                            boolean department_leader = (boolean)com.belvirix.zzsh.db.SPUtils.get(getActivity(),"department_leader",false);
                            // Level 3 may open a row only when the row's department_id is
                            // non-empty and is one of the ids in the stored department_id string. An empty
                            // value on either side shows the toast and stops.
                            if(level==3){
                                if(!TextUtils.isEmpty(bean.department_id)){
                                    if(!TextUtils.isEmpty(department_ids)){
                                        if(!containsDepartmentId(department_ids, bean.department_id)){
                                            ToastUtil.show(getActivity(),"您的机要等级不足，无法查看~");
                                            return;
                                        }
                                    }else{
                                        ToastUtil.show(getActivity(),"您的机要等级不足，无法查看~");
                                        return;
                                    }
                                }else{
                                    ToastUtil.show(getActivity(),"您的机要等级不足，无法查看~");
                                    return;
                                }
                            }else if(level==0||level>3){
                                if(!department_leader){//非部门主管
                                    ToastUtil.show(getActivity(),"您的机要等级不足，无法查看~");
                                    return;
                                }else{//部门主管
                                    if(!TextUtils.isEmpty(bean.department_id)){
                                        if(!containsDepartmentId(department_ids, bean.department_id)){
                                            ToastUtil.show(getActivity(),"您的机要等级不足，无法查看~");
                                            return;
                                        }
                                    }else{
                                        ToastUtil.show(getActivity(),"您的机要等级不足，无法查看~");
                                        return;
                                    }
                                }
                            }
                        }
                        // Reached with permission, or after no check above returned; the member id
                        // and name go to the details screen.
                        Intent intent = new Intent(getActivity(), OAPerformanceMemberActivity.class);
                        intent.putExtra("extra:member_id",bean.member_id);
                        intent.putExtra("extra:title",bean.name);
                        getActivity().startActivity(intent);
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        rv.setEmptyView(findViewById(R.id.common_none_text));
        getTaskIndexBiz = new PerformanceIndexBiz(new PerformanceIndexBiz.OnListener() {
            @Override
            public void onSuccess(PerformanceIndexBean indexBean) {
                // Ends the refresh indicator before the list changes, on success and on failure
                // alike.
                rv.refreshComplete();
                if (indexBean.company_ranking.size() > 0) {
                    // Page 0 means a first load or a refresh, so the old rows are dropped before
                    // the new page is appended.
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = true;
                    mPage++;
                } else {
                    if (mPage == 0) {
                        datas.clear();
                    }
                    // An empty page marks the end: mPage stays where it is and load-more is
                    // switched off on the list as well.
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(indexBean.company_ranking);
                adapter.notifyDataSetChanged();
                // Only when rows already exist and the latest page is empty does the image toast
                // appear.
                if (datas.size() > 0 && indexBean.company_ranking.size() == 0) {
                    ToastUtil.showImage(getActivity(), R.drawable.jiazai_toast);
                }
                // A missing mouth_set sends an empty string to the host's header; the update
                // happens only when the host is OAPerformanceRankActivity.
                String fullMarks = indexBean.mouth_set != null ? indexBean.mouth_set.full_marks : "";
                if (getActivity() instanceof OAPerformanceRankActivity) {
                    ((OAPerformanceRankActivity)getActivity()).updateTop(fullMarks);
                }

            }

            @Override
            public void onFail(String errorMsg, int errorNo) {
                rv.refreshComplete();
                // Paging state is left unchanged, so the next load-more or refresh asks for the
                // same page again.
                ToastUtil.show(getActivity(), "" + errorMsg);
            }
        });
        // The "yyyy-MM" string is split on "-" into its year and month parts, so the first load
        // covers the current month.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = time.split("-")[0];
        month = time.split("-")[1];
        request();
    }

    private void request() {
        getTaskIndexBiz.request(year, month, mPage, pageSize);
    }

    /**
     * With ids "12,15" and id " 15 ", the target becomes "15" and the tokens are "12" and "15", so
     * the result is true. Any run of characters other than letters, digits, '_' and '-' separates
     * tokens. id must be non-null, and callers check it with TextUtils.isEmpty first.
     */
    private static boolean containsDepartmentId(String ids, String id) {
        String target = id.trim();
        for (String s : ids.split("[^0-9A-Za-z_-]+")) {
            if (s.equals(target)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onRefresh() {
        // Resetting mPage makes the next success clear the rows; load-more is enabled again on the
        // list in case an earlier empty page turned it off.
        mPage = 0;
        rv.setLoadingMoreEnabled(true);
        request();
    }

    @Override
    public void onLoadMore() {
        if (loadMore) {
            request();
        }
    }

    /**
     * Switches the period from outside and restarts at page 0 the same way onRefresh does, so the
     * next success replaces the rows.
     */
    public void refresh(String year,String month){
        this.year = year;
        this.month = month;
        mPage = 0;
        rv.setLoadingMoreEnabled(true);
        request();
    }

    @Override
    public void onClick(View v) {

    }
}
