package com.belvirix.zzsh.oa.widget.time;

import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;

/**
 * A date/time picker dialog: the fields shown follow the Type; the chosen moment is handed to the
 * callback in milliseconds.
 */
public class OATimePickerDialog extends BaseTimePickerDialog<OnDateSetListener> {

    public static class Builder extends BaseBuilder<OATimePickerDialog, OnDateSetListener, Builder> {
        public Builder() {
            super(new OATimePickerDialog());
        }
    }

    @Override
    protected void onDateSet(OnDateSetListener callBack, long millseconds) {
        callBack.onDateSet(this, millseconds);
    }
}
