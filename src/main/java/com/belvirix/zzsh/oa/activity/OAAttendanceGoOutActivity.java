/*
 * Records an out-of-office sign-in. A map view follows the device location, and the user adds
 * remarks and pictures before submitting. Earlier entries for the record, stored as JSON in the
 * intent's record bean, are parsed into `explainList`. `submit` builds a new `ExplainBean` with
 * location, remarks, pictures and time, appends it to that list, and sends both the single entry
 * and the whole list as Gson JSON through `setOutSignSave`. When the rule bean's face_check is
 * "2", submission first goes through a camera activity and a photo upload, and the uploaded photo
 * is put first in the picture list. On save success the attendance list is flagged to refresh and
 * the screen closes, while on failure the new entry is removed from the list again.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ImageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.ExplainBean;
import com.belvirix.zzsh.oa.bean.ImgBean;
import com.belvirix.zzsh.oa.bean.LocationBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import com.belvirix.zzsh.oa.bean.OAAttendenceGropBean;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.fragment.OAAttendanceFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.CustomCameraActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OAAttendanceGoOutActivity extends BaseFragmentActivity implements AMapLocationListener, View.OnClickListener, AMap.OnCameraChangeListener {
    private TextureMapView mMapView;
    private AMap mAMap;
    private TextView currentLoaction;
    private EditText remarks;
    private BitmapDescriptor chooseDescripter;
    private Marker centerMarker;
    /**
     * The last successful fix as a map coordinate, used to recentre the map.
     */
    private LatLng myLocation = null;
    private Handler handler = new Handler();
    /**
     * Both stay 0.0 until the first successful fix, and `submit` treats a zero value as no
     * location yet.
     */
    private double lat, lng;
    private UploadPictureFragment mPictureFragment;
    private OAAttendanceBiz oaAttendanceBiz;
    private OAUploadPictureBiz mUploadPictureBiz;
    private OAAttendenceGropBean mGropBean;
    /**
     * JSON of only the entry being submitted, while `out_explain` holds JSON of the full list
     * including earlier entries.
     */
    private String explain;
    /**
     * Created fresh in each `submit` call and shared with the upload callback, which completes it
     * after the face photo is uploaded.
     */
    private ExplainBean explainBean;
    private OAAttendanceRecordListBean bean;
    /**
     * Starts with the entries parsed from the record bean and grows by one entry per submission
     * attempt.
     */
    List<ExplainBean> explainList = new ArrayList<>();
    private String out_explain;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_attendance_goout);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("外出签到").build();

        mMapView = (TextureMapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        // Gets the map, configures it, and starts location updates with this activity as the
        // `AMapLocationListener`, so fixes arrive in `onLocationChanged`.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
            LocationUtils.getInstance(this).activate(this, this);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            // camera permission request
            case 328:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (mPictureFragment!=null){
                        mPictureFragment.takePhoto();
                    }

                }else {
                    ToastUtil.showTosat(this,"您暂无拍照权限，请开启拍照权限！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        // The record bean may be absent, and the earlier-entries JSON is only parsed when it is
        // present and non-empty.
        bean = getIntent().getParcelableExtra("RecordListBean");
        if (bean!=null&&!TextUtils.isEmpty(bean.getOut_explain())){
            Gson gson = new Gson();
            // The `TypeToken` keeps the generic list type, so Gson builds `ExplainBean` items
            // instead of generic maps.
            List<ExplainBean> list1 = gson.fromJson(bean.getOut_explain(), new TypeToken<List<ExplainBean>>() {
            }.getType());

            explainList.addAll(list1);
        }
        mGropBean = getIntent().getParcelableExtra("RuleBean");
        addPictureFragment();
        currentLoaction = (TextView) findViewById(R.id.currentLoaction);
        remarks = (EditText) findViewById(R.id.remarks);
        findViewById(R.id.sendEditLay).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.OnCallbackListener() {
            @Override
            public void onSuccess(Object result) {
                OAAttendanceFragment.isRefresh = true;
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                // Takes back the entry appended just before the save, so a retry does not send the
                // same entry twice in `out_explain`.
                explainList.remove(explainBean);
                com.app.library.utils.ToastUtil.show(OAAttendanceGoOutActivity.this, message);
            }
        });

        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPictureBean> result) {
                // The blocking dialog shown in `onActivityResult` is closed on both the success
                // and failure paths.
                dismissNotTouchDialog();
                List<ImgBean> picList = new ArrayList<>();
                // The fragment's picture URLs are copied first and the face photo is then inserted
                // at index 0, so pictures p1 and p2 plus face photo f give [f, p1, p2].
                for (int a = 0; a < mPictureFragment.getList().size(); a++) {
                    ImgBean bean = new ImgBean();
                    bean.setImg(mPictureFragment.getList().get(a));
                    picList.add(bean);
                }
                // the face photo goes first
                ImgBean bean = new ImgBean();
                bean.setImg(result.get(0).img);
                picList.add(0, bean);
                explainBean.setImg(picList);
                // Stores both a display time in "HH:mm" and whole seconds since the epoch as a
                // string; for example, 1700000000123 ms gives "1700000000".
                explainBean.setTime(OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm"));
                explainBean.setNewTime(System.currentTimeMillis() / 1000+"");
                Gson gson = new Gson();
                explain = gson.toJson(explainBean);
                explainList.add(explainBean);
                out_explain = gson.toJson(explainList);
                OAAttendanceRecordListBean recordBean = OAAttendanceGoOutActivity.this.bean;
                // Besides appearing inside the entry's pictures, the uploaded face photo URL is
                // also passed as its own argument.
                oaAttendanceBiz.setOutSignSave(recordBean.getMember_id(), recordBean.getPid(), explain,recordBean.getStime(),recordBean.getEtime(),result.get(0).img,out_explain);
            }

            @Override
            public void onFailure(String message, int code) {
                dismissNotTouchDialog();
                com.app.library.utils.ToastUtil.show(OAAttendanceGoOutActivity.this, message);
            }
        });

    }

    private void setUpMap() {
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        mAMap.getUiSettings().setLogoBottomMargin(-100);//去logo，但是高德地图提供者：Amap 会显示
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mAMap.setTrafficEnabled(false);// 是否显示实时路况，默认false
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);// 地图模式可选类型：MAP_TYPE_NORMAL,MAP_TYPE_SATELLITE,MAP_TYPE_NIGHT
        mAMap.showMapText(true); // 设置是否显示地图文本
        mAMap.showBuildings(true); // 设置是否显示3D建筑物，默认为true
        mAMap.setCustomMapStylePath("/sdcard/custom_config");//使用自定义样式
        setupLocationStyle();
    }

    /**
     * Shows only the custom icon at the user's position, because the accuracy circle has zero
     * stroke width and a transparent fill.
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.waichudaka));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(0);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * The map view does not follow the activity lifecycle on its own, so this method and the three
     * overrides below forward save, destroy, resume and pause to it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void addPictureFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        // Limits the picker to three pictures, and in the face-check path the face photo is added
        // to the upload on top of these.
        mPictureFragment.setMaxPicNum(3);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_picture_container, mPictureFragment)
                .commit();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only fixes with error code 0 update the position, so a failed fix leaves the
            // previous coordinates and address text in place.
            if (aMapLocation.getErrorCode() == 0) {
                lat = aMapLocation.getLatitude();
                lng = aMapLocation.getLongitude();
                myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // This address text is what `submit` later stores as the location content of the
                // entry.
                currentLoaction.setText(aMapLocation.getRoad() + aMapLocation.getStreet() + aMapLocation.getPoiName());
                LocationUtils.getInstance(OAAttendanceGoOutActivity.this).resetMapLocation(mAMap, myLocation);//位置移动到中心点
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendEditLay:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // No successful fix yet, or a fix exactly at zero, makes the submission stop with a
        // location-failed toast.
        if (lat != 0 && lng != 0) {
            explainBean = new ExplainBean();
            explainBean.setRemarks(remarks.getText().toString());
            LocationBean lb = new LocationBean();
            lb.setLat("" + lat);
            lb.setLng("" + lng);
            lb.setContent(currentLoaction.getText().toString());
            explainBean.setLocation(lb);
            // With face_check "2" the save is delayed until the camera result is uploaded, and the
            // `ExplainBean` built above waits in the field meanwhile.
            if (mGropBean != null && mGropBean.getFace_check().equals("2")) {
                new CustomDialog.Builder(this)
                        .setTitle("面部识别签到")
                        .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(OAAttendanceGoOutActivity.this, CustomCameraActivity.class);
                                intent.putExtra("extra:picture", true);
                                // request code 3: face photo
                                startActivityForResult(intent, 3);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else {
                // Without a face check, the entry is completed and saved at once, with an empty
                // string in place of the face photo URL.
                List<ImgBean> picList = new ArrayList<>();
                for (int a = 0; a < mPictureFragment.getList().size(); a++) {
                    ImgBean bean = new ImgBean();
                    bean.setImg(mPictureFragment.getList().get(a));
                    picList.add(bean);
                }
                explainBean.setImg(picList);
                explainBean.setTime(OATimeUtils.getTime(System.currentTimeMillis(), "HH:mm"));
                explainBean.setNewTime(System.currentTimeMillis() / 1000+"");
                Gson gson = new Gson();
                explain = gson.toJson(explainBean);
                explainList.add(explainBean);
                // Serialised after appending, so the list JSON includes the earlier entries plus
                // the new one.
                out_explain = gson.toJson(explainList);
                oaAttendanceBiz.setOutSignSave(bean.getMember_id(), bean.getPid(), explain,bean.getStime(),bean.getEtime(),"",out_explain);
            }
        } else {
            com.app.library.utils.ToastUtil.show(OAAttendanceGoOutActivity.this, "定位失败");
        }
    }

    @Override
    public void onActivityResult(int requstCode, int resultCode, Intent data) {
        super.onActivityResult(requstCode, resultCode, data);
        //拍照操作
        if (resultCode == RESULT_OK && requstCode == 3) {
            // The camera activity returns the image URI under this extra key, and the bitmap is
            // then loaded, saved as "pic.png" and uploaded as a one-item list.
            Uri uri = data.getParcelableExtra("com.kevin.crop.InputUri");
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                ArrayList<String> bitmapList = new ArrayList<>();
                bitmapList.add(ImageUtil.saveBitmap(this, bitmap, 0, null, "pic.png", true));
                mUploadPictureBiz.request(bitmapList, "pic");
                // Blocks touches until the upload callback dismisses the dialog; a failed image
                // read only shows a toast, and `explainBean` is left unsent.
                showNotTouchDialog();
            } catch (IOException e) {
                e.printStackTrace();
                com.app.library.utils.ToastUtil.show(OAAttendanceGoOutActivity.this, "照片读取失败，请重新拍摄");
            }
        }
    }

    /**
     * These bodies are empty, so camera movements have no effect on this screen.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }
}
