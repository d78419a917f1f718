/*
 * Lists the user's delivery addresses in a ListView filled by CityAddressBiz. The list is
 * requested on every onResume; onList hands the result to the adapter, and onChanged triggers
 * another request. Tapping a row returns that address to the caller with RESULT_OK and closes the
 * screen.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.AddressChoiceAdapter;
import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.city.biz.CityAddressBiz;

import java.util.List;

/**
 * 收货地址选择: the user's delivery addresses. A tap returns the address as extra:addressInfo
 * (RESULT_OK); the pen opens it for editing, "新增" adds one, and a new default reloads the list.
 */
public class AddressChoiceActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private AddressChoiceAdapter mAdapter;
    private CityAddressBiz mAddressBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_app_list);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.app_list_title_tv)).setText("收货地址");
        TextView addTv = (TextView) findViewById(R.id.app_list_right_tv);
        addTv.setText("新增");
        addTv.setOnClickListener(this);
        findViewById(R.id.app_list_back_tv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.app_list_lv);
        mListView.setEmptyView(findViewById(R.id.app_list_empty_tv));
    }

    @Override
    protected void initialize() {
        mAdapter = new AddressChoiceAdapter(this, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // No header is added to this ListView here, so the click position is passed
                // straight to the adapter.
                intent.putExtra("extra:addressInfo", mAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mAddressBiz = new CityAddressBiz(new CityAddressBiz.OnAddressListener() {
            @Override
            public void onList(List<AddressInfo> list) {
                mAdapter.setDataSource(list);
            }

            @Override
            public void onChanged() {
                // Any change reported by the biz is followed by a fresh list request instead of a
                // local edit of the rows.
                refreshList();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(AddressChoiceActivity.this, msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after creation and again after returning from the add/edit screen, so both
        // the first display and any later edit end with a fresh list.
        refreshList();
    }

    /** Reloads the addresses, e.g. after the adapter set a new default. */
    public void refreshList() {
        mAddressBiz.requestList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_list_back_tv:
                finish();
                break;
            case R.id.app_list_right_tv:
                // Only the class is given, so no address extra is passed and AddressAddActivity
                // opens in add mode. Its result is not read here; the reload in onResume picks up
                // the new address.
                startIntent(AddressAddActivity.class);
                break;
            default:
                break;
        }
    }
}
