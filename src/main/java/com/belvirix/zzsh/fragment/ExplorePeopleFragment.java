/*
 * Shows users near a search centre both as a list and as avatar markers on an AMap map, filtered
 * by city, gender, age and distance, and adds a treasure layer where users bury and dig paid
 * treasures, plus a pull-to-refresh reply panel. findView looks up the views and wires their
 * clicks. initialize fills the filter option lists, sets up the map, starts a location request and
 * creates the request objects whose callbacks update the list, markers and popups. Filter state,
 * mPageNum and mLatLng are shared fields that requestData sends on every people request, so each
 * filter change resets mPageNum to 0 before calling it. initialize uses the views found in
 * findView and must create mPeopleBiz before its own requestData call.
 */
package com.belvirix.zzsh.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.DiscoverThreasureRecordActivity;
import com.belvirix.zzsh.activity.DiscoverTreasurePackagePayActivity;
import com.belvirix.zzsh.activity.LocationMapActivity;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.adapter.DiscoverReplyAdapter;
import com.belvirix.zzsh.adapter.ExplorePeopleAdapter;
import com.belvirix.zzsh.adapter.ThreasurePackageRecordListAdapter;
import com.belvirix.zzsh.bean.DiscoverReplyBean;
import com.belvirix.zzsh.bean.DiscoverThreasureRecordBean;
import com.belvirix.zzsh.bean.DiscoverTreasureListBean;
import com.belvirix.zzsh.bean.NearbyPerson;
import com.belvirix.zzsh.biz.GetDiscoverReplyListBiz;
import com.belvirix.zzsh.biz.GetDiscoverTreasureBiz;
import com.belvirix.zzsh.biz.GetNearbyPersonListBiz;
import com.belvirix.zzsh.biz.GetNearbyThreasureListBiz;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.interfase.OnTabLayoutSelectClick;
import com.belvirix.zzsh.oa.activity.CommentInputActivity;
import com.belvirix.zzsh.oa.hr.bean.HRJobCityBean;
import com.belvirix.zzsh.oa.hr.biz.GetJobCityBiz;
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.setting.bean.PrivacyBean;
import com.belvirix.zzsh.setting.biz.SettingGetPrivacyBiz;
import com.belvirix.zzsh.setting.biz.SettingUpdatePrivacyBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.EditInputFilter;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.StringUtils;
import com.belvirix.zzsh.widget.PopupView;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.listener.OnDismissListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The fragment implements the location, click and POI search callbacks itself, so it is passed as
 * the listener to LocationUtils, to most views and to PoiSearch; the lint suppression covers the
 * constructor that takes an argument.
 */
@SuppressLint("ValidFragment")
public class ExplorePeopleFragment extends BaseFragment implements AMapLocationListener, View.OnClickListener, PoiSearch.OnPoiSearchListener {
    /**
     * Loading overlay shown before each treasure-list request and hidden by both of that request's
     * callbacks.
     */
    private LinearLayout ll_dlg_bx;
    /**
     * Kept from onCreate so findView can hand it to the map view's onCreate.
     */
    Bundle savedInstanceState;
    /**
     * Button that opens the bury-treasure popup; showMoney toggles its visibility and does nothing
     * while it is still null.
     */
    private ImageView iv_treasure_put;

    private TextView tv_city;

    private TextView tv_distance;
    private TextView tv_sex;
    private TextView tv_age;
    /**
     * Map view whose onCreate, onResume, onPause, onDestroy and onSaveInstanceState calls are
     * forwarded from the matching fragment callbacks.
     */
    private TextureMapView mMapView;
    /**
     * Adapter of the people list; initialize attaches one instance to mListView and onDestroy
     * drops the reference.
     */
    private ExplorePeopleAdapter mCompanyAdapter;
    private AMap mAMap;
    private TextView mTvTitle;
    private ListView mListView;
    /**
     * Page index of the people request; every filter, city or POI change sets it to 0, and
     * tv_change increments it.
     */
    private int mPageNum = 0;
    /**
     * Page size of the people request and also the cut-off for tv_change: a page shorter than 30
     * means no further page is requested.
     */
    private int pageSize = 30;
    /**
     * Holds only the latest page, since each success clears it before adding the new results.
     */
    private List<NearbyPerson> mCompanyData = new ArrayList<>();
    private GetNearbyPersonListBiz mPeopleBiz;
    /**
     * Member id of the first person in the list variant of addCompanyMapMark; that variant's Glide
     * callback raises this person's marker to the top.
     */
    private String mId;
    /**
     * Nearby-display flag sent to the privacy update, "1" to be shown to nearby users and "0" to
     * be hidden; the update's onSuccess stores it in DaoSharedPreferences.
     */
    private String iShowNearbyCb;
    private TextView tv_change;
    private TextView tv_yins;
    private CheckBox cb;
    private LinearLayout empty_view;
    /**
     * Adapter position of the selected person, set by both list clicks and marker clicks and used
     * to scroll the list after a marker click.
     */
    private int index = 0;
    private SettingUpdatePrivacyBiz mUpdatePrivacy;
    private LinearLayout mPeopleReplyll;
    private PullToRefreshListView mReplyListView;
    private List<DiscoverReplyBean> mReplyList = new ArrayList<>();
    private DiscoverReplyAdapter mReplyAdapter;
    private ImageView mReplytv;
    /**
     * Count of reply pages already loaded: 0 makes the next success replace mReplyList, any higher
     * value makes it prepend, and each non-empty success adds one.
     */
    private int replypagesize = 0;
    /**
     * Passed as the first argument of every reply request and never changed.
     */
    private int replypagenum = 10;
    private GetDiscoverReplyListBiz mGetDiscoverReplyListBiz;
    /**
     * Provinces with nested city lists for the city picker; mGetJobCityBiz loads it on the first
     * tap of tv_city and later taps reuse it.
     */
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    private GetJobCityBiz mGetJobCityBiz;
    private String mselectprovinceid;
    private String mselectcityid;
    /**
     * City chosen in the picker; doSearchQuery limits its POI search to this city.
     */
    private String mselectcityname;
    private String mselectprovincename;
    /**
     * Wheel options; the chosen index, not the text, becomes the filter value, so reordering these
     * lists changes what is sent.
     */
    private ArrayList<String> sexList = new ArrayList();
    private ArrayList<String> ageList = new ArrayList();
    private ArrayList<String> disList = new ArrayList();
    /**
     * Distance filter value sent by requestData; the first option 不限 maps to 6, and every other
     * option sends its own list index 1 to 6.
     */
    private int distance_type = 6;
    /**
     * Index chosen in sexList, 0 for no limit.
     */
    private int gender;
    /**
     * Index chosen in ageList, 0 for no limit.
     */
    private int age_type;

    /**
     * True while treasure markers are shown; the iv_treasure click uses it to choose between
     * hiding them and requesting them.
     */
    private boolean isTreasureOn;
    private ImageView iv_treasure;
    /**
     * Person positions collected by the list variant of addCompanyMapMark; getPeopleLatLngBounds
     * reads it, so it must be set first.
     */
    private List<LatLng> latLngs;

    private GetNearbyThreasureListBiz mGetNearbyThreasureListBiz;
    private GetDiscoverTreasureBiz mGetDiscoverTreasureBiz;

    /**
     * Label in the current bury popup; reassigned each time the popup is built so onActivityResult
     * can mark the place as chosen.
     */
    private TextView mTreasureaddressstatustv;
    /**
     * Place picked in LocationMapActivity; the send button refuses to continue while it is null.
     */
    private PoiItem mTreasurepoiItem;
    private Double mTreasureLon = 0.0, mTreasureLat = 0.0;

