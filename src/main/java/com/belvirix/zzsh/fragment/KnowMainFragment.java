/*
 * Shows a horizontal strip of hot bloggers above a two-column grid of posts inside a
 * pull-to-refresh layout. Whether stored user info has a member id decides which request classes
 * are used. The type read from the arguments picks what is requested: bloggers are loaded only for
 * types 0 and 1, and so are posts when logged in. Refresh, load-more, the failure callbacks and
 * the blogger requests all share the page counter mPage. Every post result goes through
 * getDataSucessSetValue, which replaces the list on page 0 and appends on later pages. A refresh
 * is also started by the adapter's delete button, a tap on the empty view, a non-empty
 * DELETE_SINGLE event and any EventBus message.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.MyNestedScrollView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.HotBoZhuActivity;
import com.belvirix.zzsh.activity.KnowDetailActivity;
import com.belvirix.zzsh.activity.KnowSearchActivity;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.adapter.KnowHotBozhuAdapter;
import com.belvirix.zzsh.adapter.KnowMainAdapter;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.bean.KnowHotBoWenControlBean;
import com.belvirix.zzsh.bean.KnowHotWeiboBean;
import com.belvirix.zzsh.biz.KnowHotBoWenBiz;
import com.belvirix.zzsh.biz.KnowHotBoWenTypeBiz;
import com.belvirix.zzsh.biz.KnowHotBoWenUnLoginBiz;
import com.belvirix.zzsh.biz.KnowHotBoZhuBiz;
import com.belvirix.zzsh.biz.KnowHotBoZhuUnLoginBiz;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @describe 知晓首页
 * @fileName KnowMainFragment
 */
public class KnowMainFragment extends BaseFragment {

    /**
     * 控件
     */
    private ImageView showImgView;
    private ImageView hideImgView;
    /**
     * Shown when page 0 comes back with no posts; tapping it starts a refresh through onClick.
     */
    private View emptyView;
    private LinearLayout searchLayout;
    /**
     * Wraps the blogger strip; it is hidden when a blogger request returns an empty list.
     */
    private LinearLayout hotBozhuLayout;
    private RecyclerView mHotBozhuRecyclerView;//热门博主
    private RecyclerView mHotBowenRecyclerView;  //热门博文
    private MyNestedScrollView mNestedScrollView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private KnowMainAdapter mHotBowenAdapter;//热门博文适配器
    private KnowHotBozhuAdapter hotBozhuAdapter;//热门博主适配器

    /**
     * Zero-based page index. Refresh sets it to 0, load-more raises it before asking, and a failed
     * load-more lowers it again. The blogger requests also pass it as their page.
     */
    private int mPage = 0;//当前第几页
    /**
     * Read from the arguments in onCreateView and left at 0 without them. It gates the blogger
     * requests and the logged-in post requests to 0 or 1, and is passed to the blogger list
     * screen.
     */
    private int mFragmentType;//获取博文，传的参数类型

    private KnowHotBoWenBiz hotBoWenBiz;//获取热门博文
    private KnowHotBoZhuBiz hotWeiboBiz;//获取热门博主
    /**
     * The request helpers below are created on first use and reused, so each keeps one callback
     * for the fragment's life.
     */
    private KnowHotBoWenTypeBiz hotBoWenTypeBiz;//根据类型获取博文
    private KnowHotBoWenUnLoginBiz mHotBoWenUnLoginBiz;//未登录博文数据请求处理逻辑
    private KnowHotBoZhuUnLoginBiz mHotBoZhuUnLoginBiz;//未登录博主数据请求处理逻辑

    /**
     * 热门博文删除按钮回调
     */
    KnowMainAdapter.OnDelClickListener mainDelCallBack = new KnowMainAdapter.OnDelClickListener() {
        @Override
        public void setOnDelClick(int position) {
            // Reloads from page 0 after a delete, so the grid drops the removed post and paging
            // starts over.
            getRefresh();
        }
    };

