/*
 * Drives long-press drag reordering for a RecyclerView through ItemTouchHelper, with swiping
 * turned off. getMovementFlags allows four drag directions for a GridLayoutManager and only up and
 * down for any other layout manager. Each onMove step is forwarded to a StartDragListener, which
 * does the actual reordering.
 */
package com.belvirix.zzsh.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 网格列表的长按拖动排序，移动交给 StartDragListener 处理
 */
public class GridItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private StartDragListener mListener;
    private RecyclerView.Adapter mAdapter;

    public GridItemTouchHelperCallback(StartDragListener listener, RecyclerView.Adapter adapter) {
        this.mListener = listener;
        this.mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // The layout manager is checked on every call, so changing it at runtime changes the
        // allowed directions; the swipe flags are always 0.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (mListener != null) {
            mListener.onMove(recyclerView, viewHolder, target);
        }
        // Returning true tells ItemTouchHelper the move happened even when no listener is set, so
        // moving the data and notifying the adapter rest with the listener.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