    /**
     * Latest treasure list; marker clicks look up the clicked treasure here by its coordinates.
     */
    private List<DiscoverTreasureListBean> mTreasureListBeans;
    /**
     * Treasure markers placed by upMapMarker; changeTreasure(false) and upMapMarker take them off
     * the map.
     */
    private List<Marker> treasureMarker = new ArrayList();
    /**
     * Point the camera returns to when the treasure layer is switched off: the first person of a
     * page, the tapped person or marker, or mLatLng when a first page is empty.
     */
    private LatLng selLatLng;
    /**
     * Replaced with a fresh builder before each set of markers so old points don't widen the new
     * bounds.
     */
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Person markers placed by the single-person addCompanyMapMark; clearMarkers removes exactly
     * these.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Size of the latest people page, compared with pageSize when tv_change is tapped.
     */
    private int pageCount;
    /**
     * Main-thread handler for the delayed list scroll; onDestroy removes its pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * List position that run scrolls to.
     */
    private int demoPosition;

    /**
     * Posted 100 ms after a list click, with demoPosition set just before posting.
     */
    Runnable run = new Runnable() {// 滚动列表到选中的人
        public void run() {
            mListView.setSelection(demoPosition);
        }

    };

    /**
     * Toggle row for the map; its selected state records whether the map is shown.
     */
    private  LinearLayout isShowMapLayout;
    /**
     * Kept as fields while the asynchronous POI search runs; results arrive in onPoiSearched.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;



    /**
     * Search centre for people and treasure requests and the centre of the mirrored bounds; set
     * from the stored location, the fixed fallback, a new location fix or a city's POI.
     */
    private LatLng mLatLng;
    private OnTabLayoutSelectClick onTabLayoutSelectClick;
    /**
     * No-argument constructor that the framework uses when it re-creates the fragment; the
     * listener field stays null on that path.
     */
    public ExplorePeopleFragment() {


    }

