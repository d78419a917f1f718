package com.belvirix.zzsh.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import com.amap.api.maps.AMap;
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
 * screenshot of the map is a bitmap of that tint.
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
}
