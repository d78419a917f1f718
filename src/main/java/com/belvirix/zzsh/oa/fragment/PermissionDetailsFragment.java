/*
 * Loads the company's permission groups with OAPermissionListBiz.requestDetails and shows them in
 * one list, with an empty view when there are none. onDetailSuccess merges its two lists before
 * display, and onSuccess shows a single list. Tapping a group opens OAPermissionListActivity with
 * the group's id and name and the permission flag from the fragment arguments. Any return with
 * REQUEST_CODE_REFRESH reloads the groups. onJobSucess and onClick do nothing.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.activity.OAPermissionListActivity;
import com.belvirix.zzsh.oa.adapter.OAPermissionAdapter;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限详情：公司的全部权限组；点一组查看和管理其成员(有权限时可移除成员)
 */
public class PermissionDetailsFragment extends BaseFragment implements OAPermissionListBiz.OnCallbackListener,
        AdapterView.OnItemClickListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OAPermissionAdapter mAdapter;
    private OAPermissionListBiz mListBiz;
    /**
     * Read from the arguments in onCreateView and only forwarded to the member screen; it stays
     * false when the fragment was made without newInstance.
     */
    private boolean mPermission;

    public static PermissionDetailsFragment newInstance(boolean permission) {
        PermissionDetailsFragment fragment = new PermissionDetailsFragment();
        Bundle args = new Bundle();
        args.putBoolean("extra:permission", permission);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        if (getArguments() != null) {
            mPermission = getArguments().getBoolean("extra:permission", false);
        }
        return inflater.inflate(R.layout.oascreens_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        // The empty view wraps the root view, so it can only be built after onCreateView has
        // returned that view.
        mEmptyView = new OAEmptyView(getView());
    }

    @Override
    protected void initialize() {
        mAdapter = new OAPermissionAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListBiz = new OAPermissionListBiz(this);
        mListBiz.requestDetails();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter by position directly; no header is added to this ListView, so
        // list positions equal adapter indexes.
        OAPermissionListBean bean = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", bean.id);
        bundle.putString("extra:title", bean.name);
        bundle.putBoolean("extra:permission", mPermission);
        startActivityForResult(OAPermissionListActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_REFRESH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code isn't checked, so even backing out of the member screen reloads the
        // groups. The null check covers a result that arrives before initialize has created the
        // biz.
        if (requestCode == ActivityRequestCode.REQUEST_CODE_REFRESH && mListBiz != null) {
            mListBiz.requestDetails();
        }
    }

    private void show(List<OAPermissionListBean> list) {
        // A null list becomes an empty one, so the adapter never holds null and the empty view
        // appears.
        mAdapter.setDataSource(list == null ? new ArrayList<OAPermissionListBean>() : list);
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> datas, List<OAPermissionListBean> list) {
        // Keeps datas first and then list; a null side is skipped, and if both are null the empty
        // view shows.
        List<OAPermissionListBean> all = new ArrayList<>();
        if (datas != null) all.addAll(datas);
        if (list != null) all.addAll(list);
        show(all);
    }

    @Override
    public void onSuccess(List<OAPermissionListBean> list) {
        show(list);
    }

    @Override
    public void onJobSucess(OAPermissionJobListBean datas) {
    }

    @Override
    public void onFailure(String msg, int code) {
        // Skips the toast when the callback arrives after the fragment has left its activity.
        if (getActivity() != null) ToastUtil.show(getActivity(), "" + msg);
    }

    @Override
    public void onClick(View v) {
    }
}
