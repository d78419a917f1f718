/*
 * Runs the office home screen. It builds the module grids, the attendance sign-in card, the
 * employee map and two short lists: one under five top tabs and a one-row summary under four
 * bottom tabs. Each part is filled from its own biz object, and the callbacks for these are fields
 * of this class. initialize() sends the first requests. The permission callback then recomputes
 * the role flags and requests the attendance card and the member level. The level callback builds
 * either seven fixed grids for a founder or super manager, or one filtered grid for everyone else.
 * setmMyShopsBean repeats most requests when another company is chosen. Several requests are
 * skipped while a boolean request flag is still set, and their callbacks clear that flag. State
 * shared across many methods decides which entries appear and which checks a click must pass:
 * mDatas (the caller's group ids), selfLevel, mShop, selecttoptype and currentMoreClick.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.adapter.OAPeopleRecordListAdapter;
import com.belvirix.zzsh.bean.MyDiscoverBean;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.biz.GetOwnerBiz;
import com.belvirix.zzsh.biz.OAHomeCardInfoBiz;
import com.belvirix.zzsh.common.lubanImageUtil.LuBanImageUtils;
import com.belvirix.zzsh.oa.adapter.OANewHomeAdapter;
import com.belvirix.zzsh.oa.adapter.OAhomecommentListAdapter;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.bean.OutMemberBean;
import com.belvirix.zzsh.oa.bean.SignDetainBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.GetEmployeesLocationBiz;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetNoticationMessageBiz;
import com.belvirix.zzsh.oa.biz.GetOutMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.oa.hr.biz.GetMineResumeBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.CommunicationGridView;
import com.belvirix.zzsh.widget.UnScrollListView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.LocationUtils;
import java.util.Collections;
import java.util.Comparator;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.belvirix.zzsh.bean.CardInfo;
import com.belvirix.zzsh.oa.bean.ExplainBean;
import com.belvirix.zzsh.oa.bean.IntenviewMemberListBean;
import com.belvirix.zzsh.oa.bean.OAOperationRecordBean;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.belvirix.zzsh.oa.bean.PeopleRecordListBean;
import com.belvirix.zzsh.oa.bean.PerformanceDetailBean;
import com.belvirix.zzsh.oa.biz.PerformanceDetailBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.app.library.rxjava.Event;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.DrawableUtil;
import com.belvirix.zzsh.utils.GlideUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.widget.AdapterView;
import com.app.library.widget.ReboundScrollView;
import com.belvirix.zzsh.oa.activity.OAAnnouncementDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAVoteDetailsActivity;
import android.app.Dialog;
import android.os.Build;
import com.amap.api.location.AMapLocation;
import com.belvirix.zzsh.activity.BusinessCardActivity;
import com.belvirix.zzsh.oa.activity.OAOutMemberDetailActivity;
import com.belvirix.zzsh.oa.hr.activity.MineResumeIndexActivity;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;
import com.belvirix.zzsh.utils.StringUtils;
import java.math.BigDecimal;
import android.util.Log;
import android.widget.Chronometer;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import android.app.Activity;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.view.View.OnClickListener;
import com.belvirix.zzsh.oa.activity.OAAttendanceExceptionActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceGoOutActivity;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;
import com.belvirix.zzsh.utils.CustomCameraActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.DeviceUtils;
import java.io.IOException;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import com.google.zxing.WriterException;
import com.belvirix.zzsh.activity.CalendarActivity;
import com.belvirix.zzsh.activity.CaptureActivity;
import com.belvirix.zzsh.activity.FansActivity;
import com.belvirix.zzsh.activity.MyColleteActivity;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.activity.RongAlbumActivity;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.city.activity.CityAllOrderActivity;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.group.activity.GroupMyFileActivity;
import com.belvirix.zzsh.mine.activity.MineBuyRenewfeeBottomPopActivity;
import com.belvirix.zzsh.mine.activity.MineWalletActivity;
import com.belvirix.zzsh.mine.activity.MyFootPrintActivity;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.oa.activity.AnnouncementReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAApproverStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceActivity;
import com.belvirix.zzsh.oa.activity.OAEmpolyeesListActivity;
import com.belvirix.zzsh.oa.activity.OAEventActivity;
import com.belvirix.zzsh.oa.activity.OAEventReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAHomeRecordListActivity;
import com.belvirix.zzsh.oa.activity.OAJobMineActivity;
import com.belvirix.zzsh.oa.activity.OALogStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAManageActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAOperationRecordListActivity;
import com.belvirix.zzsh.oa.activity.OAOutMemberListActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyReleaseActivity;
import com.belvirix.zzsh.oa.activity.OATaskMessageBoxNewActivity;
import com.belvirix.zzsh.oa.activity.OATaskMineActivity;
import com.belvirix.zzsh.oa.activity.OAVoteActivity;
import com.belvirix.zzsh.oa.activity.ReportActivity;
import com.belvirix.zzsh.oa.contact.ui.ContactVoteAddActivity;
import com.belvirix.zzsh.oa.biz.OAGetNewBuyComboListBiz;
import com.belvirix.zzsh.setting.activity.SettingHomeActivity;
import com.belvirix.zzsh.setting.activity.SettingPersonalDataActivity;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.zxing.encoding.EncodingHandler;
import com.amap.api.maps.model.Marker;
import com.belvirix.zzsh.activity.ServiceCompanyActivity;
import com.belvirix.zzsh.oa.activity.OAArchivesActivity;
import com.belvirix.zzsh.oa.activity.OADataAnalysisActivity;
import com.belvirix.zzsh.oa.activity.OAFinanceIndexActivity;
import com.belvirix.zzsh.oa.activity.OAJobIndexActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceActivity;
import com.belvirix.zzsh.oa.activity.OARosterNewActivity;
import com.belvirix.zzsh.oa.activity.OASalaryIndexActivity;
import com.belvirix.zzsh.oa.activity.OASignInManagementIndexActivity;
import com.belvirix.zzsh.oa.activity.OATaskHallActivity;
import com.belvirix.zzsh.oa.activity.OAWareHouseManageActivity;
import com.belvirix.zzsh.oa.activity.OaCameraListActivity;
import com.belvirix.zzsh.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.belvirix.zzsh.shop.activity.CompanyDetailActivity;
import com.belvirix.zzsh.shop.activity.MyShopIndexActivity;
import android.support.v7.widget.GridLayoutManager;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.utils.LogHupa;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen fragment for the office module. It receives view clicks, map marker and info-window
 * clicks, location updates and geocode results itself, so every listener callback from the map,
 * location and geocode services lands on this one instance.
 *
 * Home screen fragment. It fills the module badges, the task, approval, liaison and log counters,
 * and one shared recycler list with announcements, news, policies, meetings or votes from the
 * matching biz callbacks.
 *
 * Home screen fragment: it handles sign-in and sign-out uploads, map markers, the business card,
 * performance and one summary row in the shared record list. Every record callback shows at most
 * one row, and an empty result gets a placeholder row rather than an empty list.
 *
 * 新办公模块首页
 *
 * Home page fragment of the OA module. It handles its own clicks, map marker and info window taps,
 * location updates and geocode results.
 *
 * 新首页
 *
 * Home map screen that shows one marker per employee location, drawing the avatar loaded by Glide
 * into each marker icon.
 *
 * Home screen with a company view and a personal view. Every click is routed through onClick by
 * view id, and the collapsible tabs and bottom record lists keep their state in the fields below.
 *
 * OA首页
 *
 * Office home page fragment. Managers and originators see seven fixed groups of entries, and
 * everyone else sees one list filtered by level and by permission codes.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Filled from the is_build_member key of the owner response and stays 0 until that response
     * arrives. Tapping the card image or the company logo passes it to BusinessCardActivity.
     */
    private int isBuildMember;
    /**
     * Filled from the join_type key of the same owner response. It is passed to the business card
     * page next to isBuildMember.
     */
    private int joinType;
    /**
     * Static slot that newInstance writes with the instance it has just built. Because it is
     * static, it keeps pointing at the latest instance even after that fragment has gone.
     */
    private static OANewHomeNewFragment newFragment;
    private CommunicationGridView mRecordGridView; // 最近操作gridView
    /**
     * Adapter for the one-row summary under the four bottom tabs. Each callback that fills it
     * first sets a type (1, 2 or 3) and then a list of PeopleRecordListBean, so the row layout
     * follows whichever callback wrote last.
     */
    private OAPeopleRecordListAdapter mRecordListAdapter;
    /**
     * Last notification counters. initAdapter passes them to the grid adapters only when this is
     * not null, so grids built before the counters arrive get no counts at that time.
     */
    private OAHomeNoticationMessageBean mMessageBean;
    /**
     * List below the five top tabs (announcement, news, policy, meeting, vote). Its item click
     * finds out which kind of bean a row holds with instanceof.
     */
    private UnScrollListView mcommentlistview;
    /**
     * Shared by all five list callbacks. Each callback replaces the data source with its own
     * backing list, so the list holds beans of one type at a time.
     */
    private OAhomecommentListAdapter mCommentAddapter;
    public static boolean isRefresh;
    /**
     * Becomes true once the resume check finds work years, or once the user taps either button of
     * the resume dialog. The card reminder dialog is offered only after this is true.
     */
    private boolean isShowresumetips = false;
    /**
     * Set by the card-info callback when the card has neither an email nor a description. It is
     * read before the card reminder dialog is shown.
     */
    private boolean isneedshowcard = false;
    private boolean isLevel; //是否有特批权限
    /**
     * Becomes true when the user taps either button of the card reminder. After that, onResume and
     * the resume dialog's close button no longer open the reminder.
     */
    private boolean isshowcardtipes = false;
    private boolean isShow = true;
    /**
     * True when the permission response holds group id "1000". It is reset and recomputed on every
     * permission response and saved to SPUtils under "superManager".
     */
    private boolean superManager = false;
    /**
     * True when a group has id "1" and the administrator name. It widens several checks in
     * go2Intent, such as sign-in management and finance.
     */
    private boolean manager = false;
    /**
     * True when a group has id "1" and the founder name. Together with superManager it selects the
     * seven-group layout and the dialog container for the attendance card.
     */
    private boolean originator = false;
    public static boolean isRefreshFillCardNum = false;
    /**
     * The seven group cards and the filtered card only get a white rounded background in
     * onCreateView. No other code touches them.
     */
    private LinearLayout llViewBottom1;
    private LinearLayout llViewBottom2;
    private LinearLayout llViewBottom3;
    private LinearLayout llViewBottom4;
    private LinearLayout llViewBottom5;
    private LinearLayout llViewBottom6;
    private LinearLayout llViewBottom7;
    private LinearLayout llViewBottomT;//t  文件收件箱
    /**
     * Grids for the seven fixed groups. Their adapters and layout managers are set only in
     * setSuperOrManager, so they stay empty for members without founder or super-manager rights.
     */
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7;
    /**
     * Taken from the first character of the levels string. It is 0 when that string is empty or
     * cannot be parsed, and it is forced to 1 for a founder or super manager. setMode and
     * setLevelString show 1 to 5 as S, A, B, C, D and 0 as none.
     */
    private int selfLevel;//当前登录人的角色
    /**
     * Set in initialize by splitting the current "yyyy-MM" text at the dash.
     */
    private String year, month;
    /**
     * 详情列表和标准列表
     **/
    private View line1, line2, line3, line4, line5, line6, line7, lineT;
    /**
     * The header arrows and labels are looked up only in setSuperOrManager or setOtherPeople.
     * Those methods also register the rlTab click listeners, so the collapse branches in onClick
     * only run after these views are set.
     */
    private ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, ivTab7, ivTabT;
    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTabT;
    /**
     * Renewal entry. initAdapter makes it visible only for a founder. Its click fetches the
     * package and opens the renewal sheet.
     */
    private TextView renewalTv;
    /**
     * Badges on the group headers. The notification callback shows a badge only while that group's
     * grid is collapsed, and expanding a group hides its badge.
     */
    private TextView item_new_message_tag1, item_new_message_tag2, item_new_message_tag3, item_new_message_tag4, item_new_message_tag5, item_new_message_tag6, item_new_message_tag7, item_new_message_tagT;
    /**
     * Totals kept from the last notification response. When a group is collapsed, onClick uses
     * them to decide whether its badge comes back.
     */
    private int messageCount1, messageCount2, messageCount3, messageCount4, messageCount5, messageCount6, messageCount7;
    /**
     * Grid for the filtered module list shown to members without founder or super-manager rights.
     * setOtherPeople fills it.
     */
    private RecyclerView gvTabT;
    private ImageView mpolicymsgiv;//政策资讯小红点
    private TextView mpolicytitletv;//政策资讯标题
    /**
     * Policy tab header. Its click selects the policy tab and requests the policy list.
     */
    private RelativeLayout mpolicyrl;
    private OAPolicyListBiz mPolicyListBiz;//制度列表
    private OAOperationRecordBiz mOAOperationRecordBiz;//获取我的最近操作记录
    /**
     * Dot drawables used as the backgrounds of the attendance markers. getBgColor maps each
     * is_normal code onto one of them.
     */
    private int blueDot = com.belvirix.zzsh.R.drawable.circle_blue_shap;
    private int greyDot = com.belvirix.zzsh.R.drawable.circle_grey_shap;
    private int greenDot = com.belvirix.zzsh.R.drawable.circle_green_shap;
    private int orangeDot = com.belvirix.zzsh.R.drawable.circle_orange_shap;
    private int redDot = com.belvirix.zzsh.R.drawable.circle_red_shap;

    private OAAttendanceSettingBean bean;
    private ImageView bgHeadImg;//背景头像
    /**
     * Receives the QR image from the card-info response. Tapping it opens BusinessCardActivity
     * with the owner flags.
     */
    private ImageView businessCardImg;
    private TextView certifiedStatuTv;//认证状态
    /**
     * Switches between companyLayout and personalLayout. After each tap exactly one of the two is
     * visible.
     */
    private ImageView changeImageView;
    private LinearLayout companyLayout;
    /**
     * Card slot inside the sign dialog, used for a founder or super manager. containerT, which
     * sits on the page itself, is used for all other members.
     */
    private LinearLayout container;
    private LinearLayout containerT;
    private TextView editUserInfoTv;//编辑用户信息按钮
    /**
     * emptyTxt and emptyView belong to the dialog, while emptyTxtT and emptyViewT belong to the
     * page. Each attendance branch updates both pairs together, so both places show the same
     * state.
     */
    private TextView emptyTxt;
    private TextView emptyTxtT;
    private View emptyView;
    private View emptyViewT;
    private TextView endDateTv;
    /**
     * Created in onCreateView with this fragment as its listener. The two geocode callbacks are
     * empty, so any result is not used.
     */
    private GeocodeSearch geocodeSearch;
    private ImageView headImgView;
    private ImageView hideImgView;
    private ImageView ivHead;
    /**
     * Latitude of the last good fix from onLocationChanged, and 0.0 until a fix arrives. It is
     * sent with every sign request and used by invalidLocation for the distance check.
     */
    private double lat;
    /**
     * Overwritten with each employee's position as that marker's avatar finishes loading, so it
     * ends up as the position of whichever marker loaded last. The locationImg click moves the
     * camera here.
     */
    private LatLng latLng;
    private LinearLayout llMap;
    private LinearLayout llTop;
    /**
     * Longitude partner of lat, updated in the same step of onLocationChanged.
     */
    private double lng;
    /**
     * 地图
     **/
    //地图
    private AMap mAMap;
    private OANewHomeAdapter mAdapter1;
    private OANewHomeAdapter mAdapter2;
    private OANewHomeAdapter mAdapter3;
    private OANewHomeAdapter mAdapter4;
    private OANewHomeAdapter mAdapter5;
    private OANewHomeAdapter mAdapter6;
    private OANewHomeAdapter mAdapter7;
    /**
     * Only one family of adapters is created: mAdapter1 to mAdapter7 for a founder or super
     * manager, mAdapterT for everyone else. go2Intent treats mAdapterT == null as the founder or
     * super-manager layout and grants full permissions in that case.
     */
    private OANewHomeAdapter mAdapterT;
    private TextView mAddrTv;
    private OAAnnouncementListBiz mAnnouncementListBiz;//公告列表
    private TextView mBackCompanyTv;
    private TextView mBackPersonTv;
    private ImageView mCompanyLogoImg;
    private TextView mCompanyNameTv;
    /**
     * Last attendance response, which may be null. The upload callback reads it after the photo
     * comes back, to choose between a flexible and a regular sign record.
     */
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz; // 获取当前组考勤信息
    /**
     * Group ids from the permission response. It is created in initialize and refilled in
     * onJobSucess, and both isPermission and setMode test whether it contains an id.
     */
    private ArrayList<String> mDatas;
    private TextView mDescriptionTv;
    private TextView mEmailTv;
    /**
     * Last employee-location list. onMarkerClick searches it for a bean whose parsed coordinates
     * equal the tapped marker's position.
     */
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    /**
     * Built in initialize from the root view. The five list callbacks show or hide it and set an
     * image and a text for their own tab.
     */
    private OAEmptyView mEmptyView; // 空布局View
    private OAEventsListBiz mEventListBiz; // 通知列表Biz
    private TextView mFansTv;
    /**
     * Rebuilt as a one-element list for each captured photo, so only the latest picture is
     * uploaded.
     */
    private ArrayList<String> mFilePath;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz; //获取员工定位信息
    private GetMineResumeBiz mGetMineResumeBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;//获取公司首页信息
    private GetNoticationMessageBiz mGetNoticationMessageBiz; // 获取消息中心和审批中心
    private GetOutMemberListBiz mGetOutMemberListBiz;//外勤地图成员数据
    private GetRecordListBiz mGetRecordListBiz; //获取公司访问记录列表
    private TextView mJobTv;
    /**
     * Last out-member response. While the out-member tab is active, the record grid click reads it
     * by position.
     */
    private List<OutMemberBean> mListbean;
    private ImageView mLogoIv;
    private TextureMapView mMapView;
    private OAMeetingListBiz mMeetingListBiz;//会议列表
    private GetInterviewMemberListBiz mMemberListBiz;   //获取面试成员列表
    private TextView mMessageTv;
    private TextView mMoneyTv;

    //我的企业数据返回
    private MyShopsBean mMyShopsBean; //进入工作台

    /**
     * Built by initNamesIcons. Entry i pairs modulIcos[i] with modulNames[i] and carries i as
     * downPosition, the value go2Intent switches on.
     */
    private List<MyDiscoverBean> mNamesIconsList;
    private OAHomeCardInfoBiz mOaHomeCardInfoBiz;//获取卡片信息

    //接口
    private OAPermissionListBiz mPermissionListBiz; // 获取opt权限集合
    private LinearLayout mRecordEmptyview;
    /**
     * Company index from the last successful response. The member count and expiry in its
     * combo_info decide whether most module clicks go ahead.
     */
    private Shop mShop;
    private TextView mShopNameTv;
    /**
     * Built in findView and shown by the ivSign click. Its inflated layout supplies container,
     * emptyView and emptyTxt.
     */
    private AlertDialog mSignDialog;
    private OAUploadPictureBiz mUploadPictureBiz;// 上传签到照片
    private OAVoteListBiz mVoteListBiz; // 留言投票列表
    private ImageView mannouncementmsgiv;
    private RelativeLayout mannouncementrl;
    private TextView mannouncementtitletv;
    private MemberLevelBiz memberLevelBiz;
    private ImageView mmeetingmsgiv;
    private RelativeLayout mmeetingrl;
    private TextView mmeetingtitletv;
    private RelativeLayout mmoreRecordrl;
    private ImageView mnewsmsgiv;
    private RelativeLayout mnewsrl;
    private TextView mnewstitletv;
    private RelativeLayout mopenmorerl;
    private RelativeLayout msendrl;
    private ImageView mvotemsgiv;
    private RelativeLayout mvoterl;
    private TextView mvotetitletv;
    private TextView newApprovalMsgTipTv;//待办
    private TextView newLiaisonMsgTipTv;//通讯
    private TextView newLogMsgTipTv;//日志
    private TextView newTaskMsgTipTv;//任务
    private TextView nikeNameTv;//个人名称
    private OAAttendanceBiz oaAttendanceBiz; // 签到
    /**
     * Last permission response exactly as it was received.
     */
    private OAPermissionJobListBean oaPermissionJobListBean;
    /**
     * Sign point matched by the latest call of invalidWifi that returned true. Its distance goes
     * out with Wi-Fi sign requests, so it is only read right after such a call.
     */
    private SignDetainBean okWifiDetainBean;
    private TextView personalIntroductionTv;//个人签名
    private LinearLayout personalLayout;
    private TextView resumeTv;//企业人脉简介
    private ImageView showImgView;
    private TextView tvAccessRecord; //访问记录
    private TextView tvApprovalNum;
    private TextView tvEnterpriseDynamics;//企业动态
    private TextView tvJX;/*绩效*/
    private TextView tvJob;
    private TextView tvLevel;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    private TextView tvMemberistribution;//成员分布
    private TextView tvOutMember; //外部通讯录
    private TextView tvTaskNum;
    private WifiInfo wifiInfo; //获取wifi
    /**
     * Copy of the last group list. It is replaced by a new empty list each time a permission
     * request starts.
     */
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    /**
     * Request flags. Some call sites set one before sending the matching request, and the
     * callbacks clear it. A caller skips sending while the flag is true, so at most one such
     * request is pending.
     */
    public boolean isindexrequest = false;

    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;//标记是否正在获取岗位成员权限
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;

    /**
     * Also decides which list setmMyShopsBean refreshes and what the open-detail and release
     * buttons open.
     */
    private int selecttoptype = 0; // 0公告  1活动  2制度  3会议  4投票
    /**
     * Backing lists handed to mCommentAddapter. Each callback clears its own list before refilling
     * it.
     */
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList = new ArrayList<>();
    private ArrayList<OAEventsListBean> mNewsList = new ArrayList<>();
    private ArrayList<OAPolicyListBean> mPolicyList = new ArrayList<>();
    private ArrayList<OAMeetingListBean> mMeetingList = new ArrayList<>();
    private ArrayList<OAVoteListBean> mVoteList = new ArrayList<>();
    /**
     * 1 means sign-in and 2 means sign-out. It is set just before the camera opens and read by the
     * upload callback to pick the kind of record.
     */
    private int siginstatus = 0;
    /**
     * Server time as HH:mm:ss, taken when resetDataView last ran. It does not change after that.
     */
    private String nowTime = "";
    /**
     * nowTime cut down to HH:mm. The out-record and exception click checks compare against it, so
     * they use the time the card was drawn, not the ticking clock.
     */
    private String nowTimeStr = "";
    /**
     * Ticking clock of the regular card. It starts at nowTime and moves one second forward on each
     * chronometer tick.
     */
    private String missIn = "";
    private String missOut = "";
    /**
     * Starting time and ticking clock of the flexible card. Both are reset each time
     * resetManeuverDataview runs.
     */
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";
    /**
     * Set by the bottom tabs: 1 company activity, 2 member distribution, 3 access record, 4 out
     * members.
     */
    private int currentMoreClick = 1; //1访客记录  2问卷调查
    /**
     * Tab whose data was last loaded. A tab click returns early when the new selection equals this
     * value.
     */
    private int moreClick = 1;
    /**
     * State of the attendance card: 1 no group or incomplete group, 2 flexible card, 3 working-day
     * card, 4 rest day.
     */
    private int currentSign = 0;

    // Reads the owner's build-member state and join type from the response
    private GetOwnerBiz.CallBackListener getOwnerCallback = new GetOwnerBiz.CallBackListener() {
        @Override
        public void onSuccess(String response) {
            LogUtil.info(getClass(), "response=" + response);
            // A null response leaves both fields unchanged. A missing key throws JSONException,
            // which is printed; if is_build_member parsed but join_type is missing, only
            // isBuildMember changes.
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    isBuildMember = object.getInt("is_build_member");
                    joinType = object.getInt("join_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String msg, int code) {
        }
    };

    // Saves the cropped picture and uploads it
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri uri, Bitmap bitmap) {
            // A fresh list on each photo means a picture from an earlier attempt is never uploaded
            // again.
            mFilePath = new ArrayList<>();
            // ImageUtil writes the bitmap to a file named pic.png, and the returned path is what
            // gets uploaded.
            String path = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", Boolean.valueOf(true));
            // Width and height are read only for the log line below. They do not change what is
            // uploaded.
            int width = LuBanImageUtils.get(getContext()).getImageSize(path)[0];
            int height = LuBanImageUtils.get(getContext()).getImageSize(path)[1];
            LogUtil.error(getActivity().getClass(), width + " * " + height);
            mFilePath.add(path);
            // The upload result comes back in mOAUploadPictureCallBack, which goes on to send the
            // sign record.
            mUploadPictureBiz.request(mFilePath, "pic");
            // The blocking dialog stays up until the upload success callback dismisses it.
            showNotTouchDialog();
        }
    };

    /**
     * Twenty-eight module names, in the same order as modulIcos. The index of each entry is the
     * case number that go2Intent uses.
     */
    private List<String> modulNames = new ArrayList<String>() {
        {
            add("\u5ba1\u6279\u5927\u5385");
            add("\u4efb\u52a1\u5927\u5385");
            add("\u65e5\u5fd7\u5927\u5385");
            add("\u804c\u4f4d\u5927\u5385");
            add("\u89c6\u91ce\u7ba1\u7406");
            add("\u7b7e\u5230\u7ba1\u7406");
            add("\u62db\u8058");
            add("\u6863\u6848\u5927\u5385");
            add("\u540d\u518c");
            add("\u7ee9\u6548");
            add("\u85aa\u8d44");
            add("\u57f9\u8bad");
            add("\u5ba2\u6237");
            add("\u7535\u5546");
            add("\u4ee3\u7406");
            add("\u9879\u76ee\u7ba1\u7406");
            add("\u8d26\u76ee");
            add("\u62a5\u7a0e");
            add("\u91d1\u5e93");
            add("\u9884\u7b97");
            add("\u91c7\u8d2d");
            add("\u8d44\u7ba1\u4e2d\u5fc3");
            add("\u6570\u636e");
            add("\u8be6\u60c5");
            add("\u6cd5\u5f8b\u670d\u52a1");
            add("\u91d1\u878d\u670d\u52a1");
            add("\u77e5\u8bc6\u4ea7\u6743");
            add("\u4f1a\u8ba1\u670d\u52a1");
        }
    };

    /**
     * Twenty-eight icons in the same order as modulNames. initNamesIcons builds nothing when the
     * two sizes differ.
     */
    private List<Integer> modulIcos = new ArrayList<Integer>() {
        {
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_shenpi_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_renwu_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_rizhi_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.zhiweiguanli));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_shiye_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.qiandaoguanli));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_renshi_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_dangan_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_huamingce_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.icon_jixiao));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.xinzi));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.peixun));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_crm_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_dianshang_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.daili));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.xiangmuguanli));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_caiwu_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.baoshui));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.jinku));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.yusuan));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_gongyings));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_cangku_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_shuju_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_xiangqinh_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_flfw_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_jrfw_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_zscq_icon));
            add(Integer.valueOf(com.belvirix.zzsh.R.drawable.master_kjfw_icon));
        }
    };

    // Opens a module only while the plan is within its member limit and not expired
    EasyRVAdapter.OnItemClickListener onItemClickListener = new EasyRVAdapter.OnItemClickListener<MyDiscoverBean>() {
        @Override
        public void onItemClick(View view, int position, MyDiscoverBean item) {
            // The member count is checked before expiry. Current 12 against a limit of 10 gives
            // the member-limit toast. Current 8 against 10 with isExpire 1 gives the expired
            // toast. A null combo_info also ends in the member-limit toast.
            if (mShop.combo_info != null && mShop.combo_info.current_member_num <= mShop.combo_info.supportMemberNum) {
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    // downPosition, not the adapter position, is passed on. The filtered grid
                    // holds a sorted subset, so its positions differ from the module indexes.
                    go2Intent(item.downPosition, view);
                } else {
                    ToastUtil.show(getContext(), "\u8be5\u5957\u9910\u5df2\u8fc7\u671f\uff0c\u9700\u7eed\u8d39\u540e\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528~");
                }
                return;
            }
            ToastUtil.show(getContext(), "\u4eba\u6570\u5df2\u8d85\u8fc7\u5957\u9910\u4e0a\u9650\uff0c\u9700\u6269\u5c55\u4eba\u6570\u540e\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528~");
        }
    };


    /**
     * 考勤信息
     */
    GetCurrentAttendanceInfoBiz.OnCallbackListener mCurrentAttendanceInfoCallback = new GetCurrentAttendanceInfoBiz.OnCallbackListener() {

        @Override
        public void onSuccess(OACurrentAttendanceInfo currentBean) {
            // Stored before the null check, so a null response also clears the copy that the
            // upload callback reads.
            mCurrentAttendanceInfo = currentBean;
            if (null != currentBean) {
                // 未设置群组
                if (currentBean.getIs_set() == 2) {
                    // is_set 2 shows the no-group placeholder in both the dialog and the page.
                    currentSign = 1;
                    showEmptyGroupView();
                } else {
                    // A card is drawn only when set_num is above 0 and sign_detail is not empty.
                    // In every other case the no-group placeholder is shown.
                    if (currentBean.getSet_num() > 0) {
                        // 设置过了，查看是否有考勤信息
                        if (currentBean.getSign_detail() != null && currentBean.getSign_detail().size() > 0) {
                            // 展示考勤信息
                            emptyView.setVisibility(View.GONE);
                            emptyViewT.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            containerT.setVisibility(View.VISIBLE);
                            // is_work "1" selects the regular working-day card. Otherwise
                            // maneuver_open picks the rest-day placeholder ("1") or the flexible
                            // card ("2").
                            if (currentBean.getIs_work().equals("1")) {
                                currentSign = 3;
                                resetDataView(currentBean);
                            } else {
                                // With any maneuver_open value other than "1" or "2", the
                                // containers stay visible and keep whatever they held before.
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
            // contains tests the whole levels string. "12" or "2,4" set isLevel, while "3,5" does
            // not.
            if (bean.getLevels().contains("1") || bean.getLevels().contains("2")) {
                isLevel = true;
            } else {
                isLevel = false;
            }
            // Reset before parsing, so a failed parse leaves level 0.
            selfLevel = 0;
            try {
                if (!TextUtils.isEmpty(bean.getLevels())) {
                    // Only the first character becomes the level: "3,5" gives 3. A non-digit first
                    // character throws, the exception is swallowed, and the level stays 0.
                    selfLevel = Integer.valueOf(bean.getLevels().substring(0, 1));
                }
            } catch (Exception e) {
            }
            // This runs after onJobSucess has set the role flags, because onJobSucess is what
            // sends the level request. The flags here choose which grid layout is built.
            if (originator || superManager) {
                // 创始人或超级管理员不用判断任何权限
                selfLevel = 1;
                setSuperOrManager();
            } else {
                setOtherPeople();
            }
            // Level, department-leader flag and department id are saved so that other screens can
            // read them without fetching them again.
            SPUtils.put(getActivity(), "confidential_level", selfLevel);
            SPUtils.put(getActivity(), "department_leader", bean.getDepartment_leader()==1);
            SPUtils.put(getActivity(), "department_id", bean.getDepartment_id());
            // isPermission(-1, 37) in effect tests only for group id 37, unless mDatas holds "-1".
            boolean salaryManager = originator || superManager||isPermission(-1,37);
            SPUtils.put(getActivity(), "salary_manager", salaryManager);
            // Rewrites tvLevel from selfLevel. For the filtered layout, setMode has already
            // written the same text.
            setLevelString();
        }

        @Override
        public void onFail(String msg, int code) {
            ToastUtil.show(getActivity(), msg);
        }
    };


    /**
     * Sorts jobs by numeric level, lowest first: levels "3", "9", "1" become "1", "3", "9".
     * Integer.valueOf needs every level to be numeric, which onJobSucess prepares by turning empty
     * and "0" into "9".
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
            // Cleared first, so a later company switch can send a new permission request.
            ispermissionrequest = false;
            // Ids from the previous response are removed before the refill below.
            if (mDatas != null) {
                if (mDatas.size() > 0) {
                    mDatas.clear();
                }
            }
            // Every role flag and the app-wide creator flag is reset, so roles from the previous
            // company do not carry over.
            App.getInstance().setCompanyCreater(false);
            superManager = false;
            originator=false;
            manager = false;
            boolean job33 = false;
            boolean achive34 = false;
            // For each group: id "1000" sets superManager, and id "1" sets originator or manager
            // depending on its name. Ids "33" and "34" become the job and archive manager flags.
            // Any group named as founder also marks the app-wide creator flag.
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
            // The flags are saved so that other screens can read them from SPUtils.
            SPUtils.put(getActivity(), "job_manager_33", job33);
            SPUtils.put(getActivity(), "archive_manager_34", achive34);
            SPUtils.put(getActivity(), "originator", originator);
            SPUtils.put(getActivity(), "superManager", superManager);
            SPUtils.put(getActivity(), "manager", manager);
            // Attendance is requested only here, because resetDataView and resetManeuverDataview
            // choose their container from originator and superManager.
            mCurrentAttendanceInfoBiz.getCurrentSign();
            if (originator || superManager) {
                // A founder or super manager sees llOne, everyone else sees llTwo.
                findViewById(R.id.llOne).setVisibility(View.VISIBLE);
                findViewById(R.id.llTwo).setVisibility(View.GONE);
                String name = "创始人";
                tvJob.setText("职位：" + (originator ? name : "超级管理员"));
            } else {
                findViewById(R.id.llOne).setVisibility(View.GONE);
                findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
                // Levels that are empty or "0" become "9" before the sort, so unranked jobs go
                // last. Sorting changes the bean's own list. For levels "2", "0", "1", the job
                // with "1" gives the title.
                if (bean.getMyjobclass().size() > 0) {
                    // 未设置级别的岗位排在最后
                    for (OAPermissionJobListBean.MyjobclassBean jobBean : bean.getMyjobclass()) {
                        if (TextUtils.isEmpty(jobBean.level) || jobBean.level.equals("0")) {
                            jobBean.level = "9";
                        }
                    }
                    List<OAPermissionJobListBean.MyjobclassBean> jobList = bean.getMyjobclass();
                    Collections.sort(jobList, new CustomComparator());
                    tvJob.setText("职位：" + bean.getMyjobclass().get(0).getName());
                } else {
                    // With no jobs, the title comes from the manager flag.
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
                // Created once and reused. Its callback builds the grids and sets the level text.
                memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            }
            memberLevelBiz.request();
        }

        @Override
        public void onFailure(String message, int code) {
            // On failure the flag is cleared and a toast is shown. No level request is sent, so
            // the grids are not rebuilt for this response.
            ispermissionrequest = false;
            ToastUtil.show(getContext(), message);
        }
    };
    // 公司首页信息回调
    GetMyCompanyIndexBiz.OnClllBackListener mMyCompanyIndexClllBack = new GetMyCompanyIndexBiz.OnClllBackListener() {
        @Override
        public void onSuccess(Shop shop) {
            // Cleared first, so setmMyShopsBean can send the next index request.
            isindexrequest = false;
            // 获取经纬度 刷新地图
            if (shop != null) {
                mShop = shop;
                // The map is recentred only when both coordinates are present.
                if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                    LatLng mLatlng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                    // Markers are cleared here. The cache removal finishes asynchronously, and its
                    // listener then resumes the view, reloads the map and moves the camera at zoom
                    // 16.
                    mAMap.clear();
                    // 地图重置
                    mAMap.removecache(new AMap.OnCacheRemoveListener() {
                        @Override
                        public void onRemoveCacheFinish(boolean b) {
                            mMapView.onResume();
                            // 清除了缓存后需要重新加载地图
                            mAMap.reloadMap();
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatlng, 16f));
                        }
                    });
                }
                // 展示用户信息
                if (TextUtils.isEmpty(shop.logo)) {
                    // Without a logo, the default head is drawn through the same rounded
                    // transform. In both branches the store name falls back to "- -" when blank.
                    Glide.with(getContext()).load(R.drawable.com_default_head_ic)
                            .placeholder(R.drawable.com_default_head_ic)
                            .transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);

                    mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                } else {
                    Glide.with(getContext()).load(shop.logo)
                            .placeholder(R.drawable.com_default_head_ic)
                            .transform(new GlideRoundTransform(getContext()))
                            .error(R.drawable.com_default_head_ic).into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                }
                if (shop.combo_info != null) {
                    // The current member count is saved so that other screens can read it.
                    SPUtils.put(getActivity(), "company_member_num",  shop.combo_info.current_member_num);
                }
            }
        }

        @Override
        public void onFail(String msg, int code) {
            // On failure the camera moves to the current location from LocationUtils at zoom 19.
            isindexrequest = false;
            // 1. 使用定位信息位置
            LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19f));
            ToastUtil.show(getContext(), msg);
        }
    };

    GetNoticationMessageBiz.OnNoticyMessageListener mNoticationMessageCallBack = new GetNoticationMessageBiz.OnNoticyMessageListener() {
        @Override
        public void onSuccess(OAHomeNoticationMessageBean data) {
            // Cleared first, so a later request can be sent.
            isnotiyrequest = false;
            mMessageBean = data;

            // The group 1 badge shows when any of approve, can_get_task, log or permission is
            // above 0 and the grid is collapsed. No number is written to it here.
            if (mMessageBean.getApprove() > 0 || mMessageBean.can_get_task > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {
                if (gvTab1.getVisibility() == View.GONE) {
                    item_new_message_tag1.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag1.setVisibility(View.GONE);
                }
            } else {
                messageCount1 = 0;
                item_new_message_tag1.setVisibility(View.GONE);
            }

            // The group 2 badge shows roster plus personnel, so 2 and 3 display "5".
            if (mMessageBean.getRoster() > 0 || mMessageBean.getPersonnel() > 0) {
                messageCount2 = mMessageBean.getRoster() + mMessageBean.getPersonnel();
                item_new_message_tag2.setText(messageCount2 + "");
                if (gvTab2.getVisibility() == View.GONE) {
                    item_new_message_tag2.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag2.setVisibility(View.GONE);
                }
            } else {
                messageCount2 = 0;
                item_new_message_tag2.setVisibility(View.GONE);
            }

            // is_done 0 puts a badge reading "1" on group 6. Otherwise the badge is hidden and
            // messageCount6 keeps its earlier value.
            if (mMessageBean.getIs_done() == 0) {
                messageCount6 = 1;
                item_new_message_tag6.setText(messageCount6 + "");
                if (gvTab6.getVisibility() == View.GONE) {
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag6.setVisibility(View.GONE);
                }
            } else {
                item_new_message_tag6.setVisibility(View.GONE);
            }

            // The group 3 count is customer plus seller_manage.
            if (mMessageBean.getCustomer() > 0 || mMessageBean.getSeller_manage() > 0) {
                messageCount3 = mMessageBean.getCustomer() + mMessageBean.getSeller_manage();
                item_new_message_tag3.setText(messageCount3 + "");
                if (gvTab3.getVisibility() == View.GONE) {
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag3.setVisibility(View.GONE);
                }
            } else {
                messageCount3 = 0;
                item_new_message_tag3.setVisibility(View.GONE);
            }

            // The group 5 count comes from supplier alone.
            if (mMessageBean.getSupplier() > 0) {
                messageCount5 = mMessageBean.getSupplier();
                item_new_message_tag5.setText(messageCount5 + "");
                if (gvTab5.getVisibility() == View.GONE) {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag5.setVisibility(View.GONE);
                }
            } else {
                messageCount5 = 0;
                item_new_message_tag5.setVisibility(View.GONE);
            }
            // tvTaskNum shows over_going_task, but the tip's visibility ends up following
            // getTask(), because that check runs last.
            if (data.over_going_task == 0) {
                newTaskMsgTipTv.setVisibility(View.GONE);
            } else {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }
            tvTaskNum.setText(data.over_going_task + "");
            if (data.getTask() > 0) {
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            } else {
                newTaskMsgTipTv.setVisibility(View.GONE);
            }

            // Each tip shows only while its counter is not zero. The counters themselves are
            // written to the text views just below.
            if (data.getApprove() == 0) {
                newApprovalMsgTipTv.setVisibility(View.GONE);
            } else {
                newApprovalMsgTipTv.setVisibility(View.VISIBLE);
            }

            if (data.getReport() == 0) {
                newLiaisonMsgTipTv.setVisibility(View.GONE);
            } else {
                newLiaisonMsgTipTv.setVisibility(View.VISIBLE);
            }

            if (data.getLog() == 0) {
                newLogMsgTipTv.setVisibility(View.GONE);
            } else {
                newLogMsgTipTv.setVisibility(View.VISIBLE);
            }
            tvApprovalNum.setText(data.getApprove() + "");
            tvLiaisonNum.setText(data.getReport() + "");
            tvLogNum.setText(data.getLog() + "");

            // Red dots on the five top-tab headers, one per counter.
            if (mMessageBean.getNotice() > 0) {
                mannouncementmsgiv.setVisibility(View.VISIBLE);
            } else {
                mannouncementmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getEvent() > 0) {
                mnewsmsgiv.setVisibility(View.VISIBLE);
            } else {
                mnewsmsgiv.setVisibility(View.GONE);
            }
            if (mMessageBean.getRule() > 0) {
                mpolicymsgiv.setVisibility(View.VISIBLE);
            } else {
                mpolicymsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getMeeting() > 0) {
                mmeetingmsgiv.setVisibility(View.VISIBLE);
            } else {
                mmeetingmsgiv.setVisibility(View.GONE);
            }

            if (mMessageBean.getVote() > 0) {
                mvotemsgiv.setVisibility(View.VISIBLE);
            } else {
                mvotemsgiv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            isnotiyrequest = false;
            ToastUtil.show(getContext(), message);
        }
    };


    OAAnnouncementListBiz.OnCallbackListener mAnnouncementListCallback = new OAAnnouncementListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(OAAnnouncementListBean data) {
            //公告
            mAnnouncementList.clear();
            if (data.data != null && data.data.size() > 0) {
                // Cuts the response list in place down to its first three items. With five items,
                // subList(3, 5) is cleared and items 0 to 2 remain.
                if (data.data.size() > 3) {
                    data.data.subList(3, data.data.size()).clear();
                }
            }

            if (data.data != null && data.data.size() > 0) {
                mAnnouncementList.addAll(data.data);
                // The shared adapter now shows announcements. An empty response clears it and
                // shows the placeholder instead.
                mCommentAddapter.setDataSource(mAnnouncementList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao)
                        .setFirstText("暂无公告哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    OAEventsListBiz.OnCallbackListener mEventsListCallBack = new OAEventsListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAEventsListBean> eventsListData) {
            // Same steps as the announcement callback, for news: clear, keep at most three, then
            // fill or show the placeholder.
            mNewsList.clear();
            if (eventsListData != null && eventsListData.size() > 0) {
                // With eventsListData of six items, subList(3, 6) is removed and three items
                // remain.
                if (eventsListData.size() > 3) {
                    eventsListData.subList(3, eventsListData.size()).clear();
                }
            }

            if (eventsListData != null && eventsListData.size() > 0) {
                mNewsList.addAll(eventsListData);
                mCommentAddapter.setDataSource(mNewsList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen)
                        .setFirstText("暂无新闻哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    OAPolicyListBiz.OnCallbackListener mPolicyListCallback = new OAPolicyListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAPolicyListBean> policyListData) {
            // Same steps for policies, using the policy placeholder image and text.
            mPolicyList.clear();
            if (policyListData != null && policyListData.size() > 0) {
                if (policyListData.size() > 3) {
                    policyListData.subList(3, policyListData.size()).clear();
                }
            }

            if (policyListData != null && policyListData.size() > 0) {
                mPolicyList.addAll(policyListData);
                mCommentAddapter.setDataSource(mPolicyList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu)
                        .setFirstText("暂无制度哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    OAMeetingListBiz.OnCallbackListener mMeetingListCallback = new OAMeetingListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAMeetingListBean> meetingListData) {
            // Same steps for meetings. A failure here is silent, unlike the other lists.
            mMeetingList.clear();
            if (meetingListData != null && meetingListData.size() > 0) {
                if (meetingListData.size() > 3) {
                    meetingListData.subList(3, meetingListData.size()).clear();
                }
            }

            if (meetingListData != null && meetingListData.size() > 0) {
                mMeetingList.addAll(meetingListData);
                mCommentAddapter.setDataSource(mMeetingList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_huiyi)
                        .setFirstText("暂无会议哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
        }
    };

    OAVoteListBiz.OnCallbackListener mVoteListCallback = new OAVoteListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String message, List<OAVoteListBean> voteListData) {
            // Same steps for votes, using the vote placeholder.
            mVoteList.clear();
            if (voteListData != null && voteListData.size() > 0) {
                if (voteListData.size() > 3) {
                    voteListData.subList(3, voteListData.size()).clear();
                }
            }

            if (voteListData != null && voteListData.size() > 0) {
                mVoteList.addAll(voteListData);
                mCommentAddapter.setDataSource(mVoteList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_toupiao)
                        .setFirstText("暂无投票哟~");
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };

    OAAttendanceBiz.OnCallbackListener mAttendanceCallBack = new OAAttendanceBiz.OnCallbackListener() {

        @Override
        public void onSuccess(Object result) {
            // A successful sign re-requests the current attendance, so the card is redrawn with
            // the new record.
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(getContext(), message);
        }
    };
    OAUploadPictureBiz.OnCallbackListener mOAUploadPictureCallBack = new OAUploadPictureBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<OAPictureBean> msg) {
            dismissNotTouchDialog();
            // siginstatus 1 means this photo was taken for a sign-in.
            if (siginstatus == 1) {
                //签到    wifi打卡
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    // maneuver_open "2" together with is_work "2" sends a flexible record with the
                    // set_id of the first sign detail. Otherwise a regular record is sent with the
                    // id and type from set_info.
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {/*机动排班签到wifi*/
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), msg.get(0).img);
                    } else {
                        // The third argument "1" marks a Wi-Fi sign. Android reports the SSID
                        // inside double quotes, so the quotes are removed before sending.
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), msg.get(0).img);
                    }

                } else {
                    //签到    无wifi打卡
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {/*机动排班签到无wifi*/
                        // Without a Wi-Fi match, "2" is sent with an empty SSID and BSSID and a
                        // distance of 300, the same bound invalidWifi tests against.
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", msg.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", msg.get(0).img);
                    }

                }

            } else if (siginstatus == 2) {
                //签退  wifi打卡
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), msg.get(0).img);
                } else {
                    //签退  无wifi打卡
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", msg.get(0).img);
                }
            }
        }

        @Override
        public void onFailure(String msg, int errorEum) {
            ToastUtil.show(getContext(), msg);
        }
    };
    GetEmployeesLocationBiz.OnListener mEmployeesLocationCallBack = new GetEmployeesLocationBiz.OnListener() {

        @Override
        public void onSuccess(List<EmployeesLocationBean> msg) {
            // The list is replaced even when empty, but markers are redrawn only for a non-empty
            // list, so an empty response leaves the old markers on the map.
            mEmployeesLocationBeanList = new ArrayList<>();
            mEmployeesLocationBeanList = msg;
            isemployeesrequest = false;
            if (msg != null && msg.size() > 0) {
                upmapmarker(msg);

            }
        }

        @Override
        public void onFail(String msg, int errorEum) {
            isemployeesrequest = false;
            ToastUtil.show(getContext(), msg);
        }
    };

    OAOperationRecordBiz.OnCallbackListener mOperationRecordListCallBack = new OAOperationRecordBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<OAOperationRecordBean> msg) {
            // Only the first record becomes the single summary row, shown as type 1.
            if (msg != null && msg.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<PeopleRecordListBean>();
                PeopleRecordListBean mBean = new PeopleRecordListBean();
                mBean.setRemark(msg.get(0).getRemark());
                mBean.setTime(msg.get(0).getTime());
                mBean.setName(msg.get(0).getName());
                mBean.setAvatar(msg.get(0).getAvator());
                mPeopleRecordListBeans.add(mBean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            } else {
                // An empty result gets a placeholder row whose time is the current Unix seconds as
                // text. For example, 12,345,678 ms gives "12345".
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<PeopleRecordListBean>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无动态");
                // The company logo is used only when one is set. Otherwise the avatar stays unset.
                if (mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.logo)) {
                    bean.setAvatar(mMyShopsBean.logo);
                }
                bean.setTime((System.currentTimeMillis() / 1000) + "");
                mPeopleRecordListBeans.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            }
        }

        @Override
        public void onFailure(String msg, int errorEum) {
        }
    };

    GetInterviewMemberListBiz.OnListener memberListCallBack = new GetInterviewMemberListBiz.OnListener() {
        @Override
        public void onSuccess(List<IntenviewMemberListBean> msg) {
            if (msg != null && msg.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<PeopleRecordListBean>();
                PeopleRecordListBean orderListBean = new PeopleRecordListBean();
                String string;
                // is_normal "9" marks an out sign. Otherwise status "1" reads as working and any
                // other status as resting.
                if (msg.get(0).getIs_normal().equals("9")) {
                    string = "外出签到";
                } else {
                    string = msg.get(0).getStatus().equals("1") ? "工作中" : "休息中";
                }
                orderListBean.setName(msg.get(0).getName());
                orderListBean.setRemark(string);
                orderListBean.setAvatar(msg.get(0).getAvatar());
                orderListBean.setTime(msg.get(0).getDkdt());
                mPeopleRecordListBeans.add(orderListBean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            } else {
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<>();
                PeopleRecordListBean orderListBean = new PeopleRecordListBean();
                orderListBean.setName("大本营");
                orderListBean.setRemark("暂无成员");
                orderListBean.setAvatar(mMyShopsBean.logo);
                // The placeholder time is formatted as "yyyy-MM-dd HH:mm", unlike the raw seconds
                // in the operation placeholder.
                orderListBean.setTime(OATimeUtils.getTime((System.currentTimeMillis() / 1000) + "", "yyyy-MM-dd HH:mm"));
                mPeopleRecordListBeans.add(orderListBean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            }
        }

        @Override
        public void onFail(String msg, int errorEum) {
        }
    };

    GetOutMemberListBiz.OnCallbackListener mMemberListCallback = new GetOutMemberListBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<OutMemberBean> msg) {
            mListbean = msg;
            if (msg != null && msg.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<PeopleRecordListBean>();
                PeopleRecordListBean mBean = new PeopleRecordListBean();
                // Compares zero-padded "HH:mm" strings as text, which follows clock order: "09:30"
                // against an etime of "18:00" is negative, so the row reads out.
                int result = OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm").compareTo(msg.get(0).etime);
                if (result < 0) {
                    mBean.setRemark("外出中");
                } else {
                    mBean.setRemark("外出结束");
                }
                mBean.setName(msg.get(0).name);
                mBean.setAvatar(msg.get(0).avatar);
                // explain holds JSON. Gson parses it into ExplainBean, and its new time becomes
                // the row time.
                mBean.setTime(new Gson().fromJson(msg.get(0).explain, ExplainBean.class).getNewTime());
                mPeopleRecordListBeans.add(mBean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            } else {
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<>();
                PeopleRecordListBean orderListBean = new PeopleRecordListBean();
                orderListBean.setName("大本营");
                orderListBean.setRemark("暂无外勤");
                orderListBean.setAvatar(mMyShopsBean.logo);
                orderListBean.setTime(OATimeUtils.getTime((System.currentTimeMillis() / 1000) + "", "yyyy-MM-dd HH:mm"));
                mPeopleRecordListBeans.add(orderListBean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            }
        }

        @Override
        public void onFailure(String msg, int errorEum) {

        }
    };

    GetRecordListBiz.OnListener mRecordListCallBack = new GetRecordListBiz.OnListener() {

        @Override
        public void onSuccess(List<PeopleRecordListBean> msg) {
            isrecordrequest = false;
            // The flag is cleared, but the result is dropped unless the access-record tab is still
            // selected.
            if (currentMoreClick != 3)
                return;
            if (msg != null && msg.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
            } else {
                mRecordEmptyview.setVisibility(View.VISIBLE);
                mRecordGridView.setVisibility(View.GONE);
            }
            // Only the first row is shown: ten rows become one. An empty or null list is passed
            // through as is, after the empty view has been shown.
            if (msg != null && msg.size() > 1) {
                List<PeopleRecordListBean> bean = msg.subList(0, 1);
                mRecordListAdapter.setType(3);
                mRecordListAdapter.setDataSource(bean);
            } else {
                mRecordListAdapter.setType(3);
                mRecordListAdapter.setDataSource(msg);
            }
        }

        @Override
        public void onFail(String msg, int errorEum) {
            isrecordrequest = false;

            ToastUtil.show(getContext(), msg);
        }
    };

    PerformanceDetailBiz.OnCallBackListener mPerformanceDetailCallBack = new PerformanceDetailBiz.OnCallBackListener() {

        @Override
        public void onSuccess(PerformanceDetailBean msg) {

            // A blank monthly total shows a dash instead of a number.
            if (msg != null && !TextUtils.isEmpty(msg.mouth_total)) {
                tvJX.setText("当月绩效：" + Utils.getCommaFormat(msg.mouth_total, "0"));
            } else {
                tvJX.setText("当月绩效：—");
            }
        }

        @Override
        public void onFail(String msg, int errorEum) {
            ToastUtil.show(getActivity(), msg);
        }

    };

    OAHomeCardInfoBiz.OnAcceptListener mOAHomeCardInfoCallBack = new OAHomeCardInfoBiz.OnAcceptListener() {

        @Override
        public void onAcceptSuccess(CardInfo msg) {
            if (msg != null) {
                // Only a card with flag "1" fills the fields. Each blank field gets a fixed
                // fallback text.
                if (msg.flag.equals("1")) {
                    mEmailTv.setText("邮箱：" + (TextUtils.isEmpty(msg.email) ? "Ta不告诉你！" : msg.email));
                    mDescriptionTv.setText("签名:" + (TextUtils.isEmpty(msg.description) ? "Ta很懒，什么都没有留下！" : msg.description));
                    personalIntroductionTv.setText(!TextUtils.isEmpty(msg.description) ? msg.description : "Ta很懒，什么都没有留下！");
                    mMessageTv.setText(msg.message_count);
                    mFansTv.setText(msg.fans_num);
                    // The wallet and resume entries are only ever made visible here, never hidden.
                    if (!TextUtils.isEmpty(msg.is_open_wallet) && msg.is_open_wallet.equals("1")) {
                        mMoneyTv.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(msg.is_open_resumejob) && msg.is_open_resumejob.equals("1")) {
                        resumeTv.setVisibility(View.VISIBLE);
                    }
                    // The QR image is centre-cropped with rounded corners, and the default head is
                    // shown while loading or on error.
                    Glide.with(OANewHomeNewFragment.this).load(msg.qrcode).placeholder(R.drawable.com_default_head_ic).transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3)).error(R.drawable.com_default_head_ic).into(businessCardImg);
                    if (msg.company_info != null) {
                        mCompanyNameTv.setText(TextUtils.isEmpty(msg.company_info.name) ? "暂未创建公司或者加入公司" : msg.company_info.name);
                        mAddrTv.setText("地址：" + (!TextUtils.isEmpty(msg.company_info.address) ? msg.company_info.address : "Ta不告诉你！"));
                        mJobTv.setText((TextUtils.isEmpty(msg.name) ? "" : msg.name) + (!TextUtils.isEmpty(msg.company_info.job_name) ? " | " + msg.company_info.job_name : ""));
                        Glide.with(OANewHomeNewFragment.this).load(msg.company_info.logo).placeholder(R.drawable.ico_company_default).transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3)).error(R.drawable.ico_company_default).into(mCompanyLogoImg);
                    } else {
                        mCompanyNameTv.setText("Ta不告诉你！");
                        mAddrTv.setText("地址:Ta不告诉你！");
                        mJobTv.setText(TextUtils.isEmpty(msg.name) ? "" : msg.name);
                    }
                    // A card needs completing when both email and description are blank. The
                    // reminder opens at once only if the resume step is already done.
                    if (TextUtils.isEmpty(msg.email) && TextUtils.isEmpty(msg.description)) {
                        isneedshowcard = true;
                        if (isShowresumetips) {
                            showcarddialog();
                        }
                    } else {
                        isneedshowcard = false;
                    }
                }
            } else {
                // With a null response, the card is marked as needing completion once the resume
                // step is done. The reminder opens unless the user has already acted on it.
                if (isShowresumetips) {

                    isneedshowcard = true;
                    if (!isshowcardtipes){
                        showcarddialog();
                    }

                }
            }
        }

        @Override
        public void onAcceptFail(String msg, int errorEum) {
            ToastUtil.show(getContext(), msg);
        }

    };

    /**
     * Builds a fresh fragment and records it in the static slot.
     */
    public static OANewHomeNewFragment newInstance() {
        newFragment = new OANewHomeNewFragment();
        return newFragment;
    }

    /**
     * Re-requests the card info. Before initialize creates the biz it does nothing. The UP_MESSAGE
     * event calls it.
     */
    public void setrefresh() {
        if (mOaHomeCardInfoBiz != null) {
            mOaHomeCardInfoBiz.request("");
        }
    }

    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }

    //选择企业后通知刷新数据
    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;

        if (mMyShopsBean != null) {
            // Company id and name are stored first, because the member-list request below reads
            // the company id back from DaoSharedPreferences.
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }

        // Skipped while an index request is pending, or before initialize has created the biz.
        if (!isindexrequest && mGetMyCompanyIndexBiz != null) {
            isindexrequest = true;
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }
        // The permission list is replaced by a new empty list and requested again for the chosen
        // company.
        if (!ispermissionrequest && mPermissionListBiz != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }
        // Refreshes bottom tabs 1 and 2 directly. Tab 3 is refreshed by the record request below,
        // and tab 4 is not refreshed here.
        if (currentMoreClick == 1) {
            if (mOAOperationRecordBiz != null) {
                mOAOperationRecordBiz.request("5", "0");
            }
        } else
        if (currentMoreClick == 2) {
            //问卷
            if (mMemberListBiz != null) {
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
            }
        }

        // Sent whatever tab is selected. The callback drops the result unless the access-record
        // tab is current.
        if (!isrecordrequest && mGetRecordListBiz != null) {
            isrecordrequest = true;
            mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
        }

        // A new location biz is made on each call, with no pending flag.
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(mEmployeesLocationCallBack);
        mGetEmployeesLocationBiz.request(mMyShopsBean.companyId);

        // Sent only while no earlier notification request is marked pending.
        if (!isnotiyrequest && mGetNoticationMessageBiz != null) {
            mGetNoticationMessageBiz.request();
        }
        // Refreshes the selected top tab, with the same arguments the tab clicks use.
        switch (selecttoptype) {
            case 0:
                if (mAnnouncementListBiz != null) {
                    mAnnouncementListBiz.request("3", "1");
                }
                break;
            case 1:
                if (mEventListBiz != null) {
                    mEventListBiz.requestEvents("3", 1, null);
                }
                break;
            case 2:
                if (mPolicyListBiz != null) {
                    mPolicyListBiz.request("3", "1");
                }
                break;
            case 3:
                if (mMeetingListBiz != null) {
                    mMeetingListBiz.request(1, 3);
                }
                break;
            case 4:
                if (mVoteListBiz != null) {
                    mVoteListBiz.request("3", "1");
                }
                break;
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the texture map view while the fragment is hidden and shows it again when the
        // fragment returns.
        if (hidden) {
            //fragment隐藏了
            mMapView.setVisibility(View.GONE);
        } else {
            //fragment显示了
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState, String intentPrmt) {
        View view = inflater.inflate(R.layout.fragment_oa_new_home2, container, false);
        mMapView = (TextureMapView) view.findViewById(R.id.oa_map);
        // The map view must get onCreate with the saved state before getMap is called.
        mMapView.onCreate(savedInstanceState);

        // The guard means the map setup and location activation run once per fragment instance.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            // Gives the map logo a negative bottom margin.
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            // Location updates are delivered to onLocationChanged on this fragment.
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }
        // Fixed starting camera. The company index callback moves it once company coordinates
        // arrive.
        LatLng latLng = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);

        newTaskMsgTipTv = view.findViewById(R.id.newTaskMsgTipTv);
        newApprovalMsgTipTv = view.findViewById(R.id.newApprovalMsgTipTv);
        newLiaisonMsgTipTv = view.findViewById(R.id.newLiaisonMsgTipTv);
        newLogMsgTipTv = view.findViewById(R.id.newLogMsgTipTv);

        geocodeSearch = new GeocodeSearch(getContext());
        // Results would arrive in the empty geocode callbacks below.
        geocodeSearch.setOnGeocodeSearchListener(this);

        ivHead = view.findViewById(R.id.ivHead);
        ivHead.setOnClickListener(this);

        bgHeadImg = view.findViewById(R.id.bgHeadImg);
        headImgView = view.findViewById(R.id.headImgView);
        headImgView.setOnClickListener(this);
        view.findViewById(R.id.scanningTv).setOnClickListener(this);

        nikeNameTv = view.findViewById(R.id.nikeNameTv);
        certifiedStatuTv = view.findViewById(R.id.certifiedStatuTv);
        personalIntroductionTv = view.findViewById(R.id.personalIntroductionTv);
        editUserInfoTv = view.findViewById(R.id.editUserInfoTv);


        // The header is filled from the cached user info: a blurred background, a rounded avatar
        // and the nickname.
        GlideUtil.setBlur(getContext(), bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
        GlideUtil.loadRoundFour(getActivity(), headImgView, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
        nikeNameTv.setText(DaoSharedPreferences.getInstance().getUserInfo().nickname);//主页信息
        // auth 1 shows the certified label with an icon and 8 padding. Other values show the
        // uncertified text.
        if (DaoSharedPreferences.getInstance().getAuth() == 1) {
            certifiedStatuTv.setText("已认证");
            certifiedStatuTv.setSelected(true);
            Drawable top = getResources().getDrawable(R.drawable.ico_prove);
            certifiedStatuTv.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
            certifiedStatuTv.setCompoundDrawablePadding(8);
        } else {
            certifiedStatuTv.setText("未认证");
            certifiedStatuTv.setSelected(false);

        }
        GlideUtil.loadRoundFour(getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 3);

        view.findViewById(R.id.llBottomApproval).setOnClickListener(this);//待办
        view.findViewById(R.id.scanningCodeImg).setOnClickListener(this);

        //下面列表的点击事件
        view.findViewById(R.id.privacyTv).setOnClickListener(this);
        view.findViewById(R.id.orderTv).setOnClickListener(this);
        view.findViewById(R.id.footPrintsTv).setOnClickListener(this);
        view.findViewById(R.id.attentionTv).setOnClickListener(this);
        view.findViewById(R.id.colletionTv).setOnClickListener(this);
        view.findViewById(R.id.fileTv).setOnClickListener(this);
        view.findViewById(R.id.resumeTv).setOnClickListener(this);
        view.findViewById(R.id.emailTv).setOnClickListener(this);
        view.findViewById(R.id.phtotAlbumTv).setOnClickListener(this);
        view.findViewById(R.id.editUserInfoTv).setOnClickListener(this);

        llMap = view.findViewById(R.id.llMap);
        llTop = view.findViewById(R.id.llTop);
        llViewBottom1 = view.findViewById(R.id.llViewBottom1);
        llViewBottom2 = view.findViewById(R.id.llViewBottom2);
        llViewBottom3 = view.findViewById(R.id.llViewBottom3);
        llViewBottom4 = view.findViewById(R.id.llViewBottom4);
        llViewBottom5 = view.findViewById(R.id.llViewBottom5);
        llViewBottom6 = view.findViewById(R.id.llViewBottom6);
        llViewBottom7 = view.findViewById(R.id.llViewBottom7);
        llViewBottomT = view.findViewById(R.id.llViewBottomT);

        tvApprovalNum = view.findViewById(R.id.tvApprovalNum);
        tvLiaisonNum = view.findViewById(R.id.tvLiaisonNum);
        tvLogNum = view.findViewById(R.id.tvLogNum);
        tvTaskNum = view.findViewById(R.id.tvTaskNum);

        llMap.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llTop.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));

        llViewBottom1.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom2.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom3.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom4.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom5.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom6.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom7.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottomT.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        view.findViewById(R.id.llSignT).setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));

        view.findViewById(R.id.llBottomLiaison).setOnClickListener(this);
        view.findViewById(R.id.llBottomTask).setOnClickListener(this);
        view.findViewById(R.id.llBottomJournal).setOnClickListener(this);
        ImageView ivSign = view.findViewById(R.id.ivSign);
        ivSign.setOnClickListener(this);
        view.findViewById(R.id.tvSign).setOnClickListener(this);


        // The resource background is set, then replaced by a separately loaded AnimationDrawable.
        // Only that instance is started and animates.
        ivSign.setBackgroundResource(R.drawable.sign_animlist);

        // Load the sign frame animation and use it as the background.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) getResources().getDrawable(R.drawable.sign_animlist);
        ivSign.setBackgroundDrawable(frameAnimation);

