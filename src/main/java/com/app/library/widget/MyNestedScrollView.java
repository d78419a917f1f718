/*
 * NestedScrollView subclass that adds no behavior of its own. Its three constructors forward to
 * the superclass so it can be inflated from XML or created in code like the base view.
 */
package com.app.library.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 首页等页面用的NestedScrollView(滚动监听见BaseFragment.setOnScrollAndScrollChangeListener)
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
