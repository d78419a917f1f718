package com.belvirix.zzsh.oa.newcrm.activity;

import android.content.Intent;

/**
 * The customer detail opened from a work message, which names the customer as "extra:id".
 */
public class OANewCRMDetailCustomerActivity extends OANewCRMDetailActivity {

    @Override
    protected String readCustomerId(Intent intent) {
        String id = intent.getStringExtra("extra:id");
        return id != null ? id : super.readCustomerId(intent);
    }
}
