/*
 * Uploads a local video and its cover image with doVedioUpload and reports back their two network
 * addresses. init names the parts "movie" and "movie_pic", and onResponse reads the same keys from
 * the JSON reply. Both an unreadable reply and a transport failure end in onUploadFail with only a
 * message, and the error code is dropped.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传视频和封面图, 应答为视频和封面的网络地址
 */
public class VedioNewUploadBiz extends HttpBiz {

    private OnVedioNewUploadListener mListener;

    public VedioNewUploadBiz(OnVedioNewUploadListener listener) {
        this.mListener = listener;
    }

    /**
     * @param videoPath 本地视频
     * @param thumbPath 本地封面图
     */
    public void init(String videoPath, String thumbPath) {
        doVedioUpload(HttpConstants.VEDIO_UPLOAD, videoPath, "movie", thumbPath, "movie_pic");
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            String url = "";
            String thumb = "";
            try {
                // optString yields "" for a missing key, so a reply that parses but lacks either
                // field still counts as success with an empty address.
                JSONObject jsonObject = new JSONObject(result);
                url = jsonObject.optString("movie");
                thumb = jsonObject.optString("movie_pic");
            } catch (JSONException e) {
                LogUtil.error(VedioNewUploadBiz.class, e.getMessage());
                mListener.onUploadFail(e.getMessage());
                return;
            }
            mListener.onUploadSuccess(url, thumb);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(msg);
        }
    }

    public interface OnVedioNewUploadListener {
        void onUploadSuccess(String urlPath, String thumbPath);

        void onUploadFail(String msg);
    }
}
