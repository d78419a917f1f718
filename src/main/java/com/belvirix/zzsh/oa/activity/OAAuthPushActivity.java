package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

/**
 * A push about a member's real-name check: its text and a button that closes it.
 */
public class OAAuthPushActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_detail_screen);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.oa_title)).setText("认证通知");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button action = (Button) findViewById(R.id.oa_detail_action);
        action.setVisibility(View.VISIBLE);
        action.setText("知道了");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initialize() {
        String content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(content)) {
            Object bean = getIntent().getSerializableExtra("CameraPushBean");
            if (bean instanceof com.belvirix.zzsh.oa.bean.CameraPushBean) {
                content = ((com.belvirix.zzsh.oa.bean.CameraPushBean) bean).msgcontent;
            }
        }
        ((TextView) findViewById(R.id.oa_detail_content)).setText(content);
    }
}
