/*
 * Shows the goods of one warehouse filtered by category, with a category grid above the stock
 * list. Two requests run side by side. GetWareHouseTypeBiz fills the grid, which always starts
 * with an "all" entry whose id is ALL_TYPE. GetWareHouseStockListBiz fills the list for mTypeId.
 * The stock response also reports whether the user may operate, which controls the add-goods
 * button, the category-management entry and the permission passed to the detail screen. Any child
 * screen opened with REQUEST_CHANGE reloads both requests and sets this screen's result to OK for
 * the warehouse list.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAWarehouseLableAdapter;
import com.belvirix.zzsh.oa.adapter.OAWarehouseStockAdapter;
import com.belvirix.zzsh.oa.bean.OAWareHouseStockBean;
import com.belvirix.zzsh.oa.bean.WareHouseTypeBean;
import com.belvirix.zzsh.oa.biz.GetWareHouseStockListBiz;
import com.belvirix.zzsh.oa.biz.GetWareHouseTypeBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库库存：extra:warehouse_id 的仓库里按分类列出物品和库存；能操作的(is_operate)可添加物品、管理分类，
 * 有仓库权限的(extra:permission)可设置权限人员；点一个物品看详情
 */
public class OAWareHouseStockActivity extends BaseActivity implements View.OnClickListener,
        GetWareHouseTypeBiz.OnListener, GetWareHouseStockListBiz.OnListener {

    /**
     * One request code shared by the detail, add-goods, category and permission screens.
     */
    private static final int REQUEST_CHANGE = 0x110;
    /*** 全部分类 */
    private static final String ALL_TYPE = "0";

    private String mDepotId;
    private boolean mPermission;
    /**
     * Stays false until the first stock response arrives, so a detail opened before then is sent
     * without permission.
     */
    private boolean mOperate;
    /**
     * The currently selected category. It starts at ALL_TYPE and is reset to it when the selected
     * category no longer appears in the type list.
     */
    private String mTypeId = ALL_TYPE;

    private TitleBuilder mTitle;
    private TextView mCountTv;
    private TextView mTypeManageTv;
    private GridView mTypeGv;
    private ListView mStockLv;
    private OAEmptyView mEmptyView;
    private OAWarehouseLableAdapter mTypeAdapter;
    private OAWarehouseStockAdapter mStockAdapter;
    private GetWareHouseTypeBiz mTypeBiz;
    private GetWareHouseStockListBiz mStockBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_warehouse_stock);
    }

    @Override
    protected void findView() {
        String name = getIntent().getStringExtra("extra:warehouse_name");
        mTitle = new TitleBuilder(this).setTitleText(TextUtils.isEmpty(name) ? "仓库" : name)
                .setLeftText("返回").setLeftOnClickListener(this);
        mTitle.build();
        mCountTv = (TextView) findViewById(R.id.warehouse_stock_count_tv);
        mTypeManageTv = (TextView) findViewById(R.id.warehouse_type_manage_tv);
        mTypeManageTv.setOnClickListener(this);
        findViewById(R.id.warehouse_permission_tv).setOnClickListener(this);
        mTypeGv = (GridView) findViewById(R.id.warehouse_type_gv);
        mStockLv = (ListView) findViewById(R.id.warehouse_stock_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mDepotId = getIntent().getStringExtra("extra:warehouse_id");
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // The permission entry depends only on the extra, while the category-management entry
        // waits for the stock response.
        findViewById(R.id.warehouse_permission_tv).setVisibility(mPermission ? View.VISIBLE : View.GONE);

        mTypeAdapter = new OAWarehouseLableAdapter(this, new int[0]);
        mTypeAdapter.setLable(mTypeId);
        mTypeGv.setAdapter(mTypeAdapter);
        mTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a category stores its id, moves the highlight and reloads only the
                // stock. The grid itself is not requested again.
                mTypeId = mTypeAdapter.getItem(position).getId();
                mTypeAdapter.setLable(mTypeId);
                mTypeAdapter.notifyDataSetChanged();
                loadStock();
            }
        });

        mStockAdapter = new OAWarehouseStockAdapter(this);
        mStockLv.setAdapter(mStockAdapter);
        mStockLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OAWareHouseStockBean bean = mStockAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("extra:id", bean.getId());
                bundle.putString("extra:warehouse_id", mDepotId);
                bundle.putBoolean("extra:permission", mOperate);
                startActivityForResult(OAWareHouseGoodsDetailActivity.class, bundle, REQUEST_CHANGE);
            }
        });

        mTypeBiz = new GetWareHouseTypeBiz(this);
        mStockBiz = new GetWareHouseStockListBiz(this);
        // Both requests start at once and may return in either order. The type response can start
        // one more stock load if mTypeId turns out to be gone.
        loadTypes();
        loadStock();
    }

    private void loadTypes() {
        mTypeBiz.request(mDepotId, 1, 1000);
    }

    private void loadStock() {
        // Sends the warehouse id, the current category id ("0" for all) and the 1 and 1000 pair.
        mStockBiz.request(mDepotId, mTypeId, 1, 1000);
    }

    @Override
    public void onClick(View v) {
        // The bundle is built on every click but used only by the three cases that launch a
        // screen.
        Bundle bundle = new Bundle();
        bundle.putString("extra:warehouse_id", mDepotId);
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // right_tv gets its listener only after a stock response reports is_operate as 1.
                startActivityForResult(OAWareHouseAddGoodsActivity.class, bundle, REQUEST_CHANGE);
                break;
            case R.id.warehouse_type_manage_tv:
                startActivityForResult(OAWareHouseGoodsTypeActivity.class, bundle, REQUEST_CHANGE);
                break;
            case R.id.warehouse_permission_tv:
                startActivityForResult(OAWareHousePermissionManageActivity.class, bundle, REQUEST_CHANGE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CHANGE) {
            // the warehouse list shows the stock totals, so it reloads too
            setResult(RESULT_OK);
            loadTypes();
            loadStock();
        }
    }

    @Override
    public void onSuccess(List<WareHouseTypeBean> list) {
        List<WareHouseTypeBean> types = new ArrayList<>();
        // The "all" entry is rebuilt on every response, so the grid starts with it even when the
        // list is null or empty.
        WareHouseTypeBean all = new WareHouseTypeBean();
        all.id = ALL_TYPE;
        all.category_name = "全部";
        types.add(all);
        boolean found = false;
        if (list != null) {
            for (WareHouseTypeBean bean : list) {
                types.add(bean);
                // found records whether the selected category still exists in the server's list.
                if (mTypeId.equals(bean.getId())) found = true;
            }
        }
        // A deleted category falls back to all goods.
        if (!found && !ALL_TYPE.equals(mTypeId)) {
            // For example, if category 7 was selected and then deleted, 7 is not found, mTypeId
            // becomes "0" and the stock is loaded again for all goods.
            mTypeId = ALL_TYPE;
            loadStock();
        }
        // The label is set before the data so the refreshed grid highlights the current selection.
        mTypeAdapter.setLable(mTypeId);
        mTypeAdapter.setDataSource(types);
    }

    @Override
    public void onSuccess(List<OAWareHouseStockBean> list, String total_count, int is_operate, String stock_count) {
        // Only the value 1 counts as operate permission. Any other number turns editing off.
        mOperate = is_operate == 1;
        // Empty counts are shown as 0.
        mCountTv.setText("物品种类（种）：" + (TextUtils.isEmpty(total_count) ? "0" : total_count)
                + "    库存总数（个）：" + (TextUtils.isEmpty(stock_count) ? "0" : stock_count));
        mTypeManageTv.setVisibility(mOperate ? View.VISIBLE : View.GONE);
        if (mOperate) {
            // The title is built again here because findView built it without a right button.
            mTitle.setRightText("添加物品").setRightOnClickListener(this).build();
        } else {
            // Without operate permission the right button is hidden. This also covers a permission
            // lost since the previous response.
            mTitle.setRightTVVisible(false);
        }
        mStockAdapter.setDataSource(list == null ? new ArrayList<OAWareHouseStockBean>() : list);
        mEmptyView.setVisible(mStockAdapter.getCount() == 0);
    }

    @Override
    public void onFail(String reason, int errorCode) {
        // Both biz listeners share this method, so a failure of either request only shows a toast
        // and leaves the current grid and list in place.
        ToastUtil.show(this, "" + reason);
    }
}
