package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.oa.fragment.PrePayFragment;

/**
 * 财务管理：预收款和预付款两个列表(PrePayFragment)，有财务查看权限才能进入
 */
public class OAFinanceIndexActivity extends OATabHostBaseActivity {

    @Override
    protected String getTitleText() {
        return "财务管理";
    }

    @Override
    protected void initialize() {
        boolean permission = getIntent().getBooleanExtra("extra:permission", false);
        boolean readPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        if (!permission && !readPermission) {
            ToastUtil.show(this, "您的权限不足");
            finish();
            return;
        }
        addTab("预收款", pre(0));
        addTab("预付款", pre(1));
        showTabs();
    }

    private static Fragment pre(int from) {
        PrePayFragment fragment = new PrePayFragment();
        Bundle args = new Bundle();
        args.putInt("extra:from_where", from);
        args.putInt("extra:from_current", from);
        fragment.setArguments(args);
        return fragment;
    }
}
