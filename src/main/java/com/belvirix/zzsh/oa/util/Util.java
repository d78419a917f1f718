/*
 * Shows modal choosers and reports the choice through small callback interfaces. The four list
 * overloads build an AlertDialog from a string list, with or without a preselected row and with or
 * without a dismiss callback. The picker method wraps TimePickerView and returns the chosen moment
 * as text in a given SimpleDateFormat pattern. Any callback may be null, and then the choice is
 * dropped.
 */
package com.belvirix.zzsh.oa.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.belvirix.zzsh.R;
import com.lvfq.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bottom choosers: a list of options and a date/time picker.
 */
public class Util {

    /**
     * Receives the position of the chosen row; the view argument is always null from the methods
     * here.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    /**
     * Works like OnWheelViewClick, plus onDismiss, which the dialog calls whenever it closes. That
     * includes closing after a pick, so one pick can trigger both methods.
     */
    public interface OnWheelViewListener {
        void onClick(View view, int position);

        void onDismiss();
    }

    public interface TimerPickerCallBack {
        void onTimeSelect(String time);
    }

    /**
     * Sets the title, the cancel button and rows without a click handler. Callers set the rows
     * again with a handler, and that later setItems call is the one the dialog uses.
     */
    private static AlertDialog.Builder optionBuilder(Context context, String title, List<String> items) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setNegativeButton(R.string.cancel, null)
                .setItems(items.toArray(new String[0]), null);
    }

    public static void alertBottomWheelCustomOption(Context context, String title, final List<String> items,
                                                    final OnWheelViewClick listener) {
        optionBuilder(context, title, items)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A plain row list closes the dialog by itself on a tap, so there is no
                        // dismiss call here, unlike in the single-choice forms.
                        if (listener != null) listener.onClick(null, which);
                    }
                }).show();
    }

    /** As above; selected marks the option chosen before. */
    public static void alertBottomWheelCustomOption(Context context, String title, final List<String> items,
                                                    final OnWheelViewClick listener, int selected) {
        // selected is the row shown as checked when the dialog opens, and -1 checks none. Tapping
        // a single-choice row does not close the dialog, so the listener dismisses it explicitly
        // before calling back.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setNegativeButton(R.string.cancel, null)
                .setSingleChoiceItems(items.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) listener.onClick(null, which);
                    }
                }).show();
    }

    public static void alertBottomWheelCustomOption(Context context, String title, final List<String> items,
                                                    final OnWheelViewListener listener, int selected) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setNegativeButton(R.string.cancel, null)
                .setSingleChoiceItems(items.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) listener.onClick(null, which);
                    }
                }).create();
        // The listener is set on the created dialog, so onDismiss runs alike for the cancel
        // button, the back key and the dismiss after a pick.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onDismiss();
            }
        });
        dialog.show();
    }

    public static void alertBottomWheelCustomOption(Context context, String title, final List<String> items,
                                                    final OnWheelViewListener listener) {
        AlertDialog dialog = optionBuilder(context, title, items)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onClick(null, which);
                    }
                }).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onDismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a time picker of the given type; the chosen time comes back formatted with pattern.
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String pattern,
                                        final TimerPickerCallBack callBack) {
        TimePickerView pickerView = new TimePickerView(context, type);
        // The picker opens on the current date and time.
        pickerView.setTime(new Date());
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (callBack != null) {
                    // Makes a new formatter for each pick, in the default locale; with "HH:mm", a
                    // pick at five past nine in the morning arrives as "09:05".
                    callBack.onTimeSelect(new SimpleDateFormat(pattern, Locale.getDefault()).format(date));
                }
            }
        });
        pickerView.show();
    }
}
