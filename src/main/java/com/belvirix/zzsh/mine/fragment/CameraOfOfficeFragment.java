/*
 * Company camera tab. It loads GET_CAMERA_DEVICES_LIST with list type "1", turns on long-press
 * management, and supplies the company id stored in DaoSharedPreferences to the settings screen.
 */
package com.belvirix.zzsh.mine.fragment;

import com.belvirix.zzsh.biz.HttpConstants;

/**
 * 视野--公司的摄像头
 */
public class CameraOfOfficeFragment extends CameraListBaseFragment {

    public static CameraOfOfficeFragment newInstance() {
        return new CameraOfOfficeFragment();
    }

    @Override
    protected String getListUrl() {
        return HttpConstants.GET_CAMERA_DEVICES_LIST;
    }

    @Override
    protected String getListType() {
        return "1";
    }

    @Override
    protected boolean canManage() {
        return true;
    }

    @Override
    protected String getCompanyId() {
        return com.belvirix.zzsh.db.DaoSharedPreferences.getInstance().getCompanyId();
    }
}
