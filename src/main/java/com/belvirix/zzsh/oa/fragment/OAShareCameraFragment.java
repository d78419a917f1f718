/*
 * Supplies the camera-list base class with the device-list URL and the list type taken from the
 * fragment arguments. newInstance is how the "type" and "flag" arguments get set. This class
 * itself reads only "type".
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;

import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.mine.fragment.CameraListBaseFragment;

/**
 * 公司主页里公开分享的摄像头：type 是列表类型(公司 33、商户 11)，点一项播放
 */
public class OAShareCameraFragment extends CameraListBaseFragment {

    public static OAShareCameraFragment newInstance(String type, boolean flag) {
        OAShareCameraFragment fragment = new OAShareCameraFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getListUrl() {
        return HttpConstants.GET_CAMERA_DEVICES_LIST;
    }

    @Override
    protected String getListType() {
        // Returns null when the fragment was created without arguments.
        return getArguments() == null ? null : getArguments().getString("type");
    }
}
