package com.belvirix.zzsh.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device part of the AMap map views on this host: the map engine is native code built for devices, so the
 * shadows (ShadowTextureMapView, ShadowMapView) hand the SDK's own view and AMap classes an engine that draws
 * nothing and keeps nothing. Each call answers the plain value of its type: nothing, false, 0, an empty list, another
 * such engine part where an interface is asked for, and the SDK's own wrapper (UiSettings, Projection, Marker ...)
 * around one where the SDK's class is built on a single engine interface. The map's surface is a plain tint, and a
 * screenshot of the map is a bitmap of that tint. The map itself keeps its camera (centre and zoom, told to the camera
 * listener after each move) and its my-location layer (which starts and stops the map's location source).
 */
final class MapDevice {
    static final int MAP_TINT = Color.rgb(0xDD, 0xE6, 0xD5);

    private MapDevice() {
    }

    @SuppressWarnings("unchecked")
    static <T> T part(Class<T> type, Context context) {
        Map<String, Object> parts = new HashMap<>();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return type.getSimpleName() + " (no map engine on this host)";
                }
            }
            if ("getMapScreenShot".equals(method.getName()) && args[0] instanceof AMap.OnMapScreenShotListener) {
                Bitmap shot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                shot.eraseColor(MAP_TINT);
                ((AMap.OnMapScreenShotListener) args[0]).onMapScreenShot(shot);
                return null;
            }
            switch (method.getName()) {
                case "setLocationSource":
                    parts.put("~source", args[0]);
                    return null;
                case "setMyLocationEnabled":
                    if (!(args[0] instanceof Boolean)) break;
                    myLocation(parts, (Boolean) args[0]);
                    return null;
                case "isMyLocationEnabled":
                    return Boolean.TRUE.equals(parts.get("~myLocationEnabled"));
                case "getMyLocation":
                    return parts.get("~myLocation");
                case "setOnCameraChangeListener":
                    parts.put("~cameraListener", args[0]);
                    return null;
                case "getCameraPosition":
                    return parts.get("~camera");
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    if (!(args[0] instanceof CameraUpdate)) break;
                    moveCamera(parts, (CameraUpdate) args[0]);
                    if (args[args.length - 1] instanceof AMap.CancelableCallback) {
                        ((AMap.CancelableCallback) args[args.length - 1]).onFinish();
                    }
                    return null;
                default:
                    break;
            }
            if (r == void.class) return null;
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == short.class) return (short) 0;
            if (r == byte.class) return (byte) 0;
            if (r == char.class) return (char) 0;
            if (r == List.class) return new ArrayList<>();
            if (r == View.class) {
                // the map's surface: a plain tint where the map would be drawn
                return parts.computeIfAbsent(method.getName(), n -> {
                    View surface = new View(context);
                    surface.setBackgroundColor(MAP_TINT);
                    return surface;
                });
            }
            if (r.isInterface()) return parts.computeIfAbsent(method.getName(), n -> part(r, context));
            for (Constructor<?> c : r.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 1 && p[0].isInterface()) {
                    return parts.computeIfAbsent(method.getName(), n -> {
                        try {
                            return c.newInstance(part(p[0], context));
                        } catch (ReflectiveOperationException e) {
                            return null;
                        }
                    });
                }
            }
            return null;
        });
    }

    /** The my-location layer: switched on, it starts the map's location source (the app's LocationSource), whose
     * fixes it keeps as the map's own location; switched off, it stops the source. */
    private static void myLocation(Map<String, Object> parts, boolean enabled) {
        boolean was = Boolean.TRUE.equals(parts.get("~myLocationEnabled"));
        parts.put("~myLocationEnabled", enabled);
        LocationSource source = (LocationSource) parts.get("~source");
        if (source == null || was == enabled) return;
        if (enabled) {
            source.activate(location -> parts.put("~myLocation", location));
        } else {
            source.deactivate();
        }
    }

    /** The camera: a move sets its centre (a LatLng, or the SDK's pixel point at level 20) and zoom, and the camera
     * listener hears of it after the move, as the map does once it has drawn the new view. */
    private static void moveCamera(Map<String, Object> parts, CameraUpdate update) {
        AbstractCameraUpdateMessage m = update == null ? null : update.getCameraUpdateFactoryDelegate();
        if (m == null) return;
        CameraPosition now = (CameraPosition) parts.get("~camera");
        LatLng target = now == null ? null : now.target;
        float zoom = now == null ? 10f : now.zoom;
        float tilt = now == null ? 0f : now.tilt;
        float bearing = now == null ? 0f : now.bearing;
        if (m.cameraPosition != null) {
            target = m.cameraPosition.target;
            zoom = m.cameraPosition.zoom;
            tilt = m.cameraPosition.tilt;
            bearing = m.cameraPosition.bearing;
        } else {
            if (m.geoPoint != null) {
                DPoint p = VirtualEarthProjection.pixelsToLatLong(m.geoPoint.x, m.geoPoint.y, 20);
                target = new LatLng(p.y, p.x);
            }
            if (m.zoom > 0) zoom = m.zoom;
        }
        if (target == null) return;
        CameraPosition moved = new CameraPosition(target, zoom, tilt, bearing);
        parts.put("~camera", moved);
        new Handler(Looper.getMainLooper()).post(() -> {
            AMap.OnCameraChangeListener listener = (AMap.OnCameraChangeListener) parts.get("~cameraListener");
            if (listener != null && parts.get("~camera") == moved) {
                listener.onCameraChange(moved);
                listener.onCameraChangeFinish(moved);
            }
        });
    }
}
