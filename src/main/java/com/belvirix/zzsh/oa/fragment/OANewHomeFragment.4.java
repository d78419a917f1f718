package com.belvirix.zzsh.oa.fragment;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.google.gson.Gson;
import com.belvirix.zzsh.adapter.OAPeopleRecordListAdapter;
import com.belvirix.zzsh.oa.adapter.MianOATaskStatuAdapter;
import com.belvirix.zzsh.oa.bean.EmployeesLocationBean;
import com.belvirix.zzsh.oa.bean.ExplainBean;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;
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
import com.belvirix.zzsh.oa.biz.GetTaskIndexBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.biz.PerformanceDetailBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.CommunicationGridView;
import java.util.ArrayList;
import java.util.List;

public class OANewHomeFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Holds the instance made by the latest newInstance() call. Each call replaces it.
     */
    private static OANewHomeFragment newFragment;

    /**
     * Selects which list the "more" entry and the record card belong to: 1 attendance, 2 reports,
     * 3 dynamics.
     */
    private int currentMoreClick = 1;//1:考勤   2:汇报    3:动态   （每个更多对应一个列表
    private LinearLayout mRecordEmptyview;
    private CommunicationGridView mRecordGridView;
    private LinearLayout taskListLayout;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;

    private OAPeopleRecordListAdapter mRecordListAdapter;
    private MianOATaskStatuAdapter mTaskStatuAdapter;

    //wifi打卡参数 :提交上传图片的时候用到
    private double lat ;   // 纬度
    private double lng ;   //经度
    private SignDetainBean okWifiDetainBean; //wifi打卡信息，符合wifi条件的打卡信息对象
    private WifiInfo wifiInfo;
    /**
     * Stays 0 until a start or end sign-in is chosen. The upload callback reads it to pick the
     * branch.
     */
    private int siginstatus = 0;        //上下班，上班1下班2
    private MyShopsBean mMyShopsBean;

    private List<OutMemberBean> mListbean ;//外勤成员列表

    /**
     * Set while a staff dynamics request is in flight. It is cleared in both outcomes of
     * mRecordListCallBack.
     */
    public boolean isrecordrequest =false ;//防止获取人员列表用接口多次请求
    public boolean isemployeesrequest =false ;//防止获取员工最后定位地点用接口多次请求.

    private OAAttendanceSettingBean bean;
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;

    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }

    private TextView tvJX;//用户绩效



    public static OANewHomeFragment newInstance() {
        newFragment = new OANewHomeFragment();
        return newFragment;
    }

    OAUploadPictureBiz.OnCallbackListener mOAUploadPictureCallBack = new OAUploadPictureBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAPictureBean> data) {

            // Only the first uploaded picture's img is attached to the sign record.
            dismissNotTouchDialog();
            // siginstatus 1 is a start-of-work sign-in and 2 is an end-of-work sign-in. Any other
            // value sends no record after the upload.
            if (siginstatus == 1) {

                // 普通上班
                if (invalidWifi(mCurrentAttendanceInfo)) {//匹配到了wifi信息
                    // The maneuver endpoint is used only when getManeuver_open() and getIs_work()
                    // are both "2", and it takes the set id of the first sign_detail entry.
                    // Otherwise the set_info id and type go to setSignRecord.
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        // WifiInfo.getSSID() can return the name wrapped in double quotes, so they
                        // are stripped before sending. The "1" after the type marks a WiFi-matched
                        // sign-in.
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                    }else{
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                    }
                } else {//用户没有打开wifi或者没有匹配上wifi
                    if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                        // Without a WiFi match, the SSID and BSSID go as empty strings, the flag
                        // is "2", and a fixed 300 takes the place of the matched entry's distance.
                        oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                    }else{
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                    }
                }

            } else if (siginstatus == 2) {

                //下班
                if (invalidWifi(mCurrentAttendanceInfo)) {
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), data.get(0).img);
                } else {//用户没有打开wifi或者没有匹配上wifi
                    oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", data.get(0).img);
                }

            }


        }

        @Override
        public void onFailure(String errorEvent, int errorType) {
            ToastUtil.show(getContext(), errorEvent);
        }
    };



    /**
     * 员工定位地址集合的回调
     */
    GetEmployeesLocationBiz.OnListener mEmployeesLocationCallBack = new GetEmployeesLocationBiz.OnListener() {
        @Override
        public void onSuccess(List<EmployeesLocationBean> data) {
            mEmployeesLocationBeanList = new ArrayList<>();
            mEmployeesLocationBeanList = data;
            // The flag is cleared on both success and failure so the location request can be made
            // again.
            isemployeesrequest = false;
            // An empty or null result stores the list but does not update the map markers.
            if (data != null&&data.size()>0){
                upmapmarker(data);
            }
        }

        @Override
        public void onFail(String message, int errorType) {
            isemployeesrequest = false;
            ToastUtil.show(getContext(), message);
        }
    };


    /**
     * 操作记录
     */
    OAOperationRecordBiz.OnCallbackListener mOperationRecordListCallBack = new OAOperationRecordBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAOperationRecordBean> data) {
            if (data != null && data.size()>0) {
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);

                List<PeopleRecordListBean> dataListBean = new ArrayList<>();

                // Only the newest operation record, element 0, is shown on the home card.
                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                peopleRecordListBean.setRemark(data.get(0).getRemark());
                peopleRecordListBean.setTime(data.get(0).getTime());
                peopleRecordListBean.setName(data.get(0).getName());
                peopleRecordListBean.setAvatar(data.get(0).getAvator());
                dataListBean.add(peopleRecordListBean);

                // Layout types used here: 1 for operation records and outfield, 2 for members, 3
                // for staff dynamics.
                mRecordListAdapter.setType(1);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            } else {

                // 设置默认值
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();

                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                peopleRecordListBean.setName("大本营");
                peopleRecordListBean.setRemark("暂无动态");
                peopleRecordListBean.setAvatar(mMyShopsBean.logo);
                // Dividing milliseconds by 1000 gives whole epoch seconds as a string, e.g.
                // 1234567 ms becomes "1234". This default keeps the raw seconds, while the member
                // and outfield defaults format them as "yyyy-MM-dd HH:mm".
                peopleRecordListBean.setTime(System.currentTimeMillis() / 1000+ "");
                dataListBean.add(peopleRecordListBean);

                mRecordListAdapter.setType(1);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }
        }

        @Override
        public void onFailure(String errorEvent, int errorType) {

        }
    };


    /**
     * 成员列表接口
     */
    GetInterviewMemberListBiz.OnListener memberListCallBack = new GetInterviewMemberListBiz.OnListener() {
        @Override
        public void onSuccess(List<IntenviewMemberListBean> data) {
            if (data != null&&data.size()>0){
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();
                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                String state="";
                // An is_normal of "9" takes precedence over status. Otherwise status "1" shows as
                // working and anything else as resting.
                if (data.get(0).getIs_normal().equals("9")) {
                    state = "外出签到";
                }else{
                    if (data.get(0).getStatus().equals("1")){
                        state="工作中";
                    }else{
                        state="休息中";
                    }
                }
                peopleRecordListBean.setName(data.get(0).getName());
                peopleRecordListBean.setRemark(state);
                peopleRecordListBean.setAvatar(data.get(0).getAvatar());
                peopleRecordListBean.setTime(data.get(0).getDkdt());
                dataListBean.add(peopleRecordListBean);
                mRecordListAdapter.setType(2);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }else{
                // 设置默认值
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();

                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                peopleRecordListBean.setName("大本营");
                peopleRecordListBean.setRemark("暂无成员");
                peopleRecordListBean.setAvatar(mMyShopsBean.logo);
                peopleRecordListBean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000+ "","yyyy-MM-dd HH:mm"));

                dataListBean.add(peopleRecordListBean);

                mRecordListAdapter.setType(2);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }
        }

        @Override
        public void onFail(String message, int errorType) {



        }
    };

    private TextView canJoinTaskNumTv;

    /**
     * 当前外勤状态
     */
    GetOutMemberListBiz.OnCallbackListener mMemberListCallback = new GetOutMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OutMemberBean> list) {
            // The list is kept even when it is null or empty.
            mListbean = list;
            if (list != null&&list.size()>0){
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();
                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                String time = OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm");
                // A lexical compare of zero-padded "HH:mm" strings matches time order, so "09:30"
                // before "18:00" means the outing is still running.
                if (time.compareTo(list.get(0).etime) < 0){
                    peopleRecordListBean.setRemark("外出中");
                }else{
                    peopleRecordListBean.setRemark("外出结束");
                }
                peopleRecordListBean.setName(list.get(0).name);
                peopleRecordListBean.setAvatar(list.get(0).avatar);
                // explain holds a JSON string, which is parsed to get the time shown for the first
                // member.
                ExplainBean explainBean = new Gson().fromJson(list.get(0).explain, ExplainBean.class);
                peopleRecordListBean.setTime(explainBean.getNewTime());
                dataListBean.add(peopleRecordListBean);
                mRecordListAdapter.setType(1);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }else{
                // 设置默认值
                List<PeopleRecordListBean> dataListBean = new ArrayList<>();

                PeopleRecordListBean peopleRecordListBean = new PeopleRecordListBean();
                peopleRecordListBean.setName("大本营");
                peopleRecordListBean.setRemark("暂无外勤");
                peopleRecordListBean.setAvatar(mMyShopsBean.logo);
                peopleRecordListBean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000+ "","yyyy-MM-dd HH:mm"));
                dataListBean.add(peopleRecordListBean);

                // The empty default uses layout type 2, while a non-empty outfield list uses type
                // 1.
                mRecordListAdapter.setType(2);//区分布局
                mRecordListAdapter.setDataSource(dataListBean);
            }
        }

        @Override
        public void onFailure(String errorEvent, int errorType) {


        }
    };

    /**
     * 员工动态
     */
    GetRecordListBiz.OnListener mRecordListCallBack = new GetRecordListBiz.OnListener() {
        @Override
        public void onSuccess(List<PeopleRecordListBean> data) {
            isrecordrequest =false;
            // isrecordrequest is cleared first, so a later request is allowed even when this
            // result is dropped. Results arriving after the user left the dynamics list (3) are
            // ignored.
            if (currentMoreClick != 3) {
                return;
            }
            if (data != null&&data.size()>0){
                mRecordEmptyview.setVisibility(View.GONE);
                mRecordGridView.setVisibility(View.VISIBLE);
            }else{
                mRecordEmptyview.setVisibility(View.VISIBLE);
                mRecordGridView.setVisibility(View.GONE);
            }
            // Only the first record is shown. For example, 4 records become subList(0, 1), a view
            // over the first element of data.
            if (data != null && data.size() > 1) {

                mRecordListAdapter.setType(3);//区分布局
                mRecordListAdapter.setDataSource(data.subList(0, 1));

            } else {

                mRecordListAdapter.setType(3);//区分布局
                mRecordListAdapter.setDataSource(data);

            }


        }

        @Override
        public void onFail(String message, int errorType) {
            isrecordrequest =false;
            ToastUtil.show(getContext(), message);

        }
    };




    // 绩效详情

    /**
     * 绩效接口
     */
    PerformanceDetailBiz.OnCallBackListener mPerformanceDetailCallBack = new PerformanceDetailBiz.OnCallBackListener() {
        @Override
        public void onSuccess(PerformanceDetailBean data) {

            // An empty or null month total shows a dash instead of a formatted number.
            if (!TextUtils.isEmpty(data.mouth_total)) {
                tvJX.setText("当月绩效：" + Utils.getCommaFormat(data.mouth_total, "0"));
            } else {
                tvJX.setText("当月绩效：—");
            }

        }

        @Override
        public void onFail(String message, int errorType) {
            ToastUtil.show(getActivity(), message);

        }
    };



    /**
     * 任务首页 （任务主页）---任务列表
     */
    GetTaskIndexBiz.OnListener getTaskIndexOnListener = new GetTaskIndexBiz.OnListener() {
        @Override
        public void onSuccess(GetTaskIndexBean data) {
            // At most the first three tasks are added. For example, 5 tasks become subList(0, 3),
            // and 2 tasks are passed whole.
            if (data.alreadyGetNum >= 0 && data.taskList.size() > 0) {
                canJoinTaskNumTv.setText("可领取 "+data.canGetNum);
                taskListLayout.setVisibility(View.VISIBLE);
                mTaskStatuAdapter.addAll(data.taskList.size() > 3 ? data.taskList.subList(0, 3) : data.taskList);
            }else{
                taskListLayout.setVisibility(View.GONE);
            }
        }


        @Override
        public void onFail(String message, int errorType) {
            ToastUtil.show(getActivity(), message);


        }
    };

    private OAAttendanceBiz oaAttendanceBiz;
}
