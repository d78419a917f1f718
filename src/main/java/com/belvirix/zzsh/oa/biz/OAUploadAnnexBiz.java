/*
 * Uploads attachment files to the OA annex endpoint. It returns the server's list of OAAnnexBean
 * entries through onAnnexSuccess, or the error through onAnnexFailure. Unlike the JSON posts in
 * this package, the request is built by doOinUpload from file paths, and no token or company is
 * added here.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * OA附件上传
 */
public class OAUploadAnnexBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onAnnexSuccess(List<OAAnnexBean> infoBeans);

        void onAnnexFailure(String message, int code);
    }

    public OAUploadAnnexBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * filePaths and fieldName are passed straight to doOinUpload without checks.
     */
    public void request(List<String> filePaths, String fieldName) {
        doOinUpload(HttpConstants.OA_ADD_ANNEX, filePaths, fieldName);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener != null) {
            List<OAAnnexBean> list = parseList(result, new TypeToken<List<OAAnnexBean>>() {
            }.getType());
            listener.onAnnexSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onAnnexFailure(error, errorCode);
        }
    }
}
