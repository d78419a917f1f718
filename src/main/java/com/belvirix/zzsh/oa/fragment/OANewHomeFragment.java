/*
 * Drives the OA home screen for the company held in mMyShopsBean. initialize sends the shop-list,
 * company-index, notification, announcement and operation-record requests, and each listener field
 * below writes its response into the views and into shared fields. The permission response is the
 * hinge of the flow: it rebuilds mDatas and the originator, superManager and manager flags, then
 * requests the attendance state and the member's confidential level, and the level callback builds
 * the module grids. Every permission flag passed to other screens therefore depends on that order.
 * Attendance cards are rebuilt by resetDataView or resetManeuverDataview each time the
 * current-sign request returns, and a sign-in either posts a record at once or goes through the
 * camera, the photo upload and the upload callback. Taps on fixed views go through onClick, taps
 * on module grids through onItemClickListener and go2Intent, and employee markers on the map go
 * through onMarkerClick.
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
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.OAPeopleRecordListAdapter;
import com.belvirix.zzsh.bean.MyDiscoverBean;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.common.lubanImageUtil.LubanUtil;
import com.belvirix.zzsh.oa.adapter.MianOATaskStatuAdapter;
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
import com.belvirix.zzsh.oa.biz.GetTaskIndexBiz;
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
import com.belvirix.zzsh.oa.biz.PerformanceDetailBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.utils.BitmapUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.CommunicationGridView;
import com.belvirix.zzsh.widget.UnScrollListView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.util.AttendanceUtils;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.LocationUtils;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import com.google.gson.Gson;
import com.belvirix.zzsh.oa.bean.ExplainBean;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;
import com.belvirix.zzsh.oa.bean.IntenviewMemberListBean;
import com.belvirix.zzsh.oa.bean.OAOperationRecordBean;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.belvirix.zzsh.oa.bean.PeopleRecordListBean;
import com.belvirix.zzsh.oa.bean.PerformanceDetailBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.app.library.rxjava.Event;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.DrawableUtil;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.ImmersionUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.widget.AdapterView;
import com.app.library.widget.ReboundScrollView;
import com.belvirix.zzsh.oa.activity.OAAnnouncementDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAVoteDetailsActivity;
import com.belvirix.zzsh.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.amap.api.location.AMapLocation;
import com.belvirix.zzsh.oa.activity.OAOutMemberDetailActivity;
import com.belvirix.zzsh.shop.biz.GetMyOpenShopListBiz;
import java.math.BigDecimal;
import android.util.Log;
import android.widget.Chronometer;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import android.content.DialogInterface;
import com.belvirix.zzsh.oa.activity.OAAttendanceExceptionActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceGoOutActivity;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;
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
import com.belvirix.zzsh.oa.activity.ChangeCompanyActivity;
import com.belvirix.zzsh.utils.GlideLoadUtils;
import android.app.Dialog;
import com.google.zxing.WriterException;
import com.belvirix.zzsh.activity.CalendarActivity;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.mine.activity.MineBuyRenewfeeBottomPopActivity;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.oa.activity.AnnouncementReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAAnnouncementStatisticalIndexActivity;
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
import com.belvirix.zzsh.oa.activity.OATaskHallActivity;
import com.belvirix.zzsh.oa.activity.OATaskMineActivity;
import com.belvirix.zzsh.oa.activity.OAVoteActivity;
import com.belvirix.zzsh.oa.activity.OaCameraListActivity;
import com.belvirix.zzsh.oa.contact.ui.ContactVoteAddActivity;
import com.belvirix.zzsh.oa.approve.ui.ApproveActivity;
import com.belvirix.zzsh.oa.contact.ui.ContactMainActivity;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.zxing.encoding.EncodingHandler;
import com.amap.api.maps.model.Marker;
import com.belvirix.zzsh.activity.ServiceCompanyActivity;
import com.belvirix.zzsh.activity.kotlin.BlackManagerActivity;
import com.belvirix.zzsh.activity.kotlin.CompanyManagerActivity;
import com.belvirix.zzsh.activity.kotlin.SensitiveWordActivity;
import com.belvirix.zzsh.activity.kotlin.SettledInManageActivity;
import com.belvirix.zzsh.activity.kotlin.UserManagerActivity;
import com.belvirix.zzsh.oa.activity.HealthReportActivity;
import com.belvirix.zzsh.oa.activity.OAApproverStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAArchivesActivity;
import com.belvirix.zzsh.oa.activity.OADataAnalysisActivity;
import com.belvirix.zzsh.oa.activity.OAFinanceIndexActivity;
import com.belvirix.zzsh.oa.activity.OAJobIndexActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceActivity;
import com.belvirix.zzsh.oa.activity.OARosterNewActivity;
import com.belvirix.zzsh.oa.activity.OASalaryIndexActivity;
import com.belvirix.zzsh.oa.activity.OASignInManagementIndexActivity;
import com.belvirix.zzsh.oa.activity.OAWareHouseManageActivity;
import com.belvirix.zzsh.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.belvirix.zzsh.shop.activity.CompanyDetailActivity;
import com.belvirix.zzsh.shop.activity.MyShopIndexActivity;
import android.support.v7.widget.LinearLayoutManager;
import com.blankj.utilcode.util.StringUtils;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.utils.LogHupa;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.belvirix.zzsh.activity.kotlin.ContactActivity;
import com.belvirix.zzsh.oa.activity.OATaskWaitCheckActivity;
import com.belvirix.zzsh.oa.activity.OaFirstUserActivity;
import com.belvirix.zzsh.utils.SizeUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen of the OA module. The fragment is itself the listener for map info-window and marker
 * clicks, location updates and geocode results, so any of those registrations calls back into this
 * class.
 *
 * OA 首页
 *
 * Home screen of the OA section. It binds the header, the office shortcut grids, tasks, class
 * sign-in records and the tabbed announcement, news, policy, meeting and vote list, and it also
 * receives map, location and geocoding callbacks.
 *
 * Home attendance screen. Taps on the sign views send sign-in and sign-out records, or open the
 * out-of-office, camera and exception screens. It also listens for map, location and geocode
 * events.
 *
 * Home screen of the OA module. It holds eight collapsible sections (1 to 7 and T), the
 * quick-entry buttons and a bottom strip of four record tabs, and sends every tap through onClick.
 *
 * Home screen fragment that shows employee locations on a map and opens a module screen for each
 * entry tapped. Each module gets permission flags built from the role fields below.
 *
 * oa首页fragment
 *
 * Home screen fragment for the OA module. It listens for view clicks, map marker and info-window
 * clicks, location updates and geocode results. The map and geocode callbacks shown here do
 * nothing.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Confidential level label. setMode writes it when the ordinary-member grid is built, and
     * setLevelString writes it again after every level response; tapping it opens the member's own
     * job screen.
     */
    private TextView tvLevel;//机要等级
    /**
     * One of the four record tabs under the map. Together with tvEnterpriseDynamics (1),
     * tvMemberistribution (2) and tvOutMember (4), tapping it sets currentMoreClick, here to 3,
     * and reloads only that tab's data.
     */
    private TextView tvAccessRecord;
    /**
     * Expiry date of the company plan, shown only to the founder; initAdapter fills it with the
     * part of latestExpireTime before the first space, followed by the word for "expires".
     */
    private TextView endDateTv;
    /**
     * Renew or upgrade button, visible only to the founder. initAdapter picks its text from the
     * plan's comboId, and a tap opens the renewal screen with the current expiry state.
     */
    private TextView renewalTv;
    /**
     * Text of the sign dialog's empty view; emptyTxtT is its twin on the page, and in the shown
     * code both receive the same icon and message every time one of them is set.
     */
    private TextView emptyTxt;
    private TextView emptyTxtT;
    /**
     * Empty states of the sign card: emptyView lives in mSignDialog and emptyViewT in the page.
     * They show when there is no usable attendance group or on a rest day without flexible hours.
     */
    private View emptyView;
    private View emptyViewT;
    /**
     * Opens the task hall with full permission. It sits in the task section, which setOtherPeople
     * fills for ordinary members and which is hidden for founders and super managers.
     */
    private TextView lookAllTaskTv;
    /**
     * Filled with canGetNum by the task index callback, prefixed with the word for "claimable".
     */
    private TextView canJoinTaskNumTv;// 可执行任务数量
    /**
     * Red dots on the four bottom shortcuts (task, approval, log, liaison). The notification
     * callback switches each one from its own counter in the response.
     */
    private ImageView newTaskMsgTipTv;
    private ImageView newApprovalMsgTipTv;
    private ImageView newLogMsgTipTv;
    private ImageView newLiaisonMsgTipTv;
    /**
     * Shown while the notification response reports is_done 0; tapping it shows a dialog asking
     * the founder or super manager to certify the company.
     */
    private LinearLayout isDoneLayout;

    //课堂签到
    private LinearLayout container;
    //课堂签到
    private LinearLayout containerT;

    /** 我的任务 **/
    private LinearLayout taskListLayout;
    /**
     * Created in onCreateView with this fragment as listener; the two geocode callbacks at the end
     * of the class have empty bodies.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Badge counts of the collapsible sections. The notification callback sets them, and onClick
     * reads them when a section is collapsed to decide whether its badge appears again.
     */
    private int messageCount1,messageCount2,messageCount3,messageCount4,messageCount5,messageCount6,messageCount7;
    /**
     * Created lazily in initTaskList; its result goes to getTaskIndexOnListener, which shows at
     * most three tasks.
     */
    private GetTaskIndexBiz mIndexBiz;
    /**
     * 考勤
     */
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    /**
     * Created in initialize and requested there; setmMyShopsBean and the to-do events in
     * onMessageEvent request it again.
     */
    private GetNoticationMessageBiz mGetNoticationMessageBiz;//公告消息
    /**
     * Last notification response. initAdapter hands it to the module adapters, but only when it
     * has already arrived; otherwise the adapters get no message bean in that pass.
     */
    private OAHomeNoticationMessageBean mMessageBean;
    //公告
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    /**
     * Lists behind the shared summary adapter. Each list is created on the first non-empty
     * response and then refilled with clear followed by addAll.
     */
    private ArrayList<OAMeetingListBean> mMeetingList;
