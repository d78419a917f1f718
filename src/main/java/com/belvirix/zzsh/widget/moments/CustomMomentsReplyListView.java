/*
 * A ListView that measures itself with an almost unlimited AT_MOST height, so it grows to show
 * every row at once instead of scrolling.
 */
package com.belvirix.zzsh.widget.moments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 朋友圈评论列表: a ListView showing all its rows inside a moment item
 */
public class CustomMomentsReplyListView extends ListView {

    public CustomMomentsReplyListView(Context context) {
        super(context);
    }

    public CustomMomentsReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMomentsReplyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 leaves the top two bits free for the MeasureSpec mode, so the
        // size is not mistaken for a mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
