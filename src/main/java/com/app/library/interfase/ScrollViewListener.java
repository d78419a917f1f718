/*
 * Callback carrying the current and previous scroll offsets of the view that scrolled.
 */
package com.app.library.interfase;

import android.view.View;

/**
 * 滚动控件的滚动位置变化监听
 */
public interface ScrollViewListener {

    void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
}
