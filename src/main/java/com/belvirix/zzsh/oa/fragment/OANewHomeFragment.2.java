package com.belvirix.zzsh.oa.fragment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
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
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.OANewHomeAdapter;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.util.AttendanceUtils;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.ToastUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * OA 首页
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
        AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * isindexrequest and ispermissionrequest are cleared in both the success and failure
     * callbacks.
     */
    public boolean isindexrequest = false;//公司首页请求状态
    public boolean ispermissionrequest = false;//权限请求状态
    private OAAttendanceSettingBean bean;
    private OAPermissionJobListBean oaPermissionJobListBean;
    private LinearLayout container;
    private LinearLayout containerT;
    private LinearLayout taskListLayout;
    private TextView emptyTxt;
    private TextView emptyTxtT;
    private View emptyView;
    private View emptyViewT;
    private LatLng latLng;
    private double lng;
    private AMap mAMap;
    private TextureMapView mMapView;
    private ArrayList<String> mDatas;
    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private Shop mShop;
    private OANewHomeAdapter mPlatformAdapter;
    private RecyclerView mPlatformRecyclerView;
    private MemberLevelBiz memberLevelBiz;
    private boolean isLevel;//是否有权限查看卷宗权限
    private int selfLevel;
    private TextView tvJob;
    /**
     * 0 until the first attendance response, then one of the values set in
     * mCurrentAttendanceInfoCallback.
     */
    private int currentSign = 0;

    /**
     * 自定义比较器类, 按职位等级从小到大排序
     */
    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {
        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean bean1, OAPermissionJobListBean.MyjobclassBean bean2) {
            // Levels are parsed on every comparison, so a non-numeric level throws
            // NumberFormatException out of Collections.sort.
            int leve1 = Integer.valueOf(bean1.level);
            int leve2 = Integer.valueOf(bean2.level);
            if (leve1 > leve2)
                return 1;
            else if (leve1 == leve2)
                return 0;
            else
                return -1;
        }
    }


    /**
     * 权限请求回调
     */
    OAPermissionListBiz.OnCallbackListener mPermissionListCallBack = new OAPermissionListBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<OAPermissionListBean> datas) {

        }

        @Override
        public void onJobSucess(OAPermissionJobListBean datas) {
            oaPermissionJobListBean = datas;
            ispermissionrequest = false;
            if (mDatas != null) {
                if (mDatas.size() > 0) {
                    mDatas.clear();
                }
            }
            App.getInstance().setCompanyCreater(false);//初始化创始人标识
            // The role flags are cleared before the loop so that a group dropped from a newer
            // response also clears a flag set by an earlier one.
            superManager = false;
            originator = false;
            manager = false;
            boolean job_manager_33 = false;
            boolean archive_manager_34 = false;
            boolean is_have_performance = false;
            if (datas.getMyallgroup() != null && datas.getMyallgroup().size() > 0) {
                for (OAPermissionJobListBean.MyAllgroupBean t : datas.getMyallgroup()) {
                    if (!TextUtils.isEmpty(t.id)) {
                        mDatas.add(t.id);
                    }
                    if (!TextUtils.isEmpty(t.name) && t.name.equals("创始人")) {
                        App.getInstance().setCompanyCreater(true);// 设置是否是创始人标识
                    }
                    if (t.id.equals("1000")) {
                        superManager = true;
                    }
                    // originator needs both id "1" and the name "创始人", while the company-creator
                    // flag above checks only the name.
                    if (t.id.equals("1") && t.name.equals("创始人")) {
                        originator = true;
                    }

                    if (t.id.equals("1") && t.name.equals("管理员")) {
                        manager = true;
                    }
                    if (!TextUtils.isEmpty(t.id)) {
                        if (t.id.equals("34")) {
                            archive_manager_34 = true;
                        }
                    }
                    if (!TextUtils.isEmpty(t.id)) {
                        if (t.id.equals("33")) {
                            job_manager_33 = true;
                        }
                    }

                    if (!TextUtils.isEmpty(t.id)) {
                        if (t.id.equals("manage36")) {
                            is_have_performance = true;
                        }
                    }
                }
            }
            // All flags are written on every response, false included, so values stored by an
            // earlier response are always overwritten.
            SPUtils.put(getActivity(), "job_manager_33", job_manager_33);
            SPUtils.put(getActivity(), "archive_manager_34", archive_manager_34);
            SPUtils.put(getActivity(), "originator", originator);
            SPUtils.put(getActivity(), "superManager", superManager);
            SPUtils.put(getActivity(), "manager", manager);
            SPUtils.put(getActivity(), "is_have_performance", is_have_performance);

            // The attendance request starts only after the role flags are final for this response.
            mCurrentAttendanceInfoBiz.getCurrentSign();

            if (!originator && !superManager) {
                findViewById(R.id.llOne).setVisibility(View.GONE);
                findViewById(R.id.llOne2).setVisibility(View.GONE);
                findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
                findViewById(R.id.llTwo2).setVisibility(View.VISIBLE);
                if (datas.getMyjobclass().size() > 0) {
                    // 未设置等级的职位排到最后
                    for (OAPermissionJobListBean.MyjobclassBean myjobclassBean : datas.getMyjobclass()) {
                        // This rewrites the level inside the response bean, so anything reading
                        // datas later sees "9" instead of the empty or "0" value.
                        if (TextUtils.isEmpty(myjobclassBean.level) || myjobclassBean.level.equals("0")) {
                            myjobclassBean.level = "9";
                        }
                    }
                    // Empty or "0" levels were rewritten to "9" just above. That puts them after
                    // levels 1 to 8 and keeps Integer.valueOf from seeing an empty string, so
                    // index 0 is the job with the lowest numeric level.
                    Collections.sort(datas.getMyjobclass(), new CustomComparator());
                    tvJob.setText("职位：" + datas.getMyjobclass().get(0).getName());
                } else if (manager) {
                    tvJob.setText("职位：管理员");
                } else {
                    tvJob.setText("职位：未分配成员");
                }
            } else {
                findViewById(R.id.llOne).setVisibility(View.VISIBLE);
                findViewById(R.id.llOne2).setVisibility(View.VISIBLE);
                findViewById(R.id.llTwo).setVisibility(View.GONE);
                findViewById(R.id.llTwo2).setVisibility(View.GONE);
                tvJob.setText("职位：" + (originator ? "创始人" : "超级管理员"));
            }

            // Without permission data the confidentiality request is never sent from this
            // callback.
            if (memberLevelBiz == null) {
                memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            }
            // MemberLevelBiz is created once and reused. Its callback reads originator and
            // superManager, so it is requested only after they are set here.
            memberLevelBiz.request();

            if (mymoments != null && mymoments.size() > 0) {
                openfirst();
            }
        }

        @Override
        public void onDetailSuccess(List<OAPermissionListBean> datas, List<OAPermissionListBean> list) {

        }

        @Override
        public void onFailure(String s, int responseCode) {
            ispermissionrequest = false;
            ToastUtil.show(getContext(), s);
        }
    };


    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private boolean superManager = false, manager = false, originator = false; // 超级管理员和创始人以及管理员

    GetCurrentAttendanceInfoBiz.OnCallbackListener mCurrentAttendanceInfoCallback = new GetCurrentAttendanceInfoBiz.OnCallbackListener() {

        @Override
        public void onSuccess(OACurrentAttendanceInfo bean) {
            mCurrentAttendanceInfo = bean;
            if (bean != null) {
                // currentSign: 1 means no attendance group, settings or sign details; 2 means
                // flexible work on a rest day; 3 means a workday; 4 means a rest day with no
                // signing.
                if (bean.getIs_set() == 2) {//没有考勤组
                    currentSign = 1;//当前签到状态 1还没设置考勤组
                    showEmptyGroupView();
                } else {
                    if (bean.getSet_num() > 0) {
                        if (bean.getSign_detail() != null && bean.getSign_detail().size() > 0) {
                            // Both containers are shown first, and the rest-day branch hides them
                            // again.
                            emptyView.setVisibility(View.GONE);
                            emptyViewT.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            containerT.setVisibility(View.VISIBLE);
                            if (bean.getIs_work().equals("1")) {//工作日
                                currentSign = 3;
                                resetDataView(bean);
                            } else {//休息日
                                if (bean.getManeuver_open().equals("1")) {
                                    currentSign = 4;
                                    container.setVisibility(View.GONE);
                                    containerT.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyViewT.setVisibility(View.VISIBLE);
                                    Drawable drawableTop = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                                    drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                                    emptyTxt.setCompoundDrawables(null, drawableTop, null, null);
                                    emptyTxt.setText("今天是休息日，不用签到哦！");
                                    emptyTxtT.setCompoundDrawables(null, drawableTop, null, null);
                                    emptyTxtT.setText("今天是休息日，不用签到哦！");
                                } else {
                                    // Any Maneuver_open value other than "1" or "2" leaves
                                    // currentSign and the views as set above.
                                    if (bean.getManeuver_open().equals("2")) {//开启弹性工作制
                                        currentSign = 2;
                                        resetManeuverDataview(bean);
                                    }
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
                    // This runs for every is_set other than 2, even when the empty view is shown.
                    // A missing set_info is caught and logged, and the group id stays as it was.
                    try {
                        AttendanceUtils.getInstance().setGroupId(bean.getSet_info().getPid());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onFailure(String s, int responseCode) {
        }
    };

    private MyShopsBean mMyShopsBean;
    private List<MyShopsBean> mymoments = new ArrayList<>();

    /**
     * 成员保密等级回调
     */
    MemberLevelBiz.OnCallBackListener mMemberLevelCallBack = new MemberLevelBiz.OnCallBackListener() {

        @Override
        public void onSuccess(ConfidentialLevelBean data) {
            selfLevel = 0;
            if (data.getLevels().contains("1") || data.getLevels().contains("2")) {
                isLevel = true;//有权限查看卷宗
            } else {
                isLevel = false;
            }
            try {
                if (!TextUtils.isEmpty(data.getLevels())) {
                    // For example, "1,3" splits into ["1","3"], the max is "3", and selfLevel
                    // becomes 3. An empty string or a parse error leaves selfLevel at 0.
                    List<String> strings = Arrays.asList(data.getLevels().split(","));
                    String maxStr = Collections.max(strings);
                    selfLevel = Integer.valueOf(maxStr);
                }
            } catch (Exception e) {
            }
            // Originator and superManager always get level 1 and no task list, whatever levels the
            // server returned.
            if (originator || superManager) {
                selfLevel = 1;
                setSuperOrManager();
                taskListLayout.setVisibility(View.GONE);
            } else {
                setOtherPeople();
            }

            // The adapter is attached only after setSuperOrManager or setOtherPeople has run for
            // this role.
            setLayoutManager(mPlatformRecyclerView);
            mPlatformRecyclerView.setAdapter(mPlatformAdapter);
            mPlatformAdapter.setOnItemClickListener(onItemClickListener);
            SPUtils.put(getActivity(), "confidential_level", selfLevel);//获取卷宗管理功能保密等级
            SPUtils.put(getActivity(), "department_leader", data.getDepartment_leader() == 1);//获取部门领导
            SPUtils.put(getActivity(), "department_id", data.getDepartment_id());//获取部门id
            // Originator and superManager are salary managers without checking isPermission.
            SPUtils.put(getActivity(), "salary_manager", originator || superManager || isPermission(-1, 37));//获取薪资管理员权限
            setLevelString();
        }

        @Override
        public void onFail(String msg, int code) {
            // A failure re-sends the same request at once, so this keeps retrying until a success
            // arrives.
            memberLevelBiz.request();
        }
    };

    /**
     * 公司首页回调
     */
    GetMyCompanyIndexBiz.OnClllBackListener mMyCompanyIndexClllBack = new GetMyCompanyIndexBiz.OnClllBackListener() {

        @Override
        public void onSuccess(Shop data) {
            // The flag is cleared on both success and failure so that another index request can be
            // made.
            isindexrequest = false;
            if (data != null) {
                mShop = data;
                App.getInstance().mShop = data;
                SPUtils.put(getActivity(), "is_model_control", mShop.is_model_control);
                // The map moves only when both coordinates are present. Double.parseDouble throws
                // on text that is not a number.
                if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                    final LatLng latLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                    // Markers and the tile cache are cleared first. The view is resumed, reloaded
                    // and moved to zoom 16 only after the cache removal reports it has finished.
                    mAMap.clear();
                    mAMap.removecache(new AMap.OnCacheRemoveListener() {
                        @Override
                        public void onRemoveCacheFinish(boolean b) {
                            mMapView.onResume();
                            mAMap.reloadMap();
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        }
                    });
                }

                if (TextUtils.isEmpty(data.logo)) {
                    Glide.with(getContext()).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(data.store_name) ? "- -" : data.store_name);
                } else {
                    Glide.with(getContext()).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(data.store_name) ? "- -" : data.store_name);
                }

                // Without combo_info, the previously stored company_member_num is kept.
                if (data.combo_info != null) {
                    SPUtils.put(getActivity(), "company_member_num",
                            data.combo_info.current_member_num);
                }


            }
        }


        @Override
        public void onFail(String msg, int code) {
            isindexrequest = false;
            //默认加载定位经纬度
            final LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            // On failure the map falls back to the device location at zoom 19, closer than the
            // zoom 16 used for the company position.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
            ToastUtil.show(getContext(), msg);
        }
    };

}
