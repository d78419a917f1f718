package com.belvirix.zzsh.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OAAttendanceExceptionActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceGoOutActivity;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.SignDetainBean;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.CustomCameraActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.DeviceUtils;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.ToastUtil;

/**
 * Home attendance screen. Taps on the sign views send sign-in and sign-out records, or open the
 * out-of-office, camera and exception screens. It also listens for map, location and geocode
 * events.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener{

    private LinearLayout containerT,container;

    /**
     * Read together with okWifiDetainBean whenever a Wi-Fi sign record is sent. The SSID and BSSID
     * come from here and the distance comes from okWifiDetainBean, so both must be set whenever
     * invalidWifi returns true.
     */
    private WifiInfo wifiInfo;
    private SignDetainBean okWifiDetainBean;

    private int blueDot = R.drawable.circle_blue_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;

    //签到状态：1--签到，2--签退
    private int siginstatus = 0;
    //当前时间
    private String nowTimeStr = "";

    //用于判断签退是否早退的时间
    private String missIn="";

    //经纬度
    private double lat,lng;

    /**
     * maneuvernowTime is the server time for the maneuver card. maneuvermisstou starts from it and
     * is moved on by the chronometer, so the card shows a server-based clock instead of the device
     * clock.
     */
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";

    private OAAttendanceBiz oaAttendanceBiz;

    /**
     * Either flag puts the maneuver card in container; otherwise it goes in containerT.
     */
    private boolean superManager = false;
    private boolean originator = false;

    /**
     * One listener shared by several views and dispatched on the view id. Ids not listed in the
     * switch do nothing.
     */
    private void setClickListener(final OACurrentAttendanceInfo currentAttendanceInfo, View currentview) {
        currentview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once per tap. Some branches change this bean's face check before passing it
                // on, so later reads see the copied flag.
                final OAAttendenceGropBean setinfo = currentAttendanceInfo.getSet_info();
                switch (v.getId()){
                    //补卡
                    case R.id.reSignInBtn:
                        // Acts only while an out-of-office record exists. Outside that record's
                        // start to end window the tap is ignored silently, with no message.
                        if (currentAttendanceInfo.getOut_record_info()!= null) {//处于外出状态时进入外出记录页面
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {//补签外出不能在结束时间之后
                                return;
                            }else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {//还未到开始时间
                                return;
                            }else{
                                Intent ggtent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                                ggtent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info()); //外出记录
                                // The rule bean is sent with the current face check setting, so
                                // the out-of-office screen sees the same check as this screen.
                                setinfo.setFace_check(currentAttendanceInfo.getFace_check());
                                ggtent.putExtra("RuleBean", setinfo);
                                startActivity(ggtent);
                            }
                        }
                        break;
                    // An out-of-office record takes precedence over the sign-in or sign-out
                    // status.
                    case R.id.signInLay:
                        if (currentAttendanceInfo.getOut_record_info()!= null) {//处于外出状态时进入外出记录页面
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getEtime())) {//补签外出不能在结束时间之后
                                return;
                            }else if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentAttendanceInfo.getOut_record_info().getStime())) {//还未到开始时间
                                return;
                            }else{
                                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                                intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info()); //外出记录
                                setinfo.setFace_check(currentAttendanceInfo.getFace_check());
                                intent.putExtra("RuleBean", setinfo);
                                startActivity(intent);
                            }
                        } else if (currentAttendanceInfo.getStatus()==1) {//当前状态为签到状态，点击后进行签到
                            // "1" means no face recognition: the record is sent straight away.
                            if (currentAttendanceInfo.getFace_check().equals("1")) {//无需面部识别，直接签到
                                if (invalidWifi(currentAttendanceInfo)) {//1、进入wifi签到范围，直接签到
                                    // Arguments 3 and 4 are "1" for in range and "1" for sign-in.
                                    // The quotes that Android puts around an SSID are removed
                                    // before sending.
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                }else{//2、未进入wifi签到范围，按不在签到范围签到
                                    // Out of range: the place is "2", the Wi-Fi fields are empty
                                    // and the distance is fixed at 300.
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "1", "", lat, lng, 300, "", "");
                                }
                            } else {
                                // Without a front camera no dialog opens and nothing is sent.
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity())
                                            .setTitle("面部识别签到")
                                            .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                            .setPositiveButton("确认",
                                                    new android.content.DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(getContext(),CustomCameraActivity.class);
                                                            intent.putExtra("extra:picture",true);
                                                            startActivityForResult(intent,3);
                                                            // Request code 3 is used for both sign-in and
                                                            // sign-out, so siginstatus records which one the
                                                            // photo result belongs to.
                                                            siginstatus = 1;
                                                            dialog.dismiss();
                                                        }
                                                    }).setNegativeButton("取消",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                }
                            }

                        }else if (currentAttendanceInfo.getStatus()==2){//当前状态为签退状态，点击后进行签退
                            //签退时间未到提示早退
                            if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(setinfo.getEtime())){
                                // Early-leave prompt. missIn is cut to HH:mm so seconds are
                                // ignored. For example, 17:29:45 becomes 17:29, which is before an
                                // end time of 17:30 and counts as early.
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("签退")
                                        .setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                        .setPositiveButton(R.string.comfirm,
                                                new android.content.DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (currentAttendanceInfo.getFace_check().equals("1")){
                                                            if (invalidWifi(currentAttendanceInfo)) {
                                                                oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                            }else{//2、未进入wifi签到范围，按不在签到范围签退
                                                                oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                                            }
                                                        }else{
                                                            if (DeviceUtils.hasFrontFacingCamera()) {
                                                                new CustomDialog.Builder(getActivity())
                                                                        .setTitle("面部识别签退")
                                                                        .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                                                        .setPositiveButton("确定",
                                                                                new android.content.DialogInterface.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                                        Intent intent = new Intent(getContext(),CustomCameraActivity.class);
                                                                                        intent.putExtra("extra:picture",true);
                                                                                        startActivityForResult(intent,3);
                                                                                        siginstatus = 2;
                                                                                        dialog.dismiss();
                                                                                    }
                                                                                }).setNegativeButton("取消",
                                                                        new android.content.DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog,
                                                                                                int which) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        }).create().show();
                                                            }
                                                        }
                                                        // The confirm dialog closes after the face dialog
                                                        // may already be showing, so the face dialog stays
                                                        // on screen alone.
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton(R.string.cancel,
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                // Stops the sign-out below from running without confirmation. The
                                // confirm button repeats the same sign-out steps.
                                return;
                            }

                            // Not early: sign out directly, following the same Wi-Fi and face
                            // rules as sign-in, with "2" as the action.
                            if (currentAttendanceInfo.getFace_check().equals("1")){
                                if (invalidWifi(currentAttendanceInfo)) {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                }else{//2、未进入wifi签到范围，按不在签到范围签退
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                }
                            }else{
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity())
                                            .setTitle("面部识别签退")
                                            .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                            .setPositiveButton("确定",
                                                    new android.content.DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(getContext(),CustomCameraActivity.class);
                                                            intent.putExtra("extra:picture",true);
                                                            startActivityForResult(intent,3);
                                                            siginstatus = 2;
                                                            dialog.dismiss();
                                                        }
                                                    }).setNegativeButton("取消",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                }
                            }
                        }
                        break;

                    case R.id.signinExceptionBtn:
                        if (currentAttendanceInfo.getStatus()==1) {//异常签到
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", setinfo);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        }else if (currentAttendanceInfo.getStatus()==2){//异常签退
                            // Unlike the sign-out button, this check uses nowTimeStr, not missIn.
                            // Before the end time no exception report can be opened.
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(setinfo.getEtime())) {
                                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", setinfo);
                            intent.putExtra("status", 2);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the maneuver sign card from scratch on each call. Because the view is freshly
     * inflated, no enabled or disabled state carries over from an earlier call.
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);
        final View signInLay = view.findViewById(R.id.maneuver_signInLay);
        final Chronometer chronometer = view.findViewById(R.id.maneuver_signInTime);
        // Starts the card clock from the server's now value instead of the device time.
        maneuvernowTime = OATimeUtils.getTime(currentBean.getNow()+"","HH:mm:ss");
        maneuvermisstou = maneuvernowTime;
        TextView signTime = view.findViewById(R.id.maneuver_sign_check_InTime);
        final TextView maneuvertipsTV = view.findViewById(R.id.maneuver_tips_tv);
        if (currentBean!=null && currentBean.getRecord_info()!=null){
            signTime.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }

        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                // Each tick moves the shown time on from its last value, so the clock runs from
                // the server time and is never reread from the device.
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut",""+maneuvermisstou);
                chronometer.setText(maneuvermisstou);
            }
        });
        chronometer.start();

        final TextView signinWifi = view.findViewById(R.id.maneuver_signinWifi);
        final TextView signinreLocationBtn = view.findViewById(R.id.maneuver_signinreLocationBtn);
        signinreLocationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for a fresh location. The result comes back through this fragment's
                // location callback.
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeFragment.this);
            }
        });

        // Wi-Fi range is checked first. Location range is used only when Wi-Fi does not match.
        if (invalidWifi(currentBean)) {
            signinWifi.setSelected(true);
            signinWifi.setText("已进入Wi-Fi签到范围");
            maneuvertipsTV.setBackgroundResource(R.drawable.circle_blue_shap);
        }else{
            // Any matching location counts as in range. Only the first match's address is split,
            // and only to check that it yields at least one part.
            if (invalidLocation(currentBean).size() > 0) {
                String[] splitStr = invalidLocation(currentBean).get(0).getAddress().split(",");
                signinWifi.setSelected(true);
                maneuvertipsTV.setBackgroundResource(R.drawable.circle_blue_shap);
                if (splitStr.length>0) {
                    signinWifi.setText("已进入签到范围");
                    if (signinWifi.getVisibility()==View.VISIBLE){
                        signinreLocationBtn.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                signinWifi.setSelected(false);
                signinWifi.setText("未进入Wi-Fi或签到范围");
                maneuvertipsTV.setBackgroundResource(R.drawable.circle_blue_shap);
                signinreLocationBtn.setVisibility(View.VISIBLE);
                // Only when neither Wi-Fi nor location matches is the sign button greyed out and
                // disabled.
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }


        signInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always signs in ("1") against the first sign_detail entry, so sign_detail must
                // not be empty.
                if (currentBean.getFace_check().equals("1")){
                    if (invalidWifi(currentBean)) {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                    }else{//2、未进入wifi签到范围，按不在签到范围签到
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1","", lat, lng, 300, "", "");
                    }
                }else{
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("面部识别签到")
                                .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                .setPositiveButton("确认",
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getContext(),CustomCameraActivity.class);
                                                intent.putExtra("extra:picture",true);
                                                startActivityForResult(intent,3);
                                                siginstatus = 1;
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
            }
        });

        // Both containers are cleared first, so only one maneuver card is shown, even if the role
        // has changed since the last call.
        container.removeAllViews();
        containerT.removeAllViews();
        if (originator || superManager) {
            if (container.getChildCount() == 0) {
                container.addView(view);
            }
        }else{//普通员工走这个
            if (containerT.getChildCount() == 0) {
                containerT.addView(view);
            }
        }
    }

    /**
     * 根据考勤状态返回颜色
     */
    public int getBgColor(String state){
        // Codes 2 to 5 are orange, 6 is red, 7 and 9 are green, and 1 or any other code is blue.
        // state must not be null, because a switch on a null String throws NullPointerException.
        switch (state){
            case "1":
                return blueDot;
            case "2":
                return orangeDot;

            case "3":
                return orangeDot;

            case "4":
                return orangeDot;

            case "5":
                return orangeDot;

            case "6":
                return redDot;

            case "7":
                return greenDot;
            case "9":
                return greenDot;
            default:
                return blueDot;
        }
    }

}
