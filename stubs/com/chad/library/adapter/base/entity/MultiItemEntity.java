// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), written for this app from its callers.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
