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
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.adapter.OAJsonAdapter;
import com.belvirix.zzsh.oa.biz.OARequestBiz;
import com.belvirix.zzsh.oa.util.OAJson;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.ToastUtil;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The permission groups of the member.
 */
public class PermissionDetailsFragment extends BaseFragment {
    private View mView;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OAJsonAdapter mAdapter;
    private OARequestBiz mListBiz;

    public static PermissionDetailsFragment newInstance(boolean permission) {
        PermissionDetailsFragment fragment = new PermissionDetailsFragment();
        Bundle args = new Bundle();
        args.putBoolean("extra:permission", permission);
        fragment.setArguments(args);
        return fragment;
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
        mListBiz = new OARequestBiz(HttpConstants.OA_PERMISSION_SELF, true, new OARequestBiz.OnCallbackListener() {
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

    /** An extra of the hosting screen's intent. */
    private String hostExtra(String name) {
        return getActivity() == null ? null : getActivity().getIntent().getStringExtra(name);
    }

    @Override
    public void onClick(View v) {
    }
}
