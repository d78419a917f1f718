/*
 * Shows the user's favorited posts in a two-column grid, with pull-to-refresh and load-more paging
 * through MyCollMomentsListBiz at 50 items per page. The shared layout's search bar and
 * hot-blogger strip are hidden. The field mPage links requests to the callback: a refresh resets
 * it to 0, load-more raises it, and the callback reads it to decide whether to replace or append,
 * rolling it back when a load-more fails. A refresh is started on first display, by the adapter's
 * refresh hook, by tapping the empty view, and by an EventBus UP_COLLECTION event received while
 * the page is registered.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.KnowHotBozhuAdapter;
import com.belvirix.zzsh.adapter.MyCollMomentAdapter;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.bean.KnowHotWeiboBean;
import com.belvirix.zzsh.biz.MyCollMomentsListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.SpaceItemDecoration;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面：我的收藏
 *
 */
public class MyColleteActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleTv;
    private View emptyView;
    private LinearLayout searchLayout;
    private LinearLayout hotBozhuLayout;
    private RecyclerView mHotBowenRecyclerView;
    private RecyclerView mHotBozhuRecyclerView;
    private KnowHotBozhuAdapter hotBozhuAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private MyCollMomentsListBiz collMomentsListBiz;
    private MyCollMomentAdapter mainAdapter;
    private int mPage = 0;
    /**
     * 刷新接口
     */
    MyCollMomentAdapter.OnRefreshClick onRefreshClick = new MyCollMomentAdapter.OnRefreshClick() {
        @Override
        public void OnRefresh() {
            getRefreshList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_coll_moments);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("收藏");
        emptyView = findViewById(R.id.emptylayout);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        // The search bar is hidden, so its click listener set below has no visible effect on this
        // page.
        searchLayout.setVisibility(View.GONE);
        //热门博主的RecyclerView
        hotBozhuLayout = (LinearLayout) findViewById(R.id.hotBozhuLayout);
        mHotBozhuRecyclerView = (RecyclerView) findViewById(R.id.mHRecyclerView);
        // The hot-blogger strip is configured and given a click handler, but its RecyclerView is
        // hidden and this page never fills its adapter.
        mHotBozhuRecyclerView.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHotBozhuRecyclerView.setLayoutManager(manager);
        hotBozhuAdapter = new KnowHotBozhuAdapter(this);
        //热门博主点击跳转到个人主页
        hotBozhuAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotWeiboBean>() {
            @Override
            public void onItemClick(View itemView, int viewType, KnowHotWeiboBean data) {
                Intent intent = new Intent(MyColleteActivity.this, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, data.memberId);
                startActivity(intent);
            }
        });
        mHotBozhuRecyclerView.setAdapter(hotBozhuAdapter);
        //主内容
        mHotBowenRecyclerView = (RecyclerView) findViewById(R.id.mainRecyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mHotBowenRecyclerView.setLayoutManager(gridLayoutManager);
        // A 5 dp gap is converted to pixels for this screen, with 2 passed alongside it to match
        // the grid's two columns.
        mHotBowenRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(this, 5), 2));
        mainAdapter = new MyCollMomentAdapter(this);
        //点击收藏条目跳转到详情页
        mainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
            @Override
            public void onItemClick(View itemView, int viewType, KnowHotBoWenBean data) {
                Intent intent = new Intent(MyColleteActivity.this, KnowDetailActivity.class);
                // The detail page receives both the author's memberId and the post's mid, read
                // from the tapped item.
                intent.putExtra(IntentConfig.MEMBER_ID, data.memberId);
                intent.putExtra(IntentConfig.ID, data.mid);
                startActivity(intent);
            }
        });
        mainAdapter.OnRefreshClickListener(onRefreshClick);
        mHotBowenRecyclerView.setAdapter(mainAdapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreDataList();
            }
        });
        searchLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The first refresh also creates collMomentsListBiz. getMoreDataList relies on it
        // existing, since load-more does not create the biz itself.
        getRefreshList();
    }

    /**
     * 下拉刷新获取收藏列表
     */

    private void getRefreshList() {
        // Page 0 tells the callback to clear the adapter before adding, so a refresh replaces the
        // list rather than appending.
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(true);
        if (collMomentsListBiz == null) {
            collMomentsListBiz = new MyCollMomentsListBiz(hotBoWenCallBack);
        }
        // Requests 50 items for the current page; both refresh and load-more use this size.
        collMomentsListBiz.request(50, mPage);
    }

    /**
     * 上拉加载更多收藏
     */

    private void getMoreDataList() {
        // The page is raised before the request. If it fails, onFail lowers it again, so the next
        // load-more asks for the same page.
        mPage++;
        collMomentsListBiz.request(50, mPage);
    }


    /**
     * 各种点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emptylayout:
                getRefreshList();
                break;
            case R.id.searchLayout:
                startActivity(new Intent(MyColleteActivity.this, KnowSearchActivity.class));
                break;
        }
    }


    MyCollMomentsListBiz.OnCallBackListener hotBoWenCallBack = new MyCollMomentsListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<KnowHotBoWenBean> knowHotBoWenBeans) {
            // The callback reads mPage when the response arrives, not the page that was requested.
            // The list must be non-null, since size() is called on it.
            int count = knowHotBoWenBeans.size();
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
                mainAdapter.clear();
                // On refresh, the empty view is shown only when the first page has no items.
                // Tapping it starts another refresh.
                if (count > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty later page marks the list as having no more data, so the footer stops
                // offering load-more.
                if (count <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
            // Runs for every success. After the clear on page 0 this replaces the list; on later
            // pages it appends.
            mainAdapter.addAll(knowHotBoWenBeans);
        }

        // On failure a toast is shown, the matching indicator is finished and a failed load-more
        // page is rolled back.
        @Override
        public void onFail(String msg, int errorType) {
            ToastUtil.show(MyColleteActivity.this, msg);
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh();
            } else {
                // Example: after a refresh (page 0), a load-more sets page 1. If it fails, the
                // page returns to 0, and the next load-more requests page 1 again.
                mPage--;
                mSmartRefreshLayout.finishLoadMore();
            }
        }
    };

    /**
     * This is the standard Activity onCreate, separate from the tagged onCreate used for the
     * layout. It registers the page for EventBus events, and the page stays registered until
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);//注册
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy pairs with the registration above, so no events are
        // delivered to a destroyed page.
        EventBusUtils.unRegister(this); //注销
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the refresh can touch views
        // directly. The event's type must be non-null, since equals is called on it.
        if (event.type.equals(EventBusConfig.UP_COLLECTION)) {
            //收藏有变化时刷新列表
            getRefreshList();
        }
    }
}
