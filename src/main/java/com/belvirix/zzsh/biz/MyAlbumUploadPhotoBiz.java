/*
 * Uploads image files to "Communication/Album/uploadPhotos" through doOinUpload. The reply is
 * parsed into a list of AlbumInfo with a Gson TypeToken and handed to the listener; failures
 * forward the message and code.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.AlbumInfo;

import java.util.List;

/**
 * 相册上传图片
 */
public class MyAlbumUploadPhotoBiz extends HttpBiz {

    private OnFileUploadListener mListener;

    public MyAlbumUploadPhotoBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    /**
     * Paths and name go to doOinUpload unchanged; no token or other fields are added here.
     */
    public void request(List<String> filePaths, String fileName) {
        doOinUpload("Communication/Album/uploadPhotos", filePaths, fileName);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // Parsing happens only when a listener is set. The anonymous TypeToken keeps the
            // List<AlbumInfo> element type for Gson.
            List<AlbumInfo> albums = parseList(response, new TypeToken<List<AlbumInfo>>() {
            }.getType());
            mListener.onUploadSuccess(albums);
        }
    }

    @Override
    public void onFailure(String errorMsg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(errorMsg, code);
        }
    }

    public interface OnFileUploadListener {
        void onUploadSuccess(List<AlbumInfo> albums);

        void onUploadFail(String errorMsg, int code);
    }
}
