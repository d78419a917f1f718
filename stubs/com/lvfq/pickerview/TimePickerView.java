// Stand-in for the pickerview library (com.lvfq.pickerview), written for this app from its callers.
package com.lvfq.pickerview;

import android.content.Context;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.lvfq.pickerview.listener.OnItemSelectedListener;
import com.lvfq.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a date and time with one wheel per field of the type: YEAR has a year wheel, ALL has
 * year, month, day, hour and minute wheels. Confirm hands the chosen time to the listener.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR
    }

    private static final int DEFAULT_START_YEAR = 1990;
    private static final int DEFAULT_END_YEAR = 2100;

    private final Type type;
    private final WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        yearWheel = new WheelView(context);
        addWheel(yearWheel);
        if (type == Type.ALL) {
            monthWheel = new WheelView(context);
            dayWheel = new WheelView(context);
            hourWheel = new WheelView(context);
            minuteWheel = new WheelView(context);
            addWheel(monthWheel);
            addWheel(dayWheel);
            addWheel(hourWheel);
            addWheel(minuteWheel);
            monthWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(1, 12, "月")));
            hourWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(0, 23, "时")));
            minuteWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(0, 59, "分")));
            OnItemSelectedListener updateDays = new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    updateDays();
                }
            };
            yearWheel.setOnItemSelectedListener(updateDays);
            monthWheel.setOnItemSelectedListener(updateDays);
        }
        yearWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(startYear, endYear, "年")));
        setTime(null);
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayWheel.getCurrentItem();
        dayWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(1, days, "日")));
        dayWheel.setCurrentItem(Math.min(day, days - 1));
    }

    /** Turns the wheels to this time; null means now. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        int year = Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR)));
        yearWheel.setCurrentItem(year - startYear);
        if (type == Type.ALL) {
            monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
            updateDays();
            dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
            minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
        }
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, startYear + yearWheel.getCurrentItem());
        if (type == Type.ALL) {
            calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
            calendar.set(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem() + 1);
            calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
            calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        }
        return calendar.getTime();
    }

    public void setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        if (type == Type.ALL) {
            monthWheel.setCyclic(cyclic);
            dayWheel.setCyclic(cyclic);
            hourWheel.setCyclic(cyclic);
            minuteWheel.setCyclic(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onConfirm() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime());
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
