package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAEmpolyeesListActivity;
import com.belvirix.zzsh.oa.activity.OAOutMemberDetailActivity;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import java.util.ArrayList;
import java.util.List;

/**
 * OA home fragment. Works out the user's roles from the permission list
 * and shows employee locations on the map.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener
        ,GeocodeSearch.OnGeocodeSearchListener,AMap.OnInfoWindowClickListener
        , AMap.OnMarkerClickListener, AMapLocationListener,AdapterView.OnItemClickListener {
    private OAPermissionJobListBean oaPermissionJobListBean; // 职权列表

    public boolean ispermissionrequest = false;//是否是权限接口回调的

    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();//我的职权/权限组
    private boolean          superManager           = false; //超级管理员
    private boolean          manager                = false; //管理员
    private boolean          originator             = false; //创始人
    private ArrayList<String> mDatas;

    private boolean mPause;//标记当前界面是否处于暂停状态

    private TextView mAddPeopleNumtv;//添加员工数
    private TextView mOpenMyPackagetv;

    private TextureMapView mMapView;

    private Shop                               mShop;
    private List<EmployeesLocationBean>        mEmployeesLocationBeanList;

    private OAAttendanceSettingBean bean;
    private boolean isLevel;

    /**
     * 权限判断: 用户的权限组 id 中是否包含 flag 或 permission 之一
     */
    private boolean isPermission(int flag,int permission) {
        // Group ids are stored as strings, so both numbers are compared as text.
        // isPermission(6,20) is true when mDatas holds "6" or "20", and false when mDatas is
        // empty.
        boolean isPermission = mDatas.contains(flag+"") || mDatas.contains(permission+"");

        return isPermission;
    }

    @Override
    public void onJobSucess(OAPermissionJobListBean oaPermissionJobListBean) {
        LogUtil.info(getClass(), "OAPermissionJobListBean.getMyallgroup = " + oaPermissionJobListBean.getMyallgroup());
        LogUtil.info(getClass(), "OAPermissionJobListBean.getMygroup = " + oaPermissionJobListBean.getMygroup());
        LogUtil.info(getClass(), "OAPermissionJobListBean.getMyjobclass = " + oaPermissionJobListBean.getMyjobclass());
        this.oaPermissionJobListBean = oaPermissionJobListBean;
        ispermissionrequest = false;//表示不是权限接口请求
        if(mDatas!=null&&mDatas.size()>0) {
            mDatas.clear();
        }
        boolean job_manager    = false  ;//职务管理员
        boolean archive_manager= false  ;//档案管理员
        App.getInstance().setCompanyCreater(false);
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);
        superManager = false;
        originator = false;
        manager = false;
        // Every role flag, view and the global creator flag is reset above before being
        // re-derived. This way a later response never keeps roles from an earlier one, and an
        // empty group list leaves them all off.
        if (oaPermissionJobListBean.getMyallgroup() != null && oaPermissionJobListBean.getMyallgroup().size() > 0) {
            permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
            permissbeanList.addAll(oaPermissionJobListBean.getMyallgroup());

            if (mShop != null && this.oaPermissionJobListBean != null) {
                // With comboId "100" the add-people view stays hidden even for a 创始人 group.
                if ("100".equals(mShop.combo_info.comboId)) {
                    mAddPeopleNumtv.setVisibility(View.GONE);
                } else {
                    // 创始人添加人数
                    for (OAPermissionJobListBean.MyAllgroupBean item : this.oaPermissionJobListBean.getMyallgroup()) {
                        if (!TextUtils.isEmpty(item.name) && item.name.equals("创始人")) {
                            mAddPeopleNumtv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            for (OAPermissionJobListBean.MyAllgroupBean item : oaPermissionJobListBean.getMyallgroup()) {
                LogUtil.info(getClass(), "item.name = " + item.name);
                // Only non-empty ids go into mDatas, which isPermission reads.
                if (!TextUtils.isEmpty(item.id)) {
                   mDatas.add(item.id);
                }

                // The package view and the global creator flag depend on the name alone, whatever
                // the id. The originator flag below also needs id "1".
                if (!TextUtils.isEmpty(item.name) && item.name.equals("创始人")) {
                    mOpenMyPackagetv.setVisibility(View.VISIBLE);
                    App.getInstance().setCompanyCreater(true);
                }
                if (item.id.equals("1000")) {//超级管理员
                    superManager = true;
                }
                if (item.id.equals("1") && item.name.equals("创始人")) {
                    originator = true;
                }
                if (item.id.equals("1") && item.name.equals("管理员")) {
                    manager = true;
                }
                if(!TextUtils.isEmpty(item.id)&&item.id.equals("34")){//档案管理员
                    archive_manager=true;
                }
                if(!TextUtils.isEmpty(item.id)&&item.id.equals("33")){//职务管理员
                    job_manager=true;
                }
            }
        }
        // All five flags are written on every successful callback, including false values. The
        // stored roles therefore always match the latest response.
        SPUtils.put(getActivity(),"job_manager_33",job_manager);//职务管理员
        SPUtils.put(getActivity(),"archive_manager_34",archive_manager);//档案管理员
        SPUtils.put(getActivity(),"originator",originator);//创始人
        SPUtils.put(getActivity(),"superManager",superManager);//超级管理员
        SPUtils.put(getActivity(),"manager",manager);//管理员
    }

    @Override
    public void onFailure(String message, int errorCode) {
        // Cleared on failure as on success, so the flag never stays set after a finished request.
        ispermissionrequest = false;
        ToastUtil.show(getContext(), message);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        EmployeesLocationBean locationBean = new EmployeesLocationBean();
        double lat = latLng.latitude;
        double ln  = latLng.longitude;
        // The marker is matched to its bean by exact equality of the parsed coordinates. The
        // strings must parse to the same doubles the marker was placed with.
        for (EmployeesLocationBean tem : mEmployeesLocationBeanList){
            //地址信息
            double latitude = Double.parseDouble(tem.getLatitude());
            double longitude= Double.parseDouble(tem.getLongitude());
            if (latitude == lat && longitude == ln){
                locationBean = tem;
                break;
            }
        }

        // Type "1" opens the employee list. Any other type is treated as one field worker and is
        // gated by the checks below.
        if (locationBean.getType().equals("1")){
            //员工列表
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info",locationBean);
            startActivity(intent);
        }else {
            //外勤人员详情
            String loginMemberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            // Access is granted if any one of these holds: notice receiver, checker, isLevel,
            // super manager, originator, the applicant, or group 6 or 20.
            if ((!TextUtils.isEmpty(locationBean.getApprove_data().notice_ids) && locationBean.getApprove_data().notice_ids.contains(loginMemberId))//消息接收人
                    || locationBean.getApprove_data().checker_ids.contains( loginMemberId) //审批人
                    || isLevel
                    || superManager //超级管理员
                    || originator //创始人
                    || locationBean.getApprove_data().member_id.equals(loginMemberId)//申请人
                    || isPermission(6,20)) {
                Intent intent2 = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                intent2.putExtra("ADDRESS", locationBean.getApprove_data().id);
                intent2.putExtra("originator", originator);
                intent2.putExtra("extra:member_name", locationBean.getName());
                startActivity(intent2);
            } else {
                ToastUtil.show(getActivity(), "您的权限不足");
            }
        }
        // Returning false does not consume the click, so the map's default marker handling still
        // runs.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPause = true;
        mMapView.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        mMapView.onResume();
    }

    @Override
    public void onDetach() {
        // The global creator flag is cleared here and in onDestroy, so it is reset whichever of
        // the two runs.
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state and needs the bundle forwarded to it.
        mMapView.onSaveInstanceState(outState);
    }


}
