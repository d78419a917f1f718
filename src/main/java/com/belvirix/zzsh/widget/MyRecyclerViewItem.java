package com.belvirix.zzsh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可左滑显示删除按钮的列表项: the row content and the delete button side by side in a horizontal
 * scroll; apply() slides it back to the start
 */
public class MyRecyclerViewItem extends HorizontalScrollView {

    public MyRecyclerViewItem(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public MyRecyclerViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
    }

    /** 收起删除按钮 */
    public void apply() {
        scrollTo(0, 0);
    }
}
