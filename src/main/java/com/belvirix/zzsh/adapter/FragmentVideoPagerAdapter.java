/*
 * Builds one video playback page per nearby-camera entry for a view pager. getItem turns the
 * entry's first device record into SDK device and camera objects through getEZDeviceInfo and
 * fillCamera, decides whether the current user may use the camera, and packs everything into a
 * Bundle for PlayFragment.newInstance. Created fragments are kept in sparseArray by page position,
 * so a position asked for again gets the same instance. The list, context, new-user flag and first
 * position are fixed at construction and shared by every page.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.NearbyCameraBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.ezopen.fragment.PlayFragment;
import com.belvirix.zzsh.ezopen.util.EZUtils;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentVideoPagerAdapter extends FragmentPagerAdapter{

    /**
     * Backing list read by getCount and getItem; a null list gives zero pages.
     */
    private List<NearbyCameraBean> mNearbyCamera;
    private Context                context;
    private boolean                isnewuser;
    /**
     * Passed unchanged into every page's Bundle, alongside that page's own position.
     */
    private int                    firstPosition;
    /**
     * Keyed by pager position; entries are only added and never removed, so each page keeps the
     * first fragment made for it.
     */
    private SparseArray<PlayFragment> sparseArray = null;//包含所有的fragment

    public FragmentVideoPagerAdapter(FragmentManager fm, List<NearbyCameraBean> mNearbyCamera, Context context,boolean isnewuser,int firstPosition) {
        super(fm);
        this.mNearbyCamera = mNearbyCamera;
        this.context = context;
        this.isnewuser = isnewuser;
        this.firstPosition = firstPosition;
        this.sparseArray = new SparseArray<PlayFragment>();
    }

    @Override
    public Fragment getItem(int position) {
        // Every read below uses entry 0 of getDevicelist(), so each bean needs at least one device
        // record or get(0) throws.
        NearbyCameraBean mNearbyBean = mNearbyCamera.get(position);
        EZDeviceInfo ezDeviceInfo = getEZDeviceInfo(mNearbyBean,position);
        if (ezDeviceInfo.getCameraInfoList() == null || ezDeviceInfo.getCameraInfoList().size() <= 0) {
            LogUtil.d("CameraPrivateFragment", "cameralist is null or cameralist size is 0");
        }
        EZCameraInfo cameraInfo = null;
        PlayFragment playFragment = null;
        if (ezDeviceInfo.getCameraInfoList() != null && ezDeviceInfo.getCameraInfoList().size() > 0) {
            cameraInfo = EZUtils.getSelectCameraInfoFromDevice(ezDeviceInfo);

            //判断摄像头状态
            if (mNearbyBean.getDevicelist().get(0).getStatus() == 0) {
                // The toast is only a notice: an offline device (status 0) still gets its page
                // built below.
                ToastUtil.show(context, "设备不在线。");
            }
            //是否有权限调用摄像头"extra:devices_create_user"
            boolean ifrepeat = false;
            // Each comma-separated id is compared with the logged-in member id; for share_members
            // "12,34" and a user id "34", ifrepeat becomes true. A null or empty string skips the
            // loop.
            if (!TextUtils.isEmpty(mNearbyBean.getShare_members())) {
                String[] member_ids = mNearbyBean.getShare_members().split(",");
                if (member_ids != null && member_ids.length > 0) {
                    for (String member_id : member_ids) {
                        if (member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                            ifrepeat = true;
                        }
                    }
                }
            }

            // True when the current user is the device creator or is listed in share_members.
            boolean permission = ifrepeat || mNearbyBean.getMember_idX().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);

            //使用方需要自己维护Fragment，保存其实例引用
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            mBundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
            mBundle.putBoolean("isnewuser", isnewuser);
            mBundle.putInt("fromtype", 5);
            mBundle.putInt("position", position);
            mBundle.putInt("firstPosition", firstPosition);
            mBundle.putBoolean("extra:permission", permission);//是否有调用摄像头权限
            mBundle.putString("title", mNearbyBean.getNameX());
            mBundle.putString("verifycode", mNearbyBean.getValidatecodeX());//视频加密验证码
            // iscollect is true only for the exact string "1"; a null is_follow would throw here.
            mBundle.putBoolean("iscollect", mNearbyBean.getDevicelist().get(0).getIs_follow().equals("1"));//是否收藏
            mBundle.putString("extra:devices_create_user", mNearbyBean.getMember_idX());//设备创建人
            mBundle.putString("AppKey", App.APP_KEY);
            mBundle.putString("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
            mBundle.putString("deviceserial", mNearbyBean.getDeviceserialX());
            // The Bundle is built on every call, but a cached fragment keeps the arguments from
            // its first creation, so a later token or follow state does not reach it.
            if (sparseArray.get(position) == null) {
                playFragment = PlayFragment.newInstance(mBundle);
                sparseArray.put(position, playFragment);
            } else {
                playFragment = sparseArray.get(position);
            }
            return playFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return mNearbyCamera == null ? 0 : mNearbyCamera.size();
    }

    /**
     * Copies the first device record's fields into a new EZDeviceInfo and attaches a one-element
     * camera list made from the camera entry whose serial matches that device.
     */
    public EZDeviceInfo getEZDeviceInfo(NearbyCameraBean nearbyCameraBean,int position){

        EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
        ezDeviceInfo.setCameraNum(nearbyCameraBean.getDevicelist().get(0).getCameraNum());
        ezDeviceInfo.setDefence(nearbyCameraBean.getDevicelist().get(0).getDefence());
        ezDeviceInfo.setStatus(nearbyCameraBean.getDevicelist().get(0).getStatus());
        ezDeviceInfo.setIsEncrypt(nearbyCameraBean.getDevicelist().get(0).getIsEncrypt());
        ezDeviceInfo.setDeviceName(nearbyCameraBean.getDevicelist().get(0).getDeviceName());
        ezDeviceInfo.setDeviceSerial(nearbyCameraBean.getDevicelist().get(0).getDeviceSerial());

        NearbyCameraBean.DevicelistBean.CameraInfoBean cameraInfoBean = fillCamera(nearbyCameraBean.getDevicelist().get(0).getCameraInfo(),nearbyCameraBean.getDevicelist().get(0).getDeviceSerial());

        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setDeviceSerial(cameraInfoBean.getDeviceSerial());
        cameraInfo.setCameraCover(cameraInfoBean.getPicUrl());
        cameraInfo.setCameraName(cameraInfoBean.getChannelName());
        cameraInfo.setCameraNo(cameraInfoBean.getChannelNo());
        cameraInfo.setVideoLevel(cameraInfoBean.getVideoLevel());
        List<EZCameraInfo> list = new ArrayList<>();
        list.add(cameraInfo);
        ezDeviceInfo.setCameraInfoList(list);
        return ezDeviceInfo;
    }

    /**
     * Scans the whole list and keeps the last entry whose serial equals deviceSerial; for serials
     * A, B, A and a target A, the third entry is returned. With no match, a new empty
     * CameraInfoBean is returned, so the copied camera fields hold whatever a fresh bean holds.
     */
    private NearbyCameraBean.DevicelistBean.CameraInfoBean fillCamera(List<NearbyCameraBean.DevicelistBean.CameraInfoBean> cameraInfo,String deviceSerial){
        NearbyCameraBean.DevicelistBean.CameraInfoBean information = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
        for (int i = 0; i < cameraInfo.size(); i++) {
            if(cameraInfo.get(i).getDeviceSerial().equals(deviceSerial)){
                information = cameraInfo.get(i);
            }
        }
        return information;
    }
}
