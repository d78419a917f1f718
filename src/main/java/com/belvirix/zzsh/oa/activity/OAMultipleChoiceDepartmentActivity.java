/*
 * Lets the user tick departments in a two-level list whose only group, "全体部门", holds every
 * department the request returns. Ticking the group sets all its children to the group's new
 * state. Ticking a child recomputes the group tick from whether every child is ticked. The confirm
 * button returns the ticked children to the caller as a parcelable list under "extra:list".
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAMultipleChoiceDepartmentAdapter;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.biz.OADepartmentListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OAMultipleChoiceDepartmentActivity extends BaseActivity implements View.OnClickListener,
OADepartmentListBiz.OnCallbackListener,OAMultipleChoiceDepartmentAdapter.onGroupItemListener, ExpandableListView.OnChildClickListener {

    private ExpandableListView mListView;
    private OAMultipleChoiceDepartmentAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private OADepartmentListBiz mDepartmentListBiz;

    /**
     * Holds at most one entry, the all-departments group built in onSuccess.
     */
    private ArrayList<OADepartmentListBean> mGroupList;//一级列表

    /**
     * Index i holds the children of group i; onSuccess fills only index 0.
     */
    private ArrayList<List<OADepartmentListBean>> mChildList;// 二级级列表

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_multipe_choice_department_activity);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText(R.string.select_department).setLeftOnClickListener(this).setRightText(R.string.sure).setRightOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mListView =(ExpandableListView)this.findViewById(R.id.list);
    }

    @Override
    protected void initialize() {
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mAdapter = new OAMultipleChoiceDepartmentAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnGroupItemListener(this);
        mListView.setOnChildClickListener(this);
        mEmptyView = new OAEmptyView(this);
        mDepartmentListBiz = new OADepartmentListBiz(this);
        // The lists stay empty until onSuccess fills them, so confirm does nothing before the
        // reply arrives.
        mDepartmentListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Before any data has loaded, the confirm button is ignored without a message.
                if(mChildList == null||mChildList.size()<1){
                    return;
                }
                ArrayList<OADepartmentListBean> choicelist = new ArrayList<>();
                // Only the first group's children are read, which matches the single group built
                // in onSuccess.
                List<OADepartmentListBean> childlist = mChildList.get(0);
                for (OADepartmentListBean bean:childlist){
                   if(bean.state){
                       choicelist.add(bean);
                   }
                }
                // With nothing ticked, a toast asks the user to choose and the screen stays open.
                if(choicelist.size()<1){
                    ToastUtil.show(OAMultipleChoiceDepartmentActivity.this,R.string.please_choose);
                    return;
                }
                // The launch intent is reused as the result, so its original extras go back along
                // with the list.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("extra:list",choicelist);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> oaDepartmentListBeanList) {
        // A null or empty reply returns before the lists are cleared, so any earlier data stays on
        // screen.
        if(oaDepartmentListBeanList == null||oaDepartmentListBeanList.isEmpty()||oaDepartmentListBeanList.size()<=0){
            return;
        }
        mGroupList.clear();
        mChildList.clear();
        if(oaDepartmentListBeanList.size()>0){
            mEmptyView.setVisible(false);
            OADepartmentListBean bean = new OADepartmentListBean();
            bean.title= "全体部门";
            bean.state = false;
            mGroupList.add(bean);
            // The beans are copied into a new ArrayList, so the adapter's child list is a separate
            // list object; the beans themselves are shared.
            ArrayList<OADepartmentListBean> otherlist = new ArrayList<>();
            otherlist.addAll(oaDepartmentListBeanList);
            mChildList.add(otherlist);
        }else{
            mEmptyView.setVisible(true);
        }
        mAdapter.setDataSource(mGroupList,mChildList);
    }

    @Override
    public void onFailure(String error, int errno) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onGroupItem(int groupPosition) {
        // Children take the group's new value instead of each being flipped; for example, an
        // unticked group with two of three children ticked becomes ticked with all three ticked.
        boolean state = mGroupList.get(groupPosition).state;
        mGroupList.get(groupPosition).state = !state;
        List<OADepartmentListBean> list = mChildList.get(groupPosition);
        for (OADepartmentListBean bean : list) {
            bean.state = !state;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        List<OADepartmentListBean> groups = this.mChildList.get(groupPosition);
        boolean state = groups.get(childPosition).state;
        groups.get(childPosition).state = !state;
        // Counts ticked children after the toggle; with 3 children and 2 ticked, clicking the
        // third gives 3 == 3, so the group is ticked, while clicking a ticked one gives 2 and
        // unticks the group.
        int flag = 0;
        for (OADepartmentListBean bean : groups) {
            if (bean.state) {
                flag++;
            }
        }
        mGroupList.get(groupPosition).state = flag == groups.size();
        this.mAdapter.setDataSource(mGroupList,mChildList);
        // Returning false leaves the click unconsumed, so the list still runs its own default
        // handling.
        return false;
    }
}
