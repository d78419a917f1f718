/*
 * Shows a map, tracks the device location and turns the current position into a field sign-in.
 * Each good location fix stores the latitude and longitude, shows the address and recenters the
 * map. Pressing sign-in asks the map for a screenshot. The screenshot callback saves the bitmap as
 * a PNG in the cache directory and packs the time, address, coordinate and file path into a
 * parcelable bean. It then opens the field sign form and closes this screen; the map view is
 * forwarded each lifecycle event, and location updates stop on destroy.
 */
package com.belvirix.zzsh.oa.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OASignInMapBean;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 外勤签到-地图定位：定位当前位置，点“签到”后截下地图，带着时间、地址、坐标和截图
 * ("extra:sign_in_map") 去填写外勤签到
 */
public class OASignInMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
        AMap.OnMapScreenShotListener {

    private TextureMapView mMapView;
    private AMap mAMap;
    private TextView mTvAddress;
    /**
     * Both stay 0 until the first successful fix, and onClick treats 0,0 as the "not located yet"
     * marker.
     */
    private double mLat, mLng;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_sign_in_map);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText(R.string.field_sign)
                .setLeftOnClickListener(this).build();
        mMapView = (TextureMapView) findViewById(R.id.map);
        // The map view must receive onCreate with the saved state before getMap is used. The
        // resume, pause, save and destroy calls below keep its state in step with the activity.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
    }

    @Override
    protected void findView() {
        mTvAddress = (TextView) findViewById(R.id.sign_in_address);
        findViewById(R.id.sign_in_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        LocationUtils.getInstance(this).activate(this, this);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that are null or carry a non-zero error code are ignored, so the previous position
        // and address stay on screen.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mLat = aMapLocation.getLatitude();
            mLng = aMapLocation.getLongitude();
            mTvAddress.setText(aMapLocation.getAddress());
            LocationUtils.getInstance(this).resetMapLocation(mAMap, new LatLng(mLat, mLng));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.sign_in_btn:
                // Blocks signing in before any fix. A real position at exactly latitude 0 and
                // longitude 0 would also be refused.
                if (mLat == 0 && mLng == 0) {
                    ToastUtil.show(this, "正在定位，请稍候");
                    return;
                }
                // The screenshot arrives asynchronously in onMapScreenShot, which carries out the
                // rest of the sign-in.
                mAMap.getMapScreenShot(this);
                break;
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        OASignInMapBean bean = new OASignInMapBean();
        // The time is the current epoch in milliseconds, as a string, taken when the screenshot
        // arrives rather than when the button was pressed.
        bean.time = String.valueOf(System.currentTimeMillis());
        bean.address = mTvAddress.getText().toString();
        // Longitude comes first: lng 120.1 and lat 30.2 give "120.1,30.2".
        bean.coordinate = mLng + "," + mLat;
        // Can be null when no bitmap came back or the write failed. The form still opens, carrying
        // that null path.
        bean.bitmap = save(bitmap);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra:sign_in_map", bean);
        startIntent(OAFieldSignActivity.class, bundle);
        finish();
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
    }

    /** 截图存为缓存文件，返回其路径；没有截图时为 null */
    private String save(Bitmap bitmap) {
        if (bitmap == null) return null;
        // The timestamp in the name gives each screenshot its own file. Nothing here removes these
        // files.
        File file = new File(getCacheDir(), "sign_in_map_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so 100 only matters if the format
            // changes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtils.getInstance(this).stopLocation();
        mMapView.onDestroy();
    }
}
