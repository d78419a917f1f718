/*
 * Loads permission entries through GetOAPermissionJobListBiz and shows them in three stacked
 * lists: normal, look (read list) and kernel (write list). Each list passes the same base filter.
 * When the intent carries no selected ids, whole sections are shown, and type 3 narrows them. When
 * selected ids are given, only those entries stay. Sections that end up empty have their header
 * and list hidden, and the no-permission frame appears when all three are empty. The adapters
 * created in findView must exist before the request callback arrives, since the callback hands
 * them their data.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.OAPermissionJobBean;
import com.belvirix.zzsh.oa.adapter.OAPermissionNewAdapter;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.GetOAPermissionJobListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：OA专业权限列表
 */
public class OAJobPermissionActivity extends BaseActivity {

    /**
     * Built in initialize with the callback that fills all three sections; the request is sent
     * once, right after construction.
     */
    private GetOAPermissionJobListBiz mGetOAPermissionJobListBiz;
    /**
     * Paired by position with the adapters below: mnormallistview shows mlist, mreadlistview shows
     * mlooklist, mwirtelistview shows mkernellist.
     */
    private UnScrollListView mnormallistview, mreadlistview, mwirtelistview;
    private OAPermissionNewAdapter mnormaladapter, mreadadapter, mwirteadapter;
    /**
     * These start empty and are replaced by new lists on every onJobDetailSucess, so a repeated
     * callback never adds to the entries of an earlier one.
     */
    private List<OAPermissionListBean> mlist = new ArrayList<OAPermissionListBean>();
    private List<OAPermissionListBean> mlooklist = new ArrayList<OAPermissionListBean>();
    private List<OAPermissionListBean> mkernellist = new ArrayList<OAPermissionListBean>();

    /**
     * Null means no selection was passed and whole sections are shown. An empty list is not null,
     * so it matches nothing and every section stays empty.
     */
    private List<String> selectdatas;  // 已选权限id列表
    /**
     * Read from the intent with a default of 0; only the value 3 changes the filtering, and only
     * when selectdatas is null.
     */
    private int type;

