package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.io.IOException;

public class OANewHomeNewFragment extends BaseFragment implements OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private double lng, lat; // 经纬度
    private int blueDot = R.drawable.circle_blue_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
    private OAAttendanceBiz oaAttendanceBiz;
    private WifiInfo wifiInfo;
    private SignDetainBean okWifiDetainBean;
    private LinearLayout container;
    private LinearLayout containerT;

    private int siginstatus = 0;
    private String nowTimeStr = "";
    private String missIn = "";
    private String maneuvernowTime = "";
    private String maneuvermisstou = "";
    private boolean superManager = false;
    private boolean originator = false;

    /**
     * One listener is shared by the sign view and dispatched on the clicked view's id. Ids other
     * than the three cases do nothing. currentBean is captured when the listener is attached, so a
     * later refresh needs a new call.
     */
    private void  setClickListener(final OACurrentAttendanceInfo currentBean,View sign_view){
        sign_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                final OAAttendenceGropBean setinfo = currentBean.getSet_info();
                switch (v.getId()) {


                    case R.id.signInLay:
                        // An out record takes precedence over status. Outside its stime..etime
                        // window the click returns with no message. Both comparisons are strict,
                        // so a tap exactly at stime or etime is still accepted.
                        if (currentBean.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr)> OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr)< OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())) {
                                return;
                            }

                          Intent intent =new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean",currentBean.getOut_record_info());
                            // The face-check flag must be copied into the rule bean before
                            // putExtra, or the started activity will not carry it. This changes
                            // setinfo itself, which is the same object the bean returns.
                            setinfo.setFace_check(currentBean.getFace_check());
                            intent.putExtra("RuleBean",setinfo);
                            startActivity(intent);

                        }else if (currentBean.getStatus() == 1) {


                            if (currentBean.getFace_check().equals("1")) {

                                // With a Wi-Fi match, mode "1" sends the SSID, the BSSID and the
                                // matched entry's distance. The quotes are stripped because
                                // WifiInfo.getSSID wraps UTF-8 names in double quotes. Otherwise
                                // mode "2" sends empty Wi-Fi fields and a fixed distance of 300.
                                if (invalidWifi(currentBean)) {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                } else {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "1", "", lat, lng, 300, "", "");
                                }

                            } else {
                                // Without a front camera nothing happens: no dialog, no record and
                                // no message.
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity()).setTitle("\u9762\u90e8\u8bc6\u522b\u7b7e\u5230").setMessage("\u60a8\u5c06\u62cd\u6444\u4e00\u5f20\u672c\u4eba\u7167\u7247\u8fdb\u884c\n\u9762\u90e8\u8bc6\u522b\u7b7e\u5230").
                                            setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                    intent.putExtra("extra:picture", true);
                                                    // Request code 3 is the only code onActivityResult
                                                    // handles. siginstatus is set right after the
                                                    // launch, before the photo comes back: 1 on this
                                                    // path, 2 on the sign-out paths.
                                                    startActivityForResult(intent, 3);
                                                    siginstatus = 1;
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            }
                        }else if (currentBean.getStatus() == 2) {


                            // Both sides are compared in HH:mm, so missIn is cut from HH:mm:ss
                            // first. For example, "17:29:59" becomes "17:29", which is before an
                            // etime of "17:30", so the early sign-out prompt appears. "17:30:05"
                            // becomes "17:30", which is equal, not earlier, so the record goes
                            // straight through.
                            if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(setinfo.getEtime())) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("\u7b7e\u9000")
                                        .setMessage("\u8fd8\u672a\u5230\u4e0b\u73ed\u7b7e\u9000\u65f6\u95f4\uff0c\u7b7e\u9000\u540e\u60a8\u5c06\u88ab\u8bb0\u4e3a\u65e9\u9000\uff0c\u662f\u5426\u7b7e\u9000")
                                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The fourth argument follows the branch: "1" under
                                                // status 1, "2" here under status 2.
                                                if (currentBean.getFace_check().equals("1")) {
                                                    if (invalidWifi(currentBean)) {

                                                        //2是签退
                                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                    } else {
                                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                                    }
                                                } else {
                                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                                        new CustomDialog.Builder(getActivity()).setTitle("\u9762\u90e8\u8bc6\u522b\u7b7e\u9000").setMessage("\u60a8\u5c06\u62cd\u6444\u4e00\u5f20\u672c\u4eba\u7167\u7247\n\u8fdb\u884c\u9762\u90e8\u8bc6\u522b\u7b7e\u9000").
                                                                setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                        intent.putExtra("extra:picture", true);
                                                                        startActivityForResult(intent, 3);
                                                                        siginstatus = 2;
                                                                        dialog.dismiss();
                                                                    }
                                                                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).create().show();
                                                    }
                                                }
                                                // The outer confirm dialog closes whether the record
                                                // was sent, the camera dialog opened, or nothing
                                                // happened.
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();


                            } else {


                                if (currentBean.getFace_check().equals("1")) {
                                    if (invalidWifi(currentBean)) {

                                        //2是签退
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {
                                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2", "", lat, lng, 300, "", "");
                                    }
                                } else {
                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                        new CustomDialog.Builder(getActivity()).setTitle("\u9762\u90e8\u8bc6\u522b\u7b7e\u9000").setMessage("\u60a8\u5c06\u62cd\u6444\u4e00\u5f20\u672c\u4eba\u7167\u7247\n\u8fdb\u884c\u9762\u90e8\u8bc6\u522b\u7b7e\u9000").
                                                setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                        intent.putExtra("extra:picture", true);
                                                        startActivityForResult(intent, 3);
                                                        siginstatus = 2;
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                    }
                                }

                            }
                        }


                        break;

                    // This button acts only while an out record exists and the current time is
                    // within its window. Otherwise it is a no-op.
                    case R.id.reSignInBtn:
                        if (currentBean.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr)> OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr)< OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())) {
                                return;
                            }

                            Intent intent =new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean",currentBean.getOut_record_info());
                            setinfo.setFace_check(currentBean.getFace_check());
                            intent.putExtra("RuleBean",setinfo);
                            startActivity(intent);

                        }
                        break;

                    case R.id.signinExceptionBtn:


                        if (currentBean.getStatus() == 1) {

                            Intent intent =new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean",setinfo);
                            intent.putExtra("status",1);
                            startActivity(intent);

                        }else if (currentBean.getStatus() == 2) {

                            // Only sign-out exceptions are time-gated, and they use the live
                            // nowTimeStr, not missIn. Sign-in exceptions open at any time.
                            if (OATimeUtils.getLongTime(nowTimeStr)< OATimeUtils.getLongTime(setinfo.getEtime())) {
                                ToastUtil.show(getActivity(), "\u672a\u5230\u7b7e\u9000\u65f6\u95f4\uff0c\u65e0\u6cd5\u5f02\u5e38\u62a5\u5907");
                            }else {
                                Intent intent =new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                                intent.putExtra("gropBean",setinfo);
                                intent.putExtra("status",2);
                                startActivity(intent);

                            }

                        }

                        break;


                }

            }
        });
    }


    /**
     * Each call inflates a new maneuver view and starts a new chronometer. Any previous view is
     * then removed from both containers.
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {

        View sign_view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);


        View signInLay = sign_view.findViewById(R.id.maneuver_signInLay);
        Chronometer maneuver_signInTime = (Chronometer) sign_view.findViewById(R.id.maneuver_signInTime);
        maneuvernowTime= OATimeUtils.getTime(currentBean.getNow()+"","HH:mm:ss");
        // The displayed clock starts from the server's now and advances one step per tick through
        // getNextSSTime. A Chronometer ticks about once a second, and setText replaces its own
        // elapsed-time text.
        maneuvermisstou =maneuvernowTime;
        TextView maneuver_sign_check_InTime = (TextView) sign_view.findViewById(R.id.maneuver_sign_check_InTime);
        final TextView maneuvertips_tv =(TextView) sign_view.findViewById(R.id.maneuver_tips_tv);

        if (currentBean != null){
            if (currentBean.getRecord_info() != null) {

                maneuver_sign_check_InTime.setText("\u5df2\u7b7e\u5230"+OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
            }
        }

        maneuver_signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut",maneuvermisstou+"");
                chronometer.setText(maneuvermisstou);
            }
        });
        maneuver_signInTime.start();


        final TextView maneuver_signinWifi = (TextView) sign_view.findViewById(R.id.maneuver_signinWifi);
        final TextView maneuver_signinreLocationBtn = (TextView) sign_view.findViewById(R.id.maneuver_signinreLocationBtn);
        maneuver_signinreLocationBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment itself receives the new location as the AMapLocationListener.
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OANewHomeNewFragment.this);
            }
        });
        // The checks run in a fixed priority: Wi-Fi first, then location, otherwise the sign
        // button is disabled. invalidLocation is evaluated twice when Wi-Fi does not match.
        if (invalidWifi(currentBean)) {
            maneuver_signinWifi.setSelected(true);
            maneuver_signinWifi.setText("\u5df2\u8fdb\u5165Wi-Fi\u7b7e\u5230\u8303\u56f4");
            maneuvertips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
        } else if (invalidLocation(currentBean).size() > 0) {
            String[] cons_tr_tens = invalidLocation(currentBean).get(0).getAddress().split(",");
            maneuver_signinWifi.setSelected(true);
            maneuvertips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
            // split only yields an empty array when the address consists solely of commas, such as
            // ",". An empty address still gives one element, so the text is set for it.
            if (cons_tr_tens.length > 0) {
                maneuver_signinWifi.setText("\u5df2\u8fdb\u5165\u7b7e\u5230\u8303\u56f4");
                // The relocate button is only revealed while the status text is visible.
                if (maneuver_signinWifi.getVisibility() == View.VISIBLE) {
                    maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            maneuver_signinWifi.setSelected(false);
            maneuver_signinWifi.setText("\u672a\u8fdb\u5165Wi-Fi\u6216\u7b7e\u5230\u8303\u56f4");
            // The tip background is blue in every branch; only the text and the selected state
            // differ.
            maneuvertips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
            maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
            // Sign-in is disabled only here. The view is freshly inflated, so the other branches
            // leave it at its default enabled state.
            signInLay.setBackgroundResource(R.drawable.gray_btn);
            signInLay.setEnabled(false);
        }


        signInLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (currentBean.getFace_check().equals("1")) {

                    if (invalidWifi(currentBean)) {
                        // A maneuver record always uses the set id of the first sign_detail entry,
                        // so that list must not be empty. The Wi-Fi versus location split mirrors
                        // the fixed-rule flow, including the distance of 300.
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng,okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                    } else {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1", "" , lat, lng, 300, "", "");

                    }
                } else {
                    if (DeviceUtils.hasFrontFacingCamera()) {

                        new CustomDialog.Builder(getActivity()).setTitle("\u9762\u90e8\u8bc6\u522b\u7b7e\u5230").setMessage("\u60a8\u5c06\u62cd\u6444\u4e00\u5f20\u672c\u4eba\u7167\u7247\u8fdb\u884c\n\u9762\u90e8\u8bc6\u522b\u7b7e\u5230").
                                setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                        intent.putExtra("extra:picture", true);
                                        startActivityForResult(intent, 3);
                                        siginstatus = 1;
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            }
        });


        // Both containers are cleared so the view ends up in exactly one of them. That makes the
        // child-count checks below always true.
        container.removeAllViews();
        containerT.removeAllViews();

        // Originators and super managers get the upper container; everyone else gets containerT.
        if (originator || superManager) {

            if (container.getChildCount() == 0)
                container.addView(sign_view);


        }else {
            if (containerT.getChildCount() == 0)
                containerT.addView(sign_view);
        }

    }





    /**
     * Maps a status key to a dot drawable. "8" and any unlisted key fall back to blue. A null key
     * throws NullPointerException, as a Java string switch does.
     */
    public  int getBgColor(String key) {

        switch (key) {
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
                return  greenDot;

        }

        return blueDot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 3 is handled; a cancelled camera is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // The photo URI comes from this extra key on the returned intent.
                Uri photoUri = data.getParcelableExtra("com.kevin.crop.InputUri");
                try {
                    Bitmap photoBmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
                    mPhotoListener.onPictureSelected(photoUri, photoBmp);
                } catch (IOException e) {
                    // On a read failure the trace is printed and the photo listener is not called,
                    // so no sign record follows from this photo.
                    e.printStackTrace();
                }
            }
        }
    }
}
