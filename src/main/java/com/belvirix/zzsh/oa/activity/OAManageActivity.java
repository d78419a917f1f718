package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

import java.util.ArrayList;

/**
 * The management modules of the company (extra:list), under the title extra:title.
 */
public class OAManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_list_screen);
    }

    @Override
    protected void findView() {
        String title = getIntent().getStringExtra("extra:title");
        ((TextView) findViewById(R.id.oa_title)).setText(title == null ? "" : title);
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initialize() {
        ArrayList<String> modules = getIntent().getStringArrayListExtra("extra:list");
        if (modules == null) modules = new ArrayList<>();
        ListView listView = (ListView) findViewById(R.id.oa_list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.oa_item_text, R.id.oa_item_text, modules));
        listView.setSelection(getIntent().getIntExtra("extra:index", 0));
    }
}
