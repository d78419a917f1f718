/*
 * Paged list of archives for the level passed as extra:level, titled with extra:title plus the
 * loaded count. Pages are counted from 0 in mPage. Pull-to-refresh and the first load request page
 * 0, load-more asks for the current mPage, and onSuccess advances it. The page also reloads from
 * page 0 whenever Event.REFRESH_ARCHIVE carries 'ADD', 'MOD' or 'DEL'.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAArchivesPersonAdapter;
import com.belvirix.zzsh.oa.bean.OAArchiveListBean;
import com.belvirix.zzsh.oa.biz.OAArchiveListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 某一密级的档案（extra:level 1 S 级 … 5 D 级，extra:title 为分类名称）
 */
public class OAArchivesLevelActivity extends BaseFragmentActivity implements View.OnClickListener, OAArchiveListBiz.OnCallbackListener, XRecyclerView.LoadingListener {

    private XRecyclerView mRecyclerView;
    private OAArchivesPersonAdapter adapter;
    private OAArchiveListBiz mArchiveListBiz;
    private TitleBuilder titleBuilder;
    private String mTitle;
    private int mLevel;
    /**
     * Next page to request; only incremented after a non-empty page arrives.
     */
    private int mPage = 0;
    /**
     * False once an empty page comes back, so onLoadMore stops asking.
     */
    private boolean loadMore = true;

    public static void startAct(Context context, String title, int level) {
        context.startActivity(new Intent(context, OAArchivesLevelActivity.class).putExtra("extra:title", title).putExtra("extra:level", level));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        mTitle = getIntent().getStringExtra("extra:title");
        // 0 if the extra is missing.
        mLevel = getIntent().getIntExtra("extra:level", 0);
        setContentView(R.layout.activity_oa_archives_level);
        titleBuilder = new TitleBuilder(this).setTitleText(mTitle)
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        titleBuilder.build();
    }

    @Override
    protected void findView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OAArchivesPersonAdapter(this);
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAArchiveListBean>() {
            @Override
            public void onItemClick(View v, int pos, OAArchiveListBean bean) {
                OAArchiveDetailActivity.startAct(mContext, bean.getId());
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void initialize() {
        mArchiveListBiz = new OAArchiveListBiz(this);
        mArchiveListBiz.requestLevel(mLevel, mPage);
        addSubscription(Event.REFRESH_ARCHIVE
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Other event values are ignored.
                        if (s.equals("MOD") || s.equals("DEL") || s.equals("ADD")) {
                            onRefresh();
                        }
                    }
                }));
    }

    @Override
    public void onSuccess(List<OAArchiveListBean> list) {
        mRecyclerView.refreshComplete();
        // A page-0 result replaces the list; later pages append to it.
        if (mPage == 0) {
            adapter.clear();
        }
        // E.g. a first page of 10 items moves mPage to 1 and the title becomes 'name（10）'; an
        // empty page leaves mPage unchanged and turns load-more off.
        if (list.size() > 0) {
            loadMore = true;
            mPage++;
        } else {
            loadMore = false;
            mRecyclerView.setLoadingMoreEnabled(false);
        }
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        // The count is the total held by the adapter across all pages, and it is dropped from the
        // title when zero.
        titleBuilder.setTitleText(adapter.getSize() > 0 ? mTitle + "（" + adapter.getSize() + "）" : mTitle);
        titleBuilder.build();
    }

    @Override
    public void onFailure(String message, int errorCode) {
        ToastUtil.show(mContext, "" + message);
        // mPage is unchanged, so the next load-more requests the same page again.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        mPage = 0;
        mArchiveListBiz.requestLevel(mLevel, mPage);
        // Re-enabled on the view because an earlier empty page may have switched its load-more
        // off.
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void onLoadMore() {
        if (loadMore) {
            mArchiveListBiz.requestLevel(mLevel, mPage);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
