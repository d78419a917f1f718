/*
 * Lets the user pick company members grouped by department and hands the picks back to the caller.
 * initialize reads the ids to leave out from the "extra:list" extra and starts the member request.
 * The callback drops those ids, groups the remaining members by department title and fills the
 * adapter. Group and member check states live in two sparse arrays keyed by position; onGroupItem
 * and onChildClick keep them in step and pass them to the adapter after each change. The confirm
 * button gathers every checked member and returns them under the same extra key with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OACompanyMemberListAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OACompanyMemberListActivity
 * @Description: 选择人
 */
public class OACompanyMemberListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, View.OnClickListener, OACompanyMemberListAdapter.onGroupItemListener {
    private ExpandableListView mListView;
    private ArrayList<String> mGroupList;//该变量保存特定的内容集合
    /**
     * Members of each group, at the same index as that group's title in mGroupList.
     */
    private ArrayList<ArrayList<OAMemberListBean>> mChildList;//该变量保存特定的内容集合
    /**
     * Ids passed in by the caller; members whose id is in this list are removed from the loaded
     * list.
     */
    private ArrayList<String> mList;
    private OACompanyMemberListAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private OAMemberListBiz mMemberListBiz;

    /**
     * Keyed by group index; true only when every member of that group is checked, so tapping the
     * group can flip the whole group at once.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * Keyed by group index, and each inner array is keyed by member index within that group,
     * mirroring mChildList.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_company_member_list);

        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.member_list)
                .setRightText(R.string.sure)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mListView = (ExpandableListView) findViewById(R.id.list);
        mListView.setOnChildClickListener(this);
    }

    @Override
    protected void initialize() {
        mList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<String> list = extras.getStringArrayList("extra:list");
            if (list != null && list.size() > 0) mList.addAll(list);
        }

        mEmptyView = new OAEmptyView(this);

        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();

        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<>();

        mAdapter = new OACompanyMemberListAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnGroupItemListener(this);
        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        // The reply arrives in mOAMemberListCallback, which writes into the lists and arrays
        // created above, so they must exist before this call.
        mMemberListBiz.requestCompanyMember("", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                ArrayList<OAMemberListBean> chooseBeans = new ArrayList<>();

                // Group keys are appended as 0 to n-1 and member keys as 0 to m-1, so get(i) and
                // get(j) by key reach every entry of mChildList.
                for (int i = 0; i < mChildState.size(); i++) {
                    for (int j = 0; j < mChildState.get(i).size(); j++) {
                        if (mChildState.get(i).get(j)) chooseBeans.add(mChildList.get(i).get(j));
                    }
                }

                // When nothing is checked the screen stays open with a hint instead of returning
                // an empty result.
                if (chooseBeans.size() < 1) {
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }

                // Reusing the starting intent keeps its other extras, while the selected members
                // replace the string list under "extra:list".
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("extra:list", chooseBeans);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 过滤数据，去除相同元素
     */
    private ArrayList<String> removeSameItem(ArrayList<String> list) {
        List<String> difList = new ArrayList<>(); // 过滤后的集合
        // Keeps the first occurrence and the original order; for example A, B, A gives A, B. Each
        // contains call scans difList, so the time grows with the square of the size.
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (!difList.contains(str)) {
                difList.add(str);
            }
        }
        // The cast succeeds because difList was created as an ArrayList.
        return (ArrayList<String>) difList;
    }

    @Override
    public void onGroupItem(int position) {
        // A missing key reads as false.
        boolean state = mGroupState.get(position);
        // append on an existing key overwrites its value, because a key that is not above the
        // largest one is put in place.
        mGroupState.append(position, !state);
        SparseBooleanArray array = mChildState.get(position);
        // Every member takes the group's new value rather than being flipped one by one, so
        // tapping a partly checked group (state false) checks all of its members.
        for (int i = 0; i < array.size(); i++) {
            array.append(i, !state);
        }
        mAdapter.setState(mGroupState, mChildState);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Toggles the tapped member, then recounts the checked members of its group to set the
        // group's box.
        boolean state = mChildState.get(groupPosition).get(childPosition);
        mChildState.get(groupPosition).append(childPosition, !state);
        int count = 0;
        for (int i = 0; i < mChildState.get(groupPosition).size(); i++) {
            if (mChildState.get(groupPosition).get(i))
                count++;
        }
        // For example, with three members and two checked, checking the third makes count 3 equal
        // to size 3, so the group turns true; unchecking any one member turns it false.
        if (mChildState.get(groupPosition).size() == count) {//全部选中
            mGroupState.append(groupPosition, true);
        } else {//有没选中的
            mGroupState.append(groupPosition, false);
        }
        mAdapter.setState(mGroupState, mChildState);
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> list) {
            // An empty reply shows the empty view and keeps whatever data was shown before.
            if (list == null || list.size() < 1) {
                mEmptyView.setVisible(true).build();
                return;
            }

            // Walking backwards lets remove(i) run without shifting entries that are still to be
            // checked; this removes items from the list the callback received.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (mList.contains(list.get(i).id)) list.remove(i);
            }

            if (list.size() < 1) {
                mEmptyView.setVisible(true).build();
            } else {
                mEmptyView.setVisible(false).build();
            }

            // Cleared only after filtering, so each successful reply rebuilds groups and states
            // from scratch; a list emptied by filtering still reaches setData, with no groups.
            mGroupList.clear();
            mChildList.clear();
            mGroupState.clear();
            mChildState.clear();

            // Members with an empty or null department title are collected here for a trailing
            // group.
            ArrayList<OAMemberListBean> allList = new ArrayList<>();
            for (OAMemberListBean bean : list) {
                if (!TextUtils.isEmpty(bean.department_title)) {
                    mGroupList.add(bean.department_title);
                } else {
                    allList.add(bean);
                }
            }

            // A title was added once per member, so duplicates are dropped here, leaving one group
            // per department in order of first appearance.
            mGroupList = removeSameItem(mGroupList);
            for (int i = 0; i < mGroupList.size(); i++) {//遍历部门
                ArrayList<OAMemberListBean> chiList = new ArrayList<>();//每个部门人的集合
                SparseBooleanArray array = new SparseBooleanArray();
                // Each pass scans the whole member list; a member's state key is its index in
                // chiList, appended before the add so the two match.
                for (OAMemberListBean l2 : list) {
                    if (mGroupList.get(i).equals(l2.department_title)) {
                        array.append(chiList.size(), false);
                        chiList.add(l2);
                    }
                }

                mChildList.add(chiList);
                mGroupState.append(i, false);
                mChildState.append(i, array);
            }

            if (allList.size() > 0) {//无部门的在其他
                // The key is taken before "其他" is added, so it equals the new group's index; with
                // departments A and B, the extra group gets key 2.
                mGroupState.append(mGroupList.size(), false);
                SparseBooleanArray array = new SparseBooleanArray();
                for (int i = 0; i < allList.size(); i++)
                    array.append(i, false);
                mChildState.append(mGroupList.size(), array);

                mGroupList.add("其他");
                mChildList.add(allList);
            }

            mAdapter.setData(mGroupList, mChildList);
            mAdapter.setState(mGroupState, mChildState);
        }

        @Override
        public void onFailure(String errMsg, int errType) {
            // Concatenating with "" shows a null message as the text "null" instead of failing.
            ToastUtil.show(OACompanyMemberListActivity.this, "" + errMsg);
        }
    };
}
