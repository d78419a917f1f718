/*
 * Lets the single child of a NestedScrollView be dragged past the top or bottom edge with damping,
 * then springs it back. onLayout records the child's resting bounds in mRect. dispatchTouchEvent
 * shifts the child with layout() while the view is at an edge and sets mMoved. On release, rebound
 * restores the bounds, clears mMoved and animates the child from the pulled offset back to rest.
 * Every event still reaches the superclass, so normal scrolling goes on unchanged.
 */
package com.app.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 可越界回弹的滚动控件：在顶部(或底部)继续拖动时内容跟随移动，松手后回弹；
 * 从顶部下拉超过一定距离后回弹结束时通知OnReboundEndListener
 */
public class ReboundScrollView extends NestedScrollView {

    /*** 下拉超过该距离(px)回弹结束时才通知 */
    private static final int TRIGGER_OFFSET = 200;
    /*** 拖动阻尼 */
    private static final float DAMPING = 0.4f;

    public interface OnReboundEndListener {
        void onReboundTopComplete();
    }

    /**
     * Set through setOnReboundEndListener; null means no callback.
     */
    private OnReboundEndListener mOnReboundEndListener;
    private View mContentView;
    /**
     * Resting bounds of the child, refreshed only while no edge drag is in progress.
     */
    private final Rect mRect = new Rect();
    private float mLastY;
    private boolean mMoved;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this so calls can be chained.
     */
    public ReboundScrollView setOnReboundEndListener(OnReboundEndListener listener) {
        this.mOnReboundEndListener = listener;
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Covers a child that was added in code rather than inflated.
        if (mContentView == null && getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
        // Skipped while mMoved; otherwise the shifted position set in dispatchTouchEvent would be
        // recorded as the new rest position.
        if (mContentView != null && !mMoved) {
            mRect.set(mContentView.getLeft(), mContentView.getTop(), mContentView.getRight(), mContentView.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from mLastY and scaled by DAMPING, so a 100px finger drag
                // moves the child 40px.
                int offset = (int) ((ev.getY() - mLastY) * DAMPING);
                // A scroll of 0 with a downward drag means pulling past the top.
                boolean atTop = getScrollY() == 0 && offset > 0;
                // The bottom is reached when the content height fits within the visible height
                // plus the scroll; an upward drag then pulls past it.
                boolean atBottom = mContentView.getHeight() <= getHeight() + getScrollY() && offset < 0;
                if (atTop || atBottom) {
                    mMoved = true;
                    mContentView.layout(mRect.left, mRect.top + offset, mRect.right, mRect.bottom + offset);
                } else if (!mMoved) {
                    // During normal scrolling the anchor follows the finger, so the edge offset
                    // starts from where the edge was reached, not from the original down point.
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoved) {
                    // Only gestures that actually moved the child past an edge rebound.
                    rebound();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void rebound() {
        // Positive for a pull from the top, negative for a pull from the bottom; for example, a
        // child top at 250 with a rest top of 0 gives 250.
        final int pulled = mContentView.getTop() - mRect.top;
        TranslateAnimation animation = new TranslateAnimation(0, 0, pulled, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fires only for a top pull of more than 200px; bottom pulls are negative and
                // never trigger it.
                if (pulled > TRIGGER_OFFSET && mOnReboundEndListener != null) {
                    mOnReboundEndListener.onReboundTopComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The child is put back at rest first, then the animation starts at the pulled offset and
        // slides to 0, so it looks like a spring back.
        mContentView.layout(mRect.left, mRect.top, mRect.right, mRect.bottom);
        mMoved = false;
        mContentView.startAnimation(animation);
    }
}
