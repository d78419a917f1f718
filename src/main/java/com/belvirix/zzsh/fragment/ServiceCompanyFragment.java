/*
 * Shows a paged two-column grid of service companies of one type, with pull-to-refresh and
 * load-more. The type comes from the fragment arguments in onCreateView, and initialize creates
 * the adapter and list request, asks for page 0, and separately fetches the user's control list.
 * mPageNum is shared state: refresh sets it to 0, load-more raises it, and the list callback reads
 * it to tell a fresh first page from an appended one, lowering it again when a load-more fails.
 * The join button opens the settle-in screen only after the control list has returned at least one
 * entry.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.kotlin.SelectSettledInActivity;
import com.belvirix.zzsh.adapter.kotlin.ServiceNewCompanyAdapter;
import com.belvirix.zzsh.bean.ServiceCompanyBean;
import com.belvirix.zzsh.bean.SettledCompayListBean;
import com.belvirix.zzsh.biz.GetMyControlListBiz;
import com.belvirix.zzsh.biz.NearbyServiceCompanyListBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceCompanyFragment extends BaseFragment {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private int mPageNum = 0;
    private TextView mJointv, mEmptyView;
    private List<ServiceCompanyBean> mList = new ArrayList<>();
    private ServiceNewCompanyAdapter mAdapter;
    private NearbyServiceCompanyListBiz mBiz;
    private int mType;
    private SettledCompayListBean mSettledCompayListBean;
    private GetMyControlListBiz mGetMyControlListBiz;

    /**
     * The framework recreates fragments through a public no-argument constructor and then restores
     * the arguments bundle set by the other constructor.
     */
    public ServiceCompanyFragment() {
    }

    /**
     * mType is passed with every list request as the first argument. It is kept in the arguments,
     * so it survives the fragment's recreation.
     */
    public ServiceCompanyFragment(int type) {
        super();
        Bundle args = new Bundle();
        args.putInt("extra:serviceCompanyType", type);
        setArguments(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // getInt yields 0 when the key is absent, so a bundle without the type requests type 0.
        mType = getArguments().getInt("extra:serviceCompanyType");
        return inflater.inflate(R.layout.fragment_setvice_company, container, false );
    }

    @Override
    protected void findView() {
        mJointv = (TextView) findViewById(R.id.application_join_tv);
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSwipeRefreshlayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mBiz stays null until initialize runs, so a swipe before that does nothing and
                // leaves mPageNum unchanged.
                if (mBiz != null){
                    // The page number is raised before the request so the callback sees it as
                    // non-zero and takes the append branch.
                    mPageNum++;
                    mBiz.request(mType,mPageNum);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mBiz != null) {
                    // Resetting to 0 sends the response through the first-page branch, which
                    // clears the adapter before adding.
                    mPageNum = 0;
                    mList.clear();
                    mBiz.request(mType,mPageNum);
                }
            }
        });

        mJointv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new ServiceNewCompanyAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<ServiceCompanyBean>() {
            @Override
            public void onItemClick(View view, int viewType, ServiceCompanyBean serviceCompanyBean) {
                // Entries without a store id are ignored; otherwise five fields are copied into a
                // MyShopsBean passed as "extra:shop_item".
                if (serviceCompanyBean != null && serviceCompanyBean.getStore_id() != null) {
                    MyShopsBean item = new MyShopsBean();
                    item.name = serviceCompanyBean.getStore_name();
                    item.storeId = serviceCompanyBean.getStore_id();
                    item.logo = serviceCompanyBean.getLogo();
                    item.companyId = serviceCompanyBean.getCompany_id();
                    item.address = serviceCompanyBean.getAddress();
                    Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                    intent.putExtra("extra:shop_item", item);
                    startActivity(intent);
                }
            }
        });
        mBiz = new NearbyServiceCompanyListBiz(new NearbyServiceCompanyListBiz.onServiceCompanyListener() {
            @Override
            public void onListSuccess(List<ServiceCompanyBean> data) {

                // Example: refresh or first load (page 0) with 0 items clears the grid and shows
                // the empty view; page 2 with 0 items marks no more data and adds nothing.
                if (mPageNum == 0) {
                    mSmartRefreshLayout.finishRefresh();
                    mAdapter.clear();
                    mEmptyView.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                }else{
                    mSmartRefreshLayout.setNoMoreData(data.size() > 0 ? false : true);
                    mSmartRefreshLayout.finishLoadMore();
                }

                mAdapter.addAll(data);
            }

            @Override
            public void onListFail(String error, int errorCode) {
                // The failed page is asked again by the next load-more.
                if (mPageNum == 0) {
                    // A failed first page keeps mPageNum at 0 and only ends the refresh animation
                    // as failed.
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    // Example: a load-more that moved mPageNum from 1 to 2 and then failed sets it
                    // back to 1.
                    mPageNum--;
                    mSmartRefreshLayout.finishLoadMore(false);
                }
                ToastUtil.show(getActivity(), error);
            }
        });
        // mPageNum is still 0 here, so this first result goes through the refresh branch and sets
        // the empty view.
        mBiz.request(mType,mPageNum);

        // Until this request succeeds, mSettledCompayListBean stays null and a join tap shows the
        // toast; its failure callback leaves the field untouched.
        mGetMyControlListBiz = new GetMyControlListBiz();
        GetMyControlListBiz.GetMyControlListCallBack callback = new GetMyControlListBiz.GetMyControlListCallBack() {
            @Override
            public void getMyControlListSuccess(SettledCompayListBean item) {
                mSettledCompayListBean = item;
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        };
        mGetMyControlListBiz.setMListener(callback);
        mGetMyControlListBiz.request();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.application_join_tv:
                // The settle-in screen opens only when the stored result holds a non-empty data
                // list; null or empty falls through to the certification toast.
                if (mSettledCompayListBean != null && mSettledCompayListBean.getData() != null && mSettledCompayListBean.getData().size() > 0){
                    startActivity(new Intent(getActivity(), SelectSettledInActivity.class));
                }else{
                    ToastUtil.show(getActivity(),"您所在的企业未认证，请前往认证。");
                }
                break;
        }
    }
}
