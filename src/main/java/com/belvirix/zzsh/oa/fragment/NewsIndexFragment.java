package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.MyShopsBean;

public class NewsIndexFragment extends BaseFragment {
    private View mView;
    private OAEmptyView mEmptyView;
    private MyShopsBean mMyShopsBean;

    public static NewsIndexFragment newInstance(MyShopsBean bean) {
        NewsIndexFragment fragment = new NewsIndexFragment();
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;
    }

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
}
