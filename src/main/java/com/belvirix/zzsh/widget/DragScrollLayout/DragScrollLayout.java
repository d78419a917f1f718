package com.belvirix.zzsh.widget.DragScrollLayout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可拖动滚动的容器: the header scrolls away above the pages; scroll changes are reported
 */
public class DragScrollLayout extends NestedScrollView {

    public DragScrollLayout(Context context) {
        super(context);
    }

    public DragScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
