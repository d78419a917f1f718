/*
 * Draws one vertical bar per data entry, scaled against the largest count, with the count above
 * each bar and a period label below it. setData copies the list and clears the selection. onDraw
 * rebuilds mBars on every pass, and onTouchEvent hit-tests taps against those last drawn
 * rectangles, so selecting only works after a draw. A tap recolours the chosen bar and passes its
 * index to the registered callback.
 */
package com.belvirix.zzsh.oa.newcrm.xclchartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvirix.zzsh.oa.bean.OATaskStatisticalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the task totals by period: one bar per entry of the list, labelled by year (type 1),
 * quarter (type 2) or month (type 3). Tapping a bar selects it and reports its position.
 */
public class OATaskStatisticalStackBarChartView extends View {

    public interface ChartViewonClickCallback {
        void onChartViewClick(int position);
    }

    private final List<OATaskStatisticalBean.TaskTotalListBean> mData = new ArrayList<>();
    /**
     * Bar rectangles from the latest onDraw, in the same order as mData; onTouchEvent reads them.
     */
    private final List<RectF> mBars = new ArrayList<>();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChartViewonClickCallback mCallback;
    private int mType = 1;
    /**
     * Index of the highlighted bar, or -1 for none.
     */
    private int mSelected = -1;

    public OATaskStatisticalStackBarChartView(Context context) {
        this(context, null);
    }

    public OATaskStatisticalStackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(getResources().getDisplayMetrics().density * 11);
    }

    public void setmChartViewonClickCallback(ChartViewonClickCallback callback) {
        mCallback = callback;
    }

    public void setData(List<OATaskStatisticalBean.TaskTotalListBean> data, int type) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mType = type;
        // Indices from the old list would point at other bars, so the selection is dropped.
        mSelected = -1;
        invalidate();
    }

    /**
     * Any parse failure, such as a null or non-numeric count, gives 0, which draws as a flat bar.
     */
    private static float value(OATaskStatisticalBean.TaskTotalListBean bean) {
        try {
            return Float.parseFloat(bean.getCount_num());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Falls back to the year when the month or quarter id is empty: type 2 with quarter "3" gives
     * "Q3", and with no quarter it gives the year. A null year gives "".
     */
    private String label(OATaskStatisticalBean.TaskTotalListBean bean) {
        if (mType == 3 && !TextUtils.isEmpty(bean.getMonth_id())) return bean.getMonth_id() + "月";
        if (mType == 2 && !TextUtils.isEmpty(bean.getQuarter_id())) return "Q" + bean.getQuarter_id();
        return bean.getYear_id() == null ? "" : bean.getYear_id();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared even when there is no data, so taps on an emptied chart hit nothing.
        mBars.clear();
        if (mData.isEmpty()) {
            return;
        }
        float max = 0;
        for (OATaskStatisticalBean.TaskTotalListBean bean : mData) {
            max = Math.max(max, value(bean));
        }
        // One line of text plus spacing; two of these come off the height, one above the bars for
        // counts and one below for labels.
        float textHeight = mTextPaint.getTextSize() * 1.6f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * textHeight;
        // Each bar fills the middle 60% of its slot. With 300 px of width and 3 entries the slot
        // is 100, so bar 1 spans 120 to 180 past the left padding.
        float slot = width / mData.size();
        for (int i = 0; i < mData.size(); i++) {
            OATaskStatisticalBean.TaskTotalListBean bean = mData.get(i);
            float v = value(bean);
            // Counts 5 and 10 in 200 px give bars of 100 and 200 px. A max of zero or less gives
            // flat bars instead of dividing by zero.
            float barHeight = max <= 0 ? 0 : height * v / max;
            float left = getPaddingLeft() + slot * i + slot * 0.2f;
            float right = left + slot * 0.6f;
            float bottom = getPaddingTop() + textHeight + height;
            RectF bar = new RectF(left, bottom - barHeight, right, bottom);
            mBars.add(bar);
            mBarPaint.setColor(i == mSelected ? Color.parseColor("#FF7733") : Color.parseColor("#4CB6FF"));
            canvas.drawRect(bar, mBarPaint);
            canvas.drawText(bean.getCount_num() == null ? "0" : bean.getCount_num(), bar.centerX(), bar.top - mTextPaint.getTextSize() * 0.4f, mTextPaint);
            canvas.drawText(label(bean), bar.centerX(), bottom + mTextPaint.getTextSize() * 1.3f, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims the gesture on touch down; without this the matching ACTION_UP would not arrive
        // here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < mBars.size(); i++) {
                RectF bar = mBars.get(i);
                // Only x is tested, so a tap anywhere in a bar's column selects it.
                if (event.getX() >= bar.left && event.getX() <= bar.right) {
                    mSelected = i;
                    invalidate();
                    if (mCallback != null) {
                        mCallback.onChartViewClick(i);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
