/*
 * Shows a fixed layout whose only behaviour is a back button that finishes the host activity.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;

public class OAJobMineFragment extends BaseFragment {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.fragment_job_mine, container, false);
        return view;
    }

    @Override
    protected void findView() {
        findViewById(R.id.left_img_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Nothing is loaded and no click is handled, so the fragment keeps no state.
     */
    @Override
    protected void initialize() {

    }


    @Override
    public void onClick(View v) {

    }
}
