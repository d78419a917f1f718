package com.belvirix.zzsh.oa.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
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
import com.belvirix.zzsh.utils.LocationUtils;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Home fragment of the OA module. It holds the employee map, the collapsible bottom bar with the
 * avatar and counters, the news tabs and the attendance records. It is shown and hidden with
 * show/hide, so onHiddenChanged is where visibility changes arrive.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, AdapterView.OnItemClickListener {

    private MyShopsBean mMyShopsBean;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private OAPermissionListBiz mPermissionListBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;

    private GetRecordListBiz mGetRecordListBiz;

    private AMap mAMap;
    private GeocodeSearch geocodeSearch;
    private TextureMapView mMapView;

    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private ImageView ivHead;
    /*展示底部内容*/
    private RelativeLayout llBottom;
    private LinearLayout llMap;
    private LinearLayout llTop;
    private LinearLayout llViewBottom1;
    private LinearLayout llViewBottom2;
    private LinearLayout llViewBottom3;
    private LinearLayout llViewBottom4;
    private LinearLayout llViewBottom5;
    private LinearLayout llViewBottom6;
    private LinearLayout llViewBottom7;


    /**
     * These flags keep each guarded request from firing again on later calls to setmMyShopsBean.
     * Each flag is set before its request goes out, and once set, that block is skipped until
     * something clears the flag.
     */
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    /* new message 红色提示信息*/
    private TextView item_new_message_tag1;
    private TextView item_new_message_tag2;
    private TextView item_new_message_tag3;
    private TextView item_new_message_tag4;
    private TextView item_new_message_tag5;
    private TextView item_new_message_tag6;
    private TextView item_new_message_tag7;
    private TextView tvApprovalNum;
    private TextView tvLiaisonNum;
    private TextView tvTaskNum;
    private TextView tvLogNum;
    private int selecttoptype = 0;
    private int index = 0;
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;

    /*从门出去记录*/
    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>();
    /*请假记录*/
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>();

    private LinearLayout container;

    private ImageView ivWorking;

    private TextView tvOutMember;
    private TextView tvAccessRecord;
    private TextView tvEnterpriseDynamics;
    private TextView tvMemberistribution;

    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private OAVoteListBiz mVoteListBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;

    private GetInterviewMemberListBiz mMemberListBiz;

    private List<EmployeesLocationBean> mEmployeesLocationBeanList;

    private boolean isShow = true;
    private int currentMoreClick = 1;

    /**
     * Called each time the selected shop changes. It stores the company id and name first, because
     * the member-list request below reads the id back from preferences rather than from the bean.
     */
    public void setmMyShopsBean(MyShopsBean myShopsBean) {
        this.mMyShopsBean = myShopsBean;
        if (mMyShopsBean != null) {
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }
        if (!isindexrequest && mGetMyCompanyIndexBiz != null) {
            isindexrequest = true;
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }

        if (!ispermissionrequest && mPermissionListBiz != null) {
            ispermissionrequest = true;
            // A fresh list is built before the request, so permission entries from the previous
            // company are not mixed into the new result.
            permissbeanList = new ArrayList<>();
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }

        // Only values 1 and 2 fetch anything here; any other value leaves the "more" section
        // without a request.
        if (currentMoreClick == 1) {
            if (mOAOperationRecordBiz != null) {
                mOAOperationRecordBiz.request("5", "0");
            }
        } else if (currentMoreClick == 2) {
            if (mMemberListBiz != null) {
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
            }
        }
        if (!isrecordrequest && mGetRecordListBiz != null) {
            isrecordrequest = true;
            mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
        }
        // A new biz and listener are created on every call, and the employee-location request is
        // sent every time, whatever the flags say.
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(new GetEmployeesLocationBiz.OnListener() {
            @Override
            public void onSuccess(List<EmployeesLocationBean> list) {
                mEmployeesLocationBeanList = new ArrayList<>();
                mEmployeesLocationBeanList = list;
                isemployeesrequest = false;
                // A null or empty result leaves the markers that are already on the map untouched.
                if (list != null && list.size() > 0) {
                    upmapmarker(list);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                isemployeesrequest = false;
                ToastUtil.show(getContext(), msg);

            }
        });
        mGetEmployeesLocationBiz.request(mMyShopsBean.companyId);

        // This flag is checked but not set here, so the notification request repeats on every call
        // while it stays false.
        if (!isnotiyrequest && mGetNoticationMessageBiz != null) {
            mGetNoticationMessageBiz.request();
        }


        // Only the news tab currently selected is refreshed, 0 to 4 in tab order. Any other value
        // fetches nothing, and the other tabs load when they are picked.
        if (selecttoptype == 0) {
            if (mAnnouncementListBiz != null)
                mAnnouncementListBiz.request("10", "1");
        } else if (selecttoptype == 1) {
            if (mEventListBiz != null)
                mEventListBiz.requestEvents("10", 1, null);
        } else if (selecttoptype == 2) {
            if (mPolicyListBiz != null)
                mPolicyListBiz.request("10", "1");
        } else if (selecttoptype == 3) {
            if (mMeetingListBiz != null)
                mMeetingListBiz.request(1);
        } else if (selecttoptype == 4) {
            if (mVoteListBiz != null)
                mVoteListBiz.request("10", "1");
        }
        // The old records are cleared before the new fetch, so rows from the previous shop are not
        // appended to the new ones. The counter index starts again at 0 for the same reason.
        if (container != null) {
            /*先清空,再添加打卡记录*/
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mMapView.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        getArguments();
        View view = inflater.inflate(com.belvirix.zzsh.R.layout.oa_activity_home, container, false);
        mMapView = (TextureMapView) view.findViewById(com.belvirix.zzsh.R.id.oa_map);
        // The map view must receive onCreate before getMap is used, or the map is not initialised.
        mMapView.onCreate(savedInstanceState);
        // The map is set up and location updates are started only the first time mAMap is
        // assigned; later view creations reuse the same AMap.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setLogoBottomMargin(-100);
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }
        // A fixed starting point at zoom 16 is shown until a location update moves the camera.
        LatLng latLng = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        llBottom = (RelativeLayout) view.findViewById(R.id.llBottom);
        ivHead = (ImageView) view.findViewById(R.id.ivHead);
        // The bar height keeps the ratio 297/1080 of the screen width, for example 297 px on a
        // 1080 px wide screen and 198 px on a 720 px one. Integer division truncates the result.
        llBottom.getLayoutParams().height = ScreenUtil.getInstance().getScreenWidth() * 297 / 1080;
        llBottom.requestLayout();
        // The avatar is a square 0.64 times the bar height. At 297 px that is 190 px, with a
        // bottom margin of 297 / 10 - 1 = 28 px.
        ivHead.getLayoutParams().height = (int) (llBottom.getLayoutParams().height * 0.64);
        ivHead.getLayoutParams().width = (int) (llBottom.getLayoutParams().height * 0.64);
        ((RelativeLayout.LayoutParams) ivHead.getLayoutParams()).bottomMargin = (int) llBottom.getLayoutParams().height / 10 - 1;
        ivHead.requestLayout();

        Glide.with(this)
                .load(DaoSharedPreferences.getInstance().getUserInfo().avatar)
                .placeholder(R.drawable.com_default_head_ic) //设置图片加载过程中显示的图片
                .transform(new GlideCircleTransform(getActivity())) //设置图片使用圆形显示，继承BitmapTransformation即可实现圆形、圆点等
                .error(R.drawable.com_default_head_ic)
                .into(ivHead);

        view.findViewById(R.id.llBottomApproval).setOnClickListener(this);

        llMap = (LinearLayout) view.findViewById(R.id.llMap);
        llTop = (LinearLayout) view.findViewById(R.id.llTop);
        llViewBottom1 = (LinearLayout) view.findViewById(R.id.llViewBottom1);
        llViewBottom2 = (LinearLayout) view.findViewById(R.id.llViewBottom2);
        llViewBottom3 = (LinearLayout) view.findViewById(R.id.llViewBottom3);
        llViewBottom4 = (LinearLayout) view.findViewById(R.id.llViewBottom4);
        llViewBottom5 = (LinearLayout) view.findViewById(R.id.llViewBottom5);
        llViewBottom6 = (LinearLayout) view.findViewById(R.id.llViewBottom6);
        llViewBottom7 = (LinearLayout) view.findViewById(R.id.llViewBottom7);
        tvApprovalNum = (TextView) view.findViewById(R.id.tvApprovalNum);
        tvLiaisonNum = (TextView) view.findViewById(R.id.tvLiaisonNum);
        tvLogNum = (TextView) view.findViewById(R.id.tvLogNum);
        tvTaskNum = (TextView) view.findViewById(R.id.tvTaskNum);


        llMap.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));

        llTop.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));

        llViewBottom1.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom2.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom3.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom4.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));

        llViewBottom5.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom6.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        llViewBottom7.setBackgroundDrawable(DrawableUtil
                .getRoundRectDrawable(
                        Color.WHITE,
                        45));
        view.findViewById(R.id.llBottomLiaison).setOnClickListener(this);
        view.findViewById(R.id.llBottomTask).setOnClickListener(this);
        view.findViewById(R.id.llBottomJournal).setOnClickListener(this);

        ImageView ivSign = (ImageView) view.findViewById(R.id.ivSign);
        ivSign.setOnClickListener(this);
        view.findViewById(R.id.ivClock).setOnClickListener(this);
        // The background is replaced with an AnimationDrawable and started explicitly, because an
        // AnimationDrawable does not play on its own.
        ivSign.setBackgroundResource(R.drawable.sign_animlist);
        AnimationDrawable ad1 = (AnimationDrawable) getResources().getDrawable(R.drawable.sign_animlist);
        ivSign.setBackgroundDrawable(ad1);
        ad1.start();
        item_new_message_tag1 = (TextView) view.findViewById(R.id.item_new_message_tag1);
        item_new_message_tag2 = (TextView) view.findViewById(R.id.item_new_message_tag2);
        item_new_message_tag3 = (TextView) view.findViewById(R.id.item_new_message_tag3);
        item_new_message_tag4 = (TextView) view.findViewById(R.id.item_new_message_tag4);
        item_new_message_tag5 = (TextView) view.findViewById(R.id.item_new_message_tag5);
        item_new_message_tag6 = (TextView) view.findViewById(R.id.item_new_message_tag6);
        item_new_message_tag7 = (TextView) view.findViewById(R.id.item_new_message_tag7);
        line1 = (View) view.findViewById(R.id.line1);
        line2 = (View) view.findViewById(R.id.line2);
        line3 = (View) view.findViewById(R.id.line3);
        line4 = (View) view.findViewById(R.id.line4);
        line5 = (View) view.findViewById(R.id.line5);
        line6 = (View) view.findViewById(R.id.line6);
        line7 = (View) view.findViewById(R.id.line7);
        ivWorking = (ImageView) view.findViewById(R.id.ivWorking);
        tvOutMember = (TextView) view.findViewById(R.id.tvOutMember);
        tvAccessRecord = (TextView) view.findViewById(R.id.tvAccessRecord);
        tvEnterpriseDynamics = (TextView) view.findViewById(R.id.tvEnterpriseDynamics);
        tvEnterpriseDynamics.setSelected(true);/*进入界面默认第一个按钮被选中*/
        tvMemberistribution = (TextView) view.findViewById(R.id.tvMemberistribution);

        tvOutMember.setOnClickListener(this);
        tvAccessRecord.setOnClickListener(this);
        tvMemberistribution.setOnClickListener(this);
        tvEnterpriseDynamics.setOnClickListener(this);

        // The bar starts hidden. It appears only after ivWorking is tapped or the page is scrolled
        // down.
        llBottom.setVisibility(View.GONE);
        ivWorking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivWorking.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                // This resets any collapsed offset left by the scroll listener, so the bar shows
                // at full height.
                llBottom.animate().translationY(0);
            }
        });


        final NestedScrollView scrollView =
                (NestedScrollView) view.findViewById(R.id.oa_home_scroll);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // A positive difference means the content moved up. isShow makes each branch run
                // once per change of direction instead of on every scroll event.
                int difference = scrollY - oldScrollY;
                if (difference > 0 && isShow) {/*向上滑，底部显示*/
                    isShow = false;
                    llBottom.animate().translationY(0);
                    ivWorking.setVisibility(View.GONE);
                    llBottom.setVisibility(View.VISIBLE);
                } else if (difference < 0 && !isShow) {/*向下滑，底部收起*/
                    isShow = true;
                    // The bar collapses by 68% of its height and keeps the top 32% visible. With a
                    // 297 px bar it moves about 202 px and leaves about 95 px showing.
                    llBottom.animate().translationY(llBottom.getHeight() * 0.68f);
                }
            }
        });

        // Avatar updates are moved to the main thread, because Glide must load into the ImageView
        // from the UI thread.
        addSubscription(Event.REFRESH_HEAD
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        Glide.with(getActivity())
                                .load(url)
                                .placeholder(R.drawable.com_default_head_ic) //设置图片加载过程中显示的图片
                                .transform(new GlideCircleTransform(getActivity())) //设置图片使用圆形显示，继承BitmapTransformation即可实现圆形、圆点等
                                .error(R.drawable.com_default_head_ic)
                                .into(ivHead);

                    }
                }));


        return view;
    }


}
