/*
 * Lets the user create or edit one delivery address. initialize relies on findView having run,
 * because it fills the fields that findView looked up; it then reads the optional address extra to
 * choose edit mode or add mode. Save and delete both show a progress dialog and call
 * CityAddressBiz. Its onChanged callback closes the screen with RESULT_OK, while onFail keeps the
 * screen open and shows the message.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.AddressInfo;
import com.belvirix.zzsh.city.biz.CityAddressBiz;

import java.util.List;

/**
 * 新增/编辑收货地址: contact, phone, address and the default flag. With extra:addressInfo the
 * address is edited (and can be deleted), otherwise a new one is added; saving closes the screen.
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mAddressEt;
    private CheckBox mDefaultCb;
    private AddressInfo mAddressInfo;
    private CityAddressBiz mAddressBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_address_add);
    }

    @Override
    protected void findView() {
        findViewById(R.id.address_add_back_tv).setOnClickListener(this);
        mNameEt = (EditText) findViewById(R.id.address_add_name_et);
        mPhoneEt = (EditText) findViewById(R.id.address_add_phone_et);
        mAddressEt = (EditText) findViewById(R.id.address_add_address_et);
        mDefaultCb = (CheckBox) findViewById(R.id.address_add_default_cb);
        findViewById(R.id.address_add_save_tv).setOnClickListener(this);
        findViewById(R.id.address_add_delete_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // This is the same key under which AddressChoiceActivity returns a chosen address. A
        // missing extra leaves this null, which selects add mode here and makes save send a null
        // id.
        mAddressInfo = getIntent().getParcelableExtra("extra:addressInfo");
        TextView titleTv = (TextView) findViewById(R.id.address_add_title_tv);
        if (mAddressInfo != null) {
            titleTv.setText("编辑地址");
            mNameEt.setText(mAddressInfo.name);
            mPhoneEt.setText(mAddressInfo.phone);
            mAddressEt.setText(mAddressInfo.address);
            // The flag is stored as the string "1" for the default address; any other value,
            // including null, leaves the box unchecked.
            mDefaultCb.setChecked("1".equals(mAddressInfo.is_default));
            findViewById(R.id.address_add_delete_tv).setVisibility(View.VISIBLE);
        } else {
            titleTv.setText("新增地址");
        }
        mAddressBiz = new CityAddressBiz(new CityAddressBiz.OnAddressListener() {
            @Override
            public void onList(List<AddressInfo> list) {
            }

            @Override
            public void onChanged() {
                // Both save and delete end here, so the dialog opened before either request is
                // dismissed, and RESULT_OK tells the caller the address changed.
                dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                ToastUtil.show(AddressAddActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_add_back_tv:
                finish();
                break;
            case R.id.address_add_save_tv:
                save();
                break;
            case R.id.address_add_delete_tv:
                // Keeps add mode from sending a delete that has no address id.
                if (mAddressInfo != null) {
                    showLoadingProgressDialog();
                    mAddressBiz.delete(mAddressInfo.address_id);
                }
                break;
            default:
                break;
        }
    }

    private void save() {
        String name = mNameEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String address = mAddressEt.getText().toString().trim();
        // The checks run in order and stop at the first failure with its toast: an empty contact,
        // then a phone that is not exactly 11 characters after trimming, then an empty address.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入联系人");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show(this, "请输入详细地址");
            return;
        }
        showLoadingProgressDialog();
        // Sends a null id in add mode and the existing id when editing. The default flag goes out
        // as "1" or "0", the same format that initialize reads.
        mAddressBiz.save(mAddressInfo == null ? null : mAddressInfo.address_id, name, phone, address,
                mDefaultCb.isChecked() ? "1" : "0");
    }
}
