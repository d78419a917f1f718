package com.belvirix.zzsh.tools;

import android.content.Context;
import android.util.AttributeSet;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.autonavi.amap.mapcore.interfaces.IMapFragmentDelegate;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** The AMap MapView on this host: the view itself and its AMap are the SDK's, the map engine under them is
 * MapDevice's (the SDK's engine is native code for devices). Register it with @Config(shadows = ...). */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {
    private IMapFragmentDelegate engine;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs, int defStyle) {
    }

    @Implementation
    protected void __constructor__(Context context, AMapOptions options) {
    }

    @Implementation
    protected IMapFragmentDelegate getMapFragmentDelegate() {
        if (engine == null) engine = MapDevice.part(IMapFragmentDelegate.class, realView.getContext());
        return engine;
    }
}
