package com.belvirix.zzsh.oa.adapter;

import android.content.Context;

/**
 * Departments of the company as groups and their members as children, with checkboxes: the same list as
 * {@link OAInformAdapter}.
 */
public class OACompanyMemberListAdapter extends OAInformAdapter {

    public OACompanyMemberListAdapter(Context context) {
        super(context);
    }
}
