package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAJsonAdapter;
import com.belvirix.zzsh.oa.biz.OARequestBiz;
import com.belvirix.zzsh.oa.util.OAJson;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.ToastUtil;
import com.google.gson.JsonObject;

import java.util.List;
import com.belvirix.zzsh.shop.bean.MyShopsBean;

/**
 * A work space that lists the records of one endpoint (page 1, up to 100) in a plain list; each
 * subclass names the endpoint and whether it is an OA command (see OARequestBiz).
 */
public abstract class OAJsonListIndexFragment extends BaseFragment {
    private final String mUrl;
    private final boolean mOaCommand;
    private MyShopsBean mMyShopsBean;
    private View mView;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OAJsonAdapter mAdapter;
    private OARequestBiz mListBiz;

    protected OAJsonListIndexFragment(String endpoint, boolean oaCommand) {
        mUrl = endpoint;
        mOaCommand = oaCommand;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        mView = inflater.inflate(R.layout.oa_list_screen, container, false);
        return mView;
    }

    @Override
    protected void findView() {
        mView.findViewById(R.id.oa_back).setVisibility(View.GONE);
        mListView = (ListView) mView.findViewById(R.id.oa_list);
        mEmptyView = new OAEmptyView(mView);
        mAdapter = new OAJsonAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initialize() {
        mListBiz = new OARequestBiz(mUrl, mOaCommand, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                List<JsonObject> list = OAJson.list(result, JsonObject.class);
                mAdapter.setDataSource(list);
                mEmptyView.setVisible(list.isEmpty());
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getActivity(), message);
            }
        });
        load();
    }

    private void load() {
        if (mListBiz != null) mListBiz.request("page", 1, "limit", 100);
    }

    @Override
    public void onClick(View v) {
    }

    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;
        load();
    }
}
