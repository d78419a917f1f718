/*
 * Keeps a single app-wide owner of the back camera for scanning: init creates it, and get returns
 * it (null before init). The expected order is openDriver, startPreview, repeated
 * requestPreviewFrame and requestAutoFocus, then stopPreview and closeDriver. Each call does
 * nothing when the camera or preview is not in the state it needs. Frames and focus results come
 * back as one message per request to handlers the caller passes. The framing rect is in screen
 * coordinates and is mapped once to the landscape preview to crop frames for decoding.
 */
package com.belvirix.zzsh.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 扫码用的相机：打开/关闭、预览、取帧、自动对焦和闪光灯
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static CameraManager sCameraManager;

    private final Context mContext;
    private Camera mCamera;
    /**
     * Both rects are computed on first use and cached.
     */
    private Rect mFramingRect;
    private Rect mFramingRectInPreview;
    private boolean mPreviewing;
    /**
     * Preview size in the camera's landscape orientation: x is width, y is height.
     */
    private Point mPreviewSize;
    /**
     * Screen size in pixels, read once at construction.
     */
    private Point mScreenSize;

    /**
     * Each handler and message pair serves one pending request and is cleared when it is
     * delivered.
     */
    private Handler mPreviewHandler;
    private int mPreviewMessage;
    private Handler mAutoFocusHandler;
    private int mAutoFocusMessage;

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    private CameraManager(Context context) {
        this.mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenSize = new Point(dm.widthPixels, dm.heightPixels);
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open is ignored, and the new holder is not used.
        if (mCamera == null) {
            mCamera = Camera.open();
            if (mCamera == null) {
                // Camera.open returns null when the device has no back-facing camera.
                throw new IOException("no camera");
            }
            mCamera.setPreviewDisplay(holder);
            Camera.Parameters parameters = mCamera.getParameters();
            // This reads the camera's current preview size; no size is chosen here.
            Camera.Size size = parameters.getPreviewSize();
            if (size != null) {
                mPreviewSize = new Point(size.width, size.height);
            } else {
                // The fallback swaps the screen sides to match a landscape preview; for example, a
                // 1080×1920 screen gives 1920×1080.
                mPreviewSize = new Point(mScreenSize.y, mScreenSize.x);
            }
            // Rotates only what is displayed. Frames still arrive in landscape, which is why the
            // decode thread rotates them.
            mCamera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            // Resetting the flag lets startPreview work again after the camera is reopened.
            mPreviewing = false;
        }
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Clears the callback, and dropping both handlers below means callbacks still in
            // flight deliver nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewHandler = null;
            mAutoFocusHandler = null;
            mPreviewing = false;
        }
    }

    /**
     * 取一帧预览数据，发给 handler 的 message 消息（obj 为数据，arg1/arg2 为宽高）
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (mCamera != null && mPreviewing) {
            mPreviewHandler = handler;
            mPreviewMessage = message;
            // A one-shot callback delivers exactly one frame, so each further frame needs a new
            // request.
            mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // The handler is read and cleared together, so a frame is delivered at most
                    // once, and never after stopPreview.
                    Handler h = mPreviewHandler;
                    mPreviewHandler = null;
                    if (h != null && mPreviewSize != null) {
                        // arg1 and arg2 carry the landscape width and height that the decoder
                        // needs to rotate the data.
                        h.obtainMessage(mPreviewMessage, mPreviewSize.x, mPreviewSize.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (mCamera != null && mPreviewing) {
            mAutoFocusHandler = handler;
            mAutoFocusMessage = message;
            try {
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        Handler h = mAutoFocusHandler;
                        mAutoFocusHandler = null;
                        if (h != null) {
                            // The 1.5 s delay sets the pace of the handler's repeated focus
                            // requests.
                            h.sendMessageDelayed(h.obtainMessage(mAutoFocusMessage, success), 1500L);
                        }
                    }
                });
            } catch (RuntimeException e) {
                // autoFocus can throw; clearing the handler leaves no request pending.
                mAutoFocusHandler = null;
            }
        }
    }

    public void openFlash() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlash() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlash(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // Devices without a flash, or without this mode, throw here, and the change is
            // silently skipped.
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            // 设备不支持闪光灯
        }
    }

    /**
     * 屏幕中间的取景框
     */
    public Rect getFramingRect() {
        if (mFramingRect == null) {
            // For a 1080×1920 screen: side = 648, left = 216, top = 424, giving a square from
            // (216,424) to (864,1072), a third of the spare height from the top.
            int side = Math.min(mScreenSize.x, mScreenSize.y) * 3 / 5;
            int left = (mScreenSize.x - side) / 2;
            int top = (mScreenSize.y - side) / 3;
            mFramingRect = new Rect(left, top, left + side, top + side);
        }
        return mFramingRect;
    }

    /**
     * 取景框对应到预览图（预览图横向，屏幕竖向）
     */
    public Rect getFramingRectInPreview() {
        if (mFramingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            // Before a preview size is known, the screen rect is returned uncached, so a later
            // call after openDriver still maps it.
            if (mPreviewSize == null) {
                return rect;
            }
            // Screen x maps to the preview's height, and screen y maps to its width, because the
            // preview is landscape. For a 1280×720 preview and 1080×1920 screen, the rect above
            // becomes left 144, right 576, top 282, bottom 714.
            rect.left = rect.left * mPreviewSize.y / mScreenSize.x;
            rect.right = rect.right * mPreviewSize.y / mScreenSize.x;
            rect.top = rect.top * mPreviewSize.x / mScreenSize.y;
            rect.bottom = rect.bottom * mPreviewSize.x / mScreenSize.y;
            mFramingRectInPreview = rect;
        }
        return mFramingRectInPreview;
    }

    /**
     * 由竖向旋转后的预览数据建亮度源，只取取景框部分
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        // Clamps the crop to lie inside the frame; width and height here are those of the rotated
        // portrait frame.
        int left = Math.max(0, Math.min(rect.left, width - 1));
        int top = Math.max(0, Math.min(rect.top, height - 1));
        int w = Math.min(rect.width(), width - left);
        int h = Math.min(rect.height(), height - top);
        // The final false passes reverseHorizontal as false, so the crop is not mirrored.
        return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
    }
}
