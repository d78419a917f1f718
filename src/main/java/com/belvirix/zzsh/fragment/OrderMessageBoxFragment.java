/*
 * Shows the user's order messages in a paged pull-to-refresh list and opens an order's details
 * when a row is tapped. On start it requests page 0 and also fills the list from a JSON copy
 * cached in the app's DAO under the user id and type 2. Every successful page-0 response
 * overwrites that cache. A refresh resets to page 0 and replaces the rows, while load-more appends
 * the next page. An empty later page turns load-more off until the next refresh. A result for
 * request code 201 or an UP_BOX_UNCHECK_LIB event reloads the list and posts UP_MESSAGE.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.google.gson.Gson;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.city.activity.CityOrderDetailActivity;
import com.belvirix.zzsh.city.bean.CityOrderBean;
import com.belvirix.zzsh.city.bean.MessageBoxOrderMessageListBean;
import com.belvirix.zzsh.city.biz.GetCityOrderDetailBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.interfase.OnTabLayoutSelectClick;
import com.belvirix.zzsh.oa.adapter.OAOrderMessageBoxAdapter;
import com.belvirix.zzsh.oa.bean.OAOrderMessageBoxBean;
import com.belvirix.zzsh.oa.biz.OAOrderMessageBoxBiz;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMessageBoxFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private OAOrderMessageBoxAdapter mMessageBoxAdapter;
    private OAOrderMessageBoxBiz messageBoxBiz;
    /**
     * Page index, where 0 is the first page. getRefreshData resets it, getMoreData increments it,
     * and a failed later-page request steps it back.
     */
    private int mPage = 0;
    private View emptyView;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.activity_oa_task_message_box, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view);
        mSmartRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.rv_quote_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getCarshData and the message callback both write into this adapter, so they depend on
        // findView having run first.
        mMessageBoxAdapter = new OAOrderMessageBoxAdapter(getContext());
        mMessageBoxAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MessageBoxOrderMessageListBean>() {
            @Override
            public void onItemClick(View view, int position, MessageBoxOrderMessageListBean item) {
                // A row carries only an order id, so the full order is fetched before anything
                // opens.
                getOrderDetail(item.order_id+"");
            }
        });
        mRecyclerView.setAdapter(mMessageBoxAdapter);


        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRefreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });
    }

    private void getOrderDetail(String id) {
        // The loading dialog is dismissed on both the success and the failure path below.
        showLoadingProgressDialog();
        GetCityOrderDetailBiz getCityOrderDetailBiz = new GetCityOrderDetailBiz(new GetCityOrderDetailBiz.OnGetOrderListener() {
            @Override
            public void onSuccess(CityOrderBean cityOrderBean, AddressInfo addressInfo) {
                dismissNotTouchDialog();
                // Details open only when an order came back with at least one goods entry;
                // otherwise the dialog just closes and nothing is shown.
                if (cityOrderBean != null && !CollectionUtil.isEmpty(cityOrderBean.goods)) {
                    CityOrderDetailActivity.launch(getActivity(), cityOrderBean);//查看订单详情
                }
            }

            @Override
            public void onFail(String result, int flag) {
                dismissNotTouchDialog();
                ToastUtil.show(getContext(), result);
            }
        });
        getCityOrderDetailBiz.request(id);
    }

    OAOrderMessageBoxBiz.OnCallBackListener mMessageBoxCallBack = new OAOrderMessageBoxBiz.OnCallBackListener() {
        @Override
        public void onSuccess(OAOrderMessageBoxBean oaOrderMessageBoxBean, String jsonData) {
            // mPage is 0 only after getRefreshData, so this branch handles a fresh first page: it
            // caches the raw JSON, sets the new-message count and clears the old rows before the
            // shared addAll below.
            if (mPage == 0) {
                App.getInstance().getDao().updataorInsertWorkMessage(2, DaoSharedPreferences.getInstance().getUserId(),jsonData);
                mMessageBoxAdapter.setNewAndHitstory(oaOrderMessageBoxBean.new_count);
                mSmartRefreshLayout.finishRefresh();
                mMessageBoxAdapter.clear();
                if (oaOrderMessageBoxBean.message_list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // A later page never clears the rows. Example: with pages 0 and 1 shown, load-more
                // sets mPage to 2, and an empty reply sets no-more-data, which stops load-more
                // until getRefreshData clears the flag.
                mSmartRefreshLayout.finishLoadMore();
                if (oaOrderMessageBoxBean.message_list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    mSmartRefreshLayout.setNoMoreData(true);
                    emptyView.setVisibility(View.GONE);
                }
            }
            // Runs for both branches: after the clear on page 0 it refills the list, and for later
            // pages it appends to the rows already shown.
            mMessageBoxAdapter.addAll(oaOrderMessageBoxBean.message_list);
            mMessageBoxAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String result, int flag) {
            // After a failure the page steps back, so the next load-more asks for the failed page again.
            if (mPage > 0) {
                mPage = mPage - 1;
            }
            // Both indicators are closed because this callback does not check whether a pull or a
            // load-more sent the request.
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            ToastUtil.show(getContext(), result);
        }
    };

    @Override
    protected void initialize() {
        // Order matters: getRefreshData creates messageBoxBiz, and getCarshData calls it at its
        // end.
        getRefreshData();
        getCarshData();
    }

    private OnTabLayoutSelectClick onTabLayoutSelectClick;

    public OrderMessageBoxFragment() {
    }

    public OrderMessageBoxFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
        if (onTabLayoutSelectClick != null) {
            this.onTabLayoutSelectClick = onTabLayoutSelectClick;
        }
        // mSmartRefreshLayout is assigned only in findView, so while the constructor runs it is
        // still null and no request is sent from here.
        if (mSmartRefreshLayout!=null){
            getRefreshData();
        }
    }

    private void getRefreshData() {
        mPage = 0;
        // Clears the flag that an empty later page set, so load-more works again after a refresh.
        mSmartRefreshLayout.setNoMoreData(false);
        // getMoreData uses this Biz without a null check, so a refresh must have run before any
        // load-more.
        if (messageBoxBiz == null) {
            messageBoxBiz = new OAOrderMessageBoxBiz(mMessageBoxCallBack);
        }
        messageBoxBiz.request(mPage);
    }

    private void getMoreData() {
        mPage = mPage + 1;
        messageBoxBiz.request(mPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 201 cause a reload; other codes are ignored.
        if (requestCode == 201) {
            getRefreshData();
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {
        if (eventBusMessage.type.equals(EventBusConfig.UP_BOX_UNCHECK_LIB)) {
            getRefreshData();
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
        }
    }

    /**
     * 读取缓存的消息数据，如果存在则先显示出来
     */
    private void getCarshData() {
        String jsonData = App.getInstance().getDao().getWorkMessage(DaoSharedPreferences.getInstance().getUserId(), 2);
        Gson gson = new Gson();
        JSONObject json = null;
        // A null or empty cache skips parsing and leaves the bean null, so only the final request
        // runs.
        if (jsonData != null && !jsonData.isEmpty()) {
            try {
                // The JSONObject parse only checks that the cache is valid JSON; on a
                // JSONException json stays null and Gson is never called.
                json = new JSONObject(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        OAOrderMessageBoxBean oaOrderMessageBoxBean = null;
        if (json != null) {
            oaOrderMessageBoxBean = gson.fromJson(jsonData, OAOrderMessageBoxBean.class);
        }
        if (oaOrderMessageBoxBean != null) {
            mMessageBoxAdapter.setNewAndHitstory(oaOrderMessageBoxBean.new_count);
            mSmartRefreshLayout.finishRefresh();
            mMessageBoxAdapter.clear();
            // The empty view is shown for an empty cached list but is not hidden for a non-empty
            // one.
            if (oaOrderMessageBoxBean.message_list.size() > 0) {
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            mMessageBoxAdapter.addAll(oaOrderMessageBoxBean.message_list);
        }
        // Requests mPage, which is still 0 on start, whether or not a cache was shown; the page-0
        // response then clears the cached rows and fills in the fresh ones.
        messageBoxBiz.request(mPage);
    }

    @Override
    public void onClick(View v) {
    }
}
