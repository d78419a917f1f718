/*
 * Shows one month of per-member business figures for the CRM index screen, as parent rows whose
 * nested child list the user can expand. findView reads the permission flags from the fragment
 * arguments and wires up the views and adapter. initialize then loads the customer tracker list
 * and the business list. The year-month picker and onActivityResult both send the business request
 * again. The results arrive in getMemberBusinessNewListener, which fills the adapter or shows the
 * empty view. Tapping a member opens that member's business screen only when the user has write or
 * read permission.
 */
package com.belvirix.zzsh.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.activity.OACRMNewMessageListActivity;
import com.belvirix.zzsh.oa.adapter.OACrmManagerParentAdapter;
import com.belvirix.zzsh.oa.bean.OACrmParentManagerBean;
import com.belvirix.zzsh.oa.biz.GetMemberBusinessNewBiz;
import com.belvirix.zzsh.oa.newcrm.activity.OACRMSearchCustomerNameActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMPersonBusinessActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.newcrm.bean.MemberBusinessInfo;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCRMCustomerTrackerBean;
import com.belvirix.zzsh.oa.newcrm.bean.OANewCrmSelectTypeBean;
import com.belvirix.zzsh.oa.newcrm.biz.GetCustomerTrackerBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Also casts getActivity() to OANewCrmIndexListActivity to read mDepartmentID, so it must be
 * hosted by that activity or the cast throws.
 */
