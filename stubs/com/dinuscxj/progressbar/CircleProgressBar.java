// Stand-in for CircleProgressBar (com.dinuscxj.progressbar), written for this app from its callers.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A progress bar drawn as a ring: a grey track with an arc for the progress from twelve o'clock,
 * and the text of the formatter (by default the percentage) in the middle; a null formatter
 * draws no text.
 */
public class CircleProgressBar extends ProgressBar {

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private static final ProgressFormatter DEFAULT_FORMATTER = new ProgressFormatter() {
        @Override
        public CharSequence format(int progress, int max) {
            return (max > 0 ? progress * 100 / max : 0) + "%";
        }
    };

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ProgressFormatter progressFormatter = DEFAULT_FORMATTER;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes in attrs reach only ProgressBar; the library's own styling attributes, such as
     * colours, stroke width, style and text size, are ignored here, and the fixed values below are
     * used instead.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        float stroke = dp(4);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xffe0e0e0);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xff4cb6ff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff4cb6ff);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(60);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f - half;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        int max = getMax();
        float sweep = max > 0 ? 360f * Math.min(getProgress(), max) / max : 0;
        if (sweep > 0) {
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
        if (progressFormatter != null) {
            CharSequence text = progressFormatter.format(getProgress(), max);
            if (text != null) {
                canvas.drawText(text.toString(), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            }
        }
    }
}
