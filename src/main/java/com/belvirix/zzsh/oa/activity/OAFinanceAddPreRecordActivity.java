/*
 * Collects a name, amount, remark and an income-or-payment choice, validates them and sends them
 * through FinanceAddPreRecordBiz, returning RESULT_OK to the caller on success. The mSubmitting
 * flag blocks a second request while one is in flight. It is cleared only on failure, because
 * success closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.FinanceAddPreRecordBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 添加预收款/预付款记录：名称、金额和备注
 */
public class OAFinanceAddPreRecordActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup mTypeGroup;
    private EditText mTitleEt, mAmountEt, mRemarkEt;
    /**
     * True from the moment a request is sent until it fails; guards against repeated taps on save.
     */
    private boolean mSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_finance_add_pre_record);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("添加收支记录").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("保存").setRightOnClickListener(this).build();
        mTypeGroup = (RadioGroup) findViewById(R.id.pre_type_rg);
        mTitleEt = (EditText) findViewById(R.id.pre_title_et);
        mAmountEt = (EditText) findViewById(R.id.pre_amount_et);
        mRemarkEt = (EditText) findViewById(R.id.pre_remark_et);
    }

    @Override
    protected void initialize() {
        // Income is preselected, so the income type is sent unless the user switches.
        mTypeGroup.check(R.id.pre_income_rb);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                save();
                break;
        }
    }

    private void save() {
        String title = mTitleEt.getText().toString().trim();
        String amount = mAmountEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请输入名称");
            return;
        }
        // The amount is only checked for being non-empty; its trimmed text is passed on as typed.
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.show(this, "请输入金额");
            return;
        }
        // Checked after validation, so a rejected form never sets the flag and can be resubmitted
        // at once.
        if (mSubmitting) return;
        mSubmitting = true;
        // The payment button maps to -2, and any other checked state, including income, maps to
        // -1.
        String type = mTypeGroup.getCheckedRadioButtonId() == R.id.pre_pay_rb ? "-2" : "-1";
        new FinanceAddPreRecordBiz(new FinanceAddPreRecordBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAFinanceAddPreRecordActivity.this, "添加成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                // Reset here so the user can retry after a failed request.
                mSubmitting = false;
                ToastUtil.show(OAFinanceAddPreRecordActivity.this, "" + msg);
            }
        }).request(type, title, amount, mRemarkEt.getText().toString().trim());
    }
}
