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

/**
 * Home page fragment of the OA module.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, AdapterView.OnItemClickListener {

    /**
     * Only the most recently created instance is kept here, because every call to newInstance
     * overwrites it. Being static, this reference outlives the fragment's own lifecycle.
     */
    private static OAhomeFragment newFragment = null;
    public boolean isindexrequest = false;//未获取到我的企业信息
    public boolean isnotiyrequest = false;//未获取到通知公告信息
    public boolean ispermissionrequest = false;//未获取到权限信息
    public boolean isrecordrequest = false;//未获取到出行记录信息
    public boolean isemployeesrequest = false; //未获取到员工地址信息
    /**
     * Static, so the value is shared by all instances and survives the fragment being recreated.
     * Any instance that sets it affects the next one that reads it.
     */
    public static boolean isRefresh  = false;
    public static boolean isRefreshFillCardNum = false;

    /**
     * Each call builds a new fragment and replaces the shared static reference, so earlier
     * instances are no longer reachable through it.
     */
    public static OAhomeFragment newInstance() {
        newFragment = new OAhomeFragment();
        return newFragment;
    }

    private Shop mShop;
    private MyShopsBean mMyShopsBean;

    /**
     * This returns the fragment's own MyShopsBean instance, not a copy. It is null until a value
     * has been assigned.
     */
    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }


    /**
     * Each picked picture starts a fresh path list, so exactly one path is uploaded per selection
     * and earlier selections are never resent.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fileUri/*源文件的Uri*/, Bitmap decodeFileBitmap/*文件bitmap*/) {

            mFilePath = new ArrayList<>();
            // The bitmap is written under the fixed name "pic.png", and the upload below uses the
            // returned path.
            String path = ImageUtil.saveBitmap(getActivity(), decodeFileBitmap,0, null,"pic.png", true);
            // The two size values are only written to the log and take no part in the upload.
            int left = LuBanImageUtils.get(getContext()).getImageSize(path)[0];
            int right = LuBanImageUtils.get(getContext()).getImageSize(path)[1];
            LogUtil.error(getActivity().getClass(), left + " * " + right);
            mFilePath.add(path);
            // The upload is sent before the loading dialog is shown, so the request is already on
            // its way while the screen is blocked.
            mUploadPictureBiz.request(mFilePath, "pic");
            //显示loading
            showNotTouchDialog();
        }
    };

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
    private ImageView mmeetingmsgiv, mpolicymsgiv, mvotemsgiv,mannouncementmsgiv, mnewsmsgiv, mLogoIv, mAuthIv, mmarkercachiv;
    private TextureMapView mMapView;
    private AMap mAMap;
    private TextView mShopNameTv;
    private GeocodeSearch geocodeSearch;
    private boolean ischangemap = false;
    private Marker marker;
    private LatLng latLng;
    private float mFirstY;
    private float mLastY;
    private int mTouchSlop;

    private boolean mPause;
    /**
     * Each name array pairs by index with the icon array right after it, so both must keep the
     * same length and order. For example, mTabNames1_1 and mTabRes1_1 each hold 8 entries, and
     * entry 3 uses the icon at index 3. Adding a name without adding an icon would misalign or
     * overrun the pair.
     */
    public String[] mTabNames1_1 = {"审批大厅", "任务大厅", "日志大厅", "机要等级","职位管理","视野管理","权限管理","签到管理"};
    private int[] mTabRes1_1 = {R.drawable.master_shenpi_icon, R.drawable.master_renwu_icon, R.drawable.master_rizhi_icon, R.drawable.jiyaodengji,R.drawable.zhiweiguanli,R.drawable.master_shiye_icon,R.drawable.master_quanxian_icon,R.drawable.qiandaoguanli};
    public String[] mTabNames2 = {"招聘", "档案", "名册", "绩效", "薪资", "培训"};
    private int[] mTabRes2 = {R.drawable.master_renshi_icon, R.drawable.master_dangan_icon, R.drawable.master_huamingce_icon, R.drawable.icon_jixiao, R.drawable.xinzi, R.drawable.peixun};
    public String[] mTabNames3 = {"客户", "电商", "代理","项目管理"};
    private int[] mTabRes3 = {R.drawable.master_crm_icon, R.drawable.master_dianshang_icon,R.drawable.daili, R.drawable.xiangmuguanli};
    public String[] mTabNames4 = {"账目", "报税", "金库", "预算"};
    private int[] mTabRes4 = {R.drawable.master_caiwu_icon, R.drawable.baoshui, R.drawable.jinku, R.drawable.yusuan};
    public String[] mTabNames5 = {"采购", "资管中心"};
    private int[] mTabRes5 = {R.drawable.master_gongyings, R.drawable.master_cangku_icon};
    public String[] mTabNames6 = {"数据", "详情"};
    private int[] mTabRes6 = {R.drawable.master_shuju_icon, R.drawable.master_xiangqinh_icon};
    public String[] mTabNames7 = {"法律服务", "金融服务", "知识产权", "咨询培训"};
    private int[] mTabRes7 = {R.drawable.master_flfw_icon, R.drawable.master_jrfw_icon, R.drawable.master_zscq_icon, R.drawable.master_kjfw_icon};
    private GetRecordListBiz mGetRecordListBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    /**
     * mAdapter1 to mAdapter7 follow the same numbering as the seven name/icon array pairs above.
     */
    private MyDiscoverAdapter mAdapter1;
    private MyDiscoverAdapter mAdapter2;
    private MyDiscoverAdapter mAdapter3;
    private MyDiscoverAdapter mAdapter4;
    private MyDiscoverAdapter mAdapter5;
    private MyDiscoverAdapter mAdapter6;
    private MyDiscoverAdapter mAdapter7;

    /**
     * Created up front, so this list starts empty rather than null.
     */
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();

    private OAPermissionListBiz mPermissionListBiz;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;  //考勤信息
    private OACurrentAttendanceInfo mCurrentAttendanceInfo; //考勤信息获取

    /**
     * Both lists are created at construction, so they are empty rather than null before any record
     * is loaded.
     */
    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>();
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>();


    private TextView mTotalPeoplenumtv;
    private TextView mCurrentPeoplenumtv;
    private TextView mAddPeopleNumtv;
    private TextView mOpenMyPackagetv;
    private List<OutMemberBean> mListbean;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    private OAMeetingListBiz mMeetingListBiz;
    private ArrayList<OAMeetingListBean> mMeetingList;
    private OAPolicyListBiz mPolicyListBiz;
    private ArrayList<OAPolicyListBean> mPolicyList;
    private OAVoteListBiz mVoteListBiz;
    private ArrayList<OAVoteListBean> mVoteList;
    private OAEventsListBiz mEventListBiz;
    private ArrayList<OAEventsListBean> mNewsList;
    private OAAttendanceBiz oaAttendanceBiz;  //考勤签到
    private OAAttendanceSettingBean bean;

    private LinearLayout container;
    /**
     * The seven groups of grid, line, tab button, icon, new-message tag and bottom layout all
     * share the numbering 1 to 7. Each number stands for one block of the tab arrays.
     */
    private CommunicationGridView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6,gvTab7;
    private View line1,line2,line3,line4,line5,line6,line7;
    private TextView btnTab1,btnTab2,btnTab3,btnTab4,btnTab5,btnTab6,btnTab7;
    private ImageView ivTab1,ivTab2,ivTab3,ivTab4,ivTab5,ivTab6,ivTab7;
    private TextView item_new_message_tag1,item_new_message_tag2,
            item_new_message_tag3,item_new_message_tag4,item_new_message_tag5,item_new_message_tag6,item_new_message_tag7;
    private LinearLayout llViewBottom1,llViewBottom2,llViewBottom3,llViewBottom4,llViewBottom5,llViewBottom6,llViewBottom7;
    private ImageView ivHead;
    private TextView tvMemberistribution, tvOutMember, tvEnterpriseDynamics;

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
    private boolean isLevel;
    private ImageView ivWorking;
    private double lat;
    private double lng;
    private ArrayList<String> mDatas;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private OAEmptyView mEmptyView;
    private ArrayList<String> mFilePath;
    private ImageLoader mImageLoader;
    private OAHomeNoticationMessageBean mMessageBean;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private TextView mOutTimetv;
    private AlertDialog mSignDialog;
    private OAUploadPictureBiz mUploadPictureBiz;
    /**
     * These are numbered 1 to 7 like the tab widgets above, one count for each block. All of them
     * start at 0.
     */
    private int messageCount1, messageCount2, messageCount3, messageCount4, messageCount5, messageCount6, messageCount7;
    private RestInfoBean mrestInfoBean;
    private int now_count;
    private OAAttendanceGetFillCardNumBiz oaAttendanceGetFillCardNumBiz;
    private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
    private OAAttendanceGetSignBiz oaAttendanceGetSignBiz;
    private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;
    private OAPermissionJobListBean oaPermissionJobListBean;
    private SignDetainBean okWifiDetainBean;
    private OAAttendanceShiftBean shiftBean;
    private OAAttendenceGropBean sigingropBean;
    private WifiInfo wifiInfo;

    private int selecttoptype = 0;
    // 状态圆点背景
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
    private int index = 0;
    /**
     * A string flag rather than a boolean, starting as "1".
     */
    private String isToday = "1";
    private boolean isLocationLoad = false;
    private boolean isFirstLoad = true;
    /**
     * Year and month start as empty strings until a date has been chosen or loaded.
     */
    private String nowYear = "";
    private String nowMonth = "";
    private boolean isFirstGetFillCardNum = true;
    private int max_count = 0;
    private boolean isselectoldrecord = false;
    private int siginstatus = 0;
    private boolean ispause = false;
    private String nowTime = "";
    private String nowTimeStr = "";
    private String missIn = "";
    private String missOut = "";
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
    /**
     * Epoch milliseconds taken when the fragment object is constructed, not when its view is
     * created.
     */
    private long selectDate = System.currentTimeMillis();
    private boolean isShow = true;
    /**
     * Both counters start at 1, not 0.
     */
    private int currentMoreClick = 1;
    private int moreClick = 1;
    private int currentSign = 0;
    /**
     * All three role flags start false, so role-specific behaviour stays off until they are set.
     */
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;

}
