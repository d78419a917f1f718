/*
 * A FrameLayout that draws a filled rounded rectangle, inset by padding, behind its children, plus
 * expanding, fading copies of it. Each dispatchDraw draws and ages the live Ripple objects and
 * removes fully faded ones. It then draws the base rectangle at full opacity, adds a new ripple at
 * most once per second, and schedules the next frame 20 ms later, so the animation keeps running
 * while the view is drawn.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RippleLayout extends FrameLayout {
    private List<Ripple> list;
    private Paint paint = new Paint();
    private int padding;
    private float radius;
    private RectF rect;

    private long lastMillis;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(0xFF5CB5F3);
        padding = dip2px(10);
        radius = dip2px(5);
        rect = new RectF();
        list = new ArrayList<Ripple>();
    }

    /**
     * Takes one argument, so it sets only the drawing inset for new ripples and the base shape,
     * not the View's layout padding.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Iterator<Ripple> it = list.iterator();
        while (it.hasNext()) {
            Ripple ripple = it.next();
            if (ripple.draw(canvas, paint)) {
                it.remove();
            }
        }

        rect.left = padding;
        rect.top = padding;
        rect.right = getMeasuredWidth() - padding;
        rect.bottom = getMeasuredHeight() - padding;

        // Ripples leave the shared paint at a lower alpha, so it is reset before the base shape is
        // drawn.
        paint.setAlpha(255);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // lastMillis starts at 0, so the first frame adds a ripple at once.
        if (System.currentTimeMillis() - lastMillis >= 1000) {
            lastMillis = System.currentTimeMillis();
            list.add(new Ripple());
        }

        postInvalidateDelayed(20);
        super.dispatchDraw(canvas);
    }

    private class Ripple {
        private float padding;
        private float radius;
        private int alpha;
        private int alphaRate;
        private RectF rect;

        public Ripple() {
            this.padding = RippleLayout.this.padding;
            this.radius = RippleLayout.this.radius;
            // Alpha falls by 1 per frame from 100, so a ripple lasts 100 frames, about 100 × 20
            // ms.
            this.alpha = 100;
            this.alphaRate = 1;
            rect = new RectF();
        }

        public boolean draw(Canvas canvas, Paint paint) {
            rect.left = padding;
            rect.top = padding;
            rect.right = getMeasuredWidth() - padding;
            rect.bottom = getMeasuredHeight() - padding;

            paint.setAlpha(alpha);

            // Each frame the inset shrinks by 0.8 px (never below 0) and the radius grows by 0.1
            // px; a 20 px inset reaches the edge after 25 frames.
            padding -= 0.8f;
            if (padding < 0) padding = 0;
            radius += 0.1f;
            alpha -= alphaRate;

            canvas.drawRoundRect(rect, radius, radius, paint);

            // True once fully transparent, which makes dispatchDraw remove this ripple.
            return alpha <= 0;
        }
    }

    /**
     * Uses the system display metrics rather than the view's context resources.
     */
    public static int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }
}
