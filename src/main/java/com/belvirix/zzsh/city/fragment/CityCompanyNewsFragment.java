package com.belvirix.zzsh.city.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.activity.CityNewsArticleDetailActivity;
import com.belvirix.zzsh.city.biz.GetNewsListBiz;
import com.belvirix.zzsh.shop.bean.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业新闻页：文章列表，下拉刷新、上拉加载
 */
public class CityCompanyNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

    private static final String PAGE_SIZE = "10";

    private PullToRefreshListView mListView;
    private View mEmptyLl;
    private ArticleAdapter mAdapter;
    private GetNewsListBiz mNewsListBiz;
    private final List<Article> mArticles = new ArrayList<>();
    private String mStoreId;
    private int mPageNum;
    private boolean mRefresh;
    private boolean mNoMoreData;
    private boolean mLoading;

    public void setStoreDetail(String storeId) {
        this.mStoreId = storeId;
        refreshData();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.city_company_news_fragment, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.news_listview);
        mEmptyLl = findViewById(R.id.empty_ll);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new ArticleAdapter();
        mListView.setAdapter(mAdapter);
        mNewsListBiz = new GetNewsListBiz(new GetNewsListBiz.OnNewsListListener() {
            @Override
            public void onSuccess(List<Article> result) {
                mLoading = false;
                mListView.onRefreshComplete();
                if (mRefresh) {
                    mArticles.clear();
                }
                if (!CollectionUtil.isEmpty(result)) {
                    mArticles.addAll(result);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                mEmptyLl.setVisibility(mArticles.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mArticles);
            }

            @Override
            public void onFail(String result, int status) {
                mLoading = false;
                mListView.onRefreshComplete();
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), result);
                }
            }
        });
        // The list is the company's alone: without its id it waits for setStoreDetail, so no
        // unfiltered first page races the company's.
        if (mStoreId != null) {
            refreshData();
        }
    }

    /**
     * 重新加载第一页
     */
    public void refreshData() {
        if (mNewsListBiz == null) {
            return;
        }
        mLoading = true;
        mRefresh = true;
        mPageNum = 0;
        mNewsListBiz.request(mPageNum, null, PAGE_SIZE, null, mStoreId);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onLastItemVisible() {
        if (!mNoMoreData && !mLoading) {
            mLoading = true;
            mRefresh = false;
            mNewsListBiz.request(mPageNum, null, PAGE_SIZE, null, mStoreId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Article) {
            Intent intent = new Intent(getActivity(), CityNewsArticleDetailActivity.class);
            intent.putExtra("extra:article_id", ((Article) item).article_id);
            intent.putExtra("extra:article", (Article) item);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private class ArticleAdapter extends BaseAbsAdapter<Article> {

        ArticleAdapter() {
            super(getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.city_company_news_item, parent, false);
            }
            Article article = getItem(position);
            ((TextView) convertView.findViewById(R.id.news_title_tv)).setText(article.article_title);
            ((TextView) convertView.findViewById(R.id.news_time_tv)).setText(article.update_time);
            return convertView;
        }
    }
}
