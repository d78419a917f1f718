/*
 * Screen fragment that inflates fragment_task_mine and wires its left image button to close the
 * host activity; it loads no data.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;

public class OATaskMineFragment extends BaseFragment {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String inflaterKey) {
        return inflater.inflate(R.layout.fragment_task_mine, container, false);
    }

    @Override
    protected void findView() {
        // Finishes the whole host activity rather than removing only this fragment, so the button
        // leaves the screen that holds it.
        findViewById(R.id.left_img_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initialize() {

    }
}