    private FrameLayout mNoPermission; // 没有权限


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // The layout must contain every view id looked up in findView and in the callback, or
        // findViewById returns null there.
        setContentView(R.layout.oa_activity_job_permission);
    }

    @Override
    protected void findView() {
        mNoPermission = findViewById(R.id.no_permission);
        mnormallistview = findViewById(R.id.list);
        mreadlistview = findViewById(R.id.read_list);
        mwirtelistview = findViewById(R.id.write_list);
        // Each section gets its own adapter instance, so setting data on one never affects the
        // other two.
        mnormaladapter = new OAPermissionNewAdapter(this);
        mreadadapter = new OAPermissionNewAdapter(this);
        mwirteadapter = new OAPermissionNewAdapter(this);
        mnormallistview.setAdapter(mnormaladapter);
        mreadlistview.setAdapter(mreadadapter);
        mwirtelistview.setAdapter(mwirteadapter);
    }

    @Override
    protected void initialize() {
        TitleBuilder titlebuilder = new TitleBuilder(this);
        titlebuilder.setTitleText("专业权限").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).build();
        // Both extras are read once here, and the callback below uses them for every response.
        selectdatas = getIntent().getStringArrayListExtra("extra:info");
        type = getIntent().getIntExtra("extra:type_id", 0);
        mGetOAPermissionJobListBiz = new GetOAPermissionJobListBiz(new GetOAPermissionJobListBiz.OnCallbackListener() {
            @Override
            public void onJobDetailSucess(List<OAPermissionListBean> normalList, List<OAPermissionListBean> lookList, List<OAPermissionListBean> kernelList) {
                // New lists are allocated before filtering so this response is not mixed with
                // entries kept from an earlier call.
                mlist = new ArrayList<OAPermissionListBean>();
                mlooklist = new ArrayList<OAPermissionListBean>();
                mkernellist = new ArrayList<OAPermissionListBean>();
                if (normalList != null && normalList.size() > 0) {
                    for (OAPermissionListBean oaPermissionListBean : normalList) {
                        // The base filter is the same for all three sections: an entry with type
                        // "0" or id "1" or "8" is dropped before any other check.
                        if (!oaPermissionListBean.type.equals("0") && !oaPermissionListBean.id.equals("1") && !oaPermissionListBean.id.equals("8")) {
                            if (selectdatas == null) {
                                // With no selection and type 3, the normal section drops ids 33,
                                // 34, 36 and 37 and keeps the rest. For example, ids [5, 33, 40]
                                // leave [5, 40]. The empty if-branch is what does the skipping.
                                if (type == 3 && (oaPermissionListBean.id.equals("33") || oaPermissionListBean.id.equals("34") || oaPermissionListBean.id.equals("36") || oaPermissionListBean.id.equals("37"))) {
                                } else {
                                    mlist.add(oaPermissionListBean);
                                }
                            } else {
                                // 取已选中的权限数据
                                if (selectdatas.size() > 0) {
                                    // A linear scan over the selected ids for each entry. The
                                    // break adds an entry at most once, even when its id appears
                                    // several times in selectdatas.
                                    for (String data : selectdatas) {
                                        if (data.equals(oaPermissionListBean.id)) {
                                            mlist.add(oaPermissionListBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (lookList != null && lookList.size() > 0) {
                    for (OAPermissionListBean oaPermissionListBean : lookList) {
                        if (!oaPermissionListBean.type.equals("0") && !oaPermissionListBean.id.equals("1") && !oaPermissionListBean.id.equals("8")) {
                            if (selectdatas == null) {
                                // The look section works the other way from the normal one under
                                // type 3: only ids 20 and 21 are kept. So [20, 22] leaves [20].
                                if (type == 3) {
                                    if (oaPermissionListBean.id.equals("20") || oaPermissionListBean.id.equals("21")) {
                                        mlooklist.add(oaPermissionListBean);
                                    }
                                } else {
                                    mlooklist.add(oaPermissionListBean);
                                }
                            } else {
                                // 取已选中的权限数据
                                if (selectdatas.size() > 0) {
                                    for (String data : selectdatas) {
                                        if (data.equals(oaPermissionListBean.id)) {
                                            mlooklist.add(oaPermissionListBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (kernelList != null && kernelList.size() > 0) {
                    for (OAPermissionListBean oaPermissionListBean : kernelList) {
                        if (!oaPermissionListBean.type.equals("0") && !oaPermissionListBean.id.equals("1") && !oaPermissionListBean.id.equals("8")) {
                            if (selectdatas == null) {
                                // The kernel section under type 3 keeps only ids 6 and 16; any
                                // other type with no selection keeps every entry that passes the
                                // base filter.
                                if (type == 3) {
                                    if (oaPermissionListBean.id.equals("6") || oaPermissionListBean.id.equals("16")) {
                                        mkernellist.add(oaPermissionListBean);
                                    }
                                } else {
                                    mkernellist.add(oaPermissionListBean);
                                }
                            } else {
                                // 取已选中的权限数据
                                if (selectdatas.size() > 0) {
                                    for (String data : selectdatas) {
                                        if (data.equals(oaPermissionListBean.id)) {
                                            mkernellist.add(oaPermissionListBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The no-permission frame is shown only when all three sections are empty; it is
                // never hidden again here.
                if (mlist.size() == 0 && mlooklist.size() == 0 && mkernellist.size() == 0) {
                    mNoPermission.setVisibility(View.VISIBLE);
                }

                // Each empty section hides both its header text and its list, so no header is left
                // standing over an empty area.
                if (mlist.size() == 0) {
                    findViewById(R.id.item_text).setVisibility(View.GONE);
                    mnormallistview.setVisibility(View.GONE);
                }

                if (mlooklist.size() == 0) {
                    findViewById(R.id.item_look_Txt).setVisibility(View.GONE);
                    mreadlistview.setVisibility(View.GONE);
                }

                if (mkernellist.size() == 0) {
                    findViewById(R.id.item_kernel_Txt).setVisibility(View.GONE);
                    mwirtelistview.setVisibility(View.GONE);
                }

                // Hidden sections still get their empty lists, so every adapter is set on each
                // response.
                mnormaladapter.setDataSource(mlist);
                mreadadapter.setDataSource(mlooklist);
                mwirteadapter.setDataSource(mkernellist);
            }

            @Override
            public void onSucess(List<OAPermissionJobBean> dataSource) {

            }

            @Override
            public void onFailure(String msg, int code) {
                // On failure only a toast is shown; the lists and their visibility stay as they
                // were.
                ToastUtil.show(mContext, msg);
            }
        });
        // The "1" is passed unchanged to the biz request; the filtering above does not depend on
        // it.
        mGetOAPermissionJobListBiz.requestjobpermission("1");
    }
}
