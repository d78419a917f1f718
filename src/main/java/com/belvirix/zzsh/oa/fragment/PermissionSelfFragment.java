/*
 * Shows the signed-in user's own permissions: a header describing their top role, a list of their
 * other permission groups and a list of their job classes. initialize wires the header and
 * adapters, then calls setRequest, which asks OAPermissionListBiz for data unless a request is
 * already pending. The biz answers through the OnCallbackListener methods, and only onJobSucess
 * and onFailure act on the answer. onJobSucess rebuilds the header, filters and sorts the groups
 * into mDatas, converts them for OAPermissionAdapter and decides whether the empty view shows. The
 * isrequest flag is shared by setRequest and both callbacks. findView must run before initialize
 * because it creates the adapters that initialize attaches.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OASelectCreaterSingleActivity;
import com.belvirix.zzsh.oa.adapter.OAPermissionAdapter;
import com.belvirix.zzsh.oa.adapter.PermissionSelfJobAdapter;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.util.PermissionOfficeComparator;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人权限
 */

public class PermissionSelfFragment extends BaseFragment implements OAPermissionListBiz.OnCallbackListener{

    /**
     * Shared empty and error view: hidden when there is something to show, shown with a
     * no-permission text when there is not, or with a retry text and click handler after a failed
     * request.
     */
    private View mEmptyView;
    private TextView first_empty_text;
    private UnScrollListView mListView;
    private UnScrollListView mjobListView;
    private OAPermissionAdapter mAdapter;
    private View mView;
    private PermissionSelfJobAdapter mPermissionSelfJobAdapter;
    private TextView itemName, itemTxt, selfpermissiontitletv;//self_permission_title
    /**
     * Groups from the latest response that are listed below the header, after role groups and
     * ignored groups are removed; cleared at the start of each response.
     */
    private ArrayList<OAPermissionJobListBean.MygroupBean> mDatas;
    /**
     * Inflated once in initialize and reused; onJobSucess detaches and re-attaches it on every
     * response.
     */
    private View headerView;
    private TextView mChangeCreaterTv;

    public static PermissionSelfFragment newInstance() {
        PermissionSelfFragment fragment = new PermissionSelfFragment();
        return fragment;
    }

