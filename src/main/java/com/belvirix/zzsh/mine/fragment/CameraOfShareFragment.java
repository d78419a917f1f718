/*
 * Shared-camera tab. It uses the same GET_CAMERA_DEVICES_LIST endpoint as the company tab but with
 * list type "2", and has no long-press management.
 */
package com.belvirix.zzsh.mine.fragment;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * 视野--分享的摄像头
 */
public class CameraOfShareFragment extends CameraListBaseFragment {

    @Override
    protected String getListUrl() {
        return HttpConstants.GET_CAMERA_DEVICES_LIST;
    }

    @Override
    protected String getListType() {
        return "2";
    }
}
