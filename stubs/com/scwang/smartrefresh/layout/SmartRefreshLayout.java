// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), written for this app from its callers.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds the content given in the layout (laid out like a FrameLayout) with a header above it and a
 * footer below it. Pulling the content down past the header height and letting go starts a
 * refresh; pulling it up past the footer height starts a load more. The listener is told, and the
 * page calls finishRefresh / finishLoadMore when its data has arrived.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PULL_UP = 3;
    private static final int STATE_LOADING = 4;

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    /**
     * The header and footer are single lines of grey text built here; the library's default
     * classic header and footer also draw an arrow and a progress icon beside their text.
     */
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private int mState = STATE_IDLE;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private float mInitialY;
    private float mInitialX;
    private boolean mDragging;
    private View mTouchTarget;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = createIndicator(context);
        mFooterView = createIndicator(context);
        addView(mHeaderView);
        addView(mFooterView);
        updateHeaderText("下拉可以刷新");
        updateFooterText();
    }

    private static TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    // ---------------------------------------------------------------- layout

    private boolean isIndicator(View child) {
        return child == mHeaderView || child == mFooterView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isIndicator(child) || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        int width = resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int indicatorWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int indicatorHeight = MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY);
        mHeaderView.measure(indicatorWidth, indicatorHeight);
        mFooterView.measure(indicatorWidth, indicatorHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isIndicator(child) || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        mHeaderView.layout(0, -mHeaderHeight, width, 0);
        mFooterView.layout(0, height, width, height + mHeaderHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- touch

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isIndicator(child)) {
                return child;
            }
        }
        return null;
    }

    /** The deepest scrolling view under the point, or the content itself. */
    private View findScrollTarget(float x, float y) {
        View content = contentView();
        if (content == null) {
            return null;
        }
        View found = findScrollable(content, x + getScrollX() - content.getLeft(), y + getScrollY() - content.getTop());
        return found != null ? found : content;
    }

    private static boolean isScrollable(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView
                || view instanceof android.support.v4.view.ScrollingView;
    }

    private static View findScrollable(View view, float x, float y) {
        if (x < 0 || y < 0 || x > view.getWidth() || y > view.getHeight() || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (isScrollable(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View found = findScrollable(child, x + view.getScrollX() - child.getLeft(),
                        y + view.getScrollY() - child.getTop());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canPullDown() {
        return mEnableRefresh && mState == STATE_IDLE && isEnabled()
                && (mTouchTarget == null || !mTouchTarget.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mEnableLoadMore && mState == STATE_IDLE && isEnabled()
                && (mTouchTarget == null || !mTouchTarget.canScrollVertically(1));
    }

    private boolean startDragIfNeeded(float x, float y) {
        float dy = y - mInitialY;
        float dx = x - mInitialX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && canPullDown()) {
            mState = STATE_PULL_DOWN;
        } else if (dy < 0 && canPullUp()) {
            mState = STATE_PULL_UP;
        } else {
            return false;
        }
        mInitialY = y;
        mDragging = true;
        cancelAnimation();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Pulls are detected only by intercepting raw touch events, after the move passes the touch
     * slop and is more vertical than horizontal; the library also takes part in nested scrolling,
     * which this stub does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mDragging = false;
                mTouchTarget = findScrollTarget(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mTouchTarget = findScrollTarget(ev.getX(), ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfNeeded(ev.getX(), ev.getY())) {
                    return true;
                }
                onDrag(ev.getY() - mInitialY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDrag(float dy) {
        // The offset follows the finger linearly at half its travel and stops at three header
        // heights, so a 200 px drag gives 100 px; the library instead damps the pull along a curve
        // that stiffens as it lengthens.
        int max = mHeaderHeight * 3;
        if (mState == STATE_PULL_DOWN) {
            int offset = (int) Math.min(max, Math.max(0, dy * DRAG_RATE));
            scrollTo(0, -offset);
            updateHeaderText(offset >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
        } else if (mState == STATE_PULL_UP) {
            int offset = (int) Math.min(max, Math.max(0, -dy * DRAG_RATE));
            scrollTo(0, offset);
            if (!mNoMoreData) {
                mFooterView.setText(offset >= mHeaderHeight ? "释放立即加载" : "上拉加载更多");
            }
        }
    }

    private void onRelease() {
        int offset = Math.abs(getScrollY());
        if (mState == STATE_PULL_DOWN) {
            if (offset >= mHeaderHeight) {
                startRefresh();
            } else {
                mState = STATE_IDLE;
                animateTo(0);
            }
        } else if (mState == STATE_PULL_UP) {
            if (offset >= mHeaderHeight && !mNoMoreData) {
                startLoadMore();
            } else {
                mState = STATE_IDLE;
                animateTo(0);
            }
        }
    }

    // ---------------------------------------------------------------- states

    private void startRefresh() {
        mState = STATE_REFRESHING;
        updateHeaderText("正在刷新...");
        animateTo(-mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        mFooterView.setText("正在加载...");
        animateTo(mHeaderHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void updateHeaderText(String text) {
        mHeaderView.setText(text);
    }

    private void updateFooterText() {
        mFooterView.setText(mNoMoreData ? "没有更多数据了" : "上拉加载更多");
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void animateTo(int target) {
        cancelAnimation();
        int start = getScrollY();
        if (start == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(start, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private final Runnable mFinishRefresh = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_REFRESHING || mState == STATE_PULL_DOWN) {
                mState = STATE_IDLE;
                animateTo(0);
            }
            updateHeaderText("下拉可以刷新");
        }
    };

    private final Runnable mFinishLoadMore = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_LOADING || mState == STATE_PULL_UP) {
                mState = STATE_IDLE;
                animateTo(0);
            }
            updateFooterText();
        }
    };

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(mFinishRefresh);
        if (delayed > 0) {
            postDelayed(mFinishRefresh, delayed);
        } else {
            mFinishRefresh.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            updateHeaderText(success ? "刷新完成" : "刷新失败");
        }
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(mFinishLoadMore);
        if (delayed > 0) {
            postDelayed(mFinishLoadMore, delayed);
        } else {
            mFinishLoadMore.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == STATE_LOADING) {
            mFooterView.setText(success ? "加载完成" : "加载失败");
        }
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(0);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mState != STATE_LOADING) {
            updateFooterText();
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != STATE_IDLE || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        // as the library does: the footer slides in first, and the listener hears of the load once it is shown
        mState = STATE_LOADING;
        mFooterView.setText("正在加载...");
        animateTo(mHeaderHeight);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        }, ANIMATION_MS);
        return true;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        mDragging = false;
        if (mState == STATE_REFRESHING) {
            scrollTo(0, -mHeaderHeight);
        } else if (mState == STATE_LOADING) {
            scrollTo(0, mHeaderHeight);
        } else {
            mState = STATE_IDLE;
            scrollTo(0, 0);
        }
        super.onDetachedFromWindow();
    }
}
