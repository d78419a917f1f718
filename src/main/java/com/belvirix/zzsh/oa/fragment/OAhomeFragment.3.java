package com.belvirix.zzsh.oa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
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
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.MyDiscoverAdapter;
import com.belvirix.zzsh.adapter.OAPeopleRecordListAdapter;
import com.belvirix.zzsh.oa.activity.OAAnnouncementDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceGoOutActivity;
import com.belvirix.zzsh.oa.activity.OAEventsDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAVoteDetailsActivity;
import com.belvirix.zzsh.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.belvirix.zzsh.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.belvirix.zzsh.oa.adapter.OAhomecommentListAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.widget.CommunicationGridView;
import com.belvirix.zzsh.widget.UnScrollListView;

/**
 * Home screen of the OA module. It holds seven grids of entries, each behind a tab row, the
 * attendance summary, a five-way feed switcher and the clock-in dialog. All of its views are wired
 * up in findView.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, AdapterView.OnItemClickListener {
    /**
     * The suffixes 1 to 7 line up across the buttons, grids, icons and adapters, so btnTab3,
     * gvTab3, ivTab3 and mAdapter3 all belong to the same tab.
     */
    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7;
    private CommunicationGridView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7;
    private ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, ivTab7;
    private MyDiscoverAdapter mAdapter1;
    private MyDiscoverAdapter mAdapter2;
    private MyDiscoverAdapter mAdapter3;
    private MyDiscoverAdapter mAdapter4;
    private MyDiscoverAdapter mAdapter5;
    private MyDiscoverAdapter mAdapter6;
    private MyDiscoverAdapter mAdapter7;

    //tab 2 直营店名称
    public String[] mTabNames2 = {"招聘", "档案", "名册", "绩效", "薪资", "培训"};
    //tab 3名称
    public String[] mTabNames3 = {"客户", "电商", "代理", "项目管理"};
    /**
     * Names and icons are matched by position, so each icon array must stay the same length and
     * order as its name array. Tab 3, for example, has four names and four icons.
     */
    private int[] mTabRes3 = {R.drawable.master_crm_icon, R.drawable.master_dianshang_icon, R.drawable.daili, R.drawable.xiangmuguanli};
    //td 4名称
    public String[] mTabNames4 = {"账目", "报税", "金库", "预算"};
    private int[] mTabRes4 = {R.drawable.master_caiwu_icon, R.drawable.baoshui, R.drawable.jinku, R.drawable.yusuan};
    //tab 5 名称
    public String[] mTabNames5 = {"采购", "资管中心"};
    private int[] mTabRes5 = {R.drawable.master_gongyings, R.drawable.master_cangku_icon};
    //tab 6名称
    public String[] mTabNames6 = {"数据", "详情"};
    private int[] mTabRes6 = {R.drawable.master_shuju_icon, R.drawable.master_xiangqinh_icon};
    private ImageView mmarkercachiv;


    public ImageView mShareview;
    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private ImageView mAuthIv;
    private TextView mCurrentPeoplenumtv;
    private TextView mTotalPeoplenumtv;
    private TextView mAddPeopleNumtv;
    private TextView mOutTimetv;
    private TextView mOpenMyPackagetv;
    private CommunicationGridView mRecordGridView;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private LinearLayout mRecordEmptyview;
    private RelativeLayout mmoreRecordrl;

    private UnScrollListView mcommentlistview;
    private OAhomecommentListAdapter mCommentAddapter;

    private TextView mannouncementtitletv;
    private TextView mnewstitletv;
    private TextView mpolicytitletv;
    private TextView mmeetingtitletv;
    private TextView mvotetitletv;
    private RelativeLayout mannouncementrl;
    private RelativeLayout mnewsrl;
    private RelativeLayout mpolicyrl;
    private RelativeLayout mmeetingrl;
    private RelativeLayout mvoterl;
    private ImageView mannouncementmsgiv;
    private ImageView mnewsmsgiv;
    private ImageView mpolicymsgiv;
    private ImageView mmeetingmsgiv;
    private ImageView mvotemsgiv;

    private RelativeLayout mopenmorerl;
    private RelativeLayout msendrl;

    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private OAVoteListBiz mVoteListBiz;

    //打卡弹出框
    private AlertDialog mSignDialog;

    //最近打卡信息
    private LinearLayout container;
    private View emptyView;
    private TextView emptyTxt;
    private View goOutTimeLay, leaveTimeLay;
    private UnScrollListView goOutTitleLv, leaveTitleLv;
    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
    private OAAttendanceSettingBean bean;

    //wifi
    private WifiInfo wifiInfo;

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
        // All seven grids share this fragment as their item listener, so onItemClick has to use
        // the parent view to tell which grid was tapped.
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
        // The tab's container row takes the click, not the text or icon inside it, so the whole
        // row is the touch target.
        findViewById(R.id.rlTab1).setOnClickListener(this);
        findViewById(R.id.rlTab2).setOnClickListener(this);
        findViewById(R.id.rlTab3).setOnClickListener(this);
        findViewById(R.id.rlTab4).setOnClickListener(this);
        findViewById(R.id.rlTab5).setOnClickListener(this);
        findViewById(R.id.rlTab6).setOnClickListener(this);
        findViewById(R.id.rlTab7).setOnClickListener(this);

        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        // A transparent selector hides the press highlight on the record grid.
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
        mAddPeopleNumtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mOpenMyPackagetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Both links start hidden but already have underline and listener set, so they only need
        // to be made visible later.
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);

        mAddPeopleNumtv.setOnClickListener(this);
        mOpenMyPackagetv.setOnClickListener(this);
        findViewById(R.id.logo_iv).setOnClickListener(this);

        mShareview = (ImageView) findViewById(R.id.master_share_view);

        // Every grid gets its own adapter instance, so data in one tab never leaks into another.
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
        // The announcement tab starts as the selected one. Its row copies that state on the next
        // lines.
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
        mannouncementrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each feed tab sets all five titles and clears the other four backgrounds, so
                // exactly one tab ever looks selected.
                mannouncementtitletv.setSelected(true);
                mnewstitletv.setSelected(false);
                mpolicytitletv.setSelected(false);
                mmeetingtitletv.setSelected(false);
                mvotetitletv.setSelected(false);
                // The first tab uses the left-edge background, the last uses the right-edge one,
                // and the three middle tabs share the center one. Keep this if tabs are reordered.
                mannouncementrl.setBackgroundResource(R.drawable.oa_left);
                mnewsrl.setBackground(null);
                mpolicyrl.setBackground(null);
                mmeetingrl.setBackground(null);
                mvoterl.setBackground(null);
                // selecttoptype follows tab order: 0 announcement, 1 news, 2 policy, 3 meeting, 4
                // vote. It is set before the request so a reply is read against the current tab.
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
                // The meeting list takes only a single argument, unlike the other four feeds.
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

        // The feed list mixes five item types. Each branch checks the item's runtime class and
        // opens the matching detail screen. An item of any other type does nothing.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle;
                Intent intent;
                // Announcements come as the nested Data type, not as OAAnnouncementListBean
                // itself.
                if (mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data mlisdata = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", mlisdata.id);
                    intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAEventsListBean) {
                    OAEventsListBean mlistdata = (OAEventsListBean) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", mlistdata.id);
                    bundle.putBoolean("extra:permission", isPermission(1, 10));
                    intent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAPolicyListBean) {
                    OAPolicyListBean mlistdata = (OAPolicyListBean) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", mlistdata.id);
                    bundle.putInt("extra:title", 3);
                    intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAMeetingListBean) {
                    OAMeetingListBean mlistdata = (OAMeetingListBean) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    // Meetings are the only type handed over whole, as a Parcelable. The others
                    // pass just their id.
                    bundle.putParcelable("extra:bean", mlistdata);
                    bundle.putInt("extra:type_id", 3);
                    intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAVoteListBean) {
                    OAVoteListBean mlistdata = (OAVoteListBean) mCommentAddapter.getItem(position);
                    bundle = new Bundle();
                    bundle.putString("extra:id", mlistdata.id);
                    intent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });

        // The clock-in dialog is built once here and reused. Its inner views are found in the
        // inflated dialog layout, not in the fragment's layout.
        mSignDialog = new AlertDialog.Builder(getActivity()).create();
        mSignDialog.setCancelable(true);
        View view = View.inflate(getActivity(), R.layout.dialog_sign, null);
        mSignDialog.setView(view);
        // 0x000000 has zero alpha, so the window background is fully transparent and only the
        // dialog layout's own drawing shows.
        mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        // The attendance button inside the dialog sends its click to this fragment's onClick.
        view.findViewById(R.id.master_attendance_tv).setOnClickListener(this);

        container = (LinearLayout) view.findViewById(R.id.container);
        emptyView = view.findViewById(R.id.emptyView);
        emptyTxt = (TextView) view.findViewById(R.id.emptyTxt);

        goOutTimeLay = view.findViewById(R.id.goOutTimeLay);
        // Both time sections stay hidden until attendance data fills them.
        goOutTimeLay.setVisibility(View.GONE);
        leaveTimeLay = view.findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);

        goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
        goOutTitleLv = (UnScrollListView) view.findViewById(R.id.goOutTitleLv);
        goOutTitleLv.setAdapter(goOutTitleAdapter);
        goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local bean hides the field of the same name. That is why the rule bean
                // further down is read through OAhomeFragment.this.bean.
                OAAttendanceRecordListBean bean = goOutTitleAdapter.getDataSource().get(position);
                // A go-out record opens only on today's data, and only while the current time lies
                // within the record's start and end, both ends included. Any other tap is ignored
                // without notice.
                if (!isToday.equals("1")) {
                    return;
                }
                // A record whose end time has passed can no longer be opened.
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(bean.getEtime())) {
                    return;
                }
                // A record whose start time has not arrived yet cannot be opened either.
                if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(bean.getStime())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                intent.putExtra("RecordListBean", bean);
                // The attendance settings field must be set before a row can be tapped, because
                // its sign_pid is passed along as the rule.
                intent.putExtra("RuleBean", OAhomeFragment.this.bean.getSign_pid());
                startActivity(intent);
            }
        });
        // Leave rows get no click listener, so they are display only.
        leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
        leaveTitleLv = (UnScrollListView) view.findViewById(R.id.leaveTitleLv);
        leaveTitleLv.setAdapter(leaveTitleAdapter);

        // Getting WIFI_SERVICE from the application context keeps the system service from holding
        // on to the activity.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The connection info is read once, when the views are built, and is not refreshed here.
        wifiInfo = wifiManager.getConnectionInfo();

    }

}