    KnowHotBoZhuBiz.OnCallBackListener hotBoZhuCallBack = new KnowHotBoZhuBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<KnowHotWeiboBean> list) {
            if (list.size() > 0) {
                hotBozhuLayout.setVisibility(View.VISIBLE);
                // 10 matches the page size asked for in getHotBoZhu, so a full page gets an extra
                // "更多" entry. Its avatar is a drawable id as a string and it has no memberId,
                // which the click handler treats as "open the full list". For example, 10 results
                // show 11 items and 7 results show 7.
                if (list.size() == 10) {
                    KnowHotWeiboBean moreBean = new KnowHotWeiboBean();
                    moreBean.avatar = String.valueOf(R.drawable.ic_know_bozhu_more);
                    moreBean.nickname = "更多";
                    list.add(moreBean);
                    hotBozhuAdapter.addAll(list);
                } else {
                    hotBozhuAdapter.addAll(list);
                }
            } else {
                // An empty result hides the whole strip, title included, not just the list.
                hotBozhuLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String msg, int code) {
            // A failure only shows the message; the strip keeps whatever it showed before.
            ToastUtil.show(getActivity(), msg);
        }
    };

    KnowHotBoWenBiz.OnCallBackListener hotBoWenCallBack = new KnowHotBoWenBiz.OnCallBackListener() {

        @Override
        public void onSuccess(KnowHotBoWenControlBean data) {
            // The delete-permission flag is handed to the adapter before the posts are added.
            mHotBowenAdapter.setIsDelPower(data.delContorl);
            getDataSucessSetValue(data.data);
        }

        @Override
        public void onSuccessList(List<KnowHotBoWenBean> data) {
            getDataSucessSetValue(data);
        }

        @Override
        public void onFail(String msg, int code) {
            ToastUtil.show(getActivity(), msg);
        }
    };

    KnowHotBoWenTypeBiz.OnCallBackListener mBowenTypeCallBack = new KnowHotBoWenTypeBiz.OnCallBackListener() {
        @Override
        public void onSuccess(KnowHotBoWenControlBean list) {
            mHotBowenAdapter.setIsDelPower(list.delContorl);
            getDataSucessSetValue(list.data);
        }

        @Override
        public void onFail(String msg, int code) {
            // The failed page is asked again by the next load-more.
            if (mPage == 0) {
                // On page 0 there is nothing to roll back; finishing with false marks the refresh
                // as failed. For example, a failed request for page 2 sets mPage back to 1, so the
                // next load-more asks for 2 again.
                mSmartRefreshLayout.finishRefresh(false);
            } else {
                mPage--;
                mSmartRefreshLayout.finishLoadMore(false);
            }
            ToastUtil.show(getActivity(), msg);
        }
    };

    KnowHotBoZhuUnLoginBiz.OnCallBackListener mHotBoZhuUnLoginCallBack = new KnowHotBoZhuUnLoginBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<KnowHotWeiboBean> list) {
            // Same handling as the logged-in blogger callback: a full page of 10 gets the "更多"
            // entry and an empty result hides the strip.
            if (list.size() > 0) {
                hotBozhuLayout.setVisibility(View.VISIBLE);
                if (list.size() == 10) {
                    KnowHotWeiboBean moreBean = new KnowHotWeiboBean();
                    moreBean.avatar = String.valueOf(R.drawable.ic_know_bozhu_more);
                    moreBean.nickname = "更多";
                    list.add(moreBean);
                    hotBozhuAdapter.addAll(list);
                } else {
                    hotBozhuAdapter.addAll(list);
                }
            } else {
                hotBozhuLayout.setVisibility(View.GONE);
            }
        }

        // A logged-out blogger failure leaves the strip unchanged and shows no message.
        @Override
        public void onFail(String msg, int code) {

        }
    };

    KnowHotBoWenUnLoginBiz.OnCallBackListener mHotBoWenUnLoginCallBack = new KnowHotBoWenUnLoginBiz.OnCallBackListener() {
        @Override
        public void onSuccess(List<KnowHotBoWenBean> list) {
            // This result carries no delete-permission flag, so the adapter keeps whatever flag it
            // was last given.
            getDataSucessSetValue(list);
        }

        @Override
        public void onFail(String msg, int code) {
            // The failed page is asked again by the next load-more.
            if (mPage == 0) {
                mSmartRefreshLayout.finishRefresh(false);
            } else {
                mPage--;
                mSmartRefreshLayout.finishLoadMore(false);
            }
            ToastUtil.show(getActivity(), msg);
        }
    };

    /**
     * The type selects which posts and hosts are requested; it is kept in the arguments, so it
     * survives the fragment's recreation. The no-argument constructor leaves it at 0.
     */
    public KnowMainFragment(int fragmentType) {
        Bundle args = new Bundle();
        args.putInt(IntentConfig.TYPE, fragmentType);
        setArguments(args);
    }

    public KnowMainFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so upDate receives messages from creation until
        // destruction.
        EventBusUtils.register(this);
    }

    /**
     * @param inflater-填充器
     * @param container  父布局
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle, String tag) {
        // Without arguments, for example after the no-argument constructor, the type stays at its
        // default of 0.
        if (getArguments() != null) {
            mFragmentType = getArguments().getInt(IntentConfig.TYPE);
        }
        return inflater.inflate(R.layout.fragment_know_main, container, false);
    }

    /**
     * @method findView-初始化组件
     */
    @Override
    protected void findView() {
        emptyView = findViewById(R.id.emptyLayout);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        hotBozhuLayout = (LinearLayout) findViewById(R.id.hotBozhuLayout);

        /** 热门博主*/
        mHotBozhuRecyclerView = (RecyclerView) findViewById(R.id.mHRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHotBozhuRecyclerView.setLayoutManager(linearLayoutManager);
        hotBozhuAdapter = new KnowHotBozhuAdapter(getActivity());
        hotBozhuAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotWeiboBean>() {
            @Override
            public void onItemClick(View view, int position, KnowHotWeiboBean list) {
                // Opening a blogger needs a login. An item with no memberId, such as the appended
                // "更多" entry, opens the full blogger list for the current type; any other item
                // opens that member's page.
                if (isLogin()) {
                    if (TextUtils.isEmpty(list.memberId)) {
                        Intent hotBoZhuIntent = new Intent(getActivity(), HotBoZhuActivity.class);
                        hotBoZhuIntent.putExtra(IntentConfig.TYPE, mFragmentType);
                        startActivity(hotBoZhuIntent);
                    } else {
                        Intent personalMain = new Intent(getActivity(), PersonalMainPageAcivity.class);
                        personalMain.putExtra(IntentConfig.MEMBER_ID, list.memberId);
                        startActivity(personalMain);
                    }
                } else {
                    startIntent(LoginActivity.class);
                }
            }
        });
        mHotBozhuRecyclerView.setAdapter(hotBozhuAdapter);


        /** 热门博文*/
        mHotBowenRecyclerView = (RecyclerView) findViewById(R.id.mVRecyclerView);
        mNestedScrollView = (MyNestedScrollView) findViewById(R.id.mNestedScrollView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        // Two columns with vertical scrolling turned off, so the nested scroll view does the
        // scrolling and the refresh layout's load-more is driven from it.
        GridLayoutManager gridLayoutManager= new GridLayoutManager(getActivity(),2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mHotBowenRecyclerView.setLayoutManager(gridLayoutManager);
        // 5dp is converted to pixels for the spacing; the 2 matches the grid's span count.
        mHotBowenRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getActivity(), 5f), 2));
        mHotBowenAdapter = new KnowMainAdapter(getActivity());
        mHotBowenAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
            @Override
            public void onItemClick(View v, int position, KnowHotBoWenBean data) {
                // The detail screen gets both the author's member id and the post's mid.
                Intent detailIntent = new Intent(getActivity(), KnowDetailActivity.class);
                detailIntent.putExtra(IntentConfig.MEMBER_ID, data.memberId);
                detailIntent.putExtra(IntentConfig.ID, data.mid);
                startActivity(detailIntent);
            }
        });
        mHotBowenAdapter.setOnDelClick(mainDelCallBack);
        mHotBowenRecyclerView.setAdapter(mHotBowenAdapter);
        // Pull-down goes through getRefresh and pull-up through getLoadMore; both check the login
        // state at call time.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLoadMore();
            }
        });

        /** 初始化控件*/
        showImgView = (ImageView) findViewById(R.id.showImgView);
        hideImgView = (ImageView) findViewById(R.id.hideImgView);

        /** 设置滚动监听和滚动改变监听*/
        super.setOnScrollAndScrollChangeListener(mNestedScrollView, showImgView, hideImgView);

        /** 设置点击事件*/
        setViewOnClickListener(this, searchLayout, emptyView, showImgView);
    }

    /**
     * @method initialize-执行数据请求
     */
    @Override
    protected void initialize() {
        //热门博主
        if (mFragmentType == 0 || mFragmentType == 1) {
            if (isLogin()) {
                getHotBoZhu();
            } else {
                getHotBoZhuUnLogin();
            }
        }

        //热门博文
        getRefresh();
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Only a non-empty string refreshes the list; the string itself is not otherwise
                // used.
                if (!TextUtils.isEmpty(s))
                    getRefresh();
            }
        }));

    }

    /**
     * @return 是否已登录
     */
    private boolean isLogin() {
        // Logged in means stored user info exists and its member_id is non-empty; a user object
        // with an empty id counts as logged out.
        return DaoSharedPreferences.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id);
    }

    /**
     * 下拉刷新，加载热门博文数据
     */
    private void getRefresh() {
        // The login state is read on each call, so logging in or out between refreshes switches
        // which request class is used.
        if (isLogin()) {
            getRefreshHotBoWen();
        } else {
            getRefreshHotBoWenUnLogin();
        }
    }

    /**
     * 加载更多
     */
    private void getLoadMore() {
        if (isLogin()) {
            getMoreDataHotBoWen();
        } else {
            getMoreDataHotBoWenUnLogin();
        }
    }

    /**
     * 下拉刷新，加载热门博文数据
     */
    private void getRefreshHotBoWen() {
        // Resetting the page and the no-more-data flag lets load-more work again after an earlier
        // page ran empty.
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        // When logged in, posts are requested only for types 0 and 1; for the others the refresh
        // ends at once.
        if (mFragmentType == 0 || mFragmentType == 1) {
            if (hotBoWenTypeBiz == null) {
                hotBoWenTypeBiz = new KnowHotBoWenTypeBiz(mBowenTypeCallBack);
            }
            // Asks for 50 posts per page; page 0 is the first.
            hotBoWenTypeBiz.request(mFragmentType, 50, mPage);
        } else {
            // For other types the refresh ends at once and the grid keeps its current items.
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 加载更多热门博文数据
     */
    private void getMoreDataHotBoWen() {
        // As in the refresh, only types 0 and 1 have posts to ask for; for the others the
        // load-more ends at once.
        if (mFragmentType != 0 && mFragmentType != 1) {
            mSmartRefreshLayout.finishLoadMore();
            return;
        }
        // The page is raised before the request; the type callback's onFail lowers it if the
        // request fails.
        mPage++;
        if (hotBoWenTypeBiz == null) {
            hotBoWenTypeBiz = new KnowHotBoWenTypeBiz(mBowenTypeCallBack);
        }
        hotBoWenTypeBiz.request(mFragmentType, 50, mPage);
    }


    /**
     * 加载热门博主数据
     */
    private void getHotBoZhu() {
        if (hotWeiboBiz == null) {
            hotWeiboBiz = new KnowHotBoZhuBiz(hotBoZhuCallBack);
        }
        // Asks for 10 bloggers and passes the current mPage rather than a fixed 0.
        hotWeiboBiz.request(mFragmentType, 10, mPage);
    }

    /**
     * 未登录时加载热门博主数据
     */
    private void getHotBoZhuUnLogin() {
        if (mHotBoZhuUnLoginBiz == null) {
            mHotBoZhuUnLoginBiz = new KnowHotBoZhuUnLoginBiz(mHotBoZhuUnLoginCallBack);
        }
        // The logged-out request takes no type; it also asks for 10, matching the size check in
        // its callback.
        mHotBoZhuUnLoginBiz.request(10, mPage);
    }

    /**
     * 未登录时刷新热门博文数据
     */
    private void getRefreshHotBoWenUnLogin() {
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        if (mHotBoWenUnLoginBiz == null) {
            mHotBoWenUnLoginBiz = new KnowHotBoWenUnLoginBiz(mHotBoWenUnLoginCallBack);
        }
        // Logged-out posts are requested for every type, unlike the logged-in path, which is
        // limited to types 0 and 1.
        mHotBoWenUnLoginBiz.request(50, mPage);
    }

    private void getMoreDataHotBoWenUnLogin() {
        // There is no type check here, so load-more always asks for the next page of 50 when
        // logged out.
        mPage++;
        if (mHotBoWenUnLoginBiz == null) {
            mHotBoWenUnLoginBiz = new KnowHotBoWenUnLoginBiz(mHotBoWenUnLoginCallBack);
        }
        mHotBoWenUnLoginBiz.request(50, mPage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emptyLayout:
                getRefresh();//刷新数据
                break;
            case R.id.search_layout:
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), KnowSearchActivity.class);
                    // Search is always opened with type 1, whatever this fragment's own type is.
                    intent.putExtra(IntentConfig.TYPE, 1);
                    startActivity(intent);
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
            case R.id.showImgView:
                if (isLogin()) {
                    // The show button needs a login like search; without one, both open the login
                    // screen.
                    startActivity(new Intent(getActivity(), OpenQuickReleaseActivity.class));
                } else {
                    startIntent(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 处理请求结果
     */
    private void getDataSucessSetValue(List<KnowHotBoWenBean> list) {
        int nowListSize = list.size();
        // For example, page 0 with no items clears the grid and shows the empty view. Page 3 with
        // no items sets no-more-data so pull-up stops asking. Page 3 with 12 items appends them
        // and leaves load-more on. A short page that is not empty does not end paging.
        if (mPage == 0) {
            mSmartRefreshLayout.finishRefresh();// 关闭刷新
            // Clearing before the addAll below makes a refresh replace the grid instead of adding
            // to it.
            mHotBowenAdapter.clear();
            if (nowListSize > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (nowListSize <= 0) {
                mSmartRefreshLayout.setNoMoreData(true);
            }
            mSmartRefreshLayout.finishLoadMore();// 关闭加载更多
        }
        // Runs in every case, even with an empty list, after the refresh or load-more indicator
        // has been closed.
        mHotBowenAdapter.addAll(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate.
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        getRefresh();
    }

}
