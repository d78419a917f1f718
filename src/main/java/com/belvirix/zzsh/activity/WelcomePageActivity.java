/*
 * Shows a welcome page that marks first entry as done in DaoSharedPreferences, then routes taps.
 * The buttons close the page, open the create-company or quick-release screens, or send the user
 * to MainActivity2 at view 1 or view 0. MainActivity2 is switched in place when it is the running
 * activity, and reached by an intent otherwise.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.shop.activity.CreateFeeCompanyActivity;

public class WelcomePageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBgIv;

    @Override // com.app.library.activity.BaseActivity
    protected void onCreate(Bundle bundle, String tag) {
        setContentView(R.layout.activity_welcome_page);
    }

    @Override // com.app.library.activity.BaseActivity
    protected void findView() {
        this.mBgIv = (ImageView) findViewById(R.id.bgImg);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.create_layout).setOnClickListener(this);
        findViewById(R.id.sacn_pyx_layout).setOnClickListener(this);
        findViewById(R.id.scan_qyt_layout).setOnClickListener(this);
        findViewById(R.id.release_layout).setOnClickListener(this);
    }

    @Override // com.app.library.activity.BaseActivity
    protected void initialize() {
        // Runs on every opening of this page. The flag is cleared as soon as the page is shown,
        // before any button is tapped.
        DaoSharedPreferences.getInstance().setIsFirstEnter(false);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // Only closes this page; no other screen is started.
                finish();
                break;
            case R.id.create_layout:
                startIntent(CreateFeeCompanyActivity.class);
                break;
            case R.id.release_layout:
                startIntent(OpenQuickReleaseActivity.class);
                break;
            case R.id.sacn_pyx_layout:
                // When MainActivity2 is the running activity, its view is switched in place to
                // index 1 and no intent is sent. Otherwise the intent carries extra:jpush_code set
                // to 2000 for MainActivity2 to read.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(1);
                } else {
                    Intent intent = new Intent(this, MainActivity2.class);
                    // CLEAR_TOP with SINGLE_TOP hands the intent to the MainActivity2 below and
                    // closes this page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("extra:jpush_code", 2000);
                    startActivity(intent);
                }
                break;
            case R.id.scan_qyt_layout:
                // Same routing as above but for view 0. The intent here carries no extra, so
                // MainActivity2 receives no jpush code on this path.
                if (App.getCurrentRunningActivity() instanceof MainActivity2) {
                    ((MainActivity2) App.getCurrentRunningActivity()).replaceView(0);
                } else {
                    Intent intent = new Intent(this, MainActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
        }
    }
}
