/*
 * Builds the OA home screen as one fragment: it loads company data, permission groups,
 * notification counts, five feeds, attendance state and employee map markers through request
 * objects whose callbacks write into shared fields and views. onCreateView sets up the map and the
 * bottom bar, findView wires the grids, feed tabs and sign dialog, and initialize creates every
 * request object and fires the first requests. setmMyShopsBean later re-sends the same requests
 * when a company is assigned. The permission callback fills mDatas and the role flags that
 * isPermission and every tap handler read before opening another screen. Attendance runs as a
 * loop: the current-sign callback renders a card into the dialog's container, and each submitted
 * sign or location fix clears that container and asks for the state again.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.MyDiscoverAdapter;
import com.belvirix.zzsh.adapter.OAPeopleRecordListAdapter;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.common.lubanImageUtil.LuBanImageUtils;
import com.belvirix.zzsh.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.belvirix.zzsh.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.belvirix.zzsh.oa.adapter.OAhomecommentListAdapter;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceShiftBean;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.bean.OutMemberBean;
import com.belvirix.zzsh.oa.bean.RestInfoBean;
import com.belvirix.zzsh.oa.bean.SignDetainBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.GetEmployeesLocationBiz;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetNoticationMessageBiz;
import com.belvirix.zzsh.oa.biz.GetOutMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetFillCardNumBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetRestTimeBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetSignBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceGetSignRecordBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.CommunicationGridView;
import com.belvirix.zzsh.widget.UnScrollListView;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.amap.api.maps.CameraUpdateFactory;
import com.app.library.rxjava.Event;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.DrawableUtil;
import com.belvirix.zzsh.utils.LocationUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import com.belvirix.zzsh.oa.activity.OAAnnouncementDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceGoOutActivity;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAVoteDetailsActivity;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAOutMemberDetailActivity;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.ExplainBean;
import com.belvirix.zzsh.oa.bean.IntenviewMemberListBean;
import com.belvirix.zzsh.oa.bean.OAOperationRecordBean;
import com.belvirix.zzsh.oa.bean.PeopleRecordListBean;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import android.graphics.drawable.Drawable;
import com.amap.api.location.AMapLocation;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import java.math.BigDecimal;
import android.util.Log;
import android.widget.Chronometer;
import android.content.DialogInterface;
import com.belvirix.zzsh.oa.activity.OAAttendanceExceptionActivity;
import com.belvirix.zzsh.utils.CustomCameraActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.DeviceUtils;
import android.app.Activity;
import android.provider.MediaStore;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import java.io.IOException;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.mine.activity.MineExpansionPackageBuyActivity;
import com.belvirix.zzsh.mine.activity.MineRenewFeePackageActivity;
import com.belvirix.zzsh.oa.activity.AnnouncementReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAApproverStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceActivity;
import com.belvirix.zzsh.oa.activity.OAEmpolyeesListActivity;
import com.belvirix.zzsh.oa.activity.OAEventActivity;
import com.belvirix.zzsh.oa.activity.OAEventReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAHomeRecordListActivity;
import com.belvirix.zzsh.oa.activity.OALogStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAManageActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAOperationRecordListActivity;
import com.belvirix.zzsh.oa.activity.OAOutMemberListActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyReleaseActivity;
import com.belvirix.zzsh.oa.activity.OATaskMineActivity;
import com.belvirix.zzsh.oa.activity.OAVoteActivity;
import com.belvirix.zzsh.oa.activity.ReportActivity;
import com.belvirix.zzsh.oa.contact.ui.ContactVoteAddActivity;
import com.belvirix.zzsh.shop.activity.ShareGoodsDetailActivity;
import com.belvirix.zzsh.app.App;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belvirix.zzsh.activity.ServiceCompanyActivity;
import com.belvirix.zzsh.oa.activity.OAArchivesActivity;
import com.belvirix.zzsh.oa.activity.OAConfidentialLevelActivity;
import com.belvirix.zzsh.oa.activity.OADataAnalysisActivity;
import com.belvirix.zzsh.oa.activity.OAFinanceIndexActivity;
import com.belvirix.zzsh.oa.activity.OAJobIndexActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceActivity;
import com.belvirix.zzsh.oa.activity.OAPermissionActivity;
import com.belvirix.zzsh.oa.activity.OARosterNewActivity;
import com.belvirix.zzsh.oa.activity.OASalaryIndexActivity;
import com.belvirix.zzsh.oa.activity.OASignInManagementIndexActivity;
import com.belvirix.zzsh.oa.activity.OATaskHallActivity;
import com.belvirix.zzsh.oa.activity.OAWareHouseManageActivity;
import com.belvirix.zzsh.oa.activity.OaCameraListActivity;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.belvirix.zzsh.shop.activity.CompanyDetailActivity;
import com.belvirix.zzsh.shop.activity.MyShopIndexActivity;

/**
 * Home page fragment of the OA module.
 *
 * Home fragment of the OA module. It holds the employee map, the collapsible bottom bar with the
 * avatar and counters, the news tabs and the attendance records. It is shown and hidden with
 * show/hide, so onHiddenChanged is where visibility changes arrive.
 *
 * Home screen of the OA module. It holds seven grids of entries, each behind a tab row, the
 * attendance summary, a five-way feed switcher and the clock-in dialog. All of its views are wired
 * up in findView.
 *
 * Home screen of the OA module: member level, shop header, notification counts,
 * and the announcement, event, policy, meeting, vote and record lists.
 *
 * description ：HomeFragment页面
 *
 * Home tab attendance card. It renders one server snapshot of today's sign-in state and keeps a
 * per-second clock that refetches that state at key times.
 *
 * OA home fragment. Handles attendance sign-in and sign-out actions, the maneuver sign-in view,
 * and the mapping from status codes to dot colours.
 *
 * 主页
 *
 * Home OA fragment. The click dispatch routes taps on the shortcut tiles, the bottom bar,
 * the tab headers and the more-record controls to their screens, and it checks the
 * member package and the user's permissions before opening each one.
 *
 * OA home fragment. Works out the user's roles from the permission list
 * and shows employee locations on the map.
 *
 * OA首页
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, AdapterView.OnItemClickListener {

    /**
     * Overwritten by every newInstance call, so it refers to the most recently created fragment
     * rather than to this instance.
     */
    private static OAhomeFragment newFragment = null;


    /**
     * isindexrequest, ispermissionrequest and isrecordrequest are set true just before their
     * request is sent and reset to false in both of that request's callbacks, so a second call
     * while one is pending is skipped. isnotiyrequest is set true only in initialize, and
     * isemployeesrequest is only ever reset to false.
     */
    public boolean isindexrequest = false;//未获取到我的企业信息
    public boolean isnotiyrequest = false;//未获取到通知公告信息
    public boolean ispermissionrequest = false;//是否是权限接口回调的
    public boolean isrecordrequest = false;//未获取到出行记录信息
    public boolean isemployeesrequest = false; //未获取到员工地址信息
    public static boolean isRefresh  = false;
    public static boolean isRefreshFillCardNum = false;

    /**
     * Creates a fragment with no arguments and records it in the static newFragment field.
     */
    public static OAhomeFragment newInstance() {
        newFragment = new OAhomeFragment();
        return newFragment;
    }

    private Shop mShop;
    private MyShopsBean mMyShopsBean;

    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }


    /**
     * Receives the face photo returned from the camera, saves it as a PNG, and uploads it under
     * the "pic" field; the upload callback in initAttendance then sends the actual sign record. In
     * this file it is invoked from onActivityResult with request code 3.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri/*源文件的Uri*/, Bitmap decodeFileBitmap/*文件bitmap*/) {

            // A new list on every photo, so exactly one path, the newest picture, goes into each
            // upload request.
            mFilePath = new ArrayList<>();
            String path = ImageUtil.saveBitmap(getActivity(), decodeFileBitmap,0, null,"pic.png", true);
            // Width and height of the saved file; they are read twice and used only for the log
            // line below.
            int left = LuBanImageUtils.get(getContext()).getImageSize(path)[0];
            int right = LuBanImageUtils.get(getContext()).getImageSize(path)[1];
            LogUtil.error(getActivity().getClass(), left + " * " + right);
            mFilePath.add(path);
            // The upload result arrives in the OAUploadPictureBiz callback, which reads
            // siginstatus, set before the camera was launched, to decide between a sign-in and a
            // sign-out record.
            mUploadPictureBiz.request(mFilePath, "pic");
            //显示loading
            showNotTouchDialog();
        }
    };

    /**
     * Bottom bar counters for tasks, reports, approvals and logs; the notification callback writes
     * their numbers and turns each red when its count is non-zero.
     */
    private TextView tvAccessRecord, tvTaskNum, tvLiaisonNum, tvApprovalNum, tvLogNum;
    private RelativeLayout mopenmorerl,mannouncementrl, mmeetingrl, mpolicyrl, mnewsrl, mvoterl;
    private RelativeLayout msendrl, mmoreRecordrl;
    private LinearLayout mRecordEmptyview;
    private TextView mmeetingtitletv, mpolicytitletv, mvotetitletv, mnewstitletv, mannouncementtitletv;
    private CommunicationGridView mRecordGridView;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private UnScrollListView mcommentlistview;
    private OAhomecommentListAdapter mCommentAddapter;
    public ImageView mShareview;
    /**
     * mmarkercachiv is bound in findView; the other image views are new-message dots beside the
     * feed tab titles plus the company logo.
     */
    private ImageView mmeetingmsgiv, mpolicymsgiv, mvotemsgiv,mannouncementmsgiv, mnewsmsgiv, mLogoIv, mAuthIv, mmarkercachiv;
    /**
     * Forwarded its lifecycle from onCreateView, onPause, onVisible, onDestroy, onDetach and
     * onSaveInstanceState, which a TextureMapView needs to render and release its resources.
     */
    private TextureMapView mMapView;

    //地图
    private AMap mAMap;
    private TextView mShopNameTv;
    private GeocodeSearch geocodeSearch;
    private boolean ischangemap = false;
    private Marker marker;
    private LatLng latLng;
    private float mFirstY;
    private float mLastY;
    private int mTouchSlop;

    private boolean mPause;//标记当前界面是否处于暂停状态
    /**
     * Parallel arrays: name i is drawn with icon i by mAdapter1, and onItemClick's switch for
     * gvTab1 uses the same positions, 0 for the approval hall through 7 for sign management.
     * Reordering one array requires reordering the other and the switch cases.
     */
    public String[] mTabNames1_1 = {"审批大厅", "任务大厅", "日志大厅", "机要等级","职位管理","视野管理","权限管理","签到管理"};
    private int[] mTabRes1_1 = {R.drawable.master_shenpi_icon, R.drawable.master_renwu_icon, R.drawable.master_rizhi_icon, R.drawable.jiyaodengji,R.drawable.zhiweiguanli,R.drawable.master_shiye_icon,R.drawable.master_quanxian_icon,R.drawable.qiandaoguanli};

    //tab 2 直营店名称
    public String[] mTabNames2 = {"招聘", "档案", "名册", "绩效", "薪资", "培训"};
    /**
     * Same pairing rule as the first tab; positions 0 to 5 match the gvTab2 cases in onItemClick.
     */
    private int[] mTabRes2 = {R.drawable.master_renshi_icon, R.drawable.master_dangan_icon, R.drawable.master_huamingce_icon, R.drawable.icon_jixiao, R.drawable.xinzi, R.drawable.peixun};
    //tab 3名称
    public String[] mTabNames3 = {"客户", "电商", "代理","项目管理"};
    /**
     * Positions 0 to 3 match the gvTab3 cases in onItemClick; positions 2 and 3 only show a
     * not-yet-open toast there.
     */
    private int[] mTabRes3 = {R.drawable.master_crm_icon, R.drawable.master_dianshang_icon,R.drawable.daili, R.drawable.xiangmuguanli};
    //td 4名称
    public String[] mTabNames4 = {"账目", "报税", "金库", "预算"};
    /**
     * Positions match the gvTab4 cases; only position 0 opens a screen.
     */
    private int[] mTabRes4 = {R.drawable.master_caiwu_icon, R.drawable.baoshui, R.drawable.jinku, R.drawable.yusuan};
    //tab 5 名称
    public String[] mTabNames5 = {"采购", "资管中心"};
    /**
     * Positions 0 and 1 match the two gvTab5 cases in onItemClick.
     */
    private int[] mTabRes5 = {R.drawable.master_gongyings, R.drawable.master_cangku_icon};
    //tab 6名称
    public String[] mTabNames6 = {"数据", "详情"};
    /**
     * Positions 0 and 1 match the two gvTab6 cases in onItemClick.
     */
    private int[] mTabRes6 = {R.drawable.master_shuju_icon, R.drawable.master_xiangqinh_icon};
	/**
	 * Also read by onItemClick, which passes mTabNames7[position] as the title and position + 1 as
	 * the service type, so entry 0 becomes type 1.
	 */
	public String[] mTabNames7 = {"法律服务", "金融服务", "知识产权", "咨询培训"};
    private int[] mTabRes7 = {R.drawable.master_flfw_icon, R.drawable.master_jrfw_icon, R.drawable.master_zscq_icon, R.drawable.master_kjfw_icon};
    //记录 漫游
    private GetRecordListBiz mGetRecordListBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    /**
     * Each adapter is created in findView with one name/icon pair of arrays and receives the same
     * notification bean in the notification callback.
     */
    private MyDiscoverAdapter mAdapter1;
    private MyDiscoverAdapter mAdapter2;
    private MyDiscoverAdapter mAdapter3;
    private MyDiscoverAdapter mAdapter4;
    private MyDiscoverAdapter mAdapter5;
    private MyDiscoverAdapter mAdapter6;
    private MyDiscoverAdapter mAdapter7;
	/**
	 * Copy of the user's permission groups from onJobSucess. It is replaced with an empty list
	 * before each permission request, so grid taps made while the request is pending see no groups
	 * and fall back to the denied or read-only branch.
	 */
	private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();//我的职权/权限组

    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Its callback, set up in initAttendance, is the single place that chooses which attendance
     * card the dialog shows.
     */
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;  //考勤信息
    private OACurrentAttendanceInfo mCurrentAttendanceInfo; //考勤信息获取

    /**
     * Cleared before every attendance refresh; showGoOutLay dedupes it by start time before
     * handing it to the go-out adapter.
     */
    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>();
    /*请假记录*/
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>();


    private TextView mTotalPeoplenumtv;
    private TextView mCurrentPeoplenumtv;
    private TextView mAddPeopleNumtv;//添加员工数
    private TextView mOpenMyPackagetv;
    /**
     * The last out-member list; the record grid tap indexes into it when the fourth record tab is
     * selected.
     */
    private List<OutMemberBean> mListbean;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    /**
     * Each feed list is rebuilt from scratch in its own success callback, and at most three of its
     * items are handed to mCommentAddapter.
     */
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    private OAMeetingListBiz mMeetingListBiz;
    private ArrayList<OAMeetingListBean> mMeetingList;
    private OAPolicyListBiz mPolicyListBiz;
    private ArrayList<OAPolicyListBean> mPolicyList;
    private OAVoteListBiz mVoteListBiz;
    private ArrayList<OAVoteListBean> mVoteList;
    private OAEventsListBiz mEventListBiz;   //请求新闻事件接口
    private ArrayList<OAEventsListBean> mNewsList;//新闻事件的数据源
    private OAAttendanceBiz oaAttendanceBiz;  //考勤签到
    private OAAttendanceSettingBean bean;

    //最近打卡信息
    private LinearLayout container;
    /**
     * A grid's visibility is the expanded state of its tab: the rlTab clicks toggle it, and the
     * notification callback reads it to decide whether the count badge shows.
     */
    private CommunicationGridView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6,gvTab7;
    private View line1,line2,line3,line4,line5,line6,line7;
    private TextView btnTab1,btnTab2,btnTab3,btnTab4,btnTab5,btnTab6,btnTab7;
    private ImageView ivTab1,ivTab2,ivTab3,ivTab4,ivTab5,ivTab6,ivTab7;
    /**
     * Badges that show a tab's unread total while its grid is collapsed.
     */
    private TextView item_new_message_tag1,item_new_message_tag2,
            item_new_message_tag3,item_new_message_tag4,item_new_message_tag5,item_new_message_tag6,item_new_message_tag7;
    /**
     * Each card receives the same rounded white background in onCreateView.
     */
    private LinearLayout llViewBottom1,llViewBottom2,llViewBottom3,llViewBottom4,llViewBottom5,llViewBottom6,llViewBottom7;
    private ImageView ivHead;
    private TextView tvMemberistribution, tvOutMember, tvEnterpriseDynamics;
    /*展示底部内容*/
    private RelativeLayout llBottom;
    private LinearLayout llTop,llMap;

    private TextView emptyTxt;
    private View emptyView;
    private View goOutTimeLay;
    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private UnScrollListView goOutTitleLv;
    private View leaveTimeLay;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
    private UnScrollListView leaveTitleLv;
    //是否为机密等级的身份
    private boolean isLevel;
    private ImageView ivWorking;
    /**
     * Last location fix, 0.0 until onLocationChanged runs; invalidLocation measures from it and
     * every sign record sends it.
     */
    private double lat;
    private double lng;
    /**
     * Ids of the user's permission groups as strings. It is created in initialize, refilled by
     * onJobSucess, and searched by isPermission, so every permission check reads false until the
     * first permission response arrives.
     */
    private ArrayList<String> mDatas;
    /**
     * Searched by onMarkerClick to find the employee whose coordinates equal a tapped marker's
     * position.
     */
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    /**
     * One empty view shared by all five feeds; whichever feed loaded last decides its image, text
     * and visibility.
     */
    private OAEmptyView mEmptyView;//新闻事件的空view
    private ArrayList<String> mFilePath;
    private ImageLoader mImageLoader;
    /**
     * Kept so onItemClick can pass the new-permission count to the permission screen.
     */
    private OAHomeNoticationMessageBean mMessageBean;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private TextView mOutTimetv;

    //打卡弹出框
    private AlertDialog mSignDialog;
    private OAUploadPictureBiz mUploadPictureBiz;
    /**
     * Cached per-tab unread totals, so collapsing a tab can re-show its badge without the
     * notification bean.
     */
    private int messageCount1, messageCount2, messageCount3, messageCount4, messageCount5, messageCount6, messageCount7;
    private RestInfoBean mrestInfoBean;
    private int now_count;
    private OAAttendanceGetFillCardNumBiz oaAttendanceGetFillCardNumBiz;
    private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
    private OAAttendanceGetSignBiz oaAttendanceGetSignBiz;
    private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;
    private OAPermissionJobListBean oaPermissionJobListBean; // 职权列表
    /**
     * Set by invalidWifi when it returns true; its distance value is sent with each Wi-Fi based
     * sign record.
     */
    private SignDetainBean okWifiDetainBean;
    private OAAttendanceShiftBean shiftBean;
    /**
     * Set to the sign rule when the camera is launched for a face photo.
     */
    private OAAttendenceGropBean sigingropBean;

    //wifi
    private WifiInfo wifiInfo;

    //当前的选项状态
    private int selecttoptype = 0;

  /**
   * 蓝色
   */
  private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
  /**
   * 绿色
   */
  private int greenDot = R.drawable.circle_green_shap;
  /**
   * 橙色
   */
  private int orangeDot = R.drawable.circle_orange_shap;
  /**
   * 红色
   */
  private int redDot = R.drawable.circle_red_shap;
    private int index = 0;
    /**
     * Compared with "1" before a go-out row opens and before the current time is handed to the
     * go-out adapter; it starts as "1".
     */
    private String isToday = "1";
    private boolean isLocationLoad = false;
    private boolean isFirstLoad = true;
    private String nowYear = "";
    private String nowMonth = "";
    private boolean isFirstGetFillCardNum = true;
    private int max_count = 0;
    private boolean isselectoldrecord = false;

  /**
   * 1 for sign-in and 2 for sign-out; set when the camera is launched and read by the upload
   * callback once the photo has been uploaded.
   */
  private int siginstatus = 0;
    private boolean ispause = false;
    /**
     * Server time of the last rendered card, as "HH:mm:ss" in nowTime and "HH:mm" in nowTimeStr;
     * the go-out windows and the exception button compare against nowTimeStr.
     */
    private String nowTime = "";
    private String nowTimeStr = "";
    /**
     * Running clock text of the workday card, started at the server time and advanced one second
     * per chronometer tick.
     */
    private String missIn = "";
    private String missOut = "";
    /**
     * Same running clock for the field sign card, started from the server time in
     * resetManeuverDataview.
     */
    private String maneuvernowTime = "";
  private String maneuvermisstou = "";
    private int showViewType = 0;
    private boolean isSignIn = true;
    private String StartTime1 = "";
    private String EndTime1 = "";
    private String CenterTime1 = "";
    private String CenterOutTime1 = "";
    private String StartTime2 = "";
    private String EndTime2 = "";
    private String CenterTime2 = "";
    private String CenterOutTime2 = "";
    private String StartTime3 = "";
    private String EndTime3 = "";
    private String CenterTime3 = "";
    private long selectDate = System.currentTimeMillis();
    /**
     * True while the bottom bar sits in its lowered position; the scroll listener flips it so each
     * raise or lower animation starts once per scroll direction.
     */
    private boolean isShow = true;
    /**
     * Record tab the user last tapped: 1 company dynamics, 2 member distribution, 3 go-out
     * records, 4 out members. It routes the more button and lets late record callbacks tell
     * whether their tab is still shown.
     */
    private int currentMoreClick = 1;//当前点击的模块

    /**
     * Record tab whose data was last requested; a tap on the tab already equal to it returns
     * before any request is sent.
     */
    private int moreClick = 1;

    /**
     * Kind of attendance card last chosen: 1 no sign group, 2 field sign, 3 workday, 4 rest day.
     */
    private int currentSign = 0;
	/**
	 * Role flags recomputed by onJobSucess on each permission response and read by the tap
	 * handlers.
	 */
	private boolean          superManager           = false; //超级管理员
    private boolean          manager                = false; //管理员

    //是否是发起人
    private boolean          originator             = false; //创始人

    /**
     * Persists the company id and name, then re-sends the company, permission, record,
     * employee-location, notification and feed requests for the new company. Before initialize has
     * run the request objects are still null, so the guarded requests are skipped and initialize
     * sends them later.
     */
    public void setmMyShopsBean(MyShopsBean myShopsBean) {
        this.mMyShopsBean = myShopsBean;
        if (mMyShopsBean != null) {
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }
        // Skipped while a company index request is pending or before initialize has created the
        // request object.
        if (!isindexrequest && mGetMyCompanyIndexBiz != null) {
            isindexrequest = true;
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }

        if (!ispermissionrequest && mPermissionListBiz != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
            // Same arguments as the permission request in initialize; the result arrives in
            // onJobSucess.
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }

        // Refreshes only the record tab currently selected: 1 reloads the latest operation record
        // and 2 the member list; tab 3 is reloaded below through its own flag.
        if (currentMoreClick == 1) {
            if (mOAOperationRecordBiz != null) {
                mOAOperationRecordBiz.request("5", "0");
            }
        } else if (currentMoreClick == 2) {
            if (mMemberListBiz != null) {
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
            }
        }
        if (!isrecordrequest && mGetRecordListBiz != null) {
            isrecordrequest = true;
            mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
        }
        // Unlike the guarded requests above, this request object is created anew on every call and
        // its request is always sent.
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(new GetEmployeesLocationBiz.OnListener() {
            @Override
            public void onSuccess(List<EmployeesLocationBean> list) {
                // An empty or null result leaves the markers from the previous load on the map,
                // because upmapmarker is not called.
                mEmployeesLocationBeanList = new ArrayList<>();
                mEmployeesLocationBeanList = list;
                isemployeesrequest = false;
                if (list != null && list.size() > 0) {
                    upmapmarker(list);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                isemployeesrequest = false;
                ToastUtil.show(getContext(), msg);

            }
        });
        mGetEmployeesLocationBiz.request(mMyShopsBean.companyId);

        // The flag is not set here, so repeated calls can send overlapping notification requests.
        if (!isnotiyrequest && mGetNoticationMessageBiz != null) {
            mGetNoticationMessageBiz.request();
        }


        // Reloads only the feed under the selected tab, with the same page arguments its tab click
        // uses.
        if (selecttoptype == 0) {
            if (mAnnouncementListBiz != null)
                mAnnouncementListBiz.request("10", "1");
        } else if (selecttoptype == 1) {
            if (mEventListBiz != null)
                mEventListBiz.requestEvents("10", 1, null);
        } else if (selecttoptype == 2) {
            if (mPolicyListBiz != null)
                mPolicyListBiz.request("10", "1");
        } else if (selecttoptype == 3) {
            if (mMeetingListBiz != null)
                mMeetingListBiz.request(1);
        } else if (selecttoptype == 4) {
            if (mVoteListBiz != null)
                mVoteListBiz.request("10", "1");
        }
        // container exists only after findView; clearing the card and the go-out and leave lists
        // first keeps stale rows out of the re-rendered attendance state.
        if (container != null) {
            /*先清空,再添加打卡记录*/
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mMapView.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        getArguments();
        View view = inflater.inflate(com.belvirix.zzsh.R.layout.oa_activity_home, container, false);
        mMapView = (TextureMapView) view.findViewById(com.belvirix.zzsh.R.id.oa_map);
        // The map view must receive onCreate with the saved state before getMap is called.
        mMapView.onCreate(savedInstanceState);
        // Runs the first time only; activating location with this fragment as listener is what
        // feeds onLocationChanged and thus lat and lng.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            // Shifts the map logo with a negative bottom margin.
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }
        // Fixed starting camera at zoom 16; the company index callback later moves it to the
        // shop's coordinates, or its failure path to the device location at zoom 19.
        LatLng latLng = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        llBottom = (RelativeLayout) view.findViewById(R.id.llBottom);
        ivHead = (ImageView) view.findViewById(R.id.ivHead);
        // Bar height is 297/1080 of the screen width: 297 px on a 1080-px-wide screen, 198 px on a
        // 720-px one.
        llBottom.getLayoutParams().height = ScreenUtil.getInstance().getScreenWidth() * 297 / 1080;
        llBottom.requestLayout();
        // The avatar is a square of 0.64 of the bar height: with a 297-px bar, 297 * 0.64 =
        // 190.08, cast to 190 px.
        ivHead.getLayoutParams().height = (int) (llBottom.getLayoutParams().height * 0.64);
        ivHead.getLayoutParams().width = (int) (llBottom.getLayoutParams().height * 0.64);
        ((RelativeLayout.LayoutParams) ivHead.getLayoutParams()).bottomMargin = (int) llBottom.getLayoutParams().height / 10 - 1;
        ivHead.requestLayout();

        // Loads the stored avatar URL as a circle, with the default head image while loading and
        // on error; REFRESH_HEAD replaces it later.
        Glide.with(this)
                .load(DaoSharedPreferences.getInstance().getUserInfo().avatar)
                .placeholder(R.drawable.com_default_head_ic) //设置图片加载过程中显示的图片
                .transform(new GlideCircleTransform(getActivity())) //设置图片使用圆形显示，继承BitmapTransformation即可实现圆形、圆点等
                .error(R.drawable.com_default_head_ic)
                .into(ivHead);

        view.findViewById(R.id.llBottomApproval).setOnClickListener(this);

        llMap = (LinearLayout) view.findViewById(R.id.llMap);
        llTop = (LinearLayout) view.findViewById(R.id.llTop);
        llViewBottom1 = (LinearLayout) view.findViewById(R.id.llViewBottom1);
        llViewBottom2 = (LinearLayout) view.findViewById(R.id.llViewBottom2);
        llViewBottom3 = (LinearLayout) view.findViewById(R.id.llViewBottom3);
        llViewBottom4 = (LinearLayout) view.findViewById(R.id.llViewBottom4);
        llViewBottom5 = (LinearLayout) view.findViewById(R.id.llViewBottom5);
        llViewBottom6 = (LinearLayout) view.findViewById(R.id.llViewBottom6);
        llViewBottom7 = (LinearLayout) view.findViewById(R.id.llViewBottom7);
        tvApprovalNum = (TextView) view.findViewById(R.id.tvApprovalNum);
        tvLiaisonNum = (TextView) view.findViewById(R.id.tvLiaisonNum);
        tvLogNum = (TextView) view.findViewById(R.id.tvLogNum);
        tvTaskNum = (TextView) view.findViewById(R.id.tvTaskNum);


        // The map card, the top card and the seven tab cards below all get the same rounded white
        // background with radius 45.
        llMap.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));

        llTop.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));

        llViewBottom1.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom2.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom3.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom4.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));

        llViewBottom5.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom6.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom7.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        view.findViewById(R.id.llBottomLiaison).setOnClickListener(this);
        view.findViewById(R.id.llBottomTask).setOnClickListener(this);
        view.findViewById(R.id.llBottomJournal).setOnClickListener(this);

        ImageView ivSign = (ImageView) view.findViewById(R.id.ivSign);
        ivSign.setOnClickListener(this);
        view.findViewById(R.id.ivClock).setOnClickListener(this);
        // The background is set twice; the second call installs the AnimationDrawable instance
        // that is started below, which is the one that animates.
        ivSign.setBackgroundResource(R.drawable.sign_animlist);
        AnimationDrawable signAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.sign_animlist);
        ivSign.setBackgroundDrawable(signAnimation);
        signAnimation.start();
        item_new_message_tag1 = (TextView) view.findViewById(R.id.item_new_message_tag1);
        item_new_message_tag2 = (TextView) view.findViewById(R.id.item_new_message_tag2);
        item_new_message_tag3 = (TextView) view.findViewById(R.id.item_new_message_tag3);
        item_new_message_tag4 = (TextView) view.findViewById(R.id.item_new_message_tag4);
        item_new_message_tag5 = (TextView) view.findViewById(R.id.item_new_message_tag5);
        item_new_message_tag6 = (TextView) view.findViewById(R.id.item_new_message_tag6);
        item_new_message_tag7 = (TextView) view.findViewById(R.id.item_new_message_tag7);
        line1 = (View) view.findViewById(R.id.line1);
        line2 = (View) view.findViewById(R.id.line2);
        line3 = (View) view.findViewById(R.id.line3);
        line4 = (View) view.findViewById(R.id.line4);
        line5 = (View) view.findViewById(R.id.line5);
        line6 = (View) view.findViewById(R.id.line6);
        line7 = (View) view.findViewById(R.id.line7);
        ivWorking = (ImageView) view.findViewById(R.id.ivWorking);
        tvOutMember = (TextView) view.findViewById(R.id.tvOutMember);
        tvAccessRecord = (TextView) view.findViewById(R.id.tvAccessRecord);
        tvEnterpriseDynamics = (TextView) view.findViewById(R.id.tvEnterpriseDynamics);
        // Matches the starting values currentMoreClick = 1 and moreClick = 1, so the first record
        // tab is both shown and loaded.
        tvEnterpriseDynamics.setSelected(true);/*进入界面默认第一个按钮被选中*/
        tvMemberistribution = (TextView) view.findViewById(R.id.tvMemberistribution);

        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);

        // Hidden at start; the ivWorking tap below reveals it and slides it to its raised
        // position.
        llBottom.setVisibility(View.GONE);
        ivWorking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivWorking.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                llBottom.animate().translationY(0);
            }
        });


        final NestedScrollView scrollView =
                (NestedScrollView) view.findViewById(R.id.oa_home_scroll);
        // A positive difference means the content moved up. From 480 to 500, difference 20, the
        // lowered bar is raised fully; a negative difference slides it down by 68% of its height,
        // so a 297-px bar moves about 202 px and leaves about 95 px visible.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                int difference = scrollY - oldScrollY;
                if (difference > 0 && isShow) {/*向上滑，底部显示*/
                    isShow = false;
                    llBottom.animate().translationY(0);
                    ivWorking.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                } else if (difference < 0 && !isShow) {/*向下滑，底部收起*/
                    isShow = true;
                    llBottom.animate().translationY(llBottom.getHeight() * 0.68f);
                }
            }
        });

        // Each head-refresh event carries a new avatar URL, which is reloaded as a circle on the
        // main thread.
        addSubscription(Event.REFRESH_HEAD
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        Glide.with(getActivity())
                                .load(url)
                                .placeholder(R.drawable.com_default_head_ic) //设置图片加载过程中显示的图片
                                .transform(new GlideCircleTransform(getActivity())) //设置图片使用圆形显示，继承BitmapTransformation即可实现圆形、圆点等
                                .error(R.drawable.com_default_head_ic)
                                .into(ivHead);

                    }
                }));


        return view;
    }

    @Override
    protected void findView() {
        mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
        gvTab1 = (CommunicationGridView) findViewById(R.id.gvTab1);
        gvTab2 = (CommunicationGridView) findViewById(R.id.gvTab2);
        gvTab3 = (CommunicationGridView) findViewById(R.id.gvTab3);
        gvTab4 = (CommunicationGridView) findViewById(R.id.gvTab4);
        gvTab5 = (CommunicationGridView) findViewById(R.id.gvTab5);
        gvTab6 = (CommunicationGridView) findViewById(R.id.gvTab6);
        gvTab7 = (CommunicationGridView) findViewById(R.id.gvTab7);
        gvTab1.setOnItemClickListener(this);
        gvTab2.setOnItemClickListener(this);
        gvTab3.setOnItemClickListener(this);
        gvTab4.setOnItemClickListener(this);
        gvTab5.setOnItemClickListener(this);
        gvTab6.setOnItemClickListener(this);
        gvTab7.setOnItemClickListener(this);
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

        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        // A fully transparent selector, so tapping a record row draws no highlight.
        mRecordGridView.setSelector(new ColorDrawable(0));
        mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthIv = (ImageView) findViewById(R.id.auth_iv);
        mCurrentPeoplenumtv = (TextView) findViewById(R.id.current_people_num_tv);
        mTotalPeoplenumtv = (TextView) findViewById(R.id.total_people_num_tv);
        mAddPeopleNumtv = (TextView) findViewById(R.id.add_people_num_tv);
        mOutTimetv = (TextView) findViewById(R.id.out_time_tv);
        mOpenMyPackagetv = (TextView) findViewById(R.id.open_mine_package_tv);
        // setFlags replaces the paint's whole flag set with the underline flag rather than adding
        // to it.
        mAddPeopleNumtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mOpenMyPackagetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Both links stay hidden until onJobSucess finds a group named "创始人".
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);

        mAddPeopleNumtv.setOnClickListener(this);
        mOpenMyPackagetv.setOnClickListener(this);
        findViewById(R.id.logo_iv).setOnClickListener(this);

        mShareview = (ImageView) findViewById(R.id.master_share_view);

        mAdapter1 = new MyDiscoverAdapter(getActivity(), mTabNames1_1, mTabRes1_1);
        mAdapter2 = new MyDiscoverAdapter(getActivity(), mTabNames2, mTabRes2);
        mAdapter3 = new MyDiscoverAdapter(getActivity(), mTabNames3, mTabRes3);
        mAdapter4 = new MyDiscoverAdapter(getActivity(), mTabNames4, mTabRes4);
        mAdapter5 = new MyDiscoverAdapter(getActivity(), mTabNames5, mTabRes5);
        mAdapter6 = new MyDiscoverAdapter(getActivity(), mTabNames6, mTabRes6);
        mAdapter7 = new MyDiscoverAdapter(getActivity(), mTabNames7, mTabRes7);
        gvTab1.setAdapter(mAdapter1);
        gvTab2.setAdapter(mAdapter2);
        gvTab3.setAdapter(mAdapter3);
        gvTab4.setAdapter(mAdapter4);
        gvTab5.setAdapter(mAdapter5);
        gvTab6.setAdapter(mAdapter6);
        gvTab7.setAdapter(mAdapter7);
        mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);

        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);
        mShareview.setOnClickListener(this);

        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
        mCommentAddapter = new OAhomecommentListAdapter(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);

        mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
        // Announcements start selected, matching selecttoptype 0 and the first announcement
        // request in initialize.
        mannouncementtitletv.setSelected(true);
        mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
        mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
        mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);
        mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);
        mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
        mannouncementrl.setSelected(mannouncementtitletv.isSelected());
        mnewsrl = (RelativeLayout) findViewById(R.id.news_rl);
        mpolicyrl = (RelativeLayout) findViewById(R.id.policy_rl);
        mmeetingrl = (RelativeLayout) findViewById(R.id.meeting_rl);
        mvoterl = (RelativeLayout) findViewById(R.id.vote_rl);

        mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
        msendrl = (RelativeLayout) findViewById(R.id.close_ll);
        mannouncementmsgiv = (ImageView) findViewById(R.id.announcement_new_message_tag);
        mnewsmsgiv = (ImageView) findViewById(R.id.news_new_message_tag);
        mpolicymsgiv = (ImageView) findViewById(R.id.policy_new_message_tag);
        mmeetingmsgiv = (ImageView) findViewById(R.id.meeting_new_message_tag);
        mvotemsgiv = (ImageView) findViewById(R.id.vote_new_message_tag);

        mopenmorerl.setOnClickListener(this);
        msendrl.setOnClickListener(this);
        // Each of the five tab listeners selects its own title, gives its row the left, centre or
        // right background, sets selecttoptype and requests the first page of its feed with a page
        // size of 10.
        mannouncementrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setSelected(true);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);
                mannouncementrl.setBackgroundResource(R.drawable.oa_left);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 0;
                mAnnouncementListBiz.request("10", "1");
            }
        });
        mnewsrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(true);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);
                mnewsrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 1;
                mEventListBiz.requestEvents("10", 1, null);
            }
        });
        mpolicyrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(true);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);
                mpolicyrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 2;
                mPolicyListBiz.request("10", "1");
            }
        });
        mmeetingrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(true);
                mvotetitletv.setSelected(false);
                mmeetingrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 3;
                mMeetingListBiz.request(1);
            }
        });
        mvoterl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(true);
                mvoterl.setBackgroundResource(R.drawable.oa_right);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                selecttoptype = 4;
                mVoteListBiz.request("10", "1");
            }
        });

        // The adapter holds whichever feed loaded last, so the tapped item's runtime type picks
        // the details screen and its extras.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle;
                Intent intent;
                if (mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data announcement = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", announcement.id);
                    intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAEventsListBean) {
                    OAEventsListBean event = (OAEventsListBean) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", event.id);
                    // The event details screen is told whether the user holds group 1 or 10.
                    bundle.putBoolean("extra:permission", isPermission(1, 10));
                    intent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAPolicyListBean) {
                    OAPolicyListBean policy = (OAPolicyListBean) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", policy.id);
                    bundle.putInt("extra:title", 3);
                    intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAMeetingListBean) {
                    OAMeetingListBean meeting = (OAMeetingListBean) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    bundle.putParcelable("extra:bean", meeting);
                    bundle.putInt("extra:type_id", 3);
                    intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAVoteListBean) {
                    OAVoteListBean vote = (OAVoteListBean) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", vote.id);
                    intent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });

        // The sign dialog is built once here; its content view, not the fragment layout, holds the
        // attendance card container and the go-out and leave lists.
        mSignDialog = new AlertDialog.Builder(getActivity()).create();
        mSignDialog.setCancelable(true);
        View view = View.inflate(getActivity(), R.layout.dialog_sign, null);
        mSignDialog.setView(view);
        // A colour value of 0x000000 has zero alpha, so the dialog window background is fully
        // transparent.
        mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        view.findViewById(R.id.master_attendance_tv).setOnClickListener(this);

        container = (LinearLayout) view.findViewById(R.id.container);
        emptyView = view.findViewById(R.id.emptyView);
        emptyTxt = (TextView) view.findViewById(R.id.emptyTxt);

        goOutTimeLay = view.findViewById(R.id.goOutTimeLay);
        goOutTimeLay.setVisibility(View.GONE);
        leaveTimeLay = view.findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);

        goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
        goOutTitleLv = (UnScrollListView) view.findViewById(R.id.goOutTitleLv);
        goOutTitleLv.setAdapter(goOutTitleAdapter);
        // Opens the go-out screen only for today and only while nowTimeStr lies within the row's
        // start and end times: with 09:00 to 12:00, a tap at 10:30 opens it and one at 12:01 is
        // ignored.
        goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OAAttendanceRecordListBean bean = goOutTitleAdapter.getDataSource().get(position);
                if (!isToday.equals("1")) {
                    return;
                }
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(bean.getEtime())) {
                    return;
                }
                if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(bean.getStime())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                intent.putExtra("RecordListBean", bean);
                // Reads the fragment's bean field, not the tapped row, hence the qualified outer
                // reference.
                intent.putExtra("RuleBean", OAhomeFragment.this.bean.getSign_pid());
                startActivity(intent);
            }
        });
        leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
        leaveTitleLv = (UnScrollListView) view.findViewById(R.id.leaveTitleLv);
        leaveTitleLv.setAdapter(leaveTitleAdapter);

        // First snapshot of the Wi-Fi connection; invalidWifi re-reads it before each check.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();

    }

    @Override
    protected void initialize() {
        //获取机密等级
        new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
            @Override
            public void onSuccess(ConfidentialLevelBean bean) {
                // Membership level "1" or "2" marks a confidential-level identity, which widens
                // access to out-member details.
                if (bean.getLevels().contains("1")||bean.getLevels().contains("2")) {
                    isLevel = true;
                }else{
                    isLevel = false;
                }
            }

            @Override
            public void onFail(String msg, int flag) {

            }
        }).request();
        // Acts only while the fourth record tab is shown. Access is granted if the user is in
        // notice_ids or checker_ids, has a confidential level, is super manager or founder, owns
        // the record, or holds group 6 or 20; otherwise a denial toast shows.
        mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentMoreClick == 4){
                    if (mListbean ==null || mListbean.size()==0){
                        return;
                    }
                    //权限控制
                    String useId =DaoSharedPreferences.getInstance().getUserInfo().member_id;
                    // notice_ids and checker_ids are strings, so contains is a substring test on
                    // the user's member id.
                    if (TextUtils.isEmpty(mListbean.get(position).approve_data.notice_ids)||!mListbean.get(position).approve_data.notice_ids.contains(useId)) {
                        if (!mListbean.get(position).approve_data.checker_ids.contains(useId)) {
                            if (!isLevel) {  //判断是否为机密等级的身份
                                if (!superManager) {  //判断是否是董事长
                                    if (!originator) {   //判断是否是发起人
                                        if (!mListbean.get(position).member_id.equals(useId)) {  //判断是否是自己
                                            if (!isPermission(6,20)){
                                                ToastUtil.show(getActivity(), "您的权限不足");
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                    intent.putExtra("ADDRESS",mListbean.get(position).address);
                    intent.putExtra("originator", originator);
                    intent.putExtra("extra:member_name", mListbean.get(position).name);
                      startActivity(intent);
                }
            }
        });
        mEmptyView = new OAEmptyView(getView());
        // When a company was assigned before initialize, its logo and name appear at once instead
        // of waiting for the index request.
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
        }
        // On success the map is cleared and its cache removed; once removal finishes the map is
        // resumed, reloaded and centred on the shop at zoom 16.
        mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnClllBackListener() {
            @Override
            public void onSuccess(Shop shop) {
                isindexrequest = false;
                if (shop != null) {
                    mShop = shop;
                    if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                        // Built only when both coordinates are present, and parsed with
                        // Double.parseDouble.
                        LatLng mLatLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                        mAMap.clear();
                        mAMap.removecache(new AMap.OnCacheRemoveListener() {
                            @Override
                            public void onRemoveCacheFinish(boolean b) {
                                mMapView.onResume();
                                mAMap.reloadMap();
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 16));
                            }
                        });
                    }
                    // Both branches set the same name, falling back to "- -"; only the logo source
                    // differs.
                    if (!TextUtils.isEmpty(shop.logo)) {
                        Glide.with(getContext()).load(shop.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    } else {
                        Glide.with(getContext()).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    }

                    // The member count is also stored under "company_member_num" for other
                    // screens.
                    if (shop.combo_info != null) {//集团人数
                        SPUtils.put(getActivity(), "company_member_num", shop.combo_info.current_member_num);
                        mCurrentPeoplenumtv.setText(shop.combo_info.current_member_num + "");
                        mTotalPeoplenumtv.setText("/" + shop.combo_info.supportMemberNum);
                        //集团当前成员达到支持成员数时标红
                        if (shop.combo_info.current_member_num >= shop.combo_info.supportMemberNum) {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.red_txt));
                        } else {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.blue_txt));
                        }
                    }
                    if (shop.combo_info != null && !TextUtils.isEmpty(shop.combo_info.latestExpireTime)) {//集团到期日期
                        // substring(0, 10) keeps the first ten characters, e.g. "2020-01-31" from
                        // "2020-01-31 23:59:59". A value of ten characters or fewer is shown whole.
                        String expireTime = shop.combo_info.latestExpireTime;
                        mOutTimetv.setText(expireTime.length() > 10 ? expireTime.substring(0, 10) : expireTime);
                    }
                    //创始人可见添加人数入口
                    if (shop != null && oaPermissionJobListBean != null) {
                        if ("100".equals(shop.combo_info.comboId)) {
                            mAddPeopleNumtv.setVisibility(View.GONE);
                        } else {
                                for (OAPermissionJobListBean.MyAllgroupBean mMyAllgroupBean : oaPermissionJobListBean.getMyallgroup()) {
                                    if (!TextUtils.isEmpty(mMyAllgroupBean.name) && mMyAllgroupBean.name.equals("创始人")) {
                                            mAddPeopleNumtv.setVisibility(View.VISIBLE);
                                    }
                                }
                        }
                    }
                }
            }

            // Without shop coordinates the camera falls back to the last device location at zoom
            // 19.
            @Override
            public void onFail(String msg, int flag) {
                isindexrequest = false;
                LocationUtils mLocationUtils = LocationUtils.getInstance(getContext());
                LatLng mLatLng = new LatLng(mLocationUtils.getLatitude(), mLocationUtils.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 19));
                ToastUtil.show(getContext(), msg);
            }
        });
        // Initial company request; the company id and name are also persisted for requests that
        // read them from shared preferences.
        if (mMyShopsBean != null) {
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }

        // This fragment is the permission callback, so results arrive in onJobSucess and
        // onFailure.
        mPermissionListBiz = new OAPermissionListBiz(this);
        mDatas = new ArrayList<>();
        // Sends the permission request here only when a company is already known; otherwise
        // setmMyShopsBean sends it.
        if (!ispermissionrequest && mMyShopsBean != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }
        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {

            // Hands the counts to all seven grid adapters and computes a badge per tab: work sums
            // approvals, tasks, logs and permissions, so 2 + 1 + 0 + 3 shows 6.
            @Override
            public void onSuccess(OAHomeNoticationMessageBean bean) {
                isnotiyrequest = false;
                OAhomeFragment.this.mMessageBean = bean;
                mAdapter1.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter2.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter3.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter4.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter5.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter6.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter7.setMessageBean(OAhomeFragment.this.mMessageBean);

                //工作
                if (OAhomeFragment.this.mMessageBean.getApprove() > 0 || OAhomeFragment.this.mMessageBean.getTask() > 0 || OAhomeFragment.this.mMessageBean.getLog() > 0||OAhomeFragment.this.mMessageBean.getPermission()>0) {
                    messageCount1 = OAhomeFragment.this.mMessageBean.getApprove() + OAhomeFragment.this.mMessageBean.getTask()  + OAhomeFragment.this.mMessageBean.getLog()+OAhomeFragment.this.mMessageBean.getPermission();
                    item_new_message_tag1.setText(messageCount1 + "");
                    // A badge shows only while its grid is collapsed; expanded grids show their
                    // counts on the items instead.
                    if (gvTab1.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag1.setVisibility(View.VISIBLE);
                    } else {//打开状态收缩
                        item_new_message_tag1.setVisibility(View.GONE);
                    }
                } else {
                    messageCount1 = 0;
                    item_new_message_tag1.setVisibility(View.GONE);
                }

                //花名册与人事
                if (OAhomeFragment.this.mMessageBean.getRoster() > 0 || OAhomeFragment.this.mMessageBean.getPersonnel() > 0) {
                    messageCount2 = OAhomeFragment.this.mMessageBean.getRoster()  + OAhomeFragment.this.mMessageBean.getPersonnel() ;
                    item_new_message_tag2.setText(messageCount2 + "");
                    if (gvTab2.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag2.setVisibility(View.VISIBLE);
                    } else {//打开状态收缩
                        item_new_message_tag2.setVisibility(View.GONE);
                    }
                } else {
                    messageCount2 = 0;
                    item_new_message_tag2.setVisibility(View.GONE);
                }

                //绩效 未完成时显示提示
                if (OAhomeFragment.this.mMessageBean.getIs_done() == 0) {
                    messageCount6 = 1;
                    item_new_message_tag6.setText(messageCount6 + "");
                    if (gvTab6.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag6.setVisibility(View.VISIBLE);
                    } else {//打开状态收缩
                        item_new_message_tag6.setVisibility(View.GONE);
                    }
                } else {
                    item_new_message_tag6.setVisibility(View.GONE);

                }

                //销售
                if (OAhomeFragment.this.mMessageBean.getCustomer() > 0 || OAhomeFragment.this.mMessageBean.getSeller_manage() > 0) {
                    messageCount3 = OAhomeFragment.this.mMessageBean.getCustomer() + OAhomeFragment.this.mMessageBean.getSeller_manage()  ;
                    item_new_message_tag3.setText(messageCount3 + "");
                    if (gvTab3.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag3.setVisibility(View.VISIBLE);
                    } else {//打开状态收缩
                        item_new_message_tag3.setVisibility(View.GONE);
                    }
                } else {
                    messageCount3 = 0;
                    item_new_message_tag3.setVisibility(View.GONE);

                }

                //供应链的消息
                if (OAhomeFragment.this.mMessageBean.getSupplier() > 0) {
                    messageCount5 = OAhomeFragment.this.mMessageBean.getSupplier() ;
                    item_new_message_tag5.setText(messageCount5 + "");
                    if (gvTab5.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag5.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag5.setVisibility(View.GONE);

                    }
                } else {
                    messageCount5 = 0;
                    item_new_message_tag5.setVisibility(View.GONE);
                }

                // Each bottom counter is white when zero and red when non-zero.
                if (bean.getTask() == 0) {
                    tvTaskNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvTaskNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }

                if (bean.getApprove() == 0) {
                    tvApprovalNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvApprovalNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }

                if (bean.getReport() == 0) {
                    tvLiaisonNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvLiaisonNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }

                if (bean.getLog() == 0) {
                    tvLogNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvLogNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }

                tvApprovalNum.setText(bean.getApprove()+"");
                tvLiaisonNum.setText(bean.getReport()+"");
                tvLogNum.setText(bean.getLog()+"");
                tvTaskNum.setText(bean.getTask()+"");

                // The dot beside each feed tab title shows while that feed has unread items.
                if (OAhomeFragment.this.mMessageBean.getNotice() > 0) {
                    mannouncementmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mannouncementmsgiv.setVisibility(View.GONE);
                }

                if (OAhomeFragment.this.mMessageBean.getEvent() > 0) {
                    mnewsmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mnewsmsgiv.setVisibility(View.GONE);
                }

                if (OAhomeFragment.this.mMessageBean.getRule() > 0) {
                    mpolicymsgiv.setVisibility(View.VISIBLE);
                } else {
                    mpolicymsgiv.setVisibility(View.GONE);
                }

                if (OAhomeFragment.this.mMessageBean.getMeeting() > 0) {
                    mmeetingmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mmeetingmsgiv.setVisibility(View.GONE);
                }

                if (OAhomeFragment.this.mMessageBean.getVote() > 0) {
                    mvotemsgiv.setVisibility(View.VISIBLE);
                } else {
                    mvotemsgiv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                isnotiyrequest = false;
                ToastUtil.show(getContext(), msg);
            }
        });
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            mGetNoticationMessageBiz.request();
        }

        mAnnouncementListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean list) {

                mAnnouncementList = new ArrayList<>();
                mAnnouncementList.clear();
                if (list.data != null && list.data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mAnnouncementList.addAll(list.data);

                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao).setFirstText("暂无公告哟~");
                }

                if (mAnnouncementList != null && mAnnouncementList.size() > 3) {
                    mCommentAddapter.setDataSource(mAnnouncementList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mAnnouncementList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                ToastUtil.show(getContext(), msg);
            }

        });

        mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAEventsListBean> list) {
                mNewsList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mNewsList.addAll(list);//把获取到的数据添加到 新闻事件 中
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen).setFirstText("暂无新闻哟~");
                }

                if (mNewsList != null && mNewsList.size() > 3) {
                    mCommentAddapter.setDataSource(mNewsList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mNewsList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                ToastUtil.show(getContext(), msg);
            }
        });

        mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAPolicyListBean> list) {
                mPolicyList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mPolicyList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu).setFirstText("暂无制度哟~");
                }

                if (mPolicyList != null && mPolicyList.size() > 3) {
                    mCommentAddapter.setDataSource(mPolicyList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mPolicyList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                ToastUtil.show(getContext(), msg);
            }
        });
        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAMeetingListBean> list) {

                mMeetingList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mMeetingList.addAll(list);//把获取到的数据添加到 会议 中
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_huiyi).setFirstText("暂无会议哟~");
                }

                if (mMeetingList != null && mMeetingList.size() > 3) {
                    mCommentAddapter.setDataSource(mMeetingList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mMeetingList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {

            }
        });

        mVoteListBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAVoteListBean> list) {
                mVoteList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mVoteList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_toupiao).setFirstText("暂无投票哟~");
                }

                if (mVoteList != null && mVoteList.size() > 3) {
                    mCommentAddapter.setDataSource(mVoteList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mVoteList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                ToastUtil.show(getContext(), msg);
            }
        });

        // 最新公告
        mAnnouncementListBiz.request("20", "1");

        //漫游
        mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {
            // Results are dropped unless the go-out tab (3) is still selected, since the response
            // can arrive after the user switched tabs. More than one record is cut to the first,
            // shown as row type 3.
            @Override
            public void onSuccess(List<PeopleRecordListBean> list) {
                isrecordrequest = false;
                if (currentMoreClick != 3) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                } else {
                    mRecordEmptyview.setVisibility(View.VISIBLE);
                    mRecordGridView.setVisibility(View.GONE);
                }

                if (list != null && list.size() > 1) {
                    mRecordListAdapter.setType(3);
                    mRecordListAdapter.setDataSource(list.subList(0, 1));
                } else {
                    mRecordListAdapter.setType(3);
                    mRecordListAdapter.setDataSource(list);
                }
            }

            @Override
            public void onFail(String msg, int flag) {
                isrecordrequest = false;
                ToastUtil.show(getContext(), msg);
            }
        });


        mOAOperationRecordBiz = new OAOperationRecordBiz(new OAOperationRecordBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAOperationRecordBean> lists) {
                if (lists != null && lists.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                    List<PeopleRecordListBean> recordRows = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setRemark(lists.get(0).getRemark());
                    bean.setTime(lists.get(0).getTime());
                    bean.setName(lists.get(0).getName());
                    bean.setAvatar(lists.get(0).getAvator());
                    recordRows.add(bean);
                    mRecordListAdapter.setType(1);
                    mRecordListAdapter.setDataSource(recordRows);
                } else {
                    List<PeopleRecordListBean> recordRows = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setName("大本营");
                    bean.setRemark("暂无动态");
                    // Reads mMyShopsBean.logo, so this branch expects a company to be assigned.
                    bean.setAvatar(mMyShopsBean.logo);
                    bean.setTime(System.currentTimeMillis() /1000 +"");
                    recordRows.add(bean);
                    mRecordListAdapter.setType(1);
                    mRecordListAdapter.setDataSource(recordRows);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {

            }
        });
        // 操作
        mOAOperationRecordBiz.request("5", "0");

        mMemberListBiz = new GetInterviewMemberListBiz(new GetInterviewMemberListBiz.OnListener() {
            @Override
            public void onSuccess(List<IntenviewMemberListBean> list) {
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                    List<PeopleRecordListBean> recordRows = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    String result = "";
                    //is_normal 为 9 时为外出签到
                    if (list.get(0).getIs_normal().equals("9")) {
                        result = "外出签到";
                    } else {
                        if (list.get(0).getStatus().equals("1")) {
                            result = "工作中";
                        } else {
                            result = "休息中";
                        }
                    }
                    bean.setName(list.get(0).getName());
                    bean.setRemark(result);
                    bean.setAvatar(list.get(0).getAvatar());
                    bean.setTime(list.get(0).getDkdt());
                    recordRows.add(bean);
                    mRecordListAdapter.setType(2);
                    mRecordListAdapter.setDataSource(recordRows);
                } else {
                    List<PeopleRecordListBean> recordRows = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setName("大本营");
                    bean.setRemark("暂无成员");
                    bean.setAvatar(mMyShopsBean.logo);
                    // The placeholder time is formatted as "yyyy-MM-dd HH:mm", unlike the raw
                    // epoch seconds of the operation placeholder.
                    bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                    recordRows.add(bean);
                    mRecordListAdapter.setType(2);
                    mRecordListAdapter.setDataSource(recordRows);
                }

            }

            @Override
            public void onFail(String msg, int flag) {

            }
        });
        //外出接口
        mGetOutMemberListBiz = new GetOutMemberListBiz(new GetOutMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OutMemberBean> list) {
                mListbean = list;
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                    List<PeopleRecordListBean> recordRows = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    String etime = OATimeUtils.getTime(System.currentTimeMillis() , "HH:mm");
                    // Compares "HH:mm" strings lexically, which orders zero-padded 24-hour times
                    // correctly: "09:30" before "17:00" reads as still out.
                    if (etime.compareTo(list.get(0).etime) < 0 ){
                        bean.setRemark("外出中");
                    }else{
                        bean.setRemark("外出结束");
                    }
                    bean.setName(list.get(0).name);
                    bean.setAvatar(list.get(0).avatar);
                    // explain holds JSON that Gson maps onto ExplainBean to get the time shown on
                    // the row.
                    ExplainBean explainBean = new Gson().fromJson(list.get(0).explain,ExplainBean.class);
                    bean.setTime(explainBean.getNewTime());
                    recordRows.add(bean);
                    mRecordListAdapter.setType(1);
                    mRecordListAdapter.setDataSource(recordRows);
                } else {
                    List<PeopleRecordListBean> recordRows = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setName("大本营");
                    bean.setRemark("暂无外勤");
                    bean.setAvatar(mMyShopsBean.logo);
                    bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                    recordRows.add(bean);
                    mRecordListAdapter.setType(2);
                    mRecordListAdapter.setDataSource(recordRows);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {

            }
        });

        initAttendance();
    }

    private void initAttendance() {
        // Picks the card: is_set 2 means no sign group; with rules and sign details, is_work "1"
        // is a workday card, otherwise maneuver_open "1" a rest-day notice and "2" a field sign
        // card. Any other maneuver_open value leaves the previous view unchanged.
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(new GetCurrentAttendanceInfoBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OACurrentAttendanceInfo mCurrentAttendanceInfo) {

                OAhomeFragment.this.mCurrentAttendanceInfo = mCurrentAttendanceInfo;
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
        // First attendance request; later ones come from location fixes, submitted signs and the
        // clock ticks in resetDataView.
        mCurrentAttendanceInfoBiz.getCurrentSign();

        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            // After the photo upload, picks the record call: sign-in uses the field-sign call when
            // maneuver_open and is_work are both "2", sign-out always uses the normal call. Mode
            // "1" sends SSID, BSSID and the matched rule's distance; mode "2" sends empty Wi-Fi
            // fields and distance 300.
            @Override
            public void onSuccess(List<OAPictureBean> urlList) {
                dismissNotTouchDialog();
                //上班
                if (siginstatus == 1) {
                    if (invalidWifi(mCurrentAttendanceInfo)) {
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) { //wifi外勤
                            //调用wifi 外勤接口
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), urlList.get(0).img);
                        } else {//wifi
                            // Android reports a known SSID wrapped in double quotes, so they are
                            // stripped before sending, as invalidWifi does before comparing.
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
                dismissNotTouchDialog();
                ToastUtil.show(getContext(), msg);
            }
        });

        // After any successful sign record the card is cleared and the state refetched, so the new
        // status renders.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object data) {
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
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }
    }

    /**
     * Shown for a missing sign group, an empty sign_detail list or a zero rule count; the card
     * container is hidden.
     */
    private void showEmptyGroupView() {
        emptyView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, drawable, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");

        container.setVisibility(View.GONE);
    }

    /**
     * Dedupes go-out records by start time, keeping the first of each. With start times 09:00,
     * 10:00 and 09:00 in that order, the result holds the first two records.
     */
    private void showGoOutLay() {

        List<OAAttendanceRecordListBean> reDataList = new ArrayList<OAAttendanceRecordListBean>();
        if (allGoOutList.size() > 0) {

            goOutTimeLay.setVisibility(View.VISIBLE);
            reDataList.add(allGoOutList.get(0));
            for (int i = 0; i < allGoOutList.size(); i++) {
                for (int j = 0; j < reDataList.size(); j++) {
                    if (!reDataList.get(j).getStime().equals(allGoOutList.get(i).getStime())) {
                        // A record is appended only after it has differed from every kept one; the
                        // next inner pass then meets that same record and breaks.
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
        // The layout is made visible here when records exist and is not hidden again in this
        // method.
        goOutTitleAdapter.setDataSource(reDataList);
        if (isToday.equals("1")) {
            goOutTitleAdapter.setNowTime(nowTimeStr);
        } else {
            goOutTitleAdapter.setNowTime("");
        }

    }

    /**
     * Same dedupe as showGoOutLay, keyed by remark instead of start time.
     */
    private void showLeaveLay() {

        List<OAAttendanceRecordListBean> reDataList = new ArrayList<OAAttendanceRecordListBean>();
        if (allLeaveList.size() > 0) {
            leaveTimeLay.setVisibility(View.VISIBLE);
            reDataList.add(allLeaveList.get(0));
            for (int i = 0; i < allLeaveList.size(); i++) {
                for (int j = 0; j < reDataList.size(); j++) {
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
     * Returns true at the first Wi-Fi rule (type "1") whose name equals the current SSID without
     * quotes and whose distance value is under 300; that rule is kept in okWifiDetainBean. A
     * connection reported as "\"Office\"" is compared as Office.
     */
    private boolean invalidWifi(OACurrentAttendanceInfo attendanceInfo) {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();

        for (int i = 0; i < attendanceInfo.getSign_detail().size(); i++) {
            if (attendanceInfo.getSign_detail().get(i).getType().equals("1") && attendanceInfo.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))) {
                if (attendanceInfo.getSign_detail().get(i).getDistance() < 300) {//范围默认300
                    okWifiDetainBean = attendanceInfo.getSign_detail().get(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects location rules (type "2") within range: the distance from lat/lng to the rule is
     * rounded half-up to a whole number and kept if below the rule's accuracy. 149.4 rounds to 149
     * and passes an accuracy of "150"; 149.5 rounds to 150 and does not.
     */
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo attendanceInfo) {
        List<SignDetainBean> okList = new ArrayList<>();
        for (int i = 0; i < attendanceInfo.getSign_detail().size(); i++) {
            LatLng start = new LatLng(lat, lng);
            LatLng end = new LatLng(attendanceInfo.getSign_detail().get(i).getLat(), attendanceInfo.getSign_detail().get(i).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(start, end);
            BigDecimal bigDecimal = new BigDecimal(distance);
            BigDecimal roundedDistance = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);

            if (attendanceInfo.getSign_detail().get(i).getType().equals("2")) {
                // Both sides go through Integer.parseInt, so a non-numeric accuracy string throws
                // NumberFormatException.
                if (Integer.parseInt(roundedDistance.toString()) < Integer.parseInt(attendanceInfo.getSign_detail().get(i).getAccuracy())) {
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

    /**
     * Renders the workday card from one server snapshot, then starts a clock that refetches the
     * snapshot at key times; each call inflates a new card that replaces the old one in container.
     */
    private void resetDataView(final OACurrentAttendanceInfo mCurrentAttendanceInfo) {

        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        // "08:59:30" becomes "08:59" for the minute-level window checks.
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        View signinOutLay = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);

        // 标准签到布局
        View signInLay = signinOutLay.findViewById(R.id.signInLay);
        TextView signInTxt = (TextView) signinOutLay.findViewById(R.id.signInTxt);
        // 处理签到异常
        TextView signinExceptionBtn = (TextView) signinOutLay.findViewById(R.id.signinExceptionBtn);
        // setClickListener below installs another listener on the same button, and the later one
        // replaces this one.
        signinExceptionBtn.setOnClickListener(this);
        TextView tvGoOutResult = (TextView) signinOutLay.findViewById(R.id.signGoOutResult);

        TextView reSignInBtn = (TextView) signinOutLay.findViewById(R.id.reSignInBtn);
        TextView tvWorkingTime = (TextView) signinOutLay.findViewById(R.id.workingTime);
        Chronometer signInTime = (Chronometer) signinOutLay.findViewById(R.id.signInTime);
        TextView signinWifiText = (TextView) signinOutLay.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);
        TextView signinRelocationBtn = (TextView) signinOutLay.findViewById(R.id.signinreLocationBtn);
        // Re-activating location produces a new fix, and onLocationChanged then refetches and
        // re-renders the card.
        signinRelocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OAhomeFragment.this);
            }
        });

        TextView signInResult = (TextView) signinOutLay.findViewById(R.id.signInResult);

        TextView signInHit = (TextView) signinOutLay.findViewById(R.id.signInHint);


        // 设置签到方法
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signInLay);
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, reSignInBtn);
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signinExceptionBtn);

        // 补签按钮设置
        reSignInBtn.setVisibility(View.GONE);
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        // 打卡提示
        boolean flag = true;
        if (invalidWifi(mCurrentAttendanceInfo)) {
            signinWifiText.setSelected(true);
            signinWifiText.setText("已进入Wi-Fi签到范围");
        } else if (invalidLocation(mCurrentAttendanceInfo).size() > 0) {
            // 打卡提示
            String[] addressParts = invalidLocation(mCurrentAttendanceInfo).get(0).getAddress().split(",");
            signinWifiText.setSelected(true);
            if (addressParts.length > 0) {
                signinWifiText.setText("已进入签到范围");
                if (signInLay.getVisibility() == View.VISIBLE) {
                    signinRelocationBtn.setVisibility(View.GONE);
                }

            }
        } else {
            flag = false;
            signinWifiText.setSelected(false);
            signinWifiText.setText("未进入Wi-Fi或签到范围");
            signinRelocationBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
            signinExceptionBtn.setVisibility(View.VISIBLE);
        }
        OATimeUtils.getCenterTime(mCurrentAttendanceInfo.getSet_info().getStime(),
                mCurrentAttendanceInfo.getSet_info().getEtime());
        // Status 1 waits for sign-in: the button is blue before the start time and orange from it
        // onward. With a start of "09:00", 08:55:00 is blue and 09:00:00 orange.
        if (mCurrentAttendanceInfo.getStatus() == 1) {
            tvWorkingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signInHit.setText("上");
            signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
            long currentTimeLong = OATimeUtils.getLongTime(nowTime);
            long signInTimeLong = OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss");
            if (currentTimeLong < signInTimeLong) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签到");
            if (!flag) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        } else if (mCurrentAttendanceInfo.getStatus() == 2) {
            tvWorkingTime.setText("尚未签退" + "(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signInHit.setText("下");
            long currentTimeLong = OATimeUtils.getLongTime(nowTime);
            long signOutTimeLong = OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss");
            signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
            if (currentTimeLong >= signOutTimeLong) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }

            signInTxt.setText("签退");
            if (!flag) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        // 外出签到
        if (mCurrentAttendanceInfo.getOut_record_info() != null) {
            final OAAttendanceRecordListBean mRecordInfo = mCurrentAttendanceInfo.getOut_record_info();
            tvWorkingTime.setText("外出时间(" + mRecordInfo.getStime() + " - " + mRecordInfo.getEtime() + ")");

            signInHit.setText("外");
            signInHit.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);

            // 去除Wi-Fi和重新定位
            signinWifiText.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);

            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);

            signInTxt.setText("签到");
            if (!TextUtils.isEmpty(mRecordInfo.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            signInLay.setEnabled(true);
        } else if (mCurrentAttendanceInfo.getRecord_info() != null) {
            // 已有打卡记录
            signInLay.setVisibility(View.GONE);
            signinWifiText.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);

            final OAAttendanceRecordListBean mRecordInfo = mCurrentAttendanceInfo.getRecord_info();
            tvWorkingTime.setText("尚未签到(签到时间" + mRecordInfo.getStime() + ")");
            signInHit.setBackgroundResource(getBgColor(mRecordInfo.getIs_normal()));
            if (mRecordInfo.getStatus().equals("1")) {
                tvWorkingTime.setText("已签到" + OATimeUtils.resetPattern(mRecordInfo.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + mRecordInfo.getStime() + ")");
                signInHit.setText("上");
                signInTxt.setText("签到");
            } else if (mRecordInfo.getStatus().equals("2")) {
                tvWorkingTime.setText("已签退" + OATimeUtils.resetPattern(mRecordInfo.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss")
                        + "(签退时间" + mRecordInfo.getEtime() + ")");
                signInHit.setText("下");
                signInTxt.setText("签退");
            }


            // Overrides the colour from getBgColor; the is_normal branches below set their own
            // dot, so "1", "8" and unlisted codes end blue.
            signInHit.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            if (mRecordInfo.getIs_normal().equals("1")) {
                signInResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mRecordInfo.getExplain())) {
                    // An explain value of "8" is shown as normal; any other non-empty explain is
                    // shown as is.
                    if(mRecordInfo.getExplain().equals("8")){
                        signInResult.setText("正常");
                    }else {
                        signInResult.setText(mRecordInfo.getExplain());
                    }

                } else {
                    signInResult.setText("正常");
                }
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (mRecordInfo.getIs_normal().equals("2")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (mRecordInfo.getIs_normal().equals("3")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (mRecordInfo.getIs_normal().equals("4")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (mRecordInfo.getIs_normal().equals("5")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);

                signInLay.setVisibility(View.GONE);
                signinWifiText.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            } else if (mRecordInfo.getIs_normal().equals("6")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (mRecordInfo.getIs_normal().equals("7")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (mRecordInfo.getIs_normal().equals("8")) {
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (mRecordInfo.getIs_normal().equals("9")) {
                // 外出状态
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_green_shap);
                if (mRecordInfo.getStatus().equals("1")) {
                    tvWorkingTime.setText("外出时间(签到时间" + mRecordInfo.getNormal_stime() + ")");
                    signInHit.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                } else if (mRecordInfo.getStatus().equals("2")) {
                    tvWorkingTime.setText("外出时间(签退时间" + mRecordInfo.getNormal_etime() + ")");
                    signInHit.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signinWifiText.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            }
        }
        // The clock starts from server time, not device time, so the equality checks below match
        // server-side times.
        missIn = nowTime;
        // Timer
        signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                missIn = OATimeUtils.getNextSSTime(missIn);

                chronometer.setText(missIn);
                if (mCurrentAttendanceInfo.getStatus() == 1) {
                    // 对时间进行判断
                    if (mCurrentAttendanceInfo.getIs_first() == 0) {
                        // Exact-second equality: the refetch happens only if this card is live at
                        // that very tick.
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss")
                                == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00", "HH:mm:ss")
                                ) {
                            // 调用接口获取当前签到信息
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        } else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss")
                                == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                            // 调用接口获取当前签到信息
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {
                            if (mCurrentAttendanceInfo.getRecord_info() != null) {
                                // 非请假、非外出且时间小于最早打卡时间
                                if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") &&
                                        !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
                                    if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {

                                        signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);

                                        signInLay.setVisibility(View.GONE);
                                        signinWifiText.setVisibility(View.GONE);

                                        signinRelocationBtn.setVisibility(View.GONE);
                                        tvWorkingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                    }
                                }

                            } else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {

                                signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                signInLay.setEnabled(false);

                                signInLay.setVisibility(View.GONE);
                                signinWifiText.setVisibility(View.GONE);

                                signinRelocationBtn.setVisibility(View.GONE);
                                tvWorkingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                            }
                        }

                    }
                } else if (mCurrentAttendanceInfo.getStatus() == 2) {
                    if (mCurrentAttendanceInfo.getOut_record_info() != null) {

                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime() + ":00", "HH:mm:ss")) {
                            // 调用接口获取当前签到信息
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else if (mCurrentAttendanceInfo.getSet_info() != null) {
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                            if (mCurrentAttendanceInfo.getIs_last() == 0) {
                                // 调用接口获取当前签到信息
                                mCurrentAttendanceInfoBiz.getCurrentSign();
                            } else {
                                if (mCurrentAttendanceInfo.getRecord_info() != null) {
                                    // 非请假、非外出时，到达记录的签退时间则刷新
                                    if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") &&
                                            !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime() + ":00", "HH:mm:ss")) {
                                            mCurrentAttendanceInfoBiz.getCurrentSign();
                                        }
                                    }

                                } else {
                                    if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {

                                            signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                                            signInLay.setBackgroundResource(R.drawable.gray_btn);
                                            signInLay.setEnabled(false);

                                            signInLay.setVisibility(View.GONE);
                                            signinWifiText.setVisibility(View.GONE);

                                            signinRelocationBtn.setVisibility(View.GONE);
                                            tvWorkingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                        }
                                    }

                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {

                                    signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);

                                    signInLay.setVisibility(View.GONE);
                                    signinWifiText.setVisibility(View.GONE);

                                    signinRelocationBtn.setVisibility(View.GONE);
                                    tvWorkingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                }
                            }

                        }
                    }
                }
            }
        });
        // Starts ticking, then swaps the new card in for whatever the container held.
        signInTime.start();
        container.removeAllViews();
        container.addView(signinOutLay);
    }


  /**
   * 设置点击事件
   */
  private void setClickListener(final OACurrentAttendanceInfo currentAttendanceInfo, final Object
      temp, final String nowTimeStr, View view) {

    // Reads the rule from the snapshot captured when the card was rendered, not from any newer
    // state.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final OAAttendenceGropBean setinfo = currentAttendanceInfo.getSet_info();
        switch (v.getId()) {
          //考勤签到/签退绿色点击事件
          case R.id.reSignInBtn:
            // Works only for a go-out record and only between its start and end; the rule goes
            // along with face_check copied onto it.
            if (currentAttendanceInfo.getOut_record_info() != null) {
              if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime
                  (currentAttendanceInfo.getOut_record_info().getEtime())) {
                return;
              }
              if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime
                  (currentAttendanceInfo.getOut_record_info().getStime())) {

                return;
              }
              Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
              intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
              setinfo.setFace_check(currentAttendanceInfo.getFace_check());
              intent.putExtra("RuleBean", setinfo);
              startActivity(intent);
            } else {
              return;
            }
            break;
          //正常签到点击事件
          case R.id.signInLay:
            // For a go-out record the main button opens the go-out screen under the same time
            // window as the update button.
            if (currentAttendanceInfo.getOut_record_info() != null) {
              if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime
                  (currentAttendanceInfo.getOut_record_info().getEtime())) {
                return;
              }
              if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime
                  (currentAttendanceInfo.getOut_record_info().getStime())) {

                return;
              }
              Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
              intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
              setinfo.setFace_check(currentAttendanceInfo.getFace_check());
              intent.putExtra("RuleBean", setinfo);
              startActivity(intent);
            } else {
              if (currentAttendanceInfo.getStatus() == 1) {
                // face_check "1" submits straight away without a photo; any other value asks for a
                // face photo, and with no front camera the tap does nothing.
                if (currentAttendanceInfo.getFace_check().equals("1")) {
                  if (invalidWifi(currentAttendanceInfo)) {
                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "1",
                        wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance
                            (), wifiInfo.getBSSID(), "");
                  } else {
                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "1", "",
                        lat, lng, 300, "", "");
                  }
                } else if (DeviceUtils.hasFrontFacingCamera()) {
                  new CustomDialog.Builder(getActivity())
                      .setTitle("面部识别签到")
                      .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                      .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                          Intent cameraIntent = new Intent(getContext(),
                              CustomCameraActivity.class);
                          cameraIntent.putExtra("extra:picture",
                              true);
                          // Request code 3 is what onActivityResult checks before reading the
                          // photo.
                          startActivityForResult(cameraIntent,
                              3);
                          siginstatus = 1;
                          sigingropBean = setinfo;
                          dialog.dismiss();
                        }
                      }).setNegativeButton("取消", new DialogInterface
                      .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                      dialogInterface.dismiss();
                    }
                  }).create().show();
                }

              } else {
                if (currentAttendanceInfo.getStatus() == 2) {
                  // Compares the live clock, not the render time, with the end time: with an end
                  // of "18:00", 17:45:10 gives "17:45" and asks for confirmation of an early
                  // sign-out.
                  if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm"))
                      < OATimeUtils.getLongTime(setinfo.getEtime())) {
                    new CustomDialog.Builder(getActivity()).setTitle("签退").setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                        .setPositiveButton(R.string.comfirm,
                            new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
                                if (currentAttendanceInfo.getFace_check().equals("1")) {
                                  if (invalidWifi(currentAttendanceInfo)) {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType
                                        (), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat,
                                        lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                  } else {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType
                                        (), "2", "2", "", lat, lng, 300, "", "");
                                  }
                                } else {
                                  if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity())
                                        .setTitle("面部识别签退")
                                        .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                        .setPositiveButton("确定", new DialogInterface
                                            .OnClickListener() {
                                          public void onClick(DialogInterface dialog, int
                                              which) {

                                            Intent cameraIntent = new Intent(getContext(),
                                                CustomCameraActivity.class);
                                            cameraIntent.putExtra("extra:picture",
                                                true);
                                            startActivityForResult(cameraIntent,
                                                3);
                                            sigingropBean = setinfo;
                                            siginstatus = 2;
                                            dialog.dismiss();
                                          }
                                        }).setNegativeButton("取消", new DialogInterface
                                        .OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                      }
                                    }).create().show();
                                  }

                                }
                                dialog.dismiss();
                              }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener
                        () {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                      }
                    }).create().show();
                  } else {
                    if (currentAttendanceInfo.getFace_check().equals("1")) {
                      if (invalidWifi(currentAttendanceInfo)) {
                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2",
                            wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean
                                .getDistance(), wifiInfo.getBSSID(), "");
                      } else {
                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2",
                            "", lat, lng, 300, "", "");
                      }
                    } else {
                      if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity())
                            .setTitle("面部识别签退")
                            .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {

                                Intent cameraIntent = new Intent(getContext(),
                                    CustomCameraActivity.class);
                                cameraIntent.putExtra("extra:picture",
                                    true);
                                startActivityForResult(cameraIntent,
                                    3);
                                sigingropBean = setinfo;
                                siginstatus = 2;
                                dialog.dismiss();
                              }
                            }).setNegativeButton("取消", new DialogInterface
                            .OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                          }
                        }).create().show();
                      }

                    }
                  }
                }

              }

            }
            break;
          case R.id.signinExceptionBtn:
            // Signing in opens the exception screen at any time; signing out opens it only from
            // the end time onward and otherwise shows a toast.
            if (currentAttendanceInfo.getStatus() == 1) {
              Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
              intent.putExtra("gropBean", setinfo);
              intent.putExtra("status", 1);
              startActivity(intent);
            } else if (currentAttendanceInfo.getStatus() == 2) {
              if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(setinfo.getEtime()))
                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
              else {
                Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                intent.putExtra("gropBean", setinfo);
                intent.putExtra("status", 2);
                startActivity(intent);
              }
            }
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * 配置外勤签到view
   */
  private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {
    // Renders the field sign card: a server-time clock that only updates its text, a range hint,
    // and a button that submits a field sign-in.
    View maneuverView = LayoutInflater.from(getActivity()).inflate(R.layout
        .oa_home_attenance_maneuver_sign_view, null);
    View maneuverSignInLay = (View) maneuverView.findViewById(R.id.maneuver_signInLay);
    final Chronometer signInTime = (Chronometer) maneuverView.findViewById(R.id
        .maneuver_signInTime);
    maneuvernowTime = OATimeUtils.getTime(currentBean.getNow() + "", "HH:mm:ss");
    maneuvermisstou = maneuvernowTime;
    final TextView sign_check_InTimeTv = (TextView) maneuverView.findViewById(R.id
        .maneuver_sign_check_InTime);
    TextView maneuver_tips_tv = (TextView) maneuverView.findViewById(R.id
        .maneuver_tips_tv);
    if (currentBean != null && currentBean.getRecord_info() != null) {
      sign_check_InTimeTv.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info()
          .getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
    }

    signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
      @Override
      public void onChronometerTick(Chronometer chronometer) {
        maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
        Log.e("---maneuvermissOut", "" + maneuvermisstou);
        chronometer.setText(maneuvermisstou);
      }
    });
    signInTime.start();


    TextView maneuver_signinWifi = (TextView) maneuverView.findViewById(R.id
        .maneuver_signinWifi);
    final TextView maneuver_signinreLocationBtn = (TextView) maneuverView.findViewById(R.id
        .maneuver_signinreLocationBtn);
    maneuver_signinreLocationBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LocationUtils.getInstance(getActivity()).activate(getActivity(),
            OAhomeFragment.this);
      }
    });
    // Wi-Fi range is checked first and location range second; with neither the button is greyed
    // and disabled and the relocate button shown.
    if (!invalidWifi(currentBean)) {
      if (invalidLocation(currentBean).size() > 0) {
        String [] address = invalidLocation(currentBean).get(0).getAddress().split(",");
        maneuver_signinWifi.setSelected(true);
        maneuver_tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
        if (address.length > 0) {
          maneuver_signinWifi.setText("已进入签到范围");
          if (maneuver_signinWifi.getVisibility() == View.VISIBLE)
            maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
        }
      } else {
        maneuver_signinWifi.setSelected(false);
        maneuver_signinWifi.setText("未进入Wi-Fi或签到范围");
        maneuver_tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
        maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
        maneuverSignInLay.setBackgroundResource(R.drawable.gray_btn);
        maneuverSignInLay.setEnabled(false);
      }
    } else {
      maneuver_signinWifi.setSelected(true);
      maneuver_signinWifi.setText("已进入Wi-Fi签到范围");
      maneuver_tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
    }

    maneuverSignInLay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same face_check rule as the workday card, always recording a sign-in against the set_id
        // of the first sign detail.
        if (currentBean.getFace_check().equals("1")) {
          if (invalidWifi(currentBean)) {
            oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id
                (), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng,
                okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
          } else {
            oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id
                (), "1", "2", "1", "", lat, lng, 300, "", "");
          }
        } else {
          if (DeviceUtils.hasFrontFacingCamera()) {
            new CustomDialog.Builder(getActivity())
                .setTitle("面部识别签到")
                .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {

                    Intent cameraIntent = new Intent(getContext(),
                        CustomCameraActivity.class);
                    cameraIntent.putExtra("extra:picture",
                        true);
                    startActivityForResult(cameraIntent,
                        3);
                    // The upload callback then sends a field sign-in, because this card is shown
                    // only when maneuver_open is "2" and is_work is not "1".
                    siginstatus = 1;
                    sigingropBean = currentBean.getSet_info();
                    dialog.dismiss();
                  }
                }).setNegativeButton("取消", new DialogInterface
                .OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }
            }).create().show();
          }

        }
      }
    });
    // Replaces whatever card the container held.
    container.removeAllViews();
    container.addView(maneuverView);
  }

  /**
   * Maps an is_normal code to a dot: "1" blue, "2" to "5" orange, "6" red, "7" and "9" green; "8"
   * and any other code stay blue. A null code makes the string switch throw NullPointerException.
   */
  public int getBgColor(String status) {
    int bgColor = blueDot;
    switch (status) {
      case "1":
        bgColor = blueDot;
        break;
      case "2":
        bgColor = orangeDot;
        break;
      case "3":
        bgColor = orangeDot;
        break;
      case "4":
        bgColor = orangeDot;
        break;
      case "5":
        bgColor = orangeDot;
        break;
      case "6":
        bgColor = redDot;
        break;
      case "7":
        bgColor = greenDot;
        break;
      case "9":
        bgColor = greenDot;
        break;
    }

    return bgColor;
  }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 3: 图片裁剪返回
        if (requestCode == 3) {
            Uri path = data.getParcelableExtra("com.kevin.crop.InputUri");
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), path);
                mPhotoListener.onPictureSelected(path, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable bitmap ends here with a toast and no upload.
                ToastUtil.show(getContext(), "图片读取失败");
            }
        }
    }

    /**
     * 更新地图上的员工标记
     *
     * @param array
     */
    private void upmapmarker(List<EmployeesLocationBean> array) {
        //清除地图上的标记
        mAMap.clear();
        // Employees with empty coordinates are skipped; markers are added as their avatars finish
        // loading, so they appear in load order rather than list order.
        for (int i = 0; i < array.size(); i++) {
            EmployeesLocationBean employeebean = array.get(i);
            if (TextUtils.isEmpty(employeebean.getLatitude()) || TextUtils.isEmpty(employeebean.getLongitude())) {
                continue;
            }
            Glide.with(getActivity()).load(employeebean.getImage()).
                    transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5,
                            getActivity().getResources().getColor(com.belvirix.zzsh.R.color.circle_shape)))
                    .placeholder(com.belvirix.zzsh.R.drawable.com_default_head_mark_ic)
                    .error(com.belvirix.zzsh.R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The shared latLng field ends up holding whichever marker was added
                            // last; the location button moves the camera there.
                            latLng = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
                            //添加一个 marker
                            mAMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, "大本营\n人数：" + employeebean.getMember_count(), employeebean.getType()))));
                        }
                    });
        }
        //设置 marker 点击监听
        mAMap.setOnMarkerClickListener(this);
    }

    /**
     * Builds the marker view with the avatar; the bottom text is always hidden and the top label
     * shows only for type "1".
     */
    protected View getMyView(GlideDrawable drawable, String markerText, String type) {
        View view = LayoutInflater.from(getContext()).inflate(com.belvirix.zzsh.R.layout.oa_my_mark, null);
        //显示数字
        final TextView marker_tv_bottom = (TextView) view.findViewById(com.belvirix.zzsh.R.id.marker_tv_val);
        final TextView marker_tv_top = (TextView) view.findViewById(com.belvirix.zzsh.R.id.marker_tv_top);
        ImageView iv_img = (ImageView) view.findViewById(com.belvirix.zzsh.R.id.imageView1);
        iv_img.setImageDrawable(drawable);
        marker_tv_bottom.setVisibility(View.GONE);
        if (type.equals("1")) {
            marker_tv_top.setVisibility(View.VISIBLE);
            marker_tv_top.setText(markerText);
        } else {
            marker_tv_top.setVisibility(View.GONE);
            marker_tv_top.setText(markerText);
        }
        return view;
    }


    /**
     * Draws the view into its drawing cache on a transparent background, copies the bitmap so the
     * cache can be freed, then restores the caching settings; returns null when no cache could be
     * built.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.clearFocus();
        addViewContent.setPressed(false);
        boolean willNotCache = addViewContent.willNotCacheDrawing();
        addViewContent.setWillNotCacheDrawing(false);
        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = addViewContent.getDrawingCacheBackgroundColor();
        addViewContent.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            addViewContent.destroyDrawingCache();
        }
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        addViewContent.destroyDrawingCache();
        addViewContent.setWillNotCacheDrawing(willNotCache);
        addViewContent.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    @Override
    public void onClick(View v) {

        Intent intent = null;
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.logo_iv://公司Logo
                // The company details open only when the company status is "1".
                if (mMyShopsBean != null && mMyShopsBean.status.equals("1")) {
                    intent = new Intent(getContext(), CityCompanyDetailActivity.class);
                    intent.putExtra("extra:shop_item", mMyShopsBean);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "公司已关闭");
                }
                break;
            case R.id.master_attendance_tv://考勤管理
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAAttendanceActivity.class);
                    // The attendance screen gets permission when the user holds group 1, 6 or
                    // 1000.
                    intent.putExtra("extra:permission", isPermission(1, 6) || isPermission(1, 1000) ? true : false);
                    intent.putExtra("extra:type_id", 3);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.signinExceptionBtn://签到异常(新的)
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.signGoOutTxt://点击外勤签到
                // Both dialog buttons only dismiss the dialog.
                new CustomDialog.Builder(getActivity())
                        .setTitle("签到")
                        .setMessage("是否在该位置进行外勤签到？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                break;
            case R.id.open_more_record_rl://查看更多信息
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    // Opens the full list for the record tab the user last tapped.
                    if (currentMoreClick == 1) { //企业动态
                        startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                    } else if (currentMoreClick == 2) { //人员分布
                        startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
                    } else if (currentMoreClick == 3) { //外出记录
                        intent = new Intent(getContext(), OAHomeRecordListActivity.class);
                        intent.putExtra("extra:id", mMyShopsBean.companyId);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), OAOutMemberListActivity.class);
                        intent.putExtra("superManager", superManager);
                        intent.putExtra("originator", originator);
                        intent.putExtra("signManager", isPermission(6, 20));
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.right_tv://管理
                // Needs at least one permission group id, which onJobSucess supplies.
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("extra:index", 0);
                bundle.putString("extra:title", getString(R.string.company_management));
                bundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, bundle);
                break;
            case R.id.left_tv:
                break;
            case R.id.rlTab1:
                // Collapsing a tab hides its grid and shows the badge when its cached count is
                // non-zero; expanding hides the badge. Tabs 4 and 7 have no count and show no
                // badge.
                if (gvTab1.getVisibility() == View.VISIBLE) {
                    btnTab1.setText("弹出");
                    ivTab1.setImageResource(R.drawable.arrow_down_home);
                    gvTab1.setVisibility(View.GONE);
                    if (messageCount1 != 0) {
                        item_new_message_tag1.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag1.setVisibility(View.GONE);
                    }
                    line1.setVisibility(View.GONE);
                } else {
                    btnTab1.setText("收起");
                    ivTab1.setImageResource(R.drawable.arrow_up_home);
                    gvTab1.setVisibility(View.VISIBLE);
                    item_new_message_tag1.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.rlTab2:
                if (gvTab2.getVisibility() == View.VISIBLE) {
                    btnTab2.setText("弹出");
                    ivTab2.setImageResource(R.drawable.arrow_down_home);
                    gvTab2.setVisibility(View.GONE);
                    if (messageCount2 != 0) {
                        item_new_message_tag2.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag2.setVisibility(View.GONE);
                    }
                    line2.setVisibility(View.GONE);
                } else {
                    btnTab2.setText("收起");
                    ivTab2.setImageResource(R.drawable.arrow_up_home);
                    gvTab2.setVisibility(View.VISIBLE);
                    item_new_message_tag2.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab3:
                if (gvTab3.getVisibility() == View.VISIBLE) {
                    btnTab3.setText("弹出");
                    ivTab3.setImageResource(R.drawable.arrow_down_home);
                    gvTab3.setVisibility(View.GONE);
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                    if (messageCount3 != 0) {
                        item_new_message_tag3.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag3.setVisibility(View.GONE);
                    }
                    line3.setVisibility(View.GONE);
                } else {
                    btnTab3.setText("收起");
                    ivTab3.setImageResource(R.drawable.arrow_up_home);
                    gvTab3.setVisibility(View.VISIBLE);
                    item_new_message_tag3.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab4:
                if (gvTab4.getVisibility() == View.VISIBLE) {
                    btnTab4.setText("弹出");
                    ivTab4.setImageResource(R.drawable.arrow_down_home);
                    gvTab4.setVisibility(View.GONE);
                    item_new_message_tag4.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                } else {
                    btnTab4.setText("收起");
                    ivTab4.setImageResource(R.drawable.arrow_up_home);
                    gvTab4.setVisibility(View.VISIBLE);
                    item_new_message_tag4.setVisibility(View.GONE);
                    line4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab5:
                if (gvTab5.getVisibility() == View.VISIBLE) {
                    btnTab5.setText("弹出");
                    ivTab5.setImageResource(R.drawable.arrow_down_home);
                    gvTab5.setVisibility(View.GONE);
                    if (messageCount5 != 0) {
                        item_new_message_tag5.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag5.setVisibility(View.GONE);
                    }
                    line5.setVisibility(View.GONE);
                } else {
                    btnTab5.setText("收起");
                    ivTab5.setImageResource(R.drawable.arrow_up_home);
                    gvTab5.setVisibility(View.VISIBLE);
                    item_new_message_tag5.setVisibility(View.GONE);
                    line5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab6:
                if (gvTab6.getVisibility() == View.VISIBLE) {
                    btnTab6.setText("弹出");
                    ivTab6.setImageResource(R.drawable.arrow_down_home);
                    gvTab6.setVisibility(View.GONE);
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                    if (messageCount6 != 0) {
                        item_new_message_tag6.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag6.setVisibility(View.GONE);
                    }
                    line6.setVisibility(View.GONE);
                } else {
                    btnTab6.setText("收起");
                    ivTab6.setImageResource(R.drawable.arrow_up_home);
                    gvTab6.setVisibility(View.VISIBLE);
                    item_new_message_tag6.setVisibility(View.GONE);
                    line6.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab7:
                if (gvTab7.getVisibility() == View.VISIBLE) {
                    btnTab7.setText("弹出");
                    ivTab7.setImageResource(R.drawable.arrow_down_home);
                    gvTab7.setVisibility(View.GONE);
                    item_new_message_tag7.setVisibility(View.GONE);
                    line7.setVisibility(View.GONE);
                } else {
                    btnTab7.setText("收起");
                    ivTab7.setImageResource(R.drawable.arrow_up_home);
                    gvTab7.setVisibility(View.VISIBLE);
                    item_new_message_tag7.setVisibility(View.GONE);
                    line7.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.open_mine_package_tv://我的续费套餐
                intent = new Intent(getContext(), MineRenewFeePackageActivity.class);
                // Reads combo_info without a null check, so the link assumes the company index has
                // loaded.
                intent.putExtra("extra:id", mShop.combo_info.storeId);
                intent.putExtra("extra:from_where", mShop.combo_info.storeType);
                intent.putExtra("extra:combo_id", mShop.combo_info.comboId);
                startActivity(intent);
                break;
            case R.id.add_people_num_tv://套餐扩展人数
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), MineExpansionPackageBuyActivity.class);
                    intent.putExtra("extra:id", mShop.combo_info.storeId);
                    intent.putExtra("extra:from_where", mShop.combo_info.storeType);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "当前套餐已过期，请先续费~");
                }
                break;
            case R.id.open_detail_ll:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    // The detail screen follows the selected feed tab; votes pass permission only
                    // for group 1000, the others for group 1, their own group or 1000.
                    if (selecttoptype == 0) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                            intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000) ? true : false);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 1) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                            intent = new Intent(getContext(), OAEventActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000) ? true : false);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }

                    } else if (selecttoptype == 2) {//制度，检查权限
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                            intent = new Intent(getContext(), OAPolicyActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000) ? true : false);
                            intent.putExtra("extra:title", mMyShopsBean.type);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 3) {//会议，检查权限
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                            intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000) ? true : false);
                            intent.putExtra("extra:isowner", isPermission(1, 1000));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 4) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                              intent = new Intent(getContext(), OAVoteActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 1000));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    // intent stays null when no branch built one, and then nothing starts.
                    if (null != intent) {
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;

            case R.id.close_ll:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    // Release screens check the same groups as the detail screens; starting a vote
                    // has no permission check.
                    if (selecttoptype == 0) {
                        if (isPermission(1, 5) || isPermission(1, 1000)) {
                            bundle = new Bundle();
                            bundle.putInt("extra:type_id", 3);
                            startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class).putExtras(bundle));
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 1) {
                        if (isPermission(1, 10) || isPermission(1, 1000)) {
                            bundle = new Bundle();
                            bundle.putInt("extra:type_id", 3);
                            startActivity(new Intent(getContext(), OAEventReleaseActivity.class).putExtras(bundle));
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 2) {
                        if (isPermission(1, 11) || isPermission(1, 1000)) {
                            intent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("extra:title", 3);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 3) {
                        if (isPermission(1, 9) || isPermission(1, 1000)) {
                            bundle = new Bundle();
                            bundle.putInt("extra:type_id", 3);
                            startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class).putExtras(bundle));
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 4) {//发起投票
                            startActivity(new Intent(getContext(), ContactVoteAddActivity.class));
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.location_iv: // move the map camera to latLng
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.ivSign://主界面签到
                // Shows the dialog holding the attendance card.
                mSignDialog.show();
                break;
            case R.id.master_share_view:
                if (mMyShopsBean != null) {
                    intent = new Intent(getContext(), ShareGoodsDetailActivity.class);
                    // Sharing needs a non-empty store id; the link is the base URL plus a fixed
                    // download path.
                    if (TextUtils.isEmpty(mMyShopsBean.storeId)) {
                        ToastUtil.show(getContext(), "id is null");
                        return;
                    }
                    intent.putExtra("extra:share_id", mMyShopsBean.storeId);
                    intent.putExtra("extra:share_url", HttpConstants.O_IN_BASE_URL + "Home/Paper/AppDownload");
                    intent.putExtra("extra:share_image_url", mMyShopsBean.logo);
                    intent.putExtra("extra:share_title", mMyShopsBean.name);
                    if (mShop != null) {
                        intent.putExtra("extra:share_content", mShop.address);
                    }
                    intent.putExtra("extra:share_type", 2);
                    startActivity(intent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.tvAccessRecord:// 外出记录
                // currentMoreClick is set before the comparison, so re-tapping the shown tab
                // returns without a request while moreClick records the tab that was actually
                // loaded.
                currentMoreClick = 3;
                if (moreClick == currentMoreClick) {
                    return;
                }
                tvAccessRecord.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvMemberistribution.setSelected(false);
                tvOutMember.setSelected(false);
                tvAccessRecord.setBackgroundResource(R.drawable.oa_center);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);

                moreClick = 3;
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
                break;
            case R.id.tvMemberistribution://人员分布
                // Same switch pattern for member distribution.
                currentMoreClick = 2;
                if (moreClick == currentMoreClick) {
                    return;
                }
                tvMemberistribution.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvMemberistribution.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick = 2;
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
                break;

            case R.id.tvEnterpriseDynamics: //企业动态
                // Same switch pattern for company dynamics.
                currentMoreClick = 1;
                if (moreClick == currentMoreClick) {
                    return;
                }
                tvEnterpriseDynamics.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvEnterpriseDynamics.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvOutMember.setBackground(null);

                moreClick = 1;
                mOAOperationRecordBiz.request("5", "0");
                break;
            case R.id.tvOutMember://待签列表
                // Same switch pattern for out members; the result also fills mListbean for grid
                // taps.
                currentMoreClick = 4;
                if (moreClick == currentMoreClick) {
                    return;
                }
                tvOutMember.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);

                moreClick = 4;
                mGetOutMemberListBiz.request(0, 1);
                break;
            case R.id.llBottomApproval://审批概况
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                    // The approval overview gets permission from group 1, 8 or 1000 and owner
                    // status from group 1 or 1000.
                    intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
                    intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1) ? true : false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }


                break;
            case R.id.llBottomJournal://工作日志概况
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                    // The log overview gets owner status only from group 1000 and permission from
                    // group 1, 32 or 1000.
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                    intent.putExtra("extra:permission", isPermission(1, 32) || isPermission(1, 1000) ? true : false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomLiaison://工作汇报
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    startActivity(new Intent(getContext(), ReportActivity.class));
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;

            case R.id.llBottomTask: //任务
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OATaskMineActivity.class);
                    // Task permission comes from the founder or super-manager role or from group 1
                    // or 7.
                    intent.putExtra("extra:permission", originator || superManager || isPermission(1, 7) ? true : false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 权限判断: 用户的权限组 id 中是否包含 flag 或 permission 之一
     */
    private boolean isPermission(int flag,int permission) {
        // True when either id is among the user's group ids: with ids "1000" and "34",
        // isPermission(1, 1000) is true and isPermission(1, 5) false.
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
        // mDatas is cleared in place, so code holding the same list sees the new ids.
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
        if (oaPermissionJobListBean.getMyallgroup() != null && oaPermissionJobListBean.getMyallgroup().size() > 0) {
            permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
            permissbeanList.addAll(oaPermissionJobListBean.getMyallgroup());

            // Same add-people rule as the company callback; whichever of the two arrives second
            // decides.
            if (mShop != null && this.oaPermissionJobListBean != null) {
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
                if (!TextUtils.isEmpty(item.id)) {
                   mDatas.add(item.id);
                }

                if (!TextUtils.isEmpty(item.name) && item.name.equals("创始人")) {
                    mOpenMyPackagetv.setVisibility(View.VISIBLE);
                    App.getInstance().setCompanyCreater(true);
                }
                // Id "1000" sets the super-manager flag; id "1" named "创始人" sets founder and id
                // "1" named "管理员" sets manager.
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
        // The roles are persisted under these keys so other screens can read them.
        SPUtils.put(getActivity(),"job_manager_33",job_manager);//职务管理员
        SPUtils.put(getActivity(),"archive_manager_34",archive_manager);//档案管理员
        SPUtils.put(getActivity(),"originator",originator);//创始人
        SPUtils.put(getActivity(),"superManager",superManager);//超级管理员
        SPUtils.put(getActivity(),"manager",manager);//管理员
    }

    @Override
    public void onFailure(String message, int errorCode) {
        // Clearing the flag lets the next setmMyShopsBean retry the permission request.
        ispermissionrequest = false;
        ToastUtil.show(getContext(), message);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        EmployeesLocationBean locationBean = new EmployeesLocationBean();
        double lat = latLng.latitude;
        double ln  = latLng.longitude;
        for (EmployeesLocationBean tem : mEmployeesLocationBeanList){
            //地址信息
            double latitude = Double.parseDouble(tem.getLatitude());
            double longitude= Double.parseDouble(tem.getLongitude());
            if (latitude == lat && longitude == ln){
                locationBean = tem;
                break;
            }
        }

        if (locationBean.getType().equals("1")){
            //员工列表
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info",locationBean);
            startActivity(intent);
        }else {
            //外勤人员详情
            String loginMemberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            if ((!TextUtils.isEmpty(locationBean.getApprove_data().notice_ids) && locationBean.getApprove_data().notice_ids.contains(loginMemberId))//消息接收人
                    || locationBean.getApprove_data().checker_ids.contains( loginMemberId) //审批人
                    || isLevel
                    || superManager //超级管理员
                    || originator //创始人
                    || locationBean.getApprove_data().member_id.equals(loginMemberId)//申请人
                    || isPermission(6,20)) {
                Intent detailIntent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                detailIntent.putExtra("ADDRESS", locationBean.getApprove_data().id);
                detailIntent.putExtra("originator", originator);
                detailIntent.putExtra("extra:member_name", locationBean.getName());
                startActivity(detailIntent);
            } else {
                ToastUtil.show(getActivity(), "您的权限不足");
            }
        }
        // Returns false, so the tap is not reported as consumed.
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
        // Both onDetach and onDestroy clear the app-wide creator flag and destroy the map view.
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
        // The map view saves its own state into the same bundle.
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mShop == null) {
			return;
		}
		if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {//判断当前已有人数是否超过了可供使用最大人数
			ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
			return;
		}
		if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
			Intent intent;
			boolean isonwerTemp;
			boolean permissionTemp;
			boolean isOk;
			if (parent.getId() == R.id.gvTab1) {//处理审批模块
				switch (position) {
					case 0:// 审批统计
						intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
						intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
						intent.putExtra("extra:isowner", superManager);
						// A second put under the same key replaces the first, so the screen gets
						// group 1, 8 or 1000, or the founder role.
						intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000) || originator);
						startActivity(intent);
						break;
					case 1:// 任务大厅
						//判断是否拥有任务发放权限
						boolean permission;
						if (originator || superManager || isPermission(1, 7)) {
							permission = true;
						} else {
							permission = false;
						}
						intent = new Intent(getContext(), OATaskHallActivity.class);
						intent.putExtra("extra:permission", permission);
						startActivity(intent);
						break;
					case 2:// 工作日志
						intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
						intent.putExtra("extra:isowner",
						                isPermission(1, 1000));
						intent.putExtra("extra:permission",
						                isPermission(1, 32) || isPermission(1, 1000));
						startActivity(intent);
						break;
					case 3:// 保密制度
						// Only the founder and the super manager may open the confidential-level
						// screen.
						if (!originator && !superManager) {
							ToastUtil.show(getContext(), "您的权限不足");
							return;
						}
						startActivity(new Intent(getContext(), OAConfidentialLevelActivity.class));
						break;
					case 4://职位说明
						startActivity(new Intent(getActivity(), OAJobIndexActivity.class));
						break;
					case 5:// 监控中心
						intent = new Intent(getContext(), OaCameraListActivity.class);
						intent.putExtra("extra:from_where", "1");
						intent.putExtra("extra:permission", isPermission(1, 16) || isPermission(1, 1000));
						intent.putExtra("extra:read_permission",
						                isPermission(-1, 21));
						startActivity(intent);
						break;
					case 6:// 权限管理
						intent = new Intent(getContext(), OAPermissionActivity.class);
						if (mMessageBean != null)
							intent.putExtra("extra:is_has_new_permission",
							                mMessageBean.getPermission());
						intent.putExtra("extra:permission", isPermission(1, -1) || isPermission(1, 1000));
						intent.putExtra("extra:isowner",
						                superManager || manager || originator);
						startActivity(intent);
						break;
					case 7:// 签到考勤
						// Sign management opens for super manager, founder or manager, or with
						// group 6.
						if (!superManager && !originator && !manager && !isPermission(-1, 6)) {
							ToastUtil.show(getActivity(), "您的权限不足");
							return;
						}
						intent = new Intent(getActivity(), OASignInManagementIndexActivity.class);
						intent.putExtra("extra:type_id", 3);
						intent.putExtra("extra:permission", true);
						startActivity(intent);
						break;
				}
			} else if (parent.getId() == R.id.gvTab6) {//处理辅助功能模块
				switch (position) {
					case 0:
						isonwerTemp = false;
						permissionTemp = false;
						if (permissbeanList != null && permissbeanList.size() > 0) {
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								// && binds tighter than ||, so this reads as (non-empty name equal
								// to "创始人") or id "1000". Each id is parsed with Integer.valueOf,
								// which throws on a non-numeric id.
								if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))
									isonwerTemp = true;
								// Group 28 gives manage rights and group 29 read rights; the
								// screen opens if either is present.
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										28)//判断有数据分析权限 包括管理权限 查看不同的数据
									isonwerTemp = true;
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										29)//判断有数据分析权限 包括管理权限 查看不同的数据
									permissionTemp = true;
							}
						}
						if (isonwerTemp || permissionTemp) {//有数据分析权限
							intent = new Intent(getContext(), OADataAnalysisActivity.class);
							intent.putExtra("extra:permission", isonwerTemp);
							intent.putExtra("extra:read_permission", permissionTemp);
							intent.putExtra("extra:shop_detail", mShop);
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
					case 1:
						// Company details open only for super manager, manager or founder.
						if (superManager || manager || originator) {
							intent = new Intent(getActivity(), CompanyDetailActivity.class);
							intent.putExtra("extra:shop_item", mShop);
							intent.putExtra("extra:jump_to_home_shop_type", 2);
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
				}
			} else if (parent.getId() == R.id.gvTab3) {//处理OA作业模块
				switch (position) {
					case 0:
						isonwerTemp = false;
						permissionTemp = false;
						if (permissbeanList != null && permissbeanList.size() > 0) {
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))
									isonwerTemp = true;
								// Group 19 gives manage rights and group 25 read rights; the
								// customer screen opens even without either.
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										19)//判断有客户管理权限 包括管理权限 查看不同的数据
									isonwerTemp = true;
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										25)//判断有客户管理权限 包括管理权限 查看不同的数据
									permissionTemp = true;
							}
						}
						intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
						intent.putExtra("extra:permission", isonwerTemp);
						intent.putExtra("extra:read_permission", permissionTemp);
						startActivity(intent);
						break;
					case 1:
						// The e-commerce screen opens with group 1, 15, 22 or 1000.
						if (isPermission(1, 15) || isPermission(1, 22) || isPermission(1, 1000)) {
							intent = new Intent(getContext(), MyShopIndexActivity.class);
							intent.putExtra("extra:jump_to_home_shop_type", 2);
							intent.putExtra("extra:permission", isPermission(1, 1000));
							intent.putExtra("extra:shop_item", mMyShopsBean);
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
					case 2:
						ToastUtil.show(getActivity(), "此功能暂未开放");
						break;
					case 3:
						ToastUtil.show(getActivity(), "此功能暂未开放");
						break;
				}
			} else if (parent.getId() == R.id.gvTab4) {//处理我的财务模块
				switch (position) {
					case 0://财务统计
						// Finance opens with a role or group 17 or 23; group 23 alone gives read
						// rights, a role or group 17 manage rights.
						if (superManager || manager || originator || isPermission(-1, 17) || isPermission(-1, 23)) {
							intent = new Intent(getContext(), OAFinanceIndexActivity.class);
							if (isPermission(-1, 23))
								//查看权限
								intent.putExtra("extra:read_permission", true);
							else
								intent.putExtra("extra:read_permission", false);
							if (superManager || manager || originator || isPermission(-1, 17)) {
								intent.putExtra("extra:permission", true);
							} else {
								intent.putExtra("extra:permission", false);
							}
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
					case 1:
					case 2:
					case 3:
						ToastUtil.show(getActivity(), "此功能暂未开放");
						break;
				}
			} else if (parent.getId() == R.id.gvTab5) {//处理库存管理模块
				switch (position) {
					case 0:
						boolean isonwerTemp1 = false;
						boolean permissionTemp1 = false;
						if (permissbeanList != null && permissbeanList.size() > 0) {//全局变量判空 判断首页权限是否是管理者或者创始人
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))//判断有管理权限
									isonwerTemp1 = true;
								// Group 30 gives manage rights and group 31 read rights; the
								// purchase screen opens either way.
								if (Integer.valueOf(mGroupBean.id).intValue() == 30)//交易信息管理 有权限
									isonwerTemp1 = true;
								if (Integer.valueOf(mGroupBean.id).intValue() == 31)//交易信息查看 有权限
									permissionTemp1 = true;
							}
						}
						intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
						intent.putExtra("extra:permission", isonwerTemp1);//判断是否是管理者
						intent.putExtra("extra:read_permission", permissionTemp1);//判断是否具有查看权限
						startActivity(intent);
						break;
					case 1:
						isonwerTemp1 = false;
						permissionTemp1 = false;
						if (permissbeanList != null && permissbeanList.size() > 0) {//全局变量判空 判断首页权限是否是管理者或者创始人
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))//判断有管理权限
									isonwerTemp1 = true;
								if (Integer.valueOf(mGroupBean.id).intValue() == 18)//门店信息 有权限
									permissionTemp1 = true;
							}
						}
						// The warehouse opens for founder, super manager, group 18 or group 24.
						if (permissionTemp1 || isonwerTemp1 || isPermission(-1, 24)) {
							intent = new Intent(getContext(), OAWareHouseManageActivity.class);
							intent.putExtra("extra:shop_id", mMyShopsBean.companyId);
							intent.putExtra("extra:isowner", isonwerTemp1);//判断是否是管理者
							intent.putExtra("extra:permission", permissionTemp1);
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
				}
			} else if (parent.getId() == R.id.gvTab7) {//处理服务公司模块
				switch (position) {
					case 0://1:法律服务；2：金融服务；3：知识产权，4咨询培训
					case 1:
					case 2:
					case 3:
						intent = new Intent(getActivity(), ServiceCompanyActivity.class);
						intent.putExtra("extra:title", mTabNames7[position]);
						// Position 0 becomes service type 1, up to position 3 as type 4.
						intent.putExtra("extra:serviceCompanyType", position + 1);
						startActivity(intent);
						break;
				}
			} else if (parent.getId() == R.id.gvTab2) {//处理人事行政模块
				switch (position) {
					case 0:// 人力统计
						intent = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
						isonwerTemp = false;
						permissionTemp = false;
						if (permissbeanList != null && permissbeanList.size() > 0) {
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								if ((!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人")) || mGroupBean.id.equals("1000"))//判断有管理权限
									isonwerTemp = true;
								// Group 26 gives manage rights and group 27 read rights; owner
								// status is passed separately from group 1.
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										26)//判断有人事统计权限 包括管理权限 查看不同的数据
									isonwerTemp = true;
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										27)//判断有人事统计权限 包括管理权限 查看不同的数据
									permissionTemp = true;
							}
						}
						intent.putExtra("extra:permission", isonwerTemp);
						intent.putExtra("extra:read_permission", permissionTemp);
						intent.putExtra("extra:shop_detail", mShop);
						intent.putExtra("extra:isowner",
						                isPermission(1, 1));
						startActivity(intent);
						break;
					case 1:// 档案基本资料
						startActivity(new Intent(getContext(), OAArchivesActivity.class));
						break;
					case 2:// 请假考勤
						if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
							intent = new Intent(getContext(), OARosterNewActivity.class);
							// The roster gets permission from group 1, 3 or 1000.
							if (isPermission(1, 3) || isPermission(1, 1000)) {
								isOk = true;
							} else {
								isOk = false;
							}
							intent.putExtra("extra:permission", isOk);
							intent.putExtra("extra:from_where", "1");
							startActivity(intent);
						} else {
							isonwerTemp = false;//是否管理者
							if (permissbeanList != null && permissbeanList.size() > 0) {
								for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
									if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))
										isonwerTemp = true;
								}
							}
							if (isonwerTemp) {
								intent = new Intent(getContext(), OARosterNewActivity.class);
								if (isPermission(1, 3) || isPermission(1, 1000)) {
									isOk = true;
								} else {
									isOk = false;
								}
								intent.putExtra("extra:permission", isOk);
								intent.putExtra("extra:from_where", "1");
								startActivity(intent);
							} else {
								ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
							}
						}
						break;
					case 3:// 绩效考核
						if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {//判断当前已有人数是否超过了可供使用最大人数
							ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
							return;
						}
						if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
							intent = new Intent(getContext(), OAPerformanceActivity.class);
							// Performance gets permission from group 1, 36 or 1000.
							if (isPermission(1, 36) || isPermission(1, 1000)) {
								isOk = true;
							} else {
								isOk = false;
							}
							intent.putExtra("extra:permission", isOk);
							startActivity(intent);
						} else
							ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
						break;
					case 4:// 工资管理
						intent = new Intent(getActivity(), OASalaryIndexActivity.class);
						// Salary permission comes from the founder or super-manager role or from
						// group 37.
						if (originator || superManager || isPermission(-1, 37)) {
							isOk = true;
						} else {
							isOk = false;
						}
						intent.putExtra("extra:permission", isOk);
						startActivity(intent);
						break;
					case 5:// 培训记录
						ToastUtil.show(getActivity(), "此功能暂未开放");
						break;
				}
			}
		} else {
			// Reached when combo_info is null or the package has expired.
			ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
		}
	}

	@Override
	public void onSuccess(List<OAPermissionListBean> dataForMeList) {

	}

	@Override
	public void onDetailSuccess(List<OAPermissionListBean> dataByMgroupId,
	                            List<OAPermissionListBean> dataByPosition) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}
}
