/*
 * Shows a member's posts of one type in a two-column grid, loaded 20 at a time through
 * MemberMomentsListBiz, with pull-to-refresh and load-more. The shared mPageNum tells the single
 * callback whether a response replaces the list (page 0) or adds to it. The list also reloads when
 * the empty view is tapped or when a DELETE_SINGLE event carries a non-empty string. Tapping a
 * post opens the detail screen with its member id and post id.
 */
package com.belvirix.zzsh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.KnowDetailActivity;
import com.belvirix.zzsh.adapter.PersonalMainPageAdapter;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.bean.MemberMomentsListBean;
import com.belvirix.zzsh.biz.MemberMomentsListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.SpaceItemDecoration;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PersonalPageFragment extends BaseFragment{
    private View emptyView;
    private RecyclerView mHotBowenRecyclerView;
    private PersonalMainPageAdapter mainAdapter;
    private MemberMomentsListBiz memberMomentsListBiz;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Zero-based page index; 0 means a refresh that replaces the list.
     */
    private int mPageNum=0;
    private int mFragmentType;
    private String memberId;

    /**
     * Instances built with this constructor need arguments set before onCreateView, which reads
     * them.
     */
    public PersonalPageFragment(){
    }

    // The type and member are kept in the arguments, so they survive the fragment's recreation.
    public PersonalPageFragment(int type,String mid){
        Bundle args=new Bundle();
        args.putInt(IntentConfig.TYPE,type);
        args.putString(IntentConfig.MEMBER_ID,mid);
        setArguments(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String logTag) {
        // The type and member id are read here so they are ready before initialize sends the first
        // request.
        this.mFragmentType=getArguments().getInt(IntentConfig.TYPE);
        this.memberId=getArguments().getString(IntentConfig.MEMBER_ID);
        return inflater.inflate(R.layout.fragment_personal_page, container, false);
    }

    @Override
    protected void findView() {
        emptyView = (View) findViewById(R.id.empty_view);
        mHotBowenRecyclerView = (RecyclerView) findViewById(R.id.hot_bowen_rv);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_rl);
        mHotBowenRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The 5dp spacing is given for the same 2 spans as the grid layout manager.
        mHotBowenRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(getActivity(), 5), 2));
        mainAdapter = new PersonalMainPageAdapter(getActivity());
        mainAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<KnowHotBoWenBean>() {
            @Override
            public void onItemClick(View view, int position, KnowHotBoWenBean item) {
                //跳转详情
                Intent intent = new Intent(getActivity(), KnowDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.memberId);
                intent.putExtra(IntentConfig.ID, item.mid);
                startActivity(intent);
            }
        });
        mHotBowenRecyclerView.setAdapter(mainAdapter);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreList();
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRefreshHotBoWen();
            }
        });
        // Makes the empty view tappable so the user can retry a load that returned nothing.
        setViewOnClickListener(this, emptyView);

    }

    @Override
    protected void initialize() {
        getRefreshHotBoWen();

        // Observed on the main thread because the refresh it triggers changes views.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!TextUtils.isEmpty(s)) {
                    getRefreshHotBoWen();
                }
            }
        }));
    }
    /**
     * Resets to page 0 and clears the no-more-data state so load-more works again after the end
     * was reached. The request object is created once and reused with the same callback.
     * loadMoreList depends on it, which holds because initialize refreshes first.
     */
    private void getRefreshHotBoWen() {
        mPageNum=0;
        mSmartRefreshLayout.setNoMoreData(false);
        if(memberMomentsListBiz==null){
            memberMomentsListBiz=new MemberMomentsListBiz(hotBoWenCallBack);
        }
        memberMomentsListBiz.request(mFragmentType,memberId,mPageNum,20);
    }

    private void loadMoreList() {
        // The page number is advanced before the request, so the callback sees a non-zero page and
        // adds the results instead of replacing the list.
        mPageNum++;
            memberMomentsListBiz.request(mFragmentType,memberId,mPageNum,20);
    }
    MemberMomentsListBiz.OnCallBackListener hotBoWenCallBack = new MemberMomentsListBiz.OnCallBackListener() {
        @Override
        public void onSuccess(MemberMomentsListBean bean) {
            // On page 0 the list is cleared, and the empty view shows when nothing came back. On
            // later pages an empty result marks the end. For example, if refresh returns 20 posts
            // and page 1 then returns 0, no more data is set and nothing is added.
            int size = bean.list.size();
            if (mPageNum == 0) {
                mSmartRefreshLayout.finishRefresh();
                mainAdapter.clear();
                if (size > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (size <= 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }
                mSmartRefreshLayout.finishLoadMore();
            }
            // Runs for both cases; after the clear on page 0 this fills the list with the fresh
            // results.
            mainAdapter.addAll(bean.list);
        }

        @Override
        public void onFail(String msg, int code) {
            // The failed page is asked again by the next load-more.
            if (mPageNum == 0) {
                // Passing false ends the refresh as failed; the page stays 0.
                mSmartRefreshLayout.finishRefresh(false);
            } else {
                // For example, if page 2 fails the index drops back to 1.
                mPageNum--;
                mSmartRefreshLayout.finishLoadMore(false);
            }
            // The toast is skipped if the activity is gone, since the response can arrive after
            // the screen has closed.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                ToastUtil.show(getActivity(), msg);
            }
        }
    };
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.empty_view) {
            getRefreshHotBoWen();

        }
    }
}
