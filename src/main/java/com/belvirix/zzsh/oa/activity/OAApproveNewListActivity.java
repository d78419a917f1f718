package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.widget.OAEmptyView;

public class OAApproveNewListActivity extends BaseActivity {
    public static int institutiontype = 0;
    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_simple_screen);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.oa_simple_title)).setText("OAApproveNewList");
        findViewById(R.id.oa_simple_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setVisible(true);
    }

    @Override
    protected void initialize() {
    }
}
