package com.belvirix.zzsh.tools;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView's surface on this host: as the device's window compositor does, the surface is made when the view
 * comes on screen: its holder's callbacks hear surfaceCreated, then surfaceChanged with the view's size.
 * Robolectric's own SurfaceView never makes one. Register it with
 * @Config(shadows = ...).
 */
@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowSurfaceView {
    private boolean created;

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (created || !realView.isAttachedToWindow()) return;
            created = true;
            FakeSurfaceHolder holder = getFakeSurfaceHolder();
            for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
            holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBA_8888, realView.getWidth(), realView.getHeight());
        });
    }
}
