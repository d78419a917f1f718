/*
 * Lets the user pick people to notify from the company member list, grouped by department, and
 * hands the picks back to the caller. initialize requests the members, and the callback rebuilds
 * four parallel structures: group titles, a member list per group, one checked flag per group, and
 * one checked-flag array per group, all keyed by the same group index. Tapping a group header
 * flips the whole group. Tapping a member flips that member and recomputes its group flag. The
 * complete button gathers every checked member into the result intent.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAInformAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知人
 */
public class OAInformActivity extends BaseActivity implements View.OnClickListener,ExpandableListView.OnChildClickListener
    ,OAInformAdapter.onGroupItemListener{

    private PullToRefreshExpandableListView mListView;
    private FrameLayout mBtnSearch;

    private OAInformAdapter mAdapter;
    private OAMemberListBiz mMemberListBiz;

    private ArrayList<String> mGroupList;
    private ArrayList<ArrayList<OAMemberListBean>> mChildList;
    /**
     * Both state maps are keyed by group index 0..n-1, matching mGroupList and mChildList; onClick
     * walks them by size() and relies on that dense numbering.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * Each inner array is keyed by the member's position inside its group's list in mChildList.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_select_dept_member);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText(R.string.inform_people).setLeftText(R.string.back)
                .setLeftOnClickListener(this).setRightText(R.string.complete).setRightOnClickListener(this).build();
    }



    @Override
    protected void findView() {
        mBtnSearch = (FrameLayout) findViewById(R.id.btn_search);
        mListView = (PullToRefreshExpandableListView) this.findViewById(R.id.member_list);
        mBtnSearch.setVisibility(View.GONE);

    }

    @Override
    protected void initialize() {
        mGroupList = new ArrayList<String>();
        mChildList = new ArrayList<ArrayList<OAMemberListBean>>();
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<SparseBooleanArray>();
        mAdapter = new OAInformAdapter(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnChildClickListener(this);
        mAdapter.setOnGroupItemListener(this);
        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        // The result arrives in mOAMemberListCallback, which fills the adapter with groups and
        // their selection state.
        mMemberListBiz.requestCompanyMember("100000", 1);
    }

    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> list) {
            // Every reload rebuilds all four structures from scratch, so indexes stay aligned and
            // earlier selections are lost.
            mGroupList.clear();
            mChildList.clear();
            mGroupState.clear();
            mChildState.clear();
            ArrayList<OAMemberListBean> otherList = new ArrayList<OAMemberListBean>();
            for(OAMemberListBean bean: list){
                // Members with an empty department title are set aside for a trailing 其他 group.
                if(!TextUtils.isEmpty(bean.department_title)){
                    mGroupList.add(bean.department_title);
                } else {
                    otherList.add(bean);
                }
            }
            // Titles are deduplicated, keeping first-seen order, which fixes the order of the
            // groups.
            mGroupList = removeSameItem(mGroupList);
            // Example: members A(X), B(no dept), C(Y), D(X) give groups X, Y, 其他 with children [A,
            // D], [C], [B].
            for (int i=0; i<mGroupList.size(); i++){
                ArrayList<OAMemberListBean> beans = new ArrayList<OAMemberListBean>();
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                for(OAMemberListBean bean :list){
                    if(mGroupList.get(i).equals(bean.department_title)){
                        // The child key is the position the bean is about to take in beans, so
                        // each flag and its member share an index.
                        sparseBooleanArray.append(beans.size(), false);
                        beans.add(bean);
                    }
                }
                mChildList.add(beans);
                mGroupState.append(i, false);
                mChildState.append(i, sparseBooleanArray);
            }
            if(otherList.size()>0){
                // The extra group's state is stored under mGroupList.size() before 其他 is added,
                // which is exactly the index that group then takes.
                mGroupState.append(mGroupList.size(), false);
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                for (int i=0 ; i<otherList.size(); i++){
                    sparseBooleanArray.append(i, false);
                }
                mChildState.append(mGroupList.size(), sparseBooleanArray);
                mGroupList.add("其他");
                mChildList.add(otherList);
            }
            mAdapter.setData(mGroupList,mChildList);
            mAdapter.setState(mGroupState,mChildState);
        }

        @Override
        public void onFailure(String message, int errorCode) {
            ToastUtil.show(OAInformActivity.this, message);
        }
    };

    /**
     * 去除相同部门
     */
    private ArrayList<String > removeSameItem(ArrayList<String> list){
        // Builds a new list holding the first occurrence of each string in its original order; the
        // input list is not changed.
        ArrayList<String> temp = new ArrayList<String>();
        for(int i=0; i< list.size();i++){
            String str = list.get(i);
            if(!temp.contains(str)){
                temp.add(str);
            }

        }
        return temp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                ArrayList<OAMemberListBean> okList = new ArrayList<OAMemberListBean>();
                // Walks every group and child flag and collects the member at the same indexes in
                // mChildList.
                for (int groupIndex = 0; groupIndex < mChildState.size(); groupIndex++) {
                    for (int childIndex = 0; childIndex < mChildState.get(groupIndex).size(); childIndex++) {
                        if (mChildState.get(groupIndex).get(childIndex)) {
                            okList.add(mChildList.get(groupIndex).get(childIndex));
                        }
                    }
                }
                // When nothing is checked, a toast is shown and the screen stays open.
                if(okList.size()<1){
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }
                // The result reuses the launching intent, so its original extras go back along
                // with the selected list.
                Intent data = getIntent();
                data.putParcelableArrayListExtra("extra:list", okList);
                setResult(RESULT_OK, data);
                finish();
                break;

        }
    }

    @Override
    public void onGroupItem(int groupPosition) {
        // The group's new state is pushed onto every child, so a header tap either checks all its
        // members or clears them all; append on an existing key overwrites the value, like put.
        boolean state = mGroupState.get(groupPosition);
        mGroupState.append(groupPosition, !state);
        SparseBooleanArray sparseBooleanArray = mChildState.get(groupPosition);
        for (int i=0; i<sparseBooleanArray.size(); i++){
            sparseBooleanArray.append(i, !state);
        }
        mAdapter.setState(mGroupState, mChildState);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Flips one member, then counts the checked members in the group: the group flag is set
        // only when all of them are checked, e.g. 2 of 3 leaves it false.
        boolean state = mChildState.get(groupPosition).get(childPosition);
        mChildState.get(groupPosition).append(childPosition,!state);
        int sum = 0;
        for (int index = 0; index < mChildState.get(groupPosition).size(); index++) {
            if (mChildState.get(groupPosition).get(index)) {
                sum++;
            }
        }
        // Select the parent
        if (mChildState.get(groupPosition).size() == sum) {
            mGroupState.append(groupPosition, true);
        } else {
            mGroupState.append(groupPosition, false);
        }
        mAdapter.setState(mGroupState, mChildState);
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
