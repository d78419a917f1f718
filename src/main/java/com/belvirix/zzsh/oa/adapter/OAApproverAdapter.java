package com.belvirix.zzsh.oa.adapter;

import android.content.Context;

/**
 * Departments as groups and their members as children, with checkboxes, for picking approvers: the same list as
 * {@link OAInformAdapter}.
 */
public class OAApproverAdapter extends OAInformAdapter {

    public OAApproverAdapter(Context context) {
        super(context);
    }
}
