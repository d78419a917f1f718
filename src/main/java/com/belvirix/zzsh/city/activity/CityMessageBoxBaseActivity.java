/*
 * Base for paged pull-to-refresh lists; subclasses supply the title, the request for a page, and
 * the text and image of each row. A refresh asks for page 1, and scrolling to the last item asks
 * for mPageNum. The subclass must report each reply through onLoaded or onLoadFail, which clear
 * mLoading and finish the refresh animation. onLoaded replaces or extends mList and advances the
 * page. ItemAdapter draws each row from the item hooks, and taps on loaded items go to
 * onItemClicked.
 */
package com.belvirix.zzsh.city.activity;

import android.os.Bundle;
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
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页（消息盒子的新闻、商家、用户消息，及我的足迹、我的关注共用）：分页加载，子类给标题、请求和每行的文字
 */
public abstract class CityMessageBoxBaseActivity<T> extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private View mEmptyTv;
    private ItemAdapter mAdapter;
    /**
     * Holds every loaded item across pages and is passed to the adapter after each load.
     */
    private final List<T> mList = new ArrayList<>();
    /**
     * Page that load-more asks for. A refresh sets it to 1, and each non-empty reply adds one.
     */
    private int mPageNum;
    private boolean mRefresh;
    private boolean mNoMoreData;
    /**
     * Blocks load-more while a request runs; refresh does not check it.
     */
    private boolean mLoading;

    protected abstract String getTitleText();

    /**
     * 请求第 page 页（从 1 开始），结果交给 onLoaded / onLoadFail
     */
    protected abstract void requestPage(int page);

    protected abstract String itemTitle(T item);

    protected abstract String itemSub(T item);

    /**
     * Returning null, as here, hides the row image unless alwaysShowImage returns true.
     */
    protected String itemImage(T item) {
        return null;
    }

    /**
     * 为 true 时每行都显示图片（地址为空时显示默认图）；否则地址为空的行不显示图片
     */
    protected boolean alwaysShowImage() {
        return false;
    }

    protected void onItemClicked(T item) {
    }

    /**
     * Subclasses may swap the layout and the list id, but findView still looks up title_tv,
     * left_iv and empty_tv, so the replacement layout must contain them.
     */
    protected int getLayoutId() {
        return R.layout.city_message_box_activity;
    }

    protected int getListViewId() {
        return R.id.message_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(getLayoutId());
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getTitleText());
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(getListViewId());
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new ItemAdapter();
        mListView.setAdapter(mAdapter);
        onRefresh(null);
    }

    protected void onLoaded(List<T> list) {
        mLoading = false;
        mListView.onRefreshComplete();
        // Example: a refresh requests page 1, 10 items arrive, mList is replaced and mPageNum
        // becomes 2. The next scroll asks for page 2. An empty reply there sets mNoMoreData, so
        // later scrolls send nothing until a refresh.
        if (mRefresh) {
            mList.clear();
        }
        if (!CollectionUtil.isEmpty(list)) {
            mList.addAll(list);
            mPageNum++;
            mNoMoreData = false;
        } else {
            mNoMoreData = true;
        }
        mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setDataSource(mList);
    }

    protected void onLoadFail(String msg) {
        mLoading = false;
        mListView.onRefreshComplete();
        // The list keeps what it had and mPageNum is unchanged, so the next scroll retries the
        // same page.
        mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mRefresh = true;
        // Refresh always restarts from page 1 and sends a request, even if another is still in
        // flight.
        mLoading = true;
        mPageNum = 1;
        requestPage(mPageNum);
    }

    @Override
    public void onLastItemVisible() {
        if (!mNoMoreData && !mLoading) {
            mRefresh = false;
            mLoading = true;
            requestPage(mPageNum);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only objects found in mList reach onItemClicked; anything else at that position, null
        // included, is ignored.
        if (item != null && mList.contains(item)) {
            onItemClicked((T) item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    private class ItemAdapter extends BaseAbsAdapter<T> {

        ItemAdapter() {
            super(CityMessageBoxBaseActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.appsub_image_text_item, parent, false);
            }
            T item = getItem(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.item_iv);
            String image = itemImage(item);
            // Only a null address hides the image. When alwaysShowImage is true, GlideUtil.load
            // gets the address as it is, null included.
            if (image == null && !alwaysShowImage()) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                GlideUtil.load(mContext, image, imageView);
            }
            ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(itemTitle(item));
            ((TextView) convertView.findViewById(R.id.item_sub_tv)).setText(itemSub(item));
            return convertView;
        }
    }
}
