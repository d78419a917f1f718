/*
 * Shows the fragment_job_mine layout as a screen and sets the right-hand title text to "我的职位";
 * initialize and onClick have empty bodies here, so nothing is loaded and no click is handled.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;

/**
 * 功能：我的职位
 */
public class OAJobMineActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState, String tag) {
        setContentView(R.layout.fragment_job_mine);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.right_tv)).setText("我的职位");
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {

    }
}
