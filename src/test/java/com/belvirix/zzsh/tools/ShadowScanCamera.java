package com.belvirix.zzsh.tools;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import com.belvirix.zzsh.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone's back camera on this host (android.hardware.Camera): Robolectric's camera takes no pictures, so this
 * one films a scene. Its preview has the display's size (landscape, as a camera sensor lies) and its frames (NV21)
 * show, where a preview callback asks for them, a white card held up in the scan box on screen, with the QR code of
 * the text the launcher setting launcher.qr names on it (nothing but the card while that setting is empty). Frames
 * come on the main thread, about 20 a second. Register it with @Config(shadows = ...).
 */
@Implements(Camera.class)
public class ShadowScanCamera extends ShadowCamera {
    private static final long FRAME_MS = 50;
    private Camera.PreviewCallback callback;
    private boolean oneShot;
    private boolean previewing;
    private boolean posted;

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        Camera camera = ShadowCamera.open(cameraId);
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
        camera.setParameters(p);
        return camera;
    }

    @Override
    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        super.setPreviewCallback(cb);
        callback = cb;
        oneShot = false;
        next();
    }

    @Override
    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        super.setOneShotPreviewCallback(cb);
        callback = cb;
        oneShot = true;
        next();
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        previewing = true;
        next();
    }

    @Override
    @Implementation
    protected void stopPreview() {
        super.stopPreview();
        previewing = false;
    }

    @Override
    @Implementation
    protected void release() {
        super.release();
        previewing = false;
        callback = null;
    }

    private void next() {
        if (posted || !previewing || callback == null) return;
        posted = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            posted = false;
            Camera.PreviewCallback cb = callback;
            if (!previewing || cb == null) return;
            if (oneShot) callback = null;
            Camera.Size size = getParameters().getPreviewSize();
            cb.onPreviewFrame(frame(size.width, size.height), realCamera());
            next();
        }, FRAME_MS);
    }

    private Camera realCamera() {
        return org.robolectric.util.ReflectionHelpers.getField(this, "realCamera");
    }

    /**
     * One NV21 frame of width x height (landscape): the scene as the display shows it upright (the display turns
     * the camera's picture by 90 degrees), in luminance, and a grey chroma plane.
     */
    static byte[] frame(int width, int height) {
        // the upright scene is height wide and width tall
        int sw = height, sh = width;
        byte[] scene = new byte[sw * sh];
        java.util.Arrays.fill(scene, (byte) 90); // a dim room
        Rect box = scanBox(sw, sh);
        for (int y = Math.max(0, box.top); y < Math.min(sh, box.bottom); y++) {
            for (int x = Math.max(0, box.left); x < Math.min(sw, box.right); x++) scene[y * sw + x] = (byte) 240;
        }
        String text = System.getProperty("launcher.qr", "");
        if (!text.isEmpty()) {
            int side = Math.min(box.width(), box.height()) * 9 / 10;
            BitMatrix code;
            try {
                Map<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                hints.put(EncodeHintType.MARGIN, 1);
                code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
            } catch (WriterException e) {
                throw new IllegalArgumentException("launcher.qr: " + e);
            }
            int left = box.centerX() - code.getWidth() / 2, top = box.centerY() - code.getHeight() / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    int sx = left + x, sy = top + y;
                    if (sx >= 0 && sy >= 0 && sx < sw && sy < sh && code.get(x, y)) scene[sy * sw + sx] = (byte) 20;
                }
            }
        }
        // the sensor's picture: the upright scene turned back by 90 degrees
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) data[y * width + x] = scene[x * sw + (sw - 1 - y)];
        }
        java.util.Arrays.fill(data, width * height, data.length, (byte) 128);
        return data;
    }

    /** Where the user holds the card: in the scan box the scan screen draws, else in the middle of the picture. */
    private static Rect scanBox(int sw, int sh) {
        CameraManager scanner = CameraManager.get();
        if (scanner != null) return scanner.getFramingRect();
        int side = Math.min(sw, sh) * 3 / 5;
        return new Rect((sw - side) / 2, (sh - side) / 2, (sw + side) / 2, (sh + side) / 2);
    }
}
