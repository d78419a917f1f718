/*
 * Shows nearby companies in a two-column grid, loading them page by page through
 * NearbyCompanyListBiz, with pull-to-refresh and load-more handled by SmartRefreshLayout. A
 * refresh sets mPage to 0 and a load-more raises it by one. One shared callback then reads mPage
 * to decide what the reply means: a refresh reply clears the adapter and toggles the empty view,
 * and a load-more reply appends and can flag the end of data. A failed load-more steps mPage back,
 * so the next attempt asks for the same page. Tapping a company copies its fields into a
 * MyShopsBean and opens the company detail screen.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CompanyIndexSearch2Activity;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.adapter.NearbyEnterpriseAdapter;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.belvirix.zzsh.biz.NearbyCompanyListBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * 附近企业列表
 */
public class NearbyEnterpriseFragment extends BaseFragment {

    private LinearLayout searchLayout;
    private RecyclerView mRecyclerView;
    private NearbyEnterpriseAdapter mEnterpriseAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View emptyView;

    private NearbyCompanyListBiz mNearbyCompanyListBiz;
    /**
     * Page of the request now in flight, starting at 0. The callback compares it with 0 to tell a
     * refresh reply from a load-more reply, so it must keep its value between a request and its
     * reply.
     */
    private int mPage = 0;

    private ImageView showImgView;
    private ImageView hideImgView;
    private boolean isShow;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_investment, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_layout);

        searchLayout = (LinearLayout) findViewById(R.id.investment_layout_top_search);
        showImgView = (ImageView) findViewById(R.id.showImgView);
        hideImgView = (ImageView) findViewById(R.id.hideImgView);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        //增加滑动监听
        setOnScrollAndScrollChangeListener(mRecyclerView,showImgView,hideImgView);

        mSmartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smart_refresh_layout);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The 5 dp spacing is converted to pixels for the current screen density before it reaches
        // the decoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getActivity(), 5.0F), 2));
        mEnterpriseAdapter = new NearbyEnterpriseAdapter(getActivity());
        mEnterpriseAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<NearbyCompanyBean>() {
            @Override
            public void onItemClick(View view, int position, NearbyCompanyBean itemData) {
                // The detail screen takes a MyShopsBean, so the company fields are copied across
                // one by one. store_type is set to "3" for every item opened from this list.
                MyShopsBean item=new MyShopsBean();
                item.name=itemData.store_name;
                item.storeId=itemData.store_id;
                item.logo=itemData.logo;
                item.companyId=itemData.company_id;
                item.address=itemData.address;
                item.store_type="3";

                Intent intent2CompanyShopDetail=new Intent(getActivity(), CityCompanyDetailActivity.class);
                intent2CompanyShopDetail.putExtra("extra:shop_item",item);
                // This list passes 2 as the jump type, while NearbyGroupFragment passes 3 to the
                // same detail activity.
                intent2CompanyShopDetail.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent2CompanyShopDetail);
            }
        });
        mRecyclerView.setAdapter(mEnterpriseAdapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMoreList();
            }
        });

        // Routes taps on the search bar, the empty view and showImgView to onClick below, which
        // tells them apart by view id.
        this.setViewOnClickListener(this, searchLayout, emptyView, showImgView);
    }

    @Override
    protected void initialize() {
        // The first load runs as a refresh, so mPage starts at 0 and the reply fills an empty
        // adapter.
        getRefreshList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.investment_layout_top_search:
                startActivity(new Intent(getActivity(), CompanyIndexSearch2Activity.class));
                break;
            case R.id.empty_layout:
                // Tapping the empty view retries from the first page.
                getRefreshList();
                break;
            case R.id.showImgView:
                startActivity(new Intent(getActivity(), OpenQuickReleaseActivity.class));
                break;
        }
    }

    /**
     * 刷新列表数据
     */
    private void getRefreshList() {
        mPage = 0;
        // The biz object is built on the first refresh and reused after that. getLoadMoreList
        // relies on it already existing, which holds because initialize refreshes first.
        if (mNearbyCompanyListBiz == null) {
            mNearbyCompanyListBiz = new NearbyCompanyListBiz(mCompanyListCallBack);
        }
        mNearbyCompanyListBiz.request(mPage, 20, 5000, "distance", "");
    }

    /**
     * 获取更多列表数据
     */
    private void getLoadMoreList() {
        // Advances before the request so the callback sees a non-zero page and appends.
        // onNearbyListFail undoes this step if the request fails.
        mPage++;
        mNearbyCompanyListBiz.request(mPage, 20, 5000, "distance", "");
    }

    /**
     * 获取附近企业列表请求回调
     */
    NearbyCompanyListBiz.onNearbyPersonCallBackr mCompanyListCallBack = new NearbyCompanyListBiz.onNearbyPersonCallBackr() {

        @Override
        public void onNearbyListSuccess(List<NearbyCompanyBean> list) {
            NearbyEnterpriseFragment.this.setNearbyCompanyAdapter(list);
        }

        @Override
        public void onNearbyListFail(String desc, int code) {
            // A failed refresh only stops the spinner and leaves the current items on screen.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                // Rolls back the increment from getLoadMoreList. For example, a failed request for
                // page 3 returns mPage to 2, so the next load-more asks for page 3 again.
                mPage--;
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    };

    /**
     * 设置企业列表的相关适配器
     */
    private void setNearbyCompanyAdapter(List<NearbyCompanyBean> list) {
        // The reply carries no page number, so mPage decides its meaning: 0 means it answers a
        // refresh and replaces the list.
        if (mPage == 0) {
            mSmartRefreshLayout.finishRefresh();
            mEnterpriseAdapter.clear();
            // The empty view appears only when the first page comes back with no items.
            if (list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            mSmartRefreshLayout.finishLoadMore();
            if (list.size() == 0) {
                // An empty later page tells the layout there is nothing more to load.
                mSmartRefreshLayout.setNoMoreData(true);
            }
        }
        // Both branches append here. After a refresh the adapter was just cleared, so this fills
        // it from scratch; an empty list adds nothing.
        mEnterpriseAdapter.addAll(list);
    }

}
