/*
 * Uploads image files to the OA picture endpoint through doOinUpload and returns the parsed
 * OAPictureBean list to the listener. It matches OAUploadAnnexBiz except for the endpoint, the
 * bean type and the callback names.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.OAPictureBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * OA图片上传
 */
public class OAUploadPictureBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OAPictureBean> list);

        void onFailure(String message, int code);
    }

    public OAUploadPictureBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Uploads the files under fieldName[0], fieldName[1]... as multipart parts.
     */
    public void request(List<String> filePaths, String fieldName) {
        doOinUpload(HttpConstants.OA_ADD_PICTURE, filePaths, fieldName);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The whole result is parsed as a list of pictures. Nothing is parsed when no listener is
        // set.
        if (listener != null) {
            List<OAPictureBean> list = parseList(result, new TypeToken<List<OAPictureBean>>() {
            }.getType());
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // The requestCode is dropped; only the message and code reach the listener.
        if (listener != null) {
            listener.onFailure(error, errorCode);
        }
    }
}
