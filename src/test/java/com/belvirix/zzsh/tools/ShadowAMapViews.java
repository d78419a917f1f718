package com.belvirix.zzsh.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The device part of the AMap map views under Robolectric: the SDK draws with native code built for phones, so the
 * views here keep no map engine. They lay out as empty frames and their map (AMap) accepts every call (camera,
 * markers, settings) without drawing.
 */
public final class ShadowAMapViews {
    private ShadowAMapViews() {
    }

    /** A map engine that accepts every call: interfaces answer with more of the same, views with an empty view. */
    static Object engine(Class<?> type) {
        InvocationHandler h = (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("equals")) return proxy == args[0];
            if (name.equals("hashCode")) return System.identityHashCode(proxy);
            if (name.equals("toString")) return "map engine " + type.getSimpleName();
            return answer(method.getReturnType());
        };
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h);
    }

    static Object answer(Class<?> r) {
        if (r == void.class) return null;
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        if (r == double.class) return 0d;
        if (r == short.class) return (short) 0;
        if (r == byte.class) return (byte) 0;
        if (r == char.class) return (char) 0;
        if (r == String.class) return "";
        if (r.isInterface()) return engine(r);
        if (View.class.isAssignableFrom(r)) return new View(RuntimeEnvironment.getApplication());
        // wrappers of the engine (UiSettings, Marker, Circle, Projection ...) over one engine interface
        for (Constructor<?> c : r.getDeclaredConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 1 && p[0].isInterface()) {
                try {
                    c.setAccessible(true);
                    return c.newInstance(engine(p[0]));
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    @Implements(TextureMapView.class)
    public static class ShadowTextureMapView extends ShadowViewGroup {
        private IMapFragmentDelegate delegate;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs) {
        }

        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs, int style) {
        }

        @Implementation
        protected void __constructor__(Context context, AMapOptions options) {
        }

        @Implementation
        protected IMapFragmentDelegate getMapFragmentDelegate() {
            if (delegate == null) delegate = (IMapFragmentDelegate) engine(IMapFragmentDelegate.class);
            return delegate;
        }
    }

    @Implements(MapView.class)
    public static class ShadowMapView extends ShadowViewGroup {
        private IMapFragmentDelegate delegate;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs) {
        }

        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs, int style) {
        }

        @Implementation
        protected void __constructor__(Context context, AMapOptions options) {
        }

        @Implementation
        protected IMapFragmentDelegate getMapFragmentDelegate() {
            if (delegate == null) delegate = (IMapFragmentDelegate) engine(IMapFragmentDelegate.class);
            return delegate;
        }
    }
}
