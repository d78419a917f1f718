/*
 * Shows the followed cameras by pointing the shared camera list at GET_CAMERA_ATTENTION_LIST, with
 * no list type and no management.
 */
package com.belvirix.zzsh.mine.fragment;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * 视野--我关注的摄像头
 */
public class CameraAttentionFragment extends CameraListBaseFragment {

    @Override
    protected String getListUrl() {
        return HttpConstants.GET_CAMERA_ATTENTION_LIST;
    }

}