//新闻
    private ArrayList<OAEventsListBean> mNewsList;
    private ArrayList<OAPolicyListBean> mPolicyList;
    private ArrayList<OAVoteListBean> mVoteList;
    private OAAnnouncementListBiz mAnnouncementListBiz;   //企业公告
    private OAMeetingListBiz mMeetingListBiz;   //企业会议
    private OAEventsListBiz mEventListBiz;//全部动态
    /**
     * Created lazily in the shop-list callback of initialize. Only requestSelf is called on it,
     * and onJobSucess is the callback that acts on the result.
     */
    private OAPermissionListBiz mPermissionListBiz;
    private OAPolicyListBiz mPolicyListBiz;   //企业政策
    private OAVoteListBiz mVoteListBiz;   //企业投票
    private GetRecordListBiz mGetRecordListBiz;   //出入记录
    private OAPermissionJobListBean oaPermissionJobListBean;

    /**
     * Arrow icons of the collapsible sections. setSuperOrManager finds ivTab1 to ivTab7 and
     * setOtherPeople finds ivTabT, and only those methods register rlTab clicks, so onClick
     * reaches a section's views only after its setup has run.
     */
    private ImageView ivTab1;
    private ImageView ivTab2;
    private ImageView ivTab3;
    private ImageView ivTab4;
    private ImageView ivTab5;
    private ImageView ivTab6;
    private ImageView ivTab7;
    private ImageView ivTabT;
    /**
     * Card containers of the sections; onCreateView only gives each a white rounded background.
     */
    private LinearLayout llViewBottom1;
    private LinearLayout llViewBottom2;
    private LinearLayout llViewBottom3;
    private LinearLayout llViewBottom4;
    private LinearLayout llViewBottom5;
    private LinearLayout llViewBottom6;
    private LinearLayout llViewBottom7;
    private LinearLayout llViewBottomT;
    /**
     * Badge views of the sections. onClick hides a badge when its grid is expanded and shows it
     * again on collapse when the section has a count.
     */
    private TextView item_new_message_tag1,item_new_message_tag2,item_new_message_tag3,item_new_message_tag4,item_new_message_tag5,item_new_message_tag6,item_new_message_tag7,item_new_message_tagT;

    /**
     * Module grids: gvTab1 to gvTab7 serve founders and super managers, gvTabT everyone else.
     * setLayoutManager turns each into a four-column grid that does not scroll by itself.
     */
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7,gvTabT;
    /**
     * Toggle captions of the sections, switched by onClick between "弹出" (expand) when collapsed
     * and "收起" (collapse) when open.
     */
    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7,btnTabT;
    /**
     * Empty view of the record strip; the record callbacks show either it or mRecordGridView.
     */
    private LinearLayout mRecordEmptyview;
    /**
     * Turned red, with mCameraOffLineTv visible, when the notification response reports
     * device_status 2 to a member allowed to see cameras.
     */
    private LinearLayout mCenterViewLayout;
    //班主课堂签到人员记录gridview
    private CommunicationGridView mRecordGridView;

    /**
     * One adapter serves all four record tabs; setType picks the row layout (1, 2 or 3) before
     * every setDataSource.
     */
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private GetOutMemberListBiz mGetOutMemberListBiz;//出差人员管理
    /**
     * Recreated on every setmMyShopsBean call; its result draws the employee markers on the map.
     */
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetInterviewMemberListBiz mMemberListBiz;//面试到访人员统计
    /**
     * Grid adapters. initAdapter creates mAdapter1 to mAdapter7 only for founders and super
     * managers and mAdapterT only for everyone else, so go2Intent and onClick use mAdapterT ==
     * null as the test for the founder or super-manager layout.
     */
    private OANewHomeAdapter mAdapter1,mAdapter2,mAdapter3,mAdapter4,mAdapter5,mAdapter6,mAdapter7,mAdapterT;
    // 摄像头是否离线
    private TextView mCameraOffLineTv;
    private PerformanceDetailBiz mPerformanceDetailBiz;//绩效
    private OAOperationRecordBiz mOAOperationRecordBiz;   //最新的这几条记录
    /**
     * Kept so the record grid's item click can find the tapped out-of-office member by position.
     */
    private List<OutMemberBean> mListbean ;//外勤成员列表

    //wifi打卡参数 :提交上传图片的时候用到
    private double lat ;   // 纬度
    /**
     * Both stay 0.0 until onLocationChanged gets a fix without an error code; invalidLocation and
     * every sign record read them.
     */
    private double lng ;   //经度
    /**
     * Position of the last employee marker whose image finished loading; the location_iv case
     * moves the camera to it.
     */
    private LatLng latLng;
    /**
     * Set by the level callback when the level string contains "1" or "2"; it lets the member open
     * any out-of-office record from the grid or a marker.
     */
    private boolean isLevel;//是否有权限查看卷宗权限
    /**
     * Taken from mMapView once in onCreateView, in the same block that starts location updates to
     * this fragment.
     */
    private AMap mAMap;
    //地图相关
    private TextureMapView mMapView;
    /**
     * Header avatar, loaded from the stored user info and reloaded each time the REFRESH_HEAD
     * event fires.
     */
    private ImageView ivHead;
    private ImageView mLogoIv;
    /**
     * Built in initialize from the root view; the five summary callbacks show it with a
     * tab-specific image and text when their list is empty.
     */
    private OAEmptyView mEmptyView;
    private OAhomecommentListAdapter mCommentAddapter;//汇总adapter
    /**
     * Built once by initNamesIcons; the index into it is the module position used by go2Intent,
     * setMode and the setModulData methods.
     */
    private List<MyDiscoverBean> mNamesIconsList;//模块表
    /**
     * The "more" link of the record strip; it opens the full list for the tab held in
     * currentMoreClick.
     */
    private RelativeLayout mmoreRecordrl;

    /**
     * Public and static, so they are shared by every instance of this fragment.
     */
    public static boolean isRefreshFillCardNum = false;
    public static boolean isRefresh = false;

    //权限
    private boolean center_open_post = false;
    /**
     * Read from SPUtils at the end of initialize together with center_open_post; center_open_post
     * decides whether the recruitment module (position 6) is added in setModulData2 and setMode.
     */
    private boolean center_open_resume = false;

    /**
     * Current Wi-Fi connection. invalidWifi reads it again on every call, so a sign record sends
     * the SSID and BSSID of the check that ran just before it.
     */
    private WifiInfo wifiInfo;
    /**
     * Dialog that holds container and emptyView. ivSign opens it, and founders and super managers
     * get their attendance card here instead of in the page.
     */
    private AlertDialog mSignDialog;
    /**
     * Set before the company-index request in setmMyShopsBean and cleared by both company-index
     * callbacks.
     */
    public boolean isindexrequest = false;//公司首页请求状态
    /**
     * Set by initialize before the notification request and cleared by both notification
     * callbacks.
     */
    public boolean isnotiyrequest = false;
    /**
     * Set true just before each requestSelf and cleared in onJobSucess and onFailure.
     */
    public boolean ispermissionrequest = false;//权限请求状态

    public boolean isrecordrequest =false ;//防止获取人员列表用接口多次请求
    public boolean isemployeesrequest =false ;//防止获取员工最后定位地点用接口多次请求.
    /**
     * Year and month of the device clock, split from a "yyyy-MM" string in initialize and passed
     * to every performance request.
     */
    private String year;
    private String month;
    /**
     * 0 announcements, 1 news, 2 policies, 3 meetings, 4 votes; it decides which list
     * setmMyShopsBean and onMessageEvent reload and which screen close_ll and open_detail_ll open.
     */
    private int selecttoptype = 0; //界面上显示的类型 用于刷新
    /**
     * Filled with at most three tasks by the task index callback.
     */
    private MianOATaskStatuAdapter mTaskStatuAdapter;
    private RecyclerView mTaskRecyclerView;// 任务列表
    /**
     * Dot drawables returned by getBgColor for an is_normal code.
     */
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
    private int siginstatus = 0;        //上下班，上班1下班2
    /**
     * Last employee location list; onMarkerClick searches it for the tapped marker's coordinates.
     */
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    /**
     * Written by invalidWifi on a match; its distance goes into the sign record sent right after
     * the check.
     */
    private SignDetainBean okWifiDetainBean; //wifi打卡信息，符合wifi条件的打卡信息对象
    /**
     * Last current-attendance response; the upload callback reads it when a face-check photo
     * finishes uploading.
     */
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    /**
     * Server time of the last attendance response as HH:mm:ss; resetDataView sets it and uses it
     * to seed missIn.
     */
    private String nowTime = "";
    //当前时间
    private String nowTimeStr = "";//签到时间字符串
    /**
     * Clock of the workday card. It starts at nowTime, moves one step per chronometer tick, and
     * the sign-out check and the refetch times compare against it.
     */
    private String missIn = "";
    private String missOut= "";

    /**
     * Clock of the flexible-hours card, seeded from the server time and advanced per tick in
     * resetManeuverDataview.
     */
    private String maneuvernowTime = "";
    private String maneuvermisstou= "";

    /**
     * Company detail from the index request. It stays null until the response arrives, and onClick
     * refuses every tap with a loading toast until then.
     */
    private Shop mShop;
    private boolean isShow = true;
    /**
     * In this code 1 is the operation record, 2 the member status list, 3 the access records and 4
     * the out-of-office members.
     */
    private int currentMoreClick = 1;//1:考勤   2:汇报    3:动态   （每个更多对应一个列表
    /**
     * The tab last drawn as selected; onClick compares it with currentMoreClick to ignore a
     * repeated tap on the same tab.
     */
    private int moreClick = 1;

    /**
     * Set by newInstance to the most recently created instance.
     */
    private static OANewHomeFragment newFragment;

    private ImageView mnewsmsgiv;//全部动态消息
    private ImageView mannouncementmsgiv;//公告
    private ImageView mmeetingmsgiv;//会议
    private ImageView mvotemsgiv;//投票
    private ImageView mpolicymsgiv;//政策法规
    /**
     * Headers of the summary tabs. Each header's click handler in findView selects it, clears the
     * other four backgrounds, stores selecttoptype and requests that list.
     */
    private RelativeLayout mnewsrl;

    /** 消息、公告、会议等相关 **/
    private RelativeLayout mannouncementrl;
    private RelativeLayout mmeetingrl;
    private RelativeLayout mvoterl;
    private RelativeLayout mpolicyrl;

    private TextView mnewstitletv;//全部动态

    /** 头部消息、公告、会议等相关 **/
    private TextView mannouncementtitletv;//公告
    private TextView mmeetingtitletv;//会议
    private TextView mvotetitletv;//投票
    private TextView mpolicytitletv;//制度

    private OAAttendanceBiz oaAttendanceBiz;//签到相关的Biz

    /**
     * Platform section with positions 29 to 33. initAdapter shows it only when the company has
     * is_model_control 1 and the member is in group "42" or is founder or super manager.
     */
    private LinearLayout mPlatformLayout;
    private TextView mShopNameTv; //公司名称
    private TextView tvJX;//用户绩效
    /**
     * Attendance state of the last response: 1 no usable group, 2 flexible hours, 3 workday card,
     * 4 rest day.
     */
    private int currentSign = 0;
    /**
     * Current company. The company-index and permission requests in initialize wait for it, and
     * setmMyShopsBean sets it and refreshes the screen.
     */
    private MyShopsBean mMyShopsBean;
    private RecyclerView mPlatformRecyclerView;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;//园区首页
    /**
     * Replaced by a fresh adapter on every initAdapter call; the level callback attaches it to
     * mPlatformRecyclerView afterwards.
     */
    private OANewHomeAdapter mPlatformAdapter;
    /**
     * Set by onJobSucess when any group has id "1000".
     */
    private boolean superManager = false;//管理员
    /**
     * Set when a group has id "1" and the name "管理员"; it changes the job label and the sign-in and
     * finance permissions, and chooses the manager version of the first-use guide.
     */
    private boolean manager = false;
    /**
     * 是否为公司的创始人
     */
    private boolean originator = false;//发起人
    /**
     * Shops from the shop-list request; openfirst runs only when this list is non-empty at the
     * time the permission response arrives.
     */
    private List<MyShopsBean> mymoments = new ArrayList<>();
    /**
     * Created on the first permission response and reused afterwards; its onFail sends the request
     * again.
     */
    private MemberLevelBiz memberLevelBiz;
    /**
     * Confidential level 0 to 5 from the level callback: 0 when nothing parses, and 1 forced for
     * founders and super managers. It decides the read permissions passed to module screens and
     * which modules an ordinary member sees.
     */
    private int selfLevel;
    /**
     * Under-lines of the sections, visible only while the matching grid is expanded.
     */
    private View line1, line2, line3, line4, line5, line6, line7, lineT;

    private UnScrollListView mcommentlistview;//消息，公告，等 汇总listview
    /**
     * Group ids of the permission response; isPermission and the direct contains checks across the
     * class read it.
     */
    private ArrayList<String> mDatas;//返回功能模块
    private LinearLayout llMap;
    /**
     * Paths handed to the upload request; mPhotoListener replaces it with a new list for each
     * photo.
     */
    private ArrayList<String> mFilePath;
    private LinearLayout llTop;
    /**
     * Counters on the four bottom shortcuts, all set from the notification response.
     */
    private TextView tvApprovalNum;
    private TextView tvTaskNum;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    /**
     * The "more" link of the summary list; it opens the full list for the tab held in
     * selecttoptype.
     */
    private RelativeLayout mopenmorerl;

    //班主课堂签到标题
    private RelativeLayout msendrl;
    private OAAttendanceSettingBean bean;
    /**
     * Job label. onJobSucess writes the name of the lowest-level job for members, or a role name
     * for managers, founders and super managers.
     */
    private TextView tvJob;
    private TextView tvEnterpriseDynamics;
    private TextView tvMemberistribution;
    private TextView tvOutMember;
    /**
     * Created in initAttendance; it uploads the face-check photo and reports to
     * mOAUploadPictureCallBack.
     */
    private OAUploadPictureBiz mUploadPictureBiz;

    // 选图后压缩并上传
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri uri, Bitmap bitmap) {
            // A fresh list per photo, so only this photo's path is uploaded.
            mFilePath = new ArrayList<>();
            // The image is read again from the Uri through BitmapUtil with 360 and 480, replacing
            // the bitmap passed in; if that read throws, the bitmap passed in is the one saved.
            try {
                bitmap = BitmapUtil.getBitmap(getActivity(), uri, 360, 480);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Saved as pic.jpg through ImageUtil; savedPath is the path compressed and then queued
            // for upload.
            String savedPath = ImageUtil.saveBitmap(getActivity(), bitmap, 1, null, "pic.jpg", true);
            // The upload request and the blocking dialog start only inside the compression
            // callback; the upload callback dismisses the dialog when the upload succeeds.
            LubanUtil.INSTANCE.compress(getActivity(), new File(savedPath), file -> {
                mFilePath.add(savedPath);
                mUploadPictureBiz.request(mFilePath, "pic");
                showNotTouchDialog();
            });
        }
    };

    // 模块名称，与 modulIcos 按位置一一对应
    private List<String> modulNames = new ArrayList<String>() {
        {
            // Positions 0 to 33 of this list are the module positions. modulIcos must keep the
            // same length and order, initNamesIcons stops with a toast if the sizes differ, and
            // go2Intent, setMode and the setModulData methods refer to these positions.
            add("审批大厅");
            add("任务大厅");
            add("日志大厅");
            add("职位大厅");
            add("视野管理");
            add("签到管理");
            add("招聘");
            add("档案大厅");
            add("名册");
            add("绩效");
            add("薪资");
            add("健康申报");
            add("培训");
            add("客户");
            add("电商");
            add("代理");
            add("项目管理");
            add("账目");
            add("报税");
            add("金库");
            add("预算");
            add("采购");
            add("资管中心");
            add("数据");
            add("企业认证");
            add("法律服务");
            add("金融服务");
            add("知识产权");
            add("会计服务");
            add("企业管理");
            add("用户管理");
            add("黑名单管理");
            add("敏感信息");
            add("增值入驻");
        }
    };

    /**
     * Icon for each position of modulNames; a new module must be added to both lists at the same
     * index.
     */
    private List<Integer> modulIcos = new ArrayList<Integer>() {
        {
            add(R.drawable.master_shenpi_icon);
            add(R.drawable.master_renwu_icon);
            add(R.drawable.master_rizhi_icon);
            add(R.drawable.zhiweiguanli);
            add(R.drawable.master_shiye_icon);
            add(R.drawable.qiandaoguanli);
            add(R.drawable.master_renshi_icon);
            add(R.drawable.master_dangan_icon);
            add(R.drawable.master_huamingce_icon);
            add(R.drawable.icon_jixiao);
            add(R.drawable.xinzi);
            add(R.drawable.icon_health);
            add(R.drawable.peixun);
            add(R.drawable.master_crm_icon);
            add(R.drawable.master_dianshang_icon);
            add(R.drawable.daili);
            add(R.drawable.xiangmuguanli);
            add(R.drawable.master_caiwu_icon);
            add(R.drawable.baoshui);
            add(R.drawable.jinku);
            add(R.drawable.yusuan);
            add(R.drawable.master_gongyings);
            add(R.drawable.master_cangku_icon);
            add(R.drawable.master_shuju_icon);
            add(R.drawable.master_xiangqinh_icon);
            add(R.drawable.master_flfw_icon);
            add(R.drawable.master_jrfw_icon);
            add(R.drawable.master_zscq_icon);
            add(R.drawable.master_kjfw_icon);
            add(R.drawable.master_qygl_icon);
            add(R.drawable.master_yhgl_icon);
            add(R.drawable.master_hmdgl_icon);
            add(R.drawable.master_mgxx_icon);
            add(R.drawable.master_zzrz_icon);
        }
    };

    /**
     * Shared by every module grid. A tap goes through only when the member count is within the
     * plan limit and the plan has not expired; bean.downPosition then picks the screen in
     * go2Intent. Example: current_member_num 20 with supportMemberNum 20 passes, 21 is refused. A
     * missing combo_info ends in the member-limit toast.
     */
    EasyRVAdapter.OnItemClickListener onItemClickListener = new EasyRVAdapter.OnItemClickListener<MyDiscoverBean>() {
        @Override
        public void onItemClick(View v, int i, MyDiscoverBean bean) {
            // Nothing happens until the company index response has set mShop.
            if (mShop == null) {
                return;
            }
            if (mShop.combo_info != null && mShop.combo_info.current_member_num <= mShop.combo_info.supportMemberNum) {
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    go2Intent(bean.downPosition, v);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                return;
            }
            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
        }
    };

    /**
     * 比较器
     */
    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {
        /**
         * Orders jobs by ascending numeric level, and levels must parse as integers. onJobSucess
         * rewrites empty or "0" levels to "9" before sorting, so jobs without a level go last.
         * Example: levels "3", "0", "1" become 3, 9, 1 and sort to 1, 3, 9.
         */
        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean o1, OAPermissionJobListBean.MyjobclassBean o2) {
            //指定排序逻辑
            int level1 = Integer.valueOf(o1.level).intValue();
            int level2 = Integer.valueOf(o2.level).intValue();
            if (level1 > level2)
                return 1;
            else if (level1 == level2)
                return 0;
            else return -1;
        }
    }


    /**
     * 权限请求回调
     */
    OAPermissionListBiz.OnCallbackListener mPermissionListCallBack = new OAPermissionListBiz.OnCallbackListener() {

        // Left empty; this screen acts on onJobSucess.
        @Override
        public void onSuccess(List<OAPermissionListBean> datas) {

        }

        // Handles the member's groups and jobs. Every role flag is reset first, so a refresh for
        // another company cannot keep the roles of the previous one. Then mDatas, the flags and
        // SPUtils are rebuilt, the attendance state is requested, and finally the level request
        // goes out, whose callback builds the module grids.
        @Override
        public void onJobSucess(OAPermissionJobListBean datas) {
            oaPermissionJobListBean = datas;
            ispermissionrequest = false;
            // mDatas is emptied so that ids from the previous response are not still granted.
            if (mDatas != null) {
                if (mDatas.size() > 0) {
                    mDatas.clear();
                }
            }
            App.getInstance().setCompanyCreater(false);//初始化创始人标识
            superManager = false;
            originator = false;
            manager = false;
            // Local flags for groups "33", "34" and "manage36", stored in SPUtils below for other
            // screens.
            boolean job_manager_33 = false;
            boolean archive_manager_34 = false;
            boolean is_have_performance = false;
            // Each group with a non-empty id adds it to mDatas. A name of "创始人" sets the app-wide
            // creator flag whatever the id, while originator needs id "1" with that name; id "1"
            // named "管理员" sets manager and id "1000" sets superManager.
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
            // Stored in SPUtils under these keys so that other screens can read the roles without
            // this fragment.
            SPUtils.put(getActivity(), "job_manager_33", job_manager_33);
            SPUtils.put(getActivity(), "archive_manager_34", archive_manager_34);
            SPUtils.put(getActivity(), "originator", originator);
            SPUtils.put(getActivity(), "superManager", superManager);
            SPUtils.put(getActivity(), "manager", manager);
            SPUtils.put(getActivity(), "is_have_performance", is_have_performance);

            // Requested only after the flags are set, because resetDataView chooses the dialog or
            // the page container from originator and superManager.
            mCurrentAttendanceInfoBiz.getCurrentSign();

            // Ordinary members see llTwo and llTwo2 with a job label; founders and super managers
            // see llOne and llOne2.
            if (!originator && !superManager) {
                findViewById(R.id.llOne).setVisibility(View.GONE);
                findViewById(R.id.llOne2).setVisibility(View.GONE);
                findViewById(R.id.llTwo).setVisibility(View.VISIBLE);
                findViewById(R.id.llTwo2).setVisibility(View.VISIBLE);
                // The label uses the first job after sorting by level, which is the lowest level
                // number. Example: one job at level 2 and one without a level give the level-2
                // job's name, since the other becomes 9.
                if (datas.getMyjobclass().size() > 0) {
                    // 未设置等级的职位排到最后
                    for (OAPermissionJobListBean.MyjobclassBean myjobclassBean : datas.getMyjobclass()) {
                        if (TextUtils.isEmpty(myjobclassBean.level) || myjobclassBean.level.equals("0")) {
                            myjobclassBean.level = "9";
                        }
                    }
                    Collections.sort(datas.getMyjobclass(), new CustomComparator());
                    tvJob.setText("职位：" + datas.getMyjobclass().get(0).getName());
                } else if (manager) {
                    // With no jobs, a manager is labelled 管理员 and anyone else 未分配成员 (unassigned
                    // member).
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

            // The level callback builds the module grids, so the level request must go out after
            // mDatas and the flags above are final.
            if (memberLevelBiz == null) {
                memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            }
            memberLevelBiz.request();

            // The first-use guide is considered only once the shop list has arrived.
            if (mymoments != null && mymoments.size() > 0) {
                openfirst();
            }
        }

        @Override
        public void onDetailSuccess(List<OAPermissionListBean> datas, List<OAPermissionListBean> list) {

        }

        // Clears the in-flight flag so a later refresh can ask again.
        @Override
        public void onFailure(String s, int responseCode) {
            ispermissionrequest = false;
            ToastUtil.show(getContext(), s);
        }
    };

    GetCurrentAttendanceInfoBiz.OnCallbackListener mCurrentAttendanceInfoCallback = new GetCurrentAttendanceInfoBiz.OnCallbackListener() {

        // Chooses the sign view and records it in currentSign. is_set 2, set_num 0 or an empty
        // sign_detail give the empty-group view (1); a workday (is_work "1") builds the normal
        // card (3); on a rest day maneuver_open "1" shows the rest-day message (4) and "2" builds
        // the flexible-hours card (2). A null response changes nothing.
        @Override
        public void onSuccess(OACurrentAttendanceInfo bean) {
            mCurrentAttendanceInfo = bean;
            if (bean != null) {
                if (bean.getIs_set() == 2) {//没有考勤组
                    currentSign = 1;//当前签到状态 1还没设置考勤组
                    showEmptyGroupView();
                } else {
                    if (bean.getSet_num() > 0) {
                        if (bean.getSign_detail() != null && bean.getSign_detail().size() > 0) {
                            // Both containers are made visible here; the rest-day branch hides
                            // them again.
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
                                    // On a rest day, maneuver_open values other than "1" and "2"
                                    // leave the containers visible with whatever card they already
                                    // held.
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
                    // The group id goes to AttendanceUtils for other screens; a missing set_info
                    // only prints a stack trace.
                    try {
                        AttendanceUtils.getInstance().setGroupId(bean.getSet_info().getPid());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        // Failures are ignored, so the previous card stays on screen.
        @Override
        public void onFailure(String s, int responseCode) {
        }
    };

    /**
     * 成员保密等级回调
     */
    MemberLevelBiz.OnCallBackListener mMemberLevelCallBack = new MemberLevelBiz.OnCallBackListener() {

        // Turns the level list into isLevel and selfLevel, then builds the grids for the role.
        // Example: levels "2,4" give isLevel true and selfLevel 4; an empty string gives selfLevel
        // 0. Founders and super managers are forced to level 1 and get sections 1 to 7, everyone
        // else section T.
        @Override
        public void onSuccess(ConfidentialLevelBean data) {
            selfLevel = 0;
            // The test is a substring match on the raw comma-separated string.
            if (data.getLevels().contains("1") || data.getLevels().contains("2")) {
                isLevel = true;//有权限查看卷宗
            } else {
                isLevel = false;
            }
            // Collections.max compares the parts as strings, which for single-digit levels gives
            // the largest number; a part that does not parse leaves selfLevel at 0, because the
            // exception is swallowed.
            try {
                if (!TextUtils.isEmpty(data.getLevels())) {
                    List<String> strings = Arrays.asList(data.getLevels().split(","));
                    String maxStr = Collections.max(strings);
                    selfLevel = Integer.valueOf(maxStr);
                }
            } catch (Exception e) {
            }
            // In this branch founders and super managers read at level 1 and do not get the task
            // list.
            if (originator || superManager) {
                selfLevel = 1;
                setSuperOrManager();
                taskListLayout.setVisibility(View.GONE);
            } else {
                setOtherPeople();
            }

            // The platform grid is attached only here, after the role setup has created
            // mPlatformAdapter through initAdapter.
            setLayoutManager(mPlatformRecyclerView);
            mPlatformRecyclerView.setAdapter(mPlatformAdapter);
            mPlatformAdapter.setOnItemClickListener(onItemClickListener);
            // Values stored for other screens: the level, the department-leader flag and id, and
            // whether the member may manage salaries (founder, super manager, or group "-1" or
            // "37").
            SPUtils.put(getActivity(), "confidential_level", selfLevel);//获取卷宗管理功能保密等级
            SPUtils.put(getActivity(), "department_leader", data.getDepartment_leader() == 1);//获取部门领导
            SPUtils.put(getActivity(), "department_id", data.getDepartment_id());//获取部门id
            SPUtils.put(getActivity(), "salary_manager", originator || superManager || isPermission(-1, 37));//获取薪资管理员权限
            // Rewrites tvLevel after setMode; both map each level 0 to 5 to the same label.
            setLevelString();
        }

        // Asks again immediately on every failure.
        @Override
        public void onFail(String msg, int code) {
            memberLevelBiz.request();
        }
    };

    /**
     * 公司首页回调
     */
    GetMyCompanyIndexBiz.OnClllBackListener mMyCompanyIndexClllBack = new GetMyCompanyIndexBiz.OnClllBackListener() {

        // Stores the company in mShop and in App, which unlocks onClick and the module grids,
        // stores is_model_control, recentres the map on the company and shows its logo and name.
        @Override
        public void onSuccess(Shop data) {
            isindexrequest = false;
            if (data != null) {
                mShop = data;
                App.getInstance().mShop = data;
                SPUtils.put(getActivity(), "is_model_control", mShop.is_model_control);
                // With both coordinates present, the map is cleared and its cache removed; only
                // after the cache removal reports back is the map resumed, reloaded and moved to
                // the company at zoom 16. The coordinates must parse as doubles.
                if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                    final LatLng latLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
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

                // Without a logo, the default head image goes through the same rounded transform;
                // in both branches the name falls back to "- -".
                if (TextUtils.isEmpty(data.logo)) {
                    Glide.with(getContext()).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(data.store_name) ? "- -" : data.store_name);
                } else {
                    Glide.with(getContext()).load(data.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                    mShopNameTv.setText(TextUtils.isEmpty(data.store_name) ? "- -" : data.store_name);
                }

                // Member count stored in SPUtils for other screens.
                if (data.combo_info != null) {
                    SPUtils.put(getActivity(), "company_member_num",
                            data.combo_info.current_member_num);
                }


            }
        }


        // Falls back to the device's last location at zoom 19 and shows the error message.
        @Override
        public void onFail(String msg, int code) {
            isindexrequest = false;
            //默认加载定位经纬度
            final LatLng latLng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
            ToastUtil.show(getContext(), msg);
        }
    };

    GetNoticationMessageBiz.OnNoticyMessageListener mNoticationMessageCallBack = new GetNoticationMessageBiz.OnNoticyMessageListener() {
        // Fills every badge, dot and counter from one response. Section badges are shown only
        // while their grid is collapsed, and onClick reuses the counts when a section is closed.
        @Override
        public void onSuccess(OAHomeNoticationMessageBean bean) {
            isnotiyrequest = false;
            mMessageBean = bean;
            // Section 1 sums approvals, claimable tasks, logs and permissions. Example: 2, 1, 0
            // and 0 give messageCount1 3. Only the visibility of this badge is set here, not its
            // text.
            if (mMessageBean.getApprove() > 0 || mMessageBean.can_get_task > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {
                messageCount1 = mMessageBean.getApprove() + mMessageBean.can_get_task + mMessageBean.getLog() + mMessageBean.getPermission();
                if (gvTab1.getVisibility() == View.GONE) {
                    item_new_message_tag1.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag1.setVisibility(View.GONE);
                }
            } else {
                messageCount1 = 0;
                item_new_message_tag1.setVisibility(View.GONE);
            }
            // Section 2 sums roster and personnel counts, and the badge text shows the sum.
            if (mMessageBean.getRoster() > 0 || mMessageBean.getPersonnel() > 0) {
                messageCount2 = mMessageBean.getRoster() + mMessageBean.getPersonnel();
                item_new_message_tag2.setText("" + messageCount2);
                if (gvTab2.getVisibility() == View.GONE) {
                    item_new_message_tag2.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag2.setVisibility(View.GONE);
                }
            } else {
                item_new_message_tag2.setVisibility(View.GONE);
                messageCount2 = 0;
            }
            // is_done 0 gives section 6 a badge of 1; the same value shows isDoneLayout further
            // down.
            if(mMessageBean.getIs_done() == 0){
                messageCount6 = 1;
                item_new_message_tag6.setText(""+messageCount6);
                if (gvTab6.getVisibility() == View.GONE) {
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag6.setVisibility(View.GONE);
                }
            }else{
                item_new_message_tag6.setVisibility(View.GONE);
            }
            // Section 3 sums customers and seller management; section 5 below uses the supplier
            // count alone.
            if ( mMessageBean.getCustomer() > 0 || mMessageBean.getSeller_manage() > 0) {
                messageCount3 = mMessageBean.getCustomer() + mMessageBean.getSeller_manage();
                item_new_message_tag3.setText(""+messageCount3);
                if (gvTab3.getVisibility() == View.GONE) {
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag3.setVisibility(View.GONE);
                }
            } else {
                item_new_message_tag3.setVisibility(View.GONE);
                messageCount3 = 0;
            }
            if (mMessageBean.getSupplier() > 0) {
                messageCount5 = mMessageBean.getSupplier();
                item_new_message_tag5.setText("" + messageCount5);
                if (gvTab5.getVisibility() == View.GONE) {
                    item_new_message_tag5.setVisibility(View.VISIBLE);
                } else {
                    item_new_message_tag5.setVisibility(View.GONE);
                }
            } else {
                messageCount5 = 0;
                item_new_message_tag5.setVisibility(View.GONE);
            }
            // The task dot is set twice; the getTask check below decides what stays.
            if(bean.over_going_task == 0){
                newTaskMsgTipTv.setVisibility(View.GONE);
            }else{
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }
            // The task counter shows over_going_task, not getTask.
            tvTaskNum.setText(""+bean.over_going_task);
            if(bean.getTask() > 0){
                newTaskMsgTipTv.setVisibility(View.VISIBLE);
            }else{
                newTaskMsgTipTv.setVisibility(View.GONE);
            }
            if(bean.getApprove() == 0){
                newApprovalMsgTipTv.setVisibility(View.GONE);
            }else{
                newApprovalMsgTipTv.setVisibility(View.VISIBLE);
            }
            if(bean.getReport() == 0){
                newLiaisonMsgTipTv.setVisibility(View.GONE);
            }else{
                newLiaisonMsgTipTv.setVisibility(View.VISIBLE);
            }
            if(bean.getLog() == 0){
                newLogMsgTipTv.setVisibility(View.GONE);
            }else{
                newLogMsgTipTv.setVisibility(View.VISIBLE);
            }

            // The approval counter shows approve_num, while the approval dot above follows
            // getApprove.
            tvApprovalNum.setText(""+bean.getApprove_num());
            tvLiaisonNum.setText(""+bean.getReport());

            // The to-do dialog is offered when there is any pending approval, ongoing task or
            // report, unless the user has tapped "nextToDo" before; toBeProcessed then returns at
            // once while isVisible is true.
            if(bean.getApprove_num() > 0 
                    || bean.over_going_task > 0 
                    || bean.getReport() > 0){
                if(!(Boolean) SPUtils.get(getContext(), "nextToDo",false)){
                    toBeProcessed(bean.getApprove_num(),bean.over_going_task,bean.getReport());
                }
            }
            tvLogNum.setText(""+bean.getLog());

            // Dots on the summary tab headers: notice, event, rule, meeting and vote counts each
            // switch one dot.
            if(mMessageBean.getNotice() > 0){
                mannouncementmsgiv.setVisibility(View.VISIBLE);
            }else{
                mannouncementmsgiv.setVisibility(View.GONE);
            }
            if(mMessageBean.getEvent() > 0){
                mnewsmsgiv.setVisibility(View.VISIBLE);
            }else{
                mnewsmsgiv.setVisibility(View.GONE);
            }
            if(mMessageBean.getRule() > 0){
                mpolicymsgiv.setVisibility(View.VISIBLE);
            }else{
                mpolicymsgiv.setVisibility(View.GONE);
            }
            if(mMessageBean.getMeeting() > 0){
                mmeetingmsgiv.setVisibility(View.VISIBLE);
            }else{
                mmeetingmsgiv.setVisibility(View.GONE);
            }
            if(mMessageBean.getVote() > 0){
                mvotemsgiv.setVisibility(View.VISIBLE);
            }else{
                mvotemsgiv.setVisibility(View.GONE);
            }

            if(mMessageBean.getIs_done() == 0){
                isDoneLayout.setVisibility(View.VISIBLE);
            }else{
                isDoneLayout.setVisibility(View.GONE);
            }
            // Offline cameras (device_status 2) turn the centre red only for founders, super
            // managers and groups "1", "16" or "1000"; everyone else sees the normal background.
            if(mMessageBean.device_status == 2){//设备离线
                if(superManager || originator || isPermission(1,16) || isPermission(1,1000)){
                    mCenterViewLayout.setBackgroundResource(R.color.red_sex_txt);
                    mCameraOffLineTv.setVisibility(View.VISIBLE);
                }else{
                    mCenterViewLayout.setBackgroundResource(R.color.oa_center_bg);
                    mCameraOffLineTv.setVisibility(View.GONE);
                }
            }else{
                mCenterViewLayout.setBackgroundResource(R.color.oa_center_bg);
                mCameraOffLineTv.setVisibility(View.GONE);
            }
        }

        // Returns without a toast once the fragment has no context.
        @Override
        public void onFailure(String msg, int error_code) {
            isnotiyrequest = false;
            if(getContext() == null){
                return;
            }
            ToastUtil.show(getContext(), msg);
        }
    };

    OAAnnouncementListBiz.OnCallbackListener mAnnouncementListCallback = new OAAnnouncementListBiz.OnCallbackListener() {
        // Replaces the data of the shared summary adapter. The callback does not check
        // selecttoptype, so whichever tab's response arrives last fills the list.
        @Override
        public void onSuccess(OAAnnouncementListBean data) {
            // Null or empty data clears the adapter and shows the announcement empty state.
            if (data.data != null && data.data.size() > 0) {
                if (mAnnouncementList == null) {
                    mAnnouncementList = new ArrayList<>(data.data.size());
                }
                mAnnouncementList.clear();
                mAnnouncementList.addAll(data.data);
                mCommentAddapter.setDataSource(mAnnouncementList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao).setFirstText("暂无公告哟~");
            }
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };
    OAEventsListBiz.OnCallbackListener mEventsListCallBack = new OAEventsListBiz.OnCallbackListener() {
        // Same pattern for the news tab, keeping the items in mNewsList.
        @Override
        public void onSuccess(String data, List<OAEventsListBean> mList) {
            if (mList != null && mList.size() > 0) {
                if (mNewsList == null) {
                    mNewsList = new ArrayList<>(mList.size());
                }
                mNewsList.clear();
                mNewsList.addAll(mList);
                mCommentAddapter.setDataSource(mNewsList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen).setFirstText("暂无新闻哟~");
            }
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };
    //制度
    OAPolicyListBiz.OnCallbackListener mPolicyListCallback = new OAPolicyListBiz.OnCallbackListener() {
        // Same pattern for the policy tab, with the policy empty image.
        @Override
        public void onSuccess(String data, List<OAPolicyListBean> mList) {
            if (mList != null && mList.size() > 0) {
                if (mPolicyList == null) {
                    mPolicyList = new ArrayList<>(mList.size());
                }
                mPolicyList.clear();
                mPolicyList.addAll(mList);
                mCommentAddapter.setDataSource(mPolicyList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu).setFirstText("暂无制度哟~");
            }
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };
    //会议
    OAMeetingListBiz.OnCallbackListener mMeetingListCallback = new OAMeetingListBiz.OnCallbackListener() {
        // Only the first three meetings are kept: subList(3, size).clear() trims the response list
        // itself. Example: five meetings leave the first three.
        @Override
        public void onSuccess(String data, List<OAMeetingListBean> mList) {
            if (mList != null && mList.size() > 0) {
                if (mList.size() > 3) {
                    mList.subList(3, mList.size()).clear();
                }
                if (mMeetingList == null) {
                    mMeetingList = new ArrayList<>(mList.size());
                }
                mMeetingList.clear();
                mMeetingList.addAll(mList);
                mCommentAddapter.setDataSource(mMeetingList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_huiyi).setFirstText("暂无会议哟~");
            }
        }

        // Failures show nothing on this tab.
        @Override
        public void onFailure(String msg, int errorCode) {
        }
    };
    //投票
    OAVoteListBiz.OnCallbackListener mVoteListCallback = new OAVoteListBiz.OnCallbackListener() {
        // Votes are trimmed to three the same way.
        @Override
        public void onSuccess(String data, List<OAVoteListBean> mList) {
            if (mList != null && mList.size() > 0) {
                if (mList.size() > 3) {
                    mList.subList(3, mList.size()).clear();
                }
                if (mVoteList == null) {
                    mVoteList = new ArrayList<>(mList.size());
                }
                mVoteList.clear();
                mVoteList.addAll(mList);
                mCommentAddapter.setDataSource(mVoteList);
                mEmptyView.setVisible(false);
            } else {
                mCommentAddapter.clear();
                mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_toupiao).setFirstText("暂无投票哟~");
            }
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };
    //签到
    OAAttendanceBiz.OnCallbackListener mAttendanceCallBack = new OAAttendanceBiz.OnCallbackListener() {
        // After a successful record the current state is fetched again, which rebuilds the sign
        // card with the new record.
        @Override
        public void onSuccess(Object date) {

            //签到成功更新up信息
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(getContext(), msg);
        }
    };

    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }



    /**
     * Each call replaces the static newFragment with the new instance.
     */
    public static OANewHomeFragment newInstance() {
        newFragment = new OANewHomeFragment();
        return newFragment;
    }

    OAUploadPictureBiz.OnCallbackListener mOAUploadPictureCallBack = new OAUploadPictureBiz.OnCallbackListener() {
        // Runs after the face-check photo uploads and sends the record with the first uploaded
        // image's img. siginstatus picks sign-in (1) or sign-out (2); any other value sends
        // nothing.
        @Override
        public void onSuccess(List<OAPictureBean> data) {

            dismissNotTouchDialog();
            if (siginstatus == 1) {

                // 普通上班
                if (invalidWifi(mCurrentAttendanceInfo)) {//匹配到了wifi信息
                    // Flexible hours (maneuver_open "2") on a rest day (is_work "2") use the
                    // flexible record with the first sign detail's set_id; every other case uses
                    // the group's id and type.
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        // A Wi-Fi match sends mode "1" with the SSID stripped of the quotes
                        // Android puts around it, the BSSID and the matched detail's distance.
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                    }else{
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                    }
                } else {//用户没有打开wifi或者没有匹配上wifi
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        // Without a match, mode "2" goes out with empty Wi-Fi fields and a
                        // distance of 300.
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                    }else{
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                    }
                }

            } else if (siginstatus == 2) {

                //下班
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    // Sign-out uses the normal record in both branches, never the flexible one.
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                } else {//用户没有打开wifi或者没有匹配上wifi
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                }

            }


        }

        @Override
        public void onFailure(String errorEvent, int errorType) {
            ToastUtil.show(getContext(), errorEvent);
        }
    };



    /**
     * 员工定位地址集合的回调
     */
    GetEmployeesLocationBiz.OnListener mEmployeesLocationCallBack = new GetEmployeesLocationBiz.OnListener() {
        // Keeps the list for onMarkerClick and redraws markers only when it is non-empty, so an
        // empty response leaves the old markers on the map.
        @Override
        public void onSuccess(List<EmployeesLocationBean> data) {
            mEmployeesLocationBeanList = new ArrayList<>();
            mEmployeesLocationBeanList = data;
            isemployeesrequest = false;
            if (data != null&&data.size()>0){
                upmapmarker(data);
            }
        }

        @Override
        public void onFail(String message, int errorType) {
            isemployeesrequest = false;
            ToastUtil.show(getContext(), message);
        }
    };


    /**
     * 操作记录
     */
    OAOperationRecordBiz.OnCallbackListener mOperationRecordListCallBack = new OAOperationRecordBiz.OnCallbackListener() {
        // Shows only the newest record, copied into a PeopleRecordListBean and drawn with layout
        // type 1.
        @Override
        public void onSuccess(List<OAOperationRecordBean> data) {
            if (data != null && data.size()>0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);

                List<PeopleRecordListBean> dataListBean = new ArrayList<>();

                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                peopleRecordListBean.setRemark(data.get(0).getRemark());
                peopleRecordListBean.setTime(data.get(0).getTime());
                peopleRecordListBean.setName(data.get(0).getName());
                peopleRecordListBean.setAvatar(data.get(0).getAvator());
                dataListBean.add(peopleRecordListBean);

                mRecordListAdapter.setType(1);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            } else {

                // 设置默认值
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();

                // An empty result shows one placeholder row named "大本营" with the company logo and
                // the current time in seconds.
                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                peopleRecordListBean.setName("大本营");
                peopleRecordListBean.setRemark("暂无动态");
                peopleRecordListBean.setAvatar(mMyShopsBean.logo);
                peopleRecordListBean.setTime(System.currentTimeMillis() / 1000+ "");
                dataListBean.add(peopleRecordListBean);

                mRecordListAdapter.setType(1);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }
        }

        @Override
        public void onFailure(String errorEvent, int errorType) {

        }
    };


    /**
     * 成员列表接口
     */
    GetInterviewMemberListBiz.OnListener memberListCallBack = new GetInterviewMemberListBiz.OnListener() {
        // Shows only the first member. is_normal "9" reads as signed in while out; otherwise
        // status "1" reads as working and any other status as resting. The row uses layout type 2.
        @Override
        public void onSuccess(List<IntenviewMemberListBean> data) {
            if (data != null&&data.size()>0){
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();
                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                String state="";
                if (data.get(0).getIs_normal().equals("9")) {
                    state = "外出签到";
                }else{
                    if (data.get(0).getStatus().equals("1")){
                        state="工作中";
                    }else{
                        state="休息中";
                    }
                }
                peopleRecordListBean.setName(data.get(0).getName());
                peopleRecordListBean.setRemark(state);
                peopleRecordListBean.setAvatar(data.get(0).getAvatar());
                peopleRecordListBean.setTime(data.get(0).getDkdt());
                dataListBean.add(peopleRecordListBean);
                mRecordListAdapter.setType(2);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }else{
                // 设置默认值
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();

                // The placeholder's time is formatted as yyyy-MM-dd HH:mm, unlike the raw seconds
                // in the operation-record placeholder.
                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                peopleRecordListBean.setName("大本营");
                peopleRecordListBean.setRemark("暂无成员");
                peopleRecordListBean.setAvatar(mMyShopsBean.logo);
                peopleRecordListBean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000+ "","yyyy-MM-dd HH:mm"));

                dataListBean.add(peopleRecordListBean);

                mRecordListAdapter.setType(2);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }
        }

        @Override
        public void onFail(String message, int errorType) {



        }
    };

    /**
     * 当前外勤状态
     */
    GetOutMemberListBiz.OnCallbackListener mMemberListCallback = new GetOutMemberListBiz.OnCallbackListener() {
        // Keeps the list for the grid's item click and shows the first member only.
        @Override
        public void onSuccess(List<OutMemberBean> list) {
            mListbean = list;
            if (list != null&&list.size()>0){
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();
                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                // The current HH:mm is compared to etime as strings, which follows clock order for
                // zero-padded times. Example: "09:30" against "18:00" gives 外出中 (out), "18:05"
                // gives 外出结束 (out ended).
                String time = OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm");
                if (time.compareTo(list.get(0).etime) < 0){
                    peopleRecordListBean.setRemark("外出中");
                }else{
                    peopleRecordListBean.setRemark("外出结束");
                }
                peopleRecordListBean.setName(list.get(0).name);
                peopleRecordListBean.setAvatar(list.get(0).avatar);
                // explain holds JSON; its new time becomes the row's time.
                ExplainBean explainBean = new Gson().fromJson(list.get(0).explain, ExplainBean.class);
                peopleRecordListBean.setTime(explainBean.getNewTime());
                dataListBean.add(peopleRecordListBean);
                mRecordListAdapter.setType(1);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }else{
                // 设置默认值
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();

                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                peopleRecordListBean.setName("大本营");
                peopleRecordListBean.setRemark("暂无外勤");
                peopleRecordListBean.setAvatar(mMyShopsBean.logo);
                peopleRecordListBean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000+ "","yyyy-MM-dd HH:mm"));
                dataListBean.add(peopleRecordListBean);

                // The empty placeholder uses layout type 2, while real rows in this callback use
                // type 1.
                mRecordListAdapter.setType(2);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }
        }

        @Override
        public void onFailure(String errorEvent, int errorType) {


        }
    };

    /**
     * 员工动态
     */
    GetRecordListBiz.OnListener mRecordListCallBack = new GetRecordListBiz.OnListener() {
        // Clears the in-flight flag first, then drops the data unless the access-record tab (3) is
        // still selected, so a late response cannot overwrite another tab.
        @Override
        public void onSuccess(List<PeopleRecordListBean> data) {
            isrecordrequest =false;
            if (currentMoreClick != 3) {
                return;
            }
            if (data != null&&data.size()>0){
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
            }else{
                mRecordEmptyview.setVisibility(View.VISIBLE);
                mRecordGridView.setVisibility(View.GONE);
            }
            // More than one record is cut to the first; a single record or none is passed on as it
            // is.
            if (data != null && data.size() > 1) {

                mRecordListAdapter.setType(3);//区分布局
                mRecordListAdapter.setDataSource(data.subList(0, 1));

            } else {

                mRecordListAdapter.setType(3);//区分布局
                mRecordListAdapter.setDataSource(data);

            }


        }

        @Override
        public void onFail(String message, int errorType) {
            isrecordrequest =false;
            ToastUtil.show(getContext(), message);

        }
    };




    // 绩效详情

    /**
     * 绩效接口
     */
    PerformanceDetailBiz.OnCallBackListener mPerformanceDetailCallBack = new PerformanceDetailBiz.OnCallBackListener() {
        // Shows this month's total with thousands separators through Utils.getCommaFormat, or a
        // dash when the total is empty.
        @Override
        public void onSuccess(PerformanceDetailBean data) {

            if (!TextUtils.isEmpty(data.mouth_total)) {
                tvJX.setText("当月绩效：" + Utils.getCommaFormat(data.mouth_total, "0"));
            } else {
                tvJX.setText("当月绩效：—");
            }

        }

        @Override
        public void onFail(String message, int errorType) {
            ToastUtil.show(getActivity(), message);

        }
    };



    /**
     * 任务首页 （任务主页）---任务列表
     */
    GetTaskIndexBiz.OnListener getTaskIndexOnListener = new GetTaskIndexBiz.OnListener() {
        // Shows the section only when alreadyGetNum is not negative and there are tasks, adding at
        // most the first three to the adapter.
        @Override
        public void onSuccess(GetTaskIndexBean data) {
            if (data.alreadyGetNum >= 0 && data.taskList.size() > 0) {
                canJoinTaskNumTv.setText("可领取 "+data.canGetNum);
                taskListLayout.setVisibility(View.VISIBLE);
                mTaskStatuAdapter.addAll(data.taskList.size() > 3 ? data.taskList.subList(0, 3) : data.taskList);
            }else{
                taskListLayout.setVisibility(View.GONE);
            }
        }


        @Override
        public void onFail(String message, int errorType) {
            ToastUtil.show(getActivity(), message);


        }
    };

    //刷新此页面用
    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        // Refresh entry for a company: stores it and its id and name, re-sends the requests
        // guarded by the in-flight flags, reloads the current record tab and summary tab, the
        // employee locations and this month's performance. The requests below read the bean's
        // fields.
        this.mMyShopsBean = mMyShopsBean;
        if (mMyShopsBean!=null){
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }
        // Skipped while a company-index request is in flight and before initialize has created the
        // Biz.
        if (!isindexrequest&&mGetMyCompanyIndexBiz!=null) {
            isindexrequest=true;
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }
        // The permission request runs onJobSucess again, which rebuilds the roles and grids.
        if(!ispermissionrequest&&mPermissionListBiz!=null){
            ispermissionrequest=true;
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId,1);
        }
        // Only tabs 1 and 2 are reloaded here; tab 3 follows through the record-list request
        // below.
        if (currentMoreClick==1&&mOAOperationRecordBiz!=null){
            mOAOperationRecordBiz.requestByLimit("1","0");
        }else if (currentMoreClick==2){
            if (mMemberListBiz == null) {
                mMemberListBiz = new GetInterviewMemberListBiz(memberListCallBack);
            }
            mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "1", "0");
        }
        // The record-list request goes out whichever tab is selected; its callback discards the
        // data unless tab 3 is showing.
        if (!isrecordrequest) {
            isrecordrequest=true;
            if (mGetRecordListBiz==null){
                mGetRecordListBiz=new GetRecordListBiz(mRecordListCallBack);
            }
            mGetRecordListBiz.request(mMyShopsBean.companyId,"",1,0,1);
        }
        // A new Biz on every call, without an in-flight guard.
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(mEmployeesLocationCallBack);
        mGetEmployeesLocationBiz.request(mMyShopsBean.companyId);
        if (!isnotiyrequest&&mGetNoticationMessageBiz != null) {
            mGetNoticationMessageBiz.request();
        }

        // Reloads only the summary tab held in selecttoptype, creating its Biz on first use.
        if (selecttoptype==0){   //默认是企业公告
            if (mAnnouncementListBiz!=null){
                mAnnouncementListBiz.requestByLimit("3", "1");
            }
        }else if (selecttoptype==1){
            if (mEventListBiz==null){
                mEventListBiz = new OAEventsListBiz(mEventsListCallBack);
            }
            mEventListBiz.requestEventsByLimit("3", 1,null);
        }else if (selecttoptype==2){
            if (mPolicyListBiz==null){
                mPolicyListBiz = new OAPolicyListBiz(mPolicyListCallback);
            }
            mPolicyListBiz.requestByLimit("3","1");
        }else if (selecttoptype==3){
            if (mMeetingListBiz==null){
                mMeetingListBiz=new OAMeetingListBiz(mMeetingListCallback);
            }
            mMeetingListBiz.request(1,3);
        }else if (selecttoptype==4){
            if (mVoteListBiz == null) {
                mVoteListBiz = new OAVoteListBiz(mVoteListCallback);
            }
            mVoteListBiz.request("3","1");
        }

        // mPerformanceDetailBiz exists once initialize has run; year and month are the ones
        // computed there.
        if (mPerformanceDetailBiz!=null){   //自己的工作数量
            UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
            if (userInfo!=null){
                mPerformanceDetailBiz.request(userInfo.member_id, year, month);
            }
        }
    }

    /**
     * Hides the TextureMapView together with the fragment and shows it again when the fragment is
     * shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mMapView!=null){
            if (hidden){
                mMapView.setVisibility(View.GONE);
            }else {
                mMapView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Registers for EventBus messages, handled in onMessageEvent; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    /**
     * Inflates the layout, sets up the map and location updates, binds the header, the bottom
     * shortcuts and the badge views, and returns the view; findView binds the rest.
     */
    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = layoutInflater.inflate(R.layout.fragment_oa_new_home, container, false);
        mMapView = (TextureMapView) view.findViewById(R.id.oa_map);
        // The map view must receive onCreate with the saved state before getMap; the lifecycle
        // methods below forward pause, resume, destroy and save to it.
        mMapView.onCreate(savedInstanceState);
        // Map setup and location activation run once per fragment instance; location fixes arrive
        // in onLocationChanged.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(),this);// 初始化定位
        }
        LatLng latLng = new LatLng(24.467559, 118.116183);   //默认地图中心，暂时写死
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        ivHead = (ImageView) view.findViewById(R.id.ivHead);
        // Avatar from the stored user info with a corner value of 5.
        GlideUtil.loadRoundFour(getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);

        view.findViewById(R.id.llBottomApproval).setOnClickListener(this);
        view.findViewById(R.id.scanningCodeImg).setOnClickListener(this);                 //扫一扫
        view.findViewById(R.id.colletionTv).setOnClickListener(this);                     //我的收藏
        llMap = (LinearLayout) view.findViewById(R.id.llMap);
        llTop = (LinearLayout) view.findViewById(R.id.llTop);
        mPlatformLayout = (LinearLayout) view.findViewById(R.id.mPlatformLayout);
        llViewBottom1 = (LinearLayout) view.findViewById(R.id.llViewBottom1);
        llViewBottom2 = (LinearLayout) view.findViewById(R.id.llViewBottom2);
        llViewBottom3 = (LinearLayout) view.findViewById(R.id.llViewBottom3);
        llViewBottom4 = (LinearLayout) view.findViewById(R.id.llViewBottom4);
        llViewBottom5 = (LinearLayout) view.findViewById(R.id.llViewBottom5);
        llViewBottom6 = (LinearLayout) view.findViewById(R.id.llViewBottom6);
        llViewBottom7 = (LinearLayout) view.findViewById(R.id.llViewBottom7);
        llViewBottomT = (LinearLayout) view.findViewById(R.id.llViewBottomT);
        tvApprovalNum = (TextView) view.findViewById(R.id.tvApprovalNum);
        tvLiaisonNum = (TextView) view.findViewById(R.id.tvLiaisonNum);
        tvLogNum = (TextView) view.findViewById(R.id.tvLogNum);
        tvTaskNum = (TextView) view.findViewById(R.id.tvTaskNum);
        newTaskMsgTipTv = (ImageView)view.findViewById(R.id.newTaskMsgTipTv);   //我的任务消息提醒小红块
        newApprovalMsgTipTv = (ImageView)view.findViewById(R.id.newApprovalMsgTipTv);  //审批消息提醒小红块
        newLiaisonMsgTipTv = (ImageView)view.findViewById(R.id.newLiaisonMsgTipTv);   //沟通消息提醒小红块
        newLogMsgTipTv = (ImageView)view.findViewById(R.id.newLogMsgTipTv);   //日志消息提醒小红块

        //为以下view设置圆角背景
        llMap.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llTop.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        mPlatformLayout.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom1.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom2.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom3.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom4.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom5.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom6.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottom7.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        llViewBottomT.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
        view.findViewById(R.id.llSignT).setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));

        view.findViewById(R.id.llBottomLiaison).setOnClickListener(this);       //沟通
        view.findViewById(R.id.llBottomTask).setOnClickListener(this);         //任务
        view.findViewById(R.id.llBottomJournal).setOnClickListener(this);      //日志
        ImageView ivSign = (ImageView) view.findViewById(R.id.ivSign);
        ivSign.setOnClickListener(this);                   //签到
        view.findViewById(R.id.calendarLayout).setOnClickListener(this);         //日历
        //签到动画效果
        ivSign.setBackgroundResource(R.drawable.sign_animlist);
        // The background is set twice; the AnimationDrawable fetched here is the one set and
        // started, so the sign icon animates.
        AnimationDrawable m_AnimationDrawable = (AnimationDrawable) getResources(). getDrawable(R.drawable.sign_animlist);
        ivSign.setBackgroundDrawable(m_AnimationDrawable);
        m_AnimationDrawable.start();  //开始动画

        //审批数量标签
        item_new_message_tag1 = (TextView) view.findViewById(R.id.item_new_message_tag1);
        item_new_message_tag2 = (TextView) view.findViewById(R.id.item_new_message_tag2);
        item_new_message_tag3 = (TextView) view.findViewById(R.id.item_new_message_tag3);
        item_new_message_tag4 = (TextView) view.findViewById(R.id.item_new_message_tag4);
        item_new_message_tag5 = (TextView) view.findViewById(R.id.item_new_message_tag5);
        item_new_message_tag6 = (TextView) view.findViewById(R.id.item_new_message_tag6);
        item_new_message_tag7 = (TextView) view.findViewById(R.id.item_new_message_tag7);
        item_new_message_tagT = (TextView) view.findViewById(R.id.item_new_message_tagT);
        //下标线
        line1 = (View) view.findViewById(R.id.line1);
        line2 = (View) view.findViewById(R.id.line2);
        line3 = (View) view.findViewById(R.id.line3);
        line4 = (View) view.findViewById(R.id.line4);
        line5 = (View) view.findViewById(R.id.line5);
        line6 = (View) view.findViewById(R.id.line6);
        line7 = (View) view.findViewById(R.id.line7);
        lineT = (View) view.findViewById(R.id.lineT);
        //初始化列表头部按钮组
        tvOutMember = (TextView) view.findViewById(R.id.tvOutMember);
        tvAccessRecord = (TextView) view.findViewById(R.id.tvAccessRecord);
        tvEnterpriseDynamics = (TextView) view.findViewById(R.id.tvEnterpriseDynamics);
        tvEnterpriseDynamics.setSelected(true);//默认选择企业公告
        tvMemberistribution = (TextView) view.findViewById(R.id.tvMemberistribution);

        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);
        view.findViewById(R.id.right_tv).setOnClickListener(this);                //管理

        // Reloads the avatar on the main thread each time REFRESH_HEAD emits.
        addSubscription(Event.REFRESH_HEAD.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                GlideUtil.loadRoundFour(OANewHomeFragment.this.getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
            }
        }));

        setViewOnClickListener(this,view.findViewById(R.id.calendarLayout));

        // Top padding equal to the status bar height keeps the header below the status bar.
        int statusBarHeight = ImmersionUtil.getStatusBarHeight(getContext());
        view.findViewById(R.id.layout_top).setPadding(0, statusBarHeight, 0, 20);

        return view;
    }

    @Override
    protected void findView() {
        // Must come first, because the grids built later index mNamesIconsList.
        initNamesIcons();
        ReboundScrollView homeScroll = (ReboundScrollView) findViewById(R.id.oa_home_scroll);
        // Reaching the top rebound calls selectMaster, which opens the company switch screen.
        homeScroll.setOnReboundEndListener(new ReboundScrollView.OnReboundEndListener() {
            @Override
            public void onReboundTopComplete() {
                // 刷新页面
                selectMaster();
            }
        });
        homeScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ImageView ivMsg = (ImageView) findViewById(R.id.showImgView);
        ImageView hideImgView = (ImageView) findViewById(R.id.hideImgView);
        setOnScrollAndScrollChangeListener(homeScroll, ivMsg, hideImgView);
        findViewById(R.id.tvTop).setOnClickListener(this);

        renewalTv = (TextView) findViewById(R.id.renewalTv);
        renewalTv.setOnClickListener(this);
        endDateTv = (TextView) findViewById(R.id.endDateTv);
        isDoneLayout = (LinearLayout) findViewById(R.id.isDoneLayout);
        mCenterViewLayout = (LinearLayout) findViewById(R.id.content_view_ll);
        mCameraOffLineTv = (TextView) findViewById(R.id.camera_off_line_tips_tv);
        // Underlines the camera-offline tip.
        mCameraOffLineTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvJob = (TextView) findViewById(R.id.tvJob);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvJX = (TextView) findViewById(R.id.tvJX);
        tvJob.setOnClickListener(this);
        tvLevel.setOnClickListener(this);

        /** 智能办公甄选 **/
        mPlatformRecyclerView = (RecyclerView) findViewById(R.id.mPlatformRecyclerView);
        gvTab1 = (RecyclerView) findViewById(R.id.gvTab1);
        gvTab2 = (RecyclerView) findViewById(R.id.gvTab2);
        gvTab3 = (RecyclerView) findViewById(R.id.gvTab3);
        gvTab4 = (RecyclerView) findViewById(R.id.gvTab4);
        gvTab5 = (RecyclerView) findViewById(R.id.gvTab5);
        gvTab6 = (RecyclerView) findViewById(R.id.gvTab6);
        gvTab7 = (RecyclerView) findViewById(R.id.gvTab7);
        gvTabT = (RecyclerView) findViewById(R.id.gvTabT);

        // 任务
        taskListLayout = (LinearLayout) findViewById(R.id.taskListLayout);
        canJoinTaskNumTv = (TextView) findViewById(R.id.canJoinTaskNumTv);
        lookAllTaskTv = (TextView) findViewById(R.id.lookAllTaskTv);
        mTaskRecyclerView = (RecyclerView) findViewById(R.id.mTaskRecyclerView);

        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mShopNameTv.setOnClickListener(this);
        findViewById(R.id.logo_iv).setOnClickListener(this);
        // One adapter for all four record tabs; setType switches its layout.
        mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);

        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);

        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
        mCommentAddapter = new OAhomecommentListAdapter(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);

        // The announcement tab starts selected, matching the initial selecttoptype 0.
        mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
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

        // Each tab header marks its own title selected, gives itself the left, centre or right
        // background, clears the others, stores its selecttoptype and requests three items; the
        // response then fills the shared list.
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
                // mAnnouncementListBiz is created in initialize, so this tap relies on initialize
                // having run.
                mAnnouncementListBiz.requestByLimit("3", "1");
            }
        });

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

                // The other tabs create their Biz on the first tap.
                if (mEventListBiz == null) {
                    mEventListBiz = new OAEventsListBiz(mEventsListCallBack);
                }
                mEventListBiz.requestEventsByLimit("3", 1, null);
            }
        });

        mpolicyrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mannouncementtitletv.setSelected(false);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(true);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);
                mpolicyrl.setBackgroundResource(R.drawable.oa_right);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 2;

                if (mPolicyListBiz == null) {
                    mPolicyListBiz = new OAPolicyListBiz(mPolicyListCallback);
                }
                mPolicyListBiz.requestByLimit("3", "1");
            }
        });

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

                if (mMeetingListBiz == null) {
                    mMeetingListBiz = new OAMeetingListBiz(mMeetingListCallback);
                }
                mMeetingListBiz.request(1, 3);
            }
        });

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

                if (mVoteListBiz == null) {
                    mVoteListBiz = new OAVoteListBiz(mVoteListCallback);
                }
                mVoteListBiz.request("3", "1");
            }
        });

        // Opens the detail screen by the runtime type of the tapped item, because the one adapter
        // holds whichever tab's list arrived last.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (mCommentAddapter.getItem(i) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data date = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    Intent intent;
                    bundle.putString("extra:id", date.id);
                    // Announcements with type 1 open the normal detail screen; any other type
                    // opens the performance announcement screen.
                    if (date.type == 1) {
                        intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    } else {
                        intent = new Intent(getContext(), PerformanceAnnouncementDetailActivity.class);
                    }
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);

                } else if (mCommentAddapter.getItem(i) instanceof OAEventsListBean) {
                    OAEventsListBean bean = (OAEventsListBean) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", bean.id);
                    // The news detail gets edit permission from group "1" or "10".
                    boolean hasPermission = isPermission(1, 10);
                    bundle.putBoolean("extra:permission", hasPermission);
                    Intent intent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);

                } else if (mCommentAddapter.getItem(i) instanceof OAPolicyListBean) {
                    OAPolicyListBean mbean = (OAPolicyListBean) mCommentAddapter.getItem(i);
                    Bundle mbundle = new Bundle();
                    mbundle.putString("extra:id", mbean.id);
                    mbundle.putInt("extra:title", 3);
                    Intent mintent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    mintent.putExtras(mbundle);
                    getActivity().startActivity(mintent);

                } else if (mCommentAddapter.getItem(i) instanceof OAMeetingListBean) {
                    OAMeetingListBean mbean = (OAMeetingListBean) mCommentAddapter.getItem(i);
                    Bundle mbundle = new Bundle();
                    mbundle.putParcelable("extra:bean", mbean);
                    mbundle.putInt("extra:type_id", 3);
                    Intent mintent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    mintent.putExtras(mbundle);
                    getActivity().startActivity(mintent);
                } else if (mCommentAddapter.getItem(i) instanceof OAVoteListBean) {
                    OAVoteListBean mbean = (OAVoteListBean) mCommentAddapter.getItem(i);
                    Bundle mbundle = new Bundle();
                    mbundle.putString("extra:id", mbean.id);
                    Intent mintent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    mintent.putExtras(mbundle);
                    getActivity().startActivity(mintent);
                }
            }
        });

        // The sign dialog is built once. Its layout holds container, emptyView and emptyTxt, which
        // the attendance callback fills for founders and super managers.
        mSignDialog = new AlertDialog.Builder(getActivity()).create();
        mSignDialog.setCancelable(true);
        View signView = View.inflate(getActivity(), R.layout.dialog_sign, null);
        mSignDialog.setView(signView);
        mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        signView.findViewById(R.id.master_attendance_tv).setOnClickListener(this);
        container = (LinearLayout) signView.findViewById(R.id.container);
        emptyView = signView.findViewById(R.id.emptyView);
        emptyTxt = (TextView) signView.findViewById(R.id.emptyTxt);
        // The go-out and leave rows of the dialog are hidden.
        View goOutTimeLay = signView.findViewById(R.id.goOutTimeLay);
        goOutTimeLay.setVisibility(View.GONE);
        View leaveTimeLay = signView.findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);
        // First Wi-Fi reading; invalidWifi reads the connection again before each use.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();

        // Page copies of the sign area (suffix T), used for ordinary members.
        findViewById(R.id.master_attendance_tvT).setOnClickListener(this);
        containerT = (LinearLayout) findViewById(R.id.containerT);
        emptyViewT = findViewById(R.id.emptyViewT);
        emptyTxtT = (TextView) findViewById(R.id.emptyTxtT);

        setViewOnClickListener(this, ivMsg, isDoneLayout, lookAllTaskTv, mCameraOffLineTv);
    }

    /**
     * Sends the first round of requests. The shop list comes first, and its callback, on success
     * or failure, sends the permission request when a company is set; performance, company index,
     * notifications, announcements and the operation record go out at once.
     */
    @Override
    protected void initialize() {
        // 获取店铺
        new GetMyOpenShopListBiz(new GetMyOpenShopListBiz.OnListener() {
            @Override
            public void onSuccess(List<MyShopsBean> myShopsBeen) {
                mymoments.clear();
                mymoments.addAll(myShopsBeen);
                // Guarded by ispermissionrequest so that a request already sent by setmMyShopsBean
                // is not repeated.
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

        // Year and month split from the device time formatted as yyyy-MM.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = time.split("-")[0];
        month = time.split("-")[1];
        if (mPerformanceDetailBiz == null) {
            mPerformanceDetailBiz = new PerformanceDetailBiz(mPerformanceDetailCallBack);
        }
        mPerformanceDetailBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id, year, month);

        // Grid taps act only on the out-of-office tab (4). The detail opens when the member is in
        // the record's notice or checker ids, has isLevel, is founder or super manager, owns the
        // record, or holds group "6" or "20"; otherwise a no-permission toast appears.
        mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentMoreClick == 4) {
                    if (mListbean == null || mListbean.size() == 0) {
                        return;
                    }
                    String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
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

        // Wraps the root view's empty-state views for the summary list.
        mEmptyView = new OAEmptyView(getView());
        // Created here, before any permission response can add ids to it.
        mDatas = new ArrayList<>();

        // With a company set, the logo and name are shown from the shop bean at once, and the
        // company-index response replaces them later.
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
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
            if (mGetMyCompanyIndexBiz == null) {
                mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(mMyCompanyIndexClllBack);
            }
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }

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

        // The attendance Biz objects must exist before the permission response calls
        // getCurrentSign.
        initAttendance();
        // Read last; setMode and setModulData2 use center_open_post when the level callback later
        // builds the grids.
        center_open_post = (boolean) SPUtils.get(getContext(), "center_open_post", false);
        center_open_resume = (boolean) SPUtils.get(getContext(), "center_open_resume", false);
    }

    /**
     * Creates the three attendance Biz objects with their listeners; each call replaces the
     * earlier ones.
     */
    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(mCurrentAttendanceInfoCallback);//考勤
        mUploadPictureBiz = new OAUploadPictureBiz(mOAUploadPictureCallBack);//图片上传
        oaAttendanceBiz = new OAAttendanceBiz(mAttendanceCallBack);//考勤上传结果
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null or failed fix is ignored, so lat and lng keep the last known position, or 0.0
        // before any fix.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
        }
    }

    /**
     * Shows the no-group message with the attendance-group image in both the dialog and the page,
     * and hides both card containers.
     */
    private void showEmptyGroupView() {
        Drawable mDrawable;
        emptyView.setVisibility(View.VISIBLE);
        emptyViewT.setVisibility(View.VISIBLE);
        mDrawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, mDrawable, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");
        emptyTxtT.setCompoundDrawables(null, mDrawable, null, null);
        emptyTxtT.setText("您未加入签到组/签到组信息不全");
        container.setVisibility(View.GONE);
        containerT.setVisibility(View.GONE);
    }

    /**
     * 判断是否在指定的Wifi范围
     */
    private boolean invalidWifi(OACurrentAttendanceInfo item) {
        // Reads the Wi-Fi connection again and returns true at the first sign detail of type "1"
        // whose mac_name equals the SSID without quotes and whose distance is under 300. The match
        // goes into okWifiDetainBean and wifiInfo keeps this reading, which callers use right
        // after. An empty sign_detail returns false.
        WifiManager mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = mWifiManager.getConnectionInfo();
        for (int k = 0; k < item.getSign_detail().size(); k++) {
            if (item.getSign_detail().get(k).getType().equals("1") && item.getSign_detail().get(k).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))
                    && (item.getSign_detail().get(k).getDistance() < 300)) {
                okWifiDetainBean = item.getSign_detail().get(k);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns every sign detail of type "2" whose distance from lat, lng, rounded half-up, is
     * below its accuracy. Example: 149.6 rounds to 150, so with accuracy "150" the point is out
     * and with "151" it is in. Accuracy must parse as an integer.
     */
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo item) {
        List<SignDetainBean> bean = new ArrayList<>();
        for (int k = 0; k < item.getSign_detail().size(); k++) {
            LatLng locat = new LatLng(lat, lng);
            LatLng locatClient = new LatLng(item.getSign_detail().get(k).getLat(), item.getSign_detail().get(k).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(locat, locatClient);
            BigDecimal bd = new BigDecimal(distance);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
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

    /**
     * Builds the workday sign card from a fresh layout and puts it in the dialog for founders and
     * super managers, or in the page for others. The steps overwrite each other in this order:
     * Wi-Fi or location range, pending sign-in or sign-out, an out-of-office record, then an
     * existing punch; a chronometer then ticks the server clock and refetches the state at key
     * times.
     */
    private void resetDataView(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        // The clock starts from the server's now, not from the device time.
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View view = mInflater.inflate(R.layout.oa_home_attendance_signin_lay, null);
        //签到 按钮
        View signInLay = view.findViewById(R.id.signInLay);
        //签到 按钮文案
        TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
        //签到 异常按钮
        TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        // Replaced a few lines down by setClickListener, since a view holds one click listener.
        signinExceptionBtn.setOnClickListener(this);
        TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);
        //签到 补卡按钮
        TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);
        //签到 上班时间
        TextView workingTime = (TextView)view.findViewById(R.id.workingTime);
        //签到 当前时间
        Chronometer chronometer = (Chronometer)view.findViewById(R.id.signInTime);
        //签到 范围提示
        TextView signinWifiTxt= (TextView)view.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);
        TextView relocationBtn = (TextView)view.findViewById(R.id.signinreLocationBtn);
        relocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(),OANewHomeFragment.this);
            }
        });
        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
        TextView signInHint = (TextView) view.findViewById(R.id.signInHint);
        // These replace the earlier listeners on reSignInBtn and signinExceptionBtn; one shared
        // handler switches on the view id.
        setClickListener(mCurrentAttendanceInfo, signInLay);
        setClickListener(mCurrentAttendanceInfo, reSignInBtn);
        setClickListener(mCurrentAttendanceInfo, signinExceptionBtn);

        reSignInBtn.setVisibility(View.GONE);
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        // isWifi ends false only when neither Wi-Fi nor a location point matches; that greys out
        // and disables the sign button below.
        boolean isWifi = true;
        if (invalidWifi(mCurrentAttendanceInfo)) {
            signinWifiTxt.setSelected(true);
            signinWifiTxt.setText("已进入Wi-Fi签到范围");
        } else if (invalidLocation(mCurrentAttendanceInfo).size() <= 0) {
            // Out of range: the relocate and exception buttons appear and the sign button is
            // disabled.
            isWifi = false;
            signinWifiTxt.setSelected(false);
            signinWifiTxt.setText("未进入Wi-Fi或签到范围");
            relocationBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
            signinExceptionBtn.setVisibility(View.VISIBLE);
        }else{
            // The address is split on commas; split yields at least one part for any string, so
            // the in-range text is set whenever a point matched.
            String[] addressParts = invalidLocation(mCurrentAttendanceInfo).get(0).getAddress().split(",");
            signinWifiTxt.setSelected(true);
            if(addressParts.length > 0){
                signinWifiTxt.setText("已进入签到范围");
                if(signInLay.getVisibility() == View.VISIBLE){
                    relocationBtn.setVisibility(View.GONE);
                }
            }
        }
        // Pending sign-in: blue before the start time, orange from it on. Example: 08:55:00
        // against stime 09:00 is blue, 09:01:00 is orange.
        if (mCurrentAttendanceInfo.getStatus() == 1) {//上班签到
            workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            if(OATimeUtils.getLongTime(nowTime)< OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00","HH:mm:ss")){
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            }else{
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签到");
            if (!isWifi) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        } else if (mCurrentAttendanceInfo.getStatus() == 2) {//下班签退
            // Pending sign-out: orange before the end time, blue from it on.
            workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            if(OATimeUtils.getLongTime(nowTime)< OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00","HH:mm:ss")){
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }else{
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            }
            signInTxt.setText("签退");
            if (!isWifi) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        // An out-of-office record overrides the card with a green hint and result. When it has an
        // explain, the sign button is hidden and only 更新签到 (update) shows; without one the normal
        // sign button returns. In both cases the button is enabled again, even out of range.
        if (mCurrentAttendanceInfo.getOut_record_info() != null) {//有外出记录
            OAAttendanceRecordListBean out_record_info = mCurrentAttendanceInfo.getOut_record_info();
            workingTime.setText("外出时间(" + out_record_info.getStime() + " - " + out_record_info.getEtime() + ")");
            signInHint.setText("外");
            signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);
            signinWifiTxt.setVisibility(View.GONE);
            relocationBtn.setVisibility(View.GONE);
            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);
            signInTxt.setText("签到");
            if (!TextUtils.isEmpty(out_record_info.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            signInLay.setEnabled(true);
        }else if (mCurrentAttendanceInfo.getRecord_info() != null) {//有打卡记录
            // An existing punch hides the sign button and range line. Status "1" shows the sign-in
            // time, "2" the sign-out time, and is_normal chooses the result label and dot colour.
            signInLay.setVisibility(View.GONE);//不存在外出
            signinWifiTxt.setVisibility(View.GONE);
            relocationBtn.setVisibility(View.GONE);
            OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getRecord_info();
            workingTime.setText("尚未签到(签到时间" + record_info.getStime() + ")");
            // This background is replaced by the blue one a few lines down and then by the
            // is_normal branch.
            signInHint.setBackgroundResource(getBgColor(record_info.getIs_normal()));
            if(record_info.getStatus().equals("1")){
                workingTime.setText("已签到"+OATimeUtils.resetPattern(record_info.getDkdt(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss")+"(签到时间" + record_info.getStime() + ")");
                signInHint.setText("上");
                signInTxt.setText("签到");
            }else if (record_info.getStatus().equals("2")){
                workingTime.setText("已签退"+OATimeUtils.resetPattern(record_info.getDkdt(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss")+ "(签退时间" + record_info.getEtime() + ")");
                signInHint.setText("下");
                signInTxt.setText("签退");
            }
            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            // Normal punches show the explain text, except that "8" or an empty explain reads as
            // 正常 (normal).
            if (record_info.getIs_normal().equals("1")) {// 1:正常打卡
                signInResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(record_info.getExplain())) {
                    if(record_info.getExplain().equals("8")){
                        signInResult.setText("正常");
                    }else{
                        signInResult.setText(record_info.getExplain());
                    }
                } else {
                    signInResult.setText("正常");
                }
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (record_info.getIs_normal().equals("2")) {//2:迟到
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("3")) {//3:早退
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("4")) {//4:缺卡
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                // No-punch records (4) also show the make-up button.
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("5")) {//5:请假
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
                // Leave (5) hides the sign button and range line.
                signInLay.setVisibility(View.GONE);
                signinWifiTxt.setVisibility(View.GONE);
                relocationBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("6")) {//6:旷工
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("7")) {//7:异常
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (record_info.getIs_normal().equals("8")) {//8:补卡
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("9")) {//9:外出
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
                // Out punches (9) show the group's normal start or end time instead of the
                // record's.
                if(record_info.getStatus().equals("1")){
                    workingTime.setText("外出时间(签到时间" + record_info.getNormal_stime() + ")");
                    signInHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                }else if (record_info.getStatus().equals("2")){
                    workingTime.setText("外出时间(签退时间" + record_info.getNormal_etime() + ")");
                    signInHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signinWifiTxt.setVisibility(View.GONE);
                relocationBtn.setVisibility(View.GONE);
            }
        }
        // missIn is the ticking clock; the listener reads the mCurrentAttendanceInfo passed to
        // this method, which shadows the field.
        missIn = nowTime;
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The chronometer ticks about once a second; each tick moves missIn one step
                // through getNextSSTime and displays it.
                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);
                // Sign-in phase. With is_first 0 the state is fetched again when the clock reaches
                // change_time or the start time. Otherwise, before earliest_time the button is
                // hidden and the card says it is too early, unless the punch is leave (5) or out
                // (9).
                if(mCurrentAttendanceInfo.getStatus() == 1){// 上班到签到时间
                    if(mCurrentAttendanceInfo.getIs_first() == 0){//为0不受最多最晚影响
                        if(OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00","HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }else if(OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00","HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    }else{
                        if(!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())){
                            if(mCurrentAttendanceInfo.getRecord_info() != null){
                                if(!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") && OATimeUtils.getLongTime(missIn,"HH:mm:ss")< OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00","HH:mm:ss")){
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifiTxt.setVisibility(View.GONE);
                                    relocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }else{
                                if(OATimeUtils.getLongTime(missIn,"HH:mm:ss")< OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00","HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifiTxt.setVisibility(View.GONE);
                                    relocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }
                        }
                    }
                }else if(mCurrentAttendanceInfo.getStatus() == 2){// 下班到签退时间
                    // Sign-out phase. An out record triggers a refetch at its end time. Otherwise,
                    // at the group's end time is_last 0 refetches at once; with a limit the state
                    // is refetched at the record's end time, or with no record the button is
                    // hidden once past latest_time.
                    if(mCurrentAttendanceInfo.getOut_record_info() != null){
                        if(OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime() + ":00","HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    }else if(mCurrentAttendanceInfo.getSet_info() != null){
                        // The equality tests fire only on the exact second, so the card must be
                        // ticking at that second for the refetch to happen.
                        if(OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00","HH:mm:ss")){
                            if(mCurrentAttendanceInfo.getIs_last() == 0){//为0不受最多最晚影响
                                mCurrentAttendanceInfoBiz.getCurrentSign();
                            }else{
                                if(mCurrentAttendanceInfo.getRecord_info() != null){
                                    if(!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") && OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime() + ":00","HH:mm:ss")){
                                        mCurrentAttendanceInfoBiz.getCurrentSign();
                                    }
                                }else{
                                    if(!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time()) && OATimeUtils.getLongTime(missIn,"HH:mm:ss")> OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00","HH:mm:ss")) {
                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);
                                        signInLay.setVisibility(View.GONE);
                                        signinWifiTxt.setVisibility(View.GONE);
                                        relocationBtn.setVisibility(View.GONE);
                                        workingTime.setText("已超过最晚签退时间"+ mCurrentAttendanceInfo.getLatest_time());
                                    }
                                }
                            }
                        }else{
                            // Away from the end time, passing latest_time also hides the button.
                            if(!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time()) && OATimeUtils.getLongTime(missIn,"HH:mm:ss")> OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00","HH:mm:ss")) {
                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                signInLay.setEnabled(false);
                                signInLay.setVisibility(View.GONE);
                                signinWifiTxt.setVisibility(View.GONE);
                                relocationBtn.setVisibility(View.GONE);
                                workingTime.setText("已超过最晚签退时间"+ mCurrentAttendanceInfo.getLatest_time());
                            }
                        }
                    }
                }
            }
        });
        // Started after the listener is set, so the first tick already advances missIn.
        chronometer.start();
        // Both containers are emptied so that an earlier card, possibly in the other container, is
        // gone before the new card goes in.
        container.removeAllViews();
        containerT.removeAllViews();
        if(originator || superManager){
            if (container.getChildCount() == 0) {
                container.addView(view);
            }
        }else{
            if (containerT.getChildCount() == 0) {
                containerT.addView(view);
            }
        }
    }

    /**
     * Gives the card's buttons one handler that switches on the view id. It reads set_info at tap
     * time and compares against nowTimeStr, the server time from when the card was built, or
     * against missIn for sign-out.
     */
    private void setClickListener(final OACurrentAttendanceInfo currentAttendanceInfo, View currentview) {
        currentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OAAttendenceGropBean setinfo = currentAttendanceInfo.getSet_info();
                switch (v.getId()){
                    //补卡
                    case R.id.reSignInBtn:
                        // Update while out is allowed only between the out record's start and end
                        // (HH:mm). Example: out 14:00 to 16:00 with nowTimeStr 15:10 opens the
                        // go-out screen; 16:30 or 13:50 does nothing.
                        if (currentAttendanceInfo.getOut_record_info()!= null) {//处于外出状态时进入外出记录页面
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {//补签外出不能在结束时间之后
                                return;
                            }else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {//还未到开始时间
                                return;
                            }else{
                                Intent goOutIntent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                                goOutIntent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info()); //外出记录
                                // face_check is copied onto set_info before it is passed, so the
                                // go-out screen receives both in one bean.
                                setinfo.setFace_check(currentAttendanceInfo.getFace_check());
                                goOutIntent.putExtra("RuleBean", setinfo);
                                startActivity(goOutIntent);
                            }
                        }
                        break;
                    case R.id.signInLay:
                        if (currentAttendanceInfo.getOut_record_info()!= null) {//处于外出状态时进入外出记录页面
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {//补签外出不能在结束时间之后
                                return;
                            }else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {//还未到开始时间
                                return;
                            }else{
                                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                                intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info()); //外出记录
                                setinfo.setFace_check(currentAttendanceInfo.getFace_check());
                                intent.putExtra("RuleBean", setinfo);
                                startActivity(intent);
                            }
                        } else if (currentAttendanceInfo.getStatus()==1) {//当前状态为签到状态，点击后进行签到
                            // A Wi-Fi match sends mode "1" with its details; otherwise mode "2"
                            // with a distance of 300. No photo is attached on this path.
                            if (currentAttendanceInfo.getFace_check().equals("1")) {//无需面部识别，直接签到
                                if (invalidWifi(currentAttendanceInfo)) {//1、进入wifi签到范围，直接签到
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                }else{//2、未进入wifi签到范围，按不在签到范围签到
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "1", "", lat, lng, 300, "", "");
                                }
                            } else {
                                // With face check required, a device without a front camera gets
                                // no dialog and nothing is sent.
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity())
                                            .setTitle("面部识别签到")
                                            .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                            .setPositiveButton("确认",
                                                    new android.content.DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(getContext(),CustomCameraActivity.class);
                                                            intent.putExtra("extra:picture",true);
                                                            // Request code 3 brings the photo back to
                                                            // onActivityResult, and siginstatus 1 tells the
                                                            // upload callback this was a sign-in.
                                                            startActivityForResult(intent,3);
                                                            siginstatus = 1;
                                                            dialog.dismiss();
                                                        }
                                                    }).setNegativeButton("取消",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                }
                            }

                        }else if (currentAttendanceInfo.getStatus()==2){//当前状态为签退状态，点击后进行签退
                            //签退时间未到提示早退
                            if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(setinfo.getEtime())){
                                // Before the end time, by missIn cut to HH:mm, a confirm dialog
                                // warns of an early leave; confirming runs the same sign-out path
                                // as below. Example: missIn 17:45:10 against etime 18:00 asks
                                // first.
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("签退")
                                        .setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                        .setPositiveButton(R.string.comfirm,
                                                new android.content.DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (currentAttendanceInfo.getFace_check().equals("1")){
                                                            if (invalidWifi(currentAttendanceInfo)) {
                                                                oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                            }else{//2、未进入wifi签到范围，按不在签到范围签退
                                                                oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                                            }
                                                        }else{
                                                            if (DeviceUtils.hasFrontFacingCamera()) {
                                                                new CustomDialog.Builder(getActivity())
                                                                        .setTitle("面部识别签退")
                                                                        .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                                                        .setPositiveButton("确定",
                                                                                new android.content.DialogInterface.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                                        Intent intent = new Intent(getContext(),CustomCameraActivity.class);
                                                                                        intent.putExtra("extra:picture",true);
                                                                                        startActivityForResult(intent,3);
                                                                                        siginstatus = 2;
                                                                                        dialog.dismiss();
                                                                                    }
                                                                                }).setNegativeButton("取消",
                                                                        new android.content.DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog,
                                                                                                int which) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        }).create().show();
                                                            }
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton(R.string.cancel,
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                // Returns so the sign-out below does not run without confirmation.
                                return;
                            }

                            if (currentAttendanceInfo.getFace_check().equals("1")){
                                if (invalidWifi(currentAttendanceInfo)) {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                }else{//2、未进入wifi签到范围，按不在签到范围签退
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                }
                            }else{
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity())
                                            .setTitle("面部识别签退")
                                            .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                            .setPositiveButton("确定",
                                                    new android.content.DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(getContext(),CustomCameraActivity.class);
                                                            intent.putExtra("extra:picture",true);
                                                            startActivityForResult(intent,3);
                                                            siginstatus = 2;
                                                            dialog.dismiss();
                                                        }
                                                    }).setNegativeButton("取消",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                }
                            }
                        }
                        break;

                    // Exception reports: sign-in opens the report screen at any time, sign-out
                    // only from the end time on.
                    case R.id.signinExceptionBtn:
                        if (currentAttendanceInfo.getStatus()==1) {//异常签到
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", setinfo);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        }else if (currentAttendanceInfo.getStatus()==2){//异常签退
                            // Before the end time the sign-out report is refused with a toast.
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(setinfo.getEtime())) {
                                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", setinfo);
                            intent.putExtra("status", 2);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the flexible-hours card: shows the existing punch time if there is one, ticks a clock
     * from the server time and sets the range line. Its button sends a sign-in (status "1") as a
     * flexible record for the first sign detail's set_id, directly or through the camera.
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);
        final View signInLay = view.findViewById(R.id.maneuver_signInLay);
        final Chronometer chronometer = view.findViewById(R.id.maneuver_signInTime);
        maneuvernowTime = OATimeUtils.getTime(currentBean.getNow()+"","HH:mm:ss");
        maneuvermisstou = maneuvernowTime;
        TextView signTime = view.findViewById(R.id.maneuver_sign_check_InTime);
        final TextView maneuvertipsTV = view.findViewById(R.id.maneuver_tips_tv);
        if (currentBean!=null && currentBean.getRecord_info()!=null){
            signTime.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }

        // The tick only updates the displayed time; this card never refetches the state.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut",""+maneuvermisstou);
                chronometer.setText(maneuvermisstou);
            }
        });
        chronometer.start();

        final TextView signinWifi = view.findViewById(R.id.maneuver_signinWifi);
        final TextView signinreLocationBtn = view.findViewById(R.id.maneuver_signinreLocationBtn);
        signinreLocationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeFragment.this);
            }
        });

        // All three outcomes give the tip dot the same blue background; only the text, the
        // selection and the button state differ.
        if (invalidWifi(currentBean)) {
            signinWifi.setSelected(true);
            signinWifi.setText("已进入Wi-Fi签到范围");
            maneuvertipsTV.setBackgroundResource(R.drawable.circle_blue_shap);
        }else{
            if (invalidLocation(currentBean).size() > 0) {
                String[] splitStr = invalidLocation(currentBean).get(0).getAddress().split(",");
                signinWifi.setSelected(true);
                maneuvertipsTV.setBackgroundResource(R.drawable.circle_blue_shap);
                if (splitStr.length>0) {
                    signinWifi.setText("已进入签到范围");
                    // When a point matches and the range line is visible, the relocate button is
                    // made visible.
                    if (signinWifi.getVisibility()==View.VISIBLE){
                        signinreLocationBtn.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                signinWifi.setSelected(false);
                signinWifi.setText("未进入Wi-Fi或签到范围");
                maneuvertipsTV.setBackgroundResource(R.drawable.circle_blue_shap);
                signinreLocationBtn.setVisibility(View.VISIBLE);
                // Out of range the button is greyed and disabled, so its tap handler below does
                // not run.
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }


        signInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentBean.getFace_check().equals("1")){
                    if (invalidWifi(currentBean)) {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                    }else{//2、未进入wifi签到范围，按不在签到范围签到
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1","", lat, lng, 300, "", "");
                    }
                }else{
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("面部识别签到")
                                .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                .setPositiveButton("确认",
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getContext(),CustomCameraActivity.class);
                                                intent.putExtra("extra:picture",true);
                                                startActivityForResult(intent,3);
                                                siginstatus = 1;
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
            }
        });

        // Same container choice as in resetDataView.
        container.removeAllViews();
        containerT.removeAllViews();
        if (originator || superManager) {
            if (container.getChildCount() == 0) {
                container.addView(view);
            }
        }else{//普通员工走这个
            if (containerT.getChildCount() == 0) {
                containerT.addView(view);
            }
        }
    }

    /**
     * 根据考勤状态返回颜色
     */
    public int getBgColor(String state){
        // Maps an is_normal code to a dot: 1 blue, 2 to 5 orange, 6 red, 7 and 9 green, and
        // anything else, "8" included, blue. A null state throws, as a switch on a null String
        // does.
        switch (state){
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
                return greenDot;
            default:
                return blueDot;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 3 with RESULT_OK: the photo screen's result Uri is read into a
        // bitmap and passed to mPhotoListener, which compresses and uploads it. An IOException
        // only prints a stack trace, so no record is sent.
        super.onActivityResult(requestCode, resultCode, data);
        // request code 3: result of the photo crop screen
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            Uri inputUri = data.getParcelableExtra("com.kevin.crop.InputUri");
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), inputUri);
                mPhotoListener.onPictureSelected(inputUri, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears the map and starts one Glide load per employee that has coordinates. Each marker is
     * added only when its image is ready, so markers appear in load order; entries with an empty
     * latitude or longitude are skipped.
     */
    private void upmapmarker(List<EmployeesLocationBean> employeesLocationBean) {
        if (mAMap == null) {
            return;
        }
        mAMap.clear();
        for (int j = 0; j < employeesLocationBean.size(); j++) {
            final EmployeesLocationBean employeebean = employeesLocationBean.get(j);
            if (TextUtils.isEmpty(employeebean.getLatitude()) || TextUtils.isEmpty(employeebean.getLongitude())) {
                continue;
            }
            Glide.with(getActivity())
                    .load(employeebean.getImage())
                    .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, getActivity().getResources().getColor(R.color.circle_shape)))
                    .placeholder(R.drawable.com_default_head_mark_ic)
                    .error(R.drawable.com_default_head_mark_ic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // latLng is overwritten by each loaded marker, so it ends at whichever
                            // loaded last.
                            latLng = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
                            mAMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.fromView(
                                            getMyView(resource, "大本营\n人数：" + employeebean.getMember_count(), employeebean.getType()))));
                        }
                    });
        }
        // Registered after the loop; it also covers the markers added later by the image
        // callbacks.
        mAMap.setOnMarkerClickListener(this);
    }


    /**
     * 获取自定义View
     *
     * @param resource   marker image
     * @param markerText text shown above the marker
     * @param type       "1" shows the text, anything else hides it
     * @return the marker view
     */
    protected View getMyView(GlideDrawable resource, String markerText, String type) {
        // tvVal is hidden, and the text is set on tvTop in both branches; the type only decides
        // tvTop's visibility.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
        TextView tvVal = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView tvTop = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        imageView.setImageDrawable(resource);
        tvVal.setVisibility(View.GONE);
        if (type.equals("1")) {
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setText(markerText);
        } else {
            tvTop.setVisibility(View.GONE);
            tvTop.setText(markerText);
        }
        return view;
    }

    /**
     * Does nothing without a current company.
     */
    private void selectMaster() {
        if (mMyShopsBean != null) {
            Intent intent = new Intent(getActivity(), ChangeCompanyActivity.class);
            intent.putExtra("extra:shop_item", mMyShopsBean);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap through this listener waits for the company index; until mShop is set only a
        // loading toast appears.
        if (null == mShop) {
            ToastUtil.show(getActivity(),"数据加载中，请稍后重试");
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            // Section toggles: collapsing shows the badge again when the section has a count, and
            // expanding hides the badge and shows the under-line.
            case R.id.rlTab1:
                if (gvTab1.getVisibility() == View.VISIBLE) {
                    btnTab1.setText("弹出");
                    ivTab1.setImageResource(R.drawable.arrow_down_home);
                    gvTab1.setVisibility(View.GONE);
                    // 如果有信息提示显示，收起关闭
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
                    // 弹出关闭提示，显示
                    item_new_message_tag1.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab2:
                if (gvTab2.getVisibility() == View.VISIBLE) {
                    btnTab2.setText("弹出");
                    ivTab2.setImageResource(R.drawable.arrow_down_home);
                    gvTab2.setVisibility(View.GONE);
                    // 如果有消息提示显示，收起关闭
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
                    // 弹出关闭提示，显示
                    item_new_message_tag2.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab3:
                if (gvTab3.getVisibility() == View.VISIBLE) {
                    btnTab3.setText("弹出");
                    ivTab3.setImageResource(R.drawable.arrow_down_home);
                    gvTab3.setVisibility(View.GONE);
                    // Made visible first, then corrected by messageCount3.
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
            // Sections 4 and 7 hide their badge in both directions.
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
            // Section T hides its badge only on expand; collapsing leaves it as it was.
            case R.id.rlTabT:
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
                break;
            case R.id.colletionTv:
                startIntent(com.belvirix.zzsh.activity.MyColleteActivity.class);
                break;
            // Company QR dialog; the hint says whether a scan joins directly (founder) or sends an
            // application.
            case R.id.scanningCodeImg:
                View inflate = getLayoutInflater().inflate(R.layout.oa_home_company_qr_dialog, null);
                TextView hintTv = (TextView) inflate.findViewById(R.id.hint_tv);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.qr_content_tv);
                if (originator) {
                    hintTv.setText("您是创始人，对方扫码可直接加入");
                } else {
                    hintTv.setText("对方扫码可申请加入");
                }
                // Neither back nor an outside tap closes it; only close_iv does.
                Dialog qrDialog = new Dialog(getContext(), R.style.version_updata_MyDialog);
                qrDialog.setContentView(inflate);
                //点击其他区域不消失
                qrDialog.setCanceledOnTouchOutside(false);
                qrDialog.setCancelable(false);
                qrDialog.show();
                inflate.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qrDialog.dismiss();
                    }
                });
                String url;
                // Members who are neither super manager nor founder get the apply-to-join link.
                // Founders and super managers get the direct-join link. Both links carry the
                // company id and the current time in seconds (as the scan screen reads them), so
                // each tap encodes different content.
                if (!superManager && !originator) {
                    url = "https://www.platform.example/Store/Store/orginze_replay" + "?company_id=" + mMyShopsBean.companyId
                            + "&timeStamp=" + System.currentTimeMillis() / 1000;
                } else {
                    url = "https://www.platform.example/Store/Store/company_replay_join" + "?company_id="
                            + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis() / 1000;
                }
                //设置二维码信息
                try {
                    // Encoded at size 500; a WriterException leaves the image empty.
                    imageView.setImageBitmap(EncodingHandler.createQRCode(url, 500));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.showImgView:
                startActivity(new Intent(getActivity(), OpenQuickReleaseActivity.class));
                break;
            case R.id.right_tv:
                // The management screen opens only once at least one group id is known.
                if (null != mDatas && mDatas.size() >= 1) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("extra:index", 0);
                    bundle1.putString("extra:title", getString(R.string.company_management));
                    bundle1.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle1);
                }
                break;
            case R.id.close_ll:
                // Release buttons check the plan first: over the member limit, then a missing or
                // expired plan.
                if (null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // The release screen depends on the tab: announcements need group "1", "5" or
                // "1000", news "1", "10" or "1000", policies "1", "11" or "1000", meetings "1",
                // "9" or "1000"; votes open without a check.
                if (selecttoptype == 0) {
                    if (isPermission(1, 5) || isPermission(1, 1000)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class).putExtras(bundle));
                    } else {
                        ToastUtil.show(getContext(),"您的权限不足");
                    }
                } else if (selecttoptype == 1) {
                    if (isPermission(1, 10) || isPermission(1, 1000)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAEventReleaseActivity.class).putExtras(bundle));
                    } else {
                        ToastUtil.show(getContext(),"您的权限不足");
                    }
                } else if (selecttoptype == 2) {
                    if (isPermission(1, 11) || isPermission(1, 1000)) {
                        Intent mIntent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:title", 3);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    } else {
                        ToastUtil.show(getContext(),"您的权限不足");
                    }

                } else if (selecttoptype == 3) {
                    if (isPermission(1, 9) || isPermission(1, 1000)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class).putExtras(bundle));
                    } else {
                        ToastUtil.show(getContext(),"您的权限不足");
                    }
                } else if (selecttoptype == 4) {
                    startActivity(new Intent(getContext(), ContactVoteAddActivity.class));
                }
                break;
            case R.id.open_detail_ll:
                if (null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // The plan checks repeat per tab. The full-list screen gets edit permission from
                // the same groups as the release screen, and votes only from "1" or "1000".
                if (selecttoptype == 0) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000));
                } else if (selecttoptype == 1) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    intent = new Intent(getContext(), OAEventActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000));
                } else if (selecttoptype == 2) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    intent = new Intent(getContext(), OAPolicyActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000));
                    // The policy list also receives the shop bean's type as its title extra.
                    intent.putExtra("extra:title", mMyShopsBean.type);
                } else if (selecttoptype == 3) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000));
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                } else if (selecttoptype == 4) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    intent = new Intent(getContext(), OAVoteActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 1000));
                }
                if (null != intent) {
                    startActivity(intent);
                }
                break;
            case R.id.tvJob:
            case R.id.tvLevel:
                startActivity(new Intent(getActivity(),OAJobMineActivity.class));
                break;
            case R.id.calendarLayout:
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                break;
            case R.id.isDoneLayout:
                new CustomDialog.Builder(getActivity()).setMessage("您的企业尚未认证，请联系超管或创始人前往【信息安全】-【企业认证】进行认证")
                                                       .setPositiveButton(R.string.yes,
                                                               new DialogInterface.OnClickListener() {
                                                                   @Override
                                                                   public void onClick(
                                                                           DialogInterface dialog,
                                                                           int which) {
                                                                       dialog.dismiss();
                                                                   }
                                                               })
                                                       .create()
                                                       .show();
                break;
            // Renewal screen for plan id "101" with from-where "3", carrying the current expiry
            // state when combo_info exists.
            case R.id.renewalTv:
                Intent mIntent = new Intent(getContext(),
                        MineBuyRenewfeeBottomPopActivity.class);
                mIntent.putParcelableArrayListExtra("extra:list_data",
                        new ArrayList<>());
                mIntent.putExtra("extra:id", "101");
                mIntent.putExtra("extra:company_id", mShop.company_id);
                mIntent.putExtra("extra:from_where", "3");// 当前位置
                MineAllPaidPackageBean bean = new MineAllPaidPackageBean();
                if (null != mShop.combo_info) {
                    bean.setIs_expire(mShop.combo_info.isExpire);
                    bean.setLatest_expire_time(
                            mShop.combo_info.latestExpireTime);
                }
                mIntent.putExtra("extra:info", bean);
                startActivity(mIntent);
                break;
            // Bottom shortcuts repeat the plan checks; the task screen gets permission for
            // founders, super managers and groups "1" or "7".
            case R.id.llBottomTask:
                if (null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent intent1 = new Intent(getContext(), OATaskMineActivity.class);
                intent1.putExtra("extra:permission",
                        originator || superManager || isPermission(1, 7));
                startActivity(intent1);
                break;
            case R.id.llBottomLiaison:
                if (null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent contactIntent = new Intent(getContext(), ContactMainActivity.class);
                // Meeting creation needs group "9" and vote checking group "14", unless the member
                // is founder or super manager.
                contactIntent.putExtra(IntentConfig.IS_POWER_CREATE_MEETING,
                        mDatas.contains("9") || originator || superManager);
                contactIntent.putExtra(IntentConfig.IS_POWER_VOTE_CHECK,
                        mDatas.contains("14") || originator || superManager);
                startActivity(contactIntent);
                break;
            case R.id.llBottomJournal:
                if (null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent logIntent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                logIntent.putExtra("extra:isowner", isPermission(1, 1000));
                logIntent.putExtra("extra:permission", isPermission(1, 1000));
                // Log read permission for levels 1 to 3 only. Example: selfLevel 4 gives false.
                logIntent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                startActivity(logIntent);
                break;
            case R.id.llBottomApproval:
                if (null != mShop && null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop || null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent approveIntent = new Intent(getContext(), ApproveActivity.class);
                // Salary settings for founders, super managers or groups "-1" and "37"; edit from
                // "1", "8" or "1000"; owner view from "1" or "1000".
                approveIntent.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING,
                        originator || superManager || isPermission(-1, 37));
                approveIntent.putExtra("extra:permission",
                        isPermission(1, 8) || isPermission(1, 1000));
                approveIntent.putExtra("extra:isowner",
                        isPermission(1, 1000) || isPermission(1, 1));
                approveIntent.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true);
                startActivity(approveIntent);
                break;
            case R.id.master_attendance_tv:
            case R.id.master_attendance_tvT:
                if (null != mShop && null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // Attendance screen with permission from groups "1", "6" or "1000".
                Intent signIntent = new Intent(getContext(), OAAttendanceActivity.class);
                signIntent.putExtra("extra:permission",
                        isPermission(1, 6) || isPermission(1, 1000));
                signIntent.putExtra("extra:type_id", 3);
                startActivity(signIntent);
                break;
            case R.id.shop_name_tv:
            case R.id.tvTop:
                selectMaster();
                break;
            case R.id.open_more_record_rl:
                if (null != mShop && null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // The full list matches the tab in currentMoreClick; any value other than 1 to 3
                // opens the out-of-office list with the member's role flags.
                if (currentMoreClick == 1) {
                    startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                } else if (currentMoreClick == 2) {
                    startActivity(
                            new Intent(getContext(), OAEmpolyeesListActivity.class));
                } else if (currentMoreClick == 3) {
                    Intent recordIntent = new Intent(getContext(), OAHomeRecordListActivity.class);
                    recordIntent.putExtra("extra:id", mMyShopsBean.companyId);
                    startActivity(recordIntent);
                } else {
                    Intent intent12 = new Intent(getContext(), OAOutMemberListActivity.class);
                    intent12.putExtra("superManager", superManager);
                    intent12.putExtra("originator", originator);
                    intent12.putExtra("signManager", isPermission(6, 20));
                    startActivity(intent12);
                }
                break;
            case R.id.camera_off_line_tips_tv:
                Intent intent2 = new Intent(getContext(), OaCameraListActivity.class);
                intent2.putExtra("extra:from_where", "1");
                // mAdapterT null means the founder or super-manager grids were built, so full
                // camera rights are passed.
                if (mAdapterT == null) {
                    intent2.putExtra("extra:permission", true);
                    intent2.putExtra("extra:read_permission", true);
                } else {
                    intent2.putExtra("extra:permission",
                            isPermission(1, 16) || isPermission(1, 1000));
                    intent2.putExtra("extra:read_permission", selfLevel > 0);
                }
                startActivity(intent2);
                break;
            case R.id.lookAllTaskTv:
                Intent intent3 = new Intent(getContext(), OATaskHallActivity.class);
                intent3.putExtra("extra:permission", true);
                startActivity(intent3);
                break;
            case R.id.logo_iv:
                // The company page opens only for a shop whose status is "1".
                if (null == mMyShopsBean || !mMyShopsBean.status.equals("1")) {
                    ToastUtil.show(getContext(),"公司已关闭");
                    return;
                }
                Intent intent4 = new Intent(getContext(), CityCompanyDetailActivity.class);
                intent4.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent4);
                break;
            // Centres the map on latLng, the last loaded employee marker.
            case R.id.location_iv:
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.ivSign:
                mSignDialog.show();
                break;
            case R.id.signinExceptionBtn:
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            // Both buttons of this dialog only close it.
            case R.id.signGoOutTxt:
                CustomDialog outDialog = new CustomDialog.Builder(getActivity()).setTitle("签到")
                                                                                .setMessage("是否在该位置进行外勤签到？")
                                                                                .setPositiveButton(
                                                                                        R.string.comfirm,
                                                                                        new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(
                                                                                                    DialogInterface dialog,
                                                                                                    int which) {
                                                                                                dialog.dismiss();
                                                                                            }
                                                                                        })
                                                                                .setNegativeButton(
                                                                                        R.string.cancel,
                                                                                        new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(
                                                                                                    DialogInterface dialog,
                                                                                                    int which) {
                                                                                                dialog.dismiss();
                                                                                            }
                                                                                        })
                                                                                .create();
                outDialog.show();
                break;
            // Record tabs: currentMoreClick is set first, so a repeated tap returns early and
            // reloads nothing; otherwise the tab is drawn selected, moreClick follows and that
            // tab's data is requested. Example: with tab 2 selected, tapping tab 2 does nothing
            // and tapping tab 3 loads the access records.
            case R.id.tvEnterpriseDynamics:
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
                mOAOperationRecordBiz.requestByLimit("1", "0");
                break;
            case R.id.tvMemberistribution:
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
                if (null == mMemberListBiz) {
                    mMemberListBiz = new GetInterviewMemberListBiz(memberListCallBack);
                }
                mMemberListBiz.request(
                        DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "1", "0");
                break;
            case R.id.tvAccessRecord:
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
                if (null == mGetRecordListBiz) {
                    mGetRecordListBiz = new GetRecordListBiz(mRecordListCallBack);
                }
                // Uses the shop bean's companyId, while the member tab reads the stored company
                // id.
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 1);
                break;
            case R.id.tvOutMember:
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
                if (null == mGetOutMemberListBiz) {
                    mGetOutMemberListBiz = new GetOutMemberListBiz(mMemberListCallback);
                }
                mGetOutMemberListBiz.request(0, 1);
                break;
        }
    }

    // true if either of the two permission ids is granted
    private boolean isPermission(int v, int b) {
        // Example: mDatas ["5", "33"] makes isPermission(1, 5) true and isPermission(1, 1000)
        // false.
        return mDatas.contains(String.valueOf(v)) || mDatas.contains(String.valueOf(b));
    }

    /**
     * Forwards pause to the map view.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Resumes the map view each time onVisible runs.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mMapView.onResume();
    }

    /**
     * Clears the app-wide creator flag and destroys the map; onDestroy does the same again and
     * also unregisters from EventBus.
     */
    @Override
    public void onDetach() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        EventBusUtils.unRegister(this);
        super.onDestroy();
    }

    /**
     * The map view writes its own state into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Finds the employee whose stored coordinates equal the marker's, then opens the employees
     * list for type "1" or, for other types, the out-of-office detail if the member is allowed.
     * Returning false leaves the map's default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        double latt, lnggt;
        EmployeesLocationBean aBean = new EmployeesLocationBean();
        latt = latLng.latitude;
        lnggt = latLng.longitude;
        for (EmployeesLocationBean bean : mEmployeesLocationBeanList) {
            double lat = Double.parseDouble(bean.getLatitude());
            double lngt = Double.parseDouble(bean.getLongitude());
            // Exact double equality matches because markers are built from the same strings with
            // the same Double.parseDouble.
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
            // Allowed: in the notice or checker ids, isLevel, super manager, founder, the record's
            // own member, or group "6" or "20".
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
        return false;
    }

    // 加载图标及名称信息
    private void initNamesIcons() {
        // Builds one MyDiscoverBean per module position, passing the index i as the first
        // argument; a size mismatch leaves the list empty.
        mNamesIconsList = new ArrayList<>();

        int n = modulNames.size();
        if (n != modulIcos.size()) {
            ToastUtil.show(getActivity(), "modulIcos.size和modulNames.size数量不相等 请重试");
            return;
        }
        for (int i = 0; i < n; i++) {
            MyDiscoverBean discoverBean = new MyDiscoverBean(i, modulIcos.get(i).intValue(), modulNames.get(i));
            mNamesIconsList.add(discoverBean);
        }
    }

    //执行跳转动作
    private void go2Intent(int position, View view) {
        // Opens the screen for a module position of modulNames. In most cases mAdapterT == null
        // (the founder or super-manager layout) passes full rights, and otherwise rights come from
        // the flags, groups and selfLevel. Positions 12, 15, 16, 18, 19 and 20 only show a
        // not-yet-open toast.
        switch (position) {
            case 0: //我的审批
                // extra:permission is put twice, so the screen receives the second value,
                // originator.
                Intent intent_my_aprover = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                intent_my_aprover.putExtra("extra:permission", true);
                intent_my_aprover.putExtra("extra:isowner", superManager);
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
                    // Task hall permission: founder, super manager, or group "1" or "7".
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
                // Read permission for levels 1 to 3, in both layouts.
                intent2.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                startActivity(intent2);
                break;
            case 3: //招聘
                Intent intent3 = new Intent(getActivity(), OAJobIndexActivity.class);
                startActivity(intent3);
                break;
            case 4: //考勤
                Intent intent9 = new Intent(getContext(), OaCameraListActivity.class);
                intent9.putExtra("extra:from_where", "1");
                if (mAdapterT == null) {
                    intent9.putExtra("extra:permission", true);
                    intent9.putExtra("extra:read_permission", true);
                } else {
                    intent9.putExtra("extra:permission", isPermission(1, 16) || isPermission(1, 1000));
                    intent9.putExtra("extra:read_permission", selfLevel > 0);
                }
                startActivity(intent9);
                break;
            case 5: //签到
                // Sign-in management for super managers, founders, managers, or groups "-1" or
                // "6".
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
                // HR read permission for levels 1 and 2 only. Example: selfLevel 3 gives false.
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
                    // Performance edit for super managers, founders or group "36".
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
                // Customers: edit from founders, super managers or groups "-1" and "19"; read for
                // levels 1 and 2; the full layout also sets IS_CREATE_OR_SUPERMANAGER.
                boolean clientPermission = originator || superManager || isPermission(-1, 19);
                boolean clientIsCreated = selfLevel > 0 && selfLevel < 3;
                Intent client = new Intent(getContext(), OANewCrmIndexListActivity.class);
                if (mAdapterT == null) {
                    client.putExtra("extra:permission", true);
                    client.putExtra("extra:read_permission", true);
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
                // Finance: read only at level 1; edit for super managers, managers, founders or
                // groups "-1" and "17".
                boolean financePermission = superManager || manager || originator || isPermission(-1, 17);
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
                // Purchasing: edit from founders, super managers or groups "-1" and "30"; read for
                // levels 1 and 2.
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
                // The warehouse screen gets companyId as its shop id; outside the full layout only
                // isowner is set, to originator.
                Intent intent30 = new Intent(getContext(), OAWareHouseManageActivity.class);
                intent30.putExtra("extra:shop_id", mMyShopsBean.companyId);
                if (mAdapterT == null) {
                    intent30.putExtra("extra:isowner", true);
                    intent30.putExtra("extra:permission", true);
                } else {
                    intent30.putExtra("extra:isowner", originator);
                }
                startActivity(intent30);
                break;
            case 23: //数据
                // Data analysis: read only at level 1.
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
                intent28.putExtra("extra:shop_detail", mShop);
                startActivity(intent28);
                break;
            case 24: //公司
                Intent intent15 = new Intent(getActivity(), CompanyDetailActivity.class);
                intent15.putExtra("extra:shop_item", mShop);
                intent15.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intent15);
                break;
            // Positions 25 to 28 open the same service-company screen with types 1 to 4 and the
            // matching title.
            case 25: //法务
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
            // Positions 29 to 33 are the platform modules; only 33 passes a flag, is_power, for
            // founders and super managers.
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
                intentSettle.putExtra("is_power", superManager || originator);
                startActivity(intentSettle);
                break;
            default:
                break;
        }
    }

    /**
     * 超级管理员或管理员
     */
    private void setSuperOrManager() {
        // Binds sections 1 to 7 for founders and super managers: finds the toggles, wires rlTab1
        // to rlTab7 to onClick, creates the adapters through initAdapter, attaches them to
        // four-column grids and fills them.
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

        // Must run before the adapters are used below, since it creates them.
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

        //设置模块信息
        setSuperOrManagerData();
    }

    /**
     * Fills the platform grid and then each section; each method only touches its own adapter.
     */
    private void setSuperOrManagerData() {

        setPlatformMode();

        setModulData1();

        setModulData2();

        setModulData3();

        setModulData4();

        setModulData5();

        setModulData6();

        setModulData7();

    }

    /**
     * 其他人员
     */
    private void setOtherPeople() {
        // Section T for ordinary members: grid, adapter from initAdapter, toggle on rlTabT,
        // modules by level, then the task list.
        setLayoutManager(gvTabT);

        initAdapter();

        mAdapterT.setOnItemClickListener(onItemClickListener);

        gvTabT.setAdapter(mAdapterT);
        btnTabT = (TextView) findViewById(R.id.btnTabT);
        ivTabT = (ImageView) findViewById(R.id.ivTabT);
        findViewById(R.id.rlTabT).setOnClickListener(this);

        setOtherPeopleData();// 设置模块

        setTaskListLayout();
    }

    /**
     * The layout manager refuses vertical scroll, so the task list does not scroll on its own
     * inside the page.
     */
    private void setTaskListLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mTaskRecyclerView.setLayoutManager(layoutManager);
        mTaskStatuAdapter = new MianOATaskStatuAdapter(getActivity());
        mTaskStatuAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBean>() {
            @Override
            public void onItemClick(View view, int position, TaskListBean bean) {
                Intent intent = new Intent(getActivity(), OACompanyTaskDetailsActivity.class);
                intent.putExtra("extra:id", "" + bean.id);
                startActivity(intent);
            }
        });
        mTaskRecyclerView.setAdapter(mTaskStatuAdapter);

        initTaskList();

    }

    /**
     * The Biz is created once; each call asks again and the callback adds up to three tasks.
     */
    private void initTaskList() {
        if (mIndexBiz == null) {
            mIndexBiz = new GetTaskIndexBiz(getTaskIndexOnListener);
        }
        mIndexBiz.request(1, -1, 3);
    }

    /**
     * 初始化适配器
     */

    private void initAdapter() {
        // Shows renewal and expiry only to the founder, shows or hides the platform section,
        // rebuilds the platform adapter, creates the role's grid adapters once and passes them the
        // notification bean if it has arrived.
        if (originator) {
            renewalTv.setVisibility(View.VISIBLE);
            endDateTv.setVisibility(View.VISIBLE);
            if (mShop != null) {
                if (mShop.combo_info != null && !StringUtils.isEmpty(mShop.combo_info.latestExpireTime)) {
                    // Keeps the part of latestExpireTime before the first space.
                    endDateTv.setText(mShop.combo_info.latestExpireTime.split(" ")[0] + "到期");
                }
                if (mShop.combo_info != null) {
                    // Plan id "101" shows 续费 (renew); any other id shows 升级 (upgrade).
                    if (mShop.combo_info.comboId.equals("101")) {
                        renewalTv.setText("续费");
                    } else {
                        renewalTv.setText("升级");
                    }
                }
            }
            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
        } else {
            renewalTv.setVisibility(View.GONE);
            endDateTv.setVisibility(View.GONE);
            findViewById(R.id.line_view).setVisibility(View.GONE);
        }
        if (mShop != null && mShop.is_model_control == 1 && (mDatas.contains("42") || originator || superManager)) {
            mPlatformLayout.setVisibility(View.VISIBLE);
        } else {
            mPlatformLayout.setVisibility(View.GONE);
        }
        // A new platform adapter on every call; the level callback attaches it afterwards.
        mPlatformAdapter = new OANewHomeAdapter(getActivity());
        setPlatformMode();

        if (originator || superManager) {
            if (mAdapter1 == null) {
                mAdapter1 = new OANewHomeAdapter(getActivity());
                mAdapter2 = new OANewHomeAdapter(getActivity());
                mAdapter3 = new OANewHomeAdapter(getActivity());
                mAdapter4 = new OANewHomeAdapter(getActivity());
                mAdapter5 = new OANewHomeAdapter(getActivity());
                mAdapter6 = new OANewHomeAdapter(getActivity());
                mAdapter7 = new OANewHomeAdapter(getActivity());
            }
        } else {
            if (mAdapterT == null) {
                mAdapterT = new OANewHomeAdapter(getActivity());
            }
        }

        // Without a notification response yet, the adapters get no message bean in this pass.
        if (mMessageBean == null) {
            return;
        }

        // mAdapterT null: the founder or super-manager adapters are the ones that exist.
        if (mAdapterT == null) {
            mPlatformAdapter.setMessageBean(mMessageBean);
            mAdapter1.setMessageBean(mMessageBean);
            mAdapter2.setMessageBean(mMessageBean);
            mAdapter3.setMessageBean(mMessageBean);
            mAdapter4.setMessageBean(mMessageBean);
            mAdapter5.setMessageBean(mMessageBean);
            mAdapter6.setMessageBean(mMessageBean);
            mAdapter7.setMessageBean(mMessageBean);
        } else {
            mAdapterT.setMessageBean(mMessageBean);
        }

    }

    /**
     * 其他人员
     */
    private void setOtherPeopleData() {
        setMode();
        LogHupa.eLogHupa("mAdapterT.getSize() :" + mAdapterT.getSize());
    }

    /**
     * Rebuilds section T: seven fixed modules (positions 7, 1, 9, 10, 13, 8, 11), the job hall for
     * group "33", then modules by confidential level and group, and finally a sort by position.
     */
    private void setMode() {
        mAdapterT.clear();
        mAdapterT.onlyAdd(mNamesIconsList.get(7));
        mAdapterT.onlyAdd(mNamesIconsList.get(1));
        mAdapterT.onlyAdd(mNamesIconsList.get(9));
        mAdapterT.onlyAdd(mNamesIconsList.get(10));
        mAdapterT.onlyAdd(mNamesIconsList.get(13));
        mAdapterT.onlyAdd(mNamesIconsList.get(8));
        mAdapterT.onlyAdd(mNamesIconsList.get(11));
        if (mDatas.contains("33")) {
            mAdapterT.add(mNamesIconsList.get(3));
        }

        // 按机要等级添加模块
        String levelName = "";
        // Level 1 adds positions 0, 4, 5, 2, 22, 21, 14, 17 and 23 outright; levels 2 and 3 put
        // more of these behind groups, and levels 4, 0 and 5 rely on groups for most. Recruitment
        // (6) also needs center_open_post at every level. Example: level 4 with group "17" only
        // adds 0, 5 and 17.
        switch (selfLevel) {
            case 0:
            case 5:
                if (mDatas.contains("6")) mAdapterT.onlyAdd(mNamesIconsList.get(5));
                if (mDatas.contains("18")) mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (mDatas.contains("26") && center_open_post) mAdapterT.onlyAdd(mNamesIconsList.get(6));
                if (mDatas.contains("30")) mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) mAdapterT.onlyAdd(mNamesIconsList.get(14));
                if (mDatas.contains("17")) mAdapterT.onlyAdd(mNamesIconsList.get(17));
                if (mDatas.contains("28")) mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "D级";
                break;
            case 1:
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (center_open_post) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                mAdapterT.onlyAdd(mNamesIconsList.get(21));
                mAdapterT.onlyAdd(mNamesIconsList.get(14));
                mAdapterT.onlyAdd(mNamesIconsList.get(17));
                mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "S级";
                break;
            case 2:
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (center_open_post) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) mAdapterT.onlyAdd(mNamesIconsList.get(14));
                if (mDatas.contains("17")) mAdapterT.onlyAdd(mNamesIconsList.get(17));
                if (mDatas.contains("28")) mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "A级";
                break;
            case 3:
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (mDatas.contains("26") && center_open_post)
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                if (mDatas.contains("30"))
                    mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) mAdapterT.onlyAdd(mNamesIconsList.get(14));
                if (mDatas.contains("17")) mAdapterT.onlyAdd(mNamesIconsList.get(17));
                if (mDatas.contains("28")) mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "B级";
                break;
            case 4:
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                if (mDatas.contains("18")) mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (mDatas.contains("26") && center_open_post) mAdapterT.onlyAdd(mNamesIconsList.get(6));
                if (mDatas.contains("30")) mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) mAdapterT.onlyAdd(mNamesIconsList.get(14));
                if (mDatas.contains("17")) mAdapterT.onlyAdd(mNamesIconsList.get(17));
                if (mDatas.contains("28")) mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "C级";
                break;
        }

        // Level 0 shares the module rules of level 5 but is labelled 无 (none).
        if (selfLevel == 0) {
            levelName = "无";
        }
        // Sorted by downPosition so the grid follows the modulNames order whatever order the
        // modules were added in; notifyDataSetChanged then redraws.
        setAsc();

        mAdapterT.notifyDataSetChanged();

        tvLevel.setText("机要等级：" + levelName);
    }

    /**
     * Platform grid: positions 29 to 33, skipped until initAdapter has created the adapter.
     */
    private void setPlatformMode() {
        if (mPlatformAdapter != null) {
            mPlatformAdapter.clear();
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(29));
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(30));
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(31));
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(32));
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(33));
            mPlatformAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Section 1: positions 0 to 5.
     */
    private void setModulData1() {
        if (mAdapter1 != null) {
            mAdapter1.clear();
            mAdapter1.onlyAdd(mNamesIconsList.get(0));
            mAdapter1.onlyAdd(mNamesIconsList.get(1));
            mAdapter1.onlyAdd(mNamesIconsList.get(2));
            mAdapter1.onlyAdd(mNamesIconsList.get(3));
            mAdapter1.onlyAdd(mNamesIconsList.get(4));
            mAdapter1.onlyAdd(mNamesIconsList.get(5));
            mAdapter1.notifyDataSetChanged();
        }
    }

    /**
     * Section 2: recruitment (6) only when center_open_post, then positions 7 to 12.
     */
    private void setModulData2() {
        if (mAdapter2 != null) {
            mAdapter2.clear();

            if (center_open_post) {
                mAdapter2.onlyAdd(mNamesIconsList.get(6));
            }

            mAdapter2.onlyAdd(mNamesIconsList.get(7));
            mAdapter2.onlyAdd(mNamesIconsList.get(8));
            mAdapter2.onlyAdd(mNamesIconsList.get(9));
            mAdapter2.onlyAdd(mNamesIconsList.get(10));
            mAdapter2.onlyAdd(mNamesIconsList.get(11));
            mAdapter2.onlyAdd(mNamesIconsList.get(12));

            mAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Section 3: positions 13 to 16.
     */
    private void setModulData3() {
        if (mAdapter3 != null) {
            mAdapter3.clear();
            mAdapter3.onlyAdd(mNamesIconsList.get(13));
            mAdapter3.onlyAdd(mNamesIconsList.get(14));
            mAdapter3.onlyAdd(mNamesIconsList.get(15));
            mAdapter3.onlyAdd(mNamesIconsList.get(16));
            mAdapter3.notifyDataSetChanged();
        }
    }

    /**
     * Section 4: positions 17 to 20.
     */
    private void setModulData4() {
        if (null != mAdapter4) {
            mAdapter4.clear();
            mAdapter4.onlyAdd(mNamesIconsList.get(17));
            mAdapter4.onlyAdd(mNamesIconsList.get(18));
            mAdapter4.onlyAdd(mNamesIconsList.get(19));
            mAdapter4.onlyAdd(mNamesIconsList.get(20));
            mAdapter4.notifyDataSetChanged();
        }
    }
    /**
     * Section 5: positions 21 and 22.
     */
    private void setModulData5() {
        if (null != mAdapter5) {
            mAdapter5.clear();
            mAdapter5.onlyAdd(mNamesIconsList.get(21));
            mAdapter5.onlyAdd(mNamesIconsList.get(22));
            mAdapter5.notifyDataSetChanged();
        }
    }
    /**
     * Section 6: positions 23 and 24.
     */
    private void setModulData6() {
        if (null != mAdapter6) {
            mAdapter6.clear();
            mAdapter6.onlyAdd(mNamesIconsList.get(23));
            mAdapter6.onlyAdd(mNamesIconsList.get(24));
            mAdapter6.notifyDataSetChanged();
        }
    }
    /**
     * Section 7: positions 25 to 28.
     */
    private void setModulData7() {
        if (null != mAdapter7) {
            mAdapter7.clear();
            mAdapter7.onlyAdd(mNamesIconsList.get(25));
            mAdapter7.onlyAdd(mNamesIconsList.get(26));
            mAdapter7.onlyAdd(mNamesIconsList.get(27));
            mAdapter7.onlyAdd(mNamesIconsList.get(28));
            mAdapter7.notifyDataSetChanged();
        }
    }
    //升序
    private void setAsc() {
        // Ascending by downPosition; the difference of two small positions cannot overflow.
        Collections.sort(mAdapterT.getList(), new Comparator<MyDiscoverBean>() {
            @Override
            public int compare(MyDiscoverBean arg0, MyDiscoverBean arg1) {
                return arg0.downPosition - arg1.downPosition;
            }
        });
    }
    /**
     * Same labels as setMode for levels 0 to 5; a level outside that range leaves the label empty
     * after the colon.
     */
    private void setLevelString(){
        String levelString = "";
        switch (selfLevel){
            case 0:
                levelString = "无";
                break;
            case 1:
                levelString = "S级";
                break;
            case 2:
                levelString = "A级";
                break;
            case 3:
                levelString = "B级";
                break;
            case 4:
                levelString = "C级";
                break;
            case 5:
                levelString = "D级";
                break;
        }
        tvLevel.setText("机要等级："+levelString);
    }
    /**
     * Opens the first-use guide for the role: founders with type_id 1, super managers and managers
     * with 2, others with 3, each only while DaoSharedPreferences reports the first time for that
     * role; comefrom is 1 in every case.
     */
    private void openfirst() {
        int comefrom = 1;
        int type_id = 3;
        Intent intent = new Intent(getActivity(), OaFirstUserActivity.class);
        if (originator) {
            if ((boolean) (DaoSharedPreferences.getInstance().isFirstCreateOa())) {
                type_id = 1;
            } else {
                return;
            }
        } else if (superManager || manager) {
            if ((boolean) (DaoSharedPreferences.getInstance().isFirstManagerOa())) {
                type_id = 2;
            } else {
                return;
            }
        } else {
            if ((boolean) (DaoSharedPreferences.getInstance().isFirstNormalOa())) {
                type_id = 3;
            } else {
                return;
            }
        }
        intent.putExtra("extra:type_id", type_id);
        intent.putExtra("extra:comefrom", comefrom);
        getActivity().startActivity(intent);
    }
    /**
     * Four columns, with vertical scrolling turned off so each grid is laid out in full inside the
     * page.
     */
    private void setLayoutManager(RecyclerView... recyclerViews) {
        for (RecyclerView recycler : recyclerViews) {
            recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }

    /**
     * Runs on a background thread (ThreadMode.BACKGROUND), so these requests start off the main
     * thread. Summary refreshes happen only for the tab on screen, and approval, connection, task
     * and log updates fetch the notification counts again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventBusMessage event) {
        String message = event.type;

        // An announcement event while another tab is selected ends here, without reaching the
        // later branches.
        if (message.equals(EventBusConfig.UPDATE_ANNOUNCEMENT)) {//公告
            if (selecttoptype == 0) {
                if (null != mAnnouncementListBiz){
                    mAnnouncementListBiz.requestByLimit("3", "1");
                }
            }
        } else if (selecttoptype == 1 && message.equals(EventBusConfig.UPDATE_NEWS)) {//动态
            if (null != mEventListBiz){
                mEventListBiz.requestEventsByLimit("3", 1, null);
            }
        } else if (selecttoptype == 2 && message.equals(EventBusConfig.UPDATE_POLICY)) {//制度
            if (null != mPolicyListBiz){
                mPolicyListBiz.requestByLimit("3", "1");
            }
        } else if (message.equals(EventBusConfig.UPDATE_APPROVE) ||
                message.equals(EventBusConfig.UPDATE_CONNECTION) ||
                message.equals(EventBusConfig.UPDATE_TASK) ||
                message.equals(EventBusConfig.UPDATE_LOG)) {//待办
            if (null != mGetNoticationMessageBiz){
                mGetNoticationMessageBiz.request();
            }
        }
    }

    /**
     * Pending-work dialog with one row per non-zero count: approvals, tasks, contacts. Side
     * margins of 23dp are used when at least two rows show. Example: 2, 0, 1 shows two rows with
     * side margins; 0, 3, 0 shows one row without them.
     */
    private void toBeProcessed(int toDo, int toWork, int toRelevant) {
        if (isVisible) return;
        View daiBanView = LayoutInflater.from(getContext()).inflate(R.layout.custom_daiban_dialog, null);
            Dialog dbDialog = new Dialog(getContext(), R.style.cust_dialog2);
            dbDialog.setContentView(daiBanView);
            dbDialog.setCanceledOnTouchOutside(true);
            // This changes the dialog's window: it sets a transparent
            // background and full-screen size.
            dbDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dbDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            TextView nextToDo = (TextView) daiBanView.findViewById(R.id.nextToDo);
            LinearLayout parentLayout = (LinearLayout) daiBanView.findViewById(R.id.parent_layout);

            TextView NoticationToDo = (TextView) daiBanView.findViewById(R.id.toDoApproveTV);
            TextView NoticationToWork = (TextView) daiBanView.findViewById(R.id.toDoTaskTV);
            TextView NoticationToRelevant = (TextView) daiBanView.findViewById(R.id.toDoContactTV);

            LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
            // tv1 and tv2 are the dividers before the task and contact rows and follow those rows'
            // visibility.
            View tv1 = (View) daiBanView.findViewById(R.id.linetv01);
            View tv2 = (View) daiBanView.findViewById(R.id.linetv02);
            LinearLayout layoutToDo1 = (LinearLayout) daiBanView.findViewById(R.id.toDoApprove);
            LinearLayout layoutToDo2 = (LinearLayout) daiBanView.findViewById(R.id.toDoTask);
            LinearLayout layoutToDo3 = (LinearLayout) daiBanView.findViewById(R.id.toDoContact);
            if (toDo > 0) {
                layoutToDo1.setVisibility(View.VISIBLE);
            } else {
                layoutToDo1.setVisibility(View.GONE);
            }
            if (toWork > 0) {
                layoutToDo2.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
            } else {
                tv1.setVisibility(View.GONE);
                layoutToDo2.setVisibility(View.GONE);
            }
            if (toRelevant > 0) {
                tv2.setVisibility(View.VISIBLE);
                layoutToDo3.setVisibility(View.VISIBLE);
            } else {
                tv2.setVisibility(View.GONE);
                layoutToDo3.setVisibility(View.GONE);
            }
            NoticationToDo.setText(toDo+"");
            NoticationToWork.setText(toWork+"");
            NoticationToRelevant.setText(toRelevant+"");
            if (toDo > 0 && toWork > 0 || toDo > 0 && toRelevant > 0 || toWork > 0 && toRelevant > 0) {
                parentParams.setMargins(SizeUtils.dp2px(getContext(), 23), SizeUtils.dp2px(getContext(), 70), SizeUtils.dp2px(getContext(), 23), 0);
            } else {
                parentParams.setMargins(0, SizeUtils.dp2px(getContext(), 70), 0, 0);
            }
            layoutToDo1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row repeats the plan checks before opening its screen and closes the
                    // dialog only when the screen opens.
                    if (null != mShop && null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    } else if (null != mShop && null != mShop.combo_info && mShop.combo_info.isExpire == 0) {
                        Intent intent = new Intent(getContext(), ApproveActivity.class);
                        intent.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING, originator || superManager || isPermission(-1, 37));
                        intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
                        intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1));//股东
                        intent.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true);
                        startActivity(intent);
                        dbDialog.dismiss();
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
            });
            layoutToDo2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    } else if (null != mShop.combo_info && mShop.combo_info.isExpire == 0) {
                        Intent intent = new Intent(getActivity(), OATaskWaitCheckActivity.class);
                        intent.putExtra(IntentConfig.STATUS, 2);
                        startActivity(intent);
                        dbDialog.dismiss();
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
            });
            layoutToDo3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    } else if (null != mShop.combo_info && mShop.combo_info.isExpire == 0) {
                        Intent intent = new Intent(getContext(), ContactActivity.class);
                        intent.putExtra(IntentConfig.IS_POWER_CREATE_MEETING, mDatas.contains("9") || originator || superManager);
                        intent.putExtra(IntentConfig.IS_POWER_VOTE_CHECK, mDatas.contains("14") || originator || superManager);
                        startActivity(intent);
                        dbDialog.dismiss();
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
            });
            // Stores nextToDo so the notification callback stops offering this dialog.
            nextToDo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.put(getContext(), "nextToDo", true);
                    if (null != dbDialog) {
                        dbDialog.dismiss();
                    }
                }
            });
            // Shown only on API levels above 20.
            if (Build.VERSION.SDK_INT > 20) {
                dbDialog.create();
                dbDialog.show();
            }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
}
