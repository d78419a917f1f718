package com.belvirix.zzsh.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device part of AMap location under Robolectric (the SDK needs a phone's location service): a started client
 * reports one fix of this device's position to its listener, on the main thread, as the SDK does.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    public static final double LATITUDE = 39.9087;
    public static final double LONGITUDE = 116.3975;
    public static final String ADDRESS = "北京市东城区东长安街1号";

    private AMapLocationListener listener;
    private boolean started;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    @Implementation
    protected void unRegisterLocationListener(AMapLocationListener l) {
        listener = null;
    }

    @Implementation
    protected void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (started && listener != null) listener.onLocationChanged(fix());
        }, 100);
    }

    @Implementation
    protected void stopLocation() {
        started = false;
    }

    @Implementation
    protected boolean isStarted() {
        return started;
    }

    @Implementation
    protected AMapLocation getLastKnownLocation() {
        return fix();
    }

    @Implementation
    protected void onDestroy() {
        started = false;
        listener = null;
    }

    public static AMapLocation fix() {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(LATITUDE);
        l.setLongitude(LONGITUDE);
        l.setErrorCode(0);
        l.setAddress(ADDRESS);
        l.setCountry("中国");
        l.setProvince("北京市");
        l.setCity("北京市");
        l.setDistrict("东城区");
        l.setCityCode("010");
        l.setAdCode("110101");
        l.setStreet("东长安街");
        l.setPoiName("人民广场");
        l.setAoiName("人民广场");
        return l;
    }
}
