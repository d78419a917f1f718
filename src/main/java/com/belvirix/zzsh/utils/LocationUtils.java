/*
 * Runs one-shot AMap location requests, styles and moves an AMap camera, and stores the last known
 * location details in the "location" SharedPreferences file. It also measures the distance between
 * two points. A single lazily created instance is shared, and each getInstance call replaces the
 * static context that every preferences getter and setter uses. activate starts a client that
 * reports once to the caller's listener, and stopLocation stops and destroys it. The in-memory
 * latitude, longitude and address fields are separate from the stored values, which the getters
 * read back each time.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;

public class LocationUtils {

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private double latitude = 0;
    private double longitude = 0;
    private String address;
    private String city;
    private static LocationUtils locationUtils;
    /**
     * Overwritten on every getInstance call, so preference access goes through the most recently
     * passed context. An Activity passed here stays referenced by this static field.
     */
    private static Context mContext;
    private LocationUtils() {
    }

    public static LocationUtils getInstance(Context context) {
        mContext = context;
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both saw null from creating two instances.
        if (locationUtils == null) {
            synchronized (LocationUtils.class) {
                if (locationUtils == null) {
                    locationUtils = new LocationUtils();
                }
            }
        }
        return locationUtils;
    }

    public static LocationUtils getInstance() {
        // Uses the application context, so the preference methods work without an Activity.
        mContext = App.getInstance();
        if (locationUtils == null) {
            synchronized (LocationUtils.class) {
                if (locationUtils == null) {
                    locationUtils = new LocationUtils();
                }
            }
        }
        return locationUtils;
    }


    public void activate(Context context, AMapLocationListener aMapLocationListener) {
        // Each call builds a new client and replaces the field, so stopLocation only reaches the
        // latest one.
        mLocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位回调监听
        mLocationClient.setLocationListener(aMapLocationListener);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Nulling the field lets a repeat call, or a call made before activate, pass the null
        // check without touching a destroyed client.
        mLocationClient = null;
    }

    public void initMapLocation(AMap aMap, LocationSource source) {
        // 清除地图上的其他所有标记
        aMap.clear();

        // The style draws the location_marker icon with a black outline of width 1 and a
        // translucent blue accuracy circle. It is applied before the location layer is enabled.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(source);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        UiSettings setting = aMap.getUiSettings();
        setting.setLogoPosition(2);
        setting.setZoomControlsEnabled(false);// 设置地图缩放工具栏
        setting.setMyLocationButtonEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
    }

    public void resetMapLocation(AMap aMap, LatLng latLng) {
        // Markers are cleared only when the my-location layer is off, so a map set up by
        // initMapLocation keeps its overlays.
        if (!aMap.isMyLocationEnabled()) {
            // 清除地图上的其他所有标记
            aMap.clear();
        }

        UiSettings setting = aMap.getUiSettings();
        setting.setLogoPosition(2);
        setting.setZoomControlsEnabled(false);// 设置地图缩放工具栏
        // Hides the locate button, unlike initMapLocation. The camera then centres on latLng at
        // zoom 18, tilt 0 and bearing 30 degrees.
        setting.setMyLocationButtonEnabled(false);
        // 定位到当前点
        aMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(latLng, 18, 0,
                        30)));
    }

    public void moveMapLocation(AMap aMap, LatLng latLng){
        // 清除地图上的其他所有标记
        aMap.clear();
        // changeLatLng moves only the centre, keeping the current zoom, tilt and bearing.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    public String getProvince() {
        // Every getter and setter reopens the same "location" file, so the values survive restarts
        // and are shared by all callers.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        return sharedPreferences.getString("province", "");
    }

    public void setProvince(String province) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("province", province);
        // commit writes synchronously and returns only after the file is saved.
        editor.commit();
    }

    public String getCity() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        return sharedPreferences.getString("city", "");
    }

    public void setCity(String city) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("city", city);
        editor.commit();
    }

    public String getCityCode() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        return sharedPreferences.getString("citycode", "");
    }

    public void setCityCode(String cityCode) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("citycode", cityCode);
        editor.commit();
    }

    public double getLatitude() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        // Latitude is stored as text. A missing or empty entry yields 0, and a non-numeric entry
        // makes parseDouble throw NumberFormatException.
        return !TextUtils.isEmpty(sharedPreferences.getString("latitude", ""))? Double.parseDouble(sharedPreferences.getString("latitude", "")):0;
    }

    public void setLatitude(double latitude) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        // String concatenation keeps the full double text; for example, 31.2304 becomes "31.2304",
        // which getLatitude parses back.
        editor.putString("latitude", "" + latitude);
        editor.commit();
    }

    public double getLongitude() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        return !TextUtils.isEmpty(sharedPreferences.getString("longitude", ""))? Double.parseDouble(sharedPreferences.getString("longitude", "")):0;
    }

    public void setLongitude(double longitude) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("longitude", "" + longitude);
        editor.commit();
    }

    public String getAddress(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        return sharedPreferences.getString("address", "");
    }

    public void setAddress(String address) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("address", address);
        editor.commit();
    }

    public String getAdCode() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        return sharedPreferences.getString("adcode", "");
    }

    public void setAdCode(String adCode) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("location", Context.MODE_PRIVATE).edit();
        editor.putString("adcode", adCode);
        editor.commit();
    }

    public void clearData(){
        // Resets only the in-memory fields; the stored preference values and the city field are
        // unchanged.
        latitude = 0;
        longitude = 0;
        address = "";
    }
    /**
     * 计算两点之间间距
     * @return 距离 单位：m
     */
    public double getDistance(LatLng start, LatLng end) {
            /*终点经度*/
        double endLng = end.longitude;
            /*终点纬度*/
        double endLat = end.latitude;
        endLng = endLng * (Math.PI / 180);//角度转弧度
        endLat = endLat * (Math.PI / 180);

        /*起点经度*/
        double startLng = start.longitude;
            /*起点纬度*/
        double startLat = start.latitude;
        startLng = startLng * (Math.PI / 180);//角度转弧度
        startLat = startLat * (Math.PI / 180);

        // Applies the spherical law of cosines on a 6371 km radius, scaled to metres. Clamping to
        // [-1, 1] stops rounding from pushing the cosine just past 1, where acos would return NaN
        // for two equal points. Example: (0, 0) to (0, 1) degree gives cos of 0.0174533 rad; acos
        // returns 0.0174533, and times 6,371,000 that is about 111,195 m.
        return Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(startLat) * Math.sin(endLat) + Math.cos(startLat) * Math.cos(endLat) * Math.cos(endLng - startLng)))) * 6371.0 * 1000.0;
    }
}
