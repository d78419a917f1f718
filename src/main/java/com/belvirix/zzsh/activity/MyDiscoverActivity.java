/*
 * Shows the area around the user on a map with the live traffic layer turned on. The screen title
 * comes from the intent, and the map follows the device location through LocationUtils. The map
 * view follows the activity's lifecycle, and location updates stop on deactivate and on destroy.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.LocationUtils;

/**
 * 发现 - 交通 (extra:title "jiaotong"): the map around the user with the live traffic layer on.
 */
public class MyDiscoverActivity extends BaseActivity implements View.OnClickListener, LocationSource,
        AMapLocationListener {

    private MapView mMapView;
    private AMap mAMap;
    private Bundle mSavedInstanceState;
    /**
     * Set by activate and cleared by deactivate; fixes reach the map only while it is set.
     */
    private OnLocationChangedListener mLocationChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        mSavedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_my_discover);
    }

    @Override
    protected void findView() {
        findViewById(R.id.my_discover_back_tv).setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.my_discover_map_view);
    }

    @Override
    protected void initialize() {
        // A missing title, or the value "jiaotong", shows the fixed traffic title; any other value
        // is shown as given.
        String title = getIntent().getStringExtra("extra:title");
        ((TextView) findViewById(R.id.my_discover_title_tv)).setText("jiaotong".equals(title) || title == null ? "实时路况" : title);
        // MapView.onCreate must run before getMap and before the lifecycle calls forwarded below.
        mMapView.onCreate(mSavedInstanceState);
        mAMap = mMapView.getMap();
        LocationUtils.getInstance(this).initMapLocation(mAMap, this);
        mAMap.setTrafficEnabled(true);
        double lat = LocationUtils.getInstance(this).getLatitude();
        double lon = LocationUtils.getInstance(this).getLongitude();
        // Centers the map on the stored position only when both coordinates are positive; a stored
        // 0 is taken to mean no position.
        if (lat > 0 && lon > 0) {
            LocationUtils.getInstance(this).moveMapLocation(mAMap, new LatLng(lat, lon));
        }
        // Set at start, so the caller gets RESULT_OK however the screen is closed.
        setResult(RESULT_OK);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mLocationChangedListener = onLocationChangedListener;
        LocationUtils.getInstance(this).activate(this, this);
    }

    @Override
    public void deactivate() {
        mLocationChangedListener = null;
        LocationUtils.getInstance(this).stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only error-free fixes are passed to the map, and only while it is activated. Unlike the
        // map picker, fixes here do not move the camera.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && mLocationChangedListener != null) {
            mLocationChangedListener.onLocationChanged(aMapLocation);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_discover_back_tv) {
            finish();
        }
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the map view is destroyed.
        LocationUtils.getInstance(this).stopLocation();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
