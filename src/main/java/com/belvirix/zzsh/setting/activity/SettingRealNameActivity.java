/*
 * Collects a real name, an ID card number and an address, and submits them through AuthPersonBiz.
 * If the launch extra says verification is already done, the fields are locked and the submit
 * button is hidden. On success the callback stores the auth flag 1 locally and returns RESULT_OK
 * to the caller; on failure the form stays open for another try.
 */
package com.belvirix.zzsh.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.AuthPersonBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

/**
 * 实名认证：姓名、身份证号、住址；提交成功后返回 RESULT_OK。
 * extra:check_result 为 "1" 时已实名，只显示结果。
 */
public class SettingRealNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText mNameEt;
    private EditText mIdCardEt;
    private EditText mAddressEt;
    private TextView mStatusTv;
    private TextView mSubmitTv;
    private AuthPersonBiz mAuthPersonBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.setting_real_name_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("实名认证");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mStatusTv = (TextView) findViewById(R.id.status_tv);
        mNameEt = (EditText) findViewById(R.id.real_name_et);
        mIdCardEt = (EditText) findViewById(R.id.id_card_et);
        mAddressEt = (EditText) findViewById(R.id.home_address_et);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Only the exact string "1" counts as verified; null or any other value shows the editable
        // form.
        String checkResult = getIntent().getStringExtra("extra:check_result");
        if ("1".equals(checkResult)) {
            mStatusTv.setText("您已通过实名认证");
            mNameEt.setEnabled(false);
            mIdCardEt.setEnabled(false);
            mAddressEt.setEnabled(false);
            // With the button gone, onClick's submit branch can't be reached in verified mode.
            mSubmitTv.setVisibility(View.GONE);
        } else {
            mStatusTv.setText("请填写与身份证一致的信息");
        }
        mAuthPersonBiz = new AuthPersonBiz(new AuthPersonBiz.OnAddCartListener() {
            @Override
            public void onAddSuccess() {
                dismissProgressDialog();
                // Stored before finishing, so screens that read this flag later see the new state.
                DaoSharedPreferences.getInstance().setIsAuth(1);
                ToastUtil.show(SettingRealNameActivity.this, "实名认证已提交");
                // The caller gets RESULT_OK only here; leaving through left_iv finishes without
                // setting a result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onAddFail(String msg, int errorCode) {
                dismissProgressDialog();
                ToastUtil.show(SettingRealNameActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.submit_tv) {
            String name = mNameEt.getText().toString().trim();
            String idCard = mIdCardEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, "请输入真实姓名");
                return;
            }
            // Format check only: 17 digits, then a digit or X/x, e.g. "12345678901234567X" passes,
            // a 15-digit number fails; no checksum is verified.
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                ToastUtil.show(this, "请输入正确的18位身份证号");
                return;
            }
            showLoadingProgressDialog();
            // Arguments go in the order name, address, ID number; the address may be an empty
            // string, and the last four arguments are sent as empty strings.
            mAuthPersonBiz.request(name, mAddressEt.getText().toString().trim(), idCard, "", "", "", "");
        }
    }
}
