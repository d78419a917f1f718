// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), written for this app from its callers.
package com.scwang.smartrefresh.layout.listener;

/**
 * One listener for both gestures.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
