/*
 * Wires a pull-to-refresh, paging list of the user's opened shops to GetMyOpenShopListBiz. Refresh
 * restarts at page 0 and clears mMyShops, while reaching the last item requests the next page.
 * isLoadFinsh gates refreshes: refreshList closes it and either biz callback reopens it.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.EditShopAdapter;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyOpenShopListBiz;
import com.belvirix.zzsh.widget.CommunicationMomentsList;

import java.util.List;

public class CommunicationCreditActivity extends BaseActivity implements View.OnClickListener,CommunicationMomentsList.OnClickHeadView,
PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    /**
     * Starts true. While it is false, refreshList does nothing, so a refresh cannot overlap one in
     * flight.
     */
    private boolean isLoadFinsh = true;//是否加载完成，未完成时不重新刷新
    /**
     * Zero-based page number: 0 on refresh, raised by one each time the last item shows.
     */
    private int mPageNum;
    private EditShopAdapter mAdapter;
    protected List<MyShopsBean> mMyShops;
    private PopupWindow mShopTypePopupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.credit_activity);
    }


    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        // Both callbacks only reopen the refresh gate.
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(new GetMyOpenShopListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopsBean> list) {
                isLoadFinsh = true;
            }

            @Override
            public void onFail(String msg, int flag) {
                isLoadFinsh = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onClickBg() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    @Override
    public void onLastItemVisible() {
        // Paging does not check isLoadFinsh, so a page request can run beside a refresh.
        mPageNum++;
        mGetMyOpenShopListBiz.request(mPageNum);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Desc:刷新列表
     */
    private void refreshList() {
        if (isLoadFinsh) {
            isLoadFinsh = false;
            mPageNum = 0;
            // Drops previously shown shops before page 0 is reloaded.
            if (!CollectionUtil.isEmpty(mMyShops)) {
                mMyShops.clear();
            }
            mGetMyOpenShopListBiz.request(mPageNum);
        }
    }
}
