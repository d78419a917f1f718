package com.belvirix.zzsh.oa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.belvirix.zzsh.widget.CommunicationGridView;
import com.belvirix.zzsh.widget.UnScrollListView;

/**
 * Home page fragment of the OA module. It handles its own clicks, map marker and info window taps,
 * location updates and geocode results.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private ImageView showImgView, hideImgView;
    private TextView tvJob, resumeTv, tvLevel, tvJX;
    private TextView renewalTv;

    /**
     * Index of the active top tab: 0 announcement, 1 news, 2 policy, 3 meeting, 4 vote. It starts
     * at 0 to match the announcement tab that findView marks selected.
     */
    private int selecttoptype = 0;

    private CommunicationGridView mRecordGridView;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private LinearLayout mRecordEmptyview;
    private TextView mShopNameTv;
    private ImageView mLogoIv;
    private RelativeLayout mmoreRecordrl;

    private RelativeLayout mannouncementrl, mnewsrl, mpolicyrl, mmeetingrl, mvoterl;
    private RelativeLayout mopenmorerl, msendrl;
    private ImageView mannouncementmsgiv, mnewsmsgiv, mpolicymsgiv, mmeetingmsgiv, mvotemsgiv;
    private UnScrollListView mcommentlistview;
    private OAhomecommentListAdapter mCommentAddapter;
    private TextView mannouncementtitletv;
    private TextView mnewstitletv;
    private TextView mpolicytitletv;
    private TextView mmeetingtitletv;
    private TextView mvotetitletv;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private OAVoteListBiz mVoteListBiz;
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7, gvTabT;

    private AlertDialog mSignDialog;
    private TextView emptyTxt, emptyTxtT;
    private View emptyView, emptyViewT;
    private LinearLayout container, containerT;


    private ImageView changeImageView;
    private TextView mBackCompanyTv;
    private TextView mBackPersonTv;
    private LinearLayout companyLayout, personalLayout;

    private ImageView mCompanyLogoImg;
    private ImageView businessCardImg;
    private TextView mJobTv;
    private TextView mCompanyNameTv;
    private TextView mEmailTv;
    private TextView mAddrTv;
    private TextView mDescriptionTv;

    private TextView mMoneyTv;
    private TextView mMessageTv;
    private TextView mFansTv;
    private WifiInfo wifiInfo;

    @Override
    protected void findView() {
        initNamesIcons();
        ReboundScrollView scrollView = (ReboundScrollView) findViewById(R.id.oa_home_scroll);
        // Calls selectMaster each time the rebound at the top of the scroll finishes, so pulling
        // past the top triggers it.
        scrollView.setOnReboundEndListener(new ReboundScrollView.OnReboundEndListener() {
            @Override
            public void onReboundTopComplete() {
                selectMaster();
            }

        });
        // Turns off the platform over-scroll effect for this scroll view.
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
        // A fully transparent selector, so tapping a grid cell shows no pressed highlight.
        mRecordGridView.setSelector(new ColorDrawable(0));
        mRecordEmptyview = findViewById(R.id.empty_record_view);
        mLogoIv = findViewById(R.id.logo_iv);
        mShopNameTv = findViewById(R.id.shop_name_tv);
        // The shop name and the logo image both route to this fragment's onClick.
        mShopNameTv.setOnClickListener(this);
        // This is the same view as mLogoIv.
        findViewById(R.id.logo_iv).setOnClickListener(this);
        mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);
        mmoreRecordrl = findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);
        mcommentlistview = findViewById(R.id.comment_listview);
        // The adapter takes items of several bean types. See the click dispatch below.
        mCommentAddapter = new OAhomecommentListAdapter<>(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);
        mannouncementtitletv = findViewById(R.id.announcement_title_tv);
        // The announcement tab is selected by default, in line with selecttoptype starting at 0.
        mannouncementtitletv.setSelected(true);
        mnewstitletv = findViewById(R.id.news_title_tv);
        mpolicytitletv = findViewById(R.id.policy_title_tv);
        mmeetingtitletv = findViewById(R.id.meeting_title_tv);
        mvotetitletv = findViewById(R.id.vote_title_tv);
        mannouncementrl = findViewById(R.id.announcement_rl);
        // This copies the title's selected state, so it must stay after the announcement title is
        // marked selected above; moving it earlier would leave the default tab's row unselected.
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
        // The five tab handlers share one pattern. Select only their own title, give their own row
        // its background, clear the other four rows, set selecttoptype and request that tab's
        // list. A new tab has to be added to every handler, or two tabs can show as selected at
        // once.
        mannouncementrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mannouncementtitletv.setSelected(true);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);
                // The two end tabs use the left and right drawables, and the three middle tabs use
                // the center one.
                mannouncementrl.setBackgroundResource(R.drawable.oa_left);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 0;
                mAnnouncementListBiz.request("3", "1");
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
                mEventListBiz.requestEvents("3", 1, null);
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
                mpolicyrl.setBackgroundResource(R.drawable.oa_center);
                mannouncementrl.setBackground(null);
                mnewsrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                selecttoptype = 2;
                mPolicyListBiz.request("3", "1");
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
                // Unlike the other tabs, the meeting request takes two ints, in the order 1 then
                // 3. Follow its own signature rather than copying the string pair used by the
                // other tabs.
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
                mVoteListBiz.request("3", "1");
            }
        });
        // The comment list holds mixed item types, so the detail screen is chosen by each item's
        // runtime class. Announcement items are OAAnnouncementListBean.Data, not the list bean
        // itself. An item of any other type is ignored on click.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mCommentAddapter.getItem(i) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data bean = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    // The extra keys here must match what each detail activity reads, or it opens
                    // without its data.
                    bundle.putString("extra:id", bean.id);
                    Intent intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(i) instanceof OAEventsListBean) {
                    OAEventsListBean bean = (OAEventsListBean) mCommentAddapter.getItem(i);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:id", bean.id);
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
                    // The meeting screen gets the whole bean as a Parcelable, not just an id like
                    // the other types.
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
        mSignDialog.setCancelable(true);
        View signView = View.inflate(getActivity(), R.layout.dialog_sign, null);
        mSignDialog.setView(signView);
        // A transparent window background lets the dialog_sign layout's own background and shape
        // show instead of the default dialog frame.
        mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        signView.findViewById(R.id.master_attendance_tv).setOnClickListener(this);
        container = (LinearLayout) signView.findViewById(R.id.container);
        emptyView = signView.findViewById(R.id.emptyView);
        emptyTxt = (TextView) signView.findViewById(R.id.emptyTxt);
        // The sign dialog opened from this page never shows the go-out and leave time rows.
        signView.findViewById(R.id.goOutTimeLay).setVisibility(View.GONE);
        signView.findViewById(R.id.leaveTimeLay).setVisibility(View.GONE);
        // The Wi-Fi service is taken from the application context so the fragment's activity is
        // not held by it. This is a snapshot of the connection when the view is built and does not
        // update if the network changes later.
        wifiInfo = ((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();


        // The "T" views are the on-page counterparts of the dialog's container, empty view and
        // empty text. They are filled separately from the dialog's.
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

        // These views share this fragment's onClick. showImgView is clickable here as well as
        // being passed to the scroll listener above.
        setViewOnClickListener(this, changeImageView, mBackCompanyTv, mBackPersonTv, businessCardImg, showImgView, mCompanyLogoImg);

    }


}
