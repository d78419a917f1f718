package com.belvirix.zzsh.oa.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.belvirix.zzsh.oa.bean.SignDetainBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.LocationUtils;

/**
 * Home tab attendance card. It renders one server snapshot of today's sign-in state and keeps a
 * per-second clock that refetches that state at key times.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener,
        OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, AdapterView.OnItemClickListener {
    private LinearLayout container;
    /**
     * Server time of the last snapshot as "HH:mm:ss". It seeds the ticking clock in missIn.
     */
    private String nowTime = "";
    /**
     * The same server time cut to "HH:mm", e.g. "08:59:30" becomes "08:59". It is handed to
     * setClickListener.
     */
    private String nowTimeStr = "";
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    /**
     * Running clock shown in the chronometer. It starts at nowTime and advances one second per
     * tick, so it follows server time, not the device clock.
     */
    private String missIn = "";

    /**
     * Rebuilds the whole card from mCurrentAttendanceInfo and replaces container's content with
     * it. getSet_info() must be non-null because it is read unconditionally below. container and
     * mCurrentAttendanceInfoBiz must already be set.
     */
    private void resetDataView(final OACurrentAttendanceInfo mCurrentAttendanceInfo) {

        nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        // Inflated without a parent. It is attached to container only at the end, after every
        // state has been applied.
        View signinOutLay = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);

        // 标准签到布局
        View signInLay = signinOutLay.findViewById(R.id.signInLay);
        TextView signInTxt = (TextView) signinOutLay.findViewById(R.id.signInTxt);
        // 处理签到异常
        TextView signinExceptionBtn = (TextView) signinOutLay.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);
        TextView tvGoOutResult = (TextView) signinOutLay.findViewById(R.id.signGoOutResult);

        TextView reSignInBtn = (TextView) signinOutLay.findViewById(R.id.reSignInBtn);
        TextView tvWorkingTime = (TextView) signinOutLay.findViewById(R.id.workingTime);
        Chronometer signInTime = (Chronometer) signinOutLay.findViewById(R.id.signInTime);
        TextView signinWifiText = (TextView) signinOutLay.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);
        TextView signinRelocationBtn = (TextView) signinOutLay.findViewById(R.id.signinreLocationBtn);
        signinRelocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts location with this fragment as the AMapLocationListener, so a new fix
                // arrives through this class's callback.
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OAhomeFragment.this);
            }
        });

        TextView signInResult = (TextView) signinOutLay.findViewById(R.id.signInResult);

        TextView signInHit = (TextView) signinOutLay.findViewById(R.id.signInHint);


        // 设置签到方法
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signInLay);
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, reSignInBtn);
        setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signinExceptionBtn);

        // 补签按钮设置
        reSignInBtn.setVisibility(View.GONE);
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        // 打卡提示
        boolean flag = true;
        if (invalidWifi(mCurrentAttendanceInfo)) {
            signinWifiText.setSelected(true);
            signinWifiText.setText("已进入Wi-Fi签到范围");
        } else if (invalidLocation(mCurrentAttendanceInfo).size() > 0) {
            // 打卡提示
            String[] temp = invalidLocation(mCurrentAttendanceInfo).get(0).getAddress().split(",");
            signinWifiText.setSelected(true);
            if (temp.length > 0) {
                signinWifiText.setText("已进入签到范围");
                // The relocation button is hidden only while the sign button is showing.
                if (signInLay.getVisibility() == View.VISIBLE) {
                    signinRelocationBtn.setVisibility(View.GONE);
                }

            }
        } else {
            // flag records that the user is in neither Wi-Fi nor location range. The status
            // branches below read it to grey out the button after picking their own colour.
            flag = false;
            signinWifiText.setSelected(false);
            signinWifiText.setText("未进入Wi-Fi或签到范围");
            signinRelocationBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
            signinExceptionBtn.setVisibility(View.VISIBLE);
        }
        OATimeUtils.getCenterTime(mCurrentAttendanceInfo.getSet_info().getStime(),
                mCurrentAttendanceInfo.getSet_info().getEtime());
        // Status 1 means a sign-in is due. Status 2 means a sign-out is due. Any other value
        // leaves the layout's default texts.
        if (mCurrentAttendanceInfo.getStatus() == 1) {
            tvWorkingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
            signInHit.setText("上");
            signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
            long currentTimeLong = OATimeUtils.getLongTime(nowTime);
            // Set times come as "HH:mm", so ":00" is appended to parse with "HH:mm:ss", e.g.
            // "09:00" becomes "09:00:00".
            long signInTimeLong = OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss");
            // Before the start time the button is blue. At or after it, it turns orange to show a
            // late sign-in.
            if (currentTimeLong < signInTimeLong) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签到");
            // This must follow the colour choice above, otherwise blue or orange would overwrite
            // the grey out-of-range state.
            if (!flag) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        } else if (mCurrentAttendanceInfo.getStatus() == 2) {
            tvWorkingTime.setText("尚未签退" + "(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
            signInHit.setText("下");
            long currentTimeLong = OATimeUtils.getLongTime(nowTime);
            long signOutTimeLong = OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss");
            signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
            // For sign-out the test is reversed: at or after the end time it is blue, and before
            // it orange shows an early leave.
            if (currentTimeLong >= signOutTimeLong) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }

            signInTxt.setText("签退");
            if (!flag) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        // 外出签到
        if (mCurrentAttendanceInfo.getOut_record_info() != null) {
            final OAAttendanceRecordListBean mRecordInfo = mCurrentAttendanceInfo.getOut_record_info();
            tvWorkingTime.setText("外出时间(" + mRecordInfo.getStime() + " - " + mRecordInfo.getEtime() + ")");

            signInHit.setText("外");
            signInHit.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);

            // 去除Wi-Fi和重新定位
            signinWifiText.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);

            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);

            signInTxt.setText("签到");
            // With an explanation, only the "update" button is shown. Without one, the plain sign
            // button is shown instead.
            if (!TextUtils.isEmpty(mRecordInfo.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            // Re-enabled here even when flag is false, so out-of-office sign-in ignores the range
            // check.
            signInLay.setEnabled(true);
        } else if (mCurrentAttendanceInfo.getRecord_info() != null) {
            // 已有打卡记录
            signInLay.setVisibility(View.GONE);
            signinWifiText.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);

            final OAAttendanceRecordListBean mRecordInfo = mCurrentAttendanceInfo.getRecord_info();
            tvWorkingTime.setText("尚未签到(签到时间" + mRecordInfo.getStime() + ")");
            signInHit.setBackgroundResource(getBgColor(mRecordInfo.getIs_normal()));
            // Record status is a String ("1"/"2"), unlike the int status of the snapshot.
            if (mRecordInfo.getStatus().equals("1")) {
                tvWorkingTime.setText("已签到" + OATimeUtils.resetPattern(mRecordInfo.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + mRecordInfo.getStime() + ")");
                signInHit.setText("上");
                signInTxt.setText("签到");
            } else if (mRecordInfo.getStatus().equals("2")) {
                tvWorkingTime.setText("已签退" + OATimeUtils.resetPattern(mRecordInfo.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss")
                        + "(签退时间" + mRecordInfo.getEtime() + ")");
                signInHit.setText("下");
                signInTxt.setText("签退");
            }


            // This overrides the colour set just above. Each is_normal branch below sets the final
            // colour, except "1" (blue again) and "8" (which keeps this blue).
            signInHit.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            if (mRecordInfo.getIs_normal().equals("1")) {
                signInResult.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mRecordInfo.getExplain())) {
                    // An explanation of "8" is shown as 正常 rather than the raw value.
                    if(mRecordInfo.getExplain().equals("8")){
                        signInResult.setText("正常");
                    }else {
                        signInResult.setText(mRecordInfo.getExplain());
                    }

                } else {
                    signInResult.setText("正常");
                }
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (mRecordInfo.getIs_normal().equals("2")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (mRecordInfo.getIs_normal().equals("3")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (mRecordInfo.getIs_normal().equals("4")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                // Only 缺卡 offers the re-sign button.
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (mRecordInfo.getIs_normal().equals("5")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);

                // On leave there is nothing to sign, so the button and range hints are hidden.
                signInLay.setVisibility(View.GONE);
                signinWifiText.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            } else if (mRecordInfo.getIs_normal().equals("6")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (mRecordInfo.getIs_normal().equals("7")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (mRecordInfo.getIs_normal().equals("8")) {
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (mRecordInfo.getIs_normal().equals("9")) {
                // 外出状态
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHit.setBackgroundResource(R.drawable.circle_green_shap);
                if (mRecordInfo.getStatus().equals("1")) {
                    tvWorkingTime.setText("外出时间(签到时间" + mRecordInfo.getNormal_stime() + ")");
                    signInHit.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                } else if (mRecordInfo.getStatus().equals("2")) {
                    tvWorkingTime.setText("外出时间(签退时间" + mRecordInfo.getNormal_etime() + ")");
                    signInHit.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signinWifiText.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            }
        }
        // The clock restarts from the new snapshot's server time on every rebuild.
        missIn = nowTime;
        final TextView finalSignInRelocation = signinRelocationBtn;
        // Timer
        signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                // Replaces the chronometer's own elapsed-time text with the advanced clock, e.g.
                // "08:59:59" becomes "09:00:00".
                missIn = OATimeUtils.getNextSSTime(missIn);

                chronometer.setText(missIn);
                // Status is read from the captured snapshot, so the branch stays fixed until a
                // refetch rebuilds the card.
                if (mCurrentAttendanceInfo.getStatus() == 1) {
                    // 对时间进行判断
                    if (mCurrentAttendanceInfo.getIs_first() == 0) {
                        // Equality tests fire on exactly one tick. If a tick is skipped, that
                        // second's refetch does not happen.
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss")
                                == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00", "HH:mm:ss")
                                ) {
                            // 调用接口获取当前签到信息
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        } else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss")
                                == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
                            // 调用接口获取当前签到信息
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        // Earliest-time gating applies only when is_first is not 0.
                        if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {
                            if (mCurrentAttendanceInfo.getRecord_info() != null) {
                                // 非请假、非外出且时间小于最早打卡时间
                                if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") &&
                                        !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
                                    // Before the earliest allowed time the sign button and range
                                    // hints are hidden. This repeats on every tick until the time
                                    // passes.
                                    if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {

                                        signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);

                                        signInLay.setVisibility(View.GONE);
                                        signinWifiText.setVisibility(View.GONE);

                                        finalSignInRelocation.setVisibility(View.GONE);
                                        tvWorkingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                                    }
                                }

                            } else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {

                                signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                signInLay.setEnabled(false);

                                signInLay.setVisibility(View.GONE);
                                signinWifiText.setVisibility(View.GONE);

                                finalSignInRelocation.setVisibility(View.GONE);
                                tvWorkingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
                            }
                        }

                    }
                } else if (mCurrentAttendanceInfo.getStatus() == 2) {
                    if (mCurrentAttendanceInfo.getOut_record_info() != null) {

                        // With an out-of-office record, the card refetches when its end time is
                        // reached instead of the set end time.
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime() + ":00", "HH:mm:ss")) {
                            // 调用接口获取当前签到信息
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else if (mCurrentAttendanceInfo.getSet_info() != null) {
                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
                            // When is_last is 0, reaching the end time refetches. Otherwise the
                            // record's own end time or the latest time applies.
                            if (mCurrentAttendanceInfo.getIs_last() == 0) {
                                // 调用接口获取当前签到信息
                                mCurrentAttendanceInfoBiz.getCurrentSign();
                            } else {
                                if (mCurrentAttendanceInfo.getRecord_info() != null) {
                                    // 非请假、非外出时，到达记录的签退时间则刷新
                                    if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") &&
                                            !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9")) {
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime() + ":00", "HH:mm:ss")) {
                                            mCurrentAttendanceInfoBiz.getCurrentSign();
                                        }
                                    }

                                } else {
                                    if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                        // Past the latest sign-out time the button is hidden for
                                        // good, until a rebuild.
                                        if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {

                                            signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                                            signInLay.setBackgroundResource(R.drawable.gray_btn);
                                            signInLay.setEnabled(false);

                                            signInLay.setVisibility(View.GONE);
                                            signinWifiText.setVisibility(View.GONE);

                                            finalSignInRelocation.setVisibility(View.GONE);
                                            tvWorkingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                        }
                                    }

                                }
                            }
                        } else {
                            // At seconds other than the set end time, only the latest-time cutoff
                            // is checked.
                            if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time())) {
                                if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {

                                    signInHit.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);

                                    signInLay.setVisibility(View.GONE);
                                    signinWifiText.setVisibility(View.GONE);

                                    finalSignInRelocation.setVisibility(View.GONE);
                                    tvWorkingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
                                }
                            }

                        }
                    }
                }
            }
        });
        // Started only after the tick listener is attached, so the first tick already advances
        // missIn.
        signInTime.start();
        // Clearing first keeps repeated refetches from stacking cards.
        container.removeAllViews();
        container.addView(signinOutLay);
    }


}
