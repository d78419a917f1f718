/*
 * Confirmation screen for adding the member named in extra:name straight to the company roster. It
 * sends nothing to the server itself. The confirm button returns RESULT_OK with the join mode in
 * extra:id, while the back button just closes with no result set.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 加入花名册：确认把 extra:name 直接加入公司花名册(不分配部门)，确认后以 extra:id 返回加入方式 2
 */
public class OARosterEnterActivity extends BaseActivity implements View.OnClickListener {
    /*** 加入方式：直接加入花名册(选部门加入为 1) */
    private static final int JOIN_ROSTER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("加入花名册").setLeftText("返回").setLeftOnClickListener(this).build();
        String name = getIntent().getStringExtra("extra:name");
        String content = getIntent().getStringExtra("extra:content");
        ((TextView) findViewById(R.id.oascreens_detail_title_tv)).setText(TextUtils.isEmpty(name) ? "" : name);
        ((TextView) findViewById(R.id.oascreens_detail_content_tv)).setText("将"
                + (TextUtils.isEmpty(content) ? "该成员" : content) + "直接加入公司花名册，之后可在花名册里为其分配部门。");
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        // The shared detail layout's list section is not used here.
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
        TextView ok = (TextView) findViewById(R.id.oascreens_detail_action1_btn);
        ok.setText("确认加入");
        ok.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button sets a result; any other click, including back, falls through to
        // finish.
        if (v.getId() == R.id.oascreens_detail_action1_btn) {
            Intent data = new Intent();
            // Here extra:id carries the int join mode, not a member id, so the caller must read it
            // as an int.
            data.putExtra("extra:id", JOIN_ROSTER);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
