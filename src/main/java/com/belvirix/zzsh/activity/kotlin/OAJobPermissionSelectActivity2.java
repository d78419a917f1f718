/*
 * Shows a non-scrolling list of job permission groups loaded by GetOAPermissionJobListBiz and
 * pre-checks the groups whose ids came in the launching intent. When the confirm view is tapped,
 * it returns the adapter's selection to the caller. Tapping a row flips that row and every group
 * inside it together, and the all-check box hands its state to the adapter. The success callback
 * in initialize writes into permissionAdapter and reads isModelControl, so both must already be
 * set by findView before any response arrives.
 */
package com.belvirix.zzsh.activity.kotlin;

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

public class OAJobPermissionSelectActivity2 extends BaseActivity implements  View.OnClickListener{
    private RecyclerView mRecyclerView;
    private JobPermissionAdapter permissionAdapter;
    /**
     * Ids of groups to show as already selected. initialize replaces this with the intent extra,
     * or with an empty list when the extra is absent.
     */
    private List<String> selectdatas = new ArrayList<>();
    private CheckBox mallcheck;
    private GetOAPermissionJobListBiz mGetOAPermissionJobListBiz;

    /**
     * Read from SPUtils under "is_model_control" with a default of 0. While it is 0, the job whose
     * groupType is 7 is left out of the list.
     */
    private int isModelControl;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_permission_select2);
        //设置标题
        TitleBuilder titleBuilder  = new TitleBuilder(this);
        titleBuilder.setLeftImage(R.drawable.back_btn)
                .setTitleText("配置专业权限")
                .setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        isModelControl = (int)SPUtils.get(this, "is_model_control", 0);
        mRecyclerView = findViewById(R.id.rv_oa_notice);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;  //禁止RecyclerView滑动
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        permissionAdapter = new JobPermissionAdapter(this);
        permissionAdapter.setIsNeedSelect(true);
        permissionAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAPermissionJobBean>() {
            @Override
            public void onItemClick(View view, int position, OAPermissionJobBean datas) {
                // The new state comes from the row's own flag, not from its children. A partly
                // checked row (flag false) therefore becomes fully checked, and a full one becomes
                // fully cleared.
                boolean select = !datas.isselect;
                for(OAPermissionListBean groupBean:datas.groupList){
                    groupBean.isselect = select;
                }
                datas.isselect = select;
                // Only this row is rebound, which is enough because only this row's row flag and
                // group flags changed.
                permissionAdapter.notifyItemChanged(position);
            }
        });
        mRecyclerView.setAdapter(permissionAdapter);

        mallcheck = findViewById(R.id.all_check);

        findViewById(R.id.sure_tv).setOnClickListener(this);
        mallcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                permissionAdapter.setSelectAll(isChecked);
            }
        });
    }

    @Override
    protected void initialize() {
        selectdatas = getIntent().getStringArrayListExtra("extra:info");
        if(selectdatas == null){
            selectdatas = new ArrayList<>();
        }

        mGetOAPermissionJobListBiz = new GetOAPermissionJobListBiz(new GetOAPermissionJobListBiz.OnCallbackListener() {
            @Override
            public void onSucess(List<OAPermissionJobBean> data) {
                OAPermissionJobBean removeBean = null;
                // Each group whose id equals any preselected id is marked. The row flag stays true
                // only if every group ends up selected. For example, groups a and b with
                // selectdatas [a] give a checked and the row unchecked. A job with no groups gets
                // true.
                for(OAPermissionJobBean jobBean:data) {
                    boolean allIsSelect = true;
                    for (OAPermissionListBean groupBean : jobBean.groupList) {
                        for (String idStr : selectdatas) {
                            if (groupBean.id.equals(idStr)) {
                                groupBean.isselect = true;
                            }
                        }
                        if(groupBean.isselect == false && allIsSelect)
                            allIsSelect = false;
                    }
                    jobBean.isselect = allIsSelect;

                    // Only the last type-7 job seen is remembered. It is removed after the loop so
                    // that the list is not changed while it is being iterated.
                    if(jobBean.groupType == 7  && isModelControl == 0) removeBean = jobBean;
                }

                if(removeBean != null) data.remove(removeBean);
                permissionAdapter.addAll(data);
            }

            @Override
            public void onJobDetailSucess(List<OAPermissionListBean> publicList, List<OAPermissionListBean> oaList, List<OAPermissionListBean> summaryList) {

            }

            @Override
            public void onFailure(String msg, int times) {
                ToastUtil.show(OAJobPermissionSelectActivity2.this, msg);
            }
        });

        mGetOAPermissionJobListBiz.requestjobpermission("1");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            // The back arrow finishes without calling setResult, so the caller sees
            // RESULT_CANCELED. This branch returns the adapter's selection under "normal" with
            // RESULT_OK.
            case R.id.sure_tv:
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("normal", (ArrayList<? extends Parcelable>) permissionAdapter.getSelectAll());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
