/*
 * Lets the user pick company members grouped by department and returns the picks to the caller.
 * Pages of 20 members arrive through mOAMemberListCallback, which merges each page into the
 * parallel lists mGroupDatas and mChildDatas. Members with no department title are kept in mDatas
 * and shown under a trailing 其他 group. Child clicks and group clicks flip each bean's state flag
 * and keep the adapter's per-group all-selected state in step. Pull-to-refresh goes back to page
 * 1, reaching the last item requests the next page, and the right title button returns every bean
 * whose state is set.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OASelectDeptMemberAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 选择部门成员界面
 */
public class OASelectDeptMemberActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, OASelectDeptMemberAdapter.onGroupItemListener, PullToRefreshBase.OnRefreshListener<ExpandableListView>, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * 未归类部门名称
     */
    private final static String OTHER = "其他";

    private OASelectDeptMemberAdapter mAdapter;
    private FrameLayout mBtnSearch;
    private PullToRefreshExpandableListView mListView;
    /**
     * Fetches member pages and reports them to mOAMemberListCallback.
     */
    private OAMemberListBiz mMemberListBiz;

    /**
     * 分组标题
     */
    private ArrayList<String> mGroupDatas;

    /**
     * Child lists parallel to mGroupDatas: list i holds the members shown under title i, and the
     * last list may be mDatas itself.
     */
    private List<List<OAMemberListBean>> mChildDatas;

    /**
     * Members whose department_title is empty. The same list object is appended to mChildDatas as
     * the 其他 group, so onSuccess can find and detach it by reference.
     */
    private ArrayList<OAMemberListBean> mDatas;

    /**
     * Page last requested, starting at 1. onSuccess clears held data only when it is 1, and
     * onLastItemVisible compares it with the held member count.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_select_dept_member);
    }

    @Override
    protected void findView() {
        mBtnSearch = (FrameLayout) findViewById(R.id.btn_search);
        mListView = (PullToRefreshExpandableListView) findViewById(R.id.member_list);
        mBtnSearch.setOnClickListener(this);
        mBtnSearch.setVisibility(View.GONE);
        // Child taps go to onChildClick, pulling down calls onRefresh and scrolling to the end
        // calls onLastItemVisible.
        mListView.getRefreshableView().setOnChildClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText(R.string.member_list)
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setRightText(R.string.complete).setRightOnClickListener(this).build();

        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        request(mPage);

        mGroupDatas = new ArrayList<>();
        mChildDatas = new ArrayList<>();
        mDatas = new ArrayList<>();
        mAdapter = new OASelectDeptMemberAdapter(this);
        // Group checkbox taps in the adapter come back through onGroupItem.
        mAdapter.setOnGroupItemListener(this);
        mListView.getRefreshableView().setAdapter(mAdapter);
    }

    /**
     * Asks for pageNum with a page size of "20", the same size onLastItemVisible uses to judge
     * whether more pages exist.
     */
    private void request(int pageNum) {
        mMemberListBiz.requestCompanyMember("20", pageNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            // Walks every group, including 其他, and collects each bean whose state is true. With
            // none selected it shows a toast and keeps the screen open.
            case R.id.right_tv:
                ArrayList<OAMemberListBean> list = new ArrayList<OAMemberListBean>();
                for (int i = 0; i < mChildDatas.size(); i++) {
                    for (int j = 0; j < mChildDatas.get(i).size(); j++) {
                        OAMemberListBean bean = mChildDatas.get(i).get(j);
                        if (bean.state) {
                            list.add(bean);
                        }
                    }
                }
                if (list.size() < 1) {
                    ToastUtil.show(this, R.string.please_choose);
                    return;
                }
                // Reuses the launching intent, so the caller gets back its own extras plus the
                // selected members under "extra:list" with RESULT_OK.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("extra:list", list);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Returns a new list holding each string once, in order of first appearance.
     */
    private ArrayList<String> removeSameItem(ArrayList<String> list) {
        ArrayList<String> newList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (!newList.contains(str)) {
                newList.add(str);
            }
        }
        return newList;
    }


    /**
     * 获取公司通讯录成员列表接口回调
     */
    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<OAMemberListBean> data) {
            mListView.onRefreshComplete();
            // A page-1 result after a refresh replaces everything held, while later pages append
            // to it.
            if (mPage == 1 && mGroupDatas != null && mGroupDatas.size() > 0) {
                mGroupDatas.clear();
                mChildDatas.clear();
                mDatas.clear();
            }
            // An empty page still pushes the lists to the adapter, so a refresh that returns
            // nothing empties the view.
            if (data == null || data.size() < 1) {
                mAdapter.setDataSource(mGroupDatas, mChildDatas);
                return;
            }

            // Detaches the trailing 其他 group before merging, found by identity with mDatas rather
            // than by content, so it can be re-appended after any new department groups. Example:
            // held [Sales, HR, 其他] with children [[A],[C],[B]] becomes [Sales, HR] with [[A],[C]].
            int heldGroups = mChildDatas.size();
            if (heldGroups > 0 && mChildDatas.get(heldGroups - 1) == mDatas) {
                mGroupDatas.remove(heldGroups - 1);
                mChildDatas.remove(heldGroups - 1);
            }

            // Every titled member adds its title, repeats included, and every untitled member
            // joins mDatas. Continuing the example, page 2 with D in HR and untitled E gives
            // titles [Sales, HR, HR] and mDatas [B, E].
            for (OAMemberListBean bean : data) {
                if (!TextUtils.isEmpty(bean.department_title)) {
                    mGroupDatas.add(bean.department_title);
                } else {
                    mDatas.add(bean);
                }
            }

            // The HashSet drops repeated department titles. Group order keeps each title's first
            // appearance, so held groups stay in place.
            HashSet<String> hs = new LinkedHashSet<String>(mGroupDatas);
            mGroupDatas.clear();
            mGroupDatas.addAll(hs);

            // No repeats remain after the step above, so order is unchanged, but mGroupDatas now
            // points to a new list that the adapter receives again at the end of this method.
            mGroupDatas = removeSameItem(mGroupDatas);

            // Builds one child list per title from this page's data by exact title match. Child
            // list i belongs to group title i; held lists receive this page's members.
            for (int i = 0; i < mGroupDatas.size(); i++) {
                // In the example, index 0 (Sales) reuses [A] unchanged and index 1 (HR) reuses [C]
                // and gains D, giving [C, D].
                List<OAMemberListBean> childList = i < mChildDatas.size() ? mChildDatas.get(i) : new ArrayList<OAMemberListBean>();
                for (OAMemberListBean bean : data) {
                    if (mGroupDatas.get(i).equals(bean.department_title)) {
                        childList.add(bean);
                    }
                }
                if (i >= mChildDatas.size()) {
                    mChildDatas.add(childList);
                }
            }
            // Re-appends the 其他 group last. In the example the result is [Sales, HR, 其他] with
            // [[A], [C, D], [B, E]].
            if (mDatas.size() > 0) {
                mGroupDatas.add(OTHER);
                mChildDatas.add(mDatas);
            }

            mAdapter.setDataSource(mGroupDatas, mChildDatas);
        }

        @Override
        public void onFailure(String msg, int errorNo) {
            // Ends the pull-to-refresh spinner on failure too; held data and mPage are left as
            // they were.
            mListView.onRefreshComplete();
            ToastUtil.show(OASelectDeptMemberActivity.this, "" + msg);
        }
    };

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Flips the tapped member, then counts the selected members in its group. If every member
        // is selected the group state becomes true, anything less makes it false.
        mChildDatas.get(groupPosition).get(childPosition).state = !mChildDatas.get(groupPosition).get(childPosition).state;
        int n = 0;
        for (OAMemberListBean bean : mChildDatas.get(groupPosition)) {
            if (bean.state) {
                n++;
            }
        }
        if (n == mChildDatas.get(groupPosition).size()) {
            // 一组全选
            mAdapter.setState(true, groupPosition);
        } else {
            mAdapter.setState(false, groupPosition);
        }
        mAdapter.notifyDataSetChanged();
        // Returning false reports the click as not handled to the ExpandableListView.
        return false;
    }

    @Override
    public void onGroupItem(int groupPosition) {

        // Copies the adapter's current state for the group onto every member in it, so selecting
        // or clearing a group applies to all of its members, 其他 included.
        for (OAMemberListBean bean : mChildDatas.get(groupPosition)) {
            bean.state = mAdapter.getState(groupPosition);
        }
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Resetting to 1 makes onSuccess clear the held groups before merging the fresh first
        // page.
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Paging stops once fewer than mPage*20 members are held. For example, page 1 with 12
        // members shows "没有更多的数据" and makes no request.
        int heldMembers = 0;
        // The count includes the 其他 group, since mDatas sits in mChildDatas.
        for (List<OAMemberListBean> children : mChildDatas) {
            heldMembers += children.size();
        }
        if (heldMembers < mPage * 20) {
            ToastUtil.show(OASelectDeptMemberActivity.this, "没有更多的数据");
            return;
        }
        // Once mPage is above 1, onSuccess appends the reply instead of clearing held data.
        mPage++;
        request(mPage);
    }
}
