/*
 * Shows the final screen after a complaint is submitted. Its only action, the complete button,
 * just closes it, and since both complaint screens already finished themselves, nothing returns to
 * them.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

public class RongPersonSettingCompleteActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_person_setting_complete_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.complete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_tv:
                finish();
                break;
            default:
                break;
        }
    }
}
