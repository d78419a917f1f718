/*
 * Base fragment whose subclass names a layout id instead of inflating the layout itself.
 * onCreateView inflates that id without attaching it to the container, or falls back to the
 * default when the id is null. onViewCreated then runs findView() and initialize(). It also
 * declares getView() non-null, offers a checked requireView(), a shared click helper, underline
 * styling and result delivery for RESULT_OK only.
 */
package com.app.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Kotlin Fragment基类：setContentViewId()给出布局，布局创建后依次调用findView()和initialize()
 */
public abstract class BaseKtFragment extends Fragment implements View.OnClickListener {

    /**
     * 布局id
     */
    protected abstract Integer setContentViewId();

    protected abstract void findView();

    protected abstract void initialize();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A boxed Integer lets null mean no layout. With null the fragment gets no view, and
        // onViewCreated, with its findView() and initialize(), is not called.
        Integer layoutId = setContentViewId();
        if (layoutId == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        initialize();
    }

    /**
     * 布局根视图(布局创建后才有)
     */
    @NonNull
    @Override
    public View getView() {
        // The annotation does not change the value: super.getView() is still null before
        // onCreateView and after onDestroyView, so requireView() is the checked way to get the
        // view.
        return super.getView();
    }

    /**
     * 布局根视图，布局未创建时抛出IllegalStateException
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 给多个控件设置同一个点击监听
     */
    public void setViewOnClickListener(View.OnClickListener viewOnClickListener, View... viewArgs) {
        for (View view : viewArgs) {
            if (view != null) {
                view.setOnClickListener(viewOnClickListener);
            }
        }
    }

    /**
     * 文字加下划线
     */
    public void setPaintLine(TextView textView) {
        if (textView == null) {
            return;
        }
        // setFlags replaces all paint flags with underline plus anti-alias, so any flag set
        // before, such as strike-through, is dropped.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textView.invalidate();
    }

    /**
     * 只在结果为RESULT_OK时回调onActivityResult(int, Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            onActivityResult(requestCode, data);
        }
    }

    public void onActivityResult(int requestCode, Intent data) {
    }
}
