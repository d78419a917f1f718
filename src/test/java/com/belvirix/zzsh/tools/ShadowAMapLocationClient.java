package com.belvirix.zzsh.tools;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The AMap location client on this host: its fixes come from the host's location providers (android's
 * LocationManager, set through ShadowLocationManager), newest of gps and network. The place names an AMap fix carries
 * are read from the Location's extras ("province", "city", "district", "address"). Without a fix the listener gets
 * the SDK's "location failed" error. One fix per startLocation(), handed to the listeners on the main thread.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    private Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option;
    private boolean started;
    private AMapLocation last;

    @Implementation
    protected void __constructor__(Context context) {
        this.context = context.getApplicationContext();
    }

    @Implementation
    protected void __constructor__(Context context, Intent intent) {
        this.context = context.getApplicationContext();
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Implementation
    protected void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    @Implementation
    protected void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            last = fix(context);
            if (option == null || option.isOnceLocation()) started = false;
            for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(last);
        });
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
        return last;
    }

    @Implementation
    protected void onDestroy() {
        started = false;
        listeners.clear();
    }

    /** The device's newest fix (as the location client reports it; also the place search's own place). */
    static AMapLocation fix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l;
            try {
                l = manager.isProviderEnabled(provider) ? manager.getLastKnownLocation(provider) : null;
            } catch (SecurityException e) {
                l = null;
            }
            if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
        }
        if (newest == null) {
            AMapLocation failed = new AMapLocation("");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            failed.setErrorInfo("no location from the host's providers");
            return failed;
        }
        AMapLocation fix = new AMapLocation(newest);
        fix.setErrorCode(0);
        fix.setLocationType(LocationManager.GPS_PROVIDER.equals(newest.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        Bundle extras = newest.getExtras();
        if (extras != null) {
            fix.setProvince(extras.getString("province", ""));
            fix.setCity(extras.getString("city", ""));
            fix.setDistrict(extras.getString("district", ""));
            fix.setAddress(extras.getString("address", ""));
        }
        return fix;
    }
}
