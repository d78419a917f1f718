/*
 * Callback for the picker dialog that reports the chosen moment in milliseconds and also hears
 * when the dialog closes.
 */
package com.belvirix.zzsh.oa.widget.time.listener;

import com.belvirix.zzsh.oa.widget.time.NewTimePickerDialog;

public interface OnNewDateSetListener {
    void onDateSet(NewTimePickerDialog timePickerView, long millseconds);

    /**
     * Invoked from the dialog's onDismiss, after the base class has handled the dismissal.
     */
    void onDateDismiss();
}
