/*
 * Lets the user choose job permissions that are grouped by job. Tapping a group row toggles all of
 * its child permissions together, and a select-all checkbox hands the choice to the adapter.
 * Permission ids already chosen arrive as the "extra:info" string list. When the job list loads,
 * matching children are marked and a group counts as selected only if every child is. A group with
 * groupType 7 is dropped when the stored "is_model_control" value is 0. Confirming returns the
 * adapter's selection as the "normal" parcelable list with RESULT_OK.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.kotlin.JobPermissionAdapter;
import com.belvirix.zzsh.bean.OAPermissionJobBean;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.GetOAPermissionJobListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class OAJobPermissionSelectActivity2 extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private JobPermissionAdapter permissionAdapter;
    private GetOAPermissionJobListBiz mGetOAPermissionJobListBiz;
    /**
     * Replaced in initialize by the ids passed in the intent, or by an empty list if there are
     * none.
     */
    private List<String> selectdatas = new ArrayList<>();
    private CheckBox mallcheck;
    /**
     * Read from shared preferences with a default of 0; only the value 0 hides the groupType 7
     * group.
     */
    private int isModelControl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_permission_select2);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("配置专业权限").setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {

        isModelControl = (Integer) SPUtils.get(this, "is_model_control", 0);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Returning false stops the RecyclerView from scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        permissionAdapter = new JobPermissionAdapter(this);//专业权限列表
        permissionAdapter.setIsNeedSelect(true);
        permissionAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAPermissionJobBean>() {
            @Override
            public void onItemClick(View view, int position, OAPermissionJobBean item) {
                // The new state is the opposite of the group's own flag, and every child is forced
                // to it. A selected group whose children are mixed becomes fully deselected in one
                // tap.
                boolean isselect = !item.isselect;
                List<OAPermissionListBean> child = item.groupList;
                for (OAPermissionListBean childpem : child) {
                    childpem.isselect = isselect;//子权限 不包含，组合权限
                }
                item.isselect = isselect;
                // Only the tapped row is redrawn, which is enough because its children are shown
                // within that row's item.
                permissionAdapter.notifyItemChanged(position);
            }
        });
        mRecyclerView.setAdapter(permissionAdapter);
        mallcheck = (CheckBox) findViewById(R.id.all_check);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        mallcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all is delegated entirely to the adapter; the group and child flags are
                // not touched here.
                permissionAdapter.setSelectAll(isChecked);
            }
        });
    }

    @Override
    protected void initialize() {
        // getStringArrayListExtra returns null when the extra is absent, which the next line
        // handles.
        selectdatas = getIntent().getStringArrayListExtra("extra:info");
        if (selectdatas == null) selectdatas = new ArrayList<>();
        mGetOAPermissionJobListBiz = new GetOAPermissionJobListBiz(new GetOAPermissionJobListBiz.OnCallbackListener() {
            @Override
            public void onSucess(List<OAPermissionJobBean> data) {
                OAPermissionJobBean newadminbean = null;
                for (OAPermissionJobBean jobbean : data) {
                    // Starts true and only ever turns false, so a group with an empty groupList is
                    // shown as selected.
                    boolean isjobselect = true;
                    List<OAPermissionListBean> child = jobbean.groupList;
                    for (OAPermissionListBean childpem : child) {
                        // Each child is compared against every passed id. A match only sets the
                        // flag to true, so a child already flagged selected in the data stays
                        // selected.
                        for (String selectstr : selectdatas) {
                            if (childpem.id.equals(selectstr))
                                childpem.isselect = true;
                        }
                        // One unselected child makes the whole group unselected. For example,
                        // children A (matched) and B (unmatched) give isjobselect=false.
                        if (!childpem.isselect && isjobselect) {
                            isjobselect = false;
                        }
                    }
                    jobbean.isselect = isjobselect;

                    // Only the last matching group is remembered, so at most one group is removed.
                    if (jobbean.groupType == 7 && isModelControl == 0) {
                        newadminbean = jobbean;
                    }
                }
                if (newadminbean != null) {
                    // Removed after the loop, because removing from data inside the for-each over
                    // it would throw ConcurrentModificationException.
                    data.remove(newadminbean);
                }

                permissionAdapter.addAll(data);


            }

            @Override
            public void onJobDetailSucess(List<OAPermissionListBean> templist, List<OAPermissionListBean> curadminlist, List<OAPermissionListBean> daibanlist) {

            }

            @Override
            public void onFailure(String msg, int code) {
                // On failure the user only sees a message, and the list stays empty.
                ToastUtil.show(OAJobPermissionSelectActivity2.this, msg);
            }
        });
        mGetOAPermissionJobListBiz.requestjobpermission("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.sure_tv:
                Intent intent = new Intent();

                // The cast requires getSelectAll to return an ArrayList of Parcelable elements, or
                // it throws ClassCastException.
                intent.putParcelableArrayListExtra("normal", (ArrayList<? extends Parcelable>) permissionAdapter.getSelectAll());
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
