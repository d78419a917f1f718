/*
 * Lets the user pick which permissions a job gets, from three lists: normal, read and write.
 * initialize() starts a fetch. The callback filters each returned list and marks the items whose
 * ids came in through "extra:info". It then hands each list to its own adapter. The three lists
 * are fields that the item listeners and the select-all listener read on every change, so they
 * stay in sync with the select-all box. Tapping sure_tv returns each adapter's selected items as
 * Parcelable lists and closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.OAPermissionJobBean;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.OAPermissionOfficeAdapter;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.GetOAPermissionJobListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * OA职位增加编辑 /配置权限
 */

public class OAJobPermissionSelectActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Select-all box. Checking it marks every item in all three lists. Unchecking it changes no
     * item, because its listener acts only on true, so unchecking just means "not all selected".
     */
    private CheckBox mallcheck;
    private UnScrollListView mnormallistview;

    /**
     * One adapter per list view: normal_list shows mlist, read_list shows mlooklist and write_list
     * shows mkernellist.
     */
    private OAPermissionOfficeAdapter mnormaladapter;
    private OAPermissionOfficeAdapter mreadadapter;
    private OAPermissionOfficeAdapter mwirteadapter;

    private List<OAPermissionListBean> mdatalist = new ArrayList<>();
    /**
     * The three lists are replaced with new objects on each fetch result. The listeners reach them
     * through the fields, so they always see the current lists.
     */
    private List<OAPermissionListBean> mlist = new ArrayList<>();
    private List<OAPermissionListBean> mlooklist = new ArrayList<>();
    private List<OAPermissionListBean> mkernellist = new ArrayList<>();

    private GetOAPermissionJobListBiz mGetOAPermissionJobListBiz;//获取列表信息

    private UnScrollListView mreadlistview;
    private UnScrollListView mwirtelistview;

    private int isModelControl;

    /**
     * Ids chosen earlier, used only to pre-mark items when the fetch result arrives.
     */
    private List<String> selectdatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_permission_select);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("配置专业权限").setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {
        isModelControl = (int) SPUtils.get(this, "is_model_control", 0);
        mallcheck = (CheckBox) findViewById(R.id.all_check);
        mnormallistview = (UnScrollListView) findViewById(R.id.normal_list);
        mreadlistview = (UnScrollListView)findViewById(R.id.read_list);
        mwirtelistview = (UnScrollListView)findViewById(R.id.write_list);
        mnormaladapter = new OAPermissionOfficeAdapter(OAJobPermissionSelectActivity.this);
        mreadadapter = new OAPermissionOfficeAdapter(OAJobPermissionSelectActivity.this);
        mwirteadapter = new OAPermissionOfficeAdapter(OAJobPermissionSelectActivity.this);
        mnormallistview.setAdapter(mnormaladapter);
        mreadlistview.setAdapter(mreadadapter);
        mwirtelistview.setAdapter(mwirteadapter);

        findViewById(R.id.sure_tv).setOnClickListener(this);

        //监听checkbox是否选中
        mnormaladapter.setMcklister(new OAPermissionOfficeAdapter.oncheckchangelistener() {
            @Override
            public void onchackchange(boolean ischange) {
                if (!ischange) {
                    if (mallcheck.isChecked()) {
                        mallcheck.setChecked(false);
                    }
                } else if (ischange) {
                    // An empty or null list leaves its flag true, so it never blocks select-all.
                    // For example, mlist with 2 selected items, mlooklist empty and mkernellist
                    // with 1 unselected item gives false for the kernel flag, so the box is left
                    // as it was.
                    boolean ischeck = true;//判断是否全部都选中了
                    boolean ischecklook = true;
                    boolean ischeckkernel = true;
                    if (mlist != null && mlist.size()>0){
                        for (OAPermissionListBean check:mlist){
                            if (!check.isselect){
                                ischeck=false;
                            }
                        }
                    }
                    if (mlooklist != null && mlooklist.size()>0){
                        for (OAPermissionListBean check_look:mlooklist){
                            if (!check_look.isselect){
                                ischecklook = false;
                            }
                        }
                    }
                    if (mkernellist != null && mkernellist.size()>0){
                        for (OAPermissionListBean check_kernel:mkernellist){
                            if (!check_kernel.isselect){
                                ischeckkernel = false;
                            }

                        }
                    }
                    // Setting the box to true fires its listener, which marks all items again
                    // (they are already marked) and rebinds the three adapters.
                    if(ischeck && ischecklook && ischeckkernel){
                        mallcheck.setChecked(true);
                    }
                }
            }
        });
        // Same rule for the read list. A change in any of the three adapters rechecks all three
        // lists, not only its own.
        mreadadapter.setMcklister(new OAPermissionOfficeAdapter.oncheckchangelistener() {
            @Override
            public void onchackchange(boolean ischange) {
                if (!ischange) {
                    if (mallcheck.isChecked()) {
                        mallcheck.setChecked(false);
                    }
                } else if (ischange) {
                    boolean ischeck = true;//判断是否全部都选中了
                    boolean ischecklook = true;
                    boolean ischeckkernel = true;
                    if (mlist != null && mlist.size()>0){
                        for (OAPermissionListBean check:mlist){
                            if (!check.isselect){
                                ischeck=false;
                            }
                        }
                    }
                    if (mlooklist != null && mlooklist.size()>0){
                        for (OAPermissionListBean check_look:mlooklist){
                            if (!check_look.isselect){
                                ischecklook = false;
                            }
                        }
                    }
                    if (mkernellist != null && mkernellist.size()>0){
                        for (OAPermissionListBean check_kernel:mkernellist){
                            if (!check_kernel.isselect){
                                ischeckkernel = false;
                            }

                        }
                    }
                    if(ischeck && ischecklook && ischeckkernel){
                        mallcheck.setChecked(true);
                    }
                }
            }
        });
        // Same rule for the write list.
        mwirteadapter.setMcklister(new OAPermissionOfficeAdapter.oncheckchangelistener() {
            @Override
            public void onchackchange(boolean ischange) {
                if (!ischange) {
                    if (mallcheck.isChecked()) {
                        mallcheck.setChecked(false);
                    }

                } else if (ischange) {
                    boolean ischeck = true;//判断是否全部都选中了
                    boolean ischecklook = true;
                    boolean ischeckkernel = true;
                    if (mlist != null && mlist.size()>0){
                        for (OAPermissionListBean check:mlist){
                            if (!check.isselect){
                                ischeck=false;
                            }
                        }
                    }
                    if (mlooklist != null && mlooklist.size()>0){
                        for (OAPermissionListBean check_look:mlooklist){
                            if (!check_look.isselect){
                                ischecklook = false;
                            }
                        }
                    }
                    if (mkernellist != null && mkernellist.size()>0){
                        for (OAPermissionListBean check_kernel:mkernellist){
                            if (!check_kernel.isselect){
                                ischeckkernel = false;
                            }

                        }
                    }
                    if(ischeck && ischecklook && ischeckkernel){
                        mallcheck.setChecked(true);
                    }
                }
            }
        });

        //监听全选
        mallcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Marks every item and then resets each adapter's data, so the rows redraw with
                // their boxes checked.
                if (isChecked) {//全部选中
                    if (mlist!= null && mlist.size()>0){
                        for (OAPermissionListBean b_select : mlist){
                            b_select.isselect = true;
                        }
                    }
                    if (mlooklist!= null && mlooklist.size()>0){
                        for (OAPermissionListBean b_select_look : mlooklist){
                            b_select_look.isselect = true;
                        }
                    }
                    if (mkernellist!= null && mkernellist.size()>0){
                        for (OAPermissionListBean b_select_kernel : mkernellist){
                            b_select_kernel.isselect = true;
                        }
                    }
                    mnormaladapter.setDataSource(mlist);
                    mreadadapter.setDataSource(mlooklist);
                    mwirteadapter.setDataSource(mkernellist);
                }
            }
        });
    }

    @Override
    protected void initialize() {

        selectdatas = new ArrayList<>();
        // Replaces the empty list set above. It can be null when the extra is absent, and every
        // use below checks for null.
        selectdatas = getIntent().getStringArrayListExtra("extra:info");//之前已选择过的list

        mGetOAPermissionJobListBiz = new GetOAPermissionJobListBiz(new GetOAPermissionJobListBiz.OnCallbackListener() {
            @Override
            public void onSucess(List<OAPermissionJobBean> data) {
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                // A failed fetch only shows the error text. The lists and adapters keep whatever
                // they held.
                ToastUtil.show(OAJobPermissionSelectActivity.this,errorMsg);
            }

            @Override
            public void onJobDetailSucess(List<OAPermissionListBean> normaldata, List<OAPermissionListBean> readdata, List<OAPermissionListBean> writedata) {
                // New lists each time, so a repeated result replaces the items instead of adding
                // to them.
                mlist = new ArrayList<>();
                mlooklist = new ArrayList<>();
                mkernellist = new ArrayList<>();
                /**
                 * 需要区分已选择和未选择
                 */
                if (normaldata != null && normaldata.size()>0){//选赋值没有的和有的
                    for (OAPermissionListBean listBean : normaldata){
                        // Items whose type is "0", or whose id is "1" or "8", are left out of the
                        // list entirely. type and id must be non-null here, because equals is
                        // called on them.
                        if (!listBean.type.equals("0") && !listBean.id.equals("1") && !listBean.id.equals("8")){
                            // Pre-marks an item if its id matches any passed id. Items with no
                            // match keep the isselect value they arrived with; it is not reset to
                            // false.
                            if (selectdatas != null && selectdatas.size()>0){
                                for (String select : selectdatas){
                                    if (listBean.id.equals(select)){
                                        listBean.isselect = true;
                                    }
                                }
                            }
                            mlist.add(listBean);
                        }
                    }
                }
                if (readdata != null && readdata.size()>0){//选赋值没有的和有的
                    // Same filtering and pre-marking for the read list.
                    for (OAPermissionListBean listBean : readdata){
                        if (!listBean.type.equals("0") && !listBean.id.equals("1") && !listBean.id.equals("8")){
                            if (selectdatas != null && selectdatas.size()>0){
                                for (String select : selectdatas){
                                    if (listBean.id.equals(select)){
                                        listBean.isselect = true;
                                    }
                                }
                            }
                            mlooklist.add(listBean);
                        }
                    }
                }
                if (writedata != null && writedata.size()>0){//选赋值没有的和有的
                    // Same filtering and pre-marking for the write list.
                    for (OAPermissionListBean listBean : writedata){
                        if (!listBean.type.equals("0") && !listBean.id.equals("1") && !listBean.id.equals("8")){
                            if (selectdatas != null && selectdatas.size()>0){
                                for (String select : selectdatas){
                                    if (listBean.id.equals(select)){
                                        listBean.isselect = true;
                                    }
                                }
                            }
                            mkernellist.add(listBean);
                        }
                    }
                }

               // Sets the initial select-all state with the same every-item rule. It only ever
               // sets true, so the box stays unchecked unless all pre-marked items cover all three
               // lists.
               boolean ischeck = true;//判断是否全部都选中了
                boolean ischecklook = true;
                boolean ischeckkernel = true;
                if (mlist != null && mlist.size()>0){
                    for (OAPermissionListBean check:mlist){
                        if (!check.isselect){
                            ischeck=false;
                        }
                    }
                }
                if (mlooklist != null && mlooklist.size()>0){
                    for (OAPermissionListBean check_look:mlooklist){
                        if (!check_look.isselect){
                            ischecklook = false;
                        }
                    }
                }
                if (mkernellist != null && mkernellist.size()>0){
                    for (OAPermissionListBean check_kernel:mkernellist){
                        if (!check_kernel.isselect){
                            ischeckkernel = false;
                        }

                    }
                }
                if(ischeck && ischecklook && ischeckkernel){
                    mallcheck.setChecked(true);
                }
                // The data goes to the adapters after the isselect flags are set, so the first
                // draw already shows the pre-marked items.
                mnormaladapter.setDataSource(mlist);
                mreadadapter.setDataSource(mlooklist);
                mwirteadapter.setDataSource(mkernellist);
            }
        });
        // The result comes back through onJobDetailSucess above, which fills the lists and the
        // adapters.
        mGetOAPermissionJobListBiz.requestjobpermission();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes without setting a result, so the caller receives RESULT_CANCELED and no data.
            case R.id.left_iv:
                finish();
                break;
            case R.id.sure_tv:
                Intent i_sure = new Intent();
                // Each list goes under its own key: "normal", "look" and "write". The cast only
                // works if getSelectdata returns an ArrayList of Parcelable items; otherwise it
                // throws ClassCastException.
                i_sure.putParcelableArrayListExtra("normal",(ArrayList<? extends Parcelable>) mnormaladapter.getSelectdata());
                i_sure.putParcelableArrayListExtra("look",(ArrayList<? extends Parcelable>) mreadadapter.getSelectdata());
                i_sure.putParcelableArrayListExtra("write",(ArrayList<? extends Parcelable>) mwirteadapter.getSelectdata());
                setResult(RESULT_OK,i_sure);
                finish();
                break;
        }
    }
}
