/*
 * Callback that receives the picker dialog and the chosen moment in milliseconds.
 */
package com.belvirix.zzsh.oa.widget.time.listener;

import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(OATimePickerDialog timePickerView, long millseconds);
}
