/*
 * Shows all of the user's orders (status "0") in a pull-to-refresh list that loads the next page
 * when the last item shows. onRefresh and onLastItemVisible both call CityGetMyOrderBiz.request
 * with mPageNum. The biz callbacks replace or extend mOrders, advance the page and toggle the
 * empty view. mLoading allows only one request at a time, and a refresh asked for during a load is
 * remembered in mRefreshPending and resent when that load returns. Tapping a row, or the adapter's
 * jumpToDetail, opens CityOrderDetailActivity.
 */
package com.belvirix.zzsh.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.adapter.CityOrderWaitPayAdapter;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.belvirix.zzsh.city.biz.CityGetMyOrderBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class CityAllOrderActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener {

    /**
     * 订单状态 0 表示全部
     */
    private static final String ORDER_STATUS_ALL = "0";

    private PullToRefreshListView mListView;
    private View mEmptyLl;
    private CityOrderWaitPayAdapter mAdapter;
    private CityGetMyOrderBiz mBiz;
    private final ArrayList<CityOrderBean> mOrders = new ArrayList<>();
    /**
     * Next page to request. It starts at 0 and grows by one after each non-empty reply.
     */
    private int mPageNum;
    /**
     * True when the current request is a refresh, so its reply replaces mOrders instead of adding
     * to it.
     */
    private boolean mRefreshStatus;
    /**
     * Set when a page comes back empty. It stops load-more until a non-empty reply clears it.
     */
    private boolean mNoMoreData;
    private boolean mLoading;
    private boolean mRefreshPending;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_all_order_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("全部订单");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.order_listview);
        mEmptyLl = findViewById(R.id.empty_ll);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new CityOrderWaitPayAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.cityUpdateOrderStatus(new CityOrderWaitPayAdapter.OrderListener() {
            @Override
            public void jumpToDetail(int flag, int nothing) {
                // flag is used as the index into mOrders, and the second argument is ignored.
                CityOrderDetailActivity.launch(CityAllOrderActivity.this, mOrders.get(flag));
            }
        });
        mBiz = new CityGetMyOrderBiz(new CityGetMyOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<CityOrderBean> orders) {
                mLoading = false;
                // This reply belongs to a request sent before the pending refresh. It is dropped
                // without touching the list or the page count, and a fresh page-0 request is sent.
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh(null);
                    return;
                }
                mListView.onRefreshComplete();
                if (mRefreshStatus) {
                    mOrders.clear();
                }
                if (!CollectionUtil.isEmpty(orders)) {
                    mOrders.addAll(orders);
                    // Example: after a refresh, page 0 returns items and mPageNum becomes 1, so
                    // the next scroll asks for page 1. If page 1 comes back empty, mPageNum stays
                    // at 1 and mNoMoreData is set.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                mEmptyLl.setVisibility(mOrders.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String msg, int code) {
                mLoading = false;
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh(null);
                    return;
                }
                // A failure leaves mOrders, mPageNum and mNoMoreData as they were, so the next
                // scroll retries the same page.
                mListView.onRefreshComplete();
                ToastUtil.show(CityAllOrderActivity.this, msg);
            }
        });
        onRefresh(null);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mRefreshStatus = true;
        // Both values are set even when the request is deferred. The repeat call from the callback
        // sets them again before sending.
        mPageNum = 0;
        if (mLoading) {
            mRefreshPending = true;
            return;
        }
        mLoading = true;
        mBiz.request(mPageNum, ORDER_STATUS_ALL);
    }

    @Override
    public void onLastItemVisible() {
        // While any request is running, load-more is skipped, not queued.
        if (!mNoMoreData && !mLoading) {
            mRefreshStatus = false;
            mLoading = true;
            mBiz.request(mPageNum, ORDER_STATUS_ALL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only CyOrderBean rows open the detail screen; anything else at that position is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CityOrderBean) {
            CityOrderDetailActivity.launch(this, (CityOrderBean) item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    protected void onReceiveBroadcast(int code) {
        // These three broadcast codes reload the list from page 0 through the same guarded
        // refresh.
        if (code == 40 || code == 50 || code == 51) {
            onRefresh(null);
        }
    }
}
