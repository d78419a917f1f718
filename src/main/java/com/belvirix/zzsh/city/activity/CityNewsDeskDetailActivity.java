/*
 * Shows one news desk's header (logo, name, address) above a pull-to-refresh, paged list of its
 * articles. The desk id comes from the intent, with the parcelled desk as both the fallback id and
 * an instant header. One GetNewsDetailBiz serves the header request and every page request.
 * mPageNum, mRefresh, mNoMoreData and mLoading are shared between the refresh path, the load-more
 * path and the listener, which clears or appends mArticles depending on which path started the
 * request. Tapping an article opens the article detail with both its id and the article itself.
 */
package com.belvirix.zzsh.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.bean.NewsDeskBean;
import com.belvirix.zzsh.city.biz.GetNewsDetailBiz;
import com.belvirix.zzsh.shop.bean.Article;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻台详情：extra:news_id（可带 extra:bean），显示新闻台信息和它的文章列表
 */
public class CityNewsDeskDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private ImageView mLogoIv;
    private TextView mNameTv;
    private TextView mAddressTv;
    private PullToRefreshListView mListView;
    private View mEmptyTv;
    private ArticleAdapter mAdapter;
    private GetNewsDetailBiz mBiz;
    /**
     * The single backing list is handed to the adapter after every page. A refresh clears it and
     * load-more appends to it.
     */
    private final List<Article> mArticles = new ArrayList<>();
    private String mNewsId;
    /**
     * Next page to ask for. Pages start at 1 and advance only when a page brings articles.
     */
    private int mPageNum;
    /**
     * Set by the path that started the request, so the listener knows whether to replace or
     * append.
     */
    private boolean mRefresh;
    private boolean mNoMoreData;
    /**
     * Blocks load-more while a page request is in flight. It is cleared on both success and
     * failure.
     */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_news_desk_detail_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("新闻台");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mLogoIv = (ImageView) findViewById(R.id.item_iv);
        mNameTv = (TextView) findViewById(R.id.item_title_tv);
        mAddressTv = (TextView) findViewById(R.id.item_sub_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.article_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mNewsId = getIntent().getStringExtra("extra:news_id");
        NewsDeskBean bean = getIntent().getParcelableExtra("extra:bean");
        if (TextUtils.isEmpty(mNewsId) && bean != null) {
            mNewsId = bean.news_id;
        }
        if (bean != null) {
            showDesk(bean);
        }
        mAdapter = new ArticleAdapter();
        mListView.setAdapter(mAdapter);
        mBiz = new GetNewsDetailBiz(new GetNewsDetailBiz.OnNewsDetailListener() {
            @Override
            public void onDesk(NewsDeskBean desk) {
                if (desk != null) {
                    showDesk(desk);
                }
            }

            @Override
            public void onArticles(List<Article> list) {
                mLoading = false;
                mListView.onRefreshComplete();
                if (mRefresh) {
                    mArticles.clear();
                }
                if (!CollectionUtil.isEmpty(list)) {
                    mArticles.addAll(list);
                    // Trace: a refresh asks for page 1. If it returns articles, mPageNum becomes 2
                    // and the next load-more asks for page 2. An empty page sets mNoMoreData, and
                    // load-more stops until the next refresh.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                // The empty view appears only after a response leaves no articles, not while the
                // first page is loading.
                mEmptyTv.setVisibility(mArticles.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mArticles);
            }

            @Override
            public void onFail(String msg, int code) {
                mLoading = false;
                mListView.onRefreshComplete();
                ToastUtil.show(CityNewsDeskDetailActivity.this, msg);
            }
        });
        // The adapter and request are built before this check, so with no id the screen stays
        // empty and nothing is requested on open.
        if (TextUtils.isEmpty(mNewsId)) {
            return;
        }
        mBiz.requestDesk(mNewsId);
        // Null is passed as the view because onRefresh never reads it. The call resets paging and
        // asks for page 1.
        onRefresh(null);
    }

    private void showDesk(NewsDeskBean desk) {
        GlideUtil.load(this, desk.logo, mLogoIv);
        mNameTv.setText(desk.news_name);
        mAddressTv.setText(desk.address);
        // The title bar switches to the desk name once it is known and keeps 新闻台 when the name is
        // empty.
        if (!TextUtils.isEmpty(desk.news_name)) {
            ((TextView) findViewById(R.id.title_tv)).setText(desk.news_name);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mRefresh = true;
        mLoading = true;
        mPageNum = 1;
        mBiz.requestDeskArticles(mNewsId, mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        if (!mNoMoreData && !mLoading) {
            mRefresh = false;
            mLoading = true;
            mBiz.requestDeskArticles(mNewsId, mPageNum);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resolving through the parent lets the list apply its own row offset, and the instanceof
        // check skips any row that isn't an article.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Article) {
            Intent intent = new Intent(this, CityNewsArticleDetailActivity.class);
            intent.putExtra("extra:article_id", ((Article) item).article_id);
            intent.putExtra("extra:article", (Article) item);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    private class ArticleAdapter extends BaseAbsAdapter<Article> {

        ArticleAdapter() {
            super(CityNewsDeskDetailActivity.this);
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
