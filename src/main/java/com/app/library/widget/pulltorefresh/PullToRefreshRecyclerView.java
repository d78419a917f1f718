/*
 * Builds a RecyclerView for the pull-to-refresh container. On every scroll event it tells
 * checkLastItemVisible whether the list has reached its end.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可下拉刷新/上拉加载的RecyclerView
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(android.R.id.list);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.Adapter adapter = view.getAdapter();
                // True only when an adapter with at least one item is set and the view can no
                // longer scroll down (direction 1 is downward); a list with no adapter or no items
                // always reports false.
                checkLastItemVisible(adapter != null && adapter.getItemCount() > 0 && !view.canScrollVertically(1));
            }
        });
        return recyclerView;
    }
}
