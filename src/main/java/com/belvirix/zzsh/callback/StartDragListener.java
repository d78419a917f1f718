/*
 * Receives each drag-reorder step: the dragged holder and the holder it passes over.
 */
package com.belvirix.zzsh.callback;

import android.support.v7.widget.RecyclerView;

/**
 * 拖动排序回调：拖动的条目经过另一条目时调用
 */
public interface StartDragListener {
    void onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
}
