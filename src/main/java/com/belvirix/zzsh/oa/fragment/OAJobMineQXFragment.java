/*
 * Shows the signed-in member's own permission role, the permission groups assigned to them and
 * their job classes. initialize builds a header view for the role, attaches it to the first list
 * and starts a request through OAPermissionListBiz, with this fragment as its callback listener.
 * onJobSucess sorts each returned group into either a role shown in the header or a row for the
 * first list. It hands the job classes straight to the second list's adapter. The isrequest flag
 * keeps a single request in flight, and resuming after a pause or tapping the error view starts a
 * new one.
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

public class OAJobMineQXFragment extends BaseFragment implements OAPermissionListBiz.OnCallbackListener {

    private PermissionSelfJobAdapter mPermissionSelfJobAdapter;
    private UnScrollListView mListView, mjobListView;

    private TextView first_empty_text;
    private View mEmptyView, headerView;
    /**
     * Cached so that onCreateView inflates the layout once and returns the same view whenever the
     * fragment's view is created again.
     */
    private View mView;
    private OAPermissionListBiz mPermissionListBiz;
    private OAPermissionAdapter mAdapter;
    private TextView itemName, itemTxt;
    private TextView selfpermissiontitletv;
    /**
     * Groups kept for the first list: every returned group except ids 1, 1000 and 8 and any group
     * named as the founder. Cleared at the start of each success callback.
     */
    private ArrayList<OAPermissionJobListBean.MygroupBean> mDatas;
    /**
     * Set to true only when the member is the founder or super administrator, and never reset
     * here. It keeps the empty state hidden for those roles even when no groups or job classes
     * come back.
     */
    private boolean isOriginatorSuperManger = false;

    /**
     * Becomes true on the first pause and stays true, so every resume after that requests the data
     * again. The first resume relies on the request made in initialize.
     */
    private boolean ispause = false;
    private boolean isrequest = false;//当前是否在请求接口
    private TextView mChangeCreaterTv;//变更创建人

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent,
                                Bundle savedInstanceState, String str) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_permission_list, parent,
                    false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mEmptyView = findViewById(R.id.empty_layout);
        first_empty_text = (TextView) findViewById(R.id.first_empty_text);
        ImageView empty_icon = (ImageView) findViewById(R.id.empty_icon);
        empty_icon.setImageResource(R.drawable.manage_quanxian_img01);
        mListView = (UnScrollListView) findViewById(R.id.normal_permission_list);
        mjobListView = (UnScrollListView) findViewById(R.id.job_permission_list);
        mAdapter = new OAPermissionAdapter(getContext());
        mPermissionSelfJobAdapter = new PermissionSelfJobAdapter(getContext());
    }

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
            public void onClick(View v) {
                // Opens the single-creator selection screen with no extras. The button is made
                // visible only in the founder branch of onJobSucess.
                Intent intent = new Intent(getContext(), OASelectCreaterSingleActivity.class);
                startActivity(intent);
            }
        });

        //清除mListView已有的Header
        if (mListView.getHeaderViewsCount() > 0) {
            for (int i = 0; i < mListView.getHeaderViewsCount(); i++) {
                mListView.removeHeaderView(mListView.getChildAt(i));
            }
        }
        // The header is added before setAdapter so that the ListView wraps the adapter together
        // with the header.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        mjobListView.setAdapter(mPermissionSelfJobAdapter);
        mPermissionListBiz = new OAPermissionListBiz(this);
        setRequest();
    }

    @Override
    public void onClick(View v) {
    }

    private void setRequest() {
        // Puts the first list's adapter into self mode before every request, including retries and
        // refreshes on resume.
        mAdapter.setSelf(true);
        // Calls made while a request is pending are ignored. The flag is cleared at the end of
        // onJobSucess and in onFailure, which lets the next call through.
        if (!isrequest) {
            isrequest = true;
            mPermissionListBiz.requestIgnore();
        }
    }

    @Override
    public void onJobSucess(OAPermissionJobListBean bean) {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        // The header is removed here and added back after the groups are sorted into roles and
        // rows, so the list holds it only once whatever the previous call left.
        if (mListView.getHeaderViewsCount()>0){
            mListView.removeHeaderView(headerView);
        }
        if (bean.getMygroup() != null && bean.getMygroup().size() > 0) {
            for (OAPermissionJobListBean.MygroupBean mygroupBean : bean.getMygroup()) {
                // Id 1 is a creator-type group. The founder name gets the founder header and the
                // transfer button; any other name gets an administrator-style header.
                if (mygroupBean.getId() == 1) {                     //创建人
                    if (mygroupBean.getName().equals("创始人")) {
                        isOriginatorSuperManger = true;
                        itemName.setText("创建人");
                        itemTxt.setText("你是创建人，拥有最高权限\n" +
                                "您可以将创建人的身份进行转让，转让后您将是普通成员。");
                        Drawable drawable = getResources().getDrawable(R.drawable.cuanshiren_icon);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        itemName.setCompoundDrawables(drawable, null, null, null);
                        mChangeCreaterTv.setVisibility(View.VISIBLE);
                        selfpermissiontitletv.setVisibility(View.GONE);
                    } else {
                        itemName.setText(mygroupBean.getName());
                        itemTxt.setText("你可以权限管理中分配权限给成员");
                        Drawable drawable = getResources().getDrawable(R.drawable.guanliyuan_icon);
                        drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        itemName.setCompoundDrawables(drawable, null, null, null);
                        mChangeCreaterTv.setVisibility(View.GONE);
                        selfpermissiontitletv.setVisibility(View.VISIBLE);
                    }
                } else if (mygroupBean.getId() == 1000) {         //超级管理员
                    isOriginatorSuperManger = true;
                    itemName.setText(mygroupBean.getName());
                    itemTxt.setText("你是超级管理员，拥有最高权限\n" + "您可以分配权限与职位。");
                    Drawable drawable = getResources().getDrawable(R.drawable.chaoguan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    itemName.setCompoundDrawables(drawable, null, null, null);
                    mChangeCreaterTv.setVisibility(View.GONE);
                    selfpermissiontitletv.setVisibility(View.GONE);
                } else if (mygroupBean.getId() != 8 && !mygroupBean.getName().equals("创始人")) {
                    // Only groups that pass every role check become list rows. Id 8 is dropped
                    // without any change to the header.
                    mDatas.add(mygroupBean);
                }
            }
            // The ordinary-member fallback applies only while itemName is still empty. Text set by
            // an earlier successful response stays, so a later response without a role group keeps
            // the previous role header.
            if (TextUtils.isEmpty(itemName.getText().toString())) {
                itemName.setText("普通成员");
                itemTxt.setText("拥有权限");
                mChangeCreaterTv.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.putongchengyuan_icon);
                drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemName.setCompoundDrawables(drawable, null, null, null);
                selfpermissiontitletv.setVisibility(View.VISIBLE);
            }
            // The order of the rows comes from PermissionOfficeComparator.
            Collections.sort(mDatas, new PermissionOfficeComparator());
            headerView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            // When no groups are returned, the header and the first list are hidden, but job
            // classes can still fill the second list.
            headerView.setVisibility(View.GONE);
            selfpermissiontitletv.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        // setAdapter is called again after the header is re-added so that the ListView rebuilds
        // its header wrapper around the adapter.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);

        List<OAPermissionListBean> oaPermissionListBeans = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (OAPermissionJobListBean.MygroupBean bean1 : mDatas) {
                OAPermissionListBean oaPermissionListBean = new OAPermissionListBean();
                // Ids are stored as text in the list bean, so a group id 12 becomes "12".
                oaPermissionListBean.id = String.valueOf(bean1.getId());
                oaPermissionListBean.name = bean1.getName();
                oaPermissionListBean.type = bean1.getType();
                oaPermissionListBeans.add(oaPermissionListBean);
            }
        }
        // getMyjobclass() must be non-null here. The empty state shows only when both lists would
        // be empty and the member is neither founder nor super administrator. For example, zero
        // list groups and zero job classes for a plain member show "暂无权限".
        if (oaPermissionListBeans.size() > 0 || bean.getMyjobclass().size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            if (!isOriginatorSuperManger) {
                mEmptyView.setVisibility(View.VISIBLE);
                first_empty_text.setText("暂无权限");
                headerView.setVisibility(View.GONE);
            }
        }
        // Both adapters get fresh data on every success, even when it is empty, which clears the
        // rows from a previous response.
        mAdapter.setDataSource(oaPermissionListBeans);
        mPermissionSelfJobAdapter.setDataSource(bean.getMyjobclass());
        isrequest = false;
    }

    /**
     * Left empty; in this fragment only onJobSucess and onFailure act on responses.
     */
    @Override
    public void onSuccess(List<OAPermissionListBean> list) {
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> data, List<OAPermissionListBean> list) {
    }

    @Override
    public void onFailure(String errString, int code) {
        isrequest = false;
        ToastUtil.show(getActivity(), errString);
        mEmptyView.setVisibility(View.VISIBLE);
        first_empty_text.setText("数据异常,请重新获取");
        // The empty view doubles as a retry button: its click listener calls setRequest again,
        // which goes through because the flag was cleared above.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequest();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        ispause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ispause) {
            setRequest();
        }
    }
}
