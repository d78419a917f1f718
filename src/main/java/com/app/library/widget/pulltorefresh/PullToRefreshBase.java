/*
 * Vertical LinearLayout that stacks a header LoadingLayout, the scrollable view from
 * createRefreshableView and a footer LoadingLayout; header and footer start at height 0.
 * onInterceptTouchEvent takes over a vertical drag once it passes touch slop, provided the inner
 * view is at its top (pull down) or bottom (pull up) and the Mode allows that direction.
 * onTouchEvent then sizes the header or footer to the damped drag distance and switches its label.
 * Releasing past mTriggerDistance calls setRefreshing, which holds the layout open and notifies
 * the listener until onRefreshComplete collapses it. watchLastItem links list scrolling to
 * checkLastItemVisible.
 */
package com.app.library.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：包着一个可滚动的控件(getRefreshableView)。
 * 控件在顶部时下拉、在底部时上拉，拉过一定距离松手即进入刷新状态并回调监听，onRefreshComplete后复位。
 * 滚动到最后一项时回调OnLastItemVisibleListener。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 可拉动的方向
     */
    public enum Mode {
        /*** 只能下拉(刷新) */
        PULL_FROM_START,
        /*** 只能上拉(加载更多) */
        PULL_FROM_END,
        /*** 两个方向都可以 */
        BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 刷新监听：下拉和上拉都回调onRefresh
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * Only one of the two listener kinds is held at a time, because each setter clears the
         * other.
         */
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 刷新监听：下拉回调onPullDownToRefresh，上拉回调onPullUpToRefresh
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 最后一项显示出来
     */
    public interface OnLastItemVisibleListener {
        /**
         * Fired once per arrival at the end of the list; see checkLastItemVisible.
         */
        void onLastItemVisible();
    }

    /**
     * The finger distance is divided by this: a 120px drag gives a 60px pull.
     */
    private static final float FRICTION = 2.0f;
    /**
     * These states are shared with LoadingLayout.setState, which uses them to pick the label and
     * show or hide the spinner.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private static final String START_PULL = "下拉刷新";
    private static final String START_RELEASE = "松开刷新";
    private static final String START_REFRESHING = "正在刷新...";
    private static final String END_PULL = "上拉加载更多";
    private static final String END_RELEASE = "松开加载更多";
    private static final String END_REFRESHING = "正在加载...";

    private T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;

    /**
     * Minimum finger travel before the container takes over a drag.
     */
    private final int mTouchSlop;
    /**
     * Pull height in px (60dp) needed to reach release-to-refresh; it is also the height held
     * while refreshing.
     */
    private final int mTriggerDistance;
    /**
     * Anchor Y; it is reset when a drag is taken over, so the pull counts from the point of
     * interception, not from the down point.
     */
    private float mInitialY;
    private boolean mIsBeingDragged;
    /*** 当前拉动的是顶部(true)还是底部(false) */
    private boolean mPullingStart;
    /**
     * A single state serves both header and footer, since only one of them is pulled at a time.
     */
    private int mState = STATE_RESET;
    /**
     * Keeps OnLastItemVisibleListener from firing again until the last item has left the screen.
     */
    private boolean mLastItemVisibleNotified;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = dp(60);

        mHeaderLayout = new LoadingLayout(context, START_PULL, START_RELEASE, START_REFRESHING);
        mFooterLayout = new LoadingLayout(context, END_PULL, END_RELEASE, END_REFRESHING);
        // Called from this constructor before the subclass's own field initializers run, so an
        // implementation must not depend on its instance fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // 内边距只给内部控件，外层不重复
        setPadding(0, 0, 0, 0);

        // Header and footer get height 0, so they stay hidden until setPullHeight enlarges them;
        // the inner view's weight of 1 gives it the remaining space, which shrinks as a header or
        // footer grows.
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 建立内部可滚动的控件
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 列表控件：id为android.R.id.list，滚到最后一项时通知OnLastItemVisibleListener
     */
    protected <L extends AbsListView> L watchLastItem(L listView) {
        // Also replaces any scroll listener already set on the list.
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean lastItemVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Checked only once scrolling stops, using the last value from onScroll, so
                    // the callback does not fire in the middle of a fling.
                    checkLastItemVisible(lastItemVisible);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes ListView header views, so a list holding only headers
                // never counts as showing its last item; for example, 2 headers and a total of 2
                // gives false.
                int headers = view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
                // For example, first 8, visible 5 and total 13 give 13 >= 13, so the last item is
                // visible.
                lastItemVisible = totalItemCount > headers && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (!lastItemVisible) {
                    // Leaving the end clears the notified flag at once, even mid-scroll, so the
                    // next arrival notifies again.
                    checkLastItemVisible(false);
                }
            }
        });
        return listView;
    }

    /**
     * 内部可滚动的控件
     */
    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        // null is ignored and the current mode is kept.
        if (mode != null) {
            this.mMode = mode;
        }
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Setting one listener kind clears the other.
        this.mOnRefreshListener = listener;
        this.mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.mOnRefreshListener2 = listener;
        this.mOnRefreshListener = null;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.mOnLastItemVisibleListener = listener;
    }

    /**
     * 下拉的提示文字(拉动中、可松开、刷新中)，null为默认文字
     */
    public void setRefreshLabel(String pullLabel, String releaseLabel, String refreshingLabel) {
        // Setting labels also shows the pull label right away, whatever the current state.
        mHeaderLayout.setLabels(pullLabel == null ? START_PULL : pullLabel,
                releaseLabel == null ? START_RELEASE : releaseLabel,
                refreshingLabel == null ? START_REFRESHING : refreshingLabel);
    }

    /**
     * 上拉的提示文字(拉动中、可松开、加载中)，null为默认文字
     */
    public void setUpLoadLabel(String pullLabel, String releaseLabel, String refreshingLabel) {
        mFooterLayout.setLabels(pullLabel == null ? END_PULL : pullLabel,
                releaseLabel == null ? END_RELEASE : releaseLabel,
                refreshingLabel == null ? END_REFRESHING : refreshingLabel);
    }

    /**
     * 刷新(加载)完成，收起头部和底部
     */
    public void onRefreshComplete() {
        // Also used internally when a drag is released short of the trigger distance.
        mState = STATE_RESET;
        mIsBeingDragged = false;
        setPullHeight(mHeaderLayout, 0);
        setPullHeight(mFooterLayout, 0);
        mHeaderLayout.setState(STATE_RESET);
        mFooterLayout.setState(STATE_RESET);
    }

    /**
     * 内部控件已滚到顶部
     */
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false when the view cannot scroll further up, which includes
        // content shorter than the view.
        return !mRefreshableView.canScrollVertically(-1);
    }

    /**
     * 内部控件已滚到底部
     */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    /**
     * 子类在内部控件滚动时调用：最后一项可见时回调一次，离开后可再次回调
     */
    protected void checkLastItemVisible(boolean lastItemVisible) {
        // false clears the flag so the next true notifies again.
        if (!lastItemVisible) {
            mLastItemVisibleNotified = false;
            return;
        }
        if (!mLastItemVisibleNotified && mOnLastItemVisibleListener != null) {
            mLastItemVisibleNotified = true;
            mOnLastItemVisibleListener.onLastItemVisible();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, events are never intercepted, so the inner view keeps working and no
        // new pull can start.
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture clears the drag flag.
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // A pull down needs the finger to move more than the slop downward, the mode to
                // allow it and the inner view to be at its top; with a slop of 16, a dy of 20
                // qualifies.
                if (dy > mTouchSlop && mMode.canPullStart() && isReadyForPullStart()) {
                    mIsBeingDragged = true;
                    mPullingStart = true;
                    // Re-anchors so the pull height starts at zero.
                    mInitialY = event.getY();
                } else if (dy < -mTouchSlop && mMode.canPullEnd() && isReadyForPullEnd()) {
                    mIsBeingDragged = true;
                    mPullingStart = false;
                    mInitialY = event.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the inner view; later events arrive in
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                // Reached when no child consumed the down event; the flag was cleared by
                // onInterceptTouchEvent, so the container does not claim a fresh gesture here.
                return mIsBeingDragged;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    return false;
                }
                // For example, a finger 200px past the anchor gives a 100px pull.
                float distance = (event.getY() - mInitialY) / FRICTION;
                // Moving back past the anchor clamps the pull to 0 instead of switching to the
                // other direction.
                int pull = (int) Math.max(0, mPullingStart ? distance : -distance);
                LoadingLayout layout = mPullingStart ? mHeaderLayout : mFooterLayout;
                setPullHeight(layout, pull);
                // With the trigger at 60dp on a density-2 screen (120px), a 100px pull stays in
                // the pulling state.
                int state = pull >= mTriggerDistance ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
                // The label changes only when the state changes, not on every move.
                if (state != mState) {
                    mState = state;
                    layout.setState(state);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                if (mState == STATE_RELEASE_TO_REFRESH) {
                    // A release past the trigger starts the refresh on the side that was pulled.
                    setRefreshing(mPullingStart);
                } else {
                    // A short release collapses the layout without any callback.
                    onRefreshComplete();
                }
                return true;
            default:
                return mIsBeingDragged;
        }
    }

    /**
     * 进入刷新状态并回调监听：fromStart为true时为下拉刷新，否则为上拉加载
     */
    protected void setRefreshing(boolean fromStart) {
        mState = STATE_REFRESHING;
        LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
        // The layout is held at the trigger height even if it was pulled further.
        setPullHeight(layout, mTriggerDistance);
        layout.setState(STATE_REFRESHING);
        // OnRefreshListener is checked first. With neither listener set, the state stays
        // refreshing until onRefreshComplete is called.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setPullHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // setLayoutParams is skipped when the height is unchanged, so identical move events don't
        // request a new layout each time.
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    protected int dp(float value) {
        // For example, on a density-3 screen 60dp becomes 180px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 头部/底部：转圈 + 提示文字
     */
    private static class LoadingLayout extends LinearLayout {
        private final ProgressBar mProgressBar;
        private final TextView mLabel;
        private String mPullLabel;
        private String mReleaseLabel;
        private String mRefreshingLabel;

        LoadingLayout(Context context, String pullLabel, String releaseLabel, String refreshingLabel) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            // The spinner is 20dp square, and half that size is used as the gap between spinner
            // and label.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            mProgressBar = new ProgressBar(context);
            // The spinner stays hidden except in the refreshing state.
            mProgressBar.setVisibility(GONE);
            addView(mProgressBar, new LayoutParams(size, size));
            mLabel = new TextView(context);
            mLabel.setTextColor(Color.GRAY);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mLabel.setPadding(size / 2, 0, 0, 0);
            addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setLabels(pullLabel, releaseLabel, refreshingLabel);
        }

        void setLabels(String pullLabel, String releaseLabel, String refreshingLabel) {
            mPullLabel = pullLabel;
            mReleaseLabel = releaseLabel;
            mRefreshingLabel = refreshingLabel;
            mLabel.setText(mPullLabel);
        }

        void setState(int state) {
            mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            switch (state) {
                case STATE_RELEASE_TO_REFRESH:
                    mLabel.setText(mReleaseLabel);
                    break;
                case STATE_REFRESHING:
                    mLabel.setText(mRefreshingLabel);
                    break;
                // Reset and pulling both show the pull label.
                default:
                    mLabel.setText(mPullLabel);
                    break;
            }
        }
    }
}
