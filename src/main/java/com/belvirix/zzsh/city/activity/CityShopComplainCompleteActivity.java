/*
 * Shows the complaint-submitted page, whose complete button only finishes the activity.
 */
package com.belvirix.zzsh.city.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

/**
 * 投诉完成 Activity
 */
public class CityShopComplainCompleteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_shop_complain_complete_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * There is nothing to load for this page.
     */
    @Override
    protected void initialize() {
    }
}
