/*
 * Lists popular users in a paged RecyclerView with pull-to-refresh and load-more, 50 items per
 * page, and reloads when a REFRESH_FANS event arrives. Refresh and load-more share one request
 * object and one callback, which tells them apart by mPage being 0. Three fields keep them from
 * overlapping: a refresh requested during a load-more is deferred, and a load-more is refused
 * while any refresh is outstanding. onRequestDone clears that state after each response and runs a
 * deferred refresh.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.HotBozhuAdapter;
import com.belvirix.zzsh.bean.KnowHotWeiboBean;
import com.belvirix.zzsh.biz.KnowHotBoZhuBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HotBoZhuActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Zero-based page of the last request; 0 marks a response as a refresh.
     */
    private int                           mPage     = 0;
    private int                           mFragmentType;
    private SmartRefreshLayout            mSmartRefreshLayout;
    private RecyclerView                  contactList;
    private LinearLayoutManager           layoutManager;
    private View                          mEmptyView;
    private HotBozhuAdapter               adapter;
    private KnowHotBoZhuBiz         hotWeiboBiz;
    private TextView mTitleTv;
    /**
     * Number of refresh requests still awaiting a response; refreshes don't wait for each other,
     * so it can exceed 1.
     */
    private int                           mRefreshCount;
    private boolean                       mLoadingMore;
    /**
     * Set when a refresh arrives during a load-more; onRequestDone replays it afterwards.
     */
    private boolean                       mRefreshPending;




    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_hot_bozhu);
    }

    @Override
    protected void findView() {
        findViewById(R.id.search_layout).setVisibility(View.GONE);
        findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        mTitleTv.setText("热门啪主");
        contactList = (RecyclerView) findViewById(R.id.contact_list);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        layoutManager = new LinearLayoutManager(this);
        contactList.setLayoutManager(layoutManager);
        //添加分割线
        contactList.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
        adapter = new HotBozhuAdapter(this);
        mEmptyView = findViewById(R.id.empty_view);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotWeiboBean>() {

            @Override
            public void onItemClick(View view, int position, KnowHotWeiboBean contact) {
                Intent intent = new Intent(HotBoZhuActivity.this, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, contact.memberId);
                startActivity(intent);
            }
        });
        contactList.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshtHotBoZhu();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMoreDataHotBoZhu();
            }
        });

    }

    @Override
    protected void initialize() {
        // Type passed through to every request, defaulting to 1.
        mFragmentType = getIntent().getIntExtra(IntentConfig.TYPE,1);
        refreshtHotBoZhu();

        //更新粉丝数量
        addSubscription(Event.REFRESH_FANS.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                refreshtHotBoZhu();
            }
        }));
    }

    /**
     * Example: while page 2 is loading, a fans event sets mRefreshPending; when page 2 answers,
     * onRequestDone clears mLoadingMore and calls this again to reload page 0.
     */
    private void refreshtHotBoZhu(){
        if (mLoadingMore) {
            mRefreshPending = true;
            return;
        }
        mRefreshCount++;
        mPage = 0;
        // Created once and reused; getMoreDataHotBoZhu relies on initialize having run this first.
        if (hotWeiboBiz == null)
        {
            hotWeiboBiz = new KnowHotBoZhuBiz(hotBoZhuCallBack);
        }
        hotWeiboBiz.request(mFragmentType, 50, mPage);
    }

    private void getMoreDataHotBoZhu(){
        // Refused while a refresh is outstanding, since its page-0 response would clear the list;
        // finishLoadMore still stops the footer.
        if (mRefreshCount > 0 || mLoadingMore) {
            mSmartRefreshLayout.finishLoadMore();
            return;
        }
        mLoadingMore = true;
        // Incremented before the request; onFail rolls it back.
        mPage++;
        hotWeiboBiz.request(mFragmentType, 50, mPage);
    }

    KnowHotBoZhuBiz.OnCallBackListener hotBoZhuCallBack = new KnowHotBoZhuBiz.OnCallBackListener(){

        @Override
        public void onSuccess(List<KnowHotWeiboBean> contacts) {

            int len = contacts.size();
            // Because load-more and refresh never overlap, mPage at response time matches the
            // request that produced it.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
                adapter.clear();
                if (len > 0) {
                    mEmptyView.setVisibility(View.GONE);
                } else{
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (len <= 0) {
                    // An empty later page means the end, so further load-more is disabled.
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
            adapter.addAll(contacts);
            onRequestDone(mPage == 0);
        }

        @Override
        public void onFail(String msg, int code) {
         ToastUtil.show(HotBoZhuActivity.this,msg);
            boolean refresh = mPage == 0;
            if (refresh) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                // Example: page 3 fails, mPage returns to 2, and the next load-more asks for page
                // 3 again.
                mPage--;
                mSmartRefreshLayout.finishLoadMore();
            }
            onRequestDone(refresh);
        }
    };

    /**
     * Releases the state held by the finished request: one refresh count or the load-more flag.
     */
    private void onRequestDone(boolean refresh) {
        if (refresh) {
            mRefreshCount--;
        } else {
            mLoadingMore = false;
        }
        // A deferred refresh only starts once no load-more is active.
        if (mRefreshPending && !mLoadingMore) {
            mRefreshPending = false;
            refreshtHotBoZhu();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img_btn:
                finish();
                break;
        }
    }
}
