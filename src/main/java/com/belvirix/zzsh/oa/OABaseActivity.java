package com.belvirix.zzsh.oa;

import android.os.Bundle;

import com.app.library.activity.BaseFragmentActivity;

/**
 * 办公界面基类：子类在onCreate(Bundle, String)(或onCreate(Bundle))里设置布局，
 * 设置布局后依次调用findView()和initialize()；点击事件在onClick里处理
 */
public abstract class OABaseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
    }
}
