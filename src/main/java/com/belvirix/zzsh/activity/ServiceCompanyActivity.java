/*
 * Hosts a ServiceCompanyFragment for one service category, with the category number and the bar
 * title read from the intent. The fragment is put into service_company_container_fl in initialize,
 * and the back view finishes the activity.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.fragment.ServiceCompanyFragment;

/**
 * 服务公司 (法律/金融/知识产权/会计...): extra:title on the bar and the companies of
 * extra:serviceCompanyType (1-4) listed by ServiceCompanyFragment.
 */
public class ServiceCompanyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_service_company);
    }

    @Override
    protected void findView() {
        findViewById(R.id.service_company_back_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        String title = getIntent().getStringExtra("extra:title");
        ((TextView) findViewById(R.id.service_company_title_tv)).setText(title == null ? "" : title);
        // A missing extra falls back to type 1.
        int type = getIntent().getIntExtra("extra:serviceCompanyType", 1);
        // replace leaves a single fragment in the container, and commitAllowingStateLoss does not
        // throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.service_company_container_fl, new ServiceCompanyFragment(type))
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.service_company_back_tv) {
            finish();
        }
    }
}
