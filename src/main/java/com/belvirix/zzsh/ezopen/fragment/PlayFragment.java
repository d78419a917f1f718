/*
 * Shows one camera device as a static card with a cover image, title, serial and status line, but
 * no live video. newInstance stores the argument Bundle. onCreateView inflates the layout and
 * passes it, with those arguments, to the static bind. PlayActivity also calls bind on its own
 * view. bind reads optional camera and device parcelables plus optional title and serial strings,
 * and prefers the explicit strings over values taken from the device objects.
 */
package com.belvirix.zzsh.ezopen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.GlideUtil;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 摄像头播放页（一个设备一页）：封面、名称、序列号和在线状态。
 * 本构建没有萤石视频服务，直播画面不能打开，页面给出提示。
 */
public class PlayFragment extends Fragment {

    public static PlayFragment newInstance(Bundle bundle) {
        PlayFragment fragment = new PlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ezopen_play_fragment, container, false);
        bind(view, getArguments());
        return view;
    }

    /**
     * 按播放参数填充页面，PlayActivity 也用它
     */
    public static void bind(View view, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        // Either object may be absent, and each later step checks it for null before use.
        EZCameraInfo cameraInfo = args.getParcelable("com.videogo.EXTRA_CAMERA_INFO");
        EZDeviceInfo deviceInfo = args.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        String title = args.getString("title");
        // Title precedence is the explicit title, then the camera name, then the device name. For
        // example, with no title and no camera but a device named Gate, the title is Gate.
        if (TextUtils.isEmpty(title) && cameraInfo != null) {
            title = cameraInfo.getCameraName();
        }
        if (TextUtils.isEmpty(title) && deviceInfo != null) {
            title = deviceInfo.getDeviceName();
        }
        // The serial likewise prefers the explicit string over the device's own, and an empty
        // result leaves the serial line blank.
        String serial = args.getString("deviceserial");
        if (TextUtils.isEmpty(serial) && deviceInfo != null) {
            serial = deviceInfo.getDeviceSerial();
        }
        ((TextView) view.findViewById(R.id.play_title_tv)).setText(title);
        ((TextView) view.findViewById(R.id.play_serial_tv)).setText(TextUtils.isEmpty(serial) ? "" : "序列号：" + serial);
        TextView statusTv = (TextView) view.findViewById(R.id.play_status_tv);
        // A missing device counts as online, so only a device reporting status 0 shows the offline
        // text. Any other status shows the no-video-service message.
        boolean online = deviceInfo == null || deviceInfo.getStatus() != 0;
        statusTv.setText(online ? "视频服务不可用，无法播放直播画面" : "设备不在线");
        ImageView coverIv = (ImageView) view.findViewById(R.id.play_cover_iv);
        // The cover loads only when a camera with a non-empty cover address is present; otherwise
        // the image view keeps its layout default.
        if (cameraInfo != null && !TextUtils.isEmpty(cameraInfo.getCameraCover())) {
            GlideUtil.load(view.getContext(), cameraInfo.getCameraCover(), coverIv);
        }
    }
}