    /**
     * Stores the tab listener only when one is given; a fragment restored by the system goes
     * through the no-argument constructor instead and has no listener.
     */
    @SuppressLint("ValidFragment")
    public ExplorePeopleFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
        if (onTabLayoutSelectClick != null) {
            this.onTabLayoutSelectClick = onTabLayoutSelectClick;
        }
    }

    /**
     * Inflates the layout without attaching it to the parent, leaving attachment to the caller.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saveInstanceState, String parenntTag) {
        return inflater.inflate(R.layout.activity_explore_people, parent, false);
    }

    /**
     * Keeps the saved state, which findView needs later for the map view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         this.savedInstanceState = savedInstanceState;
    }

    /**
     * Looks up views and wires every click and refresh listener; the request objects these
     * listeners call are only created in initialize.
     */
    @Override
    protected void findView() {
        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        // The map view must get onCreate with the saved state before initialize calls getMap.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        tv_yins = (TextView) findViewById(R.id.tv_yins);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mListView = (ListView) findViewById(R.id.list_explore_details);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        // The empty-state view takes the page background and shows a fixed text when a first page
        // returns no people.
        empty_view.setBackgroundColor(getResources().getColor(R.color.app_background));
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText("暂无内容~");

        ll_dlg_bx = (LinearLayout) findViewById(R.id.ll_dlg_bx);

        mPeopleReplyll = (LinearLayout) findViewById(R.id.discover_people_chat_ll);
        mReplyListView = (PullToRefreshListView) findViewById(R.id.comment_reply_list);
        mReplytv = (ImageView) findViewById(R.id.discover_chat_tv);
        mReplytv.setOnClickListener(this);
        // Both pull directions are enabled; the refresh listener below decides what each one
        // loads.
        mReplyListView.setMode(PullToRefreshBase.Mode.BOTH);

        mReplyAdapter = new DiscoverReplyAdapter(getActivity());
        mReplyListView.setAdapter(mReplyAdapter);
        // Turns off the drawing cache of the inner list.
        mReplyListView.getRefreshableView().setWillNotCacheDrawing(true);

        mReplyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), PersonalMainPageAcivity.class);
                // The clicked position is reduced by one before indexing the adapter data.
                intent.putExtra(IntentConfig.MEMBER_ID, mReplyAdapter.getDataSource().get(position-1).getMember_id());
                getActivity().startActivity(intent);
            }
        });

        //下拉刷新与加载更多监听
        mReplyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends the current page counter, so after the first load this fetches the next
                // page, which the success callback inserts at the top.
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the counter so the success callback replaces the whole list with the
                // first page.
                replypagesize = 0;
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
            }
        });
        // Show and hide buttons for the reply panel, handled in onClick.
        findViewById(R.id.discover_bottme_show_chat_tv).setOnClickListener(this);
        findViewById(R.id.discover_bottme_hide_chat_iv).setOnClickListener(this);
        mReplytv.setOnClickListener(this);

        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);

        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_city.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        tv_change.setOnClickListener(this);

        cb = (CheckBox) findViewById(R.id.cb);
        // Taps don't toggle the checkbox itself; the surrounding ll_cb row sends the update, and
        // the checkbox only changes in the update's onSuccess.
        cb.setClickable(false);
        findViewById(R.id.ll_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked means currently hidden, so a tap while checked asks for "1" (be shown)
                // and a tap while unchecked asks for "0" (be hidden).
                if (cb.isChecked()) {
                    iShowNearbyCb = "1";
                } else {
                    iShowNearbyCb = "0";
                }
                // Only the nearby flag is passed; the other nine arguments are null.
                mUpdatePrivacy.request(iShowNearbyCb, null, null, null, null, null, null, null, null, null);
            }
        });


        // Bury and show-treasure buttons, both routed to onClick.
        iv_treasure_put = (ImageView) findViewById(R.id.iv_treasure_put);
        iv_treasure = (ImageView) findViewById(R.id.iv_treasure);
        iv_treasure_put.setOnClickListener(this);
        iv_treasure.setOnClickListener(this);

        isShowMapLayout = (LinearLayout) findViewById(R.id.isShowMapLayout);
        isShowMapLayout.setOnClickListener(this);
    }

    /**
     * Syncs the checkbox and label with the stored flag: displayed gives "1", an unchecked box and
     * a grey label; hidden gives "0", a checked box and the normal text colour.
     */
    private void displayCB() {
        boolean isDisPlay = DaoSharedPreferences.getInstance().isDisplayInTheNearby();
        if (isDisPlay) {
            iShowNearbyCb = "1";
            tv_yins.setTextColor(getResources().getColor(R.color.commo_grey_color));
        } else {
            iShowNearbyCb = "0";
            tv_yins.setTextColor(getResources().getColor(R.color.common_text));
        }
        // The box is the inverse of the display flag, so a checked box means hidden.
        cb.setChecked(!isDisPlay);
    }

    @Override
    protected void initialize() {
        // The stored city is shown in tv_city with a trailing 市 dropped, so a name of the form X市
        // appears as X.
        String city = LocationUtils.getInstance(getActivity()).getCity();
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        tv_city.setText(city);
        tv_sex.setText("不限");
        tv_age.setText("不限");
        tv_distance.setText("不限");
        // Fetches privacy settings from the server; on success the nearby flag is stored as a
        // string and displayCB refreshes the checkbox.
        SettingGetPrivacyBiz privacyBiz = new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
            @Override
            public void onSuccess(PrivacyBean results) {
                if (results != null) {
                    DaoSharedPreferences.getInstance().setDisplayInTheNearby("" + results.nearby);
                    displayCB();
                }
            }

            @Override
            public void onFail(String message, int requestCode) {
                ToastUtil.show(getActivity(), message);
            }
        });
        privacyBiz.request();
        // Each option list is cleared before filling, so running initialize again doesn't
        // duplicate entries.
        sexList.clear();
        sexList.addAll(Arrays.asList("不限", "男", "女"));

        ageList.clear();
        ageList.addAll(Arrays.asList("不限", "10~20岁", "21~30岁", "31~40岁", "41~50岁","51~60岁"));

        disList.clear();
        disList.addAll(Arrays.asList("不限", "10KM以内", "50KM以内", "100KM以内", "200KM以内", "500KM以内","1000KM以内"));

        // The map is obtained and configured only while mAMap is null; initListener sets the
        // marker listener on mAMap, so this must run before it.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }

        // Stored coordinates are used only when both are positive; otherwise the centre falls back
        // to a fixed coordinate pair.
        if(LocationUtils.getInstance(getActivity()).getLatitude() >0 && LocationUtils.getInstance(getActivity()).getLongitude()  >0){
            mLatLng = new LatLng(LocationUtils.getInstance(getActivity()).getLatitude(),LocationUtils.getInstance(getActivity()).getLongitude());
        } else {
            mLatLng = new LatLng(24.467559, 118.116183);
        }
        // The camera return point starts at the search centre.
        selLatLng = mLatLng;

        // Starts a location request with this fragment as listener; onLocationChanged stops it on
        // the first callback.
        LocationUtils.getInstance(getActivity()).activate(getActivity(), this);
        moveSelectPoint(mLatLng);


        // initListener needs mAMap from above, and initDlg must run before any people result can
        // show the dialog.
        initListener();
        initDlg();
        // Handles each people page: the list and the first person's marker are updated, and the
        // treasure layer is switched off.
        mPeopleBiz = new GetNearbyPersonListBiz(new GetNearbyPersonListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyPerson> nearbys) {

                mCompanyData.clear();
                mCompanyData.addAll(nearbys);
                // Recorded before the empty check, so an empty page sets it to 0 and the next
                // tv_change tap shows the dialog.
                pageCount=mCompanyData.size();
                changeTreasure(false);
                // Empty page: on a later page the dialog offers a reload from page 0 and the
                // method returns before the adapter is updated; on page 0 markers are cleared, the
                // camera recentres on mLatLng and the empty view is shown.
                if (CollectionUtil.isEmpty(nearbys)) {//没有数据了
                    if (mPageNum != 0) {
                        dialog.show();
                        return;
                    } else {
                        clearMarkers();
                        moveSelectPoint(mLatLng);
                        showNoData(true);
                        selLatLng = mLatLng;
                    }
                } else {
                    showNoData(false);
                    // Only the first person gets a marker, through the single-person variant, and
                    // the camera return point becomes that person's parsed coordinates.
                    addCompanyMapMark(mCompanyData.get(0));
                    selLatLng= new LatLng(Double.parseDouble(nearbys.get(0).latitude),Double.parseDouble(nearbys.get(0).longitude));
                }
                // A new adapter is built here only when the field is null, which in this class
                // happens only after onDestroy.
                if (mCompanyAdapter == null) {
                    mCompanyAdapter = new ExplorePeopleAdapter(getActivity());
                }
                mCompanyAdapter.setDataSource(mCompanyData);

                // Scrolls the list back to the top for each non-empty page.
                if(mCompanyData.size()>0){
                    mListView.setSelection(0);
                }

            }

            @Override
            public void onNearbyListFail(String message, int requestCode) {
                // On failure the markers are cleared and the previous list stays as it was.
                clearMarkers();
                ToastUtil.show(getActivity(), message);
            }
        });
        // The adapter is attached before the first request so the success callback has a list to
        // fill.
        mCompanyAdapter = new ExplorePeopleAdapter(getActivity());
        mListView.setAdapter(mCompanyAdapter);

        // First people page with the default filters: page 0, distance 6, gender 0, age 0.
        requestData();


        // Applies the toggle once the server accepts it: "0" means hidden, so the box is checked
        // and a stealth-on toast is shown; otherwise the box is cleared. The flag is stored only
        // here, after success.
        mUpdatePrivacy = new SettingUpdatePrivacyBiz(new SettingUpdatePrivacyBiz.UpdatePrivacyListener() {
            @Override
            public void onSuccess() {
                if (iShowNearbyCb.equals("0")) {
                    ToastUtil.show(getActivity(), "已开启隐身");
                    cb.setChecked(true);
                    tv_yins.setTextColor(getResources().getColor(R.color.common_text));
                } else {
                    ToastUtil.show(getActivity(), "已关闭隐身");
                    cb.setChecked(false);
                    tv_yins.setTextColor(getResources().getColor(R.color.commo_grey_color));
                }
                DaoSharedPreferences.getInstance().setDisplayInTheNearby(iShowNearbyCb);
            }

            @Override
            public void onFail(String message, int requestCode) {
                ToastUtil.show(getActivity(), message);
            }
        });
        mGetDiscoverReplyListBiz = new GetDiscoverReplyListBiz(new GetDiscoverReplyListBiz.OnListener() {
            @Override
            public void onSuccess(List<DiscoverReplyBean> results) {
                // Ends the refresh animation before the data check, so an empty result doesn't
                // leave the spinner running.
                mReplyListView.onRefreshComplete();
                if (results != null && results.size() > 0) {

                    // Results are reversed before they are merged into mReplyList.
                    Collections.reverse(results);
                    // Counter 0 replaces the list, any other value inserts the new rows at the
                    // front. Example: a first load of 10 rows leaves the counter at 1; a pull-down
                    // then requests with 1, its rows go above the existing ones, and the counter
                    // becomes 2.
                    if (replypagesize == 0) {
                        mReplyList.clear();
                        mReplyList.addAll(results);
                    } else {
                        mReplyList.addAll(0, results);
                    }
                    replypagesize++;
                }
                // The adapter is refreshed and the list scrolled to its last row on every success,
                // including an empty one.
                mReplyAdapter.setDataSource(mReplyList);
                ((ListView) mReplyListView.getRefreshableView()).setSelection(mReplyAdapter.getCount() - 1);
            }

            @Override
            public void onFail(String message, int requestCode) {
                mReplyListView.onRefreshComplete();
                ToastUtil.show(getActivity(), message);
            }
        });

        // Loads the first reply page as soon as the request object exists.
        mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);

        // Loads the city tree on the first city tap; that tap disabled tv_city, so each path that
        // does not open the picker re-enables it here, and the picker's dismiss listener does it
        // otherwise.
        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> results) {
                // Each success replaces the cached tree with a new list.
                mJobcityList = new ArrayList<HRJobCityBean>();
                mJobcityList.addAll(results);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    tv_city.setEnabled(true);
                }
            }

            @Override
            public void onFail(String message, int requestCode) {
                tv_city.setEnabled(true);
                ToastUtil.show(getActivity(), message);
            }
        });


        // Treasure list callback: hides the loading overlay, then either reports that nothing was
        // found and switches the layer off, or draws markers for the results.
        mGetNearbyThreasureListBiz = new GetNearbyThreasureListBiz(new GetNearbyThreasureListBiz.OnGetNearbyTreasureListListener() {
            @Override
            public void onNearbyListSuccess(List<DiscoverTreasureListBean> nearbys) {
                ll_dlg_bx.setVisibility(View.GONE);
                mTreasureListBeans = new ArrayList<>();
                if (CollectionUtil.isEmpty(nearbys)) {  //没有数据
                    ToastUtil.show(getActivity(), "未搜索到宝藏，请去别处试试！");
                    changeTreasure(false);
                } else {
                    mTreasureListBeans.addAll(nearbys);
                    if (mTreasureListBeans != null && mTreasureListBeans.size() > 0) {
                        upMapMarker(mTreasureListBeans);
                    }
                }
            }

            @Override
            public void onNearbyListFail(String message, int requestCode) {
                ToastUtil.show(getActivity(), message);
                ll_dlg_bx.setVisibility(View.GONE);
            }
        });


        // Opening a treasure returns a record; the record popup is shown only when the record has
        // rp_info with a non-empty id.
        mGetDiscoverTreasureBiz = new GetDiscoverTreasureBiz(new GetDiscoverTreasureBiz.Callback() {
            @Override
            public void onSuccess(DiscoverThreasureRecordBean treasureRecord) {
                if (treasureRecord != null && treasureRecord.getRp_info() != null && !TextUtils.isEmpty(treasureRecord.getRp_info().getId())) {
                    showopentreasurerecordview(treasureRecord);
                }

            }

            @Override
            public void onFailure(String message, int requestCode) {
                // dismissNotTouchDialog, from BaseFragment, is called only on failure.
                dismissNotTouchDialog();
                ToastUtil.show(getActivity(), message);
            }
        });


    }

    /**
     * Replaces the treasure markers: each uses the my_marker_treasure layout as icon and the
     * snippet "treasure", which onMarkerClick uses to tell them from person markers, whose snippet
     * is a member id. They are raised to the top, the layer flag is turned on, and the camera fits
     * all treasures with padding 180.
     */
    private void upMapMarker(List<DiscoverTreasureListBean> list) {
        //清除地图上的宝藏marker
        for (Marker marker : treasureMarker) {
            // Old treasure markers leave the map before new ones are added.
            marker.remove();
        }
        boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {

            DiscoverTreasureListBean b = list.get(i);

            // Coordinates arrive as strings and are parsed here; a non-numeric value throws.
            LatLng latLng = new LatLng(Double.parseDouble(b.getLatitude()), Double.parseDouble(b.getLongitude()));

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View contentView = inflater.inflate(R.layout.my_marker_treasure, null);

            Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng).snippet("treasure").icon(BitmapDescriptorFactory.fromView(contentView)));
            marker.setToTop();
            treasureMarker.add(marker);
            boundsBuilder.include(latLng);
        }
        changeTreasure(true);

        if (treasureMarker.size() > 0) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 180));
        }

    }

    /**
     * Bounds that keep mLatLng in the centre: each treasure point is also mirrored through
     * mLatLng. Example: centre (30.0, 120.0) and treasure (30.2, 119.9) add the mirror (29.8,
     * 120.1), so the bounds span 29.8 to 30.2 and 119.9 to 120.1 around the centre.
     */
    private LatLngBounds getCenterLatLngBounds() {
        LatLngBounds.Builder build = LatLngBounds.builder();
        build.include(mLatLng);
        for (int i = 0; i < treasureMarker.size(); i++) {
            LatLng temp = treasureMarker.get(i).getPosition();
            LatLng latLng2 = new LatLng(mLatLng.latitude * 2 - temp.latitude, mLatLng.longitude * 2 - temp.longitude);
            build.include(temp);
            build.include(latLng2);
        }
        return build.build();
    }

    /**
     * Same mirroring as getCenterLatLngBounds, applied to latLngs; throws if the list variant of
     * addCompanyMapMark has not set latLngs yet.
     */
    private LatLngBounds getPeopleLatLngBounds() {
        LatLngBounds.Builder build = LatLngBounds.builder();
        build.include(mLatLng);
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng temp = latLngs.get(i);
            LatLng latLng2 = new LatLng(mLatLng.latitude * 2 - temp.latitude, mLatLng.longitude * 2 - temp.longitude);
            build.include(temp);
            build.include(latLng2);
        }
        return build.build();
    }


    /**
     * Popup for an unopened treasure that shows who buried it. Its send button asks the server to
     * open the treasure and closes the popup, and the result arrives in mGetDiscoverTreasureBiz,
     * which shows the record popup.
     */
    private void showgettreasureview(final DiscoverTreasureListBean treasureListBean) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.discover_get_treasure_package_pop, null);
        final PopupView getpackageview = new PopupView(getActivity(), contentView);
        // 设置数据

        TextView close_tv = (TextView) contentView.findViewById(R.id.close_tv);
        ImageView head_send_user = (ImageView) contentView.findViewById(R.id.head_send_user);
        TextView get_content_tv = (TextView) contentView.findViewById(R.id.get_content_tv);

        Button send_btn = (Button) contentView.findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetDiscoverTreasureBiz.request(treasureListBean.getId());
                getpackageview.dismissView();
            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getpackageview.dismissView();
            }
        });
        GlideLoadUtils.LoadCircleNobordImage(getActivity(), treasureListBean.getAvatar(), head_send_user, R.drawable.com_default_head_ic);
        // The message reads that you found a treasure buried by the given nickname.
        get_content_tv.setText("您发现了【" + treasureListBean.getNickname() + "】埋的一个宝藏");
        getpackageview.showView(findViewById(R.id.main));

    }


    /**
     * Popup with the outcome of opening a treasure: its message, the current user's share or a
     * note that it is all taken, the totals, and every recipient from rp_list.
     */
    private void showopentreasurerecordview(DiscoverThreasureRecordBean treasureRecord) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.discover_open_treasure_record_pop, null);
        final PopupView rp_record_view = new PopupView(getActivity(), contentView);
        // 设置数据

        TextView close_tv = (TextView) contentView.findViewById(R.id.close_tv);
        TextView get_threasure_msg_tv = (TextView) contentView.findViewById(R.id.get_threasure_msg_tv);
        TextView get_treasure_num_tv = (TextView) contentView.findViewById(R.id.get_treasure_num_tv);
        TextView get_threasure_status_tv = (TextView) contentView.findViewById(R.id.get_threasure_status_tv);
        TextView threasure_num_tv = (TextView) contentView.findViewById(R.id.threasure_num_tv);
        ListView get_threasure_record_list = (ListView) contentView.findViewById(R.id.get_threasure_record_list);

        DiscoverThreasureRecordBean.RpInfoBean rp_info = treasureRecord.getRp_info();
        List<DiscoverThreasureRecordBean.RpListBean> rp_list = treasureRecord.getRp_list();

        get_threasure_msg_tv.setText(rp_info.getMsg());
        String tranAmount = null;
        // Finds the current user's amount in the recipient list; if several entries share the
        // member id the last one wins, and no match leaves it null.
        for (DiscoverThreasureRecordBean.RpListBean rpListBean : rp_list) {
            if (rpListBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                tranAmount = rpListBean.getAmount();
            }
        }
        // A null or empty amount shows 已被挖光 (all dug up) and a hint to keep searching; otherwise
        // the amount with 元 and a note that it was stored in the wallet.
        get_treasure_num_tv.setText(TextUtils.isEmpty(tranAmount) ? "已被挖光" : tranAmount + "元");
        if (TextUtils.isEmpty(tranAmount)) {
            get_threasure_status_tv.setText("继续去地图上找宝藏吧~");
            get_threasure_status_tv.setTextColor(getResources().getColor(R.color.blue_txt));
        } else {
            get_threasure_status_tv.setText("已存入“我的钱包”");
            get_threasure_status_tv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        }

        // Total line: the number of treasures and the total amount, with 已被挖光了 appended when the
        // user got nothing.
        if (!TextUtils.isEmpty(tranAmount)) {
            threasure_num_tv.setText(rp_info.getNumber() + "个宝藏共" + rp_info.getAmount() + "元");
        } else {
            threasure_num_tv.setText(rp_info.getNumber() + "个宝藏共" + rp_info.getAmount() + "元，已被挖光了");
        }

        ThreasurePackageRecordListAdapter threasurePackageRecordListAdapter = new ThreasurePackageRecordListAdapter(getActivity());
        get_threasure_record_list.setAdapter(threasurePackageRecordListAdapter);

        threasurePackageRecordListAdapter.setDataSource(rp_list);

        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rp_record_view.dismissView();
                ll_dlg_bx.setVisibility(View.VISIBLE);
                // Closing reloads treasures around mLatLng behind the loading overlay, so the map
                // reflects the opened treasure.
                mGetNearbyThreasureListBiz.nearbyTreasure(0, 1000, "" + mLatLng.latitude, "" + mLatLng.longitude, 0);
            }
        });

        rp_record_view.showView(findViewById(R.id.main));

    }


    /**
     * Bury popup: amount, count and wish fields, a place picked through LocationMapActivity, and a
     * send button that validates the input and opens the pay screen with request code 256, whose
     * return reloads treasures in onActivityResult.
     */
    private void sendtreasurepackage() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.discover_treasure_package_pop, null);
        final PopupView packageview = new PopupView(getActivity(), contentView);
        // 设置数据
        TextView tv_record = (TextView) contentView.findViewById(R.id.tv_record);
        // Underlines the link to the user's treasure records.
        tv_record.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DiscoverThreasureRecordActivity.class));
            }
        });
        TextView close_tv = (TextView) contentView.findViewById(R.id.close_tv);
        final EditText mAccEt = (EditText) contentView.findViewById(R.id.amount_et);
        final EditText mPackNumEt = (EditText) contentView.findViewById(R.id.package_num_et);
        final EditText mDesEt = (EditText) contentView.findViewById(R.id.wish_et);
        final Button mSendBtn = (Button) contentView.findViewById(R.id.send_btn);
        LinearLayout mChooseDrivingPointLl = (LinearLayout) contentView.findViewById(R.id.package_address_ll);
        // Assigned to the field so onActivityResult can update this popup's label when a place is
        // picked.
        mTreasureaddressstatustv = (TextView) contentView.findViewById(R.id.package_address_status);
        mTreasureaddressstatustv.setText("请选择");
        mDesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Caps the wish at 35 characters. Setting the truncated text calls this watcher
                // again, but that call sees 35 characters and does nothing. Example: with 40
                // characters and the cursor at 40 the text is cut to 35 and the cursor moves to
                // 35; with the cursor at 10 it stays at 10.
                Editable editable = mDesEt.getText();
                int len = editable.length();

                if (len > 35) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 35);
                    mDesEt.setText(newStr);
                    editable = mDesEt.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mChooseDrivingPointLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), LocationMapActivity.class);
                // Opens LocationMapActivity with isEditRule set to true; the picked PoiItem comes
                // back under GET_LOCATION.
                intent.putExtra("isEditRule", true);
                startActivityForResult(intent, ActivityRequestCode.GET_LOCATION);
            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty after trimming; otherwise the toast states the 0.1
                // to 200 yuan range.
                if (!TextUtils.isEmpty(mAccEt.getText().toString().trim()) && !TextUtils.isEmpty(mPackNumEt.getText().toString().trim())) {
                    double amunt = Double.valueOf(mAccEt.getText().toString());
                    int num = Integer.valueOf(mPackNumEt.getText().toString());
                    // Each treasure must be worth at least 0.1: the minimum is count times 0.1,
                    // rounded half up to two decimals. Example: 5 treasures need at least 0.50, so
                    // an amount of 0.4 is rejected; 3 treasures give 0.30000000000000004, which
                    // rounds to 0.30.
                    if (amunt < new BigDecimal(num * 0.1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) {
                        ToastUtil.show(getActivity(), "每份宝藏不能低于0.1元");
                        return;
                    }
                    // A burial place is required before paying.
                    if(mTreasurepoiItem ==null){
                        ToastUtil.show(getActivity(), "请选择埋宝藏的位置");
                        return;
                    }
                    double treasuremapneedpaycount = Double.valueOf(mAccEt.getText().toString());
                    int treasuresize = Integer.valueOf(mPackNumEt.getText().toString());
                    FragmentActivity mcontext = getActivity();
                    Intent intent = new Intent(mcontext, DiscoverTreasurePackagePayActivity.class);
                    // Amount and count travel as strings and the picked PoiItem as a parcelable.
                    intent.putExtra("extra:treasure_num", treasuremapneedpaycount + "");
                    intent.putExtra("extra:treasure_size", treasuresize + "");
                    intent.putExtra("extra:treasure_message", mDesEt.getText().toString().trim());
                    intent.putExtra("extra:location_lat", mTreasurepoiItem);

                    // Request code 256 is matched in onActivityResult to reload treasures after
                    // paying.
                    startActivityForResult(intent, 256);
                    packageview.dismissView();

                } else {
                    ToastUtil.show(getActivity(), "宝藏的总金额为0.1~200元");
                }
            }
        });

        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageview.dismissView();
            }
        });
        // EditInputFilter restricts what can be typed into the amount field.
        mAccEt.setFilters(new InputFilter[]{new EditInputFilter()});
        mAccEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Amount watcher: an empty amount only shows the range toast; with both fields
                // filled the button is enabled when the amount is above 0.1 and the count above 0.
                // Example: exactly 0.1 keeps the button disabled, while 0.11 with count 1 enables
                // it.
                if (s != null && s.length() > 0) {

                    if (!mAccEt.getText().toString().trim().equals("") && !mPackNumEt.getText().toString().trim().equals("")) {
                        if (TextUtils.isEmpty(mAccEt.getText().toString()) || TextUtils.isEmpty(mPackNumEt.getText().toString())) {
                            mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            mSendBtn.setEnabled(false);
                            return;
                        }
                        double amount = Double.valueOf(mAccEt.getText().toString());
                        // The count is parsed as a double here but as an int in the count watcher
                        // and in the send click.
                        double num = Double.valueOf(mPackNumEt.getText().toString());
                        if (amount > 0.1 && num > 0) {
                            mSendBtn.setBackgroundResource(R.drawable.send_red_pressed_btn);
                            mSendBtn.setEnabled(true);
                        } else {
                            mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            mSendBtn.setEnabled(false);
                        }
                    } else {
                        mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        mSendBtn.setEnabled(false);
                        return;
                    }
                } else {
                    ToastUtil.show(getActivity(), "宝藏的总金额为0.1~200元");
                }
            }
        });

        mPackNumEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Count watcher: enables the button only for 1 to 100 treasures and checks only
                // that the amount is non-empty, not its value, so the button state follows
                // whichever field changed last.
                if (s != null && s.length() > 0) {
                    if (!mAccEt.getText().toString().trim().equals("") && !mPackNumEt.getText().toString().trim().equals("")) {
                        int num = Integer.valueOf(mPackNumEt.getText().toString());
                        if (num > 0 && num <= 100) {
                            mSendBtn.setBackgroundResource(R.drawable.send_red_pressed_btn);
                            mSendBtn.setEnabled(true);
                        } else {
                            ToastUtil.show(getActivity(), "宝藏数为1~100个");
                            mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            mSendBtn.setEnabled(false);
                        }
                    } else {
                        mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        mSendBtn.setEnabled(false);
                        return;
                    }
                } else {
                    ToastUtil.show(getActivity(), "宝藏数为1~100个");
                    mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                    mSendBtn.setEnabled(false);
                }
            }
        });

        // The popup is anchored to the main layout view.
        packageview.showView(findViewById(R.id.main));


    }

    /**
     * Shown when no further page of people is available; initDlg builds it once.
     */
    private Dialog dialog;

    /**
     * Confirming goes back to page 0 and reloads with the current filters.
     */
    private void initDlg() {
        dialog = new CustomDialog.Builder(getActivity()).setCancelable(true).setTitle("提醒").setMessage("根据当前条件，已无法展示更多附近的用户，请更换其他条件，查看更多用户。点击确认后将重新加载附近的人").setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPageNum = 0;
                        requestData();
                    }
                }).create();
    }

    private void initListener() {
        // A first tap on a person selects them; a second tap on the already selected person opens
        // their profile.
        mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NearbyPerson nearby = mCompanyAdapter.getDataSource().get(position);//得到点击的人
                // The camera return point becomes the tapped person, even when the tap opens the
                // profile.
                selLatLng = new LatLng(Double.parseDouble(nearby.latitude),Double.parseDouble(nearby.longitude));
                if(nearby.isChecked){
                    if(nearby.member_id !=null){
                        startCompanyDetailsActivity(nearby);
                    }
                } else {
                    index = position;
                    // Clears every selection before marking the tapped person, so at most one row
                    // is checked.
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {//循环点击的人
                        mCompanyAdapter.getDataSource().get(i).isChecked = false;//转换为false
                    }
                    nearby.isChecked = true;
                    mCompanyAdapter.notifyDataSetChanged();
                }

                // Hides the treasure layer and shows only the tapped person's marker, centring the
                // camera on it.
                changeTreasure(false);
                addCompanyMapMark(nearby);

                // Expands the map the same way as the map toggle in onClick.
                mMapView.setVisibility(View.VISIBLE);
                iv_treasure.setVisibility(View.VISIBLE);
                TextView isshowMapHintTv = (TextView) findViewById(R.id.isshowMapHintTv);
                isshowMapHintTv.setText("点击收起地图");
                isShowMapLayout.setSelected(true);
                isShowMapLayout.getChildAt(0).setSelected(true);

                demoPosition = position;
                // The scroll is deferred by 100 ms through run instead of done at once.
                mHandler.postDelayed(run, 100);
            }
        });

        // Treasure markers and person markers are told apart by their snippet.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getSnippet().equals("treasure")) { //发现宝藏
                    DiscoverTreasureListBean dB = new DiscoverTreasureListBean();
                    LatLng temp = marker.getPosition();
                    double templatitude = temp.latitude;
                    double templongitude = temp.longitude;
                    // Finds the treasure whose parsed coordinates exactly equal the marker's
                    // position; without a match dB stays a freshly built bean.
                    for (int i = 0; i < mTreasureListBeans.size(); i++) {
                        DiscoverTreasureListBean b = mTreasureListBeans.get(i);
                        double compareLa = Double.parseDouble(b.getLatitude());
                        double compareLo = Double.parseDouble(b.getLongitude());
                        if (compareLa == templatitude && compareLo == templongitude) {
                            dB = b;
                            break;
                        }
                    }
                    // Acts only when the bean has a non-empty is_open: "0" opens the dig popup,
                    // and any other value requests the record straight away.
                    if (!TextUtils.isEmpty(dB.getIs_open())) {
                        if (dB.getIs_open().equals("0")) {//未打开
                            showgettreasureview(dB);
                        } else {//打开
                            mGetDiscoverTreasureBiz.request(dB.getId());
                        }
                    }

                    // Returning true marks the click as handled by this listener.
                    return true;
                }
                // Person marker: hides treasures, centres the camera on the marker and makes it
                // the return point.
                changeTreasure(false);
                moveSelectPoint(marker.getPosition());
                selLatLng = marker.getPosition();
                // Marks the person whose member id matches the snippet and clears all others; if
                // that person was already selected, their profile opens and the loop stops,
                // leaving later rows unchanged.
                for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {//循环点击的人
                    NearbyPerson a = mCompanyAdapter.getDataSource().get(i);
                    if (a.member_id.equals(marker.getSnippet())) {
                        index = i;
                        if (a.isChecked) {//是则进入该人的详情页面
                            startCompanyDetailsActivity(a);
                            return true;
                        } else {//否则将其改为true
                            a.isChecked = true;
                        }
                    } else {
                        a.isChecked = false;
                    }
                }
                // Refreshes the rows and scrolls to the matched person; with no match, index keeps
                // its previous value.
                if (index > -1) {
                    mCompanyAdapter.notifyDataSetChanged();
                    mListView.setSelection(index);
                }
                return true;
            }
        });
    }

    /**
     * Sends the page, the page size, the centre as strings, the distance, gender and age filters,
     * and fixed "6" and 0 arguments.
     */
    private void requestData() {
        mPeopleBiz.nearbyPerson(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", "6", distance_type + "", 0, gender, age_type);
    }

    /**
     * Public switch for the bury button; does nothing until findView has found it.
     */
    public void showMoney(boolean isshow) {
        if (iv_treasure_put != null) {
            if (isshow) {
                iv_treasure_put.setVisibility(View.VISIBLE);
            } else {
                iv_treasure_put.setVisibility(View.GONE);
            }
        }

    }


    private void startCompanyDetailsActivity(NearbyPerson companyParent) {
        Intent i = new Intent(getActivity(), PersonalMainPageAcivity.class);
        i.putExtra(IntentConfig.MEMBER_ID, companyParent.member_id);
        getActivity().startActivity(i);
    }

    /**
     * Centres on the point at zoom level 18 without animation.
     */
    private void moveSelectPoint(LatLng latLng) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    //设置地图的一些配置
    private void setUpMap() {
        // All gestures are off, so the camera moves only through code; the negative bottom margin
        // pushes the logo down.
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-100);
        mAMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        mAMap.setTrafficEnabled(false);
        mAMap.setMapType(1);//普通地图模式
        mAMap.showMapText(true);
        mAMap.showBuildings(true);
        mAMap.setCustomMapStylePath("/sdcard/custom_config");//加载自定义风格配置文件
        mAMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放按钮
        setupLocationStyle();
    }

    //设置定位点的自定义样式
    private void setupLocationStyle() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Custom location icon with a zero-width stroke and fill colour 0, which is fully
        // transparent in ARGB, so only the icon shows.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.discover_didain_icon));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(0);// 设置圆形的填充颜色
        myLocationStyle.myLocationType(0);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Forwards the saved state to the map view alongside the fragment's own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Location is one-shot: it stops on the first callback, whatever the result.
        LocationUtils.getInstance(getActivity()).stopLocation();
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            String  city = LocationUtils.getInstance(getActivity()).getCity();
            // A fix in a city other than the stored one asks before switching; with no stored city
            // the fix is adopted silently; a fix in the same city changes nothing, and mLatLng
            // keeps its value from initialize.
            if (!TextUtils.isEmpty(city) && !aMapLocation.getCity().equals(city)) {
                showchoicecitytype(aMapLocation);
            } else if (TextUtils.isEmpty(city)) {
                LocationUtils.getInstance(getActivity()).setCity(aMapLocation.getCity());
                LocationUtils.getInstance(getActivity()).setLatitude(aMapLocation.getLatitude());
                LocationUtils.getInstance(getActivity()).setLongitude(aMapLocation.getLongitude());
                LocationUtils.getInstance(getActivity()).setAddress(aMapLocation.getAddress());
                mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LocationUtils.getInstance(getActivity()).resetMapLocation(mAMap,mLatLng);
                // Announces the new location on the REFRESH_LOCATION event stream before reloading
                // people.
                Event.REFRESH_LOCATION.onNext("LOCATION");
                requestData();
            }

        }
    }



    /**
     * Removes from the map, then forgets, only the markers held in markerList.
     */
    private void clearMarkers(){
        for (int i = 0; i<markerList.size(); i++){
            markerList.get(i).remove();
        }
        markerList.clear();
    }

    /**
     * Multi-person variant: records every position for the bounds, clears tracked markers and
     * reloads the map, then loads each avatar asynchronously. Each marker is added in its Glide
     * callback, so markers appear after the camera has already moved, and they are not put in
     * markerList.
     */
    private void addCompanyMapMark(List<NearbyPerson> companys) {
        latLngs = new ArrayList<>();
        boundsBuilder = new LatLngBounds.Builder();
        clearMarkers();
        mAMap.reloadMap();
        for (int i = 0; i < companys.size(); i++) {
            final NearbyPerson peoplebean = companys.get(i);
            if (i == 0) {
                mId = peoplebean.member_id;
            }
            final LatLng latLng = new LatLng(Double.parseDouble(peoplebean.latitude), Double.parseDouble(peoplebean.longitude));
            latLngs.add(latLng);
            boundsBuilder.include(latLng);
            // Glide is bound to the application context, so these loads are not tied to the
            // fragment's lifecycle; an empty avatar loads the default head drawable instead.
            Glide.with(getActivity().getApplicationContext())
                    .load(StringUtils.isEmpty(peoplebean.avatar) ? R.drawable.com_default_head_ic : peoplebean.avatar)
                    .asBitmap()
                    .placeholder(R.drawable.com_default_head_ic)
                    .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.com_default_head_ic)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            View myPeopleView = getMyPeopleView(resource, peoplebean.nickname,peoplebean);
                            Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng).snippet(peoplebean.member_id).icon(BitmapDescriptorFactory.fromView(myPeopleView)));
                            // Raises the first person's marker above the others.
                            if (mId.equals(peoplebean.member_id)) {
                                marker.setToTop();
                            }
                        }
                    });
        }
        // Mirrored bounds keep mLatLng centred, with padding 100.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getPeopleLatLngBounds(), 100));
    }

    /**
     * Single-person variant: clears tracked markers, reloads the map, loads the avatar
     * asynchronously and centres the camera at once; the marker itself is added and tracked when
     * the image is ready.
     */
    private void addCompanyMapMark(NearbyPerson peoplebean) {
        clearMarkers();
        mAMap.reloadMap();
        final LatLng latLng = new LatLng(Double.parseDouble(peoplebean.latitude), Double.parseDouble(peoplebean.longitude));
        Glide.with(getActivity().getApplicationContext())
                .load(StringUtils.isEmpty(peoplebean.avatar) ? R.drawable.com_default_head_ic : peoplebean.avatar)
                .asBitmap()
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(getActivity().getApplicationContext()))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.com_default_head_ic)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        View myPeopleView = getMyPeopleView(resource, peoplebean.nickname,peoplebean);
                        Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng).snippet(peoplebean.member_id).icon(BitmapDescriptorFactory.fromView(myPeopleView)));
                        markerList.add(marker);
                    }
                });
        moveSelectPoint(latLng);
    }

    /**
     * 选择城市
     */
    private void showchoicecitytype(final AMapLocation newlocation) {
        // Asks whether to switch to the newly located city. Confirming stores the city,
        // coordinates and address, recentres the map, announces the change and reloads people;
        // cancelling keeps everything as it was.
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("定位显示您在" + newlocation.getCity() + "，是否切换到\n\r当前城市？").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocationUtils.getInstance(getActivity()).setCity(newlocation.getCity());
                        LocationUtils.getInstance(getActivity()).setLatitude(newlocation.getLatitude());
                        LocationUtils.getInstance(getActivity()).setLongitude(newlocation.getLongitude());
                        LocationUtils.getInstance(getActivity()).setAddress(newlocation.getAddress());
                        mLatLng = new LatLng(newlocation.getLatitude(), newlocation.getLongitude());
                        LocationUtils.getInstance(getActivity()).resetMapLocation(mAMap,mLatLng);
                        Event.REFRESH_LOCATION.onNext("LOCATION");
                        requestData();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Swaps the list and the empty view.
     */
    private void showNoData(boolean isShow) {
        if (isShow) {
            mListView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a marker view from the circular avatar and the nickname; gender "0", "1" and "2" each
     * pick a different background, and any other value keeps the layout's own.
     */
    protected View getMyPeopleView(Bitmap bitmap , String markText, NearbyPerson peoplebean) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.my_marker, null);
        TextView info = (TextView) contentView.findViewById(R.id.marker_tv_val);
        TextView tv_top = (TextView) contentView.findViewById(R.id.marker_tv_top);

        ImageView iv = (ImageView) contentView.findViewById(R.id.imageView1);
        iv.setImageBitmap(bitmap);

        if(peoplebean.gender.equals("0")){
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_baomi));
        }else if(peoplebean.gender.equals("1")){
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nan));
        }else if(peoplebean.gender.equals("2")){
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nv));
        }

        info.setText(markText);
        info.setVisibility(View.VISIBLE);
        tv_top.setVisibility(View.GONE);
        return contentView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Map lifecycle calls mirror the fragment's own.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed first, then the data and marker lists are emptied and pending
        // handler callbacks dropped, so run doesn't scroll a destroyed list.
        mMapView.onDestroy();
        mCompanyAdapter = null;
        mCompanyData.clear();
        treasureMarker.clear();
        clearMarkers();
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Handles three returns: a posted comment reloads replies from the first page, code 256 from
     * the pay screen reloads treasures, and a picked place marks the bury popup as located.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
            replypagesize = 0;
            mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
        } else if (requestCode == 256) {
            ll_dlg_bx.setVisibility(View.VISIBLE);
            mGetNearbyThreasureListBiz.nearbyTreasure(0, 1000, "" + mLatLng.latitude, "" + mLatLng.longitude, 0);
        } else if (requestCode == ActivityRequestCode.GET_LOCATION && data != null) {
            // The label changes to 已选择 only when both coordinates of the picked place are
            // positive.
            mTreasurepoiItem = data.getParcelableExtra("poiItem");
            mTreasureLon = mTreasurepoiItem.getLatLonPoint().getLongitude();
            mTreasureLat = mTreasurepoiItem.getLatLonPoint().getLatitude();
            if (mTreasurepoiItem != null&&mTreasureLat>0&&mTreasureLon>0) {
                mTreasureaddressstatustv.setText("已选择");
                mTreasureaddressstatustv.setTextColor(getResources().getColor(R.color.commo_text_color));
            }
        }

    }


    /**
     * Two-level province and city picker; options2Items holds each province's city list at the
     * same index. Choosing a city updates the label and stores the ids and names, then searches
     * that city for a 市政府 POI, whose result recentres the map and reloads people. Dismissing the
     * picker re-enables tv_city.
     */
    private void showCitychoice() {
        //选项1
        final ArrayList<HRJobCityBean> options1Items = new ArrayList<>();
        options1Items.addAll(mJobcityList);
        //  选项2
        final ArrayList<List<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();
        for (int i = 0; i < mJobcityList.size(); i++) {
            options2Items.add(mJobcityList.get(i).getCity());

        }

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView(getActivity());
        pvOptions.setTitle("请选择城市");
        pvOptions.setPicker(options1Items, options2Items, true);
        //设置是否循环滚动
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_city.setText(options2Items.get(options1).get(option2).getName());
                mselectprovinceid = options1Items.get(options1).getId();
                mselectcityid = options2Items.get(options1).get(option2).getId();
                mselectprovincename = options1Items.get(options1).getName();
                mselectcityname = options2Items.get(options1).get(option2).getName();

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
     * On sets the flag and the ic_treasure_off image; off clears the flag, sets ic_treasure_on and
     * removes each treasure marker from the map.
     */
    private void changeTreasure(boolean isOn) {
        if (isOn) {
            isTreasureOn = true;
            iv_treasure.setImageResource(R.drawable.ic_treasure_off);
        } else {
            isTreasureOn = false;
            iv_treasure.setImageResource(R.drawable.ic_treasure_on);
            for (Marker marker : treasureMarker) {
                marker.remove();
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only code 1000 is handled as a result, and any other code shows a network toast; an
        // empty POI list changes nothing.
        if (i == 1000) {
            List<PoiItem> poiItems = new ArrayList<>();
            poiItems = poiResult.getPois();
            if (poiItems != null && poiItems.size() > 0) {
                // The first POI becomes the new centre; markers are cleared, paging restarts at 0
                // and people are reloaded around it.
                mLatLng=new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),poiItems.get(0).getLatLonPoint().getLongitude());
                clearAllMarkers();
                mPageNum = 0;
                requestData();
                moveSelectPoint(mLatLng);
            }
        } else {
            ToastUtil.show(getActivity(), "无法连接到网络");
        }
    }

    /**
     * Removes every marker the map reports on screen, tracked or not, then places a placeholder
     * marker at mLatLng with an empty snippet, so tapping it takes the person branch of
     * onMarkerClick and matches no person with a non-empty member id.
     */
    private void clearAllMarkers(){
        List<Marker> markers = mAMap.getMapScreenMarkers();
        for (Marker marker:markers) {
            marker.remove();
        }
        //设置模拟位置
        LatLng nextLatLng = new LatLng(mLatLng.latitude, mLatLng.longitude);
        mAMap.addMarker(new MarkerOptions().position(nextLatLng).snippet("").icon(BitmapDescriptorFactory.fromResource(R.drawable.discover_xuni)));

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Asks for a single POI for the keyword, limited to the picked city; this fragment receives
     * the result in onPoiSearched.
     */
    private void doSearchQuery(String key) {
        //第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(key, "", mselectcityname);
        query.setCityLimit(true);
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        //构造 PoiSearch 对象，并设置监听
        poiSearch = new PoiSearch(getActivity(), query);

        poiSearch.setOnPoiSearchListener(this);
        //调用 PoiSearch 的 searchPOIAsyn() 方法发送请求。
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // City filter: tv_city stays disabled until the picker closes or the load fails, and
            // the city tree is fetched only when it isn't loaded yet.
            case R.id.tv_city:
                //切换城市
                tv_city.setEnabled(false);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    mGetJobCityBiz.request();
                }
                break;
            // Gender filter: the chosen index becomes gender, paging restarts and people reload;
            // the label is re-enabled on dismiss.
            case R.id.tv_sex:
                //切换性别
                tv_sex.setEnabled(false);
                Util.alertBottomWheelCustomOption(getActivity(), "请选择性别", sexList, new Util.OnWheelViewListener() {
                    public void onClick(View view, int position) {
                        tv_sex.setText(sexList.get(position));
                        gender = position;
                        mPageNum = 0;
                        requestData();
                    }
                    public void onDismiss() {
                        tv_sex.setEnabled(true);
                    }
                }, 0);
                break;
            // Age filter: the chosen index becomes age_type, paging restarts and people reload;
            // the label is re-enabled on dismiss.
            case R.id.tv_age:
                //切换年龄
                tv_age.setEnabled(false);
                Util.alertBottomWheelCustomOption(getActivity(), "请选择年龄", ageList, new Util.OnWheelViewListener() {
                    public void onClick(View view, int position) {
                        tv_age.setText(ageList.get(position));
                        age_type = position;
                        mPageNum = 0;
                        requestData();
                    }
                    public void onDismiss() {
                        tv_age.setEnabled(true);
                    }
                }, 0);
                break;
            // Distance filter: option 0 shows 不限 and sends 6; the others send their index and show
            // the text minus its last two characters, so 50KM以内 shows 50KM.
            case R.id.tv_distance:
                //切换距离
                tv_distance.setEnabled(false);
                Util.alertBottomWheelCustomOption(getActivity(), "请选择距离", disList, new Util.OnWheelViewListener() {
                    public void onClick(View view, int position) {
                        if (position == 0) {
                            distance_type = 6;
                            tv_distance.setText(disList.get(position));
                        } else {
                            distance_type = position;
                            String distanceText = disList.get(position);
                            tv_distance.setText(distanceText.substring(0, distanceText.length() - 2));
                        }
                        mPageNum = 0;
                        requestData();
                    }
                    public void onDismiss() {
                        tv_distance.setEnabled(true);
                    }
                }, 0);
                break;
            // Next batch: a last page shorter than pageSize shows the dialog instead of
            // requesting; otherwise the page index goes up by one. Example: 30 results allow page
            // 1, while 12 results lead to the dialog.
            case R.id.tv_change:
                //切换换一批
                if(pageCount < pageSize){
                    dialog.show();
                }else {
                    mPageNum++;
                    requestData();
                }
                break;
            // Treasure toggle: switching off removes treasure markers and returns the camera to
            // selLatLng; switching on shows the overlay and requests treasures around mLatLng, and
            // upMapMarker turns the layer on.
            case R.id.iv_treasure:
                //切换宝藏
                if (isTreasureOn) {
                    changeTreasure(false);
                    moveSelectPoint(selLatLng);
                } else {
                    ll_dlg_bx.setVisibility(View.VISIBLE);
                    mGetNearbyThreasureListBiz.nearbyTreasure(0, 1000, "" + mLatLng.latitude, "" + mLatLng.longitude, 0);
                }
                break;
            case R.id.iv_treasure_put:
                //埋宝藏
                sendtreasurepackage();
                break;
            // Map toggle: selected means shown; hiding also hides iv_treasure and changes the hint
            // text.
            case R.id.isShowMapLayout:
                if (isShowMapLayout.isSelected()) {
                    isShowMapLayout.setSelected(false);
                    isShowMapLayout.getChildAt(0).setSelected(false);
                    TextView isshowMapHintTv = (TextView) findViewById(R.id.isshowMapHintTv);
                    isshowMapHintTv.setText("点击弹出地图");
                    iv_treasure.setVisibility(View.GONE);
                    mMapView.setVisibility(View.GONE);
                } else {
                    mMapView.setVisibility(View.VISIBLE);
                    iv_treasure.setVisibility(View.VISIBLE);
                    TextView isshowMapHintTv = (TextView) findViewById(R.id.isshowMapHintTv);
                    isshowMapHintTv.setText("点击收起地图");
                    isShowMapLayout.setSelected(true);
                    isShowMapLayout.getChildAt(0).setSelected(true);
                }
                break;

            // Opens the comment screen with type 13 and comment_max_num 100; its return reloads
            // replies from the first page.
            case R.id.discover_chat_tv://发表评论
                Intent commentInent = new Intent(getActivity(), CommentInputActivity.class);
                commentInent.putExtra("type", 13);
                commentInent.putExtra("comment_max_num", 100);
                startActivityForResult(commentInent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;

            // Swaps the show button for the reply panel; the next case reverses it.
            case R.id.discover_bottme_show_chat_tv:
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.GONE);
                mPeopleReplyll.setVisibility(View.VISIBLE);
                break;

            case R.id.discover_bottme_hide_chat_iv:
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.VISIBLE);
                mPeopleReplyll.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
