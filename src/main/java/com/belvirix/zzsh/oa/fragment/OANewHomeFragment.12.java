package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.activity.ServiceCompanyActivity;
import com.belvirix.zzsh.activity.kotlin.BlackManagerActivity;
import com.belvirix.zzsh.activity.kotlin.CompanyManagerActivity;
import com.belvirix.zzsh.activity.kotlin.SensitiveWordActivity;
import com.belvirix.zzsh.activity.kotlin.SettledInManageActivity;
import com.belvirix.zzsh.activity.kotlin.UserManagerActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.MyDiscoverBean;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.HealthReportActivity;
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
 * Home screen fragment that shows employee locations on a map and opens a module screen for each
 * entry tapped. Each module gets permission flags built from the role fields below.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener,
            AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Granted permission ids, stored as decimal strings. It must be non-null before isPermission
     * or the performance entry runs.
     */
    private ArrayList<String> mDatas;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    /**
     * In go2Intent a null adapter switches every permission extra to true. Only a non-null adapter
     * makes the role checks apply.
     */
    private OANewHomeAdapter mAdapterT;
    private List<MyDiscoverBean> mNamesIconsList;
    private boolean isLevel;
    /**
     * Module screens compare this against ranges. The log screen allows 1 to 3, HR, clients and
     * purchasing allow 1 to 2, finance and data allow only 1, and attendance allows any value
     * above 0.
     */
    private int selfLevel;
    private Shop mShop;
    private MyShopsBean mMyShopsBean;
    private TextureMapView mMapView;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private OAAttendanceSettingBean bean;

    // true if either of the two permission ids is granted
    private boolean isPermission(int v, int b) {
        return mDatas.contains(String.valueOf(v)) || mDatas.contains(String.valueOf(b));
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        mMapView.onResume();
    }

    @Override
    public void onDetach() {
        // The company-creator flag is reset in both onDetach and onDestroy, so it is cleared
        // whichever of them runs.
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        // Unregisters from the event bus before super.onDestroy, so events stop reaching this
        // fragment.
        EventBusUtils.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map writes its state into the same bundle after the fragment's own state.
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Finds the employee under the tapped marker by comparing its coordinates with each bean. Type
     * "1" opens the employee list. Any other type opens the approval detail, but only for a
     * permitted user.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        double latt, lnggt;
        EmployeesLocationBean aBean = new EmployeesLocationBean();
        latt = latLng.latitude;
        lnggt = latLng.longitude;
        // Coordinates arrive as strings and are compared with == after parsing, so only an exact
        // match picks the bean. A value that is not a number makes parseDouble throw and ends the
        // click.
        for (EmployeesLocationBean bean : mEmployeesLocationBeanList) {
            double lat = Double.parseDouble(bean.getLatitude());
            double lngt = Double.parseDouble(bean.getLongitude());
            if (lat == latt && lngt == lnggt) {
                aBean = bean;
                break;
            }
        }
        if (aBean.getType().equals("1")) {
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", aBean);
            startActivity(intent);
        } else {
            String currentUserId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            // notice_ids is checked for emptiness before contains. checker_ids and member_id are
            // used directly, so the approval data must carry them.
            if ((!TextUtils.isEmpty(aBean.getApprove_data().notice_ids)
                    && aBean.getApprove_data().notice_ids.contains(currentUserId))
                    || aBean.getApprove_data().checker_ids.contains(currentUserId)
                    || isLevel
                    || superManager
                    || originator
                    || aBean.getApprove_data().member_id.equals(currentUserId)
                    || isPermission(6, 20)) {

                Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                intent.putExtra("ADDRESS", aBean.getApprove_data().id);
                intent.putExtra("originator", originator);
                intent.putExtra("extra:member_name", aBean.getName());
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), "您的权限不足");
            }
        }
        // Returning false leaves the click unconsumed, so the map still runs its own marker
        // handling after the screen opens.
        return false;
    }

    // 加载图标及名称信息
    private void initNamesIcons() {
        // The list is replaced before the size check. If the check fails, the list stays empty and
        // nothing else is built.
        mNamesIconsList = new ArrayList<>();

        int n = modulNames.size();
        // Names and icons are paired by index, so both lists must be the same length.
        if (n != modulIcos.size()) {
            ToastUtil.show(getActivity(), "modulIcos.size和modulNames.size数量不相等 请重试");
            return;
        }
        for (int i = 0; i < n; i++) {
            // Each entry stores its index i, so its position matches the order of the lists.
            MyDiscoverBean discoverBean = new MyDiscoverBean(i, modulIcos.get(i).intValue(), modulNames.get(i));
            mNamesIconsList.add(discoverBean);
        }
    }

    //执行跳转动作
    private void go2Intent(int position, View view) {
        switch (position) {
            case 0: //我的审批
                Intent intent_my_aprover = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                intent_my_aprover.putExtra("extra:permission", true);
                intent_my_aprover.putExtra("extra:isowner", superManager);
                // This overwrites the "extra:permission" put two lines up, so the screen receives
                // originator, not true.
                intent_my_aprover.putExtra("extra:permission", originator);
                startActivity(intent_my_aprover);
                break;
            case 1: //任务
                if (mAdapterT == null) {
                    Intent intent18 = new Intent(getContext(), OATaskHallActivity.class);
                    intent18.putExtra("extra:permission", true);
                    startActivity(intent18);
                } else {
                    Intent intent18 = new Intent(getContext(), OATaskHallActivity.class);
                    // Originator or super manager always gets true. Anyone else needs permission
                    // id 1 or 7.
                    intent18.putExtra("extra:permission", originator || superManager ?
                            true : isPermission(1, 7));
                    startActivity(intent18);
                }
                break;
            case 2: //日志
                Intent intent2 = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                if (mAdapterT == null) {
                    intent2.putExtra("extra:isowner", true);
                    intent2.putExtra("extra:permission", true);
                } else {
                    intent2.putExtra("extra:isowner", isPermission(1, 1000));
                    intent2.putExtra("extra:permission", isPermission(1, 1000));
                }
                // Read access is granted only for selfLevel 1, 2 or 3.
                intent2.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                startActivity(intent2);
                break;
            case 3: //招聘
                Intent intent3 = new Intent(getActivity(), OAJobIndexActivity.class);
                startActivity(intent3);
                break;
            case 4: //考勤
                Intent intent9 = new Intent(getContext(), OaCameraListActivity.class);
                // The attendance camera list is opened with from_where "1", the same value the
                // roster screen gets.
                intent9.putExtra("extra:from_where", "1");
                if (mAdapterT == null) {
                    intent9.putExtra("extra:permission", true);
                    intent9.putExtra("extra:read_permission", true);
                } else {
                    intent9.putExtra("extra:permission", isPermission(1, 16) || isPermission(1, 1000));
                    // Any positive selfLevel grants read access here, which is wider than on the
                    // other modules.
                    intent9.putExtra("extra:read_permission", selfLevel > 0);
                }
                startActivity(intent9);
                break;
            case 5: //签到
                // Id -1 is passed as the first id, so in practice this depends on id 6 and the
                // three role flags.
                boolean aPPermission = superManager || originator || manager || isPermission(-1, 6);
                Intent intent25 = new Intent(getActivity(), OASignInManagementIndexActivity.class);
                intent25.putExtra("extra:type_id", 3);
                if (mAdapterT == null) {
                    intent25.putExtra("extra:permission", true);
                } else {
                    intent25.putExtra("extra:permission", aPPermission);
                }
                startActivity(intent25);
                break;
            case 6: //人事
                boolean personPermission = originator || superManager || isPermission(-1, 26);
                boolean hr_read_permission = selfLevel > 0 && selfLevel < 3;
                Intent intent7 = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
                if (mAdapterT == null) {
                    intent7.putExtra("extra:permission", true);
                    intent7.putExtra("extra:read_permission", true);
                } else {
                    intent7.putExtra("extra:permission", personPermission);
                    intent7.putExtra("extra:read_permission", hr_read_permission);
                }
                intent7.putExtra("extra:shop_detail", mShop);
                // The owner flag is set outside the adapter check, so it comes from ids 1 or 1
                // even when everything else is forced to true.
                intent7.putExtra("extra:isowner", isPermission(1, 1));
                startActivity(intent7);
                break;
            case 7: //档案
                Intent intent26 = new Intent(getContext(), OAArchivesActivity.class);
                startActivity(intent26);
                break;
            case 8: //排班
                Intent intent10 = new Intent(getContext(), OARosterNewActivity.class);
                if (mAdapterT == null) {
                    intent10.putExtra("extra:permission", true);
                } else {
                    intent10.putExtra("extra:permission", isPermission(1, 3) || isPermission(1, 1000));
                }
                intent10.putExtra("extra:from_where", "1");
                startActivity(intent10);
                break;
            case 9: //绩效
                Intent intent19 = new Intent(getContext(), OAPerformanceActivity.class);
                if (mAdapterT == null) {
                    intent19.putExtra("extra:permission", true);
                } else {
                    // This checks the raw id "36" directly instead of going through isPermission.
                    intent19.putExtra("extra:permission", superManager || originator || mDatas.contains("36"));
                }
                startActivity(intent19);
                break;
            case 10: //薪资
                Intent intent6 = new Intent(getActivity(), OASalaryIndexActivity.class);
                if (mAdapterT == null) {
                    intent6.putExtra("extra:permission", true);
                } else {
                    intent6.putExtra("extra:permission", originator || superManager || isPermission(-1, 37));
                }
                startActivity(intent6);
                break;
            case 11: //体检
                startActivity(new Intent(getActivity(), HealthReportActivity.class));
                break;
            case 12: //培训
                ToastUtil.show(getActivity(), "培训功能暂未开放");
                break;
            case 13: //客户
                boolean clientPermission = originator || superManager || isPermission(-1, 19);
                // Clients use the same 1 to 2 selfLevel range as HR and purchasing.
                boolean clientIsCreated = selfLevel > 0 && selfLevel < 3;
                Intent client = new Intent(getContext(), OANewCrmIndexListActivity.class);
                if (mAdapterT == null) {
                    client.putExtra("extra:permission", true);
                    client.putExtra("extra:read_permission", true);
                    // Only the null-adapter path sets the create/super-manager extra. Otherwise it
                    // is left out.
                    client.putExtra(IntentConfig.IS_CREATE_OR_SUPERMANAGER, true);
                } else {
                    client.putExtra("extra:permission", clientPermission);
                    client.putExtra("extra:read_permission", clientIsCreated);
                }

                startActivity(client);
                break;
            case 14: //门店
                Intent intent29 = new Intent(getContext(), MyShopIndexActivity.class);
                intent29.putExtra("extra:jump_to_home_shop_type", 2);
                if (mAdapterT == null) {
                    intent29.putExtra("extra:permission", true);
                } else {
                    intent29.putExtra("extra:permission", isPermission(1, 15) || isPermission(1, 1000));
                }
                // The shop item is passed as it is, even when it is null.
                intent29.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent29);
                break;
            case 15: //代理
                ToastUtil.show(getActivity(), "代理功能暂未开放");
                break;
            case 16: // 项目
                ToastUtil.show(getActivity(), "项目管理功能暂未开放");
                break;
            case 17: //财务
                boolean financePermission = superManager || manager || originator || isPermission(-1, 17);
                // Finance read access requires selfLevel exactly 1.
                boolean is_member_coedit = selfLevel == 1;
                Intent intent14 = new Intent(getContext(), OAFinanceIndexActivity.class);
                if (mAdapterT == null) {
                    intent14.putExtra("extra:read_permission", true);
                    intent14.putExtra("extra:permission", true);

                } else {
                    intent14.putExtra("extra:read_permission", is_member_coedit);
                    intent14.putExtra("extra:permission", financePermission);
                }
                startActivity(intent14);
                break;
            case 18: //报税
                ToastUtil.show(getActivity(), "报税功能暂未开放");
                break;
            case 19: //金库
                ToastUtil.show(getActivity(), "金库功能暂未开放");
                break;
            case 20: //预算
                ToastUtil.show(getActivity(), "预算功能暂未开放");
                break;
            case 21: //采购
                boolean buyPermission = originator || superManager || isPermission(-1, 30);
                boolean buyImCreated = selfLevel > 0 && selfLevel < 3;
                Intent intent20 = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
                if (mAdapterT == null) {
                    intent20.putExtra("extra:permission", true);
                    intent20.putExtra("extra:read_permission", true);

                } else {
                    intent20.putExtra("extra:permission", buyPermission);
                    intent20.putExtra("extra:read_permission", buyImCreated);
                }
                startActivity(intent20);
                break;
            case 22: //仓储
                Intent intent30 = new Intent(getContext(), OAWareHouseManageActivity.class);
                // companyId is read straight from mMyShopsBean, so the shop bean must be loaded
                // before this entry is tapped.
                intent30.putExtra("extra:shop_id", mMyShopsBean.companyId);
                if (mAdapterT == null) {
                    intent30.putExtra("extra:isowner", true);
                    intent30.putExtra("extra:permission", true);
                } else {
                    // With an adapter only the owner flag is sent. "extra:permission" is left out,
                    // so the warehouse screen falls back to its own default.
                    intent30.putExtra("extra:isowner", originator);
                }
                startActivity(intent30);
                break;
            case 23: //数据
                boolean dataPermission = originator || superManager || isPermission(-1, 28);
                boolean isSelf = selfLevel == 1;
                Intent intent28 = new Intent(getContext(), OADataAnalysisActivity.class);
                if (mAdapterT == null) {
                    intent28.putExtra("extra:permission", true);
                    intent28.putExtra("extra:read_permission", true);
                } else {
                    intent28.putExtra("extra:permission", dataPermission);
                    intent28.putExtra("extra:read_permission", isSelf);
                }
                // HR and data analysis both receive the same mShop as the shop detail.
                intent28.putExtra("extra:shop_detail", mShop);
                startActivity(intent28);
                break;
            case 24: //公司
                Intent intent15 = new Intent(getActivity(), CompanyDetailActivity.class);
                // The company screen gets mShop under "extra:shop_item", while the store screen
                // gets mMyShopsBean under the same key.
                intent15.putExtra("extra:shop_item", mShop);
                intent15.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent15);
                break;
            case 25: //法务
                // Positions 25 to 28 open one service screen, told apart by serviceCompanyType 1
                // to 4 and a matching title.
                Intent serviceIntentLaw = new Intent(getActivity(), ServiceCompanyActivity.class);//法务服务
                serviceIntentLaw.putExtra("extra:title", "法律服务");
                serviceIntentLaw.putExtra("extra:serviceCompanyType", 1);
                startActivity(serviceIntentLaw);
                break;
            case 26: //金融
                Intent serviceIntentMoney = new Intent(getActivity(), ServiceCompanyActivity.class);//金融服务
                serviceIntentMoney.putExtra("extra:title", "金融服务");
                serviceIntentMoney.putExtra("extra:serviceCompanyType", 2);
                startActivity(serviceIntentMoney);
                break;
            case 27://知识产权
                Intent serviceIntent = new Intent(getActivity(), ServiceCompanyActivity.class);//知识产权服务
                serviceIntent.putExtra("extra:title", "知识产权");
                serviceIntent.putExtra("extra:serviceCompanyType", 3);
                startActivity(serviceIntent);
                break;
            case 28://会计
                Intent serviceIntentAccounting = new Intent(getActivity(), ServiceCompanyActivity.class);//会计服务
                serviceIntentAccounting.putExtra("extra:title", "会计服务");
                serviceIntentAccounting.putExtra("extra:serviceCompanyType", 4);
                startActivity(serviceIntentAccounting);
                break;
            case 29:
                startActivity(new Intent(getActivity(), CompanyManagerActivity.class));
                break;
            case 30:
                startActivity(new Intent(getActivity(), UserManagerActivity.class));
                break;
            case 31:
                startActivity(new Intent(getActivity(), BlackManagerActivity.class));
                break;
            case 32:
                startActivity(new Intent(getActivity(), SensitiveWordActivity.class));
                break;
            case 33:
                Intent intentSettle = new Intent(getActivity(), SettledInManageActivity.class);
                // Settlement management power is granted only to a super manager or the
                // originator.
                intentSettle.putExtra("is_power", superManager || originator);
                startActivity(intentSettle);
                break;
            default:
                break;
        }
    }

}
