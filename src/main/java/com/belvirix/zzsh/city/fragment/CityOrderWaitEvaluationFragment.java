package com.belvirix.zzsh.city.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.activity.CityOrderDetailActivity;
import com.belvirix.zzsh.city.activity.CityOrderManageActivity;
import com.belvirix.zzsh.city.adapter.CityOrderWaitPayAdapter;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.belvirix.zzsh.city.biz.CityGetMyOrderBiz;
import com.belvirix.zzsh.mine.bean.MineOrderUnreadBean;
import com.belvirix.zzsh.mine.biz.GetMyOrderUnreadCountBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单--待评价Fragment
 */
public class CityOrderWaitEvaluationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mOrderWaitPayListview;
    private CityOrderWaitPayAdapter mAdapter;
    private CityGetMyOrderBiz mCityGetMyOrderBiz;
    private boolean mRefreshStatus;
    private int mPageNum;
    private boolean mNoMoreData;
    private boolean mLoading;
    private static String orderStatus = "4";
    private ArrayList<CityOrderBean> mOrders;
    private LinearLayout mEmptyLl;
    private GetMyOrderUnreadCountBiz mGetMineWorkNewsBiz;
    private CityOrderManageActivity mParentActivity;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.order_wait_pay_fragment, container, false);
    }


    @Override
    protected void findView() {
        mOrderWaitPayListview = (PullToRefreshListView) findViewById(R.id.order_wait_pay_listview);
        mOrderWaitPayListview.setOnRefreshListener(this);
        mOrderWaitPayListview.setOnLastItemVisibleListener(this);
        mOrderWaitPayListview.setOnItemClickListener(this);
        mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);
    }

    @Override
    protected void initialize() {
        mOrders = new ArrayList<>();
        mAdapter = new CityOrderWaitPayAdapter(getActivity());
        mOrderWaitPayListview.setAdapter(mAdapter);
        if (null != mAdapter) {
            mAdapter.cityUpdateOrderStatus(new CityOrderWaitPayAdapter.OrderListener() {
                @Override
                public void jumpToDetail(int flag, int nothing) {
                    CityOrderBean orderBean = mOrders.get(flag);
                    CityOrderDetailActivity.launch(getActivity(), orderBean);
                }
            });
        }
        mCityGetMyOrderBiz = new CityGetMyOrderBiz(new CityGetMyOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<CityOrderBean> orders) {
                mLoading = false;
                mOrderWaitPayListview.onRefreshComplete();
                if (mRefreshStatus) {
                    if (!CollectionUtil.isEmpty(mOrders)) {
                        mOrders.clear();
                    }
                }
                if(!CollectionUtil.isEmpty(orders)) {
                    mOrders.addAll(orders);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String msg, int code) {
                mLoading = false;
                mOrderWaitPayListview.onRefreshComplete();
                ToastUtil.show(getActivity(), msg);
            }
        });

        mGetMineWorkNewsBiz = new GetMyOrderUnreadCountBiz(new GetMyOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(MineOrderUnreadBean mineRefunBean) {
                if (null != mineRefunBean) {
                    mParentActivity.upMsgview(mineRefunBean);
                }
            }

            @Override
            public void onFail(String msg, int code) {

            }
        });
        onRefresh(mOrderWaitPayListview);
    }

    @Override
    public void onClick(View v) {

    }

    public void setrefresh() {
        if (null != mCityGetMyOrderBiz) {
            mLoading = true;
            mRefreshStatus = true;
            mPageNum = 0;
            mCityGetMyOrderBiz.request(mPageNum, orderStatus);
        }
        if (null != mGetMineWorkNewsBiz) {
            mGetMineWorkNewsBiz.request();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        mLoading = true;
        mRefreshStatus = true;
        mCityGetMyOrderBiz.request(mPageNum, orderStatus);
        if (null != mGetMineWorkNewsBiz) {
            mGetMineWorkNewsBiz.request();
        }
    }

    @Override
    public void onLastItemVisible() {
        if (!mNoMoreData && !mLoading) {
            mLoading = true;
            mRefreshStatus = false;
            mCityGetMyOrderBiz.request(mPageNum, orderStatus);
            if (null != mGetMineWorkNewsBiz) {
                mGetMineWorkNewsBiz.request();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CityOrderBean orderBean = (CityOrderBean)adapterView.getItemAtPosition(i);
        CityOrderDetailActivity.launch(getActivity(), orderBean);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParentActivity = (CityOrderManageActivity)context;
    }

    @Override
    protected void onReceiveBroadcast(int msgId) {
        switch (msgId) {
            case 40:
                onRefresh(null);
                break;
            case 51:
                onRefresh(null);
                break;
        }
    }
}
