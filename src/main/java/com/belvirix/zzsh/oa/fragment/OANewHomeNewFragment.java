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

/**
 * Home screen fragment for the office module. It receives view clicks, map marker and info-window
 * clicks, location updates and geocode results itself, so every listener callback from the map,
 * location and geocode services lands on this one instance.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private int isBuildMember;
    private int joinType;
    /**
     * Static, so this reference is shared by every instance of the fragment and stays set after
     * the fragment that filled it is gone.
     */
    private static OANewHomeNewFragment newFragment;
    private CommunicationGridView mRecordGridView;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private OAHomeNoticationMessageBean mMessageBean;
    private UnScrollListView mcommentlistview;
    private OAhomecommentListAdapter mCommentAddapter;
    /**
     * Public and static, so any class can set this flag to make the screen reload. All instances
     * see the same value.
     */
    public static boolean isRefresh;
    private boolean isShowresumetips = false;
    private boolean isneedshowcard = false;
    private boolean isLevel;
    private boolean isshowcardtipes = false;
    private boolean isShow = true;
    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    /**
     * Shared and public like isRefresh. It starts false, so nothing reloads until some caller sets
     * it.
     */
    public static boolean isRefreshFillCardNum = false;
    private LinearLayout llViewBottom1;
    private LinearLayout llViewBottom2;
    private LinearLayout llViewBottom3;
    private LinearLayout llViewBottom4;
    private LinearLayout llViewBottom5;
    private LinearLayout llViewBottom6;
    private LinearLayout llViewBottom7;
    private LinearLayout llViewBottomT;
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7;
    private int selfLevel;
    private String year, month;
    private View line1, line2, line3, line4, line5, line6, line7, lineT;
    private ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, ivTab7, ivTabT;
    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTabT;
    private TextView renewalTv;
    private TextView item_new_message_tag1, item_new_message_tag2, item_new_message_tag3, item_new_message_tag4, item_new_message_tag5, item_new_message_tag6, item_new_message_tag7, item_new_message_tagT;
    private int messageCount1, messageCount2, messageCount3, messageCount4, messageCount5, messageCount6, messageCount7;
    private RecyclerView gvTabT;
    private ImageView mpolicymsgiv;//政策资讯小红点
    private TextView mpolicytitletv;//政策资讯标题
    private RelativeLayout mpolicyrl;
    private OAPolicyListBiz mPolicyListBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    /**
     * Drawable resource ids for the coloured status dots. They are fixed at construction, so
     * changing a dot colour means changing the drawable these ids point to.
     */
    private int blueDot = com.belvirix.zzsh.R.drawable.circle_blue_shap;
    private int greyDot = com.belvirix.zzsh.R.drawable.circle_grey_shap;
    private int greenDot = com.belvirix.zzsh.R.drawable.circle_green_shap;
    private int orangeDot = com.belvirix.zzsh.R.drawable.circle_orange_shap;
    private int redDot = com.belvirix.zzsh.R.drawable.circle_red_shap;

    private OAAttendanceSettingBean bean;
    private ImageView bgHeadImg;
    private ImageView businessCardImg;
    private TextView certifiedStatuTv;
    private ImageView changeImageView;
    private LinearLayout companyLayout;
    private LinearLayout container;
    private LinearLayout containerT;
    private TextView editUserInfoTv;
    private TextView emptyTxt;
    private TextView emptyTxtT;
    private View emptyView;
    private View emptyViewT;
    private TextView endDateTv;
    private GeocodeSearch geocodeSearch;
    private ImageView headImgView;
    private ImageView hideImgView;
    private ImageView ivHead;
    private double lat;
    private LatLng latLng;
    private LinearLayout llMap;
    private LinearLayout llTop;
    private double lng;
    private AMap mAMap;
    private OANewHomeAdapter mAdapter1;
    private OANewHomeAdapter mAdapter2;
    private OANewHomeAdapter mAdapter3;
    private OANewHomeAdapter mAdapter4;
    private OANewHomeAdapter mAdapter5;
    private OANewHomeAdapter mAdapter6;
    private OANewHomeAdapter mAdapter7;
    private OANewHomeAdapter mAdapterT;
    private TextView mAddrTv;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private TextView mBackCompanyTv;
    private TextView mBackPersonTv;
    private ImageView mCompanyLogoImg;
    private TextView mCompanyNameTv;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private ArrayList<String> mDatas;
    private TextView mDescriptionTv;
    private TextView mEmailTv;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private OAEmptyView mEmptyView;
    private OAEventsListBiz mEventListBiz;
    private TextView mFansTv;
    private ArrayList<String> mFilePath;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetMineResumeBiz mGetMineResumeBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private TextView mJobTv;
    private List<OutMemberBean> mListbean;
    private ImageView mLogoIv;
    private TextureMapView mMapView;
    private OAMeetingListBiz mMeetingListBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private TextView mMessageTv;
    private TextView mMoneyTv;
    private MyShopsBean mMyShopsBean;
    private List<MyDiscoverBean> mNamesIconsList;
    private OAHomeCardInfoBiz mOaHomeCardInfoBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private LinearLayout mRecordEmptyview;
    private Shop mShop;
    private TextView mShopNameTv;
    private AlertDialog mSignDialog;
    private OAUploadPictureBiz mUploadPictureBiz;
    private OAVoteListBiz mVoteListBiz;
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
    private TextView newApprovalMsgTipTv;
    private TextView newLiaisonMsgTipTv;
    private TextView newLogMsgTipTv;
    private TextView newTaskMsgTipTv;
    private TextView nikeNameTv;
    private OAAttendanceBiz oaAttendanceBiz;
    private OAPermissionJobListBean oaPermissionJobListBean;
    private SignDetainBean okWifiDetainBean;
    private TextView personalIntroductionTv;
    private LinearLayout personalLayout;
    private TextView resumeTv;
    private ImageView showImgView;
    private TextView tvAccessRecord;
    private TextView tvApprovalNum;
    private TextView tvEnterpriseDynamics;
    private TextView tvJX;
    private TextView tvJob;
    private TextView tvLevel;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    private TextView tvMemberistribution;
    private TextView tvOutMember;
    private TextView tvTaskNum;
    private WifiInfo wifiInfo;
    /**
     * Starts empty rather than null, so code can iterate it before any permission response has
     * arrived.
     */
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    /**
     * Public per-request flags, one per home request, all false until set. Other classes can read
     * or change them directly.
     */
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    private int selecttoptype = 0;
    /**
     * These lists start empty, so the list views and titles can be built before their requests
     * return.
     */
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList = new ArrayList<>();
    private ArrayList<OAEventsListBean> mNewsList = new ArrayList<>();
    private ArrayList<OAPolicyListBean> mPolicyList = new ArrayList<>();
    private ArrayList<OAMeetingListBean> mMeetingList = new ArrayList<>();
    private ArrayList<OAVoteListBean> mVoteList = new ArrayList<>();
    private int siginstatus = 0;
    private String nowTime = "";
    private String nowTimeStr = "";
    private String missIn = "";
    private String missOut = "";
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";
    /**
     * Both click counters start at 1, not 0.
     */
    private int currentMoreClick = 1;
    private int moreClick = 1;
    private int currentSign = 0;

    // Reads the owner's build-member state and join type from the response
    private GetOwnerBiz.CallBackListener getOwnerCallback = new GetOwnerBiz.CallBackListener() {
        @Override
        public void onSuccess(String response) {
            // The raw response is logged in full before parsing.
            LogUtil.info(getClass(), "response=" + response);
            // A null response leaves isBuildMember and joinType at their previous values.
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    // getInt throws JSONException if a key is missing or not numeric. If
                    // is_build_member parses but join_type fails, isBuildMember is already updated
                    // while joinType keeps its old value.
                    isBuildMember = object.getInt("is_build_member");
                    joinType = object.getInt("join_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // On failure nothing changes, so both fields keep whatever the last successful response
        // set.
        @Override
        public void onFailure(String msg, int code) {
        }
    };

    // Saves the cropped picture and uploads it
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri uri, Bitmap bitmap) {
            // A new list is made on every pick, so each upload carries exactly one path: the
            // latest picture.
            mFilePath = new ArrayList<>();
            // The bitmap is saved under the fixed name "pic.png". Only the returned path is used
            // after this.
            String path = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", Boolean.valueOf(true));
            // getImageSize returns width at index 0 and height at index 1. The two values are only
            // logged and do not affect the upload.
            int width = LuBanImageUtils.get(getContext()).getImageSize(path)[0];
            int height = LuBanImageUtils.get(getContext()).getImageSize(path)[1];
            LogUtil.error(getActivity().getClass(), width + " * " + height);
            mFilePath.add(path);
            // The upload starts before the dialog is shown. "pic" is passed as the upload type
            // along with the one-path list.
            mUploadPictureBiz.request(mFilePath, "pic");
            showNotTouchDialog();
        }
    };

    /**
     * Double-brace initialisation creates an anonymous ArrayList subclass that holds a reference
     * to this fragment. The 28 names are positional. Entry i pairs with entry i of modulIcos, so
     * adding, removing or reordering one list means doing the same to the other.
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
     * Must stay the same length and order as modulNames: 28 entries, index for index. A mismatch
     * pairs a name with the wrong icon, or runs one list past the end of the other.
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
        // The member limit is checked first. A click that is over the limit shows the member-limit
        // message even if the plan has also expired.
        @Override
        public void onItemClick(View view, int position, MyDiscoverBean item) {
            // The limit is inclusive. For example, 10 current members with supportMemberNum 10
            // passes, and 11 fails. When combo_info is null, the check also fails and the
            // member-limit message is shown.
            if (mShop.combo_info != null && mShop.combo_info.current_member_num <= mShop.combo_info.supportMemberNum) {
                // Only isExpire == 0 counts as active. Any other value shows the expired message.
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    // The module to open is chosen by the item's downPosition, not by the adapter
                    // position. This keeps clicks tied to the item even when the grid order
                    // differs.
                    go2Intent(item.downPosition, view);
                } else {
                    ToastUtil.show(getContext(), "\u8be5\u5957\u9910\u5df2\u8fc7\u671f\uff0c\u9700\u7eed\u8d39\u540e\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528~");
                }
                // Returning here keeps the member-limit message below from also showing after the
                // module opens or the expired message appears.
                return;
            }
            ToastUtil.show(getContext(), "\u4eba\u6570\u5df2\u8d85\u8fc7\u5957\u9910\u4e0a\u9650\uff0c\u9700\u6269\u5c55\u4eba\u6570\u540e\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528~");
        }
    };

}
