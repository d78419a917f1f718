package com.belvirix.zzsh.ezopen.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * 摄像头工具
 */
public class EZUtils {

    /** @return the first camera (channel) of the device, null when it has none */
    public static EZCameraInfo getSelectCameraInfoFromDevice(EZDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
        if (cameras == null || cameras.isEmpty()) {
            return null;
        }
        return cameras.get(0);
    }
}
