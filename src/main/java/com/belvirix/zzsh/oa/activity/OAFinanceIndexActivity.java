/*
 * Shows two tabs of PrePayFragment, one for advance receipts and one for advance payments, after
 * checking that the caller passed either a full or a read-only finance permission. Only full
 * permission reveals the add button, which opens OAFinanceAddPreRecordActivity. A successful add
 * refreshes whichever tab fragments are attached.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.PrePayFragment;

/**
 * 财务管理：预收款和预付款两个列表(PrePayFragment)，有财务查看权限才能进入；有财务权限的可添加收支记录
 */
public class OAFinanceIndexActivity extends OATabHostBaseActivity {

    private static final int REQUEST_ADD = 1;
    private PrePayFragment mIncome, mPay;

    @Override
    protected String getTitleText() {
        return "财务管理";
    }

    @Override
    protected void initialize() {
        boolean permission = getIntent().getBooleanExtra("extra:permission", false);
        boolean readPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        // With neither flag the screen closes before any tab is built, so the fragment fields stay
        // null.
        if (!permission && !readPermission) {
            ToastUtil.show(this, "您的权限不足");
            finish();
            return;
        }
        // Index 0 is the receipt list and index 1 the payment list.
        mIncome = pre(0);
        mPay = pre(1);
        addTab("预收款", mIncome);
        addTab("预付款", mPay);
        if (permission) {
            TextView addTv = (TextView) findViewById(R.id.right_tv);
            addTv.setText("添加");
            addTv.setVisibility(View.VISIBLE);
            addTv.setOnClickListener(this);
        }
        showTabs();
    }

    private static PrePayFragment pre(int from) {
        PrePayFragment fragment = new PrePayFragment();
        Bundle args = new Bundle();
        args.putInt("extra:from_where", from);
        // Both argument keys get the same index; e.g. pre(1) stores 1 under from_where and under
        // from_current.
        args.putInt("extra:from_current", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_tv) {
            startActivityForResult(new Intent(this, OAFinanceAddPreRecordActivity.class), REQUEST_ADD);
            return;
        }
        // Any other click falls through to the tab host's own handling.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            // isAdded skips fragments whose tab has not been attached yet.
            if (mIncome.isAdded()) mIncome.setRefresh();
            if (mPay.isAdded()) mPay.setRefresh();
        }
    }
}
