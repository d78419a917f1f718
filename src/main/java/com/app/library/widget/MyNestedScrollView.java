package com.app.library.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 能通知开始滚动和停止滚动的NestedScrollView
 */
public class MyNestedScrollView extends NestedScrollView {

    /*** 滚动位置这么久不变即视为停止(ms) */
    private static final long STOP_DELAY = 150;

    public interface OnScrollStateListener {
        void onScrollStart();

        void onScrollStop();
    }

    private OnScrollStateListener mOnScrollStateListener;
    private boolean mScrolling;
    private int mLastScrollY;

    private final Runnable mStopChecker = new Runnable() {
        @Override
        public void run() {
            if (mLastScrollY == getScrollY()) {
                mScrolling = false;
                if (mOnScrollStateListener != null) {
                    mOnScrollStateListener.onScrollStop();
                }
            } else {
                mLastScrollY = getScrollY();
                postDelayed(this, STOP_DELAY);
            }
        }
    };

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        this.mOnScrollStateListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!mScrolling) {
            mScrolling = true;
            mLastScrollY = t;
            if (mOnScrollStateListener != null) {
                mOnScrollStateListener.onScrollStart();
            }
            postDelayed(mStopChecker, STOP_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStopChecker);
        super.onDetachedFromWindow();
    }
}
