/*
 * Shows a fixed menu of four company-management entries and opens the chosen screen with the
 * caller's permission level. The level comes from the group ids in the list extra. Group 1 marks
 * the owner, and either the owner or group 1000 gets management permission. That permission flag
 * is passed to every sub-screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司管理：花名册、权限管理、职务权限、保密等级；extra:list 是当前用户所在的权限组 id，
 * 创始人(1)和超级管理员(1000)有全部管理权限
 */
public class OAManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Order matters: onItemClick maps positions 0 to 3 to these entries in this order.
     */
    private static final String[] ITEMS = {"花名册", "权限管理", "职务权限", "保密等级"};
    private boolean mPermission;
    private boolean mOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        String title = getIntent().getStringExtra("extra:title");
        new TitleBuilder(this).setTitleText(TextUtils.isEmpty(title) ? "公司管理" : title)
                .setLeftText("返回").setLeftOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        List<String> groups = getIntent().getStringArrayListExtra("extra:list");
        // No list extra means no groups, so both flags end up false.
        if (groups == null) groups = new ArrayList<>();
        mOwner = groups.contains("1");
        // E.g. groups ["1000"] give mOwner false and mPermission true, while ["1"] gives both
        // true.
        mPermission = mOwner || groups.contains("1000");
        ListView listView = (ListView) findViewById(R.id.oascreens_list_lv);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ITEMS));
        listView.setOnItemClickListener(this);
        int index = getIntent().getIntExtra("extra:index", 0);
        // Only positions the list at the entry from the index extra; it does not open that entry.
        listView.setSelection(index);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Every entry receives the permission flag, and some cases add their own extras below.
        bundle.putBoolean("extra:permission", mPermission);
        switch (position) {
            case 0:
                bundle.putString("extra:from_where", "1");
                startIntent(OARosterNewActivity.class, bundle);
                break;
            case 1:
                // Only the permission screen also learns whether the user is the owner.
                bundle.putBoolean("extra:isowner", mOwner);
                startIntent(OAPermissionActivity.class, bundle);
                break;
            case 2:
                startIntent(OAOfficePermissionActivity.class, bundle);
                break;
            case 3:
                startIntent(OAConfidentialLevelActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
