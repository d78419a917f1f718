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

public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener{
    private LinearLayout container,containerT;
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private String nowTime="";
    private String nowTimeStr = "";
    private String missIn = "";

    private boolean superManager = false;
    private boolean originator = false;

    //根据当前考勤信息生成签到卡片，并启动计时器按时刷新
    private void resetDataView(final OACurrentAttendanceInfo mCurrentAttendanceInfo) {

        // The server's now value is formatted as HH:mm:ss. All later time comparisons and the
        // ticking clock start from it.
        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");

        Log.e("---","nowTime=" + nowTime );

        // This drops the seconds, for example "08:59:30" becomes "08:59".
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");

        Log.e("---","nowTimeStr=" + nowTimeStr);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);

        final  View relativeLayout = view.findViewById(R.id.signInLay);

        //签到/签退按钮文字
        final  TextView tv1 = (TextView) view.findViewById(R.id.signInTxt);
        //签到异常处理
        final TextView signinExceptionBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);

        //外出签到结果
        final TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);

        //重新签到
        final TextView reSignInBtn = (TextView) view.findViewById(R.id.reSignInBtn);

        //签到时间区间
        final TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
        //自增长时间
        final Chronometer mChronometer = (Chronometer) view.findViewById(R.id.signInTime);
        //Wi-Fi
        final TextView tv2 = (TextView) view.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);

        //重新定位
        final  TextView tv3 = (TextView) view.findViewById(R.id.signinreLocationBtn);
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-locating registers this fragment as the location listener, so the result
                // arrives through its AMapLocationListener callback.
                LocationUtils.getInstance(getActivity()).activate(getActivity(),OANewHomeNewFragment.this);
            }
        });

        //签到结果
        final TextView signInResultView = (TextView) view.findViewById(R.id.signInResult);
        //上/下/外 标记
        final TextView signInHint = (TextView) view.findViewById(R.id.signInHint);

        // Listeners are attached before any branch runs. Later branches only change visibility and
        // enabled state, so a view that is shown again keeps its listener.
        setClickListener(mCurrentAttendanceInfo,relativeLayout);
        setClickListener(mCurrentAttendanceInfo,reSignInBtn);
        setClickListener(mCurrentAttendanceInfo,signinExceptionBtn);

        // These three start hidden on every rebuild. Only the branches below reveal them, so a
        // card never inherits state from a previous one.
        reSignInBtn.setVisibility(View.GONE);
        signInResultView.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);

        // This is false only when neither Wi-Fi nor location matched. The status branches read it
        // to gray out the card after they pick their colour.
        boolean is_sign = true;
        if(invalidWifi(mCurrentAttendanceInfo)){
            tv2.setSelected(true);
            tv2.setText("已进入Wi-Fi签到范围");
        }else{
            //判断是否在打卡范围地点
            if(invalidLocation(mCurrentAttendanceInfo).size()>0){
                // A null or empty location list never reaches this line. An empty address still
                // splits into one element, so the text is set unless the address holds only
                // commas.
                String[] address = invalidLocation(mCurrentAttendanceInfo).get(0).getAddress().split(",");
                tv2.setSelected(true);
                if(address.length>0){
                    tv2.setText("已进入签到范围");
                    // The card's visibility here comes straight from the inflated layout, because
                    // nothing earlier in this method changes it.
                    if(relativeLayout.getVisibility() == View.VISIBLE) {
                        tv3.setVisibility(View.GONE);
                    }
                }
            }else{
                is_sign = false;
                tv2.setSelected(false);
                tv2.setText("未进入Wi-Fi或签到范围");
                tv3.setVisibility(View.VISIBLE);
                relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                relativeLayout.setEnabled(false);
                signinExceptionBtn.setVisibility(View.VISIBLE);
            }
        }

        // Only status 1 and 2 set the prompt text and colour. Any other status keeps the layout
        // defaults unless a record branch below sets them.
        if(mCurrentAttendanceInfo.getStatus() == 1){

            workingTime.setText("尚未签到(签到时间"+mCurrentAttendanceInfo.getSet_info().getStime()+")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

            // Before start time the card is blue, and at or after start time it turns orange. With
            // Stime "09:00", "08:59:59" is blue and "09:00:00" is orange.
            if(OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")){

                relativeLayout.setBackgroundResource(R.drawable.blue_bg);

            }else{

                relativeLayout.setBackgroundResource(R.drawable.orange_border_bg);

            }
            tv1.setText("签到");

            // This must come after the time-based colour above. Being out of range overrides both
            // blue and orange with gray and disables the card.
            if(!is_sign){
                relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                relativeLayout.setEnabled(false);
            }

        }else if(mCurrentAttendanceInfo.getStatus() == 2){

            workingTime.setText("尚未签退(签退时间"+mCurrentAttendanceInfo.getSet_info().getEtime()+")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

            // This is the reverse of sign-in: at or after end time the card is blue, and before it
            // the card is orange.
            if(OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")){
                relativeLayout.setBackgroundResource(R.drawable.blue_bg);
            }else{
                relativeLayout.setBackgroundResource(R.drawable.orange_border_bg);
            }
            tv1.setText("签退");

            if(!is_sign){
                relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                relativeLayout.setEnabled(false);
            }

        }

        //外出相关 获取外出记录里面的签到signInLay  status 1签到 2 签退
        if(mCurrentAttendanceInfo.getOut_record_info() != null){



            final OAAttendanceRecordListBean oaAttendanceRecordListBean = mCurrentAttendanceInfo.getOut_record_info();

            workingTime.setText("外出时间("+oaAttendanceRecordListBean.getStime()+" - "+oaAttendanceRecordListBean.getEtime()+")");
            signInHint.setText("外");

            signInHint.setBackgroundResource(R.drawable.circle_green_shap);

            signInResultView.setText("外出");
            signInResultView.setBackgroundResource(R.drawable.green_border_bg);
            signInResultView.setVisibility(View.VISIBLE);

            //隐藏wifi信息
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);

            //显示更新签到
            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);

            relativeLayout.setBackgroundResource(R.drawable.goout_green_sign);
            tv1.setText("签到");

            // A non-empty explain hides the card and offers 更新签到. An empty explain shows the card
            // and hides the update button.
            if(!TextUtils.isEmpty(oaAttendanceRecordListBean.getExplain())) {
                relativeLayout.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            }else{
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResultView.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }

            // This runs after the range checks, so an out record leaves the card enabled even when
            // neither Wi-Fi nor location matched and the card was disabled above.
            relativeLayout.setEnabled(true);

        }else if(mCurrentAttendanceInfo.getRecord_info() != null){
            //签到-正常考勤 is_normal :1正常  2迟到 3早退 4缺卡  5请假  6旷工 7异常 8补卡 9签到-外出考勤

            relativeLayout.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);

            final OAAttendanceRecordListBean oaAttendanceRecordListBean = mCurrentAttendanceInfo.getRecord_info();

            workingTime.setText("尚未签到(签到时间"+oaAttendanceRecordListBean.getStime()+")");
            // The blue circle set just below always replaces this background. The is_normal
            // branches may then replace it again.
            signInHint.setBackgroundResource(getBgColor(oaAttendanceRecordListBean.getIs_normal()));

            if(oaAttendanceRecordListBean.getStatus().equals("1")){
                workingTime.setText("已签到"+ OATimeUtils.resetPattern(oaAttendanceRecordListBean.getDkdt(),"yyyy-MM-dd HH:mm:ss","HH:mm:ss")+
                        "(签到时间"+oaAttendanceRecordListBean.getStime()+")");
                signInHint.setText("上");
                tv1.setText("签到");
            }else if(oaAttendanceRecordListBean.getStatus().equals("2")){
                workingTime.setText("已签退"+OATimeUtils.resetPattern(oaAttendanceRecordListBean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") +
                        "(签退时间"+oaAttendanceRecordListBean.getEtime()+")");
                signInHint.setText("下");
                tv1.setText("签退");
            }

            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);

            // The card is enabled here although this branch has already hidden it.
            relativeLayout.setEnabled(true);


            if(oaAttendanceRecordListBean.getIs_normal().equals("1")){
                signInResultView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(oaAttendanceRecordListBean.getExplain())) {
                    // An explain of "8" is shown as 正常. Any other non-empty explain is shown as
                    // written.
                    if(oaAttendanceRecordListBean.getExplain().equals("8")){
                        signInResultView.setText("正常");
                    }else{
                        signInResultView.setText(oaAttendanceRecordListBean.getExplain());
                    }
                }else {
                    signInResultView.setText("正常");
                }
                signInResultView.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);

                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            }else  if(oaAttendanceRecordListBean.getIs_normal().equals("2")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("迟到");
                signInResultView.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);

                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);

            }else if(oaAttendanceRecordListBean.getIs_normal().equals("3")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("早退");
                signInResultView.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("4")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("缺卡");
                signInResultView.setBackgroundResource(R.drawable.orange_border_bg);
                // 缺卡 is the only result that reveals the re-sign button.
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("5")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("请假");
                signInResultView.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);

                // 请假 hides the card and both location views, leaving only the result label.
                relativeLayout.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("6")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("旷工");
                signInResultView.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("7")){
                signInResultView.setVisibility(View.VISIBLE);
                signInResultView.setText("异常");
                signInResultView.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("8")){
                signInResultView.setText("补卡");
                signInResultView.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            }else if(oaAttendanceRecordListBean.getIs_normal().equals("9")){

                signInResultView.setText("外出");
                signInResultView.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);

                signInHint.setBackgroundResource(R.drawable.circle_green_shap);

                // For 外出, the result label becomes visible only when status is "1" or "2".
                if(oaAttendanceRecordListBean.getStatus().equals("1")){

                    workingTime.setText("外出时间(签到时间"+oaAttendanceRecordListBean.getNormal_stime()+")");
                    signInHint.setText("上");
                    signInResultView.setVisibility(View.VISIBLE);
                }else if(oaAttendanceRecordListBean.getStatus().equals("2")){
                    workingTime.setText("外出时间(签退时间"+oaAttendanceRecordListBean.getNormal_etime()+")");
                    signInHint.setText("下");
                    signInResultView.setVisibility(View.VISIBLE);

                }

                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
            }

        }

        // missIn starts at the server time, not the device clock, and each tick moves it forward
        // one second with getNextSSTime. The Chronometer's own text is overwritten, so the
        // displayed clock is server-based. For example, "08:59:58" becomes "08:59:59" and then
        // "09:00:00".
        missIn = nowTime;
        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);

                // The listener captures the mCurrentAttendanceInfo passed to this call, so each
                // tick reads that snapshot's status and times, not newer data.
                if(mCurrentAttendanceInfo.getStatus() == 1){

                    //判断签到
                    if(mCurrentAttendanceInfo.getIs_first() == 0){
                        //检查是否是签到时间
                        if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time()+":00", "HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }else if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime()+":00", "HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }

                    }else{

                        if(!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {

                            if(mCurrentAttendanceInfo.getRecord_info() != null){
                                //没有外出或者请假记录
                                if(!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
                                    // Before the earliest sign-in time the card is hidden and
                                    // disabled. With earliest_time "07:00", any tick before
                                    // "07:00:00" hides it.
                                    if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {

                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

                                        relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                                        relativeLayout.setEnabled(false);
                                        relativeLayout.setVisibility(View.GONE);
                                        tv2.setVisibility(View.GONE);
                                        tv3.setVisibility(View.GONE);
                                        workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                    }
                                }

                            }else {

                                // With no record at all, the same earliest-time rule applies with
                                // no exemptions.
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

                                    relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                                    relativeLayout.setEnabled(false);
                                    relativeLayout.setVisibility(View.GONE);
                                    tv2.setVisibility(View.GONE);
                                    tv3.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                }

                            }

                        }
                    }

                }else if(mCurrentAttendanceInfo.getStatus() == 2){

                    //需要判断是否外出
                    if(mCurrentAttendanceInfo.getOut_record_info() != null){

                        // During an out period, the data is refreshed once when the clock reaches
                        // the out end time.
                        if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime()+":00", "HH:mm:ss")){
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }


                    }else{

                        if(mCurrentAttendanceInfo.getSet_info() != null){

                            //如果时间等于签退时间 那么更新签到
                            if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime()+":00", "HH:mm:ss")){
                                //检查是否是签退时间
                                if(mCurrentAttendanceInfo.getIs_last() == 0){
                                    mCurrentAttendanceInfoBiz.getCurrentSign();
                                }else{
                                    //考虑是否外出考勤或者请假

                                    if(mCurrentAttendanceInfo.getRecord_info() != null){

                                        // Leave and out attendance records never trigger a refresh
                                        // here.
                                        if(!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")){
                                            if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime()+":00", "HH:mm:ss")) {
                                                //更新打卡
                                                mCurrentAttendanceInfoBiz.getCurrentSign();
                                            }
                                        }

                                    }else {

                                        if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                            // Once the clock passes latest_time the card is
                                            // hidden. The test uses a strict greater-than, so
                                            // exactly "18:00:00" with latest_time "18:00" still
                                            // shows it.
                                            if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
                                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

                                                relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                                                relativeLayout.setEnabled(false);
                                                relativeLayout.setVisibility(View.GONE);
                                                tv2.setVisibility(View.GONE);
                                                tv3.setVisibility(View.GONE);
                                                workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                            }
                                        }

                                    }

                                }
                            }else{
                                // Outside the end-time second, only the latest_time cutoff
                                // applies.
                                if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                    if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time()+":00", "HH:mm:ss")) {
                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

                                        relativeLayout.setBackgroundResource(R.drawable.gray_btn);
                                        relativeLayout.setEnabled(false);
                                        relativeLayout.setVisibility(View.GONE);
                                        tv2.setVisibility(View.GONE);
                                        tv3.setVisibility(View.GONE);
                                        workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                    }
                                }
                            }

                        }


                    }

                }

            }
        });

        // The clock starts only after the tick listener is attached, so the first tick already
        // advances missIn.
        mChronometer.start();

        // Both containers are cleared so that only one card exists at a time. After this, the
        // child-count checks below always pass.
        container.removeAllViews();
        containerT.removeAllViews();

        // Originators and super managers get the card in container. Everyone else gets it in
        // containerT.
        if(originator || superManager){
            if(container.getChildCount() ==0 ){
                container.addView(view);
            }
        }else{
            if(containerT.getChildCount() ==0 ){
                containerT.addView(view);
            }
        }

    }

}
