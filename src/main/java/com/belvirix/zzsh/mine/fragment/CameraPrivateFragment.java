/*
 * Own-camera tab. It loads GET_CAMERA_PRIVATE_LIST with no list type and turns on long-press
 * settings, sending a null company id.
 */
package com.belvirix.zzsh.mine.fragment;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * 视野--我的摄像头
 */
public class CameraPrivateFragment extends CameraListBaseFragment {

    @Override
    protected String getListUrl() {
        return HttpConstants.GET_CAMERA_PRIVATE_LIST;
    }


    @Override
    protected boolean canManage() {
        return true;
    }
}