    public PermissionSelfFragment() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        // The inflated view is kept in mView and returned again if the view is recreated, so the
        // layout is inflated only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_permission_list, container, false);
        }
        return mView;
    }


    @Override
    protected void findView() {
        mEmptyView = findViewById(R.id.empty_layout);
        first_empty_text = (TextView) findViewById(R.id.first_empty_text);
        ((ImageView) findViewById(R.id.empty_icon)).setImageResource(R.drawable.manage_quanxian_img01);
        mListView = (UnScrollListView) findViewById(R.id.normal_permission_list);
        mjobListView = (UnScrollListView) findViewById(R.id.job_permission_list);
        // Both adapters are created here, so findView has to run before initialize, which attaches
        // them to the lists.
        mAdapter = new OAPermissionAdapter(getContext());
        mPermissionSelfJobAdapter = new PermissionSelfJobAdapter(getContext());
    }

    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Set on the first pause and never cleared, so every resume after that reloads the data.
     */
    private boolean ispause = false;
    /**
     * True while a request is outstanding; setRequest skips new requests until onJobSucess or
     * onFailure clears it.
     */
    private boolean isrequest = false;

    @Override
    protected void initialize() {
        mDatas = new ArrayList<>();
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_self_permission_header, null);
        itemName = (TextView) headerView.findViewById(R.id.itemName);
        itemTxt = (TextView) headerView.findViewById(R.id.itemTxt);
        selfpermissiontitletv = (TextView) headerView.findViewById(R.id.self_permission_title);
        mChangeCreaterTv = (TextView) headerView.findViewById(R.id.change_creater);
        mChangeCreaterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OASelectCreaterSingleActivity.class);
                startActivity(intent);
            }
        });
        if (mListView.getHeaderViewsCount() > 0) {
            for (int i = 0; i < mListView.getHeaderViewsCount(); i++) {
                mListView.removeHeaderView(mListView.getChildAt(i));
            }
        }
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        mjobListView.setAdapter(mPermissionSelfJobAdapter);
        mPermissionListBiz = new OAPermissionListBiz(this);
        // Initial load; later loads come from onResume and the retry click.
        setRequest();
    }


    /**
     * 请求数据
     */
    private void setRequest() {
        // Marks the adapter as showing the user's own permissions, before every request.
        mAdapter.setSelf(true);
        if (!isrequest) {
            isrequest = true;
            mPermissionListBiz.requestIgnore();
        }
    }

    /**
     * This callback and onDetailSuccess are left empty, so they neither update the views nor clear
     * isrequest.
     */
    @Override
    public void onSuccess(List<OAPermissionListBean> datas) {

    }

    @Override
    public void onJobSucess(OAPermissionJobListBean data) {

        // Each response replaces the previous one: old groups are dropped and the header is taken
        // off the list before it is rebuilt.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(headerView);
        }
        boolean topRole = false;
        if (data.getMygroup() != null && data.getMygroup().size() > 0) {
            // Clearing itemName first lets the ordinary-member default below detect that no role
            // group was found.
            itemName.setText("");
            // Groups are handled in order, so when several role groups appear the last one decides
            // the header. Example: groups with ids 1000, 5 and 8 give a super-admin header with
            // topRole true, drop id 8, and keep only id 5 in mDatas.
            for (int i = 0; i < data.getMygroup().size(); i++) {
                OAPermissionJobListBean.MygroupBean mygroupBean = data.getMygroup().get(i);
                // Id 1 covers two cases. With the founder name it is the creator, who gets the
                // transfer link and topRole. With any other name, that name is shown as an admin
                // header, the section title stays visible and topRole stays false.
                if (mygroupBean.getId() == 1) {
                    int resId;
                    if (mygroupBean.getName().equals("创始人")) {
                        itemName.setText("创建人");
                        itemTxt.setText("你是创建人，拥有最高权限\n您可以将创建人的身份进行转让，转让后您将是普通成员。");
                        resId = R.drawable.cuanshiren_icon;
                        topRole = true;
                        mChangeCreaterTv.setVisibility(View.VISIBLE);
                        selfpermissiontitletv.setVisibility(View.GONE);
                    } else {
                        itemName.setText(mygroupBean.getName());
                        itemTxt.setText("你可以权限管理中分配权限给成员");
                        resId = R.drawable.guanliyuan_icon;
                        mChangeCreaterTv.setVisibility(View.GONE);
                        selfpermissiontitletv.setVisibility(View.VISIBLE);
                    }
                    // Bounds are set to the drawable's minimum size because setCompoundDrawables
                    // draws nothing for a drawable without bounds.
                    Drawable icon = getResources().getDrawable(resId);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    itemName.setCompoundDrawables(icon, null, null, null);
                } else if (mygroupBean.getId() == 1000) {
                    itemName.setText(mygroupBean.getName());
                    itemTxt.setText("你是超级管理员，拥有最高权限\n您可以分配权限与职位。");
                    topRole = true;
                    mChangeCreaterTv.setVisibility(View.GONE);
                    selfpermissiontitletv.setVisibility(View.GONE);
                    Drawable icon = getResources().getDrawable(R.drawable.chaoguan);
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    itemName.setCompoundDrawables(icon, null, null, null);
                } else if (mygroupBean.getId() == 8 || mygroupBean.getName().equals("创始人")) {
                    //忽略ID8的权限
                } else {
                    // Any group that is not id 1, 1000 or 8 and is not named as the founder is
                    // listed below the header.
                    mDatas.add(mygroupBean);
                }
            }
            // The ordinary-member default applies only while itemName is still empty. Header text
            // is cleared for each response, so a role set by an earlier response does not stay.
            if (TextUtils.isEmpty(itemName.getText().toString())) {
                //默认是普通成员
                itemName.setText("普通成员");
                itemTxt.setText("拥有权限");
                mChangeCreaterTv.setVisibility(View.GONE);
                Drawable icon = getResources().getDrawable(R.drawable.putongchengyuan_icon);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                itemName.setCompoundDrawables(icon, null, null, null);
                selfpermissiontitletv.setVisibility(View.VISIBLE);
            }
            // Sorting runs only after filtering, and PermissionOfficeComparator sets the display
            // order.
            Collections.sort(mDatas, new PermissionOfficeComparator());
            headerView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            // With no groups at all, the header and group list are hidden; the job-class list can
            // still show.
            headerView.setVisibility(View.GONE);
            selfpermissiontitletv.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        // The header is re-added whether or not it is visible, and the adapter is set again
        // afterwards so the list picks up the header.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);

        //转化成OAPermissionListBean集合
        List<OAPermissionListBean> typeList = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (OAPermissionJobListBean.MygroupBean mygroupBean : mDatas) {
                OAPermissionListBean listBean = new OAPermissionListBean();
                listBean.id = String.valueOf(mygroupBean.getId());
                listBean.name = mygroupBean.getName();
                listBean.type = mygroupBean.getType();
                typeList.add(listBean);
            }
        }

        // The empty view appears only when there are no listed groups and no job classes, and the
        // user is neither creator nor super admin.
        if (typeList.size() > 0 || data.getMyjobclass().size() > 0 || topRole) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            first_empty_text.setText("暂无权限");
            headerView.setVisibility(View.GONE);
        }
        // Both adapters get fresh data on every response, including empty lists, so rows from an
        // earlier load are replaced.
        mAdapter.setDataSource(typeList);
        mPermissionSelfJobAdapter.setDataSource(data.getMyjobclass());
        // Cleared only after all views are updated, so a new request can start from here on.
        isrequest = false;
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> typeList, List<OAPermissionListBean> itemList) {

    }

    @Override
    public void onFailure(String msg, int code) {
        // Clearing the flag here lets the retry click below start a new request.
        isrequest = false;
        ToastUtil.show(getActivity(), msg);
        mEmptyView.setVisibility(View.VISIBLE);
        first_empty_text.setText("数据异常,请重新获取");
        // The whole empty view becomes a retry button, and the listener stays set after later
        // successful loads.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRequest();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        ispause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes that follow a pause reload; the first resume relies on the request made in
        // initialize.
        if (ispause)
            setRequest();
    }
}
