/*
 * Lists the user's delivery addresses and lets them be added, edited, deleted or made default
 * through CityAddressBiz. The list first loads in initialize behind a progress dialog. save,
 * setDefault and delete are sent from dialogs, and each change reported through onChanged triggers
 * a new requestList, whose onList refills the adapter. One edit dialog serves both new entries
 * (info null) and existing ones, and a long press offers default or delete.
 */
package com.belvirix.zzsh.city.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.city.biz.CityAddressBiz;

import java.util.List;

/**
 * 收货地址管理：列表、新增、编辑（点一项）、删除（长按）、设为默认
 */
public class CityManageGoodsAddressActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView mListView;
    private View mEmptyTv;
    private AddressAdapter mAdapter;
    private CityAddressBiz mAddressBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_manage_goods_address_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("收货地址");
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("新增");
        rightTv.setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.address_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new AddressAdapter();
        mListView.setAdapter(mAdapter);
        mAddressBiz = new CityAddressBiz(new CityAddressBiz.OnAddressListener() {
            @Override
            public void onList(List<AddressInfo> list) {
                dismissProgressDialog();
                mAdapter.setDataSource(list);
                // A null or empty list shows the empty view, and the adapter gets the list as
                // received, null included.
                mEmptyTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onChanged() {
                // The reload after a change shows no progress dialog; only the first load in
                // initialize does.
                mAddressBiz.requestList();
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                ToastUtil.show(CityManageGoodsAddressActivity.this, msg);
            }
        });
        showLoadingProgressDialog();
        mAddressBiz.requestList();
    }

    /**
     * info is null for a new address and is the existing entry when editing. It decides the title,
     * the prefilled fields and whether save gets an address_id.
     */
    private void showEditDialog(final AddressInfo info) {
        View view = LayoutInflater.from(this).inflate(R.layout.city_address_edit_dialog, null);
        final EditText nameEt = (EditText) view.findViewById(R.id.address_name_et);
        final EditText phoneEt = (EditText) view.findViewById(R.id.address_phone_et);
        final EditText addressEt = (EditText) view.findViewById(R.id.address_detail_et);
        final CheckBox defaultCb = (CheckBox) view.findViewById(R.id.address_default_cb);
        if (info != null) {
            nameEt.setText(info.name);
            phoneEt.setText(info.phone);
            addressEt.setText(info.address);
            // The default flag is the string "1"; any other value, null included, leaves the box
            // unchecked.
            defaultCb.setChecked("1".equals(info.is_default));
        }
        new AlertDialog.Builder(this)
                .setTitle(info == null ? "新增收货地址" : "编辑收货地址")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEt.getText().toString().trim();
                        String phone = phoneEt.getText().toString().trim();
                        String address = addressEt.getText().toString().trim();
                        // The fields are trimmed first, so input made only of spaces counts as
                        // empty and nothing is saved.
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
                            ToastUtil.show(CityManageGoodsAddressActivity.this, "请填写完整的收货信息");
                            return;
                        }
                        // address_id is null for a new entry and is the existing id when editing.
                        // The check box goes out as "1" or "0".
                        mAddressBiz.save(info == null ? null : info.address_id, name, phone, address,
                                defaultCb.isChecked() ? "1" : "0");
                    }
                }).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showEditDialog(mAdapter.getItem(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // info is final so the item handler below can still use it after this method returns.
        final AddressInfo info = mAdapter.getItem(position);
        new AlertDialog.Builder(this)
                .setItems(new String[]{"设为默认", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the two-item array. 0 makes the address default,
                        // and 1 deletes it at once with no further confirmation.
                        if (which == 0) {
                            mAddressBiz.setDefault(info.address_id);
                        } else {
                            mAddressBiz.delete(info.address_id);
                        }
                    }
                }).show();
        // Returning true consumes the long press, so the normal item click and its edit dialog do
        // not also fire.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.right_tv) {
            showEditDialog(null);
        }
    }

    private class AddressAdapter extends BaseAbsAdapter<AddressInfo> {

        AddressAdapter() {
            super(CityManageGoodsAddressActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The image view is hidden only when a row is first inflated, and nothing here shows
            // it again on recycled views.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.appsub_image_text_item, parent, false);
                convertView.findViewById(R.id.item_iv).setVisibility(View.GONE);
            }
            // A null name or phone becomes "", so name "A" with no phone shows "A  " with both
            // spaces kept. The right text shows the default tag only for "1" and is cleared
            // otherwise, so a recycled row does not keep an old tag.
            AddressInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(
                    (info.name == null ? "" : info.name) + "  " + (info.phone == null ? "" : info.phone));
            ((TextView) convertView.findViewById(R.id.item_sub_tv)).setText(info.address);
            ((TextView) convertView.findViewById(R.id.item_right_tv)).setText("1".equals(info.is_default) ? "默认" : "");
            return convertView;
        }
    }
}
