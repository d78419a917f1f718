/*
 * Lets the user pick one or more approvers from the company's members and returns the picks to the
 * caller. The members appear in an expandable list grouped by department. The member callback
 * builds a list of group titles, a parallel list of child lists, and two checked-state maps keyed
 * by the same group and child indexes, then hands all four to the adapter. Child clicks and group
 * clicks flip those maps and push them back with setState. The popup's confirm button walks the
 * maps and collects every checked member into the result intent.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OAApproverAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.PopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开列表模式选择审批人
 */
public class OAApproverActivity extends BaseActivity implements
        View.OnClickListener, ExpandableListView.OnChildClickListener, OAApproverAdapter.onGroupItemListener {

    private FrameLayout mBtnSearch;

    private PullToRefreshExpandableListView mListView;
    private OAApproverAdapter mAdapter;
    /**
     * Group titles; index i here matches index i in mChildList, mGroupState and mChildState.
     */
    private ArrayList<String> mGroupList;
    private ArrayList<ArrayList<OAMemberListBean>> mChildList;

    /**
     * Checked flag per group index: true when a child click leaves every child in the group
     * checked, or when a group click toggles it on.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * Maps each group index to its own child-index-to-checked map; keys run 0, 1, 2 and so on in
     * order, so the confirm handler can read them by position.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;

    private OAMemberListBiz mMemberListBiz;

    private PopupView mSureView;
    private TextView mTitleTv;
    private TextView mPaySureTv;
    private TextView mPayCancelTv;
    private EditText mReasonEdt;
    /**
     * The member clicked last, whose name fills the popup title.
     */
    private OAMemberListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_select_dept_member);
        new TitleBuilder(this).setTitleText("审批人").setLeftText(R.string.back).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mBtnSearch = (FrameLayout) findViewById(R.id.btn_search);
        mListView = (PullToRefreshExpandableListView) findViewById(R.id.member_list);
        mBtnSearch.setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {

        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<>();

        mAdapter = new OAApproverAdapter(this);

        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnChildClickListener(this);

        // Builds the popup before any child click can need mTitleTv or mSureView.
        initSureView();

        mMemberListBiz = new OAMemberListBiz(mOAMemberListallback);

        mAdapter.setOnGroupItemListener(this);

        // Starts the member load; the lists stay empty until the callback's onSuccess fills them.
        mMemberListBiz.requestCompanyMember("", 1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.sure:
                // 确定按钮

                ArrayList<OAMemberListBean> memberchecked = new ArrayList<>();
                // Collects every checked member across all groups, not only the one just clicked;
                // g and c serve as both loop position and key, which works because keys were
                // appended as 0, 1, 2 and so on.
                for (int g = 0; g < mChildState.size(); g++) {
                    for (int c = 0; c < mChildState.get(g).size(); c++) {
                        if (mChildState.get(g).get(c) == true) {
                            OAMemberListBean memberBean = mChildList.get(g).get(c);
                            memberchecked.add(memberBean);
                        }
                    }
                }
                // With nothing checked, for example after the same member was clicked twice, the
                // popup stays open and a prompt is shown.
                if (memberchecked.size() < 1) {
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }

                // 将选中人员放入意图中返回
                Intent intent = getIntent();
                // The launch intent is reused as the result and carries the checked members under
                // "extra:list".
                intent.putParcelableArrayListExtra("extra:list", memberchecked);
                setResult(RESULT_OK, intent);

                mSureView.dismissView();
                finish();
                break;
            case R.id.cancel:
                // Cancel only closes the popup; the click that opened it has already toggled that
                // member, so the check stays.
                mSureView.dismissView();
                break;
        }

    }

    /**
     * 查看公司成员回调
     */
    OAMemberListBiz.OnCallbackListener mOAMemberListallback = new OAMemberListBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<OAMemberListBean> list) {
            // Clears everything first so that a repeated onSuccess rebuilds the lists instead of
            // appending to them.
            mGroupList.clear();
            mChildList.clear();

            mGroupState.clear();
            mChildState.clear();

            ArrayList<OAMemberListBean> childlist = new ArrayList();

            // Members with a department title only record the title here and are placed in groups
            // by the loop below; members without one go straight into the fallback group.
            for (OAMemberListBean bean : list) {
                if (!TextUtils.isEmpty(bean.department_title)) {
                    mGroupList.add(bean.department_title);
                } else {
                    childlist.add(bean);
                }

            }

            // Titles repeat once per member, so duplicates are dropped in first-seen order; for
            // example titles A, B, A become groups A, B.
            mGroupList = removeSameItem(mGroupList);

            for (int i = 0; i < mGroupList.size(); i++) {
                ArrayList<OAMemberListBean> children = new ArrayList<>();
                SparseBooleanArray childState = new SparseBooleanArray();

                // Rescans the whole response for each group, so members inside a group keep their
                // response order.
                for (OAMemberListBean item : list) {
                    if (mGroupList.get(i).equals(item.department_title)) {
                        // The key is taken before the add, so it equals the child's index in
                        // children: the first match gets 0, the second gets 1.
                        childState.append(children.size(), false);
                        children.add(item);
                    }
                }

                mChildList.add(children);

                mGroupState.append(i, false);
                mChildState.append(i, childState);
            }

            // Members without a department go into a final "其他" group. Its state keys use
            // mGroupList.size() read before the title is added, so they match its index; with
            // groups A and B, the fallback group gets index 2.
            if (childlist.size() > 0) {
                mGroupState.append(mGroupList.size(), false);
                SparseBooleanArray childState = new SparseBooleanArray();
                for (int i = 0; i < childlist.size(); i++) {
                    childState.append(i, false);
                }
                mChildState.append(mGroupList.size(), childState);
                mGroupList.add("其他");
                mChildList.add(childlist);
            }

            mAdapter.setData(mGroupList, mChildList);
            mAdapter.setState(mGroupState, mChildState);

        }

        @Override
        public void onFailure(String msg, int code) {
            ToastUtil.show(OAApproverActivity.this, msg);
        }
    };

    /**
     * Returns a new list that keeps each string once, in first-seen order.
     */
    private ArrayList<String> removeSameItem(ArrayList<String> list) {
        ArrayList<String> mArrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (!mArrayList.contains(str)) {
                mArrayList.add(str);
            }
        }
        return mArrayList;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        // Reads the current flag before any change, so each click toggles the member.
        boolean bool = mChildState.get(groupPosition).get(childPosition);

        bean = mChildList.get(groupPosition).get(childPosition);

        String uid = DaoSharedPreferences.getInstance().getUserId();

        // Clicking the current user only shows a warning; no state changes and no popup opens.
        if (bean.id.equals(uid)) {
            ToastUtil.show(this, "审批人不能选择自己");
        } else {
            mChildState.get(groupPosition).append(childPosition, !bool);

            // Counts the group's checked children to set the group flag: with 2 of 3 checked, nub
            // is 2 and the group stays unchecked, while 3 of 3 marks it checked.
            int nub = 0;
            for (int x = 0; x < mChildState.get(groupPosition).size(); x++) {
                if (mChildState.get(groupPosition).get(x)) {
                    nub++;
                }
            }

            if (mChildState.get(groupPosition).size() == nub) {
                mGroupState.append(groupPosition, true);
            } else {
                mGroupState.append(groupPosition, false);
            }

            // The popup opens on every click that is not on the current user, including one that
            // just unchecked the member.
            mTitleTv.setText("是否确认提交给" + bean.name);
            mSureView.showView(parent);
            mAdapter.setState(mGroupState, mChildState);
        }

        // Returning false leaves the click unreported as handled by this listener.
        return false;
    }

    @Override
    public void onGroupItem(int groupPosition) {

        // Toggles the group and sets every child to the group's new value. A partly checked group
        // has a false flag, so its first click checks all of its children.
        boolean bool = mGroupState.get(groupPosition);
        mGroupState.append(groupPosition, !bool);
        SparseBooleanArray child = mChildState.get(groupPosition);
        for (int i = 0; i < child.size(); i++) {
            child.append(i, !bool);
        }
        mAdapter.setState(mGroupState, mChildState);

    }

    private void initSureView() {

        View view = LayoutInflater.from(this).inflate(R.layout.oa_item_approve_refuse, null);

        mSureView = new PopupView(this, view);

        mTitleTv = (TextView) view.findViewById(R.id.operate_title);
        mPayCancelTv = (TextView) view.findViewById(R.id.cancel);
        mPaySureTv = (TextView) view.findViewById(R.id.sure);
        // The shared layout has a reason field; it is hidden because this popup only asks for
        // confirmation.
        mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);
        mReasonEdt.setVisibility(View.GONE);

        mPayCancelTv.setOnClickListener(this);
        mPaySureTv.setOnClickListener(this);
        // A touch on the popup's root view dismisses it; returning false leaves the touch
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSureView.dismissView();
                return false;
            }
        });
    }

}
