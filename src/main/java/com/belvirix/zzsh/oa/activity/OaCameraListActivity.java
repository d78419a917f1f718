/*
 * Hosts CameraOfOfficeFragment, which lists the company's cameras, under a title bar whose back
 * button closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.fragment.CameraOfOfficeFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 公司视野：公司的摄像头列表(CameraOfOfficeFragment)，点一项播放
 */
public class OaCameraListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_fragment_host);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("公司视野").setLeftText("返回").setLeftOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        // replace puts a fresh fragment into the container each time initialize runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.oascreens_host_container, CameraOfOfficeFragment.newInstance()).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
