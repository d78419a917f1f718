/*
 * Adds pull-to-refresh, load-more and an empty view to RecyclerView. One mLoading flag stops both
 * triggers from firing while either request is pending. Only refreshComplete clears that flag, so
 * callers must call it after every onRefresh or onLoadMore, or no further request fires. An
 * adapter observer keeps the empty view in step with the item count.
 */
package com.belvirix.zzsh.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可下拉刷新、上拉加载更多的 RecyclerView: dragging down at the top asks for a refresh, reaching
 * the last item asks for more; refreshComplete() ends either. The empty view shows while the
 * adapter has no items.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mLoading;
    private View mEmptyView;
    /**
     * -1 means no press has been recorded for the current gesture.
     */
    private float mDownY = -1;

    /**
     * Listens for changes, inserts and removes, the events that can change the item count.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // Applied at once, so the visibility is right even before the adapter changes.
        updateEmptyView();
    }

    /** 刷新或加载结束 */
    public void refreshComplete() {
        mLoading = false;
        // Also rechecks emptiness, since the finished request may have changed the data.
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered so it no longer drives this view's empty state.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        // A missing adapter counts as empty.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The list and the empty view swap visibility, so only one of the two shows at a time.
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling stops, and only with no request pending, the
        // feature enabled and a listener set.
        if (state != SCROLL_STATE_IDLE || mLoading || !mLoadingMoreEnabled || mLoadingListener == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only LinearLayoutManager and its subclasses can trigger load-more; other layout managers
        // never do.
        if (layoutManager instanceof LinearLayoutManager && getAdapter() != null) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // For example, with 20 items and item 19 the last visible, this fires. The count > 0
            // check keeps an empty list from asking for more.
            if (last >= getAdapter().getItemCount() - 1 && getAdapter().getItemCount() > 0) {
                // The flag is set before the callback, so another stop during the request does
                // nothing.
                mLoading = true;
                mLoadingListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The press is recorded here as well because a child view may consume ACTION_DOWN, so
            // onTouchEvent never sees it.
            mDownY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Positive when the finger moved down. It is 0 if no press was recorded, so that
                // gesture cannot trigger a refresh.
                float distance = mDownY < 0 ? 0 : e.getRawY() - mDownY;
                mDownY = -1;
                // A refresh needs the list to be at its top, with canScrollVertically(-1) false,
                // and a drag of more than 80 dp. At density 3 that is over 240 px.
                if (mPullRefreshEnabled && !mLoading && mLoadingListener != null && !canScrollVertically(-1)
                        && distance > 80 * getResources().getDisplayMetrics().density) {
                    mLoading = true;
                    mLoadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        // super still runs, so normal scrolling and flinging keep working.
        return super.onTouchEvent(e);
    }
}
