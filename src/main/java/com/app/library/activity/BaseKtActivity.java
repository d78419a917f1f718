/*
 * Simpler base screen without a receiver or progress views. onCreate adds it to the application's
 * screen list, then calls onCreateKt, findView() and initialize() in that order, so the layout set
 * in onCreateKt exists when views are looked up. finish and onDestroy both remove it from the
 * list. Only RESULT_OK results reach the two-argument onActivityResult.
 */
package com.app.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Kotlin界面基类：onCreateKt里设置布局，之后依次调用findView()和initialize()
 */
public abstract class BaseKtActivity extends FragmentActivity implements View.OnClickListener {

    /*** 当前上下文 */
    public FragmentActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).pushActivity(this);
        }
        // The layout must be set here, because findView() runs right after this call.
        onCreateKt(savedInstanceState);
        findView();
        initialize();
    }

    /**
     * 设置布局
     */
    protected abstract void onCreateKt(Bundle savedInstanceState);

    protected abstract void findView();

    protected abstract void initialize();

    /**
     * Empty default; a subclass can pass this as the listener and override onClick.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 给多个控件设置同一个点击监听
     */
    public void setViewsOnClick(View.OnClickListener viewOnClickListener, View... viewArgs) {
        for (View view : viewArgs) {
            if (view != null) {
                view.setOnClickListener(viewOnClickListener);
            }
        }
    }

    @Override
    public void finish() {
        // Removed on finish so that lookups stop seeing the screen at once; onDestroy repeats the
        // removal for screens destroyed another way.
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).removeActivity(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).removeActivity(this);
        }
    }

    /**
     * 只在结果为RESULT_OK时回调onActivityResult(int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            onActivityResult(requestCode, data);
        }
    }

    public void onActivityResult(int requestCode, Intent data) {
    }
}
