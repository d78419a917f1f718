package com.belvirix.zzsh.oa.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ServiceCompanyActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.MyDiscoverBean;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OAApproverStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAArchivesActivity;
import com.belvirix.zzsh.oa.activity.OADataAnalysisActivity;
import com.belvirix.zzsh.oa.activity.OAEmpolyeesListActivity;
import com.belvirix.zzsh.oa.activity.OAFinanceIndexActivity;
import com.belvirix.zzsh.oa.activity.OAJobIndexActivity;
import com.belvirix.zzsh.oa.activity.OALogStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAOutMemberDetailActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceActivity;
import com.belvirix.zzsh.oa.activity.OARosterNewActivity;
import com.belvirix.zzsh.oa.activity.OASalaryIndexActivity;
import com.belvirix.zzsh.oa.activity.OASignInManagementIndexActivity;
import com.belvirix.zzsh.oa.activity.OATaskHallActivity;
import com.belvirix.zzsh.oa.activity.OAWareHouseManageActivity;
import com.belvirix.zzsh.oa.activity.OaCameraListActivity;
import com.belvirix.zzsh.oa.adapter.OANewHomeAdapter;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.belvirix.zzsh.shop.activity.CompanyDetailActivity;
import com.belvirix.zzsh.shop.activity.MyShopIndexActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * OA首页
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,AMapLocationListener,GeocodeSearch.OnGeocodeSearchListener {

    /**
     * This is built from modulIcos and modulNames by index. Each bean id is the position that
     * go2Intent switches on.
     */
    private List<MyDiscoverBean> mNamesIconsList;
    private boolean isLevel;
    /**
     * These are the markers shown on the map. onMarkerClick looks up a tapped marker here by its
     * coordinates.
     */
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    private OAAttendanceSettingBean bean;
    /**
     * go2Intent treats a null value here as full access to every module.
     */
    private OANewHomeAdapter mAdapterT;
    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTabT;
    private ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, ivTab7, ivTabT;
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7, gvTabT;
    /**
     * These are permission and menu ids stored as decimal strings. isPermission checks for them
     * here.
     */
    private ArrayList<String> mDatas;
    private OANewHomeAdapter mAdapter1;
    private OANewHomeAdapter mAdapter2;
    private OANewHomeAdapter mAdapter3;
    private OANewHomeAdapter mAdapter4;
    private OANewHomeAdapter mAdapter5;
    private OANewHomeAdapter mAdapter6;
    private OANewHomeAdapter mAdapter7;
    private Shop mShop;
    private TextureMapView mMapView;
    private MyShopsBean mMyShopsBean;
    /**
     * Lower values give wider read access. Level 1 alone opens finance and data analysis, 1 or 2
     * opens HR, CRM and purchase, 1 to 3 opens logs, and any positive value opens cameras.
     */
    private int selfLevel;

    /**
     * Either id is enough to grant access. Ids are compared as decimal strings, so 20 matches
     * "20". Callers that pass -1 depend in effect only on menu_id, unless "-1" itself is stored.
     */
    private boolean isPermission(int permissionId, int menu_id) {
        if (mDatas.contains(String.valueOf(permissionId)) || mDatas.contains(String.valueOf(menu_id))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The TextureMapView needs the host's lifecycle passed on to it by hand. Pause, resume, save
     * and destroy are each forwarded from here.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * The map is resumed when the fragment becomes visible, not in onResume, so a hidden tab does
     * not keep the map running.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mMapView.onResume();
    }

    /**
     * This clears the app-wide creator flag and destroys the map view. onDestroy does the same, so
     * both run when the fragment is torn down normally.
     */
    @Override
    public void onDetach() {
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

    /**
     * The map view writes its own state into the same bundle the fragment saves.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * The marker is matched back to its employee by exact equality of the parsed latitude and
     * longitude strings against the marker position, so the first entry at that exact point wins.
     * Returning false leaves the click unconsumed, so the map's default marker handling still runs
     * after the new screen opens.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng position  = marker.getPosition();
        EmployeesLocationBean bean = new EmployeesLocationBean();
        double lat = position.latitude;
        double lng = position.longitude;
        for (EmployeesLocationBean employeesLocationBean:mEmployeesLocationBeanList){
            if (Double.parseDouble(employeesLocationBean.getLatitude())==lat&&
                    Double.parseDouble(employeesLocationBean.getLongitude())==lng){
                bean = employeesLocationBean;
                break;
            }
        }
        // Type "1" opens the employee list. Any other type is an approval record and needs one of
        // the rights checked below.
        if (bean.getType().equals("1")){
            Intent intent = new Intent(getContext(),OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info",bean);
            startActivity(intent);
        }else {
            String id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            // && binds tighter than ||, so the empty check guards only notice_ids. Any one of
            // these grants access: being listed in notice_ids or checker_ids, isLevel,
            // superManager, originator, being the approval's own member, or holding permission 6
            // or menu 20.
            if (!TextUtils.isEmpty(bean.getApprove_data().notice_ids) && bean.getApprove_data().notice_ids.contains(id)||
                    bean.getApprove_data().checker_ids.contains(id)
                    || isLevel|| superManager || originator||bean.getApprove_data().member_id.equals(id)||isPermission(6, 20)){
                Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                intent.putExtra("ADDRESS",bean.getApprove_data().id);
                intent.putExtra("originator", originator);
                intent.putExtra("extra:member_name", bean.getName());
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), "您的权限不足");
            }
        }
        return false;
    }

    /**
     * If the two lists differ in length, a toast is shown and the list stays empty but not null.
     * No module is built from a partial pairing.
     */
    private void initNamesIcons() {
        mNamesIconsList = new ArrayList<>();
        int icoSize = modulIcos.size();
        int nameSize = modulNames.size();
        if (icoSize != nameSize) {
            ToastUtil.show(getActivity(), "modulIcos.size和modulNames.size数量不相等 请重试");
            return;
        }
        for (int i = 0; i < icoSize; i++) {
            MyDiscoverBean bean = new MyDiscoverBean(i, modulIcos.get(i), modulNames.get(i));
            mNamesIconsList.add(bean);
        }
    }

    /**
     * realAdapterPosition is the index a module had in modulIcos/modulNames, which becomes the
     * MyDiscoverBean id in initNamesIcons. The case numbers here must stay in that same order. In
     * every case, a null mAdapterT grants full access and the flags are not computed.
     */
    private void go2Intent(int realAdapterPosition, View view) {
        Intent intent;
        switch (realAdapterPosition) {
            case 0://审批管理
                intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                intent.putExtra("extra:permission", true);
                intent.putExtra("extra:isowner", superManager);
                // This uses the same key as the put above and replaces it, so the activity
                // receives originator and not true.
                intent.putExtra("extra:permission", originator);
                startActivity(intent);
                break;
            case 1://任务管理
                if (mAdapterT == null) {
                    intent = new Intent(getContext(), OATaskHallActivity.class);
                    intent.putExtra("extra:permission", true);
                } else {
                    intent = new Intent(getContext(), OATaskHallActivity.class);
                    intent.putExtra("extra:permission", originator|| superManager|| isPermission(1, 7));
                }
                startActivity(intent);
                break;
            case 2://日志管理
                intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);
                } else {
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                    intent.putExtra("extra:permission", isPermission(1, 1000));
                }
                // Logs are readable for selfLevel 1 to 3. A lower level means wider access in
                // every module below.
                intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                startActivity(intent);
                break;
            case 3://招聘管理
                startActivity(new Intent(getActivity(), OAJobIndexActivity.class));
                break;
            case 4://摄像头列表
                intent = new Intent(getContext(), OaCameraListActivity.class);
                intent.putExtra("extra:from_where", "1");
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                } else {
                    // Cameras are writable with menu 16 or the general menu 1000, and readable at
                    // any positive selfLevel.
                    intent.putExtra("extra:permission", isPermission(1, 16) || isPermission(1,1000));
                    intent.putExtra("extra:read_permission", selfLevel>0);
                }
                startActivity(intent);
                break;
            case 5://签到管理
                // The manager flag counts here and in finance, but not in the other modules.
                boolean canOperator = superManager || originator || manager||isPermission(-1, 6);
                intent = new Intent(getActivity(), OASignInManagementIndexActivity.class);
                intent.putExtra("extra:type_id", 3);
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                } else {
                    intent.putExtra("extra:permission", canOperator);
                }
                startActivity(intent);
                break;
            case 6://人事管理
                boolean canOperator6 = originator || superManager || isPermission(-1, 26);
                // HR, CRM and purchase are readable only at selfLevel 1 or 2.
                boolean canView = (selfLevel > 0 && selfLevel < 3);
                intent = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                } else {
                    intent.putExtra("extra:permission", canOperator6);
                    intent.putExtra("extra:read_permission", canView);
                }
                intent.putExtra("extra:shop_detail", mShop);
                // This flag is computed the same way whether or not mAdapterT is null.
                intent.putExtra("extra:isowner", isPermission(1, 1));
                startActivity(intent);
                break;
            case 7://档案管理
                intent = new Intent(getContext(), OAArchivesActivity.class);
                startActivity(intent);
                break;
            case 8://花名册
                intent = new Intent(getContext(), OARosterNewActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                } else {
                    intent.putExtra("extra:permission", isPermission(1, 3) || isPermission(1,1000));
                }
                intent.putExtra("extra:from_where", "1");
                startActivity(intent);
                break;
            case 9://绩效管理
                intent = new Intent(getContext(), OAPerformanceActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                } else {
                    intent.putExtra("extra:permission", isPermission(1, 36)||isPermission(1,1000));
                }
                startActivity(intent);
                break;
            case 10://工资管理
                intent = new Intent(getActivity(), OASalaryIndexActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                } else {
                    intent.putExtra("extra:permission", originator || superManager || isPermission(-1, 37));
                }
                startActivity(intent);
                break;
            case 11://培训管理
                // Modules 11, 14, 15, 17, 18 and 19 only show a "not yet open" toast and start no
                // activity.
                ToastUtil.show(getActivity(), "培训功能暂未开放");
                break;
            case 12://CRM管理
                boolean canOperator12 = originator || superManager || isPermission(-1, 19);
                intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                    intent.putExtra(IntentConfig.IS_CREATE_OR_SUPERMANAGER, true);
                } else {
                    intent.putExtra("extra:permission", canOperator12);
                    intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 3);
                }
                startActivity(intent);
                break;
            case 13://商品管理
                intent = new Intent(getContext(), MyShopIndexActivity.class);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                } else {
                    intent.putExtra("extra:permission", isPermission(1, 15)||isPermission(1,1000));
                }
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
                break;
            case 14://代理管理
                ToastUtil.show(getActivity(), "代理功能暂未开放");
                break;
            case 15://项目管理
                ToastUtil.show(getActivity(), "项目管理功能暂未开放");
                break;
            case 16://财务管理
                boolean canOperator16 = superManager || manager || originator || isPermission(-1, 17);
                intent = new Intent(getContext(), OAFinanceIndexActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:read_permission", true);
                    intent.putExtra("extra:permission", true);
                } else {
                    // Finance and data analysis are readable only at selfLevel 1.
                    intent.putExtra("extra:read_permission", selfLevel == 1);
                    intent.putExtra("extra:permission", canOperator16);
                }
                startActivity(intent);
                break;
            case 17://报税管理
                ToastUtil.show(getActivity(), "报税功能暂未开放");
                break;
            case 18://金库管理
                ToastUtil.show(getActivity(), "金库功能暂未开放");
                break;
            case 19://预算管理
                ToastUtil.show(getActivity(), "预算功能暂未开放");
                break;
            case 20://采购管理
                boolean canOperator20 = originator || superManager || isPermission(-1, 30);
                boolean canView20 = selfLevel > 0 && selfLevel < 3;
                intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                } else {
                    intent.putExtra("extra:permission", canOperator20);
                    intent.putExtra("extra:read_permission", canView20);
                }
                startActivity(intent);
                break;
            case 21://库房进销存
                intent = new Intent(getContext(), OAWareHouseManageActivity.class);
                // mMyShopsBean must be set before this module is tapped, because companyId is read
                // without a check.
                intent.putExtra("extra:shop_id", mMyShopsBean.companyId);
                if (mAdapterT == null) {
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);
                } else {
                    // On this path only the owner flag is sent and no "extra:permission" extra is
                    // added.
                    intent.putExtra("extra:isowner", originator);
                }
                startActivity(intent);
                break;
            case 22://数据分析
                intent = new Intent(getContext(), OADataAnalysisActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:permission", true);
                    intent.putExtra("extra:read_permission", true);
                } else {
                    intent.putExtra("extra:permission", originator || superManager || isPermission(-1, 28));
                    intent.putExtra("extra:read_permission", selfLevel==1);
                }
                intent.putExtra("extra:shop_detail", mShop);
                startActivity(intent);
                break;
            case 23://公司详情
                intent = new Intent(getActivity(), CompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mShop);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
                break;
            case 24://法律服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "法律服务");
                intent.putExtra("extra:serviceCompanyType", 1);
                startActivity(intent);
                break;
            case 25://金融服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "金融服务");
                intent.putExtra("extra:serviceCompanyType", 2);
                startActivity(intent);
                break;
            case 26://知识产权
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "知识产权");
                intent.putExtra("extra:serviceCompanyType", 3);
                startActivity(intent);
                break;
            case 27://会计服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "会计服务");
                intent.putExtra("extra:serviceCompanyType", 4);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * This is for the tabbed layout with seven grouped module lists. initAdapter must run before
     * the listeners are attached, because it creates mAdapter1 to mAdapter7. The data is filled
     * last, after every list has its adapter and layout manager.
     */
    private void setSuperOrManager() {
        btnTab1 = (TextView) findViewById(R.id.btnTab1);
        btnTab2 = (TextView) findViewById(R.id.btnTab2);
        btnTab3 = (TextView) findViewById(R.id.btnTab3);
        btnTab4 = (TextView) findViewById(R.id.btnTab4);
        btnTab5 = (TextView) findViewById(R.id.btnTab5);
        btnTab6 = (TextView) findViewById(R.id.btnTab6);
        btnTab7 = (TextView) findViewById(R.id.btnTab7);
        ivTab1 = (ImageView) findViewById(R.id.ivTab1);
        ivTab2 = (ImageView) findViewById(R.id.ivTab2);
        ivTab3 = (ImageView) findViewById(R.id.ivTab3);
        ivTab4 = (ImageView) findViewById(R.id.ivTab4);
        ivTab5 = (ImageView) findViewById(R.id.ivTab5);
        ivTab6 = (ImageView) findViewById(R.id.ivTab6);
        ivTab7 = (ImageView) findViewById(R.id.ivTab7);
        findViewById(R.id.rlTab1).setOnClickListener(this);
        findViewById(R.id.rlTab2).setOnClickListener(this);
        findViewById(R.id.rlTab3).setOnClickListener(this);
        findViewById(R.id.rlTab4).setOnClickListener(this);
        findViewById(R.id.rlTab5).setOnClickListener(this);
        findViewById(R.id.rlTab6).setOnClickListener(this);
        findViewById(R.id.rlTab7).setOnClickListener(this);
        initAdapter();
        mAdapter1.setOnItemClickListener(onItemClickListener);
        mAdapter2.setOnItemClickListener(onItemClickListener);
        mAdapter3.setOnItemClickListener(onItemClickListener);
        mAdapter4.setOnItemClickListener(onItemClickListener);
        mAdapter5.setOnItemClickListener(onItemClickListener);
        mAdapter6.setOnItemClickListener(onItemClickListener);
        mAdapter7.setOnItemClickListener(onItemClickListener);
        gvTab1.setAdapter(mAdapter1);
        gvTab2.setAdapter(mAdapter2);
        gvTab3.setAdapter(mAdapter3);
        gvTab4.setAdapter(mAdapter4);
        gvTab5.setAdapter(mAdapter5);
        gvTab6.setAdapter(mAdapter6);
        gvTab7.setAdapter(mAdapter7);
        setLayoutManager(gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7);
        setSuperOrManagerData();
    }

    /**
     * The seven groups are filled in tab order. Each group sets only its own adapter.
     */
    private void setSuperOrManagerData() {
        setModulData1();
        setModulData2();
        setModulData3();
        setModulData4();
        setModulData5();
        setModulData6();
        setModulData7();
    }

    /**
     * This is the single-list layout. It depends on initAdapter having created mAdapterT, and from
     * then on go2Intent computes each permission instead of granting it.
     */
    private void setOtherPeople() {
        setLayoutManager(gvTabT);
        initAdapter();
        mAdapterT.setOnItemClickListener(onItemClickListener);
        gvTabT.setAdapter(mAdapterT);
        btnTabT = (TextView) findViewById(R.id.btnTabT);
        ivTabT = (ImageView) findViewById(R.id.ivTabT);
        findViewById(R.id.rlTabT).setOnClickListener(this);
        setOtherPeopleData();
    }

}
