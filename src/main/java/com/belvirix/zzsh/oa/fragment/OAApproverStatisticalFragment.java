/*
 * Shows the approver statistics screen: overall, finished and in-progress approval totals above a
 * paged ranking list of members, with a refresh and load-more layout. `initialize` starts the
 * first page request and, separately, a request for the user's confidential level. That level is
 * stored in `mLevel`, along with a department-leader flag. Both results gate the search button and
 * the finished and in-progress buttons. Paging state lives in `mPage`. The statistics callback
 * reads it to tell a refresh from a load-more, and rolls it back when a request fails.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OAApproveLeaderActivity;
import com.belvirix.zzsh.oa.activity.OAApproverStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OACompletedApprovalActivity;
import com.belvirix.zzsh.oa.activity.SearchNewRosterActivity;
import com.belvirix.zzsh.oa.adapter.OAApproverStatisticalAdapter;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.OAApproverStatisticalBean;
import com.belvirix.zzsh.oa.biz.GetApproverStatisticalInfoBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

public class OAApproverStatisticalFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private RecyclerView mRecyclerView;
    private OAApproverStatisticalAdapter mAdapter;

    private TextView mEmptyView,tvSearch,tvTotal,tvFinish,tvOnGoing;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Zero-based page index sent with each request. The success callback reads it at arrival time,
     * so 0 means refresh (reset the header and clear the list) and anything above 0 means append a
     * further page.
     */
    private int mPage = 0;
    private int limit = 30;
    private GetApproverStatisticalInfoBiz mGetApproverStatisticalInfoBiz;
    private MemberLevelBiz mMemberLevelBiz;
    /**
     * Starts at 5, which `isLevelThanD` rejects because it is above 4, so gated actions are
     * refused until the level callback lowers it. Originators are set to 1; everyone else gets the
     * smallest value in their levels list.
     */
    private int mLevel = 5;
    /**
     * Copied from the level callback. A nonzero value lets the finished and in-progress buttons
     * skip the level check.
     */
    private int department_leader;
    /**
     * Incremented on every click handled by `onClick`, before the switch, whichever view was
     * tapped. Only the in-progress branch forwards it, as `extra:approve_level`.
     */
    public int ll=0;
    private int status;
    /**
     * Finished and in-progress totals cached from the first page. They are reused in the titles of
     * the list screens opened by the matching buttons.
     */
    private int finishNum;
    private int ongoingNum;

    @Override
    protected View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final String entityStr) {
        view = inflater.inflate(R.layout.fragment_approver_statistical, container, false);
        return view;
    }

    @Override
    protected void findView() {
        view.findViewById(R.id.left_img_btn).setOnClickListener(this);
        tvSearch = (TextView) view.findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(this);
        // 178 of 255 leaves the search background about 70% opaque.
        tvSearch.getBackground().setAlpha(178);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.approverSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                getMoreData();
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mAdapter = new OAApproverStatisticalAdapter(getActivity());
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAApproverStatisticalBean.RankListBean>() {
            @Override
            public void onItemClick(View v, final int pos, final OAApproverStatisticalBean.RankListBean entity) {
                // Opening a member's approval leaders needs one of the two static flags of the
                // index activity. Without either, only a toast is shown.
                if(OAApproverStatisticalIndexActivity.isOriginator()||OAApproverStatisticalIndexActivity.isIsowner()){
                    //跳转至审批领导
                    Intent intent=new Intent(getActivity(),OAApproveLeaderActivity.class);
                    intent.putExtra("extra:type_id",OAApproverStatisticalIndexActivity.institutiontype );
                    //审批对象id
                    intent.putExtra("extra:id",entity.getMember_id());
                    intent.putExtra("extra:info",entity.getMember_name());
                    startActivity(intent);
                }else{
                    ToastUtil.show(getContext(), "权限不足");
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mEmptyView = (TextView) view.findViewById(R.id.mEmptyView);
        tvOnGoing = (TextView) view.findViewById(R.id.tvOnGoing);
        tvTotal = (TextView) view.findViewById(R.id.tvTotal);
        tvFinish = (TextView) view.findViewById(R.id.tvFinish);
        tvOnGoing.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

     
    }

    @Override
    protected void initialize() {
        // `getRefreshData` creates the statistics biz object. `getMoreData` calls it without a
        // null check, so load-more depends on this first refresh having run.
        getRefreshData();
        mMemberLevelBiz=new MemberLevelBiz(mGetLevelListener);
        mMemberLevelBiz.request();
    }

    /**
     * Resets to page 0 and reuses the biz object once it exists, so its listener stays the same
     * across refreshes.
     */
    private void getRefreshData() {
        mPage = 0;
        if (mGetApproverStatisticalInfoBiz == null) {
            mGetApproverStatisticalInfoBiz = new GetApproverStatisticalInfoBiz(mStatisticalInfoListener);
        }
        mGetApproverStatisticalInfoBiz.request(limit, mPage);
        // Clears any earlier "no more data" state, so load-more works again after a refresh that
        // follows reaching the end.
        mSmartRefreshLayout.setNoMoreData(false);
    }

    private void getMoreData() {
        // Incremented before the request, so the callback sees a page above 0 and appends.
        // `onFail` undoes the step.
        mPage++;
        mGetApproverStatisticalInfoBiz.request(limit, mPage);
    }

    public void setrefresh() {
    }

    GetApproverStatisticalInfoBiz.OnListener mStatisticalInfoListener = new GetApproverStatisticalInfoBiz.OnListener() {

        @Override
        public void onSuccess(final OAApproverStatisticalBean bean) {
            // Header totals come only from page 0. Load-more responses leave them unchanged.
            if (mPage == 0) {
                tvTotal.setText(bean.getAll_total()+"（个）");
                tvFinish.setText(bean.getDone_total()+"\n已完成");
                finishNum= Integer.valueOf(bean.getDone_total());
                ongoingNum= Integer.valueOf(bean.getDo_total());
                tvOnGoing.setText(ongoingNum+"\n进行中");
                mSmartRefreshLayout.finishRefresh();
                // The list is cleared before the shared `addAll` below, so a refresh replaces rows
                // rather than appending to them.
                mAdapter.clear();
                if (bean.getRank_list().size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            } else {
                mSmartRefreshLayout.finishLoadMore();
                // An empty page marks the end of the list, which stops further load-more triggers
                // until the next refresh.
                if (bean.getRank_list().size() <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
            }
            mAdapter.addAll(bean.getRank_list());

        }

        @Override
        public void onFail(final String msg, final int code) {
            // Both finish calls are made because this callback cannot tell whether a refresh or a
            // load-more was pending.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.setNoMoreData(false);
            // Example: loading page 2 fails, so `mPage` goes back to 1 and the next load-more asks
            // for page 2 again. Page 0 is never decremented below zero.
            if (mPage > 0) {
                mPage--;
            }
        }
    };

    MemberLevelBiz.OnCallBackListener mGetLevelListener=new MemberLevelBiz.OnCallBackListener() {
        @Override
        public void onSuccess(final ConfidentialLevelBean bean) {
            department_leader=bean.getDepartment_leader();
            // Originators skip the levels string entirely and get the highest access, 1.
            if(OAApproverStatisticalIndexActivity.isOriginator()){
                mLevel=1;
            }else{
                // An empty levels string keeps the locked value 5.
                if(bean.getLevels().equals("")){
                    mLevel=5;
                    return;
                }
                String[]levels=bean.getLevels().split(",");
                if(levels.length==0){
                    mLevel=5;
                    return;
                }
                //取出最小的密级等级
                for(int i=0;i<levels.length;i++){
                    Integer level=Integer.valueOf(levels[i]);
                    if(i==0||level<mLevel){
                        mLevel=level;
                    }
                }
            }
        }

        @Override
        public void onFail(final String msg, final int code) {

        }
    };

    @Override
    public void onClick(final View v) {
        // Built before the switch and used only by the in-progress and finished branches.
        Intent intent=new Intent(getActivity(),OACompletedApprovalActivity.class);
        ll++;
        switch (v.getId()){
            case R.id.left_img_btn:
                //退出
                getActivity().finish();
                break;
            case R.id.tvSearch:
                //人员查询
                if(isLevelThanD()){
                    Intent searchIntent = new Intent(getActivity(), SearchNewRosterActivity.class);
                    searchIntent.putExtra("extra:status",3);
                    searchIntent.putExtra("extra:from_where", "approve");
                    startActivity(searchIntent);
                }
                break;
            case R.id.tvOnGoing:
                // Department leaders (nonzero flag) open the list directly. Others need a level of
                // 4 or lower, and otherwise get only the toast from `isLevelThanD`.
                if(department_leader==0){
                    if(!isLevelThanD()){
                        return;
                    }
                }
                status=0;
                intent.putExtra("extra:title","进行中（"+ongoingNum+"）");
                // `extra:from_where` carries 0 for the in-progress list here and 1 for the
                // finished list below.
                intent.putExtra("extra:from_where",status);
                intent.putExtra("extra:approve_level",ll);
                startActivity(intent);
                break;
            case R.id.tvFinish:
                if(department_leader==0){
                    if(!isLevelThanD()){
                        return;
                    }
                }
                status=1;
                intent.putExtra("extra:title","已完成（"+finishNum+"）");
                intent.putExtra("extra:from_where",status);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否当前等级高于或等于D级
     */
    private boolean isLevelThanD(){
        // Levels 1 to 4 pass. Anything above 4, including the default 5, shows a permission toast
        // and returns false.
        if(mLevel>4){
            ToastUtil.show(getContext().getApplicationContext(), "您的权限不足");
            return false;
        }else{
            return true;
        }
    }
}
