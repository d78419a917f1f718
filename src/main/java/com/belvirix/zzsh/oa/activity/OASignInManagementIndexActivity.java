/*
 * Builds the sign-in menu. initialize reads a permission flag and a type id from the launching
 * intent. It then fills a plain string list with two entries, or four when the flag is true, and
 * shows the list in a ListView. A tap looks up the row's label in that same list and starts the
 * matching screen. The flag and the type id are passed on unchanged, so each later screen sees the
 * same values.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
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
 * 签到管理首页：外勤签到、签到记录；有权限的还有签到设置和签到管理
 */
public class OASignInManagementIndexActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * These labels are both the row text and the keys that onItemClick compares against, so
     * editing one changes both what is shown and where a tap goes.
     */
    private static final String SIGN_IN = "外勤签到";
    private static final String SIGN_LIST = "签到记录";
    private static final String SIGN_SET = "签到设置";
    private static final String SIGN_MANAGE = "签到管理";

    /**
     * Holds the row labels in display order. The adapter is built over this list, so a clicked
     * position maps straight back to an entry here.
     */
    private final List<String> mItems = new ArrayList<>();
    private boolean mPermission;
    private int mTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("签到管理").setLeftText("返回").setLeftOnClickListener(this).build();
    }

    @Override
    protected void initialize() {
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // Falls back to 3 when the caller sent no type id. This screen only forwards the value and
        // never reads it.
        mTypeId = getIntent().getIntExtra("extra:type_id", 3);
        mItems.add(SIGN_IN);
        mItems.add(SIGN_LIST);
        // Without permission only two rows exist, so the settings and management screens cannot be
        // reached from this menu.
        if (mPermission) {
            mItems.add(SIGN_SET);
            mItems.add(SIGN_MANAGE);
        }
        ListView listView = (ListView) findViewById(R.id.oascreens_list_lv);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mItems));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position can index mItems directly because the adapter shows exactly this list, with no
        // header rows.
        String item = mItems.get(position);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:permission", mPermission);
        bundle.putInt("extra:type_id", mTypeId);
        if (SIGN_IN.equals(item)) {
            startIntent(OASignInActivity.class, bundle);
        } else if (SIGN_LIST.equals(item)) {
            startIntent(OASignInListActivity.class, bundle);
        } else if (SIGN_SET.equals(item)) {
            startIntent(OASignSetActivity.class, bundle);
        } else if (SIGN_MANAGE.equals(item)) {
            startIntent(OASignInManageActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
