/*
 * Builds the ListView that the generic pull-to-refresh container wraps. It also passes a few
 * common list settings (adapter, item clicks, empty view, dividers) straight to that list through
 * getRefreshableView.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新/上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = watchLastItem(new ListView(context, attrs));
        // 列表第一行是(不可点的)刷新头，数据行的position从1开始
        list.addHeaderView(new View(context), null, false);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 列表为空时显示的控件
     */
    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    /**
     * 去掉列表分割线
     */
    public void removeDivider() {
        // Both the drawable and the height are cleared so that no divider space is left between
        // rows.
        getRefreshableView().setDivider(null);
        getRefreshableView().setDividerHeight(0);
    }
}
