/*
 * A screen for editing a roster member's job positions. It loads the company's position list and
 * marks the ones the member already holds, as passed in the intent. On confirm it sends the
 * selected position ids, joined by commas, with the member id. When that change succeeds it sets
 * RESULT_OK, posts an EventBus refresh message and closes. initialize must run before onResume,
 * because onResume reuses the list request object that initialize creates. The adapter created in
 * findView must exist before any list response arrives.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MessageUpDataOARoster;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OARosterSelectOfficeAdapter;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;
import com.belvirix.zzsh.oa.biz.ChangeRosterMemberOfficeBiz;
import com.belvirix.zzsh.oa.biz.GetOfficePermissionListBiz;
import com.belvirix.zzsh.oa.widget.RecycleViewDivider;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**职务
 *
 */

public class OARosterSelectOfficeListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private OARosterSelectOfficeAdapter mOfficePermissionAdapter;
    private GetOfficePermissionListBiz mGetOfficePermissionListBiz;
    private ChangeRosterMemberOfficeBiz mChangeRosterMemberOfficeBiz;
    private boolean isPermission = false;
    /**
     * Positions the member already holds. initialize replaces this list with the intent extra,
     * which can be null, so the match loop checks for null first.
     */
    private List<OAPermissionJobListBean.MyjobclassBean> checklist = new ArrayList<OAPermissionJobListBean.MyjobclassBean>();
    /**
     * Member id from the intent, passed unchanged to every change request.
     */
    private String memberid;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.acitivity_oa_roster_select_office);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        // The left button's clicks go to this activity's onClick, which closes the screen on the
        // left_iv id.
        titleBuilder.setLeftImage(R.drawable.back_btn)
                .setTitleText("编辑职位")
                .setLeftOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.all_office_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 2-unit divider in the app background colour between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mOfficePermissionAdapter = new OARosterSelectOfficeAdapter(this);
        mRecyclerView.setAdapter(mOfficePermissionAdapter);
        findViewById(R.id.sure_tv).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        checklist = getIntent().getParcelableArrayListExtra("extra:info");
        memberid = getIntent().getStringExtra("extra:member_id");
        mGetOfficePermissionListBiz = new GetOfficePermissionListBiz(new GetOfficePermissionListBiz.OnListener() {
            @Override
            public void onSuccess(List<PermissionJobListBean> beanList) {
                // A fetched position is marked only when both its id and its name equal those of a
                // held one. For example, a held {id 3, "经理"} marks the fetched row with id 3 only
                // if that row's name is also "经理". Each list response is checked against every
                // held position.
                if ((checklist != null && checklist.size() > 0) && (beanList != null && beanList.size() > 0)) {
                    for (OAPermissionJobListBean.MyjobclassBean myjobclassBean:checklist){
                        for (PermissionJobListBean permissionJobListBean:beanList){
                            if (permissionJobListBean.getId()==myjobclassBean.getId()&&permissionJobListBean.getName().equals(myjobclassBean.getName())){
                                permissionJobListBean.isselect=true;
                            }
                        }
                    }
                }
                // Set even when the list is null or empty, or when nothing matched, so the adapter
                // always shows the latest response.
                mOfficePermissionAdapter.setData(beanList);
            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(OARosterSelectOfficeListActivity.this, message);
            }
        });
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());

        mChangeRosterMemberOfficeBiz=new ChangeRosterMemberOfficeBiz(new ChangeRosterMemberOfficeBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                setResult(RESULT_OK);
                // The refresh message carries code 30000 for subscribers that reload roster data;
                // the result is set before finish so the caller receives it.
                EventBus.getDefault().post(new MessageUpDataOARoster("刷新数据", 30000));
                finish();

            }

            @Override
            public void onFail(String message, int code) {
                ToastUtil.show(OARosterSelectOfficeListActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.sure_tv:
                List<PermissionJobListBean> ids = new ArrayList<>();
                // The empty list created above is discarded and replaced by the adapter's current
                // selection.
                ids=mOfficePermissionAdapter.getselectlist();
                StringBuilder type = new StringBuilder();
                if (ids!=null&&ids.size()>0){
                    for (PermissionJobListBean id : ids) {
                        // Every id is followed by a comma: ids 4 and 7 build "4,7,", and the
                        // substring below trims this to "4,7".
                        type.append(id.getId()).append(",");
                    }

                }
                String jobstr=null;
                if (!TextUtils.isEmpty(type)) {
                    jobstr= type.substring(0, type.length() - 1);
                    mChangeRosterMemberOfficeBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),jobstr,memberid);
                } else {
                    // With nothing selected, an empty string is sent rather than null.
                    mChangeRosterMemberOfficeBiz.request(DaoSharedPreferences.getInstance().getCompanyId(),"",memberid);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the list again each time the screen comes to the front, which also repeats the
        // request made in initialize on first start.
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
    }
}
