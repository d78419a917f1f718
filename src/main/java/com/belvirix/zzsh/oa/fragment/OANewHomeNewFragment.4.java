package com.belvirix.zzsh.oa.fragment;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.OAPeopleRecordListAdapter;
import com.belvirix.zzsh.bean.CardInfo;
import com.belvirix.zzsh.biz.OAHomeCardInfoBiz;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.oa.bean.ExplainBean;
import com.belvirix.zzsh.oa.bean.IntenviewMemberListBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.OAOperationRecordBean;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.belvirix.zzsh.oa.bean.OutMemberBean;
import com.belvirix.zzsh.oa.bean.PeopleRecordListBean;
import com.belvirix.zzsh.oa.bean.PerformanceDetailBean;
import com.belvirix.zzsh.oa.bean.SignDetainBean;
import com.belvirix.zzsh.oa.biz.GetEmployeesLocationBiz;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetOutMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.biz.PerformanceDetailBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.CommunicationGridView;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen fragment: it handles sign-in and sign-out uploads, map markers, the business card,
 * performance and one summary row in the shared record list. Every record callback shows at most
 * one row, and an empty result gets a placeholder row rather than an empty list.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private OAAttendanceSettingBean bean;
    private double lat;
    private double lng;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    private List<OutMemberBean> mListbean;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private CommunicationGridView mRecordGridView;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    private LinearLayout mRecordEmptyview;
    private TextView mJobTv;
    private SignDetainBean okWifiDetainBean;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    /**
     * 1 means sign-in, 2 means sign-out. At 0 or any other value, a finished picture upload sends
     * no attendance record.
     */
    private int siginstatus = 0;
    private OAAttendanceBiz oaAttendanceBiz;
    /**
     * Tab whose data the shared record list shows. Only tab 3 accepts GetRecordListBiz results;
     * the other callbacks do not check it.
     */
    private int currentMoreClick = 1;
    private TextView mMessageTv;
    private TextView personalIntroductionTv;
    private ImageView businessCardImg;
    private TextView resumeTv;
    private TextView mFansTv;
    private TextView mMoneyTv;
    private MyShopsBean mMyShopsBean;

    private ImageView mCompanyLogoImg;
    private TextView mCompanyNameTv;
    private TextView mAddrTv;
    private TextView mDescriptionTv;
    private TextView mEmailTv;

    private TextView tvJX;/*绩效*/
    private boolean isShowresumetips = false;
    private WifiInfo wifiInfo;
    private boolean isneedshowcard = false;

    private boolean isshowcardtipes = false;
    OAUploadPictureBiz.OnCallbackListener mOAUploadPictureCallBack = new OAUploadPictureBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<OAPictureBean> msg) {
            // The dialog is closed before the record call, so the record request runs without it.
            // onFailure leaves the dialog as it is.
            dismissNotTouchDialog();
            if (siginstatus == 1) {
                //签到    wifi打卡
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    // The manoeuvre branch is taken only when both flags are "2". It reads set_id
                    // from the first sign_detail entry, not from set_info. Only sign-in has this
                    // branch; sign-out always uses set_info.
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {/*机动排班签到wifi*/
                        // getSSID() returns a UTF-8 name wrapped in double quotes, so "\"Office\""
                        // is sent as Office. The third argument is "1" for the WiFi route and "2"
                        // for the no-WiFi route. Only the first uploaded picture is sent, so msg
                        // must not be empty.
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), msg.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), msg.get(0).img);
                    }

                } else {
                    //签到    无wifi打卡
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {/*机动排班签到无wifi*/
                        // With no WiFi match, the SSID and BSSID go as empty strings and the fixed
                        // 300 takes the distance slot used by okWifiDetainBean.getDistance()
                        // above.
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", msg.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", msg.get(0).img);
                    }

                }

            } else if (siginstatus == 2) {
                //签退  wifi打卡
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    // Sign-out: same WiFi and no-WiFi split as sign-in, always keyed by set_info.
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), msg.get(0).img);
                } else {
                    //签退  无wifi打卡
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", msg.get(0).img);
                }
            }
        }

        @Override
        public void onFailure(String msg, int errorEum) {
            ToastUtil.show(getContext(), msg);
        }
    };
    GetEmployeesLocationBiz.OnListener mEmployeesLocationCallBack = new GetEmployeesLocationBiz.OnListener() {

        @Override
        public void onSuccess(List<EmployeesLocationBean> msg) {
            mEmployeesLocationBeanList = new ArrayList<>();
            mEmployeesLocationBeanList = msg;
            // The flag is cleared on success and on failure so a later request can start. An empty
            // or null list skips upmapmarker, so this callback leaves the map as it was.
            isemployeesrequest = false;
            if (msg != null && msg.size() > 0) {
                upmapmarker(msg);

            }
        }

        @Override
        public void onFail(String msg, int errorEum) {
            isemployeesrequest = false;
            ToastUtil.show(getContext(), msg);
        }
    };

    OAOperationRecordBiz.OnCallbackListener mOperationRecordListCallBack = new OAOperationRecordBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<OAOperationRecordBean> msg) {
            // Only the newest operation record is shown. Other entries are dropped.
            if (msg != null && msg.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<PeopleRecordListBean>();
                PeopleRecordListBean mBean = new PeopleRecordListBean();
                mBean.setRemark(msg.get(0).getRemark());
                mBean.setTime(msg.get(0).getTime());
                mBean.setName(msg.get(0).getName());
                mBean.setAvatar(msg.get(0).getAvator());
                mPeopleRecordListBeans.add(mBean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            } else {
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<PeopleRecordListBean>();
                PeopleRecordListBean bean = new PeopleRecordListBean();
                bean.setName("大本营");
                bean.setRemark("暂无动态");
                if (mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.logo)) {
                    bean.setAvatar(mMyShopsBean.logo);
                }
                // The placeholder time is epoch seconds as a raw string, e.g. 1700000000123 ms
                // gives "1700000000". The type-2 placeholders below format the time instead.
                bean.setTime((System.currentTimeMillis() / 1000) + "");
                mPeopleRecordListBeans.add(bean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            }
        }

        @Override
        public void onFailure(String msg, int errorEum) {
        }
    };

    GetInterviewMemberListBiz.OnListener memberListCallBack = new GetInterviewMemberListBiz.OnListener() {
        @Override
        public void onSuccess(List<IntenviewMemberListBean> msg) {
            if (msg != null && msg.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<PeopleRecordListBean>();
                PeopleRecordListBean orderListBean = new PeopleRecordListBean();
                String string;
                // An is_normal of "9" (outing sign-in) wins over status. Otherwise status "1"
                // reads as working and any other value as resting.
                if (msg.get(0).getIs_normal().equals("9")) {
                    string = "外出签到";
                } else {
                    string = msg.get(0).getStatus().equals("1") ? "工作中" : "休息中";
                }
                orderListBean.setName(msg.get(0).getName());
                orderListBean.setRemark(string);
                orderListBean.setAvatar(msg.get(0).getAvatar());
                orderListBean.setTime(msg.get(0).getDkdt());
                mPeopleRecordListBeans.add(orderListBean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            } else {
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<>();
                PeopleRecordListBean orderListBean = new PeopleRecordListBean();
                orderListBean.setName("大本营");
                orderListBean.setRemark("暂无成员");
                orderListBean.setAvatar(mMyShopsBean.logo);
                // For the type-2 adapter the placeholder time is preformatted, e.g. "2024-01-05
                // 09:30", not raw seconds.
                orderListBean.setTime(OATimeUtils.getTime((System.currentTimeMillis() / 1000) + "", "yyyy-MM-dd HH:mm"));
                mPeopleRecordListBeans.add(orderListBean);
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            }
        }

        @Override
        public void onFail(String msg, int errorEum) {
        }
    };

    GetOutMemberListBiz.OnCallbackListener mMemberListCallback = new GetOutMemberListBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<OutMemberBean> msg) {
            mListbean = msg;
            if (msg != null && msg.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<PeopleRecordListBean>();
                PeopleRecordListBean mBean = new PeopleRecordListBean();
                // This compares text, not times. It orders correctly only when etime is also
                // zero-padded 24-hour "HH:mm": "09:30" vs "17:00" gives < 0, still out; equal or
                // later means ended.
                int result = OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm").compareTo(msg.get(0).etime);
                if (result < 0) {
                    mBean.setRemark("外出中");
                } else {
                    mBean.setRemark("外出结束");
                }
                mBean.setName(msg.get(0).name);
                mBean.setAvatar(msg.get(0).avatar);
                // explain holds a JSON string that is parsed into ExplainBean just to read its
                // time.
                mBean.setTime(new Gson().fromJson(msg.get(0).explain, ExplainBean.class).getNewTime());
                mPeopleRecordListBeans.add(mBean);
                mRecordListAdapter.setType(1);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            } else {
                List<PeopleRecordListBean> mPeopleRecordListBeans = new ArrayList<>();
                PeopleRecordListBean orderListBean = new PeopleRecordListBean();
                orderListBean.setName("大本营");
                orderListBean.setRemark("暂无外勤");
                orderListBean.setAvatar(mMyShopsBean.logo);
                orderListBean.setTime(OATimeUtils.getTime((System.currentTimeMillis() / 1000) + "", "yyyy-MM-dd HH:mm"));
                mPeopleRecordListBeans.add(orderListBean);
                // The empty placeholder uses adapter type 2 while real out-member rows use type 1.
                mRecordListAdapter.setType(2);
                mRecordListAdapter.setDataSource(mPeopleRecordListBeans);
            }
        }

        @Override
        public void onFailure(String msg, int errorEum) {

        }
    };

    GetRecordListBiz.OnListener mRecordListCallBack = new GetRecordListBiz.OnListener() {

        @Override
        public void onSuccess(List<PeopleRecordListBean> msg) {
            isrecordrequest = false;
            // isrecordrequest is cleared before this check, so a reply that arrives after the user
            // left tab 3 is dropped without blocking the next request.
            if (currentMoreClick != 3)
                return;
            if (msg != null && msg.size() > 0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
            } else {
                mRecordEmptyview.setVisibility(View.VISIBLE);
                mRecordGridView.setVisibility(View.GONE);
            }
            if (msg != null && msg.size() > 1) {
                // subList is a view over msg showing only its first element.
                List<PeopleRecordListBean> bean = msg.subList(0, 1);
                mRecordListAdapter.setType(3);
                mRecordListAdapter.setDataSource(bean);
            } else {
                mRecordListAdapter.setType(3);
                // A null or single-item msg is passed as it is. For null or empty, the empty view
                // is already visible.
                mRecordListAdapter.setDataSource(msg);
            }
        }

        @Override
        public void onFail(String msg, int errorEum) {
            isrecordrequest = false;

            ToastUtil.show(getContext(), msg);
        }
    };

    PerformanceDetailBiz.OnCallBackListener mPerformanceDetailCallBack = new PerformanceDetailBiz.OnCallBackListener() {

        @Override
        public void onSuccess(PerformanceDetailBean msg) {

            if (msg != null && !TextUtils.isEmpty(msg.mouth_total)) {
                tvJX.setText("当月绩效：" + Utils.getCommaFormat(msg.mouth_total, "0"));
            } else {
                tvJX.setText("当月绩效：—");
            }
        }

        @Override
        public void onFail(String msg, int errorEum) {
            ToastUtil.show(getActivity(), msg);
        }

    };

    OAHomeCardInfoBiz.OnAcceptListener mOAHomeCardInfoCallBack = new OAHomeCardInfoBiz.OnAcceptListener() {

        @Override
        public void onAcceptSuccess(CardInfo msg) {
            if (msg != null) {
                // Only flag "1" fills the card. Any other flag leaves every view unchanged.
                if (msg.flag.equals("1")) {
                    mEmailTv.setText("邮箱：" + (TextUtils.isEmpty(msg.email) ? "Ta不告诉你！" : msg.email));
                    mDescriptionTv.setText("签名:" + (TextUtils.isEmpty(msg.description) ? "Ta很懒，什么都没有留下！" : msg.description));
                    personalIntroductionTv.setText(!TextUtils.isEmpty(msg.description) ? msg.description : "Ta很懒，什么都没有留下！");
                    mMessageTv.setText(msg.message_count);
                    mFansTv.setText(msg.fans_num);
                    // The wallet and resume views are only ever made visible here, never hidden
                    // again.
                    if (!TextUtils.isEmpty(msg.is_open_wallet) && msg.is_open_wallet.equals("1")) {
                        mMoneyTv.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(msg.is_open_resumejob) && msg.is_open_resumejob.equals("1")) {
                        resumeTv.setVisibility(View.VISIBLE);
                    }
                    // CenterCrop runs before the rounding transform, so the corners are rounded on
                    // the cropped image.
                    Glide.with(OANewHomeNewFragment.this).load(msg.qrcode).placeholder(R.drawable.com_default_head_ic).transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3)).error(R.drawable.com_default_head_ic).into(businessCardImg);
                    if (msg.company_info != null) {
                        mCompanyNameTv.setText(TextUtils.isEmpty(msg.company_info.name) ? "暂未创建公司或者加入公司" : msg.company_info.name);
                        mAddrTv.setText("地址：" + (!TextUtils.isEmpty(msg.company_info.address) ? msg.company_info.address : "Ta不告诉你！"));
                        mJobTv.setText((TextUtils.isEmpty(msg.name) ? "" : msg.name) + (!TextUtils.isEmpty(msg.company_info.job_name) ? " | " + msg.company_info.job_name : ""));
                        Glide.with(OANewHomeNewFragment.this).load(msg.company_info.logo).placeholder(R.drawable.ico_company_default).transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3)).error(R.drawable.ico_company_default).into(mCompanyLogoImg);
                    } else {
                        mCompanyNameTv.setText("Ta不告诉你！");
                        mAddrTv.setText("地址:Ta不告诉你！");
                        mJobTv.setText(TextUtils.isEmpty(msg.name) ? "" : msg.name);
                    }
                    // The card prompt is wanted when both email and description are empty. It
                    // opens now only if isShowresumetips is already set; otherwise isneedshowcard
                    // keeps the request for later. This path does not check isshowcardtipes.
                    if (TextUtils.isEmpty(msg.email) && TextUtils.isEmpty(msg.description)) {
                        isneedshowcard = true;
                        if (isShowresumetips) {
                            showcarddialog();
                        }
                    } else {
                        isneedshowcard = false;
                    }
                }
            } else {
                // A null card also counts as needing the prompt, but only while isShowresumetips
                // is set, and the dialog is skipped when isshowcardtipes is already true.
                if (isShowresumetips) {

                    isneedshowcard = true;
                    if (!isshowcardtipes){
                        showcarddialog();
                    }

                }
            }
        }

        @Override
        public void onAcceptFail(String msg, int errorEum) {
            ToastUtil.show(getContext(), msg);
        }

    };
}
