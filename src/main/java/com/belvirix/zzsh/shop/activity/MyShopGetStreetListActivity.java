/*
 * Lets the user pick a business area near a location. initialize reads the latitude and longitude
 * extras, shows a loading dialog and requests the area list once. The reply fills two parallel
 * lists, one of Area objects and one of their names, and the names feed a plain text list. Tapping
 * a row returns the Area at that index and closes the screen.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.bean.Area;
import com.belvirix.zzsh.shop.biz.GetStreetListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商圈：按 extra:latitude / extra:logitude 列出附近商圈，选中后以 extra:area_item 返回
 */
public class MyShopGetStreetListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private View mEmptyTv;
    /**
     * mAreas and mNames are kept index-aligned, so a tapped row's position picks the matching
     * Area.
     */
    private final List<Area> mAreas = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_get_street_list_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("选择商圈");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.street_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The adapter works on mNames itself, so the lists are edited in place and
        // notifyDataSetChanged is called afterwards.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames);
        mListView.setAdapter(mAdapter);
        String lat = getIntent().getStringExtra("extra:latitude");
        // The extra key is spelled "extra:logitude", and callers must use the same spelling.
        String lon = getIntent().getStringExtra("extra:logitude");
        showLoadingProgressDialog();
        new GetStreetListBiz(new GetStreetListBiz.OnStreetListener() {
            @Override
            public void onSuccess(List<Area> list) {
                dismissProgressDialog();
                // Both lists are cleared together before refilling to keep them aligned. A null
                // list leaves them empty and shows the empty view.
                mAreas.clear();
                mNames.clear();
                if (list != null) {
                    for (Area area : list) {
                        mAreas.add(area);
                        mNames.add(area.area_name);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mEmptyTv.setVisibility(mAreas.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                // On failure the lists keep what they held, which is nothing after the single
                // request made here, and the empty view is shown.
                mEmptyTv.setVisibility(View.VISIBLE);
                ToastUtil.show(MyShopGetStreetListActivity.this, msg);
            }
        }).request(lat, lon);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position is used directly as an index into mAreas.
        intent.putExtra("extra:area_item", mAreas.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
