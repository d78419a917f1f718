package com.belvirix.zzsh.widget.DragScrollLayout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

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

    /** The pages (the content's last child) fill the height below the bars between them and the header (the first child). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 1 && getChildAt(0) instanceof ViewGroup && ((ViewGroup) getChildAt(0)).getChildCount() > 1) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            int h = getMeasuredHeight();
            for (int i = 1; i < content.getChildCount() - 1; i++) {
                h -= content.getChildAt(i).getMeasuredHeight();
            }
            View pages = content.getChildAt(content.getChildCount() - 1);
            if (pages.getLayoutParams().height != h) {
                pages.getLayoutParams().height = h;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
