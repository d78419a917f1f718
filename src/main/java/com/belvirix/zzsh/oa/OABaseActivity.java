/*
 * Holds back a layout set inside onCreate(Bundle, String) until that method returns.
 * setContentView is intercepted while creating. When the base onCreate finishes, the same root
 * view is detached and set a second time through the real setContentView.
 */
package com.belvirix.zzsh.oa;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragmentActivity;

/**
 * 办公界面基类：子类在onCreate(Bundle, String)(或onCreate(Bundle))里设置布局，
 * 设置布局后依次调用findView()和initialize()；点击事件在onClick里处理。
 * 布局在onCreate(Bundle, String)里设置时，findView()和initialize()在它返回之后才调用，
 * 这样它在设置布局之后准备的内容(上下文、EventBus注册、权限标记...)在initialize()里已可用
 */
public abstract class OABaseActivity extends BaseFragmentActivity {

    /*** onCreate(Bundle, String)正在执行 */
    private boolean mCreating;
    /*** onCreate(Bundle, String)里设置了布局 */
    private boolean mLayoutSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mCreating is true only while the base onCreate runs, and onCreate(Bundle, String) runs
        // inside it. finally clears the flag even if that call throws.
        mCreating = true;
        try {
            super.onCreate(savedInstanceState);
        } finally {
            mCreating = false;
        }
        if (mLayoutSet) {
            mLayoutSet = false;
            // the layout is shown already; setting its root again runs findView() and initialize()
            ViewGroup frame = (ViewGroup) findViewById(android.R.id.content);
            View root = frame.getChildAt(0);
            frame.removeView(root);
            super.setContentView(root);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (mCreating) {
            // While creating, the layout goes through the two-argument call with false, and the
            // flag makes onCreate re-attach its root afterwards.
            setContentView(layoutResID, false);
            mLayoutSet = true;
            return;
        }
        super.setContentView(layoutResID);
    }
}
