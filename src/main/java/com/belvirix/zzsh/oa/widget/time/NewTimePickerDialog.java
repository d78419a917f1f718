package com.belvirix.zzsh.oa.widget.time;

import android.content.DialogInterface;

import com.belvirix.zzsh.oa.widget.time.listener.OnNewDateSetListener;

/**
 * A date/time picker dialog: the fields shown follow the Type; the chosen moment is handed to the
 * callback in milliseconds, and the callback also hears when the dialog is dismissed.
 */
public class NewTimePickerDialog extends BaseTimePickerDialog<OnNewDateSetListener> {

    public static class Builder extends BaseBuilder<NewTimePickerDialog, OnNewDateSetListener, Builder> {
        public Builder() {
            super(new NewTimePickerDialog());
        }
    }

    @Override
    protected void onDateSet(OnNewDateSetListener callBack, long millseconds) {
        callBack.onDateSet(this, millseconds);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallBack != null) mCallBack.onDateDismiss();
    }
}
