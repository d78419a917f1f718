package com.belvirix.zzsh.oa.fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.belvirix.zzsh.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.belvirix.zzsh.oa.bean.SignDetainBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.utils.LocationUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：HomeFragment页面
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener,
        OAPermissionListBiz.OnCallbackListener,
        GeocodeSearch.OnGeocodeSearchListener, //地址逆向解析回调
        AMap.OnInfoWindowClickListener,//信息窗口点击事件回调
        AMap.OnMarkerClickListener,//标记 的点击回调
        AMapLocationListener,//定位
        AdapterView.OnItemClickListener //lisetview的item点击事件回调
{

    private LinearLayout container;
    private TextView emptyTxt;
    private View emptyView;
    private View goOutTimeLay;
    private View leaveTimeLay;

    private int index = 0;

    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;

    private WifiInfo wifiInfo;
    private double lat, lng;

    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private OAUploadPictureBiz mUploadPictureBiz;

    private OAAttendanceBiz oaAttendanceBiz;

    private SignDetainBean okWifiDetainBean;

    private String isToday = "1";

    private boolean isLocationLoad = false;

    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;

    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>();
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>();

    private int siginstatus = 0;
    private String nowTimeStr = "";

    /**
     * Set in initAttendance: 1 means no group or incomplete group info, 2 means field work on a
     * non-working day, 3 means a working day, and 4 means a rest day.
     */
    private int currentSign = 0;

    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(new GetCurrentAttendanceInfoBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OACurrentAttendanceInfo mCurrentAttendanceInfo) {

                OAhomeFragment.this.mCurrentAttendanceInfo = mCurrentAttendanceInfo;
                // A null result still replaces the stored info but leaves the views and
                // currentSign as they were.
                if (mCurrentAttendanceInfo != null) {
                    //未加入签到组
                    if (mCurrentAttendanceInfo.getIs_set() == 2) {
                        currentSign = 1;
                        showEmptyGroupView();
                        return;
                    }
                    if (mCurrentAttendanceInfo.getSet_num() > 0) {
                        if (mCurrentAttendanceInfo.getSign_detail() != null && mCurrentAttendanceInfo.getSign_detail().size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            if (mCurrentAttendanceInfo.getIs_work().equals("1")) {
                                currentSign = 3;
                                resetDataView(mCurrentAttendanceInfo);
                            } else {
                                // Values other than "1" and "2" leave currentSign unchanged and
                                // keep the container visible.
                                if (mCurrentAttendanceInfo.getManeuver_open().equals("1")) {
                                    currentSign = 4;
                                    container.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    emptyTxt.setCompoundDrawables(null, drawable, null, null);
                                    emptyTxt.setText("今天是休息日，不用签到哦！");
                                } else if (mCurrentAttendanceInfo.getManeuver_open().equals("2")) {
                                    currentSign = 2;
                                    resetManeuverDataview(mCurrentAttendanceInfo);
                                }
                            }
                        } else {
                            currentSign = 1;
                            showEmptyGroupView();
                        }

                    } else {
                        currentSign = 1;
                        showEmptyGroupView();
                    }
                }
            }

            @Override
            public void onFailure(String msg, int type) {

            }
        });
        mCurrentAttendanceInfoBiz.getCurrentSign();

        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> urlList) {
                dismissNotTouchDialog();
                //上班
                if (siginstatus == 1) {
                    // invalidWifi also refreshes wifiInfo and okWifiDetainBean, and the wifi calls
                    // below read both. It must run before those reads.
                    if (invalidWifi(mCurrentAttendanceInfo)) {
                        // The field-work sign reads the first sign_detail entry and the first
                        // uploaded picture, so both lists must be non-empty here.
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) { //wifi外勤
                            //调用wifi 外勤接口
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), urlList.get(0).img);
                        } else {//wifi
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), urlList.get(0).img);
                        }

                    } else {
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {//定位 外勤
                            //调用定位 外勤接口
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", urlList.get(0).img);

                        } else {
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", urlList.get(0).img);
                        }

                    }
                } else if (siginstatus == 2) {//下班
                    if (invalidWifi(mCurrentAttendanceInfo)) {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), urlList.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", urlList.get(0).img);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int type) {

            }
        });

        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object data) {
                // Clears rendered rows and both record lists so the refetch rebuilds from empty.
                index = 0;
                container.removeAllViews();
                allGoOutList.clear();
                allLeaveList.clear();
                mCurrentAttendanceInfoBiz.getCurrentSign();

            }

            @Override
            public void onFailure(String msg, int type) {
                ToastUtil.show(getContext(), msg);
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            isLocationLoad = true;
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            // Every non-null location fix triggers a full reset and refetch.
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }
    }

    private void showEmptyGroupView() {
        emptyView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, drawable, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");

        container.setVisibility(View.GONE);
    }

    /**
     * Shows go-out titles, one per distinct start time. The layout is made visible only when
     * records exist and is never hidden here.
     */
    private void showGoOutLay() {

        List<OAAttendanceRecordListBean> reDataList = new ArrayList<OAAttendanceRecordListBean>();
        if (allGoOutList.size() > 0) {

            goOutTimeLay.setVisibility(View.VISIBLE);
            reDataList.add(allGoOutList.get(0));
            for (int i = 0; i < allGoOutList.size(); i++) {
                for (int j = 0; j < reDataList.size(); j++) {
                    // Dedup keeps the first record for each start time, in list order. A record is
                    // added only when the last kept entry is reached without a match, and the loop
                    // breaks on a match. For example, start times 09:00, 09:00, 13:00 give 09:00,
                    // 13:00.
                    if (!reDataList.get(j).getStime().equals(allGoOutList.get(i).getStime())) {
                        if (j == reDataList.size() - 1) {
                            reDataList.add(allGoOutList.get(i));
                        }
                    }

                    if (reDataList.get(j).getStime().equals(allGoOutList.get(i).getStime())) {
                        break;
                    }
                }
            }
        }
        goOutTitleAdapter.setDataSource(reDataList);
        // The current time is passed only when isToday is "1", otherwise an empty string.
        if (isToday.equals("1")) {
            goOutTitleAdapter.setNowTime(nowTimeStr);
        } else {
            goOutTitleAdapter.setNowTime("");
        }

    }

    /**
     * Shows leave titles, one per distinct remark. The layout is made visible only when records
     * exist.
     */
    private void showLeaveLay() {

        List<OAAttendanceRecordListBean> reDataList = new ArrayList<OAAttendanceRecordListBean>();
        if (allLeaveList.size() > 0) {
            leaveTimeLay.setVisibility(View.VISIBLE);
            reDataList.add(allLeaveList.get(0));
            for (int i = 0; i < allLeaveList.size(); i++) {
                for (int j = 0; j < reDataList.size(); j++) {
                    // Same first-occurrence dedup as the go-out list, keyed on remark. It needs
                    // non-null remarks.
                    if (!reDataList.get(j).getRemark().equals(allLeaveList.get(i).getRemark())) {
                        if (j == reDataList.size() - 1) {
                            reDataList.add(allLeaveList.get(i));
                        }
                    }

                    if (reDataList.get(j).getRemark().equals(allLeaveList.get(i).getRemark())) {
                        break;
                    }
                }
            }
        }
        leaveTitleAdapter.setDataSource(reDataList);
    }

    /**
     * Returns true for the first wifi sign point (type "1") whose name equals the connected SSID
     * and whose distance is under 300. As a side effect it stores the connection info and the
     * matched point.
     */
    private boolean invalidWifi(OACurrentAttendanceInfo attendanceInfo) {
        // WifiManager is taken from the application context so the service does not hold on to the
        // activity.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();

        for (int i = 0; i < attendanceInfo.getSign_detail().size(); i++) {
            // Quotes are stripped because WifiInfo.getSSID returns a UTF-8 network name wrapped in
            // double quotes, while mac_name is compared unquoted.
            if (attendanceInfo.getSign_detail().get(i).getType().equals("1") && attendanceInfo.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))) {
                // The limit is strict, so a stored distance of exactly 300 does not match.
                if (attendanceInfo.getSign_detail().get(i).getDistance() < 300) {//范围默认300
                    okWifiDetainBean = attendanceInfo.getSign_detail().get(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns every location sign point whose rounded distance is below its accuracy. The list is
     * empty when none qualifies.
     */
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo attendanceInfo) {
        List<SignDetainBean> okList = new ArrayList<>();
        for (int i = 0; i < attendanceInfo.getSign_detail().size(); i++) {
            // Uses lat and lng from the latest fix. They stay 0.0 until the first fix arrives.
            LatLng start = new LatLng(lat, lng);
            LatLng end = new LatLng(attendanceInfo.getSign_detail().get(i).getLat(), attendanceInfo.getSign_detail().get(i).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(start, end);
            BigDecimal bigDecimal = new BigDecimal(distance);
            // Rounds the distance half-up to whole metres before the strict compare. With accuracy
            // "300", 299.4 rounds to 299 and passes, but 299.5 rounds to 300 and fails.
            BigDecimal bigDecimal1 = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);

            // Only location sign points (type "2") are checked here. Wifi points are matched in
            // invalidWifi.
            if (attendanceInfo.getSign_detail().get(i).getType().equals("2")) {
                // Accuracy must be an integer string, or parseInt throws NumberFormatException.
                if (Integer.parseInt(bigDecimal1.toString()) < Integer.parseInt(attendanceInfo.getSign_detail().get(i).getAccuracy())) {
                    okList.add(attendanceInfo.getSign_detail().get(i));
                }
            }

        }
        return okList;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
