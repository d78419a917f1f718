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

/**
 * Home screen of the OA module. The fragment is itself the listener for map info-window and marker
 * clicks, location updates and geocode results, so any of those registrations calls back into this
 * class.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {

    private TextView tvLevel;
    private TextView tvAccessRecord;
    private TextView endDateTv;
    private TextView renewalTv;
    private TextView emptyTxt;
    private TextView emptyTxtT;
    private View emptyView;
    private View emptyViewT;
    private TextView lookAllTaskTv;
    private TextView canJoinTaskNumTv;
    private ImageView newTaskMsgTipTv;
    private ImageView newApprovalMsgTipTv;
    private ImageView newLogMsgTipTv;
    private ImageView newLiaisonMsgTipTv;
    private LinearLayout isDoneLayout;
    private LinearLayout container;
    private LinearLayout containerT;
    private LinearLayout taskListLayout;
    private GeocodeSearch geocodeSearch;
    private int messageCount1,messageCount2,messageCount3,messageCount4,messageCount5,messageCount6,messageCount7;
    private GetTaskIndexBiz mIndexBiz;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private OAHomeNoticationMessageBean mMessageBean;
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    private ArrayList<OAMeetingListBean> mMeetingList;
    private ArrayList<OAEventsListBean> mNewsList;
    private ArrayList<OAPolicyListBean> mPolicyList;
    private ArrayList<OAVoteListBean> mVoteList;
    private OAAnnouncementListBiz mAnnouncementListBiz;//公告
    private OAMeetingListBiz mMeetingListBiz;//会议
    private OAEventsListBiz mEventListBiz;//全部动态
    private OAPermissionListBiz mPermissionListBiz;
    private OAPolicyListBiz mPolicyListBiz;//制度
    private OAVoteListBiz mVoteListBiz;//投票
    private GetRecordListBiz mGetRecordListBiz;
    private OAPermissionJobListBean oaPermissionJobListBean;

    private ImageView ivTab1;
    private ImageView ivTab2;
    private ImageView ivTab3;
    private ImageView ivTab4;
    private ImageView ivTab5;
    private ImageView ivTab6;
    private ImageView ivTab7;
    private ImageView ivTabT;
    private LinearLayout llViewBottom1;
    private LinearLayout llViewBottom2;
    private LinearLayout llViewBottom3;
    private LinearLayout llViewBottom4;
    private LinearLayout llViewBottom5;
    private LinearLayout llViewBottom6;
    private LinearLayout llViewBottom7;
    private LinearLayout llViewBottomT;
    private TextView item_new_message_tag1,item_new_message_tag2,item_new_message_tag3,item_new_message_tag4,item_new_message_tag5,item_new_message_tag6,item_new_message_tag7,item_new_message_tagT;
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7,gvTabT;
    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7,btnTabT;
    private LinearLayout mRecordEmptyview;
    private LinearLayout mCenterViewLayout;
    private CommunicationGridView mRecordGridView;

    private OAPeopleRecordListAdapter mRecordListAdapter;
    private GetOutMemberListBiz mGetOutMemberListBiz;//出差人员管理
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetInterviewMemberListBiz mMemberListBiz;//面试到访人员统计
    private OANewHomeAdapter mAdapter1,mAdapter2,mAdapter3,mAdapter4,mAdapter5,mAdapter6,mAdapter7,mAdapterT;
    private TextView mCameraOffLineTv;
    private PerformanceDetailBiz mPerformanceDetailBiz;//绩效
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private List<OutMemberBean> mListbean;
    // 地图相关
    private double lat;
    private double lng;
    private LatLng latLng;
    private boolean isLevel;
    private AMap mAMap;
    private TextureMapView mMapView;
    private ImageView ivHead;
    private ImageView mLogoIv;
    private OAEmptyView mEmptyView;
    private OAhomecommentListAdapter mCommentAddapter;
    private List<MyDiscoverBean> mNamesIconsList;
    private RelativeLayout mmoreRecordrl;

    /**
     * Static, so the value is shared by every instance and outlives a single fragment being
     * recreated. It must be reset explicitly once it has been acted on.
     */
    public static boolean isRefreshFillCardNum = false;
    /**
     * Same static scope as isRefreshFillCardNum above.
     */
    public static boolean isRefresh = false;
    private boolean center_open_post = false;
    private boolean center_open_resume = false;
    private WifiInfo wifiInfo;
    private AlertDialog mSignDialog;
    /**
     * These request flags are public and start false. Code outside the fragment can read or set
     * them.
     */
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    private String year;
    private String month;
    /**
     * Starts at 0, the first top selection.
     */
    private int selecttoptype = 0;
    private MianOATaskStatuAdapter mTaskStatuAdapter;
    private RecyclerView mTaskRecyclerView;
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
    /**
     * Starts at 0 before any attendance info has been loaded.
     */
    private int siginstatus = 0;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private SignDetainBean okWifiDetainBean;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    /**
     * The time strings start empty rather than null, so they can be concatenated or compared
     * before the first response arrives.
     */
    private String nowTime = "";
    private String nowTimeStr = "";//签到时间字符串
    private String missIn = "";
    private String missOut= "";
    private String maneuvernowTime = "";
    private String maneuvermisstou= "";

    private Shop mShop;
    private boolean isShow = true;
    private int currentMoreClick = 1;
    private int moreClick = 1;
    private static OANewHomeFragment newFragment;

    private ImageView mnewsmsgiv;//全部动态消息
    private ImageView mannouncementmsgiv;//公告
    private ImageView mmeetingmsgiv;//会议
    private ImageView mvotemsgiv;//投票
    private ImageView mpolicymsgiv;//政策法规
    private RelativeLayout mnewsrl;
    private RelativeLayout mannouncementrl;
    private RelativeLayout mmeetingrl;
    private RelativeLayout mvoterl;
    private RelativeLayout mpolicyrl;

    private TextView mnewstitletv;//全部动态
    private TextView mannouncementtitletv;//公告
    private TextView mmeetingtitletv;//会议
    private TextView mvotetitletv;//投票
    private TextView mpolicytitletv;//制度

    private OAAttendanceBiz oaAttendanceBiz;//签到相关的Biz

    private LinearLayout mPlatformLayout;
    private TextView mShopNameTv; //公司名称
    private TextView tvJX; //绩效
    private int currentSign = 0;
    private MyShopsBean mMyShopsBean;
    private RecyclerView mPlatformRecyclerView;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private OANewHomeAdapter mPlatformAdapter;

    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    private List<MyShopsBean> mymoments = new ArrayList<>();
    private MemberLevelBiz memberLevelBiz;
    private int selfLevel;
    private View line1, line2, line3, line4, line5, line6, line7, lineT;

    private UnScrollListView mcommentlistview;
    private ArrayList<String> mDatas;
    private LinearLayout llMap;
    private ArrayList<String> mFilePath;
    private LinearLayout llTop;
    private TextView tvApprovalNum;
    private TextView tvTaskNum;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    private RelativeLayout mopenmorerl;
    private RelativeLayout msendrl;
    private OAAttendanceSettingBean bean;
    private TextView tvJob;
    private TextView tvEnterpriseDynamics;
    private TextView tvMemberistribution;
    private TextView tvOutMember;
    private OAUploadPictureBiz mUploadPictureBiz;

    // 选图后压缩并上传
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri uri, Bitmap bitmap) {
            // A new list for each selection, so each upload carries only the latest picture, never
            // earlier ones.
            mFilePath = new ArrayList<>();
            try {
                // Re-decodes from the uri within 360x480 bounds. If this throws, bitmap keeps the
                // value passed in by the picker, and that value is what gets saved.
                bitmap = BitmapUtil.getBitmap(getActivity(), uri, 360, 480);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String savedPath = ImageUtil.saveBitmap(getActivity(), bitmap, 1, null, "pic.jpg", true);
            // Upload and the blocking dialog start only inside the compression callback. If
            // compression never calls back, nothing is uploaded and no dialog appears.
            LubanUtil.INSTANCE.compress(getActivity(), new File(savedPath), file -> {
                // The list receives savedPath, the path written by saveBitmap just above.
                mFilePath.add(savedPath);
                mUploadPictureBiz.request(mFilePath, "pic");
                // Shown after the request is issued, to block touches while the upload runs.
                showNotTouchDialog();
            });
        }
    };

    // 模块名称，与 modulIcos 按位置一一对应
    private List<String> modulNames = new ArrayList<String>() {
        {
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
     * Icons in the same order as modulNames. The last index here is the icon for "增值入驻".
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
     * Module tap handler. Nothing opens until a shop is loaded, its member count is within the
     * package limit and the package has not expired.
     */
    EasyRVAdapter.OnItemClickListener onItemClickListener = new EasyRVAdapter.OnItemClickListener<MyDiscoverBean>() {
        @Override
        public void onItemClick(View v, int i, MyDiscoverBean bean) {
            // Before the shop has loaded, the tap is ignored without any message.
            if (mShop == null) {
                return;
            }
            // The limit check is inclusive. With supportMemberNum 20, a shop with 20 members
            // passes and one with 21 does not. A null combo_info skips this block and falls
            // through to the over-limit message.
            if (mShop.combo_info != null && mShop.combo_info.current_member_num <= mShop.combo_info.supportMemberNum) {
                // The member-count check runs before the expiry check. A shop that is both over
                // the limit and expired sees only the over-limit message.
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    // Navigation uses bean.downPosition, not the adapter position i. The target
                    // follows the item's own data even if the list is filtered or reordered.
                    go2Intent(bean.downPosition, v);
                } else {
                    // Any isExpire value other than 0 is treated as expired.
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                // Returns here so that the over-limit message below is shown only when the member
                // check fails.
                return;
            }
            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
        }
    };
}
