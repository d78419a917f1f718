package com.belvirix.zzsh.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 内容全部展开的 LinearLayoutManager (inside a scroll view): the list does not scroll by itself
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
