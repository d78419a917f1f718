package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 签到管理: sign in, field sign-in, the sign-in records and the sign-in settings.
 */
public class OASignInManagementIndexActivity extends BaseActivity {
    private boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_list_screen);
    }

    @Override
    protected void findView() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        ((TextView) findViewById(R.id.oa_title)).setText("签到管理");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.oa_list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.oa_item_text, R.id.oa_item_text, new String[]{"签到", "外勤签到", "签到记录", "签到设置", "签到时间"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(position);
            }
        });
    }

    @Override
    protected void initialize() {
    }

    private void open(int position) {
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(this, OASignInActivity.class);
                break;
            case 1:
                intent = new Intent(this, OAFieldSignActivity.class);
                break;
            case 2:
                intent = new Intent(this, OASignInListActivity.class);
                break;
            case 3:
                intent = new Intent(this, OASignSetActivity.class);
                break;
            case 4:
                intent = new Intent(this, OASignInManageActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) startActivity(intent);
    }
}
