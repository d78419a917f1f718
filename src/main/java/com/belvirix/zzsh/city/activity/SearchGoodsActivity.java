/*
 * Searches goods by keyword and shows the results in a pull-to-refresh list that loads more pages
 * as the end comes into view. The search button, the keyboard's search action and an initial
 * keyword extra all store the trimmed keyword and restart paging through onRefresh. One
 * SearchGoodsBiz serves every page, and its listener replaces or appends to mGoods depending on
 * mRefresh. mPageNum, mNoMoreData and mLoading gate further loads. Tapping a result opens the
 * goods detail with that goods item.
 */
package com.belvirix.zzsh.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.belvirix.zzsh.activity.GoodsDetailActivity;
import com.belvirix.zzsh.city.biz.SearchGoodsBiz;
import com.belvirix.zzsh.shop.bean.Goods;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品/服务：extra:keyword 为初始关键字，结果点开看商品详情
 */
public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private EditText mKeywordEt;
    private PullToRefreshListView mListView;
    private View mEmptyTv;
    private GoodsAdapter mAdapter;
    private SearchGoodsBiz mBiz;
    private final List<Goods> mGoods = new ArrayList<>();
    /**
     * Keyword of the last accepted search. It starts empty so refresh and load-more do nothing
     * before the first search.
     */
    private String mKeyword = "";
    /**
     * Next page to ask for. Pages start at 0 and advance only when a page returns goods.
     */
    private int mPageNum;
    private boolean mRefresh;
    private boolean mNoMoreData;
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.search_goods_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
        mKeywordEt = (EditText) findViewById(R.id.search_et);
        mListView = (PullToRefreshListView) findViewById(R.id.goods_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action, and other editor actions fall
                    // through to default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initialize() {
        mAdapter = new GoodsAdapter();
        mListView.setAdapter(mAdapter);
        mBiz = new SearchGoodsBiz(new SearchGoodsBiz.OnSearchListener() {
            @Override
            public void onSuccess(List<Goods> list) {
                mLoading = false;
                mListView.onRefreshComplete();
                if (mRefresh) {
                    mGoods.clear();
                }
                if (!CollectionUtil.isEmpty(list)) {
                    mGoods.addAll(list);
                    // Trace: a search asks for page 0. Goods in the reply move mPageNum to 1, and
                    // the next load-more asks for page 1. An empty reply sets mNoMoreData, and
                    // load-more stops until the next search or refresh.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                mEmptyTv.setVisibility(mGoods.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mGoods);
            }

            // On failure the page number stays the same, so the next load-more retries that page.
            @Override
            public void onFail(String msg, int code) {
                mLoading = false;
                mListView.onRefreshComplete();
                ToastUtil.show(SearchGoodsActivity.this, msg);
            }
        });
        String keyword = getIntent().getStringExtra("extra:keyword");
        // An initial keyword is put in the box and searched at once, passing the same trim and
        // empty check as a typed one.
        if (!TextUtils.isEmpty(keyword)) {
            mKeywordEt.setText(keyword);
            search();
        }
    }

    private void search() {
        String keyword = mKeywordEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入关键字");
            return;
        }
        // Only a non-blank keyword replaces mKeyword, so an empty box keeps the previous search
        // for refresh and load-more.
        mKeyword = keyword;
        onRefresh(null);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull before any search has nothing to load, but the refresh animation still has to be
        // ended.
        if (TextUtils.isEmpty(mKeyword)) {
            mListView.onRefreshComplete();
            return;
        }
        mRefresh = true;
        mPageNum = 0;
        mLoading = true;
        mBiz.request(mKeyword, mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        if (!mLoading && !mNoMoreData && !TextUtils.isEmpty(mKeyword)) {
            mLoading = true;
            mRefresh = false;
            mBiz.request(mKeyword, mPageNum);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resolving through the parent lets the list apply its own row offset, and the instanceof
        // check skips any row that isn't a goods item.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Goods) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("extra:goods_item", (Parcelable) item);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.search_tv) {
            search();
        }
    }

    private class GoodsAdapter extends BaseAbsAdapter<Goods> {

        GoodsAdapter() {
            super(SearchGoodsActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and a new one is inflated only when none is
            // given. Every field is rewritten for this position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.appsub_image_text_item, parent, false);
            }
            Goods goods = getItem(position);
            GlideUtil.load(mContext, goods.goods_pic, (ImageView) convertView.findViewById(R.id.item_iv));
            ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(goods.goods_name);
            ((TextView) convertView.findViewById(R.id.item_sub_tv)).setText("已售" + (goods.salenum == null ? "0" : goods.salenum));
            ((TextView) convertView.findViewById(R.id.item_right_tv)).setText("¥" + goods.goods_price);
            return convertView;
        }
    }
}
