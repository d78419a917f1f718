package com.belvirix.zzsh.oa.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.library.rxjava.Event;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.OAHomeCardInfoBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.biz.GetEmployeesLocationBiz;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetNoticationMessageBiz;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.utils.DrawableUtil;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.LocationUtils;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 新办公模块首页
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Holds the most recently created instance; every newInstance call replaces it.
     */
    private static OANewHomeNewFragment newFragment;

    public static OANewHomeNewFragment newInstance() {
        newFragment = new OANewHomeNewFragment();
        return newFragment;
    }

    private TextView newTaskMsgTipTv;//任务
    private TextView newApprovalMsgTipTv;//待办
    private TextView newLiaisonMsgTipTv;//通讯
    private TextView newLogMsgTipTv;//日志

    private TextureMapView mMapView;
    private AMap mAMap;

    private ImageView ivHead;

    private ImageView bgHeadImg;//背景头像
    private ImageView headImgView;
    private TextView nikeNameTv;//个人名称
    private TextView certifiedStatuTv;//认证状态
    private TextView personalIntroductionTv;//个人签名
    private TextView editUserInfoTv;//编辑用户信息按钮

    private GeocodeSearch geocodeSearch;

    private LinearLayout llMap;
    private LinearLayout llTop;

    private LinearLayout llViewBottom1;
    private LinearLayout llViewBottom2;
    private LinearLayout llViewBottom3;
    private LinearLayout llViewBottom4;
    private LinearLayout llViewBottom5;
    private LinearLayout llViewBottom6;
    private LinearLayout llViewBottom7;
    private LinearLayout llViewBottomT;//t  文件收件箱

    private TextView tvApprovalNum;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    private TextView tvTaskNum;

    private TextView item_new_message_tag1;
    private TextView item_new_message_tag2;
    private TextView item_new_message_tag3;
    private TextView item_new_message_tag4;
    private TextView item_new_message_tag5;
    private TextView item_new_message_tag6;
    private TextView item_new_message_tag7;
    private TextView item_new_message_tagT;
    //线条
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;
    private View lineT;
    private TextView tvOutMember; //外部通讯录
    private TextView tvAccessRecord; //访问记录
    private TextView tvMemberistribution;//成员分布
    private TextView tvEnterpriseDynamics;//企业动态


    /**
     * 3个模块相关信息的数据
     */
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private TextView resumeTv;//企业人脉简介

    //我的企业数据返回
    private MyShopsBean mMyShopsBean; //进入工作台
    /**
     * Once one of these flags is true, setmMyShopsBean skips the matching request until something
     * sets it back to false.
     */
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;

    //接口
    private OAPermissionListBiz mPermissionListBiz;//获取OA权限列表
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;//获取公司首页信息
    private OAHomeCardInfoBiz mOaHomeCardInfoBiz;//获取卡片信息
    private GetNoticationMessageBiz mGetNoticationMessageBiz;//获取OA通知管理条数
    private OAOperationRecordBiz mOAOperationRecordBiz;//获取我的最近操作记录
    private GetInterviewMemberListBiz mMemberListBiz;//问卷列表接口
    private GetRecordListBiz mGetRecordListBiz; //获取公司访问记录列表
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz; //获取员工定位信息
    private OAAnnouncementListBiz mAnnouncementListBiz;//公告列表
    private OAEventsListBiz mEventListBiz;//活动列表
    private OAPolicyListBiz mPolicyListBiz;//制度列表
    private OAMeetingListBiz mMeetingListBiz;//会议列表
    private OAVoteListBiz mVoteListBiz;//投票列表

    /**
     * Re-requests the card info with an empty argument; does nothing until the card biz has been
     * assigned.
     */
    public void setrefresh() {
        if (mOaHomeCardInfoBiz != null) {
            mOaHomeCardInfoBiz.request("");
        }
    }

    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }

    private int selecttoptype = 0; // 0公告  1活动  2制度  3会议  4投票
    private int currentMoreClick = 1; //1访客记录  2问卷调查

    //选择企业后通知刷新数据
    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;

        // Company id and name are saved first because the questionnaire request below reads the
        // company id back from preferences rather than from the bean.
        if (mMyShopsBean != null) {
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }

        if (!isindexrequest && mGetMyCompanyIndexBiz != null) {
            isindexrequest = true;
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }
        // On the first call the permission list is replaced by a new empty list; no permission
        // request is sent from here.
        if (!ispermissionrequest && mPermissionListBiz != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
        }
        // Value 1 loads recent operation records and value 2 loads the questionnaire list; any
        // other value loads neither.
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

        if (!isrecordrequest && mGetRecordListBiz != null) {
            isrecordrequest = true;
            mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
        }

        // Unlike the flag-guarded requests, the location biz is rebuilt and called on every
        // company change, so employee positions always follow the latest selection.
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(mEmployeesLocationCallBack);
        mGetEmployeesLocationBiz.request(mMyShopsBean.companyId);

        // isnotiyrequest is never set here, so the notification count is requested on every call
        // while its biz exists.
        if (!isnotiyrequest && mGetNoticationMessageBiz != null) {
            mGetNoticationMessageBiz.request();
        }
        // Only the list for the currently selected top tab is reloaded; values outside 0 to 4
        // reload nothing.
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
        // The saved state is forwarded to the map view before getMap is used, as the map SDK
        // expects its view to be created first.
        mMapView.onCreate(savedInstanceState);

        // The map handle is kept across view recreation, so the logo margin and the location
        // listener are set up only the first time; this fragment receives the location callbacks.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            // A negative bottom margin moves the logo past the bottom edge of the map.
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }
        // Fixed starting camera position at zoom 16, applied every time the view is created.
        LatLng latLng = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);

        newTaskMsgTipTv = view.findViewById(R.id.newTaskMsgTipTv);
        newApprovalMsgTipTv = view.findViewById(R.id.newApprovalMsgTipTv);
        newLiaisonMsgTipTv = view.findViewById(R.id.newLiaisonMsgTipTv);
        newLogMsgTipTv = view.findViewById(R.id.newLogMsgTipTv);

        geocodeSearch = new GeocodeSearch(getContext());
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


        // The same stored avatar feeds three views: the blurred background, the header with corner
        // radius 5 and ivHead with radius 3.
        GlideUtil.setBlur(getContext(), bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
        GlideUtil.loadRoundFour(getActivity(), headImgView, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
        nikeNameTv.setText(DaoSharedPreferences.getInstance().getUserInfo().nickname);//主页信息
        // Only an auth value of 1 shows the certified state; every other value, including 0, shows
        // the uncertified text.
        if (DaoSharedPreferences.getInstance().getAuth() == 1) {
            certifiedStatuTv.setText("已认证");
            certifiedStatuTv.setSelected(true);
            Drawable top = getResources().getDrawable(R.drawable.ico_prove);
            // Despite its name, the icon is placed in the left drawable slot, before the text.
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


        // This background is replaced a few lines below; start must be called on the drawable
        // instance that is actually set as the background, otherwise nothing animates.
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
        // The enterprise dynamics tab starts out selected.
        tvEnterpriseDynamics.setSelected(true);
        tvMemberistribution = view.findViewById(R.id.tvMemberistribution);
        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);

        // Delivered on the main thread because Glide loads into an ImageView. Only ivHead is
        // refreshed, with the same radius 3 as the initial load; the header image and blurred
        // background keep the old avatar.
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

        setViewOnClickListener(this, view.findViewById(R.id.calendarLayout));

        return view;
    }


}
