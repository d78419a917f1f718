/*
 * Shows one category of nearby places, chosen by the title extra, as a list alongside a map,
 * loading pages from the server around a centre point within a chosen radius. initialize settles
 * the centre, initBiz creates the loader for the category, and requestData sends each query; every
 * loader callback refills a backing list, toggles the empty view and marks the first item on the
 * map. Rows and markers share an isChecked selection: a first tap selects and recentres, a second
 * opens details. City, radius, keyword and page changes all lead back to requestData, while camera
 * results are paged locally by filterTY.
 */
package com.belvirix.zzsh.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.ExploreDetailsAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.NearbyCameraBean;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.belvirix.zzsh.bean.NearbyNewsBean;
import com.belvirix.zzsh.bean.NearbyShopBean;
import com.belvirix.zzsh.biz.GetCameraBindBiz;
import com.belvirix.zzsh.biz.GetCameraSmsCodeBiz;
import com.belvirix.zzsh.biz.GetCameraTokenBiz;
import com.belvirix.zzsh.biz.GetNearByCameraListBiz;
import com.belvirix.zzsh.biz.GetNearbyCompanyListBiz;
import com.belvirix.zzsh.biz.GetNearbyNewsListBiz;
import com.belvirix.zzsh.biz.GetNearbyShopListBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.city.activity.CityNewsDeskDetailActivity;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.ezopen.uikit.PlayActivity;
import com.belvirix.zzsh.ezopen.util.EZUtils;
import com.belvirix.zzsh.mine.activity.MineCameraActivity;
import com.belvirix.zzsh.mine.activity.MinePackageOpenActivity;
import com.belvirix.zzsh.mine.activity.MinePaidPackageListAcitivity;
import com.belvirix.zzsh.mine.biz.GetMineBuyPackageCountBiz;
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobCityBiz;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.setting.activity.SettingRealNameActivity;
import com.belvirix.zzsh.shop.activity.CreateFeeCompanyActivity;
import com.belvirix.zzsh.shop.activity.NewsInitActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.CheckFreeUseBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.StringUtils;
import com.belvirix.zzsh.widget.PopupView;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.listener.OnDismissListener;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own location listener (onLocationChanged), filter-bar click listener (onClick) and
 * POI search listener (onPoiSearched); the POI result replaces the centre that requestData sends
 * with every query.
 */
public class ExploreDetailsActivity extends BaseFragmentActivity implements AMapLocationListener, View.OnClickListener, PoiSearch.OnPoiSearchListener {
    private TextView mTvTitle;
    private ImageView mIvIcon;
    private TextView mTvDescribe;
    private Button mBtnEnter;
    private ListView mListView;
    private LinearLayout empty_view;
    private ImageView empty_icon;
    private TextView empty_text;
    /**
     * Category label read from the title extra; every switch in this class branches on it, and a
     * value matching no case leaves all list loaders unset and makes requestData do nothing.
     */
    private String mType;
    /**
     * Built once in initDlg and reused: it is shown whenever no further page can be loaded, and
     * its confirm button sends the query back to page 0.
     */
    private Dialog dialog;
    private TextView tv_city, tv_distance, tv_search, tv_change, tv_cancel;
    private LinearLayout ll_search;
    private EditText search;
    private RelativeLayout rl_sel;
    /**
     * Sent as extra:from_where to the package screens; initTitle overwrites it per category, so a
     * category that sets nothing keeps 3.
     */
    private String mOpenType = "3";//1:购物中心 3:公司类 4:社会组织
    private GetMineBuyPackageCountBiz mGetMineBuyPackageCountBiz;
    /**
     * Package counts filled by the request started in onCreate; they stay 0 until it succeeds, and
     * the enter button treats 0 as no package bought.
     */
    private int mShopcount = 0;
    private int mCompanycount = 0;
    private int mOrganizecount = 0;
    /**
     * Zero-based; reset to 0 before every fresh query and raised only by the change button or by
     * filterTY.
     */
    private int mPageNum = 0;//当前第几页
    private int pageSize = 30;//每页的数量
    /**
     * For the camera category this holds the total number of usable devices from the single fetch
     * rather than one page, and filterTY compares it with the start of the next page.
     */
    private int pageCount;//当前页返回的数量
    private AMap mAMap;
    private TextureMapView mMapView;
    private String mId;
    /**
     * Filled only by addCompanyMapMark and read by the two bounds builders, which use element 0 or
     * mLatLng as the mirror centre.
     */
    private List<LatLng> latLngs;
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    private String mselectprovinceid;
    private String mselectcityid;
    private String mselectprovincename;
    private String mselectcityname;
    private InputMethodManager imm;
    private int selectclassid;
    /**
     * Parallel with distances: a wheel position picks its label here and its radius in metres from
     * distances at the same index.
     */
    private ArrayList<String> disList = new ArrayList<>();
    private List<String> distances = new ArrayList<>();
    /**
     * Search centre sent with every list request; replaced by a location fix, by the first POI of
     * a chosen city, or set to a fixed coordinate when no stored location exists.
     */
    private LatLng mLatLng;

