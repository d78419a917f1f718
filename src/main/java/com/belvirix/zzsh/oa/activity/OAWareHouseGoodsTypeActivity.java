/*
 * Lists the goods categories of one warehouse and works in one of two modes, chosen by
 * extra:is_select. In select mode a tap returns the category's id and name and finishes. Otherwise
 * a tap opens a menu that either edits the category in OAWareHouseAddGoodsCheckTypeActivity or
 * deletes it after confirmation. Adding, editing and deleting all end in load(), which queries
 * GetWareHouseTypeBiz again, and its onSuccess refills the adapter. mChanged records that
 * something was altered so that onBackPressed can report RESULT_OK to the caller.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAWarehouseGoodsPopAdapter;
import com.belvirix.zzsh.oa.adapter.OAWarehouseLableAdapter;
import com.belvirix.zzsh.oa.bean.WareHouseTypeBean;
import com.belvirix.zzsh.oa.biz.GetWareHouseTypeBiz;
import com.belvirix.zzsh.oa.biz.WareHouseDeleteGoodsTypeBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 物品分类：extra:warehouse_id 仓库的物品分类，可添加、修改、删除；extra:is_select 为 true 时点一项即选中它，
 * 以 extra:id、extra:name 返回(extra:id 是已选的分类，标蓝)；有改动时返回 RESULT_OK
 */
public class OAWareHouseGoodsTypeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GetWareHouseTypeBiz.OnListener {

    /**
     * One request code serves both the add screen and the edit screen, and onActivityResult
     * handles either return the same way.
     */
    private static final int REQUEST_EDIT = 0x111;

    private String mDepotId;
    private boolean mSelect;
    /**
     * Set after a delete succeeds or after the add or edit screen returns. Only onBackPressed
     * reads it.
     */
    private boolean mChanged;
    private OAWarehouseLableAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private GetWareHouseTypeBiz mTypeBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        mSelect = getIntent().getBooleanExtra("extra:is_select", false);
        new TitleBuilder(this).setTitleText(mSelect ? "选择分类" : "物品分类").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("添加").setRightOnClickListener(this).build();
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mDepotId = getIntent().getStringExtra("extra:warehouse_id");
        String selected = getIntent().getStringExtra("extra:id");
        mAdapter = new OAWarehouseLableAdapter(this, new int[0]);
        // The adapter's label holds the id of the category to highlight. A missing extra:id is
        // replaced with an empty string rather than passed as null.
        mAdapter.setLable(selected == null ? "" : selected);
        ListView listView = (ListView) findViewById(R.id.oascreens_list_lv);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mTypeBiz = new GetWareHouseTypeBiz(this);
        load();
    }

    private void load() {
        // Passes the warehouse id and the same 1 and 1000 arguments the other warehouse screens
        // use. The result arrives in onSuccess or onFail.
        mTypeBiz.request(mDepotId, 1, 1000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final WareHouseTypeBean bean = mAdapter.getItem(position);
        // In select mode nothing is edited, so mChanged is left alone and the chosen id and name
        // go back with RESULT_OK.
        if (mSelect) {
            Intent data = new Intent();
            data.putExtra("extra:id", bean.getId());
            data.putExtra("extra:name", bean.getCategory_name());
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        OAWarehouseGoodsPopAdapter menu = new OAWarehouseGoodsPopAdapter(this);
        menu.setDataSource(new ArrayList<String>(Arrays.asList("修改", "删除")));
        // Menu position 0 is edit and any other position is delete, matching the order of the list
        // set just above.
        new AlertDialog.Builder(this).setTitle(bean.getCategory_name()).setAdapter(menu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:warehouse_id", mDepotId);
                    // extra:is_edit set to true, together with the id and name, sends the shared
                    // add screen into edit mode. The add button in onClick sends only the
                    // warehouse id.
                    bundle.putBoolean("extra:is_edit", true);
                    bundle.putString("extra:id", bean.getId());
                    bundle.putString("extra:name", bean.getCategory_name());
                    startActivityForResult(OAWareHouseAddGoodsCheckTypeActivity.class, bundle, REQUEST_EDIT);
                } else {
                    delete(bean);
                }
            }
        }).show();
    }

    /**
     * Asks for confirmation before calling WareHouseDeleteGoodsTypeBiz. On success it marks the
     * list changed and reloads. On failure it shows the server message, or a default text when
     * that message is empty.
     */
    private void delete(final WareHouseTypeBean bean) {
        new AlertDialog.Builder(this).setMessage("删除分类“" + bean.getCategory_name() + "”？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new WareHouseDeleteGoodsTypeBiz(new WareHouseDeleteGoodsTypeBiz.OnListener() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.show(OAWareHouseGoodsTypeActivity.this, "删除成功");
                                mChanged = true;
                                load();
                            }

                            @Override
                            public void onFail(String message, int code) {
                                ToastUtil.show(OAWareHouseGoodsTypeActivity.this, TextUtils.isEmpty(message) ? "删除失败" : message);
                            }
                        }).request(mDepotId, bean.getId());
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.right_tv:
                Bundle bundle = new Bundle();
                bundle.putString("extra:warehouse_id", mDepotId);
                startActivityForResult(OAWareHouseAddGoodsCheckTypeActivity.class, bundle, REQUEST_EDIT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // This callback carries no result code, so any return with REQUEST_EDIT marks the list
        // changed and reloads.
        if (requestCode == REQUEST_EDIT) {
            mChanged = true;
            load();
        }
    }

    @Override
    public void onSuccess(List<WareHouseTypeBean> list) {
        // A null list is replaced by an empty one, so getCount is 0 and the empty view shows.
        mAdapter.setDataSource(list == null ? new ArrayList<WareHouseTypeBean>() : list);
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }

    @Override
    public void onFail(String reason, int errorCode) {
        // Concatenating with an empty string turns a null reason into the text null instead of
        // throwing.
        ToastUtil.show(this, "" + reason);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when something changed. Otherwise the activity's default result,
        // RESULT_CANCELED, goes back.
        if (mChanged) setResult(RESULT_OK);
        finish();
    }
}
