/*
 * Loads the call_temp_activity layout and nothing else; findView and initialize are empty, so the
 * screen does no view lookups or data loading.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

public class CallTempActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.call_temp_activity);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }
}
