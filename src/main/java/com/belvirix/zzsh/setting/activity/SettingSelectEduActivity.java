/*
 * Shows a fixed list of education levels and returns the tapped one to the caller as
 * "extra:choose_edu" with RESULT_OK. The back button finishes without setting a result.
 */
package com.belvirix.zzsh.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

/**
 * 选择学历，以 extra:choose_edu 返回
 */
public class SettingSelectEduActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The list positions come straight from this array's order, and onItemClick indexes it by
     * position, so the adapter must keep being built from this same array.
     */
    private static final String[] EDUS = {"初中及以下", "高中", "中专", "大专", "本科", "硕士", "博士"};

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_select_edu_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("选择学历");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.edu_listview);
    }

    @Override
    protected void initialize() {
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, EDUS));
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position comes from the ArrayAdapter built over EDUS, so it is always a valid index
        // here.
        intent.putExtra("extra:choose_edu", EDUS[position]);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            // No setResult here, so the caller receives Android's default RESULT_CANCELED and no
            // extra.
            finish();
        }
    }
}
