package com.belvirix.zzsh.oa.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;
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
import com.belvirix.zzsh.oa.biz.PerformanceDetailBiz;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.utils.DrawableUtil;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.ImmersionUtil;
import com.belvirix.zzsh.utils.LocationUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener {
    //地图相关
    private TextureMapView mMapView;
    private LinearLayout llMap,llTop;
    private AMap mAMap;
    private ImageView ivHead;
    private OAPermissionListBiz mPermissionListBiz;
    private TextView tvApprovalNum,tvLiaisonNum,tvLogNum,tvTaskNum;
    private TextView item_new_message_tag1,item_new_message_tag2,item_new_message_tag3,item_new_message_tag4,item_new_message_tag5,
            item_new_message_tag6,item_new_message_tag7,item_new_message_tagT;
    private View line1,line2,line3,line4,line5,line6,line7,lineT;
    private LinearLayout mPlatformLayout;
    private LinearLayout llViewBottom1,llViewBottom2,llViewBottom3,llViewBottom4,llViewBottom5,llViewBottom6,llViewBottom7,llViewBottomT;
    private ImageView newTaskMsgTipTv,newApprovalMsgTipTv,newLiaisonMsgTipTv,newLogMsgTipTv;

    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;   //最新的这几条记录
    private GetRecordListBiz mGetRecordListBiz;   //出入记录
    private OAAnnouncementListBiz mAnnouncementListBiz;   //企业公告
    private OAEventsListBiz mEventListBiz;   //企业活动
    private OAPolicyListBiz mPolicyListBiz;   //企业政策
    private OAMeetingListBiz mMeetingListBiz;   //企业会议
    private OAVoteListBiz mVoteListBiz;   //企业投票
    private PerformanceDetailBiz mPerformanceDetailBiz;
    private String year,month;

    public boolean isindexrequest=false;
    public boolean isnotiyrequest=false;
    public boolean ispermissionrequest=false;
    public boolean isrecordrequest=false;

    private MyShopsBean mMyShopsBean;
    private TextView tvOutMember,tvAccessRecord,tvEnterpriseDynamics,tvMemberistribution;
    private int selecttoptype=0;   //默认是企业公告
    private int currentMoreClick=1;//1表示访问记录  2表示人员分布  默认为访问记录

    private GeocodeSearch geocodeSearch;

    //刷新此页面用
    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        // The company id and name go into preferences only when a bean is passed.
        this.mMyShopsBean = mMyShopsBean;
        if (mMyShopsBean!=null){
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }
        // The flag is set before the request, so later refreshes skip the company index until
        // other code clears it. The permission and record requests below follow the same rule.
        if (!isindexrequest&&mGetMyCompanyIndexBiz!=null) {
            isindexrequest=true;
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }
        if(!ispermissionrequest&&mPermissionListBiz!=null){
            ispermissionrequest=true;
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId,1);
        }
        // 1 refreshes the visit records and 2 the member distribution; any other value fetches
        // neither. The member biz is created on first use.
        if (currentMoreClick==1&&mOAOperationRecordBiz!=null){
            mOAOperationRecordBiz.requestByLimit("1","0");
        }else if (currentMoreClick==2){
            if (mMemberListBiz == null) {
                mMemberListBiz = new GetInterviewMemberListBiz(memberListCallBack);
            }
            // The company id is read back from preferences, which were just updated above when a
            // bean was passed.
            mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "1", "0");
        }
        if (!isrecordrequest) {
            isrecordrequest=true;
            if (mGetRecordListBiz==null){
                mGetRecordListBiz=new GetRecordListBiz(mRecordListCallBack);
            }
            mGetRecordListBiz.request(mMyShopsBean.companyId,"",1,0,1);
        }
        // A new location biz is built on every call. The other bizs are created once and reused.
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(mEmployeesLocationCallBack);
        mGetEmployeesLocationBiz.request(mMyShopsBean.companyId);
        // This flag is read but never set here, so the notification list is fetched on every call
        // unless other code sets it.
        if (!isnotiyrequest&&mGetNoticationMessageBiz != null) {
            mGetNoticationMessageBiz.request();
        }

        // Only the list for the selected tab, 0 to 4, is refreshed. Tabs 1 to 4 get their biz on
        // first selection. An unknown value, or tab 0 before its biz exists, refreshes nothing.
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

        // Work counts are skipped when no user info is stored.
        if (mPerformanceDetailBiz!=null){   //自己的工作数量
            UserInfo userInfo = DaoSharedPreferences.getInstance().getUserInfo();
            if (userInfo!=null){
                mPerformanceDetailBiz.request(userInfo.member_id, year, month);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the map view's visibility in step with the fragment's hidden state.
        if (mMapView!=null){
            if (hidden){
                mMapView.setVisibility(View.GONE);
            }else {
                mMapView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs once per fragment instance, not once per created view.
        EventBusUtils.register(this);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = layoutInflater.inflate(R.layout.fragment_oa_new_home, container, false);
        mMapView = (TextureMapView) view.findViewById(R.id.oa_map);
        // The map view must get onCreate with the saved state before its map is used.
        mMapView.onCreate(savedInstanceState);
        // Only the first view creation fetches the map, sets the logo margin and starts location.
        // Later passes reuse mAMap.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            // A negative bottom margin moves the logo below the visible edge of the map.
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(),this);// 初始化定位
        }
        LatLng latLng = new LatLng(24.467559, 118.116183);   //默认地图中心，暂时写死
        // Zoom level 16 around the default center.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        ivHead = (ImageView) view.findViewById(R.id.ivHead);
        GlideUtil.loadRoundFour(getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);

        view.findViewById(R.id.llBottomApproval).setOnClickListener(this);
        view.findViewById(R.id.scanningCodeImg).setOnClickListener(this);                 //扫一扫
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
        // The cast requires sign_animlist to be an animation-list; start() then plays its frames.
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
        // Matches the default selecttoptype 0, the announcement tab.
        tvEnterpriseDynamics.setSelected(true);//默认选择企业公告
        tvMemberistribution = (TextView) view.findViewById(R.id.tvMemberistribution);

        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);

        // Observed on the main thread because the handler loads into ivHead. Each event reloads
        // the avatar from the stored user info.
        addSubscription(Event.REFRESH_HEAD.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                GlideUtil.loadRoundFour(OANewHomeFragment.this.getActivity(), ivHead, DaoSharedPreferences.getInstance().getUserInfo().avatar, 5);
            }
        }));

        setViewOnClickListener(this,view.findViewById(R.id.calendarLayout));

        int statusBarHeight = ImmersionUtil.getStatusBarHeight(getContext());
        // Top padding equals the status bar height, so the top layout starts below it; the bottom
        // gets a fixed 20 px.
        view.findViewById(R.id.layout_top).setPadding(0, statusBarHeight, 0, 20);

        return view;
    }

}
