/*
 * Reads the screen width in pixels and checks for a front camera through the
 * android.hardware.Camera API.
 */
package com.belvirix.zzsh.utils;

import android.content.Context;
import android.hardware.Camera;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** @return true when the device has a front camera */
    public static boolean hasFrontFacingCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        // One CameraInfo is refilled for each camera, and the search stops at the first
        // front-facing one. A device with no cameras returns false.
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
