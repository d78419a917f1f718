// Stand-in for the pickerview library (com.lvfq.pickerview), written for this app from its callers.
package com.lvfq.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.lvfq.pickerview.adapter.WheelAdapter;
import com.lvfq.pickerview.listener.OnItemSelectedListener;
import com.lvfq.pickerview.model.IPickerViewData;

/**
 * A vertical wheel of text items. The item in the middle row is the current one. Dragging turns
 * the wheel, a fling turns it further, and a tap on a row turns that row to the middle; when the
 * wheel comes to rest the listener is told the new index.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    private int currentItem;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private float textSize;
    private float itemHeight;

    /** Scroll position in pixels; offset / itemHeight is the item in the middle row. */
    private float offset;
    private float lastY;
    private float downY;
    private boolean moved;
    private final int touchSlop;
    private final int minFling;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        paintCenter.setColor(0xff2a2a2a);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xffa8a8a8);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xffd5d5d5);
        paintLine.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        setTextSize(18f);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = count > 0 ? count - 1 : 0;
        }
        offset = currentItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        this.isLoop = cyclic;
        invalidate();
    }

    public final void setCurrentItem(int currentItem) {
        stopAnimation();
        int count = getItemsCount();
        if (count > 0) {
            currentItem = Math.max(0, Math.min(count - 1, currentItem));
        } else {
            currentItem = 0;
        }
        this.currentItem = currentItem;
        offset = currentItem * itemHeight;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenter.setTextSize(textSize);
        paintOuter.setTextSize(textSize);
        itemHeight = textSize * 2.2f;
        offset = currentItem * itemHeight;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String getText(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getItemsCount();
        float maxText = 0;
        for (int i = 0; i < count && i < 200; i++) {
            maxText = Math.max(maxText, paintCenter.measureText(getText(i)));
        }
        int wantedWidth = (int) maxText + getPaddingLeft() + getPaddingRight() + (int) textSize;
        int wantedHeight = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, paintLine);
        canvas.drawLine(0, bottom, getWidth(), bottom, paintLine);
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        int middle = Math.round(offset / itemHeight);
        int half = (int) (getHeight() / itemHeight / 2) + 1;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = middle - half; i <= middle + half; i++) {
            int index = i;
            if (isLoop) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i * itemHeight - offset);
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? paintCenter : paintOuter;
            canvas.drawText(getText(index), centerX, y + baselineShift, paint);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                downY = lastY;
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!moved && Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    offset = clampOffset(offset - (y - lastY));
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    float target = offset;
                    if (Math.abs(velocity) > minFling) {
                        target = offset - velocity * 0.25f;
                    }
                    scrollToItem(Math.round(target / itemHeight));
                } else {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    scrollToItem(Math.round(offset / itemHeight) + rows);
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollToItem(Math.round(offset / itemHeight));
                releaseTracker();
                break;
        }
        return true;
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float clampOffset(float value) {
        if (isLoop) {
            return value;
        }
        float max = (getItemsCount() - 1) * itemHeight;
        return Math.max(0, Math.min(max, value));
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void scrollToItem(int position) {
        int count = getItemsCount();
        if (!isLoop) {
            position = Math.max(0, Math.min(count - 1, position));
        }
        final int target = position;
        stopAnimation();
        animator = ValueAnimator.ofFloat(offset, target * itemHeight);
        animator.setDuration(Math.min(400, 100 + (long) Math.abs(target * itemHeight - offset) / 4));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle(target);
                }
            }
        });
        animator.start();
    }

    private void settle(int position) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int index = ((position % count) + count) % count;
        currentItem = index;
        offset = index * itemHeight;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
