package com.belvirix.zzsh.oa.fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAOutMemberDetailActivity;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.OutMemberBean;
import com.belvirix.zzsh.oa.bean.SignDetainBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.GetNoticationMessageBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.biz.PerformanceDetailBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.shop.biz.GetMyOpenShopListBiz;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.CommunicationGridView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private CommunicationGridView mRecordGridView;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;//园区首页
    private OAPermissionListBiz mPermissionListBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;//公告消息
    private OAAnnouncementListBiz mAnnouncementListBiz;//公告列表
    private OAOperationRecordBiz mOAOperationRecordBiz;//操作记录
    private PerformanceDetailBiz mPerformanceDetailBiz;
    private OAUploadPictureBiz mUploadPictureBiz;
    private MyShopsBean mMyShopsBean;
    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private OAEmptyView mEmptyView;
    private ArrayList<String> mDatas;
    private List<OutMemberBean> mListbean;
    private List<MyShopsBean> mymoments = new ArrayList<>();
    private LinearLayout container, containerT;
    private View emptyView, emptyViewT;
    private String year, month;
    private boolean superManager = false;
    private boolean originator = false;

    private boolean center_open_post = false, center_open_resume = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;

    @Override
    protected void initialize() {
        // 获取店铺
        new GetMyOpenShopListBiz(new GetMyOpenShopListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopsBean> myShopsBeen) {
                // Replaces the whole cached shop list rather than appending to it.
                mymoments.clear();
                mymoments.addAll(myShopsBeen);
                // Runs at most once per fragment instance, and only when a shop is already set;
                // the same block in onFail means a failed shop-list load still triggers it.
                if (!ispermissionrequest && mMyShopsBean != null) {
                    ispermissionrequest = true;
                    if (mPermissionListBiz == null) {
                        mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
                    }
                    mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
                }
            }

            @Override
            public void onFail(String msg, int flag) {
                if (!ispermissionrequest && mMyShopsBean != null) {
                    ispermissionrequest = true;
                    if (mPermissionListBiz == null) {
                        mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
                    }
                    mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
                }
            }
        }).request(0);

        // The "yyyy-MM" pattern gives a four-digit year, a dash and a two-digit month, so
        // splitting on "-" gives the year and a zero-padded month.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = time.split("-")[0];
        month = time.split("-")[1];
        if (mPerformanceDetailBiz == null) {
            mPerformanceDetailBiz = new PerformanceDetailBiz(mPerformanceDetailCallBack);
        }
        mPerformanceDetailBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id, year, month);

        mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks only do anything when currentMoreClick is 4; it starts at 1.
                if (currentMoreClick == 4) {
                    if (mListbean == null || mListbean.size() == 0) {
                        return;
                    }
                    String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                    // The detail page opens if any one of these holds: the member appears in
                    // notice_ids or checker_ids, isLevel, superManager or originator is set, the
                    // record is the member's own, or permission 6/20 is granted. An empty
                    // notice_ids counts as not notified.
                    if ((TextUtils.isEmpty(mListbean.get(position).approve_data.notice_ids) || !mListbean.get(position).approve_data.notice_ids.contains(member_id))
                            && !mListbean.get(position).approve_data.checker_ids.contains(member_id)
                            && !isLevel
                            && !superManager
                            && !originator
                            && !mListbean.get(position).member_id.equals(member_id)
                            && !isPermission(6, 20)) {
                        ToastUtil.show(getActivity(), "您的权限不足");
                    } else {
                        Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                        intent.putExtra("ADDRESS", mListbean.get(position).address);
                        intent.putExtra("originator", originator);
                        intent.putExtra("extra:member_name", mListbean.get(position).name);
                        startActivity(intent);
                    }
                }
            }
        });

        // Built from getView(), so this must run after the fragment's view exists.
        mEmptyView = new OAEmptyView(getView());
        mDatas = new ArrayList<>();

        // Logo, name, stored company id/name and the company index request all depend on a
        // selected shop; with none, all of them are skipped.
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this)
                        .load(mMyShopsBean.logo)
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new GlideRoundTransform(getContext()))
                        .error(R.drawable.com_default_head_ic)
                        .into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            // Shows "- -" when the shop name is empty.
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
            if (mGetMyCompanyIndexBiz == null) {
                mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(mMyCompanyIndexClllBack);
            }
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }

        // The notification request is sent at most once per fragment instance, however often
        // initialize runs.
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            if (mGetNoticationMessageBiz == null) {
                mGetNoticationMessageBiz = new GetNoticationMessageBiz(mNoticationMessageCallBack);
            }
            mGetNoticationMessageBiz.request();
        }

        // 加载公告
        mAnnouncementListBiz = new OAAnnouncementListBiz(mAnnouncementListCallback);
        mAnnouncementListBiz.requestByLimit("3", "1");

        mOAOperationRecordBiz = new OAOperationRecordBiz(mOperationRecordListCallBack);
        mOAOperationRecordBiz.requestByLimit("1", "0");

        initAttendance();
        center_open_post = (boolean) SPUtils.get(getContext(), "center_open_post", false);
        center_open_resume = (boolean) SPUtils.get(getContext(), "center_open_resume", false);
    }

    private int currentMoreClick = 1;
    /**
     * 考勤
     */
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private TextView emptyTxt, emptyTxtT;

    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(mCurrentAttendanceInfoCallback);//考勤
        mUploadPictureBiz = new OAUploadPictureBiz(mOAUploadPictureCallBack);//图片上传
        oaAttendanceBiz = new OAAttendanceBiz(mAttendanceCallBack);//考勤上传结果
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored, so lat and lng keep the last known position, or 0.0 before any
        // fix.
        if (aMapLocation != null) {
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
        }
    }

    private void showEmptyGroupView() {
        Drawable mDrawable;
        emptyView.setVisibility(View.VISIBLE);
        emptyViewT.setVisibility(View.VISIBLE);
        mDrawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        // setCompoundDrawables does not size the drawable itself, so its bounds must be set first
        // or it will not be drawn.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, mDrawable, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");
        emptyTxtT.setCompoundDrawables(null, mDrawable, null, null);
        emptyTxtT.setText("您未加入签到组/签到组信息不全");
        container.setVisibility(View.GONE);
        containerT.setVisibility(View.GONE);
    }

    private OAAttendanceBiz oaAttendanceBiz;
    private boolean isLevel;
    private double lat;
    private double lng;
    private WifiInfo wifiInfo;
    private SignDetainBean okWifiDetainBean;

    /**
     * 判断是否在指定的Wifi范围
     */
    private boolean invalidWifi(OACurrentAttendanceInfo item) {
        WifiManager mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = mWifiManager.getConnectionInfo();
        for (int k = 0; k < item.getSign_detail().size(); k++) {
            // Android reports the SSID wrapped in double quotes, so the quotes are stripped before
            // comparing with mac_name.
            if (item.getSign_detail().get(k).getType().equals("1") && item.getSign_detail().get(k).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))
                    && (item.getSign_detail().get(k).getDistance() < 300)) {
                okWifiDetainBean = item.getSign_detail().get(k);
                return true;
            }
        }
        return false;
    }

    /**
     * Collects every type "2" entry whose distance from the last fix, rounded to whole metres, is
     * strictly less than its accuracy. Returns an empty list when none qualify.
     */
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo item) {
        List<SignDetainBean> bean = new ArrayList<>();
        for (int k = 0; k < item.getSign_detail().size(); k++) {
            LatLng locat = new LatLng(lat, lng);
            LatLng locatClient = new LatLng(item.getSign_detail().get(k).getLat(), item.getSign_detail().get(k).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(locat, locatClient);
            BigDecimal bd = new BigDecimal(distance);
            // HALF_UP rounding at scale 0, e.g. 149.5 becomes 150, which is not under an accuracy
            // of "150".
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            // Accuracy is parsed as an int, so a non-numeric value throws NumberFormatException.
            if (item.getSign_detail().get(k).getType().equals("2") && Integer.parseInt(bd.toString()) < Integer.parseInt(item.getSign_detail().get(k).getAccuracy())) {
                bean.add(item.getSign_detail().get(k));
            }
        }
        return bean;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
