/*
 * Lists the current organization's members and lets the user pick one or several. Subclasses
 * supply the title, the mode, an optional limit and preselected ids, and receive the choice in
 * onPicked. The selection is kept as the set of member ids in mChecked, seeded from
 * getPreselectedIds before the member list loads. In single mode one tap finishes the pick. In
 * multi mode taps toggle ids, and the confirm button gathers the loaded members whose ids are
 * checked.
 */
package com.belvirix.zzsh.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 从当前机构成员中选人（单选或多选），子类给标题、预选和选好后的处理
 */
public abstract class MyShopMemberPickBaseActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView mListView;
    private View mEmptyTv;
    private MemberAdapter mAdapter;
    /**
     * Holds member ids rather than positions, so preselected ids can be set before the list
     * arrives. A checked id that matches no loaded member is never returned.
     */
    private final Set<String> mChecked = new HashSet<>();

    protected abstract String getTitleText();

    /**
     * true 为单选：点一人即完成
     */
    protected abstract boolean isSingle();

    /**
     * 最多可选人数，0 为不限
     */
    protected int getMaxCount() {
        return 0;
    }

    /**
     * 预选的成员 id
     */
    protected List<String> getPreselectedIds() {
        return new ArrayList<>();
    }

    protected abstract void onPicked(List<OAMemberListBean> members);

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_shop_member_pick_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getTitleText());
        findViewById(R.id.left_iv).setOnClickListener(this);
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.member_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        ((TextView) findViewById(R.id.right_tv)).setText(isSingle() ? "" : "确定");
        // Preselection happens before the adapter and the request, so the first render already
        // shows these ids as checked.
        mChecked.addAll(getPreselectedIds());
        mAdapter = new MemberAdapter();
        mListView.setAdapter(mAdapter);
        showLoadingProgressDialog();
        // Loads the member list a single time; a failure leaves the empty view and a toast, with
        // no retry.
        new OAMemberListBiz(new OAMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAMemberListBean> info) {
                dismissProgressDialog();
                mAdapter.setDataSource(info);
                mEmptyTv.setVisibility(info == null || info.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String errMsg, int retCode) {
                dismissProgressDialog();
                mEmptyTv.setVisibility(View.VISIBLE);
                ToastUtil.show(MyShopMemberPickBaseActivity.this, errMsg);
            }
        }).requestCompanyMember("", 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAMemberListBean bean = mAdapter.getItem(position);
        // A single-mode tap hands a one-item list to onPicked and leaves mChecked untouched.
        if (isSingle()) {
            List<OAMemberListBean> one = new ArrayList<>();
            one.add(bean);
            onPicked(one);
            return;
        }
        // Unchecking a checked id is always allowed, even at the limit; only adding is limited.
        if (mChecked.contains(bean.id)) {
            mChecked.remove(bean.id);
        } else {
            // A limit of 0 or less means no limit. Preselected ids count toward the size. Example:
            // with getMaxCount 2 and two ids checked, a third tap shows the toast and changes
            // nothing; unchecking one first lets it through.
            if (getMaxCount() > 0 && mChecked.size() >= getMaxCount()) {
                ToastUtil.show(this, "最多选择" + getMaxCount() + "人");
                return;
            }
            mChecked.add(bean.id);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.right_tv && !isSingle()) {
            List<OAMemberListBean> picked = new ArrayList<>();
            // The result follows the list's order, not the order of taps, and skips checked ids
            // that match no loaded member.
            for (OAMemberListBean bean : mAdapter.getDataSource()) {
                if (mChecked.contains(bean.id)) {
                    picked.add(bean);
                }
            }
            // An empty selection is refused, so onPicked never receives an empty list in either
            // mode.
            if (picked.isEmpty()) {
                ToastUtil.show(this, "请选择成员");
                return;
            }
            onPicked(picked);
        }
    }

    private class MemberAdapter extends BaseAbsAdapter<OAMemberListBean> {

        MemberAdapter() {
            super(MyShopMemberPickBaseActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the avatar, texts and checkbox are set on every bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.my_shop_member_pick_item, parent, false);
            }
            OAMemberListBean bean = getItem(position);
            GlideUtil.loadRoundHead(mContext, bean.avatar, (ImageView) convertView.findViewById(R.id.member_avatar_iv));
            ((TextView) convertView.findViewById(R.id.member_name_tv)).setText(bean.name);
            ((TextView) convertView.findViewById(R.id.member_department_tv)).setText(bean.department_name);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.member_cb);
            // Checkboxes appear only in multi mode, and their state is always taken from mChecked.
            checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
            checkBox.setChecked(mChecked.contains(bean.id));
            return convertView;
        }
    }
}
