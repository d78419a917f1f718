// Stand-in for the CalendarView library (com.othershe.calendarview), written for this app from its callers.
package com.othershe.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.RestBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A month calendar: a row of weekday names over six weeks of days (Sunday first). It starts at the
 * current month; lastMonth / nextMonth, or a horizontal swipe, show the month before or after and
 * tell the pager listener. Days marked as rest days by refreshCurrentMonthView carry a "休" mark.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_WEEKEND = 0xff999999;
    private static final int COLOR_TODAY = 0xff1e90ff;
    private static final int COLOR_REST = 0xfff5a623;
    private static final int COLOR_SELECTED = 0xff4cb6ff;

    private final TextView[] cells = new TextView[42];
    private final Map<String, Boolean> workDays = new HashMap<>();
    private final GestureDetector gestureDetector;
    private boolean built;

    private int year;
    private int month;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private OnPagerChangeListener pagerChangeListener;
    private OnMonthItemClickListener itemClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && Math.abs(dx) > getWidth() / 6f) {
                    if (dx < 0) {
                        nextMonth();
                    } else {
                        lastMonth();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /** Builds the calendar at the current month. */
    public void init() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        selectedYear = year;
        selectedMonth = month;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        if (!built) {
            build();
        }
        showMonth();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void build() {
        built = true;
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView week = new TextView(getContext());
            week.setText(WEEK[i]);
            week.setGravity(Gravity.CENTER);
            week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            week.setTextColor(i == 0 || i == 6 ? COLOR_WEEKEND : COLOR_TEXT);
            header.addView(week, new LayoutParams(0, dp(32), 1f));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                final TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (tag instanceof Integer) {
                            onDayClick(v, (Integer) tag);
                        }
                    }
                });
                cells[row * 7 + col] = cell;
                line.addView(cell, new LayoutParams(0, dp(44), 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private static String key(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    private void showMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - firstColumn + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackground(null);
                cell.setClickable(false);
                continue;
            }
            cell.setTag(day);
            cell.setClickable(true);
            boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month
                    && today.get(Calendar.DAY_OF_MONTH) == day;
            boolean isSelected = selectedYear == year && selectedMonth == month && selectedDay == day;
            Boolean work = workDays.get(key(year, month, day));
            int column = i % 7;
            int color = isToday ? COLOR_TODAY : (column == 0 || column == 6 ? COLOR_WEEKEND : COLOR_TEXT);
            SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(day));
            if (work != null && !work) {
                int start = text.length();
                text.append("\n休");
                text.setSpan(new ForegroundColorSpan(isSelected ? Color.WHITE : COLOR_REST), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            if (isSelected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(COLOR_SELECTED);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(color);
            }
        }
    }

    private void onDayClick(View view, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        showMonth();
        if (itemClickListener != null) {
            itemClickListener.onMonthItemClick(view, new DateBean(year, month, day));
        }
    }

    private void moveMonth(int amount) {
        if (!built) {
            init();
        }
        month += amount;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        showMonth();
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{year, month, 1});
        }
    }

    public void lastMonth() {
        moveMonth(-1);
    }

    public void nextMonth() {
        moveMonth(1);
    }

    /** Marks the listed days as working or rest days and redraws the shown month. */
    public void refreshCurrentMonthView(List<RestBean> restList) {
        if (restList != null) {
            for (RestBean bean : restList) {
                if (bean != null && bean.getDate() != null) {
                    workDays.put(bean.getDate(), "1".equals(bean.getIs_work()));
                }
            }
        }
        if (built) {
            showMonth();
        }
    }

    public void setOnPagerChangeListener(OnPagerChangeListener pagerChangeListener) {
        this.pagerChangeListener = pagerChangeListener;
    }

    public void setOnItemClickListener(OnMonthItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
