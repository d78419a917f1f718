/*
 * Lets the user pick one complaint type from a string-array resource and passes it on to the
 * reason page. initialize builds the items with ids equal to their index and checks the first one.
 * A tap moves the single check mark and stores the type as the index plus one. Next writes that
 * type into the ComplainBean received in the intent, forwards the bean to
 * CityShopComplainReasonActivity and closes this page.
 */
package com.belvirix.zzsh.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.RongPersonSettingCompalinAdapter;
import com.belvirix.zzsh.bean.Compalin;
import com.belvirix.zzsh.city.bean.ComplainBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  商品投诉 选择投诉类型 Activity
 */
public class CityShopComplainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private ListView mListView; // 投诉类型
    private Compalin mCompalin; // 投诉类型
    private List<Compalin> mCompalins; // 投诉类型数据
    private RongPersonSettingCompalinAdapter mAdapter; // 投诉类型Adapter
    /**
     * Received from the intent and forwarded on Next; this page changes only its type.
     */
    private ComplainBean mComplainBean; // 投诉数据
    /** 投诉类型ID */
    private String mComplainTypeId = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.rong_person_setting_complain_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.next_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mComplainBean = getIntent().getParcelableExtra("extra:complain_data");
        mAdapter = new RongPersonSettingCompalinAdapter(this);
        mListView.setAdapter(mAdapter);
        mCompalins = new ArrayList<>();
        // Each id is the string form of its index, which refreshView and onItemClick rely on. The
        // first item starts checked to match the default type "1".
        for (int i = 0; i < getResources().getStringArray(R.array.rong_compalin_array).length; i++) {
            Compalin mCompalin = new Compalin();
            mCompalin.name = getResources().getStringArray(R.array.rong_compalin_array)[i];
            mCompalin.id = i + "";
            if (i == 0) {
                mCompalin.check = 1;
            } else {
                mCompalin.check = 0;
            }
            mCompalins.add(mCompalin);
        }
        mAdapter.setDataSource(mCompalins);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mCompalin = (Compalin) parent.getItemAtPosition(position);
        refreshView(mCompalin);
        // Type ids are one-based: tapping the third item (id "2") gives "3".
        mComplainTypeId = (Integer.valueOf(mCompalin.id) + 1) + "";
    }

    private void refreshView(Compalin mCompalin) {
        // Exactly one item ends up checked: the one whose id string equals its index.
        for (int i = 0; i < mCompalins.size(); i++) {
            if (mCompalin.id.equals(i + "")) {
                mCompalins.get(i).check = 1;
                continue;
            }
            mCompalins.get(i).check = 0;
        }
        mAdapter.setDataSource(mCompalins);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_tv: // 下一步
                // The bean must have arrived in the intent. The type stays "1" if no item was
                // tapped.
                mComplainBean.type = mComplainTypeId;
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:complain_data", mComplainBean);
                startIntent(CityShopComplainReasonActivity.class, bundle);
                finish();
                break;

            default:
                break;
        }
    }
}
