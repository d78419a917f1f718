package com.belvirix.zzsh.oa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.widget.ReboundScrollView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.OAPeopleRecordListAdapter;
import com.belvirix.zzsh.oa.activity.OAAnnouncementDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAVoteDetailsActivity;
import com.belvirix.zzsh.oa.adapter.OAhomecommentListAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.oa.performance.ui.PerformanceAnnouncementDetailActivity;
import com.belvirix.zzsh.widget.CommunicationGridView;
import com.belvirix.zzsh.widget.UnScrollListView;

/**
 * Home screen of the OA section. It binds the header, the office shortcut grids, tasks, class
 * sign-in records and the tabbed announcement, news, policy, meeting and vote list, and it also
 * receives map, location and geocoding callbacks.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener{

    private TextView renewalTv;
    private TextView endDateTv;
    private LinearLayout isDoneLayout;
    private LinearLayout mCenterViewLayout;

    private TextView tvJob;
    private TextView tvLevel;
    private TextView tvJX;

    private RecyclerView mPlatformRecyclerView;

    /** 智能办公甄选 **/
    private RecyclerView gvTab1;
    private RecyclerView gvTab2;
    private RecyclerView gvTab3;
    private RecyclerView gvTab4;
    private RecyclerView gvTab5;
    private RecyclerView gvTab6;
    private RecyclerView gvTab7;
    private RecyclerView gvTabT;

    /** 我的任务 **/
    private LinearLayout taskListLayout;
    private TextView canJoinTaskNumTv;// 可执行任务数量
    private TextView lookAllTaskTv;
    private RecyclerView mTaskRecyclerView;// 任务列表

    //班主课堂签到标题
    private RelativeLayout msendrl;
    private RelativeLayout mopenmorerl;
    //班主课堂签到人员记录gridview
    private CommunicationGridView mRecordGridView;
    private LinearLayout mRecordEmptyview;
    private OAPeopleRecordListAdapter mRecordListAdapter;

    //课堂签到
    private LinearLayout container;
    private View emptyView;
    private TextView emptyTxt;
    private WifiInfo wifiInfo;
    //课堂签到
    private LinearLayout containerT;
    private View emptyViewT;
    private TextView emptyTxtT;

    private AlertDialog mSignDialog;
    // 摄像头是否离线
    private TextView mCameraOffLineTv;

    /** 消息、公告、会议等相关 **/
    private RelativeLayout mannouncementrl;
    private RelativeLayout mnewsrl;
    private RelativeLayout mpolicyrl;
    private RelativeLayout mmeetingrl;
    private RelativeLayout mvoterl;
    private RelativeLayout mmoreRecordrl;

    /** 头部消息、公告、会议等相关 **/
    private TextView mannouncementtitletv;
    private TextView mnewstitletv;
    private TextView mpolicytitletv;
    private TextView mmeetingtitletv;
    private TextView mvotetitletv;
    private ImageView mannouncementmsgiv;
    private ImageView mnewsmsgiv;
    private ImageView mpolicymsgiv;
    private ImageView mmeetingmsgiv;
    private ImageView mvotemsgiv;


    /**
     * Which top tab is shown: 0 announcement, 1 news/events, 2 policy, 3 meeting, 4 vote. Each
     * tab's click listener sets it.
     */
    private int selecttoptype = 0; //界面上显示的类型 用于刷新

    private UnScrollListView mcommentlistview;//消息，公告，等 汇总listview
    private OAhomecommentListAdapter mCommentAddapter;//汇总adapter
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private OAVoteListBiz mVoteListBiz;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private ImageView mLogoIv;
    private TextView mShopNameTv;

    @Override
    protected void findView() {
        initNamesIcons();
        ReboundScrollView homeScroll = (ReboundScrollView) findViewById(R.id.oa_home_scroll);
        // Pulling past the top and letting the view rebound triggers a full refresh of the page.
        homeScroll.setOnReboundEndListener(new ReboundScrollView.OnReboundEndListener() {
            @Override
            public void onReboundTopComplete() {
                // 刷新页面
                selectMaster();
            }
        });
        // Turns off the platform over-scroll effect on this scroll view.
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
        // setFlags replaces the whole paint flag set, so after this the text paint carries only
        // the underline flag and any flags set before are dropped.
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
        // A transparent selector removes the press highlight on grid items.
        mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mShopNameTv.setOnClickListener(this);
        findViewById(R.id.logo_iv).setOnClickListener(this);
        mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);

        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);

        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
        mCommentAddapter = new OAhomecommentListAdapter(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);

        mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
        // The announcement tab starts selected, which matches selecttoptype's initial value of 0.
        mannouncementtitletv.setSelected(true);
        mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
        mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
        mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);
        mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);

        mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
        // The container's selected state mirrors its title so selector drawables on both agree
        // from the start.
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

        // Every tab listener follows one pattern: select its own title and clear the other four,
        // give only its own container a background, record selecttoptype, then request that list
        // with a limit of 3. A new tab must update all five listeners the same way.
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
                // Unlike the other tabs, this biz is never created lazily here, so it must already
                // be non-null before the announcement tab can be tapped.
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

                // Created on first tap and reused on later taps, so repeated taps do not build new
                // biz objects.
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

        // The shared adapter holds whichever list the selected tab loaded, so the detail screen is
        // chosen from the item's runtime type; an item matching none of these types does nothing.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (mCommentAddapter.getItem(i) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data date = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    Intent intent;
                    bundle.putString("extra:id", date.id);
                    // Only type 1 opens the OA announcement details; every other type value goes
                    // to the performance announcement screen.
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
                    // Permission is checked at tap time, not when the list loads, and passed on so
                    // the details screen need not check it again.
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
                    // Meetings pass the whole parcelable bean rather than just an id like the
                    // other types.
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

        // The sign dialog is built once here and reused; its views are held in fields so later
        // code can fill them without inflating again.
        mSignDialog = new AlertDialog.Builder(getActivity()).create();
        mSignDialog.setCancelable(true);
        View signView = View.inflate(getActivity(), R.layout.dialog_sign, null);
        mSignDialog.setView(signView);
        // A transparent window background keeps the default dialog frame from drawing behind the
        // inflated layout.
        mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog's attendance button goes through this fragment's onClick, alongside the
        // inline button below.
        signView.findViewById(R.id.master_attendance_tv).setOnClickListener(this);
        container = (LinearLayout) signView.findViewById(R.id.container);
        emptyView = signView.findViewById(R.id.emptyView);
        emptyTxt = (TextView) signView.findViewById(R.id.emptyTxt);
        // The outing and leave time rows in the shared dialog layout are always hidden in this
        // dialog.
        View goOutTimeLay = signView.findViewById(R.id.goOutTimeLay);
        goOutTimeLay.setVisibility(View.GONE);
        View leaveTimeLay = signView.findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);
        // Taken from the application context, because a WifiManager obtained from an activity
        // context can leak that activity on older Android versions.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // This is a snapshot taken once when the views are bound; Wi-Fi changes after that are not
        // reflected in this field here.
        wifiInfo = wifiManager.getConnectionInfo();

        // The "T" views are the inline copy of the sign-in section on the page itself, not inside
        // the dialog.
        findViewById(R.id.master_attendance_tvT).setOnClickListener(this);
        containerT = (LinearLayout) findViewById(R.id.containerT);
        emptyViewT = findViewById(R.id.emptyViewT);
        emptyTxtT = (TextView) findViewById(R.id.emptyTxtT);

        // These views also go through this fragment's onClick.
        setViewOnClickListener(this, ivMsg, isDoneLayout, lookAllTaskTv, mCameraOffLineTv);
    }
}
