/*
 * Uploads local files to "Store/MyStore/uploadPhotos" through doOinUpload. The reply is parsed
 * into a list of AlbumInfo with a Gson TypeToken and passed to the listener; failures forward the
 * message and code.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.AlbumInfo;

import java.util.List;

public class MomentFileUploadBiz extends HttpBiz {

    private OnFileUploadListener mListener;

    public MomentFileUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    /**
     * filePaths and fileName go straight to doOinUpload. This class adds no token or other fields
     * of its own.
     */
    public void request(List<String> filePaths, String fileName) {
        doOinUpload("Store/MyStore/uploadPhotos", filePaths, fileName);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<AlbumInfo> type at runtime,
            // which a plain class literal cannot express to Gson.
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
