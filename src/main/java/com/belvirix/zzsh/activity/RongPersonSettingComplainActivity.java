/*
 * Lists complaint categories from a string array resource, with exactly one row checked at a time.
 * It then forwards the ComplainBean received in "extra:complain_data" to the reason screen, with
 * the chosen type filled in. Row ids are zero-based indexes stored as strings, while the type sent
 * is the index plus one.
 */
package com.belvirix.zzsh.activity;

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

public class RongPersonSettingComplainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private RongPersonSettingCompalinAdapter mAdapter;
    private List<Compalin> mCompalins;
    private ComplainBean mComplainBean;

    /**
     * The default "1" matches row 0, which initialize marks as checked, so pressing next without
     * choosing still sends a valid type.
     */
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

        // 初始化数据源
        mCompalins = new ArrayList<>();
        // The id of each row is its array index as a string, and refreshView depends on this to
        // match rows by position.
        for (int i = 0; i < getResources().getStringArray(R.array.rong_compalin_array).length; i++) {
            Compalin mCompalin = new Compalin();
            mCompalin.name = getResources().getStringArray(R.array.rong_compalin_array)[i];
            mCompalin.id = "" + i;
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
        Compalin entity = (Compalin) parent.getItemAtPosition(position);
        refreshView(entity);
        // Example: tapping the third row, whose id is "2", sets the type to "3".
        mComplainTypeId = "" + (Integer.valueOf(entity.id)+1);
    }

    private void refreshView(Compalin entity) {
        // Checks the row whose id equals the tapped id and unchecks all the others, then redraws
        // the list.
        for (int i = 0; i < mCompalins.size(); i++) {
            if (entity.id.equals("" + i)) {
                mCompalins.get(i).check = 1;
            } else {
                mCompalins.get(i).check = 0;
            }
        }
        mAdapter.setDataSource(mCompalins);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_tv:
                // The chosen type is written into the bean passed on from the settings screen.
                mComplainBean.type = mComplainTypeId;

                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:complain_data", mComplainBean);
                startIntent(RongPersonSettingComplainReasonActivity.class, bundle);
                // This screen closes itself, so leaving the reason screen does not return to the
                // category list.
                finish();
                break;
            default:
                break;
        }
    }
}
