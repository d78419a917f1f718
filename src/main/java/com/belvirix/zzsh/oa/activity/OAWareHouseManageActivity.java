/*
 * Shows the company's warehouses and lets users with permission create new ones. The company id
 * comes from extra:shop_id, or from DaoSharedPreferences when that extra is empty. The permission
 * flag comes from either of two extras. It decides whether the add button appears, how the adapter
 * displays rows, and which flag goes to GetWareHouseListBiz. Tapping a warehouse opens its stock
 * screen, and returning from that screen or from the create screen reloads the list.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OAWareHouseManagerAdapter;
import com.belvirix.zzsh.oa.bean.OAWarehouseBean;
import com.belvirix.zzsh.oa.biz.GetWareHouseListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库管理：公司的仓库列表(名称、地址、库存、总值)；有权限的可新建仓库；点一个仓库看它的库存
 */
public class OAWareHouseManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GetWareHouseListBiz.OnListener {

    /**
     * Two separate request codes, although onActivityResult reloads for either one.
     */
    private static final int REQUEST_ADD = 257;
    private static final int REQUEST_STOCK = 258;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OAWareHouseManagerAdapter mAdapter;
    private GetWareHouseListBiz mListBiz;
    private String mCompanyId;
    private boolean mPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        // Permission is granted when either extra:permission or extra:isowner is true.
        mPermission = getIntent().getBooleanExtra("extra:permission", false)
                || getIntent().getBooleanExtra("extra:isowner", false);
        TitleBuilder title = new TitleBuilder(this).setTitleText("仓库管理").setLeftText("返回").setLeftOnClickListener(this);
        if (mPermission) {
            // Without permission no right button listener is set, so the right_tv branch in
            // onClick cannot be reached from the title.
            title.setRightText("新建仓库").setRightOnClickListener(this);
        }
        title.build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mCompanyId = getIntent().getStringExtra("extra:shop_id");
        if (TextUtils.isEmpty(mCompanyId)) {
            mCompanyId = DaoSharedPreferences.getInstance().getCompanyId();
        }
        mAdapter = new OAWareHouseManagerAdapter(this);
        mAdapter.setIsshowpermission(mPermission);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListBiz = new GetWareHouseListBiz(this);
        load();
    }

    private void load() {
        // Sends "1" or "0" as the permission flag, plus the 1 and 1000 pair also used by the other
        // warehouse lists.
        mListBiz.request(mCompanyId, mPermission ? "1" : "0", 1, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                Bundle bundle = new Bundle();
                bundle.putString("extra:shop_id", mCompanyId);
                startActivityForResult(OAAddWareHouseActivity.class, bundle, REQUEST_ADD);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAWarehouseBean bean = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:warehouse_id", bean.getId());
        bundle.putString("extra:warehouse_name", bean.getDepot_name());
        // The stock screen uses this flag to decide whether its permission-management entry is
        // visible.
        bundle.putBoolean("extra:permission", mPermission);
        startActivityForResult(OAWareHouseStockActivity.class, bundle, REQUEST_STOCK);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // The stock screen can change stock totals shown in this list, so any return from it, or
        // from the create screen, triggers a reload.
        if (requestCode == REQUEST_ADD || requestCode == REQUEST_STOCK) {
            load();
        }
    }

    @Override
    public void onSuccess(List<OAWarehouseBean> list) {
        mAdapter.setDataSource(list == null ? new ArrayList<OAWarehouseBean>() : list);
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }

    @Override
    public void onFail(String reason, int errorCode) {
        ToastUtil.show(this, "" + reason);
        // The empty view is also refreshed on failure. A failed first load shows it, while a list
        // loaded earlier stays visible.
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }
}
