/*
 * Supplies a plain ExpandableListView, built from the same context and XML attributes, as the
 * scrolling child of the generic pull-to-refresh container, passing it through watchLastItem
 * before returning it.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新/上拉加载的ExpandableListView
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        return watchLastItem(new ExpandableListView(context, attrs));
    }
}