// Start the animation.
        frameAnimation.start();


        item_new_message_tag1 = view.findViewById(R.id.item_new_message_tag1);
        item_new_message_tag2 = view.findViewById(R.id.item_new_message_tag2);
        item_new_message_tag3 = view.findViewById(R.id.item_new_message_tag3);
        item_new_message_tag4 = view.findViewById(R.id.item_new_message_tag4);
        item_new_message_tag5 = view.findViewById(R.id.item_new_message_tag5);
        item_new_message_tag6 = view.findViewById(R.id.item_new_message_tag6);
        item_new_message_tag7 = view.findViewById(R.id.item_new_message_tag7);
        item_new_message_tagT = view.findViewById(R.id.item_new_message_tagT);

        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        line4 = view.findViewById(R.id.line4);
        line5 = view.findViewById(R.id.line5);
        line6 = view.findViewById(R.id.line6);
        line7 = view.findViewById(R.id.line7);
        lineT = view.findViewById(R.id.lineT);

        tvOutMember = view.findViewById(R.id.tvOutMember);
        tvAccessRecord = view.findViewById(R.id.tvAccessRecord);

        //  下面的列表
        tvEnterpriseDynamics = view.findViewById(R.id.tvEnterpriseDynamics);
        // Company activity starts selected, which matches the initial currentMoreClick and
        // moreClick of 1.
        tvEnterpriseDynamics.setSelected(true);
        tvMemberistribution = view.findViewById(R.id.tvMemberistribution);
        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);

        // REFRESH_HEAD events carry an avatar URL, and the small head image is reloaded on the
        // main thread.
        addSubscription(Event.REFRESH_HEAD.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                Glide.with(getActivity()).load(url)
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3))
                        .error(R.drawable.com_default_head_ic)
                        .into(ivHead);
            }
        }));

        // Opens the calendar through onClick.
        setViewOnClickListener(this, view.findViewById(R.id.calendarLayout));

        return view;
    }

    @Override
    protected void findView() {
        // Names and icons are built first, because every grid later reads entries of
        // mNamesIconsList by index.
        initNamesIcons();
        ReboundScrollView scrollView = (ReboundScrollView) findViewById(R.id.oa_home_scroll);
        // When the scroll view finishes rebounding at the top, selectMaster runs.
        scrollView.setOnReboundEndListener(new ReboundScrollView.OnReboundEndListener() {
            @Override
            public void onReboundTopComplete() {
                selectMaster();
            }

        });
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        showImgView = findViewById(R.id.showImgView);
        hideImgView = findViewById(R.id.hideImgView);
        setOnScrollAndScrollChangeListener(scrollView, showImgView, hideImgView);
        findViewById(R.id.tvTop).setOnClickListener(this);
        tvJob = findViewById(R.id.tvJob);
        tvLevel = findViewById(R.id.tvLevel);
        tvJX = findViewById(R.id.tvJX);
        renewalTv = findViewById(R.id.renewalTv);
        renewalTv.setOnClickListener(this);
        tvJob.setOnClickListener(this);
        resumeTv = findViewById(R.id.resumeTv);
        tvLevel.setOnClickListener(this);
        gvTab1 = findViewById(R.id.gvTab1);
        gvTab2 = findViewById(R.id.gvTab2);
        gvTab3 = findViewById(R.id.gvTab3);
        gvTab4 = findViewById(R.id.gvTab4);
        gvTab5 = findViewById(R.id.gvTab5);
        gvTab6 = findViewById(R.id.gvTab6);
        gvTab7 = findViewById(R.id.gvTab7);
        gvTabT = findViewById(R.id.gvTabT);
        mRecordGridView = findViewById(R.id.record_grid_view);
        // A transparent selector removes the pressed highlight from the record grid.
        mRecordGridView.setSelector(new ColorDrawable(0));
        mRecordEmptyview = findViewById(R.id.empty_record_view);
        mLogoIv = findViewById(R.id.logo_iv);
        mShopNameTv = findViewById(R.id.shop_name_tv);
        mShopNameTv.setOnClickListener(this);
        findViewById(R.id.logo_iv).setOnClickListener(this);
        mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);
        mmoreRecordrl = findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);
        mcommentlistview = findViewById(R.id.comment_listview);
        mCommentAddapter = new OAhomecommentListAdapter<>(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);
        mannouncementtitletv = findViewById(R.id.announcement_title_tv);
        mannouncementtitletv.setSelected(true);
        mnewstitletv = findViewById(R.id.news_title_tv);
        mpolicytitletv = findViewById(R.id.policy_title_tv);
        mmeetingtitletv = findViewById(R.id.meeting_title_tv);
        mvotetitletv = findViewById(R.id.vote_title_tv);
        mannouncementrl = findViewById(R.id.announcement_rl);
        // The announcement tab starts selected, which matches selecttoptype 0.
        mannouncementrl.setSelected(mannouncementtitletv.isSelected());
        mnewsrl = findViewById(R.id.news_rl);
        mpolicyrl = findViewById(R.id.policy_rl);
        mmeetingrl = findViewById(R.id.meeting_rl);
        mvoterl = findViewById(R.id.vote_rl);
        mopenmorerl = findViewById(R.id.open_detail_ll);
        msendrl = findViewById(R.id.close_ll);
        mannouncementmsgiv = findViewById(R.id.announcement_new_message_tag);
        mnewsmsgiv = findViewById(R.id.news_new_message_tag);
        mpolicymsgiv = findViewById(R.id.policy_new_message_tag);
        mmeetingmsgiv = findViewById(R.id.meeting_new_message_tag);
        mvotemsgiv = findViewById(R.id.vote_new_message_tag);
        mopenmorerl.setOnClickListener(this);
        msendrl.setOnClickListener(this);
        // Each top-tab click selects its own title, gives its header the left, centre or right
        // background, clears the others, stores selecttoptype and requests that tab's list.
        mannouncementrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                mAnnouncementListBiz.request("3", "1");
            }
        });
        // News tab: selecttoptype 1, centre background, events request.
        mnewsrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                mEventListBiz.requestEvents("3", 1, null);
            }
        });
        // Policy tab: selecttoptype 2, centre background.
        mpolicyrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                mPolicyListBiz.request("3", "1");
            }
        });
        // Meeting tab: selecttoptype 3, centre background.
        mmeetingrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                mMeetingListBiz.request(1, 3);
            }
        });
        // Vote tab: selecttoptype 4, right background.
        mvoterl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                mVoteListBiz.request("3", "1");
            }
        });
        // The bean type of the tapped row picks the detail page. Each type passes its own extras.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mCommentAddapter.getItem(i) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data bean = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", bean.id);
                    Intent intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(i) instanceof OAEventsListBean) {
                    OAEventsListBean bean = (OAEventsListBean) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", bean.id);
                    // The event detail page receives the result of isPermission(1, 10) as its
                    // permission.
                    bundle.putBoolean("extra:permission", isPermission(1, 10));
                    Intent intent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(i) instanceof OAPolicyListBean) {
                    OAPolicyListBean bean = (OAPolicyListBean) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", bean.id);
                    bundle.putInt("extra:title", 3);
                    Intent intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(i) instanceof OAMeetingListBean) {
                    OAMeetingListBean bean = (OAMeetingListBean) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    // The meeting detail page receives the whole bean as a Parcelable, not just an
                    // id.
                    bundle.putParcelable("extra:bean", bean);
                    bundle.putInt("extra:type_id", 3);
                    Intent intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(i) instanceof OAVoteListBean) {
                    OAVoteListBean bean = (OAVoteListBean) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", bean.id);
                    Intent intent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);

                }


            }
        });

        // Sign-in dialog with a transparent window background
        mSignDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog closes on back, and the transparent window background lets the sign layout
        // show its own shape.
        mSignDialog.setCancelable(true);
        View signView = View.inflate(getActivity(), R.layout.dialog_sign, null);
        mSignDialog.setView(signView);
        mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        signView.findViewById(R.id.master_attendance_tv).setOnClickListener(this);
        container = (LinearLayout) signView.findViewById(R.id.container);
        emptyView = signView.findViewById(R.id.emptyView);
        emptyTxt = (TextView) signView.findViewById(R.id.emptyTxt);
        // Two rows of the dialog layout are always hidden on the home screen.
        signView.findViewById(R.id.goOutTimeLay).setVisibility(View.GONE);
        signView.findViewById(R.id.leaveTimeLay).setVisibility(View.GONE);
        // First Wi-Fi reading. invalidWifi replaces it each time it runs.
        wifiInfo = ((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();


        // Page copy of the sign card, used for members without founder or super-manager rights.
        findViewById(R.id.master_attendance_tvT).setOnClickListener(this);
        containerT = findViewById(R.id.containerT);
        emptyViewT = findViewById(R.id.emptyViewT);
        emptyTxtT = findViewById(R.id.emptyTxtT);


        changeImageView = findViewById(R.id.changeImageView);
        mBackCompanyTv = findViewById(R.id.back_company_tv);
        mBackPersonTv = findViewById(R.id.back_person_tv);
        companyLayout = findViewById(R.id.companyLayout);
        personalLayout = findViewById(R.id.personalLayout);

        mCompanyLogoImg = findViewById(R.id.companyLogoImg);
        businessCardImg = findViewById(R.id.businessCardImg);
        mJobTv = findViewById(R.id.jobTv);
        mCompanyNameTv = findViewById(R.id.companyNameTv);
        mEmailTv = findViewById(R.id.emaile_tv);
        mAddrTv = findViewById(R.id.addr_tv);
        mDescriptionTv = findViewById(R.id.description_tv);

        mMoneyTv = findViewById(R.id.moneyTv);
        mMessageTv = findViewById(R.id.messageTv);
        mFansTv = findViewById(R.id.fansTv);
        mMoneyTv.setOnClickListener(this);
        mMessageTv.setOnClickListener(this);
        mFansTv.setOnClickListener(this);

        // The remaining clickable views all go through onClick.
        setViewOnClickListener(this, changeImageView, mBackCompanyTv, mBackPersonTv, businessCardImg, showImgView, mCompanyLogoImg);

    }

	@Override
	protected void initialize() {
		// The current month, split into year and month at the dash.
		String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
		year =time.split("-")[0];
		month = time.split("-")[1];
		mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
											View view,
											int position,
											long id) {
						// Acts only on the out-member tab with a loaded list. The caller may open
						// the detail if named in notice_ids or checker_ids, has special approval,
						// is super manager or founder, owns the record, or passes isPermission(6,
						// 20).
						if(currentMoreClick==4){
							if(mListbean!=null&&mListbean.size()!=0){
								boolean isCanClick = false;
								String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
								if((!TextUtils.isEmpty(mListbean.get(position).approve_data.notice_ids)&&mListbean.get(position).approve_data.notice_ids.contains(member_id))
									||mListbean.get(position).approve_data.checker_ids.contains(member_id)||isLevel||superManager||originator
									||mListbean.get(position).member_id.equals(member_id)||isPermission(6,20)){
									isCanClick = true;
								}else {
									isCanClick = false;
								}
								if(isCanClick){
									Intent intent = new Intent(getActivity(),
											OAOutMemberDetailActivity.class);
									intent.putExtra("ADDRESS",mListbean.get(position).address);
									intent.putExtra("originator",originator);
									intent.putExtra("extra:member_name",mListbean.get(position).name);
									startActivity(intent);
								}else {
									ToastUtil.show(getActivity(),"您的权限不足");
								}

							}
						}
					}
				});
		// Built from the root view, which exists by the time initialize runs.
		mEmptyView = new OAEmptyView(getView());
		// Created here, before the permission callback that fills it.
		mDatas = new ArrayList<>();

        // If a company was set earlier, the header and the company index are loaded now.
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);

			DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
			DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
			if(mGetMyCompanyIndexBiz==null){
				mGetMyCompanyIndexBiz=new GetMyCompanyIndexBiz(mMyCompanyIndexClllBack);
			}
			mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }

		// The permission request starts the chain of role flags, attendance card, member level and
		// grids.
		if (!ispermissionrequest&&mMyShopsBean != null) {
			ispermissionrequest = true;
			permissbeanList = new ArrayList<>();
			if (mPermissionListBiz == null) {
				mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
			}
			mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
		}

		// The flag is set before the request, so setmMyShopsBean skips a second one until the
		// callback clears it.
		if (!isnotiyrequest) {
			isnotiyrequest = true;
			if (mGetNoticationMessageBiz == null) {
				mGetNoticationMessageBiz = new GetNoticationMessageBiz(mNoticationMessageCallBack);
			}
			mGetNoticationMessageBiz.request();
		}
		// Announcements are requested at once, because they are the default top tab.
		mAnnouncementListBiz = new OAAnnouncementListBiz(mAnnouncementListCallback);
		mAnnouncementListBiz.request("3",
									 "1");

		// The other top-tab lists are requested only when their tab is tapped.
		mEventListBiz = new OAEventsListBiz(mEventsListCallBack);
		mPolicyListBiz = new OAPolicyListBiz(mPolicyListCallback);
		mMeetingListBiz = new OAMeetingListBiz(mMeetingListCallback);
		mVoteListBiz = new OAVoteListBiz(mVoteListCallback);

		// Operation records load for the default bottom tab.
		mOAOperationRecordBiz = new OAOperationRecordBiz(mOperationRecordListCallBack);
		mOAOperationRecordBiz.request("5", "0");

		mMemberListBiz = new GetInterviewMemberListBiz(memberListCallBack);


		mGetOutMemberListBiz = new GetOutMemberListBiz(mMemberListCallback);
		mGetRecordListBiz = new GetRecordListBiz(mRecordListCallBack);

		// Work years present mean the resume step is done, and the card reminder may follow.
		// Without them, or with a null bean, the resume dialog opens.
		mGetMineResumeBiz =new GetMineResumeBiz(new GetMineResumeBiz.OnListener() {
			@Override
			public void onSuccess(ResumeDetailBean bean) {
				if(bean!=null){
					if(!StringUtils.isEmpty(bean.getYear_work())){
						isShowresumetips=true;
						if(isneedshowcard) {
							showcarddialog();
						}
					}else{
						showresumedialog();
					}
				}else{
					showresumedialog();
				}
			}

			@Override
			public void onFail(String message, int code) {

			}
		});
		mGetMineResumeBiz.request(DaoSharedPreferences.getInstance().getUserId(),"1");

		// Card info decides whether the card reminder is needed.
		mOaHomeCardInfoBiz=new OAHomeCardInfoBiz(mOAHomeCardInfoCallBack);
		mOaHomeCardInfoBiz.request("");

		// Creates the attendance biz objects that the permission callback and the sign clicks use.
		initAttendance();
		// Fills isBuildMember and joinType for the business card page.
		new GetOwnerBiz(getOwnerCallback).request("");
	}

	/**
	 * Resume reminder. Reading the resume or closing it marks the step done, and closing may chain
	 * the card reminder.
	 */
	private void showresumedialog() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.custom_resume_tips_dialog, null);
		final Dialog dialog = new Dialog(getContext(), R.style.cust_dialog2);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		// These two calls change the hosting activity's window, not the dialog's.
		getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		TextView mTvRead = (TextView)contentView.findViewById(R.id.release_tv);
		ImageView closetips=(ImageView)contentView.findViewById(R.id.closetips);
		mTvRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isShowresumetips=true;
				Intent intent=new Intent(getActivity(), MineResumeIndexActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		closetips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isShowresumetips=true;
				if(isneedshowcard&&!isshowcardtipes){
					showcarddialog();
				}
				dialog.dismiss();
			}
		});


		// Shown only above API level 20: on 20 nothing happens, on 21 the dialog opens.
		if (Build.VERSION.SDK_INT <= 20) {
		} else {
			dialog.create();
			dialog.show();
		}
	}

	/**
	 * Card reminder. Either button sets isshowcardtipes, so it is not offered again.
	 */
	private void showcarddialog() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.custom_card_tips_dialog, null);
		final Dialog dialog = new Dialog(getContext(), R.style.cust_dialog2);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView mTvRead = (TextView)contentView.findViewById(R.id.release_tv);
		ImageView closetipsimg=(ImageView)contentView.findViewById(R.id.closetips);
		mTvRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isshowcardtipes=true;
				String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
				Intent intent = new Intent(getContext(),
										   BusinessCardActivity.class);
				intent.putExtra("extra:member_id", member_id);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		closetipsimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isshowcardtipes=true;
				dialog.dismiss();
			}
		});

		// The first two branches are empty, so the dialog is shown only from API level 21 up.
		if (Build.VERSION.SDK_INT < 20) {
		} else if (Build.VERSION.SDK_INT < 21) {

		} else {
			dialog.create();
			dialog.show();
		}
	}

	private void initAttendance() {
		// Both callbacks lead to getCurrentSign, which redraws the card.
		mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(mCurrentAttendanceInfoCallback);

		mUploadPictureBiz = new OAUploadPictureBiz(mOAUploadPictureCallBack);
		oaAttendanceBiz = new OAAttendanceBiz(mAttendanceCallBack);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A null or failed location is ignored and the previous coordinates are kept.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			lat = aMapLocation.getLatitude();
			lng = aMapLocation.getLongitude();
		}
	}

	/**
	 * @description 设置空布局的显示
	 */
	private void showEmptyGroupView() {
		// Swaps both the dialog and the page cards out for the no-group placeholder.
		emptyView.setVisibility(View.VISIBLE);
		emptyViewT.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		emptyTxt.setCompoundDrawables(null, drawable, null, null);
		emptyTxt.setText("您未加入签到组/签到组信息不全");
		emptyTxtT.setCompoundDrawables(null, drawable, null, null);
		emptyTxtT.setText("您未加入签到组/签到组信息不全");
		container.setVisibility(View.GONE);
		containerT.setVisibility(View.GONE);
	}

	/**
	 * @param info
	 * @return boolean
	 * @description 判断wifi是否有效
	 */
	private boolean invalidWifi(OACurrentAttendanceInfo info) {
		// Returns true at the first type "1" sign point whose mac_name equals the current SSID
		// without quotes and whose distance is below 300. An SSID of "\"Office\"" is compared as
		// Office.
		try {
			WifiManager manager =
				(WifiManager)getActivity().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			// wifiInfo is refreshed here, so callers read the current connection right after this
			// returns.
			wifiInfo = manager.getConnectionInfo();
			for (int i = 0; i < info.getSign_detail().size(); i++) {
				if (info.getSign_detail().get(i).getType().equals("1")) {
					if (info.getSign_detail().get(i).getMac_name().equals(
						wifiInfo.getSSID().replace("\"", ""))
						&& info.getSign_detail().get(i).getDistance()<300) {
						okWifiDetainBean = info.getSign_detail().get(i);
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * @param info
	 * @return List<SignDetainBean> 范围内的定位签到点
	 * @description 判断位置是否有效
	 */
	private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo info) {
		// Collects type "2" points whose distance from the last fix, rounded half-up, is below
		// their accuracy value.
		List<SignDetainBean> signDetailList = new ArrayList<>();
		for (int i = 0; i < info.getSign_detail().size(); i++) {
			LatLng latLng = new LatLng(lat, lng);
			LatLng signLatLng = new LatLng(info.getSign_detail().get(i).getLat(), info.getSign_detail().get(i).getLng());
			//计算点与点之间的距离
			double distance = LocationUtils.getInstance(getContext()).getDistance(latLng, signLatLng);
			BigDecimal bigDecimal = new BigDecimal(distance);
			// Half-up rounding: 149.5 becomes 150 and 149.4 becomes 149.
			BigDecimal setScale = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
			if (info.getSign_detail().get(i).getType().equals("2")) {
				String s = setScale.toString();
				String accuracy = info.getSign_detail().get(i).getAccuracy();
				// Strictly below: with accuracy "150", a rounded 150 is excluded and 149 is
				// included.
				int isSelected = Integer.parseInt(s) < Integer.parseInt(accuracy) ? 0 : 1;
				if (isSelected == 0) {
					signDetailList.add(info.getSign_detail().get(i));
				}
			}
		}
		return signDetailList;
	}

	@Override
	public void onResume() {
		// Re-offers the card reminder on return, for example after the resume page.
		super.onResume();
		if(isShowresumetips&&isneedshowcard&&!isshowcardtipes){
			showcarddialog();
		}
	}

    //根据当前考勤信息生成签到卡片，并启动计时器按时刷新
    private void resetDataView(final OACurrentAttendanceInfo mCurrentAttendanceInfo) {

        // The card time comes from the server's now value, not the device clock.
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");

        Log.e("---","nowTime=" + nowTime );

        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");

        Log.e("---","nowTimeStr=" + nowTimeStr);

        // A new card view is inflated on every call. The old one is removed further down.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);

        final  View relativeLayout = view.findViewById(R.id.signInLay);

        //签到/签退按钮文字
        final  TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
        //签到异常处理
        final TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);

        //外出签到结果
        final TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);

        //重新签到
        final TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);

        //签到时间区间
        final TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
        //自增长时间
        final Chronometer mChronometer = (Chronometer) view.findViewById(R.id.signInTime);
        //Wi-Fi
        final TextView signinWifiTxt = (TextView) view.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);

        //重新定位
        final  TextView relocationBtn = (TextView) view.findViewById(R.id.signinreLocationBtn);
        // Relocating restarts location updates. A new fix updates lat and lng, but the card is
        // only redrawn after the next attendance response.
        relocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(),OANewHomeNewFragment.this);
            }
        });

        //签到结果
        final TextView signInResultView = (TextView) view.findViewById(R.id.signInResult);
        //上/下/外 标记
        final TextView signInHint = (TextView) view.findViewById(R.id.signInHint);

        // All three views share one listener that switches on the view id.
        setClickListener(mCurrentAttendanceInfo,relativeLayout);
        setClickListener(mCurrentAttendanceInfo,reSignInBtn);
        setClickListener(mCurrentAttendanceInfo,signinExceptionBtn);

        // Re-sign, result and exception start hidden. The branches below show them as needed.
        reSignInBtn.setVisibility(View.GONE);
        signInResultView.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);

        // Becomes false only when neither Wi-Fi nor a location point matched. The status branches
        // then grey out and disable the button.
        boolean is_sign = true;
        if(invalidWifi(mCurrentAttendanceInfo)){
            signinWifiTxt.setSelected(true);
            signinWifiTxt.setText("已进入Wi-Fi签到范围");
        }else{
            //判断是否在打卡范围地点
            if(invalidLocation(mCurrentAttendanceInfo).size()>0){
                String[] address = invalidLocation(mCurrentAttendanceInfo).get(0).getAddress().split(",");
                signinWifiTxt.setSelected(true);
                if(address.length>0){
                    signinWifiTxt.setText("已进入签到范围");
                    if(relativeLayout.getVisibility() == View.VISIBLE) {
                        relocationBtn.setVisibility(View.GONE);
                    }
                }
            }else{
                is_sign = false;
                signinWifiTxt.setSelected(false);
                signinWifiTxt.setText("未进入Wi-Fi或签到范围");
                relocationBtn.setVisibility(View.VISIBLE);
                relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                relativeLayout.setEnabled(false);
                signinExceptionBtn.setVisibility(View.VISIBLE);
            }
        }

        // Status 1, not signed in: blue before the start time, orange after it.
        if(mCurrentAttendanceInfo.getStatus() == 1){

            workingTime.setText("尚未签到(签到时间"+mCurrentAttendanceInfo.getSet_info().getStime()+")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

            // With stime "09:00", a time of "08:45:10" gives blue and "09:05:00" gives orange.
            if(OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")){

                relativeLayout.setBackgroundResource(R.drawable.blue_bg);

            }else{

                relativeLayout.setBackgroundResource(R.drawable.orange_border_bg);

            }
            signInTxt.setText("签到");

            // Being outside every range overrides the colour with a grey, disabled button.
            if(!is_sign){
                relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                relativeLayout.setEnabled(false);
            }

        }else if(mCurrentAttendanceInfo.getStatus() == 2){

            workingTime.setText("尚未签退(签退时间"+mCurrentAttendanceInfo.getSet_info().getEtime()+")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

            if(OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")){
                relativeLayout.setBackgroundResource(R.drawable.blue_bg);
            }else{
                relativeLayout.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签退");

            if(!is_sign){
                relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                relativeLayout.setEnabled(false);
            }

        }

        //外出相关 获取外出记录里面的签到signInLay  status 1签到 2 签退
        if(mCurrentAttendanceInfo.getOut_record_info() != null){



            final OAAttendanceRecordListBean oaAttendanceRecordListBean = mCurrentAttendanceInfo.getOut_record_info();

            workingTime.setText("外出时间("+oaAttendanceRecordListBean.getStime()+" - "+oaAttendanceRecordListBean.getEtime()+")");
            signInHint.setText("外");

            signInHint.setBackgroundResource(R.drawable.circle_green_shap);

            signInResultView.setText("外出");
            signInResultView.setBackgroundResource(R.drawable.green_border_bg);
            signInResultView.setVisibility(View.VISIBLE);

            //隐藏wifi信息
            signinWifiTxt.setVisibility(View.GONE);
            relocationBtn.setVisibility(View.GONE);

            //显示更新签到
            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);

            relativeLayout.setBackgroundResource(R.drawable.goout_green_sign);
            signInTxt.setText("签到");

            // When the record has an explain, the main button hides and only the update button
            // shows. Without one, the main button shows.
            if(!TextUtils.isEmpty(oaAttendanceRecordListBean.getExplain())) {
                relativeLayout.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            }else{
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResultView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }

            relativeLayout.setEnabled(true);

        }else if(mCurrentAttendanceInfo.getRecord_info() != null){
            //签到-正常考勤 is_normal :1正常  2迟到 3早退 4缺卡  5请假  6旷工 7异常 8补卡 9签到-外出考勤

            relativeLayout.setVisibility(View.GONE);
            // A finished record hides the sign button. Its result label and dot are then chosen
            // from is_normal.
            signinWifiTxt.setVisibility(View.GONE);
            relocationBtn.setVisibility(View.GONE);

            final OAAttendanceRecordListBean oaAttendanceRecordListBean = mCurrentAttendanceInfo.getRecord_info();

            workingTime.setText("尚未签到(签到时间"+oaAttendanceRecordListBean.getStime()+")");
            signInHint.setBackgroundResource(getBgColor(oaAttendanceRecordListBean.getIs_normal()));

            if(oaAttendanceRecordListBean.getStatus().equals("1")){
                workingTime.setText("已签到"+ OATimeUtils.resetPattern(oaAttendanceRecordListBean.getDkdt(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss")+
                        "(签到时间"+oaAttendanceRecordListBean.getStime()+")");
                signInHint.setText("上");
                signInTxt.setText("签到");
            }else if(oaAttendanceRecordListBean.getStatus().equals("2")){
                workingTime.setText("已签退"+OATimeUtils.resetPattern(oaAttendanceRecordListBean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") +
                        "(签退时间"+oaAttendanceRecordListBean.getEtime()+")");
                signInHint.setText("下");
                signInTxt.setText("签退");
            }

            // Blue is set here, and each is_normal case below may then replace it.
            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);

            relativeLayout.setEnabled(true);


            if(oaAttendanceRecordListBean.getIs_normal().equals("1")){
                signInResultView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(oaAttendanceRecordListBean.getExplain())) {
                    // explain "8" is shown as the normal label. Any other explain text is shown as
                    // it is.
                    if(oaAttendanceRecordListBean.getExplain().equals("8")){
                        signInResultView.setText("正常");
                    }else{
                        signInResultView.setText(oaAttendanceRecordListBean.getExplain());
                    }
                }else {
                    signInResultView.setText("正常");
                }
                signInResultView.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);

                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            }else  if(oaAttendanceRecordListBean.getIs_normal().equals("2")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("迟到");
                signInResultView.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);

                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);

            }else if(oaAttendanceRecordListBean.getIs_normal().equals("3")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("早退");
                signInResultView.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("4")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("缺卡");
                signInResultView.setBackgroundResource(R.drawable.orange_border_bg);
                // A missing punch also shows the re-sign button.
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("5")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("请假");
                signInResultView.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);

                // Leave also hides the sign button, the Wi-Fi line and the relocate button.
                relativeLayout.setVisibility(View.GONE);
                signinWifiTxt.setVisibility(View.GONE);
                relocationBtn.setVisibility(View.GONE);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("6")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("旷工");
                signInResultView.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("7")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("异常");
                signInResultView.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("8")){
                signInResultView.setText("补卡");
                signInResultView.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("9")){

                signInResultView.setText("外出");
                signInResultView.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);

                signInHint.setBackgroundResource(R.drawable.circle_green_shap);

                // For an out sign, the work-time line uses the normal start or end time, depending
                // on status.
                if(oaAttendanceRecordListBean.getStatus().equals("1")){

                    workingTime.setText("外出时间(签到时间"+oaAttendanceRecordListBean.getNormal_stime()+")");
                    signInHint.setText("上");
                    signInResultView.setVisibility(View.VISIBLE);
                }else if(oaAttendanceRecordListBean.getStatus().equals("2")){
                    workingTime.setText("外出时间(签退时间"+oaAttendanceRecordListBean.getNormal_etime()+")");
                    signInHint.setText("下");
                    signInResultView.setVisibility(View.VISIBLE);

                }

                signinWifiTxt.setVisibility(View.GONE);
                relocationBtn.setVisibility(View.GONE);
            }

        }

        // The clock restarts from the server time on each redraw.
        missIn = nowTime;
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                // Advances one second per tick. Exact matches below trigger refreshes, so a
                // skipped second would miss one.
                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);

                if(mCurrentAttendanceInfo.getStatus() == 1){

                    //判断签到
                    if(mCurrentAttendanceInfo.getIs_first() == 0){
                        //检查是否是签到时间
                        if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time()+":00", "HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }else if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime()+":00", "HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }

                    }else{

                        // Before earliest_time, the sign button is hidden and the line shows the
                        // earliest time. A leave or out record (is_normal "5" or "9") is left
                        // untouched.
                        if(!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {

                            if(mCurrentAttendanceInfo.getRecord_info() != null){
                                //没有外出或者请假记录
                                if(!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
                                    if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {

                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

                                        relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                                        relativeLayout.setEnabled(false);
                                        relativeLayout.setVisibility(View.GONE);
                                        signinWifiTxt.setVisibility(View.GONE);
                                        relocationBtn.setVisibility(View.GONE);
                                        workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                    }
                                }

                            }else {

                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

                                    relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                                    relativeLayout.setEnabled(false);
                                    relativeLayout.setVisibility(View.GONE);
                                    signinWifiTxt.setVisibility(View.GONE);
                                    relocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }

                            }

                        }
                    }

                }else if(mCurrentAttendanceInfo.getStatus() == 2){

                    //需要判断是否外出
                    if(mCurrentAttendanceInfo.getOut_record_info() != null){

                        if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime()+":00", "HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }


                    }else{

                        if(mCurrentAttendanceInfo.getSet_info() != null){

                            //如果时间等于签退时间 那么更新签到
                            if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime()+":00", "HH:mm:ss")){
                                //检查是否是签退时间
                                if(mCurrentAttendanceInfo.getIs_last() == 0){
                                    mCurrentAttendanceInfoBiz.getCurrentSign();
                                }else{
                                    //考虑是否外出考勤或者请假

                                    if(mCurrentAttendanceInfo.getRecord_info() != null){

                                        if(!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")){
                                            if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime()+":00", "HH:mm:ss")) {
                                                //更新打卡
                                                mCurrentAttendanceInfoBiz.getCurrentSign();
                                            }
                                        }

                                    }else {

                                        // After latest_time, the sign button hides and the line
                                        // shows the latest time.
                                        if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                            if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
                                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

                                                relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                                                relativeLayout.setEnabled(false);
                                                relativeLayout.setVisibility(View.GONE);
                                                signinWifiTxt.setVisibility(View.GONE);
                                                relocationBtn.setVisibility(View.GONE);
                                                workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                            }
                                        }

                                    }

                                }
                            }else{
                                if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                    if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time()+":00", "HH:mm:ss")) {
                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

                                        relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                                        relativeLayout.setEnabled(false);
                                        relativeLayout.setVisibility(View.GONE);
                                        signinWifiTxt.setVisibility(View.GONE);
                                        relocationBtn.setVisibility(View.GONE);
                                        workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                    }
                                }
                            }

                        }


                    }

                }

            }
        });

        // Ticks begin only after the listener is attached.
        mChronometer.start();

        // Both containers are emptied, so only one card shows, in the place chosen below.
        container.removeAllViews();
        containerT.removeAllViews();

        // A founder or super manager gets the card in the dialog. Everyone else gets it on the
        // page.
        if(originator || superManager){
            if(container.getChildCount() ==0 ){
                container.addView(view);
            }
        }else{
            if(containerT.getChildCount() ==0 ){
                containerT.addView(view);
            }
        }

    }

    /**
     * One listener for the sign button, the re-sign button and the exception button, switching on
     * the view id.
     */
    private void  setClickListener(final OACurrentAttendanceInfo currentBean,View sign_view){
        sign_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The set info is read on each click from the bean that was captured when the card
                // was drawn.
                final OAAttendenceGropBean setinfo = currentBean.getSet_info();
                switch (v.getId()) {


                    case R.id.signInLay:
                        // An out record opens the out sign page only inside its window. With a
                        // window of 14:00 to 16:00, a nowTimeStr of "13:59" returns without
                        // action.
                        if (currentBean.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr)> OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr)< OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())) {
                                return;
                            }

                          Intent intent =new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean",currentBean.getOut_record_info());
                            setinfo.setFace_check(currentBean.getFace_check());
                            intent.putExtra("RuleBean",setinfo);
                            startActivity(intent);

                        }else if (currentBean.getStatus() == 1) {


                            // face_check "1" signs at once without a photo, on the Wi-Fi or the
                            // location path.
                            if (currentBean.getFace_check().equals("1")) {

                                if (invalidWifi(currentBean)) {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                } else {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "1", "", lat, lng, 300, "", "");
                                }

                            } else {
                                // Otherwise the photo path runs, only when a front camera exists.
                                // Request code 3 and siginstatus 1 are set for the result.
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity()).setTitle("\u9762\u90e8\u8bc6\u522b\u7b7e\u5230").setMessage("\u60a8\u5c06\u62cd\u6444\u4e00\u5f20\u672c\u4eba\u7167\u7247\u8fdb\u884c\n\u9762\u90e8\u8bc6\u522b\u7b7e\u5230").
                                            setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                    intent.putExtra("extra:picture", true);
                                                    startActivityForResult(intent, 3);
                                                    siginstatus = 1;
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            }
                        }else if (currentBean.getStatus() == 2) {


                            // Signing out before etime asks for confirmation first. The live clock
                            // is compared: "17:30" against "18:00" shows the dialog.
                            if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(setinfo.getEtime())) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("\u7b7e\u9000")
                                        .setMessage("\u8fd8\u672a\u5230\u4e0b\u73ed\u7b7e\u9000\u65f6\u95f4\uff0c\u7b7e\u9000\u540e\u60a8\u5c06\u88ab\u8bb0\u4e3a\u65e9\u9000\uff0c\u662f\u5426\u7b7e\u9000")
                                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (currentBean.getFace_check().equals("1")) {
                                                    if (invalidWifi(currentBean)) {

                                                        //2是签退
                                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                    } else {
                                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                                    }
                                                } else {
                                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                                        new CustomDialog.Builder(getActivity()).setTitle("\u9762\u90e8\u8bc6\u522b\u7b7e\u9000").setMessage("\u60a8\u5c06\u62cd\u6444\u4e00\u5f20\u672c\u4eba\u7167\u7247\n\u8fdb\u884c\u9762\u90e8\u8bc6\u522b\u7b7e\u9000").
                                                                setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                        intent.putExtra("extra:picture", true);
                                                                        startActivityForResult(intent, 3);
                                                                        siginstatus = 2;
                                                                        dialog.dismiss();
                                                                    }
                                                                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).create().show();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();


                            } else {


                                // At or after etime, the sign-out is sent without confirmation.
                                if (currentBean.getFace_check().equals("1")) {
                                    if (invalidWifi(currentBean)) {

                                        //2是签退
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                    }
                                } else {
                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                        new CustomDialog.Builder(getActivity()).setTitle("\u9762\u90e8\u8bc6\u522b\u7b7e\u9000").setMessage("\u60a8\u5c06\u62cd\u6444\u4e00\u5f20\u672c\u4eba\u7167\u7247\n\u8fdb\u884c\u9762\u90e8\u8bc6\u522b\u7b7e\u9000").
                                                setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                        intent.putExtra("extra:picture", true);
                                                        startActivityForResult(intent, 3);
                                                        siginstatus = 2;
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                    }
                                }

                            }
                        }


                        break;

                    case R.id.reSignInBtn:
                        // Re-sign acts only with an out record, using the same window check.
                        if (currentBean.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr)> OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr)< OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())) {
                                return;
                            }

                            Intent intent =new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean",currentBean.getOut_record_info());
                            setinfo.setFace_check(currentBean.getFace_check());
                            intent.putExtra("RuleBean",setinfo);
                            startActivity(intent);

                        }
                        break;

                    case R.id.signinExceptionBtn:


                        // Status 1 always opens the exception page.
                        if (currentBean.getStatus() == 1) {

                            Intent intent =new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean",setinfo);
                            intent.putExtra("status",1);
                            startActivity(intent);

                        }else if (currentBean.getStatus() == 2) {

                            // At status 2 before etime, only a toast shows. With etime "18:00",
                            // "17:00" blocks the page.
                            if (OATimeUtils.getLongTime(nowTimeStr)< OATimeUtils.getLongTime(setinfo.getEtime())) {
                                ToastUtil.show(getActivity(), "\u672a\u5230\u7b7e\u9000\u65f6\u95f4\uff0c\u65e0\u6cd5\u5f02\u5e38\u62a5\u5907");
                            }else {
                                Intent intent =new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                                intent.putExtra("gropBean",setinfo);
                                intent.putExtra("status",2);
                                startActivity(intent);

                            }

                        }

                        break;


                }

            }
        });
    }


    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {

        // Flexible-shift card. It has a ticking clock with no refresh points.
        View sign_view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);


        View signInLay = sign_view.findViewById(R.id.maneuver_signInLay);
        Chronometer maneuver_signInTime = (Chronometer) sign_view.findViewById(R.id.maneuver_signInTime);
        // currentBean is dereferenced here, before the null check below.
        maneuvernowTime= OATimeUtils.getTime(currentBean.getNow()+"","HH:mm:ss");
        maneuvermisstou =maneuvernowTime;
        TextView maneuver_sign_check_InTime = (TextView) sign_view.findViewById(R.id.maneuver_sign_check_InTime);
        final TextView maneuvertips_tv =(TextView) sign_view.findViewById(R.id.maneuver_tips_tv);

        if (currentBean != null){
            if (currentBean.getRecord_info() != null) {

                // Shows the sign time when a record exists.
                maneuver_sign_check_InTime.setText("\u5df2\u7b7e\u5230"+OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
            }
        }

        maneuver_signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut",maneuvermisstou+"");
                chronometer.setText(maneuvermisstou);
            }
        });
        maneuver_signInTime.start();


        final TextView maneuver_signinWifi = (TextView) sign_view.findViewById(R.id.maneuver_signinWifi);
        final TextView maneuver_signinreLocationBtn = (TextView) sign_view.findViewById(R.id.maneuver_signinreLocationBtn);
        maneuver_signinreLocationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeNewFragment.this);
            }
        });
        // Wi-Fi, then location, then out of range. Only out of range disables the button.
        if (invalidWifi(currentBean)) {
            maneuver_signinWifi.setSelected(true);
            maneuver_signinWifi.setText("\u5df2\u8fdb\u5165Wi-Fi\u7b7e\u5230\u8303\u56f4");
            maneuvertips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
        } else if (invalidLocation(currentBean).size() > 0) {
            String[] cons_tr_tens = invalidLocation(currentBean).get(0).getAddress().split(",");
            maneuver_signinWifi.setSelected(true);
            maneuvertips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
            if (cons_tr_tens.length > 0) {
                maneuver_signinWifi.setText("\u5df2\u8fdb\u5165\u7b7e\u5230\u8303\u56f4");
                if (maneuver_signinWifi.getVisibility() == View.VISIBLE) {
                    maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            maneuver_signinWifi.setSelected(false);
            maneuver_signinWifi.setText("\u672a\u8fdb\u5165Wi-Fi\u6216\u7b7e\u5230\u8303\u56f4");
            maneuvertips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
            maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
        }


        signInLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The flexible click always sends a sign-in ("1" as the status argument) through
                // setManeuverSignRecord.
                if (currentBean.getFace_check().equals("1")) {

                    if (invalidWifi(currentBean)) {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng,okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                    } else {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1", "" , lat, lng, 300, "", "");

                    }
                } else {
                    if (DeviceUtils.hasFrontFacingCamera()) {

                        new CustomDialog.Builder(getActivity()).setTitle("\u9762\u90e8\u8bc6\u522b\u7b7e\u5230").setMessage("\u60a8\u5c06\u62cd\u6444\u4e00\u5f20\u672c\u4eba\u7167\u7247\u8fdb\u884c\n\u9762\u90e8\u8bc6\u522b\u7b7e\u5230").
                                setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                        intent.putExtra("extra:picture", true);
                                        startActivityForResult(intent, 3);
                                        siginstatus = 1;
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            }
        });


        // Same container rule as resetDataView.
        container.removeAllViews();
        containerT.removeAllViews();

        if (originator || superManager) {

            if (container.getChildCount() == 0)
                container.addView(sign_view);


        }else {
            if (containerT.getChildCount() == 0)
                containerT.addView(sign_view);
        }

    }





    public  int getBgColor(String key) {

        // Maps is_normal codes to dots: "6" is red, "7" and "9" green, "2" to "5" orange.
        switch (key) {
            case "1":
                return blueDot;

            case "2":
                return orangeDot;
            case "3":
                return orangeDot;
            case "4":
                return orangeDot;
            case "5":
                return orangeDot;
            case "6":
                return redDot;
            case "7":
                return greenDot;
            case "9":
                return  greenDot;

        }

        // "1", "8" and any unknown code fall back to blue.
        return blueDot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK continues to the upload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // The photo URI comes from the crop input extra.
                Uri photoUri = data.getParcelableExtra("com.kevin.crop.InputUri");
                try {
                    Bitmap photoBmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
                    mPhotoListener.onPictureSelected(photoUri, photoBmp);
                } catch (IOException e) {
                    // On IOException nothing is uploaded, and siginstatus keeps its value.
                    e.printStackTrace();
                }
            }
        }
    }

    private void upmapmarker(final List<EmployeesLocationBean> result) {
        // Nothing is drawn before the map exists.
        if (null == mAMap) {
            return;
        }
        // All markers go first, so a refresh does not stack duplicates.
        mAMap.clear();
        for (int i = 0; i < result.size(); i++) {
            final EmployeesLocationBean employeesLocationBean = result.get(i);
            // Employees without coordinates are skipped.
            if (TextUtils.isEmpty(employeesLocationBean.getLatitude()) || TextUtils.isEmpty(employeesLocationBean.getLongitude())) {
                continue;
            }
            // Each avatar loads asynchronously, so markers are added in the order their images
            // finish.
            Glide.with(getActivity())
                    .load(employeesLocationBean.getImage())
                    .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, getActivity().getResources().getColor(R.color.circle_shape)))
                    .placeholder(R.drawable.com_default_head_mark_ic)
                    .error(R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The field latLng is overwritten for each marker as its image loads.
                            latLng = new LatLng(Double.parseDouble(employeesLocationBean.getLatitude()), Double.parseDouble(employeesLocationBean.getLongitude()));
                            mAMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.fromView(getMyView(resource, "大本营\n人数：" + employeesLocationBean.getMember_count(), employeesLocationBean.getType())))
                            );

                        }
                    });
        }

        // Marker taps go to onMarkerClick.
        mAMap.setOnMarkerClickListener(this);
    }

    protected View getMyView(GlideDrawable drawable, String markerText, String type) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
        TextView tvVal = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView tvTop = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        imageView.setImageDrawable(drawable);
        tvVal.setVisibility(View.GONE);
        // Type "1" shows the top text. Other types hide it but still set it.
        if (type.equals("1")) {
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setText(markerText);
        } else {
            tvTop.setVisibility(View.GONE);
            tvTop.setText(markerText);
        }
        return view;
    }

    private void selectMaster() {
        MyShopsBean myShopsBean = mMyShopsBean;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click by view id.
        int i = v.getId();
        if (i == R.id.llBottomLiaison) {
            // Checks the member limit, then expiry. This branch also checks that mShop is not
            // null.
            if (mShop != null && mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop != null && mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                startActivity(new Intent(getContext(), ReportActivity.class));
            } else {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
            }
        } else if (i == R.id.llBottomTask) {
            if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = new Intent(getContext(), OATaskMineActivity.class);
            // Permission for founder, super manager, or isPermission(1, 7).
            intent.putExtra("extra:permission", originator || superManager || isPermission(1, 7));
            startActivity(intent);
        } else if (i == R.id.llBottomJournal) {
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
            intent.putExtra("extra:isowner", isPermission(1, 1000));
            intent.putExtra("extra:permission", isPermission(1, 1000));
            // Read permission covers levels 1 to 3: level 3 gives true, level 4 false.
            intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
            startActivity(intent);
        } else if (i == R.id.llBottomApproval) {
            if (mShop != null&&mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop == null||mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
            // Salary setting matches the salary_manager value saved in the level callback.
            intent.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING, originator || superManager || isPermission(-1, 37));
            intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
            intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1));
            intent.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true);
            startActivity(intent);
        } else if (i == R.id.master_attendance_tv || i == R.id.master_attendance_tvT) {
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = new Intent(getContext(), OAAttendanceActivity.class);
            // Attendance permission: group 1 or 6, or super manager.
            intent.putExtra("extra:permission", isPermission(1, 6) || isPermission(1, 1000));
            intent.putExtra("extra:type_id", 3);
            startActivity(intent);
        } else if (i == R.id.rlTab1) {
            // Each rlTab toggle flips the label, arrow, grid and line. When collapsed, the badge
            // returns only if its count is not zero.
            if (gvTab1.getVisibility() == View.VISIBLE) {
                btnTab1.setText("弹出");
                ivTab1.setImageResource(R.drawable.arrow_down_home);
                gvTab1.setVisibility(View.GONE);
                if (messageCount1 != 0) item_new_message_tag1.setVisibility(View.VISIBLE);
                else item_new_message_tag1.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            } else {
                btnTab1.setText("收起");
                ivTab1.setImageResource(R.drawable.arrow_up_home);
                gvTab1.setVisibility(View.VISIBLE);
                item_new_message_tag1.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab2) {
            if (gvTab2.getVisibility() == View.VISIBLE) {
                btnTab2.setText("弹出");
                ivTab2.setImageResource(R.drawable.arrow_down_home);
                gvTab2.setVisibility(View.GONE);
                if (messageCount2 != 0) item_new_message_tag2.setVisibility(View.VISIBLE);
                else item_new_message_tag2.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            } else {
                btnTab2.setText("收起");
                ivTab2.setImageResource(R.drawable.arrow_up_home);
                gvTab2.setVisibility(View.VISIBLE);
                item_new_message_tag2.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab3) {
            if (gvTab3.getVisibility() == View.VISIBLE) {
                btnTab3.setText("弹出");
                ivTab3.setImageResource(R.drawable.arrow_down_home);
                gvTab3.setVisibility(View.GONE);
                item_new_message_tag3.setVisibility(View.VISIBLE);
                if (messageCount3 != 0) item_new_message_tag3.setVisibility(View.VISIBLE);
                else item_new_message_tag3.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            } else {
                btnTab3.setText("收起");
                ivTab3.setImageResource(R.drawable.arrow_up_home);
                gvTab3.setVisibility(View.VISIBLE);
                item_new_message_tag3.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab4) {
            // Groups 4 and 7 hide their badge in both states.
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
        } else if (i == R.id.rlTab5) {
            if (gvTab5.getVisibility() == View.VISIBLE) {
                btnTab5.setText("弹出");
                ivTab5.setImageResource(R.drawable.arrow_down_home);
                gvTab5.setVisibility(View.GONE);
                if (messageCount5 != 0) item_new_message_tag5.setVisibility(View.VISIBLE);
                else item_new_message_tag5.setVisibility(View.GONE);
                line5.setVisibility(View.GONE);
            } else {
                btnTab5.setText("收起");
                ivTab5.setImageResource(R.drawable.arrow_up_home);
                gvTab5.setVisibility(View.VISIBLE);
                item_new_message_tag5.setVisibility(View.GONE);
                line5.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab6) {
            if (gvTab6.getVisibility() == View.VISIBLE) {
                btnTab6.setText("弹出");
                ivTab6.setImageResource(R.drawable.arrow_down_home);
                gvTab6.setVisibility(View.GONE);
                item_new_message_tag6.setVisibility(View.VISIBLE);
                if (messageCount6 != 0) item_new_message_tag6.setVisibility(View.VISIBLE);
                else item_new_message_tag6.setVisibility(View.GONE);
                line6.setVisibility(View.GONE);
            } else {
                btnTab6.setText("收起");
                ivTab6.setImageResource(R.drawable.arrow_up_home);
                gvTab6.setVisibility(View.VISIBLE);
                item_new_message_tag6.setVisibility(View.GONE);
                line6.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab7) {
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
        }else if (i == R.id.rlTabT) {
            // The filtered card has no badge logic on collapse.
            if (gvTabT.getVisibility() == View.VISIBLE) {
                btnTabT.setText("弹出");
                ivTabT.setImageResource(R.drawable.arrow_down_home);
                gvTabT.setVisibility(View.GONE);
                lineT.setVisibility(View.GONE);
            } else {
                btnTabT.setText("收起");
                ivTabT.setImageResource(R.drawable.arrow_up_home);
                gvTabT.setVisibility(View.VISIBLE);
                item_new_message_tagT.setVisibility(View.GONE);
                lineT.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.shop_name_tv || i == R.id.tvTop) {
            selectMaster();
        } else if (i == R.id.scanningTv) {
            startIntent(CaptureActivity.class);
        } else if (i == R.id.logo_iv) {//查看门店 公司Logo
            // Only status "1" opens the company detail. Other values show the closed-company
            // toast.
            if (mMyShopsBean != null && mMyShopsBean.status.equals("1")) {
                Intent intent = new Intent(getContext(), CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
            } else {
                ToastUtil.show(getContext(), "公司已关闭");
            }
        } else if (i == R.id.ivSign) {
            // The sign dialog already holds the card from the last attendance response.
            mSignDialog.show();

        } else if (i == R.id.signinExceptionBtn) {
            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
            startActivity(intent);
        } else if (i == R.id.signGoOutTxt) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());

            builder.setTitle("签到");
            builder.setMessage("是否在该位置进行外勤签到？");
            builder.setPositiveButton(R.string.comfirm,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton(R.string.cancel,
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else if (i == R.id.headImgView || i == R.id.ivHead) {
            // Opens the caller's own personal page.
            String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            Intent intent = new Intent(getContext(), PersonalMainPageAcivity.class);
            intent.putExtra(IntentConfig.MEMBER_ID, memberId);
            startActivity(intent);

        } else if (i == R.id.right_tv) {
            // Opens management only when the caller has at least one group id.
            if (mDatas != null && mDatas.size() >= 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("extra:index", 0);
                bundle.putString("extra:title", getString(R.string.company_management));
                bundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, bundle);
            }

        } else if (i == R.id.open_detail_ll) {
            //打开详情
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = null;
            // The detail page follows selecttoptype, with per-tab permission extras.
            if (selecttoptype == 0) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000));
                } else {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            } else if (selecttoptype == 1) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAEventActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000));
                } else {
                   ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            } else if (selecttoptype == 2) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAPolicyActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000));
                    intent.putExtra("extra:title", mMyShopsBean.type);
                } else {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            } else if (selecttoptype == 3) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000));
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                } else {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            } else if (selecttoptype == 4) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAVoteActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 1000));
                }  else {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            }
            if (null != intent) {
                startActivity(intent);
            }
        } else if (i == R.id.close_ll) {
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            if (selecttoptype == 0) {
                // Release needs the tab's own group id or group 1000. Votes have no check.
                if (!isPermission(1, 5) && !isPermission(1, 1000)) {
                    ToastUtil.show(getContext(), "您的权限不足");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("extra:type_id", 3);
                startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class), bundle);

            } else if (selecttoptype == 1) {
                if (!isPermission(1, 10) && !isPermission(1, 1000)) {
                    ToastUtil.show(getContext(), "您的权限不足");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("extra:type_id", 3);
                startActivity(new Intent(getContext(), OAEventReleaseActivity.class), bundle);
            } else if (selecttoptype == 2) {
                if (!isPermission(1, 11) && !isPermission(1, 1000)) {
                    ToastUtil.show(getContext(), "您的权限不足");
                    return;
                }
                Intent intent2 = new Intent(getContext(), OAPolicyReleaseActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("extra:title", 3);
                intent2.putExtras(bundle2);
                startActivity(intent2);
            } else if (selecttoptype == 3) {
                if (!isPermission(1, 9) && !isPermission(1, 1000)) {
                    ToastUtil.show(getContext(), "您的权限不足");
                    return;
                }
                Bundle bundle9 = new Bundle();
                bundle9.putInt("extra:type_id", 3);
                startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class), bundle9);
            } else if (selecttoptype == 4) {
                startActivity(new Intent(getContext(), ContactVoteAddActivity.class));
            }

        } else if (i == R.id.open_more_record_rl) {
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            // The more page follows currentMoreClick.
            if (currentMoreClick == 1) {
                startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
            } else if (currentMoreClick == 2) {
                startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
            } else if (currentMoreClick == 3) {
                Intent intent = new Intent(getContext(), OAHomeRecordListActivity.class);
                intent.putExtra("extra:id", mMyShopsBean.companyId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), OAOutMemberListActivity.class);
                intent.putExtra("superManager", superManager);
                intent.putExtra("originator", originator);
                intent.putExtra("signManager", isPermission(6, 20));//签到管理权限
                startActivity(intent);
            }

        } else if (i == R.id.tvEnterpriseDynamics) {
            //选出企业动态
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
        } else if (i == R.id.tvAccessRecord) {
            //选出访问记录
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
        } else if (i == R.id.tvOutMember) {
            //选出外出成员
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

        } else if (i == R.id.tvMemberistribution) {
            //选出公司成员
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

            // Member distribution reads the company id from DaoSharedPreferences.
            mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");

        } else if (i == R.id.tvJob || i == R.id.tvLevel) {
            startActivity(new Intent(getActivity(), OAJobMineActivity.class));
        } else if (i == R.id.resumeTv) {
            startIntent(MineResumeIndexActivity.class);
        } else if (i == R.id.privacyTv) {
            startIntent(SettingHomeActivity.class);
        } else if (i == R.id.phtotAlbumTv) {
            startIntent(RongAlbumActivity.class);
        } else if (i == R.id.moneyTv) {
            startIntent(MineWalletActivity.class);
        } else if (i == R.id.footPrintsTv) {
            startIntent(MyFootPrintActivity.class);
        } else if (i == R.id.colletionTv) {
            startIntent(MyColleteActivity.class);
        } else if (i == R.id.orderTv) {
            startIntent(CityAllOrderActivity.class);
        } else if (i == R.id.attentionTv) {
            String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            startActivity(new Intent(getContext(), FansActivity.class).
                    putExtra("extra:member_id", memberId).
                    putExtra("extra:name", "关注"));
        } else if (i == R.id.fansTv) {
            String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            startActivity(new Intent(getContext(), FansActivity.class).
                    putExtra("extra:member_id", memberId).
                    putExtra("extra:name", "粉丝"));
        } else if (i == R.id.emailTv) {
            ToastUtil.show(getContext(), "暂未开放");
        } else if (i == R.id.messageTv) {
            startActivity(new Intent(getContext(), OATaskMessageBoxNewActivity.class));
        } else if (i == R.id.fileTv) {
            startIntent(GroupMyFileActivity.class);
        } else if (i == R.id.editUserInfoTv) {
            startIntent(SettingPersonalDataActivity.class);
        } else if (i == R.id.back_person_tv) {
            // Shows the personal header and flips the company and personal layouts.
            findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.oa_notify_layout).setVisibility(View.GONE);
            findViewById(R.id.oa_title_layout).setVisibility(View.GONE);
            findViewById(R.id.back_company_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.back_person_layout).setVisibility(View.GONE);
            if(companyLayout.getVisibility()==View.VISIBLE) {
                companyLayout.setVisibility(View.GONE);
                personalLayout.setVisibility(View.VISIBLE);
            }else{
                companyLayout.setVisibility(View.VISIBLE);
                personalLayout.setVisibility(View.GONE);
            }

        } else if (i == R.id.back_company_tv) {
            // Shows the company header and flips the layouts.
            findViewById(R.id.back_company_layout).setVisibility(View.GONE);
            findViewById(R.id.topLayout).setVisibility(View.GONE);
            findViewById(R.id.oa_notify_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.oa_title_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.back_person_layout).setVisibility(View.VISIBLE);
            if(companyLayout.getVisibility()==View.VISIBLE) {
                companyLayout.setVisibility(View.GONE);
                personalLayout.setVisibility(View.VISIBLE);
            }else{
                companyLayout.setVisibility(View.VISIBLE);
                personalLayout.setVisibility(View.GONE);
            }
        } else if (i == R.id.calendarLayout) {
            startActivity(new Intent(getActivity(), CalendarActivity.class));
        } else if (i == R.id.businessCardImg||i==R.id.companyLogoImg) {
            String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            // Passes the owner flags loaded by getOwnerCallback.
            Intent intent=new Intent(getContext(), BusinessCardActivity.class);
            intent.putExtra("extra:member_id", memberId);
            intent.putExtra("extra:is_build_member", isBuildMember);
            intent.putExtra("extra:join_type", joinType);
            startActivity(intent);
        } else if (i == R.id.changeImageView) {
            if(companyLayout.getVisibility()==View.VISIBLE) {
                companyLayout.setVisibility(View.GONE);
                personalLayout.setVisibility(View.VISIBLE);
            }else{
                companyLayout.setVisibility(View.VISIBLE);
                personalLayout.setVisibility(View.GONE);
            }

        } else if (i == R.id.locationImg) {//当前位置
            // Moves to the last marker position, not to the current fix.
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

        } else if (i == R.id.scanningCodeImg) {//二维码扫码
            LayoutInflater layoutInflater = getLayoutInflater();
            View qrLayout = layoutInflater.inflate(R.layout.oa_home_company_qr_dialog, null);
            TextView hintTv = (TextView) qrLayout.findViewById(R.id.hint_tv);
            ImageView imageView = (ImageView) qrLayout.findViewById(R.id.qr_content_tv);
            // originator is checked last, so when both flags are true the founder hint wins.
            if(superManager)hintTv.setText("您是超级管理员，对方扫码可直接加入");
            if(originator)hintTv.setText("您是创始人，对方扫码可直接加入");
            final Dialog qrDialog = new Dialog(getContext(), R.style.version_updata_MyDialog);
            qrDialog.setContentView(qrLayout);
            qrDialog.setCanceledOnTouchOutside(false);
            qrDialog.setCancelable(false);
            qrDialog.show();
            qrLayout.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qrDialog.dismiss();
                }
            });
            String code = "";
            // The join link is chosen by role and carries companyId plus the current millis, so
            // each dialog encodes a new code.
            if(superManager==false&&originator==false) {
                String url = "https://oa-host.example/Store/Store/orginze_replay";
                String param = "?companyId=" + mMyShopsBean.companyId + "&timeStamp=";
                code = url + param + System.currentTimeMillis();
            }else{
                String url = "https://oa-host.example/Store/Store/company_replay_join";
                String param = "?companyId=" + mMyShopsBean.companyId + "&timeStamp=";
                code = url + param + System.currentTimeMillis();
            }
            try {
                // Encoded at size 500. WriterException leaves the image empty.
                imageView.setImageBitmap(EncodingHandler.createQRCode(code, 500));
            } catch (WriterException e) {
                e.printStackTrace();
            }

        } else if (i == R.id.renewalTv) {
            // Fetches the package, then opens the renewal sheet.
            new OAGetNewBuyComboListBiz(new OAGetNewBuyComboListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(MineAllPaidPackageBean bean) {
                    Intent intent = new Intent(getContext(), MineBuyRenewfeeBottomPopActivity.class);
                    intent.putParcelableArrayListExtra("extra:list_data", new ArrayList<>());
                    intent.putExtra("extra:id", "101");
                    intent.putExtra("extra:company_id", mMyShopsBean.companyId);
                    intent.putExtra("extra:from_where", "3");
                    // The latest expiry is copied from the combo expiry before the bean is passed
                    // on.
                    bean.setLatest_expire_time(bean.getCombo_expire_time());
                    intent.putExtra("extra:info", bean);
                    startActivity(intent);
                }

                @Override
                public void onFailure(String msg, int errorCode) {
                    ToastUtil.show(getContext(), msg);
                }
            }).request();
        }else if (i == R.id.showImgView){
            // Quick release page.
            startActivity(new Intent(getActivity(), OpenQuickReleaseActivity.class));
        }
    }

    private boolean isPermission(int permissionId, int menu_id) {
        // True when either id is in mDatas. With ["1000", "6"], isPermission(1, 6) is true through
        // "6", and isPermission(-1, 1000) through "1000".
        if (mDatas.contains(String.valueOf(permissionId)) || mDatas.contains(String.valueOf(menu_id))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view follows the fragment's pause.
        mMapView.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The map resumes when BaseFragment reports the fragment visible.
        mMapView.onResume();
    }

    @Override
    public void onDetach() {
        // Clears the app-wide creator flag and destroys the map view.
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Same cleanup as onDetach.
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view keep its own state.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng position  = marker.getPosition();
        EmployeesLocationBean bean = new EmployeesLocationBean();
        double lat = position.latitude;
        double lng = position.longitude;
        // Finds the bean whose parsed coordinates equal the marker's position exactly.
        for (EmployeesLocationBean employeesLocationBean:mEmployeesLocationBeanList){
            if (Double.parseDouble(employeesLocationBean.getLatitude())==lat&&
                    Double.parseDouble(employeesLocationBean.getLongitude())==lng){
                bean = employeesLocationBean;
                break;
            }
        }
        // Type "1" opens the employee list with the bean.
        if (bean.getType().equals("1")){
            Intent intent = new Intent(getContext(),OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info",bean);
            startActivity(intent);
        }else {
            String id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            // The same permission rule as the out-member grid click.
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
        // Returns false, so the map's default marker handling also runs.
        return false;
    }

    private void initNamesIcons() {
        mNamesIconsList = new ArrayList<>();
        int icoSize = modulIcos.size();
        int nameSize = modulNames.size();
        // If the sizes differ, a toast is shown and the list stays empty.
        if (icoSize != nameSize) {
            ToastUtil.show(getActivity(), "modulIcos.size和modulNames.size数量不相等 请重试");
            return;
        }
        for (int i = 0; i < icoSize; i++) {
            // downPosition is the list index, the same number go2Intent's cases use.
            MyDiscoverBean bean = new MyDiscoverBean(i, modulIcos.get(i), modulNames.get(i));
            mNamesIconsList.add(bean);
        }
    }

    private void go2Intent(int realAdapterPosition, View view) {
        Intent intent;
        // Switches on the module index. When mAdapterT is null (founder or super manager) most
        // cases grant full permissions; otherwise they are computed from flags and levels.
        switch (realAdapterPosition) {
            case 0://审批管理
                intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                intent.putExtra("extra:permission", true);
                intent.putExtra("extra:isowner", superManager);
                intent.putExtra("extra:permission", originator);
                startActivity(intent);
                break;
            case 1://任务管理
                if (mAdapterT == null) {
                    intent = new Intent(getContext(), OATaskHallActivity.class);
                    intent.putExtra("extra:permission", true);
                } else {
                    intent = new Intent(getContext(), OATaskHallActivity.class);
                    // The task hall permission covers founder, super manager, or group 1 or 7.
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
                // Log read permission covers levels 1 to 3.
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
                    intent.putExtra("extra:permission", isPermission(1, 16) || isPermission(1,1000));
                    // Camera read permission needs any level above 0.
                    intent.putExtra("extra:read_permission", selfLevel>0);
                }
                startActivity(intent);
                break;
            case 5://签到管理
                // Sign-in management adds manager and group 6 to the founder and super-manager
                // check.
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
                // HR view covers levels 1 and 2: level 2 gives true, level 3 false.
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
                // Training only shows a toast.
                ToastUtil.show(getActivity(), "培训功能暂未开放");
                break;
            case 12://CRM管理
                // CRM operation: founder, super manager, or group 19.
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
                // Agency, project, tax, vault and budget only show toasts.
                ToastUtil.show(getActivity(), "代理功能暂未开放");
                break;
            case 15://项目管理
                ToastUtil.show(getActivity(), "项目管理功能暂未开放");
                break;
            case 16://财务管理
                // Finance read permission needs level 1. Operation also allows manager or group
                // 17.
                boolean canOperator16 = superManager || manager || originator || isPermission(-1, 17);
                intent = new Intent(getContext(), OAFinanceIndexActivity.class);
                if (mAdapterT == null) {
                    intent.putExtra("extra:read_permission", true);
                    intent.putExtra("extra:permission", true);
                } else {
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
                // Purchase view covers levels 1 and 2.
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
                intent.putExtra("extra:shop_id", mMyShopsBean.companyId);
                if (mAdapterT == null) {
                    intent.putExtra("extra:isowner", true);
                    intent.putExtra("extra:permission", true);
                } else {
                    // Warehouse owner is the founder only.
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
                    // Data analysis read permission needs level 1.
                    intent.putExtra("extra:read_permission", selfLevel==1);
                }
                intent.putExtra("extra:shop_detail", mShop);
                startActivity(intent);
                break;
            case 23://公司详情
                intent = new Intent(getActivity(), CompanyDetailActivity.class);
                // Company detail receives mShop.
                intent.putExtra("extra:shop_item", mShop);
                intent.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent);
                break;
            case 24://法律服务
                intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                intent.putExtra("extra:title", "法律服务");
                // The four service entries differ only in title and type 1 to 4.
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

    private void setSuperOrManager() {
        // Header views and listeners are looked up here, so the collapse branches in onClick have
        // them ready.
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
        // initAdapter must run first, because it creates the adapters used just below.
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
        // Fills the seven grids from fixed index ranges.
        setSuperOrManagerData();
    }

    private void setSuperOrManagerData() {
        setModulData1();
        setModulData2();
        setModulData3();
        setModulData4();
        setModulData5();
        setModulData6();
        setModulData7();
    }

    private void setOtherPeople() {
        // The filtered grid gets its layout and adapter before the data.
        setLayoutManager(gvTabT);
        initAdapter();
        mAdapterT.setOnItemClickListener(onItemClickListener);
        gvTabT.setAdapter(mAdapterT);
        btnTabT = (TextView) findViewById(R.id.btnTabT);
        ivTabT = (ImageView) findViewById(R.id.ivTabT);
        findViewById(R.id.rlTabT).setOnClickListener(this);
        setOtherPeopleData();
    }


	private void initAdapter() {
		// Renewal and the line show only for a founder.
		if(originator){
			renewalTv.setVisibility(View.VISIBLE);
			if (endDateTv != null) endDateTv.setVisibility(View.VISIBLE);
			findViewById(R.id.line_view).setVisibility(View.VISIBLE);
		}else {
			renewalTv.setVisibility(View.GONE);
			if (endDateTv != null) endDateTv.setVisibility(View.GONE);
			findViewById(R.id.line_view).setVisibility(View.GONE);
		}
		// Adapters are created once. Later calls reuse them.
		if(originator || superManager){
			if (mAdapter1 == null) {
				mAdapter1 = new OANewHomeAdapter(getActivity());
				mAdapter2 = new OANewHomeAdapter(getActivity());
				mAdapter3 = new OANewHomeAdapter(getActivity());
				mAdapter4 = new OANewHomeAdapter(getActivity());
				mAdapter5 = new OANewHomeAdapter(getActivity());
				mAdapter6 = new OANewHomeAdapter(getActivity());
				mAdapter7 = new OANewHomeAdapter(getActivity());
			}
		}else {
			if (mAdapterT == null){
				mAdapterT = new OANewHomeAdapter(getActivity());
			}
		}
		// Without counters, the adapters get no message bean.
		if (mMessageBean == null)
			return;
		// mAdapterT decides which family gets the counters.
		if (mAdapterT==null){
			mAdapter1.setMessageBean(mMessageBean);
			mAdapter2.setMessageBean(mMessageBean);
			mAdapter3.setMessageBean(mMessageBean);
			mAdapter4.setMessageBean(mMessageBean);
			mAdapter5.setMessageBean(mMessageBean);
			mAdapter6.setMessageBean(mMessageBean);
			mAdapter7.setMessageBean(mMessageBean);
		}else {
			mAdapterT.setMessageBean(mMessageBean);
		}
	}


	private void setOtherPeopleData() {
		setMode();
		// Logs the number of entries in the filtered grid.
		LogHupa.eLogHupa("mAdapterT.getSize() :"+mAdapterT.getSize());
	}

	private void setModulData1() {
		if (mAdapter1!=null){
			mAdapter1.clear();
			// Group 1 shows entries 0 to 5.
			mAdapter1.add(mNamesIconsList.get(0));
			mAdapter1.add(mNamesIconsList.get(1));
			mAdapter1.add(mNamesIconsList.get(2));
			mAdapter1.add(mNamesIconsList.get(3));
			mAdapter1.add(mNamesIconsList.get(4));
			mAdapter1.add(mNamesIconsList.get(5));
			mAdapter1.notifyDataSetChanged();
		}
	}

	private void setModulData2() {
		if (mAdapter2!=null){
			mAdapter2.clear();
			// Group 2 shows entries 6 to 11.
			mAdapter2.add(mNamesIconsList.get(6));
			mAdapter2.add(mNamesIconsList.get(7));
			mAdapter2.add(mNamesIconsList.get(8));
			mAdapter2.add(mNamesIconsList.get(9));
			mAdapter2.add(mNamesIconsList.get(10));
			mAdapter2.add(mNamesIconsList.get(11));
			mAdapter2.notifyDataSetChanged();
		}

	}

	private void setModulData3() {
		if (mAdapter3!=null){
			mAdapter3.clear();
			// Group 3 shows entries 12 to 15.
			mAdapter3.add(mNamesIconsList.get(12));
			mAdapter3.add(mNamesIconsList.get(13));
			mAdapter3.add(mNamesIconsList.get(14));
			mAdapter3.add(mNamesIconsList.get(15));
			mAdapter3.notifyDataSetChanged();
		}
	}

	private void setModulData4() {
		if (mAdapter4!=null){
			mAdapter4.clear();
			// Group 4 shows entries 16 to 19.
			mAdapter4.add(mNamesIconsList.get(16));
			mAdapter4.add(mNamesIconsList.get(17));
			mAdapter4.add(mNamesIconsList.get(18));
			mAdapter4.add(mNamesIconsList.get(19));
			mAdapter4.notifyDataSetChanged();
		}
	}

	private void setModulData5() {
		if (mAdapter5!=null){
			mAdapter5.clear();
			// Group 5 shows entries 20 and 21.
			mAdapter5.add(mNamesIconsList.get(20));
			mAdapter5.add(mNamesIconsList.get(21));
			mAdapter5.notifyDataSetChanged();
		}
	}

	private void setModulData6() {
		if (mAdapter6!=null){
			mAdapter6.clear();
			// Group 6 shows entries 22 and 23.
			mAdapter6.add(mNamesIconsList.get(22));
			mAdapter6.add(mNamesIconsList.get(23));
			mAdapter6.notifyDataSetChanged();
		}
	}


	private void setModulData7() {
		if (mAdapter7!=null){
			mAdapter7.clear();
			// Group 7 shows entries 24 to 27.
			mAdapter7.add(mNamesIconsList.get(24));
			mAdapter7.add(mNamesIconsList.get(25));
			mAdapter7.add(mNamesIconsList.get(26));
			mAdapter7.add(mNamesIconsList.get(27));
			mAdapter7.notifyDataSetChanged();
		}
	}

	private void setMode() {
		mAdapterT.clear();
		// Base entries 7, 1, 9, 10, 12 and 8 are always shown. Group "33" adds 3.
		mAdapterT.add(mNamesIconsList.get(7));
		mAdapterT.add(mNamesIconsList.get(1));
		mAdapterT.add(mNamesIconsList.get(9));
		mAdapterT.add(mNamesIconsList.get(10));
		mAdapterT.add(mNamesIconsList.get(12));
		mAdapterT.add(mNamesIconsList.get(8));
		if (mDatas.contains("33")) {
			mAdapterT.add(mNamesIconsList.get(3));
		}

		String s = "";
		// Each level adds more entries. Level 4 with group "15" adds 0, 5 and 13, giving 0, 1, 5,
		// 7, 8, 9, 10, 12, 13 after sorting.
		switch (selfLevel) {
			case 0:
				if (mDatas.contains("6")) {
					mAdapterT.add(mNamesIconsList.get(5));
				}
				if (mDatas.contains("18")) {
					mAdapterT.add(mNamesIconsList.get(21));
				}
				if (mDatas.contains("26")) {
					mAdapterT.add(mNamesIconsList.get(6));
				}
				if (mDatas.contains("30")) {
					mAdapterT.add(mNamesIconsList.get(20));
				}
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "D级";
				break;
			case 1:
				mAdapterT.add(mNamesIconsList.get(0));
				mAdapterT.add(mNamesIconsList.get(4));
				mAdapterT.add(mNamesIconsList.get(5));
				mAdapterT.add(mNamesIconsList.get(2));
				mAdapterT.add(mNamesIconsList.get(21));
				mAdapterT.add(mNamesIconsList.get(6));
				mAdapterT.add(mNamesIconsList.get(20));
				mAdapterT.add(mNamesIconsList.get(13));
				mAdapterT.add(mNamesIconsList.get(16));
				mAdapterT.add(mNamesIconsList.get(22));
				s = "S级";
				break;
			case 2:
				mAdapterT.add(mNamesIconsList.get(0));
				mAdapterT.add(mNamesIconsList.get(4));
				mAdapterT.add(mNamesIconsList.get(5));
				mAdapterT.add(mNamesIconsList.get(2));
				mAdapterT.add(mNamesIconsList.get(21));
				mAdapterT.add(mNamesIconsList.get(6));
				mAdapterT.add(mNamesIconsList.get(20));
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "A级";
				break;
			case 3:
				mAdapterT.add(mNamesIconsList.get(0));
				mAdapterT.add(mNamesIconsList.get(4));
				mAdapterT.add(mNamesIconsList.get(5));
				mAdapterT.add(mNamesIconsList.get(2));
				mAdapterT.add(mNamesIconsList.get(21));
				if (mDatas.contains("26")) {
					mAdapterT.add(mNamesIconsList.get(6));
				}
				if (mDatas.contains("30")) {
					mAdapterT.add(mNamesIconsList.get(20));
				}
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "B级";
				break;
			case 4:
				mAdapterT.add(mNamesIconsList.get(0));
				mAdapterT.add(mNamesIconsList.get(5));
				if (mDatas.contains("18")) {
					mAdapterT.add(mNamesIconsList.get(21));
				}
				if (mDatas.contains("26")) {
					mAdapterT.add(mNamesIconsList.get(6));
				}
				if (mDatas.contains("30")) {
					mAdapterT.add(mNamesIconsList.get(20));
				}
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "C级";
				break;
			case 5:
				if (mDatas.contains("6")) {
					mAdapterT.add(mNamesIconsList.get(5));
				}
				if (mDatas.contains("18")) {
					mAdapterT.add(mNamesIconsList.get(21));
				}
				if (mDatas.contains("26")) {
					mAdapterT.add(mNamesIconsList.get(6));
				}
				if (mDatas.contains("30")) {
					mAdapterT.add(mNamesIconsList.get(20));
				}
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "D级";
				break;
		}
		// Level 0 reads as none, although its case set D.
		if (selfLevel == 0) {
			s = "无";
		}
		//进行升序排列
		setAsc();

		// The list was sorted in place, so the grid is refreshed.
		mAdapterT.notifyDataSetChanged();
		tvLevel.setText("机要等级：" + s);
	}

	private void setAsc() {
		Collections.sort(mAdapterT.getList(), new Comparator<MyDiscoverBean>() {
			@Override
			public int compare(MyDiscoverBean myDiscoverBean, MyDiscoverBean t1) {
				// Subtraction is safe for indexes 0 to 27.
				return myDiscoverBean.downPosition - t1.downPosition;
			}
		});
	}

	private void setLevelString() {
		String s = "";
		// 0 is none, and 1 to 5 are S to D. Other values leave the text blank.
		switch (selfLevel) {
			case 0://无
				s = "无";
				break;
			case 1://S
				s = "S级";
				break;
			case 2://A
				s = "A级";
				break;
			case 3://B
				s = "B级";
				break;
			case 4://C
				s = "C级";
				break;
			case 5://D
				s = "D级";
				break;
		}
		tvLevel.setText("机要等级："+s);
	}

	private void setLayoutManager(RecyclerView... recyclerViews){
		for (RecyclerView view : recyclerViews)
			view.setLayoutManager(new GridLayoutManager(getActivity(),4){
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus delivers upDate to this fragment.
		EventBusUtils.register(this);//注册
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// No events arrive after this point.
		EventBusUtils.unRegister(this);//注销

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upDate(EventBusMessage message) {
		// UP_MESSAGE refreshes the card. UP_USER_HEAD reloads both header avatars.
		if (message.type.equals(EventBusConfig.UP_MESSAGE)){
			setrefresh();
		}else if (message.type.equals(EventBusConfig.UP_USER_HEAD)){
			GlideUtil.setBlur(getContext(),bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
			GlideUtil.loadRoundFour(getContext(),headImgView,DaoSharedPreferences.getInstance().getUserInfo().avatar,5);
		}
	}

	/**
	 * Required by the interface. It does nothing.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	/**
	 * Required by the interface. Results are not used.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

	}

	/**
	 * Required by the interface. Results are not used.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

	}
}