public class OACrmBusinessManagementFragment extends BaseFragment implements View.OnClickListener{
    private TextView msgtipstv;
    private ArrayList<OANewCrmSelectTypeBean> mSourcetypelist;
    private ArrayList<OANewCrmSelectTypeBean> mIntentionlist;
    private ArrayList<OANewCrmSelectTypeBean> mCategorylist;
    private ArrayList<OANewCRMCustomerTrackerBean> mTrackerlist;
    private OANewCrmIndexListActivity oaNewCrmIndexListActivity;
    private GetMemberBusinessNewBiz getMemberBusinessNewBiz;
    private GetCustomerTrackerBiz mGetCustomerTrackerBiz;
    private OAEmptyView mEmptyView;
    //是否具有权限 0没有权限 1有权限
    private String is_permission;
    /**
     * Write and read flags taken from the fragment arguments; both default to false when the
     * extras are absent.
     */
    private boolean mPermission = false;
    private boolean mReadPermission = false;
    private TextView yearAndMouthTv;
    /**
     * Stay null until a month is picked, so requests sent before that carry null year and month.
     */
    private String  year,mouth;
    private RecyclerView mRecyclerView;
    private OACrmManagerParentAdapter parentAdapter;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_crm_business_management, container, false);
    }
    @Override
    protected void findView() {
        // getArguments() must be non-null here, because there is no null check before the calls.
        mPermission = getArguments().getBoolean("extra:permission", false);
        mReadPermission = getArguments().getBoolean("extra:read_permission", false);

        // Either flag grants "1", so read-only access is sent to the server the same way as write
        // access.
        if (mPermission) {
            is_permission="1";
        } else if (mReadPermission) {
            is_permission="1";
        }else{
            is_permission="0";
        }
        msgtipstv  =  (TextView) findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);

        findViewById(R.id.searchContentEt).setOnClickListener(this);
        yearAndMouthTv=(TextView) findViewById(R.id.yearAndMouthTv);
        mRecyclerView = (RecyclerView) findViewById(R.id.parent_common_recyclerview);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        parentAdapter = new OACrmManagerParentAdapter(getActivity());
        // Clicking anywhere on a parent row toggles only that row's nested list between VISIBLE
        // and GONE; the bound data is not changed.
        parentAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OACrmParentManagerBean>() {
            @Override
            public void onItemClick(View view, int layoutPosition, OACrmParentManagerBean parentManagerBean) {
                if(view.findViewById(R.id.mSonRecyclerView).getVisibility()==View.VISIBLE){
                    view.findViewById(R.id.mSonRecyclerView).setVisibility(View.GONE);
                }else{
                    view.findViewById(R.id.mSonRecyclerView).setVisibility(View.VISIBLE);
                }
            }
        });
        mRecyclerView.setAdapter(parentAdapter);
        // Member taps inside a parent row come back through parentListener, which applies the
        // permission check.
        parentAdapter.setOnParentClick(parentListener);
        // The initial label uses the current year and month from TimeUtil, but year and mouth are
        // not set from it.
        yearAndMouthTv.setText(TimeUtil.getYearStr()+"年"+TimeUtil.getMonth2()+"月营业额");
        setViewOnClickListener(this, yearAndMouthTv);

    }
    /**
     * Builds the business biz once with the shared listener and reuses it, so all responses go
     * through getMemberBusinessNewListener.
     */
    public void setRequest(){
        if(getMemberBusinessNewBiz == null){
            getMemberBusinessNewBiz=new GetMemberBusinessNewBiz(getMemberBusinessNewListener);
        }
        getMemberBusinessNewBiz.request(year,mouth,is_permission,((OANewCrmIndexListActivity) getActivity()).mDepartmentID);
    }
    @Override
    protected void initialize() {
        // The empty view is created here, after findView, so the business listener can touch it
        // only once initialize has run.
        mEmptyView = new OAEmptyView(getView());
        mGetCustomerTrackerBiz = new GetCustomerTrackerBiz(new GetCustomerTrackerBiz.OnListener() {
            @Override
            public void onSuccess(List<OANewCRMCustomerTrackerBean> filterlist) {
                // Each success replaces the stored list with a fresh copy rather than appending to
                // the previous result.
                mTrackerlist = new ArrayList<>();
                mTrackerlist.addAll(filterlist);
            }

            @Override
            public void onFail(String errMsg, int responseCode) {
                ToastUtil.show(getContext(), errMsg);
            }
        });
        // Same rule as is_permission, but read as an int from the host activity's static flags
        // rather than from this fragment's arguments.
        int temppermission=0;
        if (OANewCrmIndexListActivity.mPermission) {
            temppermission=1;
        } else if (OANewCrmIndexListActivity.mReadPermission) {
            temppermission=1;
        }else{
            temppermission=0;
        }
        // Tracker and business requests are sent one after the other without waiting, so their
        // responses may arrive in either order.
        mGetCustomerTrackerBiz.request(temppermission);
        setRequest();
    }
    /**
     * Repeats initialize's requests and uses mGetCustomerTrackerBiz, which exists only after
     * initialize, so calling it earlier throws a NullPointerException.
     */
    public void setRefresh(){
        int temppermission=0;
        if (OANewCrmIndexListActivity.mPermission) {
            temppermission=1;
        } else if (OANewCrmIndexListActivity.mReadPermission) {
            temppermission=1;
        }else{
            temppermission=0;
        }
        mGetCustomerTrackerBiz.request(temppermission);
        setRequest();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crm_index_new_tips_tv:
                Intent intent1  = new Intent(getContext(), OACRMNewMessageListActivity.class);
                // Passes the host activity's static flags, while the search branch below passes
                // this fragment's argument flags.
                intent1.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
                intent1.putExtra("extra:read_permission",OANewCrmIndexListActivity.mReadPermission);
                startActivity(intent1);
                break;
            case R.id.logsearchLay:
            case R.id.searchContentEt:
                Intent intent = new Intent(getContext(),OACRMSearchCustomerNameActivity.class);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("extra:read_permission",mReadPermission);
                startActivity(intent);
                break;
            case R.id.right_iv:
                startIntent(OANewCRMAddCustomerActivity.class);
                break;
            case R.id.yearAndMouthTv:
                // Picking a date triggers the OnDateSetListener on mTimePickerDialog, which
                // reloads the data.
                mTimePickerDialog.show(getFragmentManager(), null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ActivityRequestCode.REQUEST_CODE_BUSSINESS_REFRESH is the request code used when opening the person business screen, so returning from
        // it reloads the list.
        if(requestCode==ActivityRequestCode.REQUEST_CODE_BUSSINESS_REFRESH){
            setRequest();
        }
    }
    /**
     * Built once per fragment instance, restricted to year and month selection.
     */
    OATimePickerDialog mTimePickerDialog=new OATimePickerDialog.Builder()
            .setCallBack(new OnDateSetListener() {
                @Override
                public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
                    // Both parts come from splitting the "yyyy-MM" text at the dash; a month of
                    // "07" becomes "7", while "10" keeps both digits because only one leading zero
                    // is removed.
                    String time = OATimeUtils.getTime(millseconds,"yyyy-MM");
                    year=time.split("-")[0];
                    mouth=time.split("-")[1];
                    if(mouth.startsWith("0")){
                        mouth=mouth.substring(1,mouth.length());
                    }
                    // This label differs from the one set in findView, so the header text changes
                    // after the first pick.
                    yearAndMouthTv.setText(year+"年"+mouth+"月份薪资");
                    // This relies on getMemberBusinessNewBiz having been created by setRequest
                    // during initialize. Like setRequest, it sends the host activity's mDepartmentID.
                    getMemberBusinessNewBiz.request(year,mouth,is_permission,((OANewCrmIndexListActivity) getActivity()).mDepartmentID);
                }
            })
            .setType(Type.YEAR_MONTH)
            .build();
    /**
     * 获取员工业务信息监听
     */
    GetMemberBusinessNewBiz.OnListener getMemberBusinessNewListener = new GetMemberBusinessNewBiz.OnListener() {

        @Override
        public void onSuccess(List<OACrmParentManagerBean> list) {
            // A null or empty list shows the empty view with its text and image, but it is still
            // passed to clear and addAll below.
            if (list != null && list.size() > 0) {
                mEmptyView.setVisible(false);
            } else {
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
            }
            // Clearing first makes each response replace the rows instead of adding to them.
            parentAdapter.clear();
            parentAdapter.addAll(list);
        }

        @Override
        public void onFail(String message, int code) {
            // The retry click sends the same request again with the current year, month and
            // permission, and its result returns to this listener.
            mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMemberBusinessNewBiz.request(year,mouth,is_permission,((OANewCrmIndexListActivity) getActivity()).mDepartmentID);
                }
            });
        }
    };
    /**
     * Both permitted branches start the same activity with the same extras and request code, so
     * the only difference between permission levels is whether navigation happens at all.
     */
    OACrmManagerParentAdapter.SetOnParentClickListener parentListener=new OACrmManagerParentAdapter.SetOnParentClickListener() {
        @Override
        public void onParentClick(View view, int position, MemberBusinessInfo info) {
            //跳到个人详情中去
            //数据展示根据上个界面传过来的有写权限还是只读权限
            //有写权限
            if(mPermission){
                Intent intent=new Intent(getActivity(),OANewCRMPersonBusinessActivity.class);
                // The member's trackerId is sent under the user id key, together with the
                // currently selected year and month, which are still null if none has been picked.
                intent.putExtra("extra:user_id",info.trackerId);
                intent.putExtra("extra:customername",info.memberName);
                intent.putExtra(IntentConfig.YEAR,year);
                intent.putExtra(IntentConfig.MOUTH,mouth);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_BUSSINESS_REFRESH);
            }else if(mReadPermission){//只读权限
                Intent intent=new Intent(getActivity(),OANewCRMPersonBusinessActivity.class);
                intent.putExtra("extra:user_id",info.trackerId);
                intent.putExtra("extra:customername",info.memberName);
                intent.putExtra(IntentConfig.YEAR,year);
                intent.putExtra(IntentConfig.MOUTH,mouth);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_BUSSINESS_REFRESH);
            }else{
                // Users with neither flag only get a toast, and no screen is opened.
                ToastUtil.show(getActivity(),"您的权限不足");
            }

        }
    };
}
