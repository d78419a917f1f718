package com.belvirix.zzsh.oa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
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
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OAAttendanceExceptionActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceGoOutActivity;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.SignDetainBean;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.CustomCameraActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.DeviceUtils;
import com.belvirix.zzsh.utils.LocationUtils;

/**
 * OA home fragment. Handles attendance sign-in and sign-out actions, the maneuver sign-in view,
 * and the mapping from status codes to dot colours.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz
        .OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, AdapterView.OnItemClickListener {


  private LinearLayout container;


  private WifiInfo wifiInfo;
  private double lat;
  private double lng;

  private SignDetainBean okWifiDetainBean;

  /**
   * 蓝色
   */
  private int blueDot = R.drawable.circle_blue_shap;
  /**
   * 橙色
   */
  private int orangeDot = R.drawable.circle_orange_shap;
  /**
   * 绿色
   */
  private int greenDot = R.drawable.circle_green_shap;
  /**
   * 红色
   */
  private int redDot = R.drawable.circle_red_shap;


  /**
   * 设置点击事件
   */
  private void setClickListener(final OACurrentAttendanceInfo currentAttendanceInfo, final Object
      temp, final String nowTimeStr, View view) {

    // One listener serves several views and branches on the clicked id, so the same click logic
    // runs from whichever view it is set on.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final OAAttendenceGropBean setinfo = currentAttendanceInfo.getSet_info();
        // currentAttendanceInfo status 1 means a sign-in is due and 2 means a sign-out is due. Any
        // other status ignores signInLay.
        switch (v.getId()) {
          //考勤签到/签退绿色点击事件
          case R.id.reSignInBtn:
            // An out record (going-out entry) takes priority over normal attendance. The go-out
            // screen opens only when the current time is within its stime to etime window. Outside
            // that window the click does nothing.
            if (currentAttendanceInfo.getOut_record_info() != null) {
              if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime
                  (currentAttendanceInfo.getOut_record_info().getEtime())) {
                return;
              }
              if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime
                  (currentAttendanceInfo.getOut_record_info().getStime())) {

                return;
              }
              Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
              intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
              // face_check is copied into the rule bean, changing the shared setinfo object before
              // it is passed to the go-out screen.
              setinfo.setFace_check(currentAttendanceInfo.getFace_check());
              intent.putExtra("RuleBean", setinfo);
              startActivity(intent);
            } else {
              // Without an out record this button has no action.
              return;
            }
            break;
          //正常签到点击事件
          case R.id.signInLay:
            if (currentAttendanceInfo.getOut_record_info() != null) {
              if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime
                  (currentAttendanceInfo.getOut_record_info().getEtime())) {
                return;
              }
              if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime
                  (currentAttendanceInfo.getOut_record_info().getStime())) {

                return;
              }
              Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
              intent.putExtra("RecordListBean", currentAttendanceInfo.getOut_record_info());
              setinfo.setFace_check(currentAttendanceInfo.getFace_check());
              intent.putExtra("RuleBean", setinfo);
              startActivity(intent);
            } else {
              if (currentAttendanceInfo.getStatus() == 1) {
                // A face_check of "1" sends the record at once. Any other value needs a photo, and
                // if the device has no front camera nothing happens at all.
                if (currentAttendanceInfo.getFace_check().equals("1")) {
                  // If invalidWifi is true, the record is sent with mode "1" and the connected
                  // SSID, BSSID and matched distance. Otherwise it uses mode "2" with empty Wi-Fi
                  // fields and a fixed distance of 300. The fourth argument is "1" for sign-in and
                  // "2" for sign-out.
                  if (invalidWifi(currentAttendanceInfo)) {
                    // getSSID can return the name wrapped in double quotes, so they are stripped
                    // before sending.
                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "1",
                        wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance
                            (), wifiInfo.getBSSID(), "");
                  } else {
                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "1", "",
                        lat, lng, 300, "", "");
                  }
                } else if (DeviceUtils.hasFrontFacingCamera()) {
                  new CustomDialog.Builder(getActivity())
                      .setTitle("面部识别签到")
                      .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                      .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                          Intent intent1 = new Intent(getContext(),
                              CustomCameraActivity.class);
                          intent1.putExtra("extra:picture",
                              true);
                          startActivityForResult(intent1,
                              3);
                          // The pending action (1 sign-in, 2 sign-out) and its rule are kept in
                          // fields because the photo comes back through request code 3, not
                          // through this callback.
                          siginstatus = 1;
                          sigingropBean = setinfo;
                          dialog.dismiss();
                        }
                      }).setNegativeButton("取消", new DialogInterface
                      .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                      dialogInterface.dismiss();
                    }
                  }).create().show();
                }

              } else {
                if (currentAttendanceInfo.getStatus() == 2) {
                  // The sign-out time check compares missIn, not nowTimeStr, cut from HH:mm:ss to
                  // HH:mm against the rule's etime. For example, "17:45:10" becomes "17:45"; if
                  // that is before an etime of "18:00", the user must confirm an early sign-out
                  // first.
                  if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm"))
                      < OATimeUtils.getLongTime(setinfo.getEtime())) {
                    new CustomDialog.Builder(getActivity()).setTitle("签退").setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                        .setPositiveButton(R.string.comfirm,
                            new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
                                if (currentAttendanceInfo.getFace_check().equals("1")) {
                                  if (invalidWifi(currentAttendanceInfo)) {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType
                                        (), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat,
                                        lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                  } else {
                                    oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType
                                        (), "2", "2", "", lat, lng, 300, "", "");
                                  }
                                } else {
                                  if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity())
                                        .setTitle("面部识别签退")
                                        .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                        .setPositiveButton("确定", new DialogInterface
                                            .OnClickListener() {
                                          public void onClick(DialogInterface dialog, int
                                              which) {

                                            Intent intent1 = new Intent(getContext(),
                                                CustomCameraActivity.class);
                                            intent1.putExtra("extra:picture",
                                                true);
                                            startActivityForResult(intent1,
                                                3);
                                            sigingropBean = setinfo;
                                            siginstatus = 2;
                                            dialog.dismiss();
                                          }
                                        }).setNegativeButton("取消", new DialogInterface
                                        .OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                      }
                                    }).create().show();
                                  }

                                }
                                // This always dismisses the confirmation, even when the face
                                // dialog has just been opened from it.
                                dialog.dismiss();
                              }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener
                        () {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                      }
                    }).create().show();
                  } else {
                    if (currentAttendanceInfo.getFace_check().equals("1")) {
                      if (invalidWifi(currentAttendanceInfo)) {
                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "1", "2",
                            wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean
                                .getDistance(), wifiInfo.getBSSID(), "");
                      } else {
                        oaAttendanceBiz.setSignRecord(setinfo.getId(), setinfo.getType(), "2", "2",
                            "", lat, lng, 300, "", "");
                      }
                    } else {
                      if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity())
                            .setTitle("面部识别签退")
                            .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {

                                Intent intent1 = new Intent(getContext(),
                                    CustomCameraActivity.class);
                                intent1.putExtra("extra:picture",
                                    true);
                                startActivityForResult(intent1,
                                    3);
                                sigingropBean = setinfo;
                                siginstatus = 2;
                                dialog.dismiss();
                              }
                            }).setNegativeButton("取消", new DialogInterface
                            .OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                          }
                        }).create().show();
                      }

                    }
                  }
                }

              }

            }
            break;
          case R.id.signinExceptionBtn:
            if (currentAttendanceInfo.getStatus() == 1) {
              Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
              intent.putExtra("gropBean", setinfo);
              intent.putExtra("status", 1);
              startActivity(intent);
            } else if (currentAttendanceInfo.getStatus() == 2) {
              // Exception reports for sign-out are blocked until the rule's etime, measured with
              // nowTimeStr. Statuses other than 1 and 2 do nothing.
              if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(setinfo.getEtime()))
                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
              else {
                Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                intent.putExtra("gropBean", setinfo);
                intent.putExtra("status", 2);
                startActivity(intent);
              }
            }
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * 配置外勤签到view
   */
  private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {
    // This is inflated without a parent, so layout params from the root element of the XML are not
    // applied until addView.
    View maneuverView = LayoutInflater.from(getActivity()).inflate(R.layout
        .oa_home_attenance_maneuver_sign_view, null);
    View maneuverSignInLay = (View) maneuverView.findViewById(R.id.maneuver_signInLay);
    final Chronometer signInTime = (Chronometer) maneuverView.findViewById(R.id
        .maneuver_signInTime);
    // The clock starts from the server's now value, not the device clock. Each tick then moves
    // maneuvermisstou forward and replaces the Chronometer's own elapsed-time text.
    maneuvernowTime = OATimeUtils.getTime(currentBean.getNow() + "", "HH:mm:ss");
    maneuvermisstou = maneuvernowTime;
    final TextView sign_check_InTimeTv = (TextView) maneuverView.findViewById(R.id
        .maneuver_sign_check_InTime);
    TextView maneuver_tips_tv = (TextView) maneuverView.findViewById(R.id
        .maneuver_tips_tv);
    if (currentBean != null && currentBean.getRecord_info() != null) {
      sign_check_InTimeTv.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info()
          .getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
    }

    signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
      @Override
      public void onChronometerTick(Chronometer chronometer) {
        // This relies on ticks arriving about once per second. Missed ticks make the shown time
        // fall behind.
        maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
        Log.e("---maneuvermissOut", "" + maneuvermisstou);
        chronometer.setText(maneuvermisstou);
      }
    });
    signInTime.start();


    TextView maneuver_signinWifi = (TextView) maneuverView.findViewById(R.id
        .maneuver_signinWifi);
    final TextView maneuver_signinreLocationBtn = (TextView) maneuverView.findViewById(R.id
        .maneuver_signinreLocationBtn);
    maneuver_signinreLocationBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Location is requested again with this fragment as the listener, so the new fix arrives
        // through its AMapLocationListener callback.
        LocationUtils.getInstance(getActivity()).activate(getActivity(),
            OAhomeFragment.this);
      }
    });
    // The button stays enabled if Wi-Fi matches or at least one location is in range. With
    // neither, it is greyed out and disabled, and only the relocate button remains.
    if (!invalidWifi(currentBean)) {
      if (invalidLocation(currentBean).size() > 0) {
        // invalidLocation is evaluated twice. Only the first matching entry's address is used, and
        // only to decide the "in range" text.
        String [] address = invalidLocation(currentBean).get(0).getAddress().split(",");
        maneuver_signinWifi.setSelected(true);
        maneuver_tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
        if (address.length > 0) {
          maneuver_signinWifi.setText("已进入签到范围");
          if (maneuver_signinWifi.getVisibility() == View.VISIBLE)
            maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
        }
      } else {
        maneuver_signinWifi.setSelected(false);
        maneuver_signinWifi.setText("未进入Wi-Fi或签到范围");
        maneuver_tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
        maneuver_signinreLocationBtn.setVisibility(View.VISIBLE);
        maneuverSignInLay.setBackgroundResource(R.drawable.gray_btn);
        maneuverSignInLay.setEnabled(false);
      }
    } else {
      maneuver_signinWifi.setSelected(true);
      maneuver_signinWifi.setText("已进入Wi-Fi签到范围");
      maneuver_tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
    }

    maneuverSignInLay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (currentBean.getFace_check().equals("1")) {
          if (invalidWifi(currentBean)) {
            // This uses the first sign_detail entry's set id, so sign_detail must not be empty
            // here. The second argument is always "1" for this sign-in.
            oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id
                (), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng,
                okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
          } else {
            oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id
                (), "1", "2", "1", "", lat, lng, 300, "", "");
          }
        } else {
          if (DeviceUtils.hasFrontFacingCamera()) {
            new CustomDialog.Builder(getActivity())
                .setTitle("面部识别签到")
                .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {

                    Intent intent1 = new Intent(getContext(),
                        CustomCameraActivity.class);
                    intent1.putExtra("extra:picture",
                        true);
                    startActivityForResult(intent1,
                        3);
                    siginstatus = 1;
                    // Unlike the direct path, the rule comes from getSet_info rather than
                    // sign_detail.
                    sigingropBean = currentBean.getSet_info();
                    dialog.dismiss();
                  }
                }).setNegativeButton("取消", new DialogInterface
                .OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }
            }).create().show();
          }

        }
      }
    });
    // The maneuver view replaces whatever the container held before.
    container.removeAllViews();
    container.addView(maneuverView);
  }


  private OAAttendanceBiz oaAttendanceBiz;
  private OAAttendenceGropBean sigingropBean;

  /**
   * 0 means no photo sign action is pending. 1 and 2 are set just before the camera opens.
   */
  private int siginstatus = 0;

  /**
   * This maps a status code to a dot drawable: "1" blue, "2" to "5" orange, "6" red, and "7" and
   * "9" green. "8" and unknown codes fall back to blue. A null status throws NullPointerException
   * from the string switch.
   */
  public int getBgColor(String status) {
    int bgColor = blueDot;
    switch (status) {
      case "1":
        bgColor = blueDot;
        break;
      case "2":
        bgColor = orangeDot;
        break;
      case "3":
        bgColor = orangeDot;
        break;
      case "4":
        bgColor = orangeDot;
        break;
      case "5":
        bgColor = orangeDot;
        break;
      case "6":
        bgColor = redDot;
        break;
      case "7":
        bgColor = greenDot;
        break;
      case "9":
        bgColor = greenDot;
        break;
    }

    return bgColor;
  }

  /**
   * This is compared in HH:mm:ss form and reformatted to HH:mm when checked against the rule's end
   * time.
   */
  private String missIn = "";
  private String maneuvernowTime = "";
  /**
   * This starts equal to maneuvernowTime and is advanced on every Chronometer tick.
   */
  private String maneuvermisstou = "";

}
