package com.belvirix.zzsh.oa.fragment;

import android.text.TextUtils;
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
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.LocationUtils;

public class OANewHomeFragment extends BaseFragment
        implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener  {
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private String nowTime = "";
    private String nowTimeStr = "";
    /**
     * Running server-time clock in "HH:mm:ss", advanced by the chronometer.
     */
    private String missIn = "";
    /**
     * Together with originator, chooses which container shows the card.
     */
    private boolean superManager = false;//管理员
    private boolean originator = false;//发起人
    private LinearLayout container;
    private LinearLayout containerT;

    /**
     * Builds the sign-in card from the server's current attendance info and starts a ticking clock
     * that refreshes or locks the card at configured times. It expects set_info to be non-null
     * when status is 1 or 2.
     */
    private void resetDataView(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        // For example, "08:30:15" becomes "08:30" for display.
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // With a null parent, layout params on the XML root are not applied; the view gets params
        // when added to a container below.
        View view = mInflater.inflate(R.layout.oa_home_attendance_signin_lay, null);
        //签到 按钮
        View signInLay = view.findViewById(R.id.signInLay);
        //签到 按钮文案
        TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
        //签到 异常按钮
        TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);
        TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);
        //签到 补卡按钮
        TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);
        //签到 上班时间
        TextView workingTime = (TextView)view.findViewById(R.id.workingTime);
        //签到 当前时间
        Chronometer chronometer = (Chronometer)view.findViewById(R.id.signInTime);
        //签到 范围提示
        TextView signinWifiTxt= (TextView)view.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);
        TextView relocationBtn = (TextView)view.findViewById(R.id.signinreLocationBtn);
        relocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts location with this fragment as listener, so a new fix can re-run the
                // range check.
                LocationUtils.getInstance(getActivity()).activate(getActivity(),OANewHomeFragment.this);
            }
        });
        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
        TextView signInHint = (TextView) view.findViewById(R.id.signInHint);
        setClickListener(mCurrentAttendanceInfo, signInLay);
        setClickListener(mCurrentAttendanceInfo, reSignInBtn);
        setClickListener(mCurrentAttendanceInfo, signinExceptionBtn);

        // These three start hidden; the branches below turn on only what each state needs.
        reSignInBtn.setVisibility(View.GONE);
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        // This stays true unless neither Wi-Fi nor a location matched. The status branches below
        // set their own backgrounds, so they must re-apply the grey, disabled state afterwards.
        boolean isWifi = true;
        if (invalidWifi(mCurrentAttendanceInfo)) {
            signinWifiTxt.setSelected(true);
            signinWifiTxt.setText("已进入Wi-Fi签到范围");
        } else if (invalidLocation(mCurrentAttendanceInfo).size() <= 0) {
            isWifi = false;
            signinWifiTxt.setSelected(false);
            signinWifiTxt.setText("未进入Wi-Fi或签到范围");
            relocationBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
            signinExceptionBtn.setVisibility(View.VISIBLE);
        }else{
            // invalidLocation is non-empty here because of the size check above, so get(0) is in
            // range. The range text is set only when the split address yields at least one
            // element.
            String[] strs = invalidLocation(mCurrentAttendanceInfo).get(0).getAddress().split(",");
            signinWifiTxt.setSelected(true);
            if(strs.length > 0){
                signinWifiTxt.setText("已进入签到范围");
                if(signInLay.getVisibility() == View.VISIBLE){
                    relocationBtn.setVisibility(View.GONE);
                }
            }
        }
        if (mCurrentAttendanceInfo.getStatus() == 1) {//上班签到
            workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            // Start time "HH:mm" gets ":00" appended to match nowTime's pattern. For example,
            // stime "09:00" becomes 09:00:00, so 08:55:00 shows blue (on time) and 09:00:00 or
            // later shows orange.
            if(OATimeUtils.getLongTime(nowTime)< OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00","HH:mm:ss")){
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            }else{
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签到");
            if (!isWifi) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        } else if (mCurrentAttendanceInfo.getStatus() == 2) {//下班签退
            workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            // This is the reverse of sign-in: before the end time the button is orange (leaving
            // early), and from the end time on it is blue.
            if(OATimeUtils.getLongTime(nowTime)< OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00","HH:mm:ss")){
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }else{
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            }
            signInTxt.setText("签退");
            if (!isWifi) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        // An outing record overrides the status texts set above and re-enables the button even
        // when no Wi-Fi or location matched. With an explanation, only the "update sign-in" button
        // is shown; without one, the normal button returns.
        if (mCurrentAttendanceInfo.getOut_record_info() != null) {//有外出记录
            OAAttendanceRecordListBean out_record_info = mCurrentAttendanceInfo.getOut_record_info();
            workingTime.setText("外出时间(" + out_record_info.getStime() + " - " + out_record_info.getEtime() + ")");
            signInHint.setText("外");
            signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);
            signinWifiTxt.setVisibility(View.GONE);
            relocationBtn.setVisibility(View.GONE);
            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);
            signInTxt.setText("签到");
            if (!TextUtils.isEmpty(out_record_info.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            signInLay.setEnabled(true);
        }else if (mCurrentAttendanceInfo.getRecord_info() != null) {//有打卡记录
            signInLay.setVisibility(View.GONE);//不存在外出
            signinWifiTxt.setVisibility(View.GONE);
            relocationBtn.setVisibility(View.GONE);
            OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getRecord_info();
            workingTime.setText("尚未签到(签到时间" + record_info.getStime() + ")");
            signInHint.setBackgroundResource(getBgColor(record_info.getIs_normal()));
            if(record_info.getStatus().equals("1")){
                workingTime.setText("已签到"+OATimeUtils.resetPattern(record_info.getDkdt(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss")+"(签到时间" + record_info.getStime() + ")");
                signInHint.setText("上");
                signInTxt.setText("签到");
            }else if (record_info.getStatus().equals("2")){
                workingTime.setText("已签退"+OATimeUtils.resetPattern(record_info.getDkdt(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss")+ "(签退时间" + record_info.getEtime() + ")");
                signInHint.setText("下");
                signInTxt.setText("签退");
            }
            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            // is_normal codes 1–9 each choose the result label text and colour. Code 4 (missed
            // punch) is the only one that offers the re-sign button.
            if (record_info.getIs_normal().equals("1")) {// 1:正常打卡
                signInResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(record_info.getExplain())) {
                    // An explanation of "8" is shown as 正常 rather than as raw text.
                    if(record_info.getExplain().equals("8")){
                        signInResult.setText("正常");
                    }else{
                        signInResult.setText(record_info.getExplain());
                    }
                } else {
                    signInResult.setText("正常");
                }
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (record_info.getIs_normal().equals("2")) {//2:迟到
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("3")) {//3:早退
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("4")) {//4:缺卡
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("5")) {//5:请假
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
                signInLay.setVisibility(View.GONE);
                signinWifiTxt.setVisibility(View.GONE);
                relocationBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("6")) {//6:旷工
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (record_info.getIs_normal().equals("7")) {//7:异常
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (record_info.getIs_normal().equals("8")) {//8:补卡
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (record_info.getIs_normal().equals("9")) {//9:外出
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
                if(record_info.getStatus().equals("1")){
                    workingTime.setText("外出时间(签到时间" + record_info.getNormal_stime() + ")");
                    signInHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                }else if (record_info.getStatus().equals("2")){
                    workingTime.setText("外出时间(签退时间" + record_info.getNormal_etime() + ")");
                    signInHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signinWifiTxt.setVisibility(View.GONE);
                relocationBtn.setVisibility(View.GONE);
            }
        }
        // The on-screen clock starts from the server's "now" rather than the device clock and is
        // stepped forward by each tick below, so refreshes follow server time.
        missIn = nowTime;
        // References captured by the tick listener, which keeps updating these views after this
        // method returns.
        final TextView signinWifi = signinWifiTxt;
        final TextView signinRelocation = relocationBtn;
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Each tick advances the local copy of server time; missIn is shared with the rest
                // of the fragment and is reset to nowTime on every rebuild.
                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);
                if(mCurrentAttendanceInfo.getStatus() == 1){// 上班到签到时间
                    // When is_first is 0, earliest/latest limits do not apply and the tick only
                    // triggers refreshes. Otherwise, before the earliest time the sign-in button
                    // is hidden, unless an existing record is leave ("5") or going out ("9").
                    if(mCurrentAttendanceInfo.getIs_first() == 0){//为0不受最多最晚影响
                        // Both refresh checks use exact equality on whole seconds, so a refresh
                        // fires only when the ticking clock lands on exactly that second, e.g.
                        // change_time "08:45" matches only when missIn reads 08:45:00.
                        if(OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00","HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }else if(OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00","HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    }else{
                        if(!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())){
                            if(mCurrentAttendanceInfo.getRecord_info() != null){
                                if(!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") && OATimeUtils.getLongTime(missIn,"HH:mm:ss")< OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00","HH:mm:ss")){
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinRelocation.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }else{
                                if(OATimeUtils.getLongTime(missIn,"HH:mm:ss")< OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00","HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinRelocation.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }
                            }
                        }
                    }
                }else if(mCurrentAttendanceInfo.getStatus() == 2){// 下班到签退时间
                    // An outing record's end time takes priority over the configured end time as
                    // the moment to refresh.
                    if(mCurrentAttendanceInfo.getOut_record_info() != null){
                        if(OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime() + ":00","HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    }else if(mCurrentAttendanceInfo.getSet_info() != null){
                        if(OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00","HH:mm:ss")){
                            // is_last plays the same role for sign-out that is_first plays for
                            // sign-in; 0 means a refresh at the configured end time.
                            if(mCurrentAttendanceInfo.getIs_last() == 0){//为0不受最多最晚影响
                                mCurrentAttendanceInfoBiz.getCurrentSign();
                            }else{
                                if(mCurrentAttendanceInfo.getRecord_info() != null){
                                    if(!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") && OATimeUtils.getLongTime(missIn,"HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime() + ":00","HH:mm:ss")){
                                        mCurrentAttendanceInfoBiz.getCurrentSign();
                                    }
                                }else{
                                    // Past the latest sign-out time the button and range hints are
                                    // hidden and the text switches to the "past latest time"
                                    // message. The check is skipped when latest_time is empty.
                                    if(!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time()) && OATimeUtils.getLongTime(missIn,"HH:mm:ss")> OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00","HH:mm:ss")) {
                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);
                                        signInLay.setVisibility(View.GONE);
                                        signinWifi.setVisibility(View.GONE);
                                        signinRelocation.setVisibility(View.GONE);
                                        workingTime.setText("已超过最晚签退时间"+ mCurrentAttendanceInfo.getLatest_time());
                                    }
                                }
                            }
                        }else{
                            if(!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time()) && OATimeUtils.getLongTime(missIn,"HH:mm:ss")> OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00","HH:mm:ss")) {
                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                signInLay.setEnabled(false);
                                signInLay.setVisibility(View.GONE);
                                signinWifi.setVisibility(View.GONE);
                                signinRelocation.setVisibility(View.GONE);
                                workingTime.setText("已超过最晚签退时间"+ mCurrentAttendanceInfo.getLatest_time());
                            }
                        }
                    }
                }
            }
        });
        chronometer.start();
        // Both containers are cleared, so each rebuild leaves exactly one card. Originators and
        // super managers get container; everyone else gets containerT.
        container.removeAllViews();
        containerT.removeAllViews();
        if(originator || superManager){
            if (container.getChildCount() == 0) {
                container.addView(view);
            }
        }else{
            if (containerT.getChildCount() == 0) {
                containerT.addView(view);
            }
        }
    }
}
