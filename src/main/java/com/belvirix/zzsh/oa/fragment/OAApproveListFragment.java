package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.widget.OAEmptyView;

public class OAApproveListFragment extends BaseFragment {
    public static int institutiontype = 0;
    private View mView;
    private OAEmptyView mEmptyView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        mView = inflater.inflate(R.layout.oa_simple_screen, container, false);
        return mView;
    }

    @Override
    protected void findView() {
        ((TextView) mView.findViewById(R.id.oa_simple_title)).setVisibility(View.GONE);
        mEmptyView = new OAEmptyView(mView);
        mEmptyView.setVisible(true);
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
    }

    public void setrefresh() {
        initialize();
    }
}
