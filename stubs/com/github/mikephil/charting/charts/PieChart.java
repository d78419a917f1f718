// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app from its callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * A pie (or ring, with a hole) over maxAngle degrees from rotationAngle (0 = three o'clock,
 * clockwise), with the legend above it, labels and values on the slices and text in the middle.
 * A tap on a slice highlights it when highlighting per tap is on.
 */
public class PieChart extends View {

    /**
     * The description is kept but never drawn by this stub, unlike MPAndroidChart, which draws the
     * description text in a corner of the chart while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;

    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private float phaseY = 1f;
    private CharSequence centerText = "";
    private Typeface centerTextTypeface;
    private float centerTextOffsetX;
    private float centerTextOffsetY;
    private int entryLabelColor = Color.WHITE;
    private Typeface entryLabelTypeface;
    private float entryLabelTextSize = 13f;

    private int highlighted = -1;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- settings

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** The chart is not turned by dragging; this only records the wish. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
        if (!enabled) {
            highlighted = -1;
        }
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setMaxAngle(float angle) {
        maxAngle = Math.max(90f, Math.min(360f, angle));
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    /** Offset of the centre text, in dp. */
    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    /** In sp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Grows the slices from nothing to their full size over the given time. */
    public void animateY(int durationMillis) {
        // The animator keeps ValueAnimator's default accelerate-decelerate timing, so the slices
        // grow slowly at first and at the end; MPAndroidChart's animateY(int) grows them at an
        // even, linear pace.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    // ---------------------------------------------------------------- drawing

    private boolean hasData() {
        return data != null && data.getDataSet() != null && !data.getDataSet().getEntries().isEmpty()
                && data.getYValueSum() > 0;
    }

    private float legendHeight() {
        if (!hasData() || legend.isDrawInside()) {
            return 0;
        }
        textPaint.setTextSize(sp(11));
        return textPaint.getFontSpacing() + dp(legend.getYOffset()) + dp(legend.getYEntrySpace()) + dp(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, no entries or a value sum that is not above zero, this stub leaves the
        // view blank, whereas MPAndroidChart writes its no-data text in the view when no data is
        // set.
        if (!hasData()) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float top = legendHeight();
        float shift = dp(set.getSelectionShift());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - top;
        centerX = getPaddingLeft() + width / 2f;
        centerY = getPaddingTop() + top + height / 2f;
        radius = Math.max(0, Math.min(width, height) / 2f - shift);

        drawLegend(canvas, set);

        float sum = data.getYValueSum();
        float angle = rotationAngle;
        float gap = radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0;
        slicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / sum * maxAngle * phaseY;
            float r = radius + (i == highlighted ? shift : 0);
            oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
            slicePaint.setColor(set.getColor(i));
            float drawnSweep = entries.size() > 1 ? Math.max(0, sweep - gap) : sweep;
            canvas.drawArc(oval, angle + (sweep - drawnSweep) / 2f, drawnSweep, true, slicePaint);
            angle += sweep;
        }

        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                slicePaint.setColor(transparentCircleColor);
                slicePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, slicePaint);
                slicePaint.setAlpha(255);
            }
            slicePaint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, slicePaint);
        }

        drawSliceTexts(canvas, set, sum);

        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(sp(12));
            textPaint.setTypeface(centerTextTypeface);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = textPaint.getFontSpacing();
            float y = centerY + dp(centerTextOffsetY) - lineHeight * (lines.length - 1) / 2f
                    - (textPaint.ascent() + textPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, centerX + dp(centerTextOffsetX), y, textPaint);
                y += lineHeight;
            }
        }
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, float sum) {
        List<PieEntry> entries = set.getEntries();
        float inner = drawHole ? radius * holeRadius / 100f : 0;
        float labelRadius = drawHole ? (radius + inner) / 2f : radius * 0.65f;
        IValueFormatter formatter = data.getValueFormatter();
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / sum * maxAngle;
            double middle = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            // Slices narrower than 8 degrees get neither value nor label in this stub, while
            // MPAndroidChart writes the text on every slice, however small.
            if (sweep < 8f) {
                continue;
            }
            float x = centerX + (float) Math.cos(middle) * labelRadius;
            float y = centerY + (float) Math.sin(middle) * labelRadius;
            float value = usePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
            String valueText = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
            boolean hasLabel = entry.getLabel() != null && entry.getLabel().length() > 0;

            textPaint.setTextSize(sp(data.getValueTextSize()));
            textPaint.setTypeface(data.getValueTypeface());
            textPaint.setColor(data.getValueTextColor());
            float valueLine = textPaint.getFontSpacing();
            canvas.drawText(valueText, x, hasLabel ? y : y + valueLine / 3f, textPaint);
            if (hasLabel) {
                textPaint.setTextSize(sp(entryLabelTextSize));
                textPaint.setTypeface(entryLabelTypeface);
                textPaint.setColor(entryLabelColor);
                canvas.drawText(entry.getLabel(), x, y + textPaint.getFontSpacing(), textPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set) {
        if (legend.isDrawInside()) {
            return;
        }
        List<PieEntry> entries = set.getEntries();
        textPaint.setTextSize(sp(11));
        textPaint.setTypeface(null);
        textPaint.setColor(Color.BLACK);
        float box = dp(8);
        float space = dp(legend.getXEntrySpace());
        float total = 0;
        for (PieEntry entry : entries) {
            total += box + dp(3) + textPaint.measureText(entry.getLabel() == null ? "" : entry.getLabel()) + space;
        }
        total -= space;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float baseline = getPaddingTop() + dp(legend.getYOffset()) - textPaint.ascent();
        float boxTop = baseline + (textPaint.ascent() + textPaint.descent()) / 2f - box / 2f;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, boxTop, x + box, boxTop + box, slicePaint);
            x += box + dp(3);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, x, baseline, textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            x += textPaint.measureText(label) + space;
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || !hasData()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            highlighted = index == highlighted ? -1 : index;
            invalidate();
        }
        return true;
    }

    private int sliceAt(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        float inner = drawHole ? radius * holeRadius / 100f : 0;
        if (distance > radius || distance < inner) {
            return -1;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        List<PieEntry> entries = data.getDataSet().getEntries();
        float sum = data.getYValueSum();
        float angle = 0;
        for (int i = 0; i < entries.size(); i++) {
            angle += entries.get(i).getValue() / sum * maxAngle;
            if (relative < angle) {
                return i;
            }
        }
        return -1;
    }
}