    // 列表
    private ExploreDetailsAdapter mCompanyAdapter;
    /**
     * One backing list per bean kind; the company, shop and news callbacks clear and refill theirs
     * in place and hand that same object to the adapter.
     */
    private List<NearbyCompanyBean> mCompanyData = new ArrayList<>();
    private List<NearbyShopBean> mNearbyShopPersons = new ArrayList<>();
    private List<NearbyNewsBean> mNearbyNewsPersons = new ArrayList<>();
    /**
     * Flattened devices from all nearby entries of one fetch; the adapter receives at most
     * pageSize of them at a time.
     */
    private List<NearbyCameraBean.DevicelistBean> mNearbyCamera = new ArrayList<>();
    /**
     * Markers placed by addMapMark; clearMarkers removes these from the map, whereas
     * clearAllMarkers works from the markers the map itself reports.
     */
    private List<MarkBean> markerList = new ArrayList<>();
    /**
     * Position in markerList of the highlighted marker used by markerIcon; the marker click
     * handler also uses it as the row to scroll to.
     */
    private int index = 0;
    /**
     * Set after a successful camera binding and passed on to the player screen.
     */
    private boolean isnewuser = false;
    /** 城市选择 */
    private GetJobCityBiz mGetJobCityBiz;
    /**
     * Camera binding, SMS code and token calls, created only for the camera category in initBiz,
     * where their callbacks chain into each other.
     */
    private GetCameraBindBiz mGetCameraBindBiz;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraTokenBiz mGetCameraTokenBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_explore_details);

        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        // The auth level is cached here and read again on every enter-button click, so a real-name
        // check finished elsewhere takes effect on the next click.
        userauth = DaoSharedPreferences.getInstance().getAuth();

        /** 已购套餐数量 */
        mGetMineBuyPackageCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int shopcount, int companycount, int organizecount) {
                mShopcount = shopcount;
                mCompanycount = companycount;
                mOrganizecount = organizecount;
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(mContext, error);
            }
        });
        // Asynchronous; until it returns, all three package counts stay 0 and the enter button
        // offers a package purchase.
        mGetMineBuyPackageCountBiz.request();
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvIcon = (ImageView) findViewById(R.id.iv_explore_details_icon);
        mTvDescribe = (TextView) findViewById(R.id.tv_explore_details_describe);
        mBtnEnter = (Button) findViewById(R.id.btn_explore_details_enter);
        mListView = (ListView) findViewById(R.id.list_explore_details);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        empty_icon = (ImageView) findViewById(R.id.empty_icon);
        empty_text = (TextView) findViewById(R.id.empty_text);
        empty_view.setBackgroundColor(getResources().getColor(R.color.app_background));

        tv_city = (TextView)findViewById(R.id.tv_city);
        tv_distance = (TextView)findViewById(R.id.tv_distance);
        tv_search = (TextView)findViewById(R.id.tv_search);
        tv_change = (TextView)findViewById(R.id.tv_change);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        rl_sel = (RelativeLayout)findViewById(R.id.rl_sel);
        ll_search = (LinearLayout)findViewById(R.id.ll_search);
        tv_city.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        search = (EditText)findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索之后关闭软键盘
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    // Typing alone does not search; only the IME search action copies the text
                    // into keyword and reloads. imm is assigned in initialize.
                    keyword = search.getText().toString();

                    // The page resets so the new keyword starts from the first page instead of
                    // continuing the previous page number.
                    mPageNum = 0;
                    requestData();

                    result = true;
                }
                return result;
            }
        });

        // Its selected state and hint text are kept in step with the map's visibility by onClick
        // and by the list item handler.
        isShowMapLayout = (LinearLayout) findViewById(R.id.isShowMapLayout);
        isShowMapLayout.setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        // A trailing 市 is dropped for display only, so a stored name such as A市 is shown as A.
        String city = LocationUtils.getInstance(mContext).getCity();
        if(city.endsWith("市"))
            city = city.substring(0, city.length()-1);
        tv_city.setText(city);
        // Matches the default 5000 m radius held in distance and entry 0 of the wheel.
        tv_distance.setText("5KM");

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        disList.clear();
        distances.clear();
        List<String> distanceLabels = Arrays.asList("默认（5KM以内）", "10KM以内", "20KM以内", "50KM以内", "100KM以内", "500KM以内");
        // Radius in metres per label; for example entry 2 pairs 20KM以内 with 20000.
        List<String> distanceMetres = Arrays.asList("5000", "10000", "20000", "50000", "100000", "500000");
        disList.addAll(distanceLabels);
        distances.addAll(distanceMetres);

        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        // The AMap is fetched and configured once; initListener and moveSelectPoint below rely on
        // mAMap being set by this point.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }

        // Both stored coordinates must be positive to be used; a value of zero or below on either
        // axis counts as no stored location and the fixed coordinate is used instead.
        if (LocationUtils.getInstance(this).getLatitude() > 0 && LocationUtils.getInstance(this).getLongitude() > 0) {
            mLatLng = new LatLng(LocationUtils.getInstance(this).getLatitude(),
                    LocationUtils.getInstance(this).getLongitude());
        } else {
            mLatLng = new LatLng(24.467559, 118.116183);
        }

        // Starts a location request that reports to onLocationChanged, which stops it after the
        // first callback.
        LocationUtils.getInstance(this).activate(this, this);

        moveSelectPoint(mLatLng);

        // Order matters: initTitle sets mType, which initBiz, initListener, initDlg and
        // requestData all switch on, and initDlg must have built the dialog before any empty-page
        // callback can show it.
        initTitle();
        initBiz();
        initListener();
        initDlg();

        // First load at page 0 with the default radius and an empty keyword; for the camera
        // category a token request may still be in flight.
        requestData();
        /** 获取城市列表 */
        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> citylist) {
                mJobcityList = new ArrayList<>();
                mJobcityList.addAll(citylist);
                // A non-empty list opens the picker, whose dismiss listener re-enables the city
                // field; an empty list re-enables it at once.
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    tv_city.setEnabled(true);
                }
            }

            @Override
            public void onFail(String error, int code) {
                tv_city.setEnabled(true);
                ToastUtil.show(mContext, error);
            }
        });
    }

    private void initTitle() {
        // The extra must be present: a switch on a null string throws a NullPointerException.
        mType = getIntent().getStringExtra("extra:title");
        mTvTitle.setText(mType);
        // The adapter exists before any loader callback runs; the null checks in those callbacks
        // only matter after onDestroy has cleared it.
        mCompanyAdapter = new ExploreDetailsAdapter<>(ExploreDetailsActivity.this);
        mListView.setAdapter(mCompanyAdapter);

        // Sets the description text and the package type (1 for 购物中心, 4 for 社会组织); 酒店联盟, 咨询培训 and
        // the last case also set clazz, sent with company queries and package extras, while other
        // categories leave clazz null.
        switch (mType) {
            case "购物中心":
                mTvDescribe.setText(getString(R.string.explore_dpw_gouwu_synopsis));
                mOpenType = "1";
                break;
            case "新闻台":
                // This category hides the container with id ll.
                findViewById(R.id.ll).setVisibility(View.GONE);
                mTvDescribe.setText(getString(R.string.explore_dpw_xinwentai_synopsis));
                break;
            case "雪亮工程":
                mTvDescribe.setText(getString(R.string.explore_dpw_tianyan_synopsis));
                break;
            case "社会组织":
                mTvDescribe.setText(getString(R.string.explore_dpw_shehuizuz_synopsis));
                mOpenType = "4";
                break;
            case "酒店联盟":
                mTvDescribe.setText(getString(R.string.explore_dpw_jiudian_synopsis));
                mOpenType = "3";
                clazz = "3";
                break;
            case "咨询培训":
                mTvDescribe.setText(getString(R.string.explore_dpw_zixunpeix_synopsis));
                mOpenType = "3";
                clazz = "32";
                break;
            case "社区住宅":
                mTvDescribe.setText(getString(R.string.explore_dpw_shequzhuz_synopsis));
                break;
            case "厦门市漳州商会大厦":
                mTvDescribe.setText(getString(R.string.explore_dpw_dasha_synopsis));
                mOpenType = "3";
                clazz = "31";
                break;
        }
    }

    /**
     * Only the loader for mType is created and the other three stay null; requestData follows the
     * same category-to-loader mapping, so it only calls the loader built here.
     */
    private void initBiz() {
        switch (mType) {
            case "厦门市漳州商会大厦":
            case "酒店联盟":
            case "咨询培训":
            case "社会组织":
                // Four categories share GetNearbyCompanyListBiz; requestData chooses nearbyCompany
                // or nearbyGroup for them.
                mCompanyBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz
                        .OnGetNearbyPersonListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyCompanyBean> shoplist) {
                        // Each page replaces the previous page's contents, so the list never
                        // accumulates rows across pages.
                        mCompanyData.clear();
                        mCompanyData.addAll(shoplist);
                        pageCount = mCompanyData.size();
                        // On an empty page the backing list has already been cleared. Past page 0,
                        // the adapter is told of the cleared list, the "no more" dialog is shown,
                        // and the markers are left as they were. The dialog's confirm button
                        // reloads page 0.
                        if (CollectionUtil.isEmpty(shoplist)) {
                            if (mPageNum != 0) {
                                mCompanyAdapter.notifyDataSetChanged();
                                dialog.show();
                                return;
                            }
                            clearMarkers();
                            moveSelectPoint(mLatLng);
                            showNoData(true);
                        } else {
                            showNoData(false);
                            List<NearbyCompanyBean> addBeans = new ArrayList<>();
                            // Only the first item gets a marker; addMapMarkByType clears the old
                            // markers and recentres on it.
                            addBeans.add(mCompanyData.get(0));
                            addMapMarkByType(addBeans);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = new ExploreDetailsAdapter<>(ExploreDetailsActivity.this);
                        }
                        // The adapter receives the same list object that the next page will clear
                        // and refill.
                        mCompanyAdapter.setDataSource(mCompanyData);
                        if(mCompanyData.size()>0){
                            mListView.setSelection(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String error, int code) {
                        ToastUtil.show(mContext, error);
                    }
                });
                break;
            case "购物中心":
                mShopBiz = new GetNearbyShopListBiz(new GetNearbyShopListBiz.OnGetNearbyPersonListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyShopBean> shoplist, int type) {
                        mNearbyShopPersons.clear();
                        mNearbyShopPersons.addAll(shoplist);
                        pageCount = mNearbyShopPersons.size();
                        // Past page 0 the empty page returns before the adapter is notified of the
                        // cleared backing list; the dialog offers a reload from page 0.
                        if (CollectionUtil.isEmpty(shoplist)) {
                            if (mPageNum != 0) {
                                dialog.show();
                                return;
                            }
                            clearMarkers();
                            moveSelectPoint(mLatLng);
                            showNoData(true);
                        } else {
                            showNoData(false);
                            List<NearbyShopBean> addBeans = new ArrayList<>();
                            addBeans.add(mNearbyShopPersons.get(0));
                            addMapMarkByType(addBeans);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = new ExploreDetailsAdapter<>(ExploreDetailsActivity.this);
                        }
                        mCompanyAdapter.setDataSource(mNearbyShopPersons);
                        if(mNearbyShopPersons.size()>0){
                            mListView.setSelection(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String error, int code) {
                        ToastUtil.show(mContext, error);
                    }
                });
                break;
            case "新闻台":
                mNewsBiz = new GetNearbyNewsListBiz(new GetNearbyNewsListBiz
                        .OnGetNearbyPersonListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyNewsBean> shoplist) {
                        mNearbyNewsPersons.clear();
                        mNearbyNewsPersons.addAll(shoplist);
                        pageCount = mNearbyNewsPersons.size();
                        // Same empty-page handling as the shop branch: past page 0 only the dialog
                        // is shown.
                        if (CollectionUtil.isEmpty(shoplist)) {
                            if (mPageNum != 0) {
                                dialog.show();
                                return;
                            }
                            clearMarkers();
                            moveSelectPoint(mLatLng);
                            showNoData(true);
                        } else {
                            showNoData(false);
                            List<NearbyNewsBean> addBeans = new ArrayList<>();
                            addBeans.add(mNearbyNewsPersons.get(0));
                            addMapMarkByType(addBeans);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = new ExploreDetailsAdapter<>(ExploreDetailsActivity.this);
                        }
                        mCompanyAdapter.setDataSource(mNearbyNewsPersons);
                        if(mNearbyNewsPersons.size()>0){
                            mListView.setSelection(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String error, int code) {
                        ToastUtil.show(mContext, error);
                    }
                });
                break;
            case "雪亮工程":
                // The code-entry popup is built before the SMS and binding callbacks that show and
                // dismiss it.
                initPopup();
                mCameraBiz = new GetNearByCameraListBiz(new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyCameraBean> shoplist) {
                        mNearbyCamera.clear();

                        // Flattens devices from every nearby entry, keeping only those with status
                        // 1 and copying the entry's distance, coordinates, owner id and validate
                        // code onto each device, because the row, marker and player code read
                        // these from the device bean.
                        List<NearbyCameraBean.DevicelistBean> deviceList = new ArrayList<>();
                        for (int i = 0; i < shoplist.size(); i++) {
                            NearbyCameraBean item = shoplist.get(i);
                            List<NearbyCameraBean.DevicelistBean> beans = item.getDevicelist();
                            for (NearbyCameraBean.DevicelistBean bean : beans) {
                                if (bean.getStatus() == 1) {
                                    bean.distance = item.getDistance();
                                    bean.latitude = item.getLatitude();
                                    bean.longitude = item.getLongitude();
                                    bean.member_id = item.getMember_idX();
                                    bean.validatecode = item.getValidatecodeX();
                                    // An empty set_name on the first camera info falls back to the
                                    // entry's name, which is then used as marker label and player
                                    // title.
                                    if (TextUtils.isEmpty(bean.getCameraInfo().get(0).getSet_name())) {
                                        bean.getCameraInfo().get(0).setSet_name(item.getNameX());
                                    }
                                    deviceList.add(bean);
                                }
                            }
                        }
                        mNearbyCamera.addAll(deviceList);
                        // Camera results arrive as one request of up to 1000 devices, so pageCount
                        // is the whole filtered total.
                        pageCount = mNearbyCamera.size();

                        // There is no separate later-page case here: requestData always asks for
                        // page 0 for cameras, and later pages come from filterTY.
                        if (CollectionUtil.isEmpty(mNearbyCamera)) {
                            clearMarkers();
                            moveSelectPoint(mLatLng);
                            showNoData(true);
                        } else {
                            showNoData(false);
                            List<NearbyCameraBean.DevicelistBean> addBeans = new ArrayList<>();
                            addBeans.add(mNearbyCamera.get(0));
                            addMapMarkByType(addBeans);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = new ExploreDetailsAdapter<>(ExploreDetailsActivity.this);
                        }
                        // The list shows the first page; filterTY shows the later ones.
                        mCompanyAdapter.setDataSource(mNearbyCamera.subList(0, Math.min(pageSize, mNearbyCamera.size())));
                        if(mNearbyCamera.size()>0){
                            mListView.setSelection(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String error, int code) {
                        // When the error text contains either code, a new token is requested; its
                        // success resets to page 0 and loads the list again.
                        if (error.contains("110003") || error.contains("110002")) {
                            mGetCameraTokenBiz.request();
                        } else {
                            ToastUtil.show(mContext, error);
                        }
                    }
                });
                mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // The SMS was sent, so the popup for entering the received code is shown
                        // over the main layout.
                        mRefuseReasonView.showView(findViewById(R.id.main));
                    }

                    @Override
                    public void onFail(String error, int code) {
                        // With this code the dialog cannot be cancelled, and confirming it closes
                        // the whole activity.
                        if (error.contains("1041")) {
                            new CustomDialog.Builder(mContext).setCancelable(false)
                                    .setMessage("请求验证码太频繁，请30秒后重试")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).create().show();
                        } else {
                            ToastUtil.show(mContext, error);
                        }
                    }
                });
                mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtil.show(mContext, msg);
                        // Binding succeeded: isnewuser is later passed to the player, and a fresh
                        // token is fetched, whose success reloads the list from page 0.
                        isnewuser = true;
                        mGetCameraTokenBiz.request();
                        mRefuseReasonView.dismissView();
                    }

                    @Override
                    public void onFail(String error, int code) {
                        if (error.contains("1011")) {
                            ToastUtil.show(mContext, "验证码错误");
                        } else {
                            ToastUtil.show(mContext, error);
                        }
                    }
                });
                mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
                    @Override
                    public void onSuccess(String token) {
                        App.getInstance();
                        // The token is stored in the SDK, and startCompanyDetailsActivity reads it
                        // back from there when opening the player.
                        App.getOpenSDK().setAccessToken(token);
                        mPageNum = 0;
                        requestData();
                    }

                    @Override
                    public void onFail(String error, int code) {
                        // This code starts the SMS verification path; after the code is bound, the
                        // token is requested again.
                        if (error.contains("10011")) {
                            mGetCameraSmsCodeBiz.request();
                        } else {
                            ToastUtil.show(mContext, error);
                        }
                    }
                });
                // A token already present in the SDK skips the request, and the list load started
                // in initialize uses it.
                if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {
                    mGetCameraTokenBiz.request();
                }
                break;
        }
    }

    /**
     * Moves the highlight from the marker at index to the one at idx: the old one is redrawn with
     * the small layout, the new one with the full layout. markerList is sorted by MarkBean.index
     * once per marker set because Glide adds markers in load-completion order; addCompanyMapMark
     * resets sort.
     */
    private void markerIcon(int idx) {

        if (!sort) {
            Collections.sort(markerList, new CustomComparator());
            sort = true;
        }

        // Positions here are positions in the sorted list, so they equal marker indices only when
        // the indices run 0, 1, 2 without gaps.
        markerList.get(index).marker.setIcon(BitmapDescriptorFactory.fromView(getMapView(markerList.get(index).bitmap, markerList.get(index).name, true)));
        index = idx;
        markerList.get(index).marker.setIcon(BitmapDescriptorFactory.fromView(getMapView(markerList.get(index).bitmap, markerList.get(index).name, false)));
    }

    /**
     * Handler bound to the thread that builds the activity; onDestroy removes its pending
     * callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Scrolls the list to the row last tapped; the item click handler posts it with a 100 ms
     * delay, after the map has been made visible.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // 滚动列表到选中项
            mListView.setSelection(demoPosition);
        }
    };
    private EditText mReasonEdt;
    private PopupView mRefuseReasonView;

    /**
     * 监控摄像系列控件事件
     */
    private void initPopup() {
        View viewGroup = LayoutInflater.from(mContext).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(mContext, viewGroup);
        /*取消*/
        viewGroup.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefuseReasonView.dismissView();
                // Cancelling code entry leaves the camera page entirely rather than showing the
                // list without a token.
                mContext.finish();
            }
        });
        mReasonEdt = (EditText) viewGroup.findViewById(R.id.edit_refuse_reason);
        viewGroup.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected locally; anything else is sent to the binding call.
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(mContext, "请输入您收到的短信验证码");
                    return;
                }
                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
            }
        });
    }

    /**
     * Picks the dialog text for the category: 购物中心 and 咨询培训 keep the default store text, while
     * 社区住宅 and any unknown category get an empty message.
     */
    private void initDlg() {

        String content = "根据当前条件，已无法展示更多附近的店铺，请更换“城市”或“距离”，查看更多店铺。点击确认后将重新加载附近的店铺";

        switch (mType) {
            case "购物中心":
            case "咨询培训":
                break;
            case "新闻台":
                content = "根据当前条件，已无法展示更多附近的新闻台，请更换“距离”，查看更多新闻台。点击确认后将重新加载附近的新闻台";
                break;
            case "雪亮工程":
                content = "根据当前条件，已无法展示更多附近的视野，请更换“城市”或“距离”，查看更多视野。点击确认后将重新加载附近的视野";
                break;
            case "厦门市漳州商会大厦":
                content = "根据当前条件，已无法展示更多附近的公司，请更换“城市”或“距离”，查看更多公司。点击确认后将重新加载附近的公司";
                break;
            case "社会组织":
                content = "根据当前条件，已无法展示更多附近的社会组织，请更换“城市”或“距离”，查看更多社会组织。点击确认后将重新加载附近的社会组织";
                break;
            case "酒店联盟":
                content = "根据当前条件，已无法展示更多附近的酒店，请更换“城市”或“距离”，查看更多酒店。点击确认后将重新加载附近的酒店";
                break;
            case "社区住宅":
            default:
                content = "";
                break;
        }

        // Cancellable; only the confirm button reloads, sending the query back to page 0 with the
        // current centre, radius and keyword.
        dialog = new CustomDialog.Builder(mContext)
                .setCancelable(true).setTitle("提醒").setMessage(content)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPageNum = 0;
                        requestData();
                    }
                }).create();
    }

    private void initListener() {
        // A first tap on a row selects it, places its single marker and recentres; a tap on an
        // already selected row opens its detail screen. The row's bean type decides which fields
        // are read.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Assigned in every branch, but only the camera branch reads it back for its null
                // check.
                String id_ = "";

                if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCompanyBean) {
                    NearbyCompanyBean bean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get
                            (position);
                    id_ = bean.store_id;
                    // Already selected: open the details, provided the row carries a store id.
                    if (bean.isChecked) {
                        if (bean.store_id != null) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyCompanyBean> addBeans = new ArrayList<>();
                        addBeans.add(bean);
                        // Replaces all markers with one for this row.
                        addMapMarkByType(addBeans);

                        // Every row is cast to this row's type; the adapter holds one bean kind at
                        // a time.
                        for (int j = 0; j < mCompanyAdapter.getDataSource().size(); j++) {
                            ((NearbyCompanyBean) mCompanyAdapter.getDataSource().get(j)).isChecked =
                                    false;
                        }
                        bean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    // Both branches recentre on the row; latitude and longitude are strings and
                    // must parse as doubles.
                    moveSelectPoint(new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble
                            (bean.longitude)));
                } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyShopBean) {
                    NearbyShopBean bean = (NearbyShopBean) mCompanyAdapter.getDataSource().get
                            (position);
                    id_ = bean.store_id;
                    if (bean.isChecked) {
                        if (bean.store_id != null) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyShopBean> addBeans = new ArrayList<>();
                        addBeans.add(bean);
                        addMapMarkByType(addBeans);

                        for (int j = 0; j < mCompanyAdapter.getDataSource().size(); j++) {
                            ((NearbyShopBean) mCompanyAdapter.getDataSource().get(j)).isChecked =
                                    false;
                        }
                        bean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble
                            (bean.longitude)));
                } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyNewsBean) {
                    NearbyNewsBean bean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get
                            (position);
                    id_ = bean.news_id;
                    if (bean.isChecked) {
                        if (bean.news_id != null) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyNewsBean> addBeans = new ArrayList<>();
                        addBeans.add(bean);
                        addMapMarkByType(addBeans);

                        for (int j = 0; j < mCompanyAdapter.getDataSource().size(); j++) {
                            ((NearbyNewsBean) mCompanyAdapter.getDataSource().get(j)).isChecked =
                                    false;
                        }
                        bean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble
                            (bean.longitude)));
                } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCameraBean
                        .DevicelistBean) {
                    NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean)
                            mCompanyAdapter.getDataSource().get(position);
                    // Camera rows are identified by the id of their first camera info, the same
                    // value placed in the marker snippet.
                    id_ = bean.getCameraInfo().get(0).id;
                    if (bean.isChecked) {
                        if (id_ != null) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyCameraBean.DevicelistBean> addBeans = new ArrayList<>();
                        addBeans.add(bean);
                        addMapMarkByType(addBeans);

                        for (int j = 0; j < mCompanyAdapter.getDataSource().size(); j++) {
                            ((NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get
                                    (j)).isChecked = false;
                        }
                        bean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble
                            (bean.longitude)));
                }

                // Any row tap reveals the map and sets the toggle to its expanded state.
                mMapView.setVisibility(View.VISIBLE);
                TextView tv = (TextView) findViewById(R.id.isshowMapHintTv);
                tv.setText("点击收起地图");
                isShowMapLayout.setSelected(true);
                isShowMapLayout.getChildAt(0).setSelected(true);

                // The scroll is deferred so it runs after this click and the map visibility change
                // are handled.
                demoPosition = position;
                mHandler.postDelayed(run, 100);
            }
        });

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The map recentres on every marker click, including one on the placeholder marker
                // from clearAllMarkers.
                moveSelectPoint(marker.getPosition());
                // Item 0 decides the bean type. A marker clicked over an empty list (the
                // placeholder of a city with no items) only recentres.
                if (mCompanyAdapter.getDataSource().isEmpty()) {
                    return true;
                }
                // Markers carry the item id as their snippet; the matching row is selected and
                // every other row cleared. A marker whose row is already selected opens that row's
                // details instead.
                if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyCompanyBean) {
                    for (int j = 0; j < mCompanyAdapter.getDataSource().size(); j++) {
                        NearbyCompanyBean bean = (NearbyCompanyBean) mCompanyAdapter.getDataSource()
                                .get(j);
                        if (bean.store_id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(j);
                                return true;
                            }
                            bean.isChecked = true;
                        } else {
                            bean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyShopBean) {
                    for (int j = 0; j < mCompanyAdapter.getDataSource().size(); j++) {
                        NearbyShopBean bean = (NearbyShopBean) mCompanyAdapter.getDataSource().get
                                (j);
                        if (bean.store_id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(j);
                                return true;
                            }
                            bean.isChecked = true;
                        } else {
                            bean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyNewsBean) {
                    for (int j = 0; j < mCompanyAdapter.getDataSource().size(); j++) {
                        NearbyNewsBean bean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get
                                (j);
                        if (bean.news_id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(j);
                                return true;
                            }
                            bean.isChecked = true;
                        } else {
                            bean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyCameraBean
                        .DevicelistBean) {
                    for (int j = 0; j < mCompanyAdapter.getDataSource().size(); j++) {
                        NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean)
                                mCompanyAdapter.getDataSource().get(j);
                        if (bean.getCameraInfo().get(0).id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(j);
                                return true;
                            }
                            bean.isChecked = true;
                        } else {
                            bean.isChecked = false;
                        }
                    }
                }
                // index is the field set by markerIcon and addCompanyMapMark, not the matched row
                // j, so the scroll target is that marker position.
                if (index > -1) {
                    mCompanyAdapter.notifyDataSetChanged();
                    mListView.setSelection(index);
                }
                return true;
            }
        });

        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 社区住宅 has no enter action and only shows a toast.
                if (mType.equals("社区住宅")) {
                    ToastUtil.show(mContext, "暂未开放");
                    return;
                }
                // Auth is re-read on each click; only the value 1 passes the checks below.
                userauth = DaoSharedPreferences.getInstance().getAuth();
                switch (mType) {
                    case "购物中心":
                        // Authenticated users holding a shop package go to their package list;
                        // others are offered a package purchase or the real-name flow.
                        if (userauth == 1) {
                            if (mShopcount > 0) {
                                Intent startintent = new Intent(mContext,
                                        MinePaidPackageListAcitivity.class);
                                startintent.putExtra("extra:from_where", mOpenType);
                                startActivity(startintent);
                            } else {
                                showBuyPackageDialog();
                            }
                        } else {
                            showRealNameDialog();
                        }
                        break;
                    case "新闻台":
                        if (userauth == 1) {
                            startActivity(new Intent(mContext, NewsInitActivity.class));
                        } else {
                            showRealNameDialog();
                        }
                        break;
                    // The camera category opens the user's camera screen with no auth or package
                    // check.
                    case "雪亮工程":
                        startActivity(new Intent(mContext, MineCameraActivity.class));
                        break;
                    case "社会组织":
                        if (userauth == 1) {
                            if (mOrganizecount > 0) {
                                Intent startintent = new Intent(mContext,
                                        MinePaidPackageListAcitivity.class);
                                startintent.putExtra("extra:from_where", mOpenType);
                                startActivity(startintent);
                            } else {
                                showBuyPackageDialog();
                            }
                        } else {
                            showRealNameDialog();
                        }
                        break;
                    case "厦门市漳州商会大厦":
                    case "酒店联盟":
                    case "咨询培训":
                        if (userauth == 1) {
                            // For these categories the server decides first: isFree 1 offers a
                            // free trial company, otherwise the paid company count applies. A
                            // failed check does nothing visible.
                            new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                                @Override
                                public void onCreateOk(int isFree, int sum_use) {
                                    if (isFree == 1) {
                                        showFeeCompanyDialog();
                                    } else {
                                        if (mCompanycount > 0) {
                                            Intent startintent = new Intent(ExploreDetailsActivity.this, MinePaidPackageListAcitivity.class);
                                            startintent.putExtra("extra:from_where", mOpenType);
                                            startintent.putExtra("extra:type_id", clazz);
                                            startActivity(startintent);
                                        } else {
                                            showBuyPackageDialog();
                                        }
                                    }
                                }

                                @Override
                                public void onCreateFail(String error, int code) {
                                }
                            }).request();
                        } else {
                            showRealNameDialog();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Yes opens free company creation with clazz as type id; No falls back to the same
     * paid-package check the enter button uses.
     */
    private void showFeeCompanyDialog() {
        new CustomDialog.Builder(ExploreDetailsActivity.this).setMessage("您是否要快速创建免费公司进行体验？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent startintent = new Intent(ExploreDetailsActivity.this, CreateFeeCompanyActivity.class);
                        startintent.putExtra("extra:type_id", clazz);
                        startActivity(startintent);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mCompanycount > 0) {
                    Intent startintent = new Intent(ExploreDetailsActivity.this, MinePaidPackageListAcitivity.class);
                    startintent.putExtra("extra:from_where", mOpenType);
                    startintent.putExtra("extra:type_id", clazz);
                    startActivity(startintent);
                } else {
                    showBuyPackageDialog();
                }
            }
        }).create().show();
    }

    /**
     * Sends the user to real-name verification with extra:sex 0; the result comes back under
     * ActivityRequestCode.REAL_NAME_AUTH.
     */
    private void showRealNameDialog() {
        new CustomDialog.Builder(ExploreDetailsActivity.this).setMessage("您尚未实名，请前往实名认证！")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(ExploreDetailsActivity.this,
                                SettingRealNameActivity.class);
                        intent.putExtra("extra:sex", "0");
                        startActivityForResult(intent, ActivityRequestCode.REAL_NAME_AUTH);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Opens package purchase for the current mOpenType; No just closes the dialog.
     */
    private void showBuyPackageDialog() {
        new CustomDialog.Builder(ExploreDetailsActivity.this).setMessage("您未开通套餐，是否前往开通？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent startintent = new Intent(ExploreDetailsActivity.this, MinePackageOpenActivity.class);
                        startintent.putExtra("extra:from_where", mOpenType);
                        startActivity(startintent);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Category type id from initTitle, null for categories that set none, and passed as is to
     * nearbyCompany and to the package extras.
     */
    private String clazz;
    private int userauth;
    /**
     * True once markerList has been sorted for the current marker set.
     */
    private boolean sort = false;

    /**
     * Sends the query for mType with the current page, page size, centre, radius and keyword;
     * results arrive in the callbacks from initBiz. Coordinates become strings by concatenation or
     * String.valueOf.
     */
    private void requestData() {
        switch (mType) {
            case "厦门市漳州商会大厦":
                mCompanyBiz.nearbyCompany(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude +
                        "", "distance", 0, distance, keyword, clazz);
                break;
            case "酒店联盟":
                mCompanyBiz.nearbyCompany(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude +
                        "", "distance", 0, distance, keyword, clazz);
                break;
            case "新闻台":
                mNewsBiz.nearbyNews(mPageNum, pageSize, String.valueOf(mLatLng.latitude), String
                        .valueOf(mLatLng.longitude), 0, distance, keyword);
                break;
            case "购物中心":
                mShopBiz.nearbyShop(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude +
                        "", 0, "", distance, keyword);
                break;
            case "雪亮工程":
                // The camera query ignores mPageNum and asks for up to 1000 devices from page 0;
                // filterTY pages through them locally.
                mCameraBiz.nearbyPerson(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "", "",
                        0, distance, keyword);
                break;
            case "社会组织":
                // 社会组织 uses nearbyGroup, which takes neither the distance sort key nor clazz.
                mCompanyBiz.nearbyGroup(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", 0, distance, keyword);
                break;
            case "咨询培训":
                mCompanyBiz.nearbyCompany(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude +
                        "", "distance", 0, distance, keyword, clazz);
                break;
            case "社区住宅":
                // No request is made for 社区住宅; it shows the empty view at once.
                showNoData(true);
                break;
        }
    }

    private GetNearbyCompanyListBiz mCompanyBiz;
    private GetNearbyNewsListBiz mNewsBiz;
    private GetNearbyShopListBiz mShopBiz;
    private GetNearByCameraListBiz mCameraBiz;

    // 打开列表项对应的详情页
    private void startCompanyDetailsActivity(int position) {
        Intent intent;
        MyShopsBean bean = new MyShopsBean();

        if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCompanyBean) {
            NearbyCompanyBean contactsBean = (NearbyCompanyBean) mCompanyAdapter.getDataSource()
                    .get(position);
            bean.name = contactsBean.store_name;
            bean.storeId = contactsBean.store_id;
            bean.logo = contactsBean.logo;
            bean.companyId = contactsBean.company_id;
            bean.address = contactsBean.address;

            intent = new Intent(ExploreDetailsActivity.this, CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", bean);
            // Only the last category (type 2) and 社会组织 (type 3) send a jump type; other company
            // rows send none.
            if (mType.equals("厦门市漳州商会大厦")) {
                intent.putExtra("extra:jump_to_home_shop_type", 2);
            } else if (mType.equals("社会组织")) {
                intent.putExtra("extra:jump_to_home_shop_type", 3);
            }
            startActivity(intent);
        } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyShopBean) {
            NearbyShopBean contactsBean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(position);
            bean.name = contactsBean.store_name;
            bean.storeId = contactsBean.store_id;
            bean.logo = contactsBean.logo;
            bean.companyId = contactsBean.company_id;
            bean.address = contactsBean.address;

            intent = new Intent(ExploreDetailsActivity.this, CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", bean);
            startActivity(intent);
        } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyNewsBean) {
            NearbyNewsBean contactsBean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(position);
            intent = new Intent(mContext, CityNewsDeskDetailActivity.class);
            intent.putExtra("extra:news_id", contactsBean.news_id);
            mContext.startActivity(intent);
        } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCameraBean.DevicelistBean) {
            NearbyCameraBean.DevicelistBean contactsBean = (NearbyCameraBean.DevicelistBean)
                    mCompanyAdapter.getDataSource().get(position);
            // permission is true only when the device owner is the signed-in member; iscollect is
            // true only when is_follow is exactly 1.
            boolean permission = contactsBean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);
            boolean iscollect = !TextUtils.isEmpty(contactsBean.getIs_follow()) && contactsBean
                    .getIs_follow().equals("1");
            EZDeviceInfo ezDeviceInfo = getEZDeviceInfo(contactsBean);
            EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(ezDeviceInfo);
            Intent playIntent = new Intent(mContext, PlayActivity.class);
            playIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            playIntent.putExtra("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
            playIntent.putExtra("isnewuser", isnewuser);
            playIntent.putExtra("fromtype", 5);
            playIntent.putExtra("extra:permission", permission);
            playIntent.putExtra("title", contactsBean.getCameraInfo().get(0).getSet_name());
            playIntent.putExtra("verifycode", contactsBean.validatecode);
            playIntent.putExtra("iscollect", iscollect);
            playIntent.putExtra("extra:devices_create_user", contactsBean.member_id);
            playIntent.putExtra("AppKey", App.APP_KEY);
            // The token is read straight from the SDK, so the token flow must have set one before
            // a camera row can be opened.
            playIntent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken()
                    .getAccessToken());
            playIntent.putExtra("deviceserial", contactsBean.getDeviceSerial());
            startActivity(playIntent);
        }
    }

    /**
     * Rebuilds the SDK device object from the server bean with a one-element camera list chosen by
     * fillCamera; EZUtils then selects the camera to play from it.
     */
    private EZDeviceInfo getEZDeviceInfo(NearbyCameraBean.DevicelistBean contactsBean) {
        EZDeviceInfo deviceInfo = new EZDeviceInfo();
        deviceInfo.setCameraNum(contactsBean.getCameraNum());
        deviceInfo.setDefence(contactsBean.getDefence());
        deviceInfo.setStatus(contactsBean.getStatus());
        deviceInfo.setIsEncrypt(contactsBean.getIsEncrypt());
        deviceInfo.setDeviceName(contactsBean.getDeviceName());
        deviceInfo.setDeviceSerial(contactsBean.getDeviceSerial());

        List<NearbyCameraBean.DevicelistBean.CameraInfoBean> cameraInfoBeans =
                contactsBean.getCameraInfo();
        NearbyCameraBean.DevicelistBean.CameraInfoBean cameraInfoBean = fillCamera(cameraInfoBeans,
                contactsBean.getDeviceSerial());

        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setDeviceSerial(cameraInfoBean.getDeviceSerial());
        cameraInfo.setCameraCover(cameraInfoBean.getPicUrl());
        cameraInfo.setCameraName(cameraInfoBean.getChannelName());
        cameraInfo.setCameraNo(cameraInfoBean.getChannelNo());
        cameraInfo.setVideoLevel(cameraInfoBean.getVideoLevel());
        List<EZCameraInfo> list = new ArrayList<>();
        list.add(cameraInfo);
        deviceInfo.setCameraInfoList(list);
        return deviceInfo;
    }

    /**
     * Returns the camera info whose serial equals the device serial; with several matches the last
     * one wins, and with none a freshly constructed bean is returned instead of null.
     */
    private NearbyCameraBean.DevicelistBean.CameraInfoBean fillCamera(List<NearbyCameraBean
                                                                              .DevicelistBean
            .CameraInfoBean> cameraInfoBeans, String deviceserial) {
        NearbyCameraBean.DevicelistBean.CameraInfoBean cameraInfoBean = new NearbyCameraBean
                .DevicelistBean.CameraInfoBean();
        for (int i = 0; i < cameraInfoBeans.size(); i++) {
            if (cameraInfoBeans.get(i).getDeviceSerial().equals(deviceserial)) {
                cameraInfoBean = cameraInfoBeans.get(i);
            }
        }
        return cameraInfoBean;
    }

    /**
     * 移动地图视角到指定位置
     */
    private void moveSelectPoint(LatLng latLng) {
        // Every recentre uses the fixed zoom level 18.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
    }

    private void setUpMap() {
        // The map is display-only: gestures and zoom controls are off, and the my-location layer
        // is drawn without its button.
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.setMyLocationEnabled(true);
        mAMap.getUiSettings().setLogoBottomMargin(-100);
        mAMap.setTrafficEnabled(false);
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.showMapText(true);// 显示地图上的文字。
        mAMap.showBuildings(true);// 显示地图上的3D建筑物。
        // The style file is read from this fixed path on external storage.
        mAMap.setCustomMapStylePath("/sdcard/custom_config");// 自定义地图样式
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        setupLocationStyle();
    }

    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable
                .discover_didain_icon));
        // 设置圆形的边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT);

        // 只定位一次。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view needs its state saved alongside the activity's to survive recreation.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Location updates stop on the first callback, whether or not that fix succeeded.
        LocationUtils.getInstance(this).stopLocation();
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            String city = LocationUtils.getInstance(this).getCity();
            // With a stored city, a fix in a different city only prompts the user and the same
            // city changes nothing; without one, the fix is adopted and the list reloads around
            // it, with mPageNum left as it was.
            if (!TextUtils.isEmpty(city)) {
                if (!aMapLocation.getCity().equals(city)) {
                    showchoicecitytype(aMapLocation);
                }
            } else {
                LocationUtils.getInstance(this).setCity(aMapLocation.getCity());
                LocationUtils.getInstance(this).setLatitude(aMapLocation.getLatitude());
                LocationUtils.getInstance(this).setLongitude(aMapLocation.getLongitude());
                LocationUtils.getInstance(this).setAddress(aMapLocation.getAddress());
                mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LocationUtils.getInstance(this).resetMapLocation(mAMap, mLatLng);
                // Tells other subscribers that the stored location changed.
                Event.REFRESH_LOCATION.onNext("LOCATION");
                requestData();
            }
        }
    }

    private void clearMarkers() {
        // Bumping the generation first makes any Glide load still in flight drop its result, so an
        // old icon cannot reappear after the clear.
        mMarkerGeneration++;
        for (MarkBean item : markerList) {
            item.marker.remove();
        }
        markerList.clear();
    }

    /**
     * Uses only element 0 of a non-empty list (get(0) throws on an empty one): clears markers,
     * reloads the map, adds one full-size marker as index 0 and recentres on it. Every caller
     * passes a one-element list.
     */
    private void addMapMarkByType(List<?> shopbeanlist) {
        clearMarkers();
        mAMap.reloadMap();
        LatLng latLng = null;
        if (shopbeanlist.get(0) instanceof NearbyCompanyBean) {
            NearbyCompanyBean bean = (NearbyCompanyBean) shopbeanlist.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean
                    .longitude));
            addMapMark(0, latLng, bean.store_id, bean.logo, bean.store_name);
        } else if (shopbeanlist.get(0) instanceof NearbyShopBean) {
            NearbyShopBean bean = (NearbyShopBean) shopbeanlist.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean
                    .longitude));
            addMapMark(0, latLng, bean.store_id, bean.logo, bean.store_name);
        } else if (shopbeanlist.get(0) instanceof NearbyNewsBean) {
            NearbyNewsBean bean = (NearbyNewsBean) shopbeanlist.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean
                    .longitude));
            addMapMark(0, latLng, bean.news_id, bean.logo, bean.news_name);
        } else if (shopbeanlist.get(0) instanceof NearbyCameraBean.DevicelistBean) {
            NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) shopbeanlist
                    .get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean
                    .longitude));
            String setname = bean.getCameraInfo().get(0).getSet_name();
            addMapMark(0, latLng, bean.getCameraInfo().get(0).id, bean.getPicx(), setname);
        }
        moveSelectPoint(latLng);
    }

    private int demoPosition;
    /**
     * Incremented by each clearMarkers; addMapMark callbacks compare it with the value captured
     * when their load began.
     */
    private int mMarkerGeneration = 0;

    /**
     * Places a marker for every item, records positions for the bounds builders and resets sort
     * and index, then frames them: cameras fit bounds mirrored around the first item with padding
     * 110 and recentre on it, other categories fit bounds mirrored around mLatLng with padding
     * 100.
     */
    private void addCompanyMapMark(List<?> shopbeanlist) {
        latLngs = new ArrayList<>();
        boundsBuilder = new LatLngBounds.Builder();
        clearMarkers();
        mAMap.reloadMap();
        sort = false;
        index = 0;
        if (shopbeanlist.get(0) instanceof NearbyCompanyBean) {
            for (int i = 0; i < shopbeanlist.size(); i++) {
                NearbyCompanyBean bean = (NearbyCompanyBean) shopbeanlist.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble
                        (bean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, bean.store_id, bean.logo, bean.store_name);
            }
        } else if (shopbeanlist.get(0) instanceof NearbyShopBean) {
            for (int i = 0; i < shopbeanlist.size(); i++) {
                NearbyShopBean bean = (NearbyShopBean) shopbeanlist.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble
                        (bean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, bean.store_id, bean.logo, bean.store_name);
            }
        } else if (shopbeanlist.get(0) instanceof NearbyNewsBean) {
            for (int i = 0; i < shopbeanlist.size(); i++) {
                NearbyNewsBean bean = (NearbyNewsBean) shopbeanlist.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble
                        (bean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, bean.news_id, bean.logo, bean.news_name);
            }
        } else if (shopbeanlist.get(0) instanceof NearbyCameraBean.DevicelistBean) {
            for (int i = 0; i < shopbeanlist.size(); i++) {
                NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean)
                        shopbeanlist.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble
                        (bean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                String setname = bean.getCameraInfo().get(0).getSet_name();
                addMapMark(i, latLng, bean.getCameraInfo().get(0).id, bean.getPicx(),
                        setname);
            }
        }
        if (mType.equals("雪亮工程")) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getTYLatLngBounds(), 110));
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLngs.get(0)));
        } else
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getCenterLatLngBounds(), 100));
    }

    /**
     * 雪亮工程专用，以第一个点为中心，计算包含所有点的对称范围
     */
    private LatLngBounds getTYLatLngBounds() {
        LatLngBounds.Builder latLngBounds = LatLngBounds.builder();
        LatLng center = latLngs.get(0);
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng item = latLngs.get(i);
            // Each point is mirrored through the centre: with centre (10, 20) and point (11, 22)
            // the mirror is (9, 18), so the bounds stay symmetric and the centre is their
            // midpoint.
            LatLng latLng = new LatLng(center.latitude * 2 - item.latitude, center.longitude * 2 -
                    item.longitude);
            latLngBounds.include(item);
            latLngBounds.include(latLng);
        }
        return latLngBounds.build();
    }

    /**
     * 以当前位置为中心，计算包含所有点的对称范围
     */
    private LatLngBounds getCenterLatLngBounds() {
        LatLngBounds.Builder latLngBounds = LatLngBounds.builder();
        LatLng item;
        // mLatLng goes in first, so the builder has a point even when latLngs is empty.
        latLngBounds.include(mLatLng);
        for (int i = 0; i < latLngs.size(); i++) {
            item = latLngs.get(i);
            LatLng latLng = new LatLng(mLatLng.latitude * 2 - item.latitude, mLatLng.longitude * 2
                    - item.longitude);
            latLngBounds.include(item);
            latLngBounds.include(latLng);
        }
        return latLngBounds.build();
    }

    /**
     * Loads the logo, or the default head image when it is empty, as a circular bitmap and adds
     * the marker once it is ready, so markers appear asynchronously and in completion order.
     */
    private void addMapMark(final int index, final LatLng latLng, final String id, String logo, final
    String name) {
        // mId keeps the id of the marker placed at index 0.
        if (index == 0) mId = id;
        final int generation = mMarkerGeneration;

        Glide.with(mContext.getApplicationContext()).load(StringUtils.isEmpty(logo) ?
                R.drawable.com_default_head_ic : logo).asBitmap().placeholder(R.drawable
                .com_default_head_ic).transform(new GlideCircleTransform(mContext
                .getApplicationContext())).diskCacheStrategy
                (DiskCacheStrategy.RESULT).error(R.drawable.com_default_head_ic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // A clearMarkers since the load began makes this result stale, so it is dropped.
                if (generation != mMarkerGeneration) return;
                // Index 0 gets the full-size layout and every other index the small one.
                View view = getMapView(bitmap, name, index != 0);
                // The snippet carries the item id that the marker click handler matches against
                // rows.
                Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng).snippet(id).icon(BitmapDescriptorFactory.fromView(view)));
                markerList.add(new MarkBean(index, marker, bitmap, name));
            }
        });
    }

    /**
     * Asks whether to switch to the city of the new fix; confirming stores the fix, recentres and
     * reloads, cancelling keeps the stored city and centre.
     */
    private void showchoicecitytype(final AMapLocation newlocation) {
        new CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage("定位显示您在" + newlocation.getCity() + "，是否切换到\n\r当前城市？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocationUtils.getInstance(ExploreDetailsActivity.this).setCity(newlocation.getCity());
                        LocationUtils.getInstance(ExploreDetailsActivity.this).setLatitude(newlocation.getLatitude());
                        LocationUtils.getInstance(ExploreDetailsActivity.this).setLongitude(newlocation.getLongitude());
                        LocationUtils.getInstance(ExploreDetailsActivity.this).setAddress(newlocation.getAddress());
                        mLatLng = new LatLng(newlocation.getLatitude(), newlocation.getLongitude());
                        LocationUtils.getInstance(ExploreDetailsActivity.this).resetMapLocation(mAMap,
                                mLatLng);
                        Event.REFRESH_LOCATION.onNext("LOCATION");
                        requestData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void showNoData(boolean flag) {
        if (flag) {
            // The empty message depends on whether the search bar is open: a search hint while
            // searching, a generic message otherwise.
            if (ll_search.getVisibility() == View.VISIBLE) {
                empty_text.setText("根据目前的条件无法搜索到相关内容\n请选择条件并重新搜索");
                empty_icon.setImageResource(R.drawable.nearby_store_search_img01);
            } else {
                empty_text.setText("暂无内容~");
                empty_icon.setImageResource(R.drawable.qianbao_zhanghumingxi_img01);
            }
            mListView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // SECTION:Point Of Interest Search

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only rCode 1000 is treated as a result; every other code shows a network toast.
        if (rCode == 1000) {
            ArrayList<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
            // The query asks for one item, so the first POI becomes the new centre for the chosen
            // city.
            if (poiItems != null && poiItems.size() > 0) {
                mLatLng = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get
                        (0).getLatLonPoint().getLongitude());
                // Removes the reported markers and drops a placeholder at the new centre;
                // markerList and the generation counter are left unchanged.
                clearAllMarkers();
                // Page 0 so the new city starts from its first page.
                mPageNum = 0;
                requestData();
                moveSelectPoint(mLatLng);
            }
        } else {
            ToastUtil.show(mContext, "无法连接到网络");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    /**
     * Inflates the marker view: ispuls true selects the small layout, false the full one. An empty
     * name hides the label.
     */
    protected View getMapView(Bitmap bmp, String name, boolean ispuls) {
        View view = LayoutInflater.from(this).inflate(ispuls ?
                R.layout.explore_details_marker_small : R.layout.explore_details_marker, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_marker_bottom);

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_marker);
        imageView.setImageBitmap(bmp);
        if (!StringUtils.isEmpty(name)) {
            textView.setText(name);
        } else {
            textView.setVisibility(View.GONE);
        }
        return view;
    }

    ///////////////////////////////////////////////////////////////////////////

    private void clearAllMarkers() {
        // Acts on the markers the map returns from getMapScreenMarkers rather than on markerList.
        List<Marker> markers = mAMap.getMapScreenMarkers();
        for (Marker marker : markers) {
            marker.remove();
        }
        // The placeholder has an empty snippet and is not added to markerList, so clearMarkers
        // does not remove it.
        mAMap.addMarker(new MarkerOptions().position(mLatLng).snippet("").icon
                (BitmapDescriptorFactory.fromResource(R.drawable.discover_xuni)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is torn down first; local lists and markers are dropped after it.
        mMapView.onDestroy();
        mCompanyAdapter = null;
        mCompanyData.clear();
        clearMarkers();
        // Removes the pending delayed scroll so it cannot run after teardown.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Two-level picker: provinces from mJobcityList and, per province, its city list. The raw list
     * lets each level-two entry hold a list of CityBean that is cast back on selection.
     */
    private void showCitychoice() {
        ArrayList<HRJobCityBean> options1Items = new ArrayList<>();
        options1Items.addAll(mJobcityList);
        // 二级为各省份下的城市列表
        final ArrayList options2Items = new ArrayList<>();
        for (int i = 0; i < mJobcityList.size(); i++) {
            options2Items.add(mJobcityList.get(i).getCity());
        }
        OptionsPickerView<HRJobCityBean> pvOptions = new OptionsPickerView<>(this);
        pvOptions.setTitle("请选择城市");
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 selects the province and option2 the city within it; the chosen city
                // name then drives a POI search for 市政府 in that city, whose result becomes the new
                // centre.
                tv_city.setText(((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getName());
                mselectprovinceid = options1Items.get(options1).getId();
                mselectcityid = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getId();
                mselectprovincename = options1Items.get(options1).getName();
                mselectcityname = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getName();
                doSearchQuery("市政府");
            }
        });
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // The city field is disabled while the picker is open and enabled again on
                // dismiss.
                tv_city.setEnabled(true);
            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();
    }

    /**
     * Pairs a placed marker with the bitmap and name needed to redraw it in another size, plus the
     * item index it was placed for.
     */
    public class MarkBean {
        public int index;
        public Marker marker;
        public Bitmap bitmap;
        public String name;

        public MarkBean(int index, Marker marker, Bitmap bitmap, String name) {
            this.index = index;
            this.marker = marker;
            this.bitmap = bitmap;
            this.name = name;
        }
    }

    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Radius in metres as sent to the server; starts at 5000 to match the 5KM label.
     */
    private String distance = "5000";
    /**
     * Empty means no keyword filter; set by the search action and cleared by cancel.
     */
    private String keyword = "";

    /**
     * Asynchronous POI search limited to the selected city, asking for one result on page 0; the
     * answer arrives in onPoiSearched.
     */
    private void doSearchQuery(String searchname) {
        query = new PoiSearch.Query(searchname, "", mselectcityname);// 第一个参数表示搜索字符串，
        // 第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Orders MarkBeans by ascending index.
     */
    public class CustomComparator implements Comparator<MarkBean> {
        @Override
        public int compare(MarkBean o1, MarkBean o2) {
            if (o1.index > o2.index) {
                return 1;
            } else if (o1.index == o2.index) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    private LinearLayout isShowMapLayout;

    /**
     * Shows the next local page of camera devices. With pageSize 30 and mPageNum 0, start is 30;
     * with pageCount 75 the page moves to 1 and items 30 to 59 show, the next call shows 60 to 74,
     * and the one after finds 75 not above 90 and shows the dialog.
     */
    private void filterTY() {
        List<NearbyCameraBean.DevicelistBean> dataList = new ArrayList<>();
        int start = pageSize * (mPageNum + 1);

        if (pageCount > start) {
            mPageNum++;
            // Copies at most pageSize devices, stopping early at the end of mNearbyCamera.
            for (int i = start, count = 0; i < pageCount; i++) {
                dataList.add(mNearbyCamera.get(i));
                count++;
                if (count == pageSize) {
                    break;
                }
            }

            if (CollectionUtil.isEmpty(dataList)) {
                clearMarkers();
                moveSelectPoint(mLatLng);
                showNoData(true);
            } else {
                // The first row is marked selected to match the single marker placed for it.
                dataList.get(0).isChecked = true;
                showNoData(false);
                List<NearbyCameraBean.DevicelistBean> addBeans = new ArrayList<>();
                addBeans.add(dataList.get(0));
                addMapMarkByType(addBeans);
            }
            if (mCompanyAdapter == null) {
                mCompanyAdapter = new ExploreDetailsAdapter<>(ExploreDetailsActivity.this);
            }
            // The adapter receives a new list here, not mNearbyCamera or a slice of it.
            mCompanyAdapter.setDataSource(dataList);
            if (dataList.size() > 0) {
                mListView.setSelection(0);
            }
        } else {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isShowMapLayout:
                // Toggles map visibility and keeps the toggle's selected state and hint text in
                // step.
                if (isShowMapLayout.isSelected()) {
                    isShowMapLayout.setSelected(false);
                    isShowMapLayout.getChildAt(0).setSelected(false);
                    TextView tv = (TextView) findViewById(R.id.isshowMapHintTv);
                    tv.setText("点击弹出地图");
                    mMapView.setVisibility(View.GONE);
                } else {
                    mMapView.setVisibility(View.VISIBLE);
                    isShowMapLayout.setSelected(true);
                    isShowMapLayout.getChildAt(0).setSelected(true);
                    TextView tv = (TextView) findViewById(R.id.isshowMapHintTv);
                    tv.setText("点击收起地图");
                }
                break;
            case R.id.tv_cancel:
                rl_sel.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                // Cancel reloads only when a keyword was in effect; with none the list stays as it
                // is.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";

                    mPageNum = 0;
                    requestData();
                }
                break;
            case R.id.tv_change:
                if (mType.equals("社区住宅")) {
                } else if (mType.equals("雪亮工程")) {
                    filterTY();
                } else {
                    // A short page means no more data: with pageSize 30, a page of 12 shows the
                    // dialog, while a full page of 30 advances even if the next page turns out
                    // empty, which the loader callback then handles.
                    if (pageCount < pageSize) {
                        dialog.show();
                    } else {
                        mPageNum++;
                        requestData();
                    }
                }
                break;
            case R.id.tv_city:
                // Disabled until the picker is dismissed or the city request ends without showing
                // it, so repeated taps do not stack requests.
                tv_city.setEnabled(false);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    mGetJobCityBiz.request();
                }
                break;
            case R.id.tv_distance:
                tv_distance.setEnabled(false);
                Util.alertBottomWheelCustomOption(ExploreDetailsActivity.this, "请选择距离", disList,
                        new Util.OnWheelViewListener() {
                            @Override
                            public void onClick(View view, int position) {
                                // Position 0 shows 5KM; other labels drop their last two
                                // characters, so 100KM以内 becomes 100KM.
                                if (position == 0) {
                                    tv_distance.setText("5KM");
                                } else {
                                    String s = disList.get(position);
                                    tv_distance.setText(s.substring(0, s.length() - 2));
                                }
                                // The radius comes from the parallel metres list at the same
                                // position.
                                distance = distances.get(position);

                                mPageNum = 0;
                                requestData();
                            }

                            @Override
                            public void onDismiss() {
                                tv_distance.setEnabled(true);
                            }
                        }, 0);
                break;
            case R.id.tv_search:
                // Opening search only swaps the bars; nothing reloads until a keyword is
                // submitted.
                rl_sel.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                break;
        }
    }
}
