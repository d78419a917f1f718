package com.belvirix.zzsh.oa.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.ToastUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private OAAttendanceSettingBean bean;
    private LinearLayout container;
    private LinearLayout containerT;
    private TextView emptyTxt;
    private TextView emptyTxtT;
    private View emptyView;
    private View emptyViewT;
    private boolean isLevel;
    private LatLng latLng;
    private double lng;
    private AMap mAMap;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    /**
     * 用户所在权限组的 id
     */
    private ArrayList<String> mDatas;
    private ImageView mLogoIv;
    private TextureMapView mMapView;
    private MyShopsBean mMyShopsBean;
    private Shop mShop;
    private TextView mShopNameTv;
    private MemberLevelBiz memberLevelBiz;
    private OAPermissionJobListBean oaPermissionJobListBean;
    private int selfLevel;
    private TextView tvJob;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
    public boolean isindexrequest = false;
    public boolean ispermissionrequest = false;//标记是否正在获取岗位成员权限
    /**
     * Attendance state set by the attendance callback: 1 no group or no sign data, 2 flexible
     * attendance, 3 working day, 4 rest day. 0 means no result has applied yet.
     */
    private int currentSign = 0;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;


    /**
     * 考勤信息
     */
    GetCurrentAttendanceInfoBiz.OnCallbackListener mCurrentAttendanceInfoCallback = new GetCurrentAttendanceInfoBiz.OnCallbackListener() {

        @Override
        public void onSuccess(OACurrentAttendanceInfo currentBean) {
            // It is stored even when null, but the views are then left as they were.
            mCurrentAttendanceInfo = currentBean;
            if (null != currentBean) {
                // 未设置群组
                if (currentBean.getIs_set() == 2) {
                    currentSign = 1;
                    showEmptyGroupView();
                } else {
                    if (currentBean.getSet_num() > 0) {
                        // 设置过了，查看是否有考勤信息
                        if (currentBean.getSign_detail() != null && currentBean.getSign_detail().size() > 0) {
                            // 展示考勤信息
                            emptyView.setVisibility(View.GONE);
                            emptyViewT.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            containerT.setVisibility(View.VISIBLE);
                            // Is_work "1" is a working day. Otherwise Maneuver_open "1" is a rest
                            // day and "2" is flexible attendance. Any other value keeps the
                            // earlier currentSign and leaves the containers visible.
                            if (currentBean.getIs_work().equals("1")) {
                                currentSign = 3;
                                resetDataView(currentBean);
                            } else {
                                if (currentBean.getManeuver_open().equals("1")) {
                                    // 展示休息日
                                    currentSign = 4;
                                    container.setVisibility(View.GONE);
                                    containerT.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyViewT.setVisibility(View.VISIBLE);
                                    Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
                                    // 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                            drawable.getMinimumHeight());
                                    // The same bounded drawable is used for both text views.
                                    emptyTxt.setCompoundDrawables(null, drawable, null, null);
                                    emptyTxt.setText("今天是休息日，不用签到哦！");

                                    emptyTxtT.setCompoundDrawables(null, drawable, null, null);
                                    emptyTxtT.setText("今天是休息日，不用签到哦！");
                                } else {
                                    // 展示灵活考勤
                                    if (currentBean.getManeuver_open().equals("2")) {
                                        currentSign = 2;
                                        resetManeuverDataview(currentBean);
                                    }

                                }
                            }
                        } else {
                            currentSign = 1;
                            showEmptyGroupView();
                        }
                    } else {
                        // 未设置群组
                        currentSign = 1;
                        showEmptyGroupView();
                    }
                }
            }
        }


        @Override
        public void onFailure(String message, int code) {

        }
    };

    /**
     * 个人信息
     */
    MemberLevelBiz.OnCallBackListener mMemberLevelCallBack = new MemberLevelBiz.OnCallBackListener() {
        @Override
        public void onSuccess(ConfidentialLevelBean bean) {
            // This matches "1" or "2" anywhere in the string, so "12" and "31" both count.
            if (bean.getLevels().contains("1") || bean.getLevels().contains("2")) {
                isLevel = true;
            } else {
                isLevel = false;
            }
            // Only the first character is parsed, so "3,1" gives 3. An empty or non-digit value
            // leaves 0.
            selfLevel = 0;
            try {
                if (!TextUtils.isEmpty(bean.getLevels())) {
                    selfLevel = Integer.valueOf(bean.getLevels().substring(0, 1));
                }
            } catch (Exception e) {
            }
            // Founders and super managers are stored as level 1, whatever the server returned.
            if (originator || superManager) {
                // 创始人或超级管理员不用判断任何权限
                selfLevel = 1;
                setSuperOrManager();
            } else {
                setOtherPeople();
            }
            // These stored values are read elsewhere in the app, so their key names must stay the
            // same.
            SPUtils.put(getActivity(), "confidential_level", selfLevel);
            SPUtils.put(getActivity(), "department_leader", bean.getDepartment_leader()==1);
            SPUtils.put(getActivity(), "department_id", bean.getDepartment_id());
            boolean salaryManager = originator || superManager||isPermission(-1,37);
            SPUtils.put(getActivity(), "salary_manager", salaryManager);
            setLevelString();
        }

        @Override
        public void onFail(String msg, int code) {
            ToastUtil.show(getActivity(), msg);
        }
    };


    /**
     * Orders posts by ascending numeric level, so level 1 comes first. Integer.valueOf throws on
     * an empty or non-numeric level, which is why levels are filled in before sorting.
     */
    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {
        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean mPermissionList1, OAPermissionJobListBean.MyjobclassBean mPermissionList2) {
            int n1 = Integer.valueOf(mPermissionList1.level);
            int n2 = Integer.valueOf(mPermissionList2.level);
            if (n1 > n2) {
                return 1;
            } else if (n1 == n2) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    OAPermissionListBiz.OnCallbackListener mPermissionListCallBack = new OAPermissionListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAPermissionListBean> mList) {
        }

        @Override
        public void onDetailSuccess(List<OAPermissionListBean> mList, List<OAPermissionListBean> monthList) {
        }

        @Override
        public void onJobSucess(OAPermissionJobListBean bean) {
            LogUtil.info(getClass(), "onJobSucess bean=" + bean.toString());
            oaPermissionJobListBean = bean;
            // The flag is cleared on success and on failure, so a later permission request is
            // never blocked.
            ispermissionrequest = false;
            if (mDatas != null) {
                if (mDatas.size() > 0) {
                    mDatas.clear();
                }
            }
            // All role flags are cleared before the loop, so a role from an earlier response never
            // survives a reply that lacks that group.
            App.getInstance().setCompanyCreater(false);
            superManager = false;
            originator=false;
            manager = false;
            boolean job33 = false;
            boolean achive34 = false;
            if (bean.getMyallgroup() != null && bean.getMyallgroup().size() > 0) {
                permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
                permissbeanList.addAll(bean.getMyallgroup());
                for (OAPermissionJobListBean.MyAllgroupBean bean2 : bean.getMyallgroup()) {
                    if (!TextUtils.isEmpty(bean2.id)) {
                        mDatas.add(bean2.id);
                    }
                    if (!TextUtils.isEmpty(bean2.name) && bean2.name.equals("创始人")) {
                        App.getInstance().setCompanyCreater(true);
                    }
                    // Group id "1000" marks a super manager whatever the group name. Id "1" is
                    // told apart only by its name, as founder or manager.
                    if (bean2.id.equals("1000")) {
                        superManager = true;
                    }
                    if (bean2.id.equals("1")&&bean2.name.equals("创始人")) {
                        originator = true;
                    }
                    if (bean2.id.equals("1")&&bean2.name.equals("管理员")) {
                        manager = true;
                    }
                    if (!TextUtils.isEmpty(bean2.id) && bean2.id.equals("34")) {
                        achive34 = true;
                    }
                    if (!TextUtils.isEmpty(bean2.id) && bean2.id.equals("33")) {
                        job33 = true;
                    }
                }
            }
            SPUtils.put(getActivity(), "job_manager_33", job33);
            SPUtils.put(getActivity(), "archive_manager_34", achive34);
            SPUtils.put(getActivity(), "originator", originator);
            SPUtils.put(getActivity(), "superManager", superManager);
            SPUtils.put(getActivity(), "manager", manager);
            // Attendance is requested only after the role flags are stored, so every reload of
            // roles also refreshes the sign state.
            mCurrentAttendanceInfoBiz.getCurrentSign();
            if (originator || superManager) {
                findViewById(R.id.llOne).setVisibility(View.VISIBLE);
                findViewById(R.id.llTwo).setVisibility(View.GONE);
                String name = "创始人";
                tvJob.setText("职位：" + (originator ? name : "超级管理员"));
            } else {
                findViewById(R.id.llOne).setVisibility(View.GONE);
                findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
                if (bean.getMyjobclass().size() > 0) {
                    // 未设置级别的岗位排在最后
                    for (OAPermissionJobListBean.MyjobclassBean jobBean : bean.getMyjobclass()) {
                        // Posts with no level or level "0" get "9", so they sort after the ranked
                        // ones. For example, levels "2", "0", "1" become 2, 9, 1 and sort to 1, 2,
                        // 9.
                        if (TextUtils.isEmpty(jobBean.level) || jobBean.level.equals("0")) {
                            jobBean.level = "9";
                        }
                    }
                    List<OAPermissionJobListBean.MyjobclassBean> jobList = bean.getMyjobclass();
                    Collections.sort(jobList, new CustomComparator());
                    // The title comes from the first post after sorting, which is the one with the
                    // smallest level.
                    tvJob.setText("职位：" + bean.getMyjobclass().get(0).getName());
                } else {
                    String job;
                    if (manager) {
                        job = "管理员";
                    } else {
                        job = "未分配成员";
                    }
                    tvJob.setText("职位：" + job);
                }
            }

            // 获取个人信息 级别
            if (memberLevelBiz == null) {
                memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            }
            // The member level request runs after the role flags are set, so its callback can rely
            // on originator and superManager.
            memberLevelBiz.request();
        }

        @Override
        public void onFailure(String message, int code) {
            ispermissionrequest = false;
            ToastUtil.show(getContext(), message);
        }
    };
    // 公司首页信息回调
    GetMyCompanyIndexBiz.OnClllBackListener mMyCompanyIndexClllBack = new GetMyCompanyIndexBiz.OnClllBackListener() {
        @Override
        public void onSuccess(Shop shop) {
            // Cleared in both callbacks, so the index can be requested again.
            isindexrequest = false;
            // 获取经纬度 刷新地图
            if (shop != null) {
                mShop = shop;
                // The map is only moved when both coordinates are present. Otherwise it stays
                // where it was.
                if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                    LatLng mLatlng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                    // Markers are removed before the cache, so nothing old is drawn over the
                    // reloaded map.
                    mAMap.clear();
                    // 地图重置
                    mAMap.removecache(new AMap.OnCacheRemoveListener() {
                        @Override
                        public void onRemoveCacheFinish(boolean b) {
                            // The map view is resumed and reloaded before the camera moves, so the
                            // move applies to the fresh map.
                            mMapView.onResume();
                            // 清除了缓存后需要重新加载地图
                            mAMap.reloadMap();
                            // Zoom 16 shows the area around the company address.
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatlng, 16f));
                        }
                    });
                }
                // 展示用户信息
                if (TextUtils.isEmpty(shop.logo)) {
                    Glide.with(getContext()).load(R.drawable.com_default_head_ic)
                            .placeholder(R.drawable.com_default_head_ic)
                            .transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);

                    // "- -" stands in for an empty store name.
                    mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                } else {
                    Glide.with(getContext()).load(mMyShopsBean.logo)
                            .placeholder(R.drawable.com_default_head_ic)
                            .transform(new GlideRoundTransform(getContext()))
                            .error(R.drawable.com_default_head_ic).into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                }
                if (shop.combo_info != null) {
                    // The member count is stored only when combo info came back, so an older count
                    // stays otherwise.
                    SPUtils.put(getActivity(), "company_member_num",  shop.combo_info.current_member_num);
                }
            }
        }

        @Override
        public void onFail(String msg, int code) {
            isindexrequest = false;
            // 1. 使用定位信息位置
            LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19f));
            ToastUtil.show(getContext(), msg);
        }
    };
}
