/*
 * Inflates fragment_home_gallery and does nothing more: findView looks up no views, onClick
 * handles nothing, and initialize only writes an error-level log entry. newInstance stores each
 * new instance in a static field before returning it.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;

/**
 * 相册
 */
public class HomeGalleryFragment extends BaseFragment {
    private static HomeGalleryFragment newFragment;

    public HomeGalleryFragment() {

    }

    public static HomeGalleryFragment newInstance() {
        // The static field always points to the latest instance created here.
        newFragment = new HomeGalleryFragment();
        return newFragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_home_gallery, container, false);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {
        Log.e("相册", "initialize: ");

    }

    @Override
    public void onClick(View v) {

    }
}
