/*
 * Shows nearby items of one kind (online cameras, companies, shops or news desks) as a list with a
 * map marker, around a centre point that the user can move by location fix, city pick, distance or
 * keyword. Startup runs findView, then initialize, which calls initTitle, initBiz, initListener
 * and initDlg before the first requestData, because each later step switches on mType and uses the
 * objects the earlier ones create. Biz callbacks replace the adapter's data and mark the first
 * item. List taps and marker taps share each bean's isChecked flag, so a first tap selects an item
 * and a second tap opens its detail screen. mLatLng, distance, keyword and mPageNum form the query
 * state every request reads, and pageCount keeps the last result size that paging checks; for
 * cameras, a token, SMS-code and bind chain supplies the access token the player screen needs.
 */
package com.belvirix.zzsh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.library.activity.BaseFragment;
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
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.city.activity.CityNewsDeskDetailActivity;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.ezopen.uikit.PlayActivity;
import com.belvirix.zzsh.ezopen.util.EZUtils;
import com.belvirix.zzsh.interfase.OnTabLayoutSelectClick;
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
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 发现-附近详情界面
 */

public class ExploreDetailsFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * The map view must get each lifecycle call: onCreate in findView, then onResume, onPause,
     * onSaveInstanceState and onDestroy below. initialize takes mAMap from it, so it must exist
     * before initialize runs.
     */
    private TextureMapView mMapView;
    private TextView mTvTitle;
    private ImageView mIvIcon;
    private TextView mTvDescribe;
    //开通套餐类型
    private String mOpenType = "3";
    //进入按钮
    private Button mBtnEnter;
    private ListView mListView;
    private AMap mAMap;
    private GetNearbyCompanyListBiz mCompanyBiz;
    private GetNearbyShopListBiz mShopBiz;
    /**
     * mPageNum is the zero-based page sent with each list request and is reset to 0 whenever the
     * centre, distance or keyword changes. pageSize is both the page length sent to the server and
     * the slice length filterTY uses to page cameras locally.
     */
    private int mPageNum = 0, pageSize = 30;
    private List<NearbyCompanyBean> mCompanyData = new ArrayList<>();
    //我的购买套餐次数
    private int mShopcount = 0, mCompanycount = 0, mOrganizecount = 0;
    /**
     * Holds whatever list is on screen. The click handlers read items back from its data source
     * and branch on their class, so the adapter's contents decide which bean type a tap is handled
     * as.
     */
    private ExploreDetailsAdapter mCompanyAdapter;
    private GetMineBuyPackageCountBiz mGetMineBuyPackageCountBiz;
    /**
     * Set only by initTitle. requestData, initBiz, initDlg, the enter button and the detail
     * launcher all switch on this string, so it chooses the biz, dialog text and detail screen
     * used.
     */
    private String mType;
    /**
     * Receives the id given to the marker at position 0 by addMapMark.
     */
    private String mId;


    private EditText search;
    private TextView tv_city, tv_distance, tv_search, tv_change;
    private GetNearbyNewsListBiz mNewsBiz;
    private GetNearByCameraListBiz mCameraBiz;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private Dialog dialog;
    /**
     * Size of the last list shown. tv_change treats a value below pageSize as a short, final page.
     * For cameras it is the count of online devices in the whole fetched result, which filterTY
     * pages through.
     */
    private int pageCount;
    private TextView empty_text;
    private ImageView empty_icon;
    private LinearLayout empty_view;

    /**
     * One entry per marker placed by addMapMark. Entries are added as their images finish loading,
     * so their order can differ from the positions; this is why markerIcon sorts by order before
     * indexing.
     */
    private List<MarkBean> markerList = new ArrayList<>();
    private GetJobCityBiz mGetJobCityBiz;
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    private String mselectprovinceid, mselectcityid, mselectprovincename, mselectcityname;
    private GetCameraTokenBiz mGetCameraTokenBiz;
    /**
     * disList holds the wheel labels and distances holds the matching radius in metres at the same
     * index. For example, position 2 shows "20KM以内" and sends "20000". initialize fills both, and
     * they must stay the same length.
     */
    private ArrayList<String> disList = new ArrayList<>();
    private List<String> distances = new ArrayList<>();
    private List<NearbyShopBean> mNearbyShopPersons = new ArrayList<>();
    private List<NearbyNewsBean> mNearbyNewsPersons = new ArrayList<>();
    private List<NearbyCameraBean.DevicelistBean> mNearbyCamera = new ArrayList<>();
    private String clazz;
    private String mCameraToken;
    /**
     * Kept from onCreate because the map view is created later, in findView, and needs the saved
     * bundle at that point.
     */
    Bundle savedInstanceState;
    private LinearLayout isShowMapLayout;
    /**
     * Set once a camera bind succeeds, and passed to the player as "isnewuser".
     */
    private boolean isnewuser = false;
    /**
     * latLngs and boundsBuilder are rebuilt by addCompanyMapMark and read by the two bounds
     * helpers.
     */
    private List<LatLng> latLngs;
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Position in markerList of the marker currently drawn large. markerIcon shrinks this marker
     * before enlarging the new one, and the marker click handler scrolls the list to it.
     */
    private int index = 0;//上一个Marker
    private LinearLayout ll_search;
    private RelativeLayout rl_sel;
    private TextView tv_cancel;
    private InputMethodManager imm;
    /**
     * Radius in metres sent with every list request. The default matches the first entry of
     * distances and the "5KM" label set in initialize.
     */
    private String distance = "5000";
    private String keyword = "";
    /**
     * Centre of every request, and the point the map returns to when a list is empty. It is
     * replaced by a location fix, a confirmed city switch or a POI search result.
     */
    private LatLng mLatLng;
    /**
     * Only the value 1 lets the enter-button flows go on; any other value opens the real-name
     * dialog. The enter button re-reads it from preferences on each press.
     */
    private int userauth;
    private PopupView mRefuseReasonView;
    private EditText mReasonEdt;
    /**
     * Main-thread handler that posts run; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Row that run re-selects, set by the list click handler just before it posts run.
     */
    private int demoPosition;
    /**
     * Counts the visible hints seen after initBiz has created the token biz. setUserVisibleHint
     * asks for a token only when this is exactly 1.
     */
    private int isFirstVisiter = 0;
    /**
     * Whether markerList has been sorted since the markers were last rebuilt. addCompanyMapMark
     * resets it, so the next markerIcon call sorts again.
     */
    private boolean sort = false;
    /**
     * Called when the SMS popup is closed or the rate-limit dialog is confirmed, which hands
     * control back to the hosting tab layout.
     */
    private OnTabLayoutSelectClick onTabLayoutSelectClick;
    private boolean isChangeTipType;

    /**
     * Keeps the tab callback only when it is non-null. This constructor leaves isChangeTipType
     * false, so initBiz and the camera failure handlers request the token themselves.
     */
    public ExploreDetailsFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
        if (onTabLayoutSelectClick != null) {
            this.onTabLayoutSelectClick = onTabLayoutSelectClick;
        }
    }

    /**
     * Same as above, plus isChangeTipType. This flag moves the camera token requests out of
     * initBiz and failed list loads: the end of initialize asks at startup for a logged-in user,
     * and setUserVisibleHint later.
     */
    public ExploreDetailsFragment(OnTabLayoutSelectClick onTabLayoutSelectClick, boolean isChangeTipType) {
        this.isChangeTipType = isChangeTipType;
        if (onTabLayoutSelectClick != null) {
            this.onTabLayoutSelectClick = onTabLayoutSelectClick;
        }
    }

    /**
     * Stores the bundle for findView, which runs after this and passes it to the map view's
     * onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState=savedInstanceState;
    }

    /**
     * Inflates the screen layout without attaching it to container, leaving the attach to the
     * caller.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.activity_explore_details, container, false);
    }

    /**
     * Hints that arrive before initBiz has created mGetCameraTokenBiz are ignored and not counted.
     * Trace: the first visible hint after that sees isFirstVisiter 0, requests nothing and raises
     * it to 1. The next visible hint sees 1 and, with isChangeTipType set and a logged-in user,
     * requests a token. Later hints only keep counting.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&null!=mGetCameraTokenBiz) {
            if(isChangeTipType&&isVisibleToUser&&isFirstVisiter==1){
                if (isLogin()){
                    mGetCameraTokenBiz.request();
                }
            }
            isFirstVisiter++;
        }
    }

    /**
     * Binds the views and wiring that initialize relies on. The map view is created here so that
     * initialize can take mAMap from it. The package counts are requested early; until that
     * request succeeds the three counts stay 0, so an enter tap before then takes the buy-package
     * path.
     */
    @Override
    protected void findView() {
        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        mMapView.onCreate(savedInstanceState);
        userauth = DaoSharedPreferences.getInstance().getAuth();
        //查询我的套餐购买情况biz
        mGetMineBuyPackageCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int companyCount, int groupCount, int organizationCount) {
                mShopcount = companyCount;
                mCompanycount = groupCount;
                mOrganizecount = organizationCount;
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });
        mGetMineBuyPackageCountBiz.request();


        mTvTitle = ((TextView) findViewById(R.id.tvTitle));
        mIvIcon = ((ImageView) findViewById(R.id.iv_explore_details_icon));
        mTvDescribe = ((TextView) findViewById(R.id.tv_explore_details_describe));
        mBtnEnter = ((Button) findViewById(R.id.btn_explore_details_enter));


        mListView = (ListView) findViewById(R.id.list_explore_details);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        empty_icon = (ImageView) findViewById(R.id.empty_icon);
        empty_text = (TextView) findViewById(R.id.empty_text);
        empty_view.setBackgroundColor(getResources().getColor(R.color.app_background));

        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rl_sel = (RelativeLayout) findViewById(R.id.rl_sel);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);

        tv_city.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        search = (EditText) findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the editor's default handling. A new keyword restarts at page 0, so
                // results begin from the first page.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    // 当按了搜索之后关闭软键盘
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    keyword = search.getText().toString();
                    mPageNum = 0;
                    requestData();
                    handled = true;
                }
                return handled;
            }
        });

        isShowMapLayout = ((LinearLayout) findViewById(R.id.isShowMapLayout));
        isShowMapLayout.setOnClickListener(this);
    }

    /**
     * The call order matters. The map must exist before moveSelectPoint. initTitle must set mType
     * before initBiz, initDlg and requestData switch on it. initBiz must create the biz objects
     * that requestData calls. The city biz is created last, after the first request is sent but
     * before any tv_city tap can reach it.
     */
    @Override
    protected void initialize() {

        // Drops a trailing 市 for the label, so "ABC市" shows as "ABC"; a name without it is shown
        // unchanged.
        String city = LocationUtils.getInstance(getActivity()).getCity();
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        tv_city.setText(city);
        tv_distance.setText("5KM");
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        disList.clear();
        distances.clear();
        disList.addAll(Arrays.asList("默认（5KM以内）", "10KM以内", "20KM以内", "50KM以内", "100KM以内", "500KM以内"));
        distances.addAll(Arrays.asList("5000", "10000", "20000", "50000", "100000", "500000"));
        // Map setup runs only while mAMap is null. A later initialize reuses the existing map
        // without applying the settings again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
        // A stored fix counts only when both coordinates are positive. Otherwise the fixed
        // fallback point is the starting centre until a location fix replaces it.
        if (LocationUtils.getInstance(getActivity()).getLatitude() > 0 && LocationUtils.getInstance(getActivity()).getLongitude() > 0) {
            mLatLng = new LatLng(LocationUtils.getInstance(getActivity()).getLatitude(), LocationUtils.getInstance(getActivity()).getLongitude());
        } else {
            mLatLng = new LatLng(24.467559, 118.116183);
        }
        // Starts locating with this fragment as listener. onLocationChanged stops it on the first
        // callback.
        LocationUtils.getInstance(getActivity()).activate(getActivity(), this);
        moveSelectPoint(mLatLng);
        initTitle();
        initBiz();
        initListener();
        initDlg();
        requestData();

        //其它城市切换
        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> infoList) {
                mJobcityList = new ArrayList<>();
                mJobcityList.addAll(infoList);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    tv_city.setEnabled(true);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                tv_city.setEnabled(true);
                ToastUtil.show(getActivity(), msg);
            }
        });
        EZAccessToken token = EZOpenSDK.getInstance().getEZAccessToken();
        // This relies on initBiz having created mGetCameraTokenBiz, which only the 雪亮工程 branch
        // does. Without isChangeTipType, initBiz has already asked for a missing token.
        if (isLogin() && isChangeTipType) {
            if (token == null || TextUtils.isEmpty(token.getAccessToken())) {
                mGetCameraTokenBiz.request();
            }
        }
    }

    /**
     * Logged in means stored user info exists with a non-empty member_id.
     * startCompanyDetailsActivity compares the same id with a camera's owner.
     */
    private boolean isLogin() {
        return DaoSharedPreferences.getInstance().getUserInfo() != null && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id);
    }


    /**
     * Sets mType and the title, binds a new adapter to the list and picks the description text.
     * For some types it also sets mOpenType and clazz, which the enter button and dialogs pass on
     * as extras.
     */
    private void initTitle() {
        mType = "雪亮工程";
        mTvTitle.setText(mType);

        // The adapter exists before initBiz runs. The callbacks create one only when the field is
        // null, as it is after onDestroy.
        mCompanyAdapter = new ExploreDetailsAdapter(getActivity());
        mListView.setAdapter(mCompanyAdapter);
        // 设置描述
        switch (mType) {
            case "雪亮工程":
                // 雪亮工程
                mTvDescribe.setText(getString(R.string.explore_dpw_tianyan_synopsis));
                break;
            case "新闻台":
                // 新闻台
                mTvDescribe.setText(getString(R.string.explore_dpw_xinwentai_synopsis));

                findViewById(R.id.ll).setVisibility(View.GONE);
                break;
            case "购物中心":
                // 购物中心
                mTvDescribe.setText(getString(R.string.explore_dpw_gouwu_synopsis));
                mOpenType = "1";
                break;
            case "酒店联盟":
                // 酒店联盟
                mTvDescribe.setText(getString(R.string.explore_dpw_jiudian_synopsis));
                mOpenType = "3";
                clazz = "3";
                break;
            case "社区住宅":
                // 社区住宅
                mTvDescribe.setText(getString(R.string.explore_dpw_shequzhuz_synopsis));
                break;
            case "社会组织":
                // 社会组织
                mTvDescribe.setText(getString(R.string.explore_dpw_shehuizuz_synopsis));
                mOpenType = "4";
                break;
            case "咨询培训":
                // 咨询培训
                mTvDescribe.setText(getString(R.string.explore_dpw_zixunpeix_synopsis));
                mOpenType = "3";
                clazz = "32";
                break;
            case "示例写字楼":
                mTvDescribe.setText(getString(R.string.explore_dpw_dasha_synopsis));
                mOpenType = "3";
                clazz = "31";
                break;
        }
    }

    /**
     * Creates only the biz objects the current mType needs, so requestData and the click handlers
     * must use the ones created for the same type. The camera branch also builds the SMS popup and
     * the token, SMS-code and bind biz objects, whose callbacks call one another.
     */
    private void initBiz() {
        switch (mType) {
            case "新闻台":
                //新闻台biz
                mNewsBiz = new GetNearbyNewsListBiz(new GetNearbyNewsListBiz.OnGetNearbyPersonListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyNewsBean> pullList) {
                        mNearbyNewsPersons.clear();
                        mNearbyNewsPersons.addAll(pullList);
                        pageCount = mNearbyNewsPersons.size();
                        if (CollectionUtil.isEmpty(pullList)) {
                            if (mPageNum != 0) {
                                dialog.show();
                                return;
                            } else {
                                clearMarkers();
                                moveSelectPoint(mLatLng);
                                showNoData(true);
                            }
                        } else {
                            showNoData(false);
                            List<NearbyNewsBean> list = new ArrayList<>();
                            // Only the first item is marked here; other items get their marker
                            // when tapped in the list.
                            list.add(mNearbyNewsPersons.get(0));
                            addMapMarkByType(list);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = new ExploreDetailsAdapter(getActivity());
                        }
                        mCompanyAdapter.setDataSource(mNearbyNewsPersons);
                        if (mNearbyNewsPersons.size() > 0) {
                            mListView.setSelection(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String msg, int code) {
                        ToastUtil.show(getActivity(), msg);
                    }
                });
                break;
            case "购物中心":
                //购物中心biz
                mShopBiz = new GetNearbyShopListBiz(new GetNearbyShopListBiz.OnGetNearbyPersonListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyShopBean> pullList, int flag) {
                        mNearbyShopPersons.clear();
                        mNearbyShopPersons.addAll(pullList);
                        pageCount = mNearbyShopPersons.size();
                        if (CollectionUtil.isEmpty(pullList)) {
                            if (mPageNum != 0) {
                                dialog.show();
                                return;
                            } else {
                                clearMarkers();
                                moveSelectPoint(mLatLng);
                                showNoData(true);
                            }
                        } else {
                            showNoData(false);
                            List<NearbyShopBean> list = new ArrayList<>();
                            list.add(mNearbyShopPersons.get(0));
                            addMapMarkByType(list);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = new ExploreDetailsAdapter(getActivity());
                        }
                        mCompanyAdapter.setDataSource(mNearbyShopPersons);
                        if (mNearbyShopPersons.size() > 0) {
                            mListView.setSelection(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String msg, int code) {
                        ToastUtil.show(getActivity(), msg);
                    }
                });
                break;
            case "雪亮工程":
                //摄像头弹框初始化，发送验证码弹框和输入验证码登录弹框初始化
                initPopup();
                // Flattens the groups into one list of devices whose status is 1. Each device
                // copies distance, position, owner id and code from its group. Example: groups of
                // 3 and 2 devices, 4 of them online, give 4 items and pageCount 4, and paging then
                // happens locally.
                mCameraBiz = new GetNearByCameraListBiz(new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyCameraBean> pullList) {
                        mNearbyCamera.clear();
                        //遍历筛选在线摄像头
                        List<NearbyCameraBean.DevicelistBean> list = new ArrayList<>();
                        for (int i = 0; i < pullList.size(); i++) {
                            NearbyCameraBean beans = pullList.get(i);
                            List<NearbyCameraBean.DevicelistBean> devicelist = beans.getDevicelist();
                            for (NearbyCameraBean.DevicelistBean dvList : devicelist) {
                                if (dvList.getStatus() == 1) {
                                    dvList.distance = beans.getDistance();
                                    dvList.latitude = beans.getLatitude();
                                    dvList.longitude = beans.getLongitude();
                                    dvList.member_id = beans.getMember_idX();
                                    dvList.validatecode = beans.getValidatecodeX();
                                    // A device whose first camera has no set_name takes the
                                    // group's name, which the marker label and the player title
                                    // use.
                                    if (TextUtils.isEmpty(dvList.getCameraInfo().get(0).getSet_name())) {
                                        dvList.getCameraInfo().get(0).setSet_name(beans.getNameX());
                                    }
                                    list.add(dvList);
                                }
                            }
                        }
                        mNearbyCamera.addAll(list);
                        // Unlike the other branches, an empty result always shows the empty view,
                        // because camera pages are cut locally and page 0 is always the one
                        // requested.
                        pageCount = mNearbyCamera.size();
                        if (CollectionUtil.isEmpty(mNearbyCamera)) {
                            clearMarkers();
                            moveSelectPoint(mLatLng);
                            showNoData(true);
                        } else {
                            showNoData(false);
                            List<NearbyCameraBean.DevicelistBean> listTy = new ArrayList<>();
                            listTy.add(mNearbyCamera.get(0));
                            addMapMarkByType(listTy);
                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = new ExploreDetailsAdapter(getActivity());
                        }
                        // The list shows the first page; filterTY shows the later ones.
                        mCompanyAdapter.setDataSource(mNearbyCamera.subList(0, Math.min(pageSize, mNearbyCamera.size())));
                        if (mNearbyCamera.size() > 0) {
                            mListView.setSelection(0);
                        }
                    }

                    // A message containing either of these two codes triggers a new token request,
                    // unless isChangeTipType has moved token requests elsewhere. Any other failure
                    // is shown as a toast.
                    @Override
                    public void onNearbyListFail(String msg, int status) {
                        if (msg.contains("110003") || msg.contains("110002")) {
                            if (!isChangeTipType) {
                                mGetCameraTokenBiz.request();
                            }

                        } else {
                            ToastUtil.show(getActivity(), msg);
                        }
                    }
                });

                // Success opens the code-entry popup, anchored on R.id.main. The rate-limit
                // failure shows a dialog that cannot be cancelled, so the user must press its
                // button, which also hands control back to the tab layout.
                mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
                    @Override
                    public void onSuccess(String msg) {
                        mRefuseReasonView.showView(findViewById(R.id.main));
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        //1041    短时间内获取验证码操作太频繁
                        if (msg.contains("1041")) {
                            new CustomDialog.Builder(getActivity())
                                    .setCancelable(false)
                                    .setMessage("请求验证码太频繁，请30秒后重试")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            onTabLayoutSelectClick.setOnTabLayoutSelectClick();

                                        }
                                    })
                                    .create().show();
                        } else {
                            ToastUtil.show(getActivity(), msg);
                        }
                    }
                });
                // On a successful bind the popup closes and, without isChangeTipType, the token is
                // requested again. This completes the chain: token failure, SMS code, code entry,
                // bind, token.
                mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
                    @Override
                    public void onSuccess(String publicMessage) {
                        ToastUtil.show(getActivity(), publicMessage);
                        isnewuser = true;
                        if (!isChangeTipType) {
                            mGetCameraTokenBiz.request();
                        }
                        mRefuseReasonView.dismissView();
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        if (msg.contains("1011")) {
                            //1011	验证码错误
                            ToastUtil.show(getActivity(), "验证码错误");
                        } else {
                            ToastUtil.show(getActivity(), msg);
                        }
                    }
                });
                // A token is stored both in mCameraToken and in the App's SDK instance.
                // startCompanyDetailsActivity prefers the SDK's token and falls back to
                // mCameraToken.
                mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
                    @Override
                    public void onSuccess(String msg) {
                        mCameraToken = msg;
                        App.getInstance();
                        App.getOpenSDK().setAccessToken(msg);
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        //10011	用户未启用萤石平台账号或启用账号已被停用
                        if (msg.contains("10011")) {
                            // An account that is not enabled starts the SMS-code step, which leads
                            // on to the popup and the bind.
                            mGetCameraSmsCodeBiz.request();
                        } else {
                            ToastUtil.show(getActivity(), msg);
                        }
                    }
                });
                // At startup the token is fetched here only when the SDK holds none and
                // isChangeTipType is false. Otherwise the end of initialize fetches it for a
                // logged-in user, and setUserVisibleHint the second time the fragment becomes
                // visible.
                if ((App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) && !isChangeTipType) {
                    mGetCameraTokenBiz.request();
                }
                break;
            case "示例写字楼":
            case "酒店联盟":
            case "咨询培训":
            case "社会组织":
                // One biz serves four types: requestData calls nearbyGroup for 社会组织 and
                // nearbyCompany, with clazz, for the rest. Empty-page handling is the same as in
                // the news branch.
                mCompanyBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
                    @Override
                    public void onNearbyListSuccess(List<NearbyCompanyBean> pullList) {
                        mCompanyData.clear();
                        mCompanyData.addAll(pullList);
                        pageCount = mCompanyData.size();
                        if (CollectionUtil.isEmpty(pullList)) {
                            if (mPageNum != 0) {
                                dialog.show();
                                return;
                            } else {
                                clearMarkers();
                                moveSelectPoint(mLatLng);
                                showNoData(true);
                            }
                        } else {
                            showNoData(false);
                            List<NearbyCompanyBean> list = new ArrayList<>();
                            list.add(mCompanyData.get(0));
                            addMapMarkByType(list);

                        }
                        if (mCompanyAdapter == null) {
                            mCompanyAdapter = new ExploreDetailsAdapter(getActivity());
                        }
                        mCompanyAdapter.setDataSource(mCompanyData);
                        if (mCompanyData.size() > 0) {
                            mListView.setSelection(0);
                        }
                    }

                    @Override
                    public void onNearbyListFail(String msg, int code) {
                        ToastUtil.show(getActivity(), msg);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Swaps which marker is drawn large. Sorting once by order makes markerList indices match
     * marker positions, since markers are added as their images load. Example: with index 1 and
     * newIndex 3, entry 1 is redrawn small, index becomes 3, and entry 3 is redrawn large. Both
     * indices must exist in markerList, and the stored bitmaps are reused, so no image is loaded
     * again.
     */
    private void markerIcon(int newIndex) {
        if (!sort) {
            Collections.sort(markerList, new CustomComparator());
            sort = true;
        }
        markerList.get(index).marker.setIcon(BitmapDescriptorFactory.fromView(getMapView(markerList.get(index).bitmap, markerList.get(index).name, true)));
        index = newIndex;
        markerList.get(index).marker.setIcon(BitmapDescriptorFactory.fromView(getMapView(markerList.get(index).bitmap, markerList.get(index).name, false)));
    }

    /**
     * Orders MarkBeans by ascending order. Equal orders compare as 0, and Collections.sort is
     * stable, so such entries keep their existing order.
     */
    public class CustomComparator implements Comparator<MarkBean> {
        @Override
        public int compare(MarkBean o1, MarkBean o2) {
            if (o1.order > o2.order) {
                return 1;
            } else if (o1.order == o2.order) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    //初始化短信验证码弹框，输入验证码弹框
    private void initPopup() {
        // Builds the code-entry popup once. The SMS-code success handler shows it and the bind
        // success handler dismisses it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(getActivity(), view);
        //关闭弹框
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefuseReasonView.dismissView();
                getActivity();
                onTabLayoutSelectClick.setOnTabLayoutSelectClick();
            }
        });
        mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);
        // Sends the typed code to bind only when it is non-empty; otherwise it prompts for the
        // code and the popup stays open.
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(getActivity(), "请输入您收到的短信验证码");
                } else {
                    mGetCameraBindBiz.request(mReasonEdt.getText().toString());
                }
            }
        });
    }

    /**
     * Builds a single "no more results" dialog, with text chosen by mType. The list callbacks,
     * filterTY and tv_change all show this same instance. Confirming restarts at page 0 with the
     * same filters; cancelling leaves the current page as it is.
     */
    private void initDlg() {
        String msg = "";
        switch (mType) {
            case "示例写字楼":
                msg = "根据当前条件，已无法展示更多附近的公司，请更换“城市”或“距离”，查看更多公司。点击确认后将重新加载附近的公司";
                break;
            case "酒店联盟":
                msg = "根据当前条件，已无法展示更多附近的酒店，请更换“城市”或“距离”，查看更多酒店。点击确认后将重新加载附近的酒店";
                break;
            case "购物中心":
            case "咨询培训":
                msg = "根据当前条件，已无法展示更多附近的店铺，请更换“城市”或“距离”，查看更多店铺。点击确认后将重新加载附近的店铺";
                break;
            case "雪亮工程":
                msg = "根据当前条件，已无法展示更多附近的视野，请更换“城市”或“距离”，查看更多视野。点击确认后将重新加载附近的视野";
                break;
            case "社会组织":
                msg = "根据当前条件，已无法展示更多附近的社会组织，请更换“城市”或“距离”，查看更多社会组织。点击确认后将重新加载附近的社会组织";
                break;
            case "新闻台":
                msg = "根据当前条件，已无法展示更多附近的新闻台，请更换“距离”，查看更多新闻台。点击确认后将重新加载附近的新闻台";
                break;
            default:
        }
        dialog = new CustomDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle("提醒")
                .setMessage(msg)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPageNum = 0;
                        requestData();
                    }
                }).create();
    }

    /**
     * Wires the list, marker and enter-button clicks. initialize calls it after initBiz and after
     * mAMap exists, since the marker listener is set on the map.
     */
    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A first tap on an unchecked item replaces the marker with that item's, unchecks
                // every item and checks this one. A tap on an item already checked opens its
                // detail screen when it has an id. Either way the map centres on the item's
                // coordinates, parsed from strings. The loop casts every item to the tapped item's
                // class, so the adapter must hold a single bean type.
                if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCompanyBean) {
                    NearbyCompanyBean nearbyCompanyBean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(position);
                    String storeId = nearbyCompanyBean.store_id;
                    if (nearbyCompanyBean.isChecked) {
                        if (null != nearbyCompanyBean.store_id) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyCompanyBean> nearbyCompanyBeanList = new ArrayList<>();
                        nearbyCompanyBeanList.add(nearbyCompanyBean);
                        addMapMarkByType(nearbyCompanyBeanList);
                        for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                            NearbyCompanyBean bean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(i);
                            bean.isChecked = false;
                        }
                        nearbyCompanyBean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(nearbyCompanyBean.latitude), Double.parseDouble(nearbyCompanyBean.longitude)));
                } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyShopBean) {
                    NearbyShopBean nearbyShopBean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(position);
                    String storeId = nearbyShopBean.store_id;
                    if (nearbyShopBean.isChecked) {
                        if (null != nearbyShopBean.store_id) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyShopBean> nearbyShopBeans = new ArrayList<>();
                        nearbyShopBeans.add(nearbyShopBean);
                        addMapMarkByType(nearbyShopBeans);
                        for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                            NearbyShopBean bean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(i);
                            bean.isChecked = false;
                        }
                        nearbyShopBean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(nearbyShopBean.latitude), Double.parseDouble(nearbyShopBean.longitude)));
                } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyNewsBean) {
                    NearbyNewsBean nearbyNewsBean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(position);
                    String newsId = nearbyNewsBean.news_id;
                    if (nearbyNewsBean.isChecked) {
                        if (null != nearbyNewsBean.news_id) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyNewsBean> nearbyNewsBeans = new ArrayList<>();
                        nearbyNewsBeans.add(nearbyNewsBean);
                        addMapMarkByType(nearbyNewsBeans);
                        for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                            NearbyNewsBean bean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(i);
                            bean.isChecked = false;
                        }
                        nearbyNewsBean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(nearbyNewsBean.latitude), Double.parseDouble(nearbyNewsBean.longitude)));
                } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCameraBean.DevicelistBean) {
                    NearbyCameraBean.DevicelistBean devicelistBean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(position);
                    String cameraId = devicelistBean.getCameraInfo().get(0).id;
                    if (devicelistBean.isChecked) {
                        if (null != cameraId) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyCameraBean.DevicelistBean> devicelistBeanList = new ArrayList<>();
                        devicelistBeanList.add(devicelistBean);
                        addMapMarkByType(devicelistBeanList);
                        for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                            NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(i);
                            bean.isChecked = false;
                        }
                        devicelistBean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(devicelistBean.latitude), Double.parseDouble(devicelistBean.longitude)));
                }
                // A tap always reopens the map and sets the toggle to its open state, the same as
                // the open branch of isShowMapLayout in onClick.
                mMapView.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击收起地图");
                isShowMapLayout.setSelected(true);
                isShowMapLayout.getChildAt(0).setSelected(true);
                // run re-selects the tapped row 100 ms later, after the map made visible above has
                // changed the layout.
                demoPosition = position;
                mHandler.postDelayed(run, 100);
            }
        });

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers carry the item id as their snippet, so the adapter item with that id is
                // the one clicked. The type of item 0 decides the bean type. A marker tapped over
                // an empty list (the placeholder of a city with no items) only recentres.
                moveSelectPoint(marker.getPosition());
                if (mCompanyAdapter.getDataSource().isEmpty()) {
                    return true;
                }
                // Walks the list once. The item whose id equals the marker's snippet is checked,
                // or its detail opens if it was already checked; every other item is unchecked.
                // Example: tapping item 2's marker twice first checks item 2, then opens its
                // detail.
                if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyCompanyBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyCompanyBean companyBean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(i);
                        if (companyBean.store_id.equals(marker.getSnippet())) {
                            if (companyBean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            } else {
                                companyBean.isChecked = true;
                            }
                        } else {
                            companyBean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyShopBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyShopBean companyBean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(i);
                        if (companyBean.store_id.equals(marker.getSnippet())) {
                            if (companyBean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            } else {
                                companyBean.isChecked = true;
                            }
                        } else {
                            companyBean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyNewsBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyNewsBean companyBean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(i);
                        if (companyBean.news_id.equals(marker.getSnippet())) {
                            if (companyBean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            } else {
                                companyBean.isChecked = true;
                            }
                        } else {
                            companyBean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyCameraBean.DevicelistBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyCameraBean.DevicelistBean companyBean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(i);
                        if (companyBean.getCameraInfo().get(0).id.equals(marker.getSnippet())) {
                            if (companyBean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            } else {
                                companyBean.isChecked = true;
                            }
                        } else {
                            companyBean.isChecked = false;
                        }
                    }
                }
                // Refreshes the rows so the new check shows, then scrolls to index, the marker
                // position that markerIcon tracks.
                if (index > -1) {
                    mCompanyAdapter.notifyDataSetChanged();
                    mListView.setSelection(index);
                }
                return true;
            }
        });
        // 社区住宅 only shows a toast. Every other type re-reads userauth from preferences on each
        // press rather than using the value read in findView. Cameras go straight to
        // MineCameraActivity. The company, shop, news and organisation types need userauth 1 (and,
        // except news, a bought package); otherwise they show the real-name or buy-package dialog.
        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType.equals("社区住宅")) {
                    ToastUtil.show(getActivity(), "暂未开放");
                } else {
                    userauth = DaoSharedPreferences.getInstance().getAuth();
                    switch (mType) {
                        case "雪亮工程":
                            startActivity(new Intent(getActivity(), MineCameraActivity.class));
                            break;
                        case "示例写字楼":
                        case "酒店联盟":
                        case "咨询培训":
                            if (userauth == 1) {
                                new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                                    @Override
                                    public void onCreateOk(int count, int isOffer) {
                                        // A count of 1 offers a free company first. Any other
                                        // count goes to the paid package list when mCompanycount
                                        // is above 0, or to the buy dialog otherwise. A failed
                                        // check does nothing.
                                        if (count == 1) {
                                            showFeeCompanyDialog();
                                        } else {
                                            if (mCompanycount > 0) {
                                                Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                                intent.putExtra("extra:from_where", mOpenType);
                                                intent.putExtra("extra:type_id", clazz);
                                                startActivity(intent);
                                            } else {
                                                showBuyPackageDialog();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCreateFail(String msg, int code) {

                                    }
                                }).request();

                            } else {
                                showRealNameDialog();
                            }
                            break;
                        case "购物中心":
                            if (userauth == 1) {
                                if (mShopcount > 0) {
                                    Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                    intent.putExtra("extra:from_where", mOpenType);
                                    startActivity(intent);
                                } else {
                                    showBuyPackageDialog();
                                }
                            } else {
                               showRealNameDialog();
                            }
                            break;
                        case "新闻台":
                            if (userauth == 1) {
                                startActivity(new Intent(getActivity(), NewsInitActivity.class));
                            } else {
                                showRealNameDialog();
                            }
                            break;
                        case "社会组织":
                            if (userauth == 1) {
                                if (mOrganizecount > 0) {
                                    Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                                    intent.putExtra("extra:from_where", mOpenType);
                                    startActivity(intent);
                                } else {
                                    showBuyPackageDialog();
                                }
                            } else {
                               showRealNameDialog();
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Yes opens company creation with clazz. No falls back to the same choice as a count other
     * than 1: the paid list or the buy-package dialog.
     */
    private void showFeeCompanyDialog() {
        new CustomDialog.Builder(getActivity())
                .setMessage("您是否要快速创建免费公司进行体验？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), CreateFeeCompanyActivity.class);
                        intent.putExtra("extra:type_id", clazz);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mCompanycount > 0) {
                            Intent intent = new Intent(getActivity(), MinePaidPackageListAcitivity.class);
                            intent.putExtra("extra:from_where", mOpenType);
                            intent.putExtra("extra:type_id", clazz);
                            startActivity(intent);
                        } else {
                            showBuyPackageDialog();
                        }
                    }
                })
                .create().show();
    }


    /**
     * Opens real-name setup for a result, with REAL_NAME_AUTH as the request code and "0" as
     * extra:sex.
     */
    private void showRealNameDialog() {
        new CustomDialog.Builder(getActivity())
                .setMessage("您尚未实名，请前往实名认证！")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), SettingRealNameActivity.class);
                        intent.putExtra("extra:sex", "0");
                        startActivityForResult(intent, ActivityRequestCode.REAL_NAME_AUTH);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Yes opens package purchase with mOpenType as extra:from_where; no only closes the dialog.
     */
    private void showBuyPackageDialog() {
        new CustomDialog.Builder(getActivity())
                .setMessage("您未开通套餐，是否前往开通？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), MinePackageOpenActivity.class);
                        intent.putExtra("extra:from_where", mOpenType);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Sends the shared query state for the current mType, with coordinates as decimal strings.
     * Every branch except cameras sends mPageNum and pageSize. Cameras always ask for page 0 with
     * 1000 items, and filterTY pages them locally. 社区住宅 sends no request and shows the empty view.
     * initBiz must already have created the biz for this type.
     */
    private void requestData() {
        switch (mType) {
            case "新闻台":
                //新闻台biz
                mNewsBiz.nearbyNews(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", 0, distance, keyword);
                break;
            case "购物中心":
                //购物中心biz
                mShopBiz.nearbyShop(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", 0, "", distance, keyword);
                break;
            case "社会组织":
                mCompanyBiz.nearbyGroup(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", 0, distance, keyword);
                break;
            case "雪亮工程":
                mCameraBiz.nearbyPerson(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "", "", 0, distance, keyword);
                break;
            case "酒店联盟":
            case "咨询培训":
                mCompanyBiz.nearbyCompany(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", "distance", 0, distance, keyword, clazz);
                break;
            case "示例写字楼":
                mCompanyBiz.nearbyCompany(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", "distance", 0, distance, keyword, clazz);
                break;
            case "社区住宅":
                showNoData(true);
                break;
            default:
                break;
        }

    }

    /**
     * Opens the detail screen for the item at position, choosing by bean class. Companies and
     * shops pass a MyShopsBean built from the item, with a shop-type extra of 2 or 3 for two
     * company types. News desks pass only their id.
     */
    private void startCompanyDetailsActivity(int position) {
        MyShopsBean myShopsBean = new MyShopsBean();
        if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCompanyBean) {
            NearbyCompanyBean bean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(position);
            myShopsBean.name = bean.store_name;
            myShopsBean.storeId = bean.store_id;
            myShopsBean.logo = bean.logo;
            myShopsBean.companyId = bean.company_id;
            myShopsBean.address = bean.address;
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", myShopsBean);
            if (mType.equals("示例写字楼")) {
                intent.putExtra("extra:jump_to_home_shop_type", 2);
            } else if (mType.equals("社会组织")) {
                intent.putExtra("extra:jump_to_home_shop_type", 3);
            }
            startActivity(intent);
        } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyShopBean) {
            NearbyShopBean bean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(position);
            myShopsBean.name = bean.store_name;
            myShopsBean.storeId = bean.store_id;
            myShopsBean.logo = bean.logo;
            myShopsBean.companyId = bean.company_id;
            myShopsBean.address = bean.address;
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", myShopsBean);
            startActivity(intent);
        } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyNewsBean) {
            NearbyNewsBean bean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(position);
            Intent intent = new Intent(getActivity(), CityNewsDeskDetailActivity.class);
            intent.putExtra("extra:news_id", bean.news_id);
            getActivity().startActivity(intent);
        } else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCameraBean.DevicelistBean) {
            // A logged-out user is sent to sign in, as elsewhere: the player needs the user's id.
            if (!isLogin()) {
                startIntent(LoginActivity.class);
                return;
            }
            // Camera items build the player intent. permission is true when the device owner's id
            // equals the logged-in user's. iscollection is true when is_follow is "1". The device
            // and camera info are rebuilt into SDK types.
            NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(position);
            //是否有权限
            boolean permission = bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);
            //是否已经收藏
            boolean iscollection = (!TextUtils.isEmpty(bean.getIs_follow())) && bean.getIs_follow().equals("1") ? true : false;
            EZDeviceInfo deviceInfoTy = getEZDeviceInfo(bean);
            EZCameraInfo infoTy = EZUtils.getSelectCameraInfoFromDevice(deviceInfoTy);
            Intent mIntent = new Intent(getActivity(), PlayActivity.class);
            mIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", infoTy);
            mIntent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfoTy);
            mIntent.putExtra("isnewuser", isnewuser);
            mIntent.putExtra("fromtype", 5);
            mIntent.putExtra("extra:permission", permission);
            mIntent.putExtra("title", bean.getCameraInfo().get(0).getSet_name());
            mIntent.putExtra("verifycode", bean.validatecode);
            mIntent.putExtra("iscollect", iscollection);
            mIntent.putExtra("extra:devices_create_user", bean.member_id);
            mIntent.putExtra("AppKey", App.APP_KEY);
            // Prefers the SDK's current token; otherwise it passes mCameraToken, which is null
            // until a token request has succeeded.
            if (null != EZOpenSDK.getInstance().getEZAccessToken() && !TextUtils.isEmpty(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken())) {
                mIntent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
            } else {
                mIntent.putExtra("AccessToekn", mCameraToken);
            }

            mIntent.putExtra("deviceserial", bean.getDeviceSerial());
            startActivity(mIntent);
        }
    }

    /**
     * Copies the device fields into an SDK device holding one camera, which fillCamera picks by
     * the device serial, so EZUtils has a camera to select.
     */
    private EZDeviceInfo getEZDeviceInfo(NearbyCameraBean.DevicelistBean devicesBean) {

        EZDeviceInfo deviceInfoTy = new EZDeviceInfo();
        deviceInfoTy.setCameraNum(devicesBean.getCameraNum());
        deviceInfoTy.setDefence(devicesBean.getDefence());
        deviceInfoTy.setStatus(devicesBean.getStatus());
        deviceInfoTy.setIsEncrypt(devicesBean.getIsEncrypt());
        deviceInfoTy.setDeviceName(devicesBean.getDeviceName());
        deviceInfoTy.setDeviceSerial(devicesBean.getDeviceSerial());
        NearbyCameraBean.DevicelistBean.CameraInfoBean cameraInfo = fillCamera(devicesBean.getCameraInfo(), devicesBean.getDeviceSerial());
        EZCameraInfo cameraInfoTy = new EZCameraInfo();
        cameraInfoTy.setDeviceSerial(cameraInfo.getDeviceSerial());
        cameraInfoTy.setCameraCover(cameraInfo.getPicUrl());
        cameraInfoTy.setCameraName(cameraInfo.getChannelName());
        cameraInfoTy.setCameraNo(cameraInfo.getChannelNo());
        cameraInfoTy.setVideoLevel(cameraInfo.getVideoLevel());
        List<EZCameraInfo> list = new ArrayList<>();
        list.add(cameraInfoTy);
        deviceInfoTy.setCameraInfoList(list);
        return deviceInfoTy;
    }

    /**
     * Returns the last camera whose serial equals numId, or a new empty bean if none match.
     * Example: cameras with serials s1, s2, s1 and numId s1 return the third.
     */
    private NearbyCameraBean.DevicelistBean.CameraInfoBean fillCamera(List<NearbyCameraBean.DevicelistBean.CameraInfoBean> camerainfoBean, String numId) {
        NearbyCameraBean.DevicelistBean.CameraInfoBean bean = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
        for (int i = 0; i < camerainfoBean.size(); i++) {
            if (camerainfoBean.get(i).getDeviceSerial().equals(numId)) {
                bean = camerainfoBean.get(i);
            }
        }
        return bean;
    }

    /**
     * Jumps, without animation, to the point at zoom level 18.
     */
    private void moveSelectPoint(LatLng latlng) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18.0f));
    }

    /**
     * With every gesture off, the map moves only by code, through moveSelectPoint and the marker
     * helpers. The my-location layer is on, styled by setupLocationStyle. The logo gets a negative
     * bottom margin, and a custom style is read from a fixed file path.
     */
    private void setUpMap() {
        // 设置地图可触摸的信息
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.setMyLocationEnabled(true);
        mAMap.getUiSettings().setLogoBottomMargin(-100);
        mAMap.setTrafficEnabled(false);
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.showMapText(true);
        mAMap.showBuildings(true);
        mAMap.setCustomMapStylePath("/sdcard/custom_config");
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        setupLocationStyle();
    }

    /**
     * Draws the location as the custom icon only: a zero stroke and a transparent fill leave no
     * visible accuracy circle.
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.discover_didain_icon));
        myLocationStyle.strokeWidth(0f);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * The map view keeps its own state in the fragment's bundle, which findView hands back to it
     * through onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Handles a single fix, since locating stops on the first callback. If a stored city exists
     * and differs from the fix, the user is asked to switch. If no city is stored, the fix is
     * stored, becomes mLatLng and triggers a new request. A matching city changes nothing.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        LocationUtils.getInstance(getActivity()).stopLocation();
        // A failed fix (error code other than 0) carries no city or coordinates and is ignored.
        if (null != location && location.getErrorCode() == 0) {
            String city = LocationUtils.getInstance(getActivity()).getCity();
            if (!TextUtils.isEmpty(city) && !location.getCity().equals(city)) {
                showchoicecitytype(location);
            } else {
                if (TextUtils.isEmpty(city)) {
                    LocationUtils.getInstance(getActivity()).setCity(location.getCity());
                    LocationUtils.getInstance(getActivity()).setLatitude(location.getLatitude());
                    LocationUtils.getInstance(getActivity()).setLongitude(location.getLongitude());
                    LocationUtils.getInstance(getActivity()).setAddress(location.getAddress());
                    //此处对经纬度赋值 不能删除
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    LocationUtils.getInstance(getActivity()).resetMapLocation(mAMap, mLatLng);
                    // Publishes on the shared REFRESH_LOCATION stream so its subscribers see the
                    // new stored location.
                    Event.REFRESH_LOCATION.onNext("LOCATION");
                    requestData();
                }
            }
        }
    }

    //清除所有标记
    private void clearMarkers() {
        // Removes only the markers recorded in markerList. The placeholder added by
        // clearAllMarkers is not in the list, so this does not remove it.
        for (MarkBean markBean : markerList) {
            markBean.marker.remove();
        }
        markerList.clear();
    }

    /**
     * 添加覆盖物
     */
    private void addMapMarkByType(List<?> type) {
        // Shows a single marker for the first element of type, which must be non-empty. Old
        // markers go and the camera moves at once, while the marker itself appears once its image
        // loads. The id, logo and name come from whichever bean class the element is.
        clearMarkers();
        mAMap.reloadMap();
        LatLng latLng = null;
        if (type.get(0) instanceof NearbyCompanyBean) {
            NearbyCompanyBean bean = (NearbyCompanyBean) type.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
            addMapMark(0, latLng, bean.store_id, bean.logo, bean.store_name);
        } else if (type.get(0) instanceof NearbyShopBean) {
            NearbyShopBean bean = (NearbyShopBean) type.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
            addMapMark(0, latLng, bean.store_id, bean.logo, bean.store_name);
        } else if (type.get(0) instanceof NearbyNewsBean) {
            NearbyNewsBean bean = (NearbyNewsBean) type.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
            addMapMark(0, latLng, bean.news_id, bean.logo, bean.news_name);
        } else if (type.get(0) instanceof NearbyCameraBean.DevicelistBean) {
            NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) type.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
            addMapMark(0, latLng, bean.getCameraInfo().get(0).id, bean.getPicx(), bean.getCameraInfo().get(0).getSet_name());
        }
        moveSelectPoint(latLng);
    }

    /**
     * Marks every element, resets sort and index, and collects the points for the bounds. Cameras
     * fit symmetric bounds around the first item with 110 px padding and then recentre on it.
     * Other types fit bounds centred on mLatLng with 100 px padding.
     */
    private void addCompanyMapMark(List<?> type) {
        latLngs = new ArrayList<>();
        boundsBuilder = new LatLngBounds.Builder();
        clearMarkers();
        mAMap.reloadMap();
        sort = false;
        index = 0;
        if (type.get(0) instanceof NearbyCompanyBean) {
            for (int i = 0; i < type.size(); i++) {
                NearbyCompanyBean bean = (NearbyCompanyBean) type.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, bean.store_id, bean.logo, bean.store_name);
            }
        } else if (type.get(0) instanceof NearbyShopBean) {
            for (int i = 0; i < type.size(); i++) {
                NearbyShopBean bean = (NearbyShopBean) type.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, bean.store_id, bean.logo, bean.store_name);
            }
        } else if (type.get(0) instanceof NearbyNewsBean) {
            for (int i = 0; i < type.size(); i++) {
                NearbyNewsBean bean = (NearbyNewsBean) type.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, bean.news_id, bean.logo, bean.news_name);
            }
        } else if (type.get(0) instanceof NearbyCameraBean.DevicelistBean) {
            for (int i = 0; i < type.size(); i++) {
                NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) type.get(i);
                LatLng latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
                latLngs.add(latLng);
                boundsBuilder.include(latLng);
                addMapMark(i, latLng, bean.getCameraInfo().get(0).id, bean.getPicx(), bean.getCameraInfo().get(0).getSet_name());
            }
        }
        if (mType.equals("雪亮工程")) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getTYLatLngBounds(), 110));
            mAMap.moveCamera(CameraUpdateFactory.newLatLng(latLngs.get(0)));
        } else {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getCenterLatLngBounds(), 100));
        }
    }

    private LatLngBounds getTYLatLngBounds() {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        LatLng firstLng = latLngs.get(0);
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng second = latLngs.get(i);
            // Mirrors each point through the first one. For example, first (10, 20) and point (11,
            // 22) give (9, 18). The bounds are therefore centred on the first item and include
            // every point.
            LatLng third = new LatLng(firstLng.latitude * 2 - second.latitude, firstLng.longitude * 2 - second.longitude);
            boundsBuilder.include(second);
            boundsBuilder.include(third);
        }
        return boundsBuilder.build();
    }

    private LatLngBounds getCenterLatLngBounds() {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        boundsBuilder.include(mLatLng);
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng secondLng = latLngs.get(i);
            // The same mirroring, but through mLatLng, keeps the request centre in the middle of
            // the view.
            LatLng lastLngBounds = new LatLng(mLatLng.latitude * 2 - secondLng.latitude, mLatLng.longitude * 2 - secondLng.longitude);
            boundsBuilder.include(secondLng);
            boundsBuilder.include(lastLngBounds);
        }
        return boundsBuilder.build();
    }

    //添加覆盖物
    private void addMapMark(int position, final LatLng latLng, final String id, String logo, final String name) {
        // Position 0 is drawn large and the others small. The id becomes the marker snippet that
        // the marker click handler matches against item ids.
        if (position == 0) {
            mId = id;
        }
        final int order = position;
        // An empty logo loads the default head drawable, and both cases get the circle transform
        // and result caching. The application context keeps the load from being tied to this
        // fragment. The marker is added only once the bitmap is ready.
        Glide.with(getActivity().getApplicationContext())
                .load(StringUtils.isEmpty(logo) ? R.drawable.com_default_head_ic : logo)
                .asBitmap()
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.com_default_head_ic)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // An image that arrives after the fragment has left its activity has no
                        // marker to become.
                        if (getActivity() == null) {
                            return;
                        }
                        View view = ExploreDetailsFragment.this.getMapView(resource, name, 0 == order ? false : true);
                        Marker marker = ExploreDetailsFragment.this.mAMap.addMarker(new MarkerOptions().position(latLng).snippet(id).icon(BitmapDescriptorFactory.fromView(view)));
                        // The bitmap and name are kept so markerIcon can redraw this marker in the
                        // other size without loading it again.
                        markerList.add(new MarkBean(order, marker, resource, name));
                    }
                });
    }


    //切换不是本市弹出提示
    private void showchoicecitytype(final AMapLocation newLocation) {
        // Confirming stores the new city and coordinates and makes them mLatLng. It then moves the
        // location on the map, publishes REFRESH_LOCATION and requests again. Cancelling keeps the
        // old centre.
        new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("定位显示您在" + newLocation.getCity() + "，是否切换到\n\r当前城市？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocationUtils.getInstance(getActivity()).setCity(newLocation.getCity());
                        LocationUtils.getInstance(getActivity()).setLatitude(newLocation.getLatitude());
                        LocationUtils.getInstance(getActivity()).setLongitude(newLocation.getLongitude());
                        LocationUtils.getInstance(getActivity()).setAddress(newLocation.getAddress());
                        //此处对经纬度赋值 不能删除
                        mLatLng = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
                        LocationUtils.getInstance(getActivity()).resetMapLocation(mAMap, mLatLng);
                        Event.REFRESH_LOCATION.onNext("LOCATION");
                        requestData();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }


    //暂无内容
    private void showNoData(boolean isShow) {
        // With the search bar open, the empty view says the search found nothing; otherwise it
        // shows a plain no-content text. The list and the empty view are always toggled opposite
        // each other.
        if (isShow) {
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

    /**
     * 自定义地图覆盖物的显示样式
     */
    protected View getMapView(Bitmap image, String title, boolean isUnselected) {
        // isUnselected picks the small layout, false the large one, and an empty title hides the
        // label. fromView then renders this view into the marker icon.
        View view = LayoutInflater.from(getActivity()).inflate(isUnselected ? R.layout.explore_details_marker_small : R.layout.explore_details_marker, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_marker_bottom);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_marker);
        iv.setImageBitmap(image);
        if (!StringUtils.isEmpty(title)) {
            tv.setText(title);
        } else {
            tv.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Besides destroying the map, drops the adapter and markers and removes the pending run, so
     * run cannot touch the list after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mCompanyAdapter = null;
        mCompanyData.clear();
        clearMarkers();
        mHandler.removeCallbacksAndMessages(null);
    }

    //切换城市选择
    private void showCitychoice() {
        // Level one holds provinces and level two each province's city list, so the picked city
        // sits at [options1][option2] of options2Items. Picking a city stores its ids and names,
        // then searches for 市政府 in that city to get a new centre. Dismissing the picker re-enables
        // tv_city.
        final ArrayList<HRJobCityBean> options1Items = new ArrayList<>();
        options1Items.addAll(mJobcityList);
        final ArrayList options2Items = new ArrayList<>();
        for (int i = 0; i < mJobcityList.size(); i++) {
            options2Items.add(mJobcityList.get(i).getCity());
        }
        OptionsPickerView pvOptions = new OptionsPickerView(getActivity());
        pvOptions.setTitle("请选择城市");
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getName();
                tv_city.setText(tx);
                //筛选省份ID
                mselectprovinceid = options1Items.get(options1).getId();
                //筛选城市ID
                mselectcityid = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getId();
                mselectprovincename = options1Items.get(options1).getName();
                mselectcityname = ((HRJobCityBean.CityBean) ((ArrayList) options2Items.get(options1)).get(option2)).getName();
                //重新请求
                doSearchQuery("市政府");
            }
        });
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tv_city.setEnabled(true);
            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();
    }

    /**
     * Only result code 1000 counts as success. Its first POI becomes mLatLng, the on-screen
     * markers are replaced by the placeholder, and the list reloads from page 0. A success with no
     * POIs changes nothing; any other code shows a network message.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        if (rcode == 1000) {
            List<PoiItem> poiItems = new ArrayList<>();
            poiItems = poiResult.getPois();
            if (poiItems != null && poiItems.size() > 0) {
                mLatLng = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude());
                clearAllMarkers();
                mPageNum = 0;
                requestData();
                moveSelectPoint(mLatLng);
            }
        } else {
            ToastUtil.show(getActivity(), "无法连接到网络");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Removes every marker on screen, those in markerList included, though their entries stay in
     * the list until the next clearMarkers. It then adds a placeholder at mLatLng with an empty
     * snippet.
     */
    private void clearAllMarkers() {
        for (Marker mar : mAMap.getMapScreenMarkers()) {
            mar.remove();
        }
        mAMap.addMarker(new MarkerOptions().position(mLatLng).snippet("").icon(BitmapDescriptorFactory
                .fromResource(R.drawable.discover_xuni)));
    }

    /**
     * Limits the search to mselectcityname and to one result from page 0, so only the top match
     * comes back; onPoiSearched receives it.
     */
    private void doSearchQuery(String keyword) {
        String ct = mselectcityname;                // 城市
        query = new PoiSearch.Query(keyword, "", ct);
        query.setCityLimit(true);
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 切换列表
     */
    private void filterTY() {
        // Pages the fetched cameras locally. Trace with pageSize 30 and pageCount 75: 75 > 30
        // moves to page 1 with items 30 to 59. Then 75 > 60 gives page 2 with items 60 to 74. Then
        // 75 > 90 fails, and the "no more" dialog offers a reload from page 0.
        if (pageCount > pageSize * (mPageNum + 1)) {
            mPageNum++;
            List<NearbyCameraBean.DevicelistBean> pdByPeriodQiao = new ArrayList<>();
            int nums = 0;
            for (int i = pageSize * mPageNum; i < pageCount; i++) {
                pdByPeriodQiao.add(mNearbyCamera.get(i));
                nums++;
                if (nums == pageSize) {
                    break;
                }
            }
            if (CollectionUtil.isEmpty(pdByPeriodQiao)) {
                clearMarkers();
                moveSelectPoint(mLatLng);
                showNoData(true);
            } else {
                // The first camera of the page is checked and marked, so a tap on it opens its
                // player directly.
                pdByPeriodQiao.get(0).isChecked = true;
                showNoData(false);
                List<NearbyCameraBean.DevicelistBean> listTy = new ArrayList<>();
                listTy.add(pdByPeriodQiao.get(0));
                addMapMarkByType(listTy);
            }
            if (mCompanyAdapter == null) {
                mCompanyAdapter = new ExploreDetailsAdapter(getActivity());
            }
            mCompanyAdapter.setDataSource(pdByPeriodQiao);
            if (pdByPeriodQiao.size() > 0) {
                mListView.setSelection(0); //ListView初始化显示第一个
            }
        } else {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city://切换城市
                // Stays disabled until the picker is dismissed, or until the city list comes back
                // empty or fails, so repeated taps open only one picker. The city list is fetched
                // once and cached in mJobcityList.
                tv_city.setEnabled(false);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    mGetJobCityBiz.request();
                }
                break;

            case R.id.tv_distance://切换距离
                // Disabled while the wheel is open, so only one wheel can open, and re-enabled
                // when the wheel is dismissed.
                tv_distance.setEnabled(false);
                Util.alertBottomWheelCustomOption(getActivity(),
                        "请选择距离",
                        disList,
                        new Util.OnWheelViewListener() {
                            @Override
                            public void onClick(View view, int position) {
                                // Position 0 shows "5KM". Other labels drop their last two
                                // characters, so "10KM以内" shows "10KM". The radius comes from
                                // distances at the same position, and the list restarts at page 0.
                                if(position==0){
                                    tv_distance.setText("5KM");
                                }else {
                                    String substring = disList.get(position);
                                    tv_distance.setText(substring.substring(0,substring.length()-2));
                                }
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
            case R.id.tv_search://切换搜索
                // Search mode hides the filter row and collapses the map, resetting the toggle to
                // match.
                rl_sel.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                isShowMapLayout.setSelected(false);
                isShowMapLayout.getChildAt(0).setSelected(false);
                ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击弹出地图");
                mMapView.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                rl_sel.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                // Reloads only when a keyword was in use, so cancelling an unused search sends no
                // request.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                    mPageNum = 0;
                    requestData();
                }
                break;
            case R.id.tv_change://切换
                if (mType.equals("社区住宅")) {
                    return;
                }
                if (mType.equals("雪亮工程")) {
                    filterTY();
                    return;
                }
                // A page shorter than pageSize is taken as the last one and shows the dialog; a
                // full page asks for the next. Example: 30 items moves on to the next page, and 12
                // shows the dialog. A last page of exactly 30 still requests one more page, and
                // that empty result shows the dialog through the list callback.
                if (pageCount < pageSize) {
                    dialog.show();
                } else {
                    mPageNum++;
                    requestData();
                }

                break;
            case R.id.isShowMapLayout:
                // The selected state of the toggle and its first child mirrors whether the map is
                // shown, and the hint text follows.
                if (isShowMapLayout.isSelected()) {
                    isShowMapLayout.setSelected(false);
                    isShowMapLayout.getChildAt(0).setSelected(false);
                    ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击弹出地图");
                    mMapView.setVisibility(View.GONE);
                } else {
                    mMapView.setVisibility(View.VISIBLE);
                    isShowMapLayout.setSelected(true);
                    isShowMapLayout.getChildAt(0).setSelected(true);
                    ((TextView) findViewById(R.id.isshowMapHintTv)).setText("点击收起地图");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-selects demoPosition when the list click handler posts it.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            mListView.setSelection(demoPosition);
        }
    };

    /**
     * order is the position passed to addMapMark and marker is the map marker made from it. bitmap
     * and name let markerIcon rebuild the icon in either size.
     */
    public class MarkBean {
        public int order;//次序
        public Marker marker;
        public Bitmap bitmap;
        public String name;

        public MarkBean(int order, Marker marker, Bitmap bitmap, String name) {
            this.order = order;
            this.marker = marker;
            this.bitmap = bitmap;
            this.name = name;
        }
    }
}
