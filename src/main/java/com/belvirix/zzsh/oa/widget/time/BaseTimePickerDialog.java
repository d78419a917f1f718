/*
 * Builds its dialog in code from NumberPicker columns and turns the picked values into one time in
 * milliseconds. A subclass builder sets the private fields through BaseBuilder, and onCreateDialog
 * reads them to decide which columns to show. The positive button calls getCurrentMillSeconds,
 * then onDateSet. Settings must be in place before the dialog is shown, since onCreateDialog only
 * reads them then.
 */
package com.belvirix.zzsh.oa.widget.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.belvirix.zzsh.oa.widget.time.data.Type;

import java.util.Calendar;

/**
 * A date/time picker dialog: the fields shown follow the Type; the chosen moment is handed to the
 * callback in milliseconds. L is the callback type; each subclass says how its callback is told and
 * has a Builder that extends BaseBuilder.
 */
public abstract class BaseTimePickerDialog<L> extends DialogFragment {
    protected L mCallBack;
    private Type mType = Type.ALL;
    private String mTitle = "";
    private String mSure = "确定";
    private boolean mCyclic = false;
    /**
     * Set when the dialog object is made and changed nowhere here. The pickers start from it, and
     * fields without a picker keep its values.
     */
    private long mCurrentMillseconds = System.currentTimeMillis();

    private NumberPicker year, month, day, hour, minute;

    /** Tells the callback (never null here) the chosen moment. */
    protected abstract void onDateSet(L callBack, long millseconds);

    public abstract static class BaseBuilder<D extends BaseTimePickerDialog<L>, L, B extends BaseBuilder<D, L, B>> {
        private final D dialog;
        /**
         * The same object as dialog, typed as the base class, because the private fields can be
         * reached through that type but not through the type variable D.
         */
        private final BaseTimePickerDialog<L> base;

        protected BaseBuilder(D dialog) {
            this.dialog = dialog;
            this.base = dialog;
        }

        /**
         * B is the concrete builder type, so chained setters keep returning the subclass builder.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        public B setCallBack(L callBack) {
            base.mCallBack = callBack;
            return self();
        }

        public B setType(Type type) {
            base.mType = type;
            return self();
        }

        public B setTitleStringId(String title) {
            base.mTitle = title;
            return self();
        }

        public B setSureStringId(String sure) {
            base.mSure = sure;
            return self();
        }

        public B setCyclic(boolean cyclic) {
            base.mCyclic = cyclic;
            return self();
        }

        public D build() {
            return dialog;
        }
    }

    private NumberPicker picker(LinearLayout root, int min, int max, int value) {
        NumberPicker p = new NumberPicker(getActivity());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setWrapSelectorWheel(mCyclic);
        // Zero width with weight 1 gives every column an equal share of the row.
        root.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mCurrentMillseconds);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        // Columns per Type: ALL shows all five, YEAR_MONTH_DAY shows year to day,
        // MONTH_DAY_HOUR_MIN shows month to minute, HOURS_MINS shows hour and minute, and YEAR
        // shows only the year.
        boolean showYear = mType != Type.MONTH_DAY_HOUR_MIN && mType != Type.HOURS_MINS;
        boolean showMonth = mType != Type.YEAR && mType != Type.HOURS_MINS;
        boolean showDay = mType == Type.ALL || mType == Type.YEAR_MONTH_DAY || mType == Type.MONTH_DAY_HOUR_MIN;
        boolean showTime = mType == Type.ALL || mType == Type.MONTH_DAY_HOUR_MIN || mType == Type.HOURS_MINS;
        if (showYear) year = picker(root, 1950, 2100, c.get(Calendar.YEAR));
        if (showMonth) month = picker(root, 1, 12, c.get(Calendar.MONTH) + 1);
        if (showDay) day = picker(root, 1, 31, c.get(Calendar.DAY_OF_MONTH));
        if (showTime) {
            hour = picker(root, 0, 23, c.get(Calendar.HOUR_OF_DAY));
            minute = picker(root, 0, 59, c.get(Calendar.MINUTE));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton(mSure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mCallBack != null) onDateSet(mCallBack, getCurrentMillSeconds());
                    }
                });
        if (!TextUtils.isEmpty(mTitle)) builder.setTitle(mTitle);
        return builder.create();
    }

    public long getCurrentMillSeconds() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mCurrentMillseconds);
        if (year != null) c.set(Calendar.YEAR, year.getValue());
        if (month != null) {
            // Setting day 1 first stops the month change from rolling over; otherwise, starting
            // from day 31, picking a 30-day month would land in the month after it.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, month.getValue() - 1);
        }
        if (day != null) {
            // The day is capped at the length of the chosen month and year: 31 picked with April
            // gives the 30th, and 30 picked with February of a leap year gives the 29th.
            c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (month != null) {
            // With a month column but no day column, the result is the first of that month.
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (hour != null) c.set(Calendar.HOUR_OF_DAY, hour.getValue());
        if (minute != null) c.set(Calendar.MINUTE, minute.getValue());
        // Seconds and milliseconds are cleared, so the result always falls on a whole minute.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
