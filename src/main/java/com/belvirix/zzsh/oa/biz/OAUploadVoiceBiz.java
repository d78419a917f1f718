/*
 * Uploads voice recordings with doOinVoiceUpload to the same OA_ADD_ANNEX endpoint that the
 * attachment upload uses. It reports the parsed OAVoiceBean list through onVoiceSuccess, or the
 * error through onVoiceFailure.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * OA语音上传 (sent as an attachment with from=task)
 */
public class OAUploadVoiceBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onVoiceSuccess(List<OAVoiceBean> voices);

        void onVoiceFailure(String message, int errorCode);
    }

    public OAUploadVoiceBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Calls doOinVoiceUpload rather than doOinUpload, so the upload goes through a different base
     * method than OAUploadAnnexBiz even though the endpoint constant is the same.
     */
    public void request(List<String> filePaths, String fieldName) {
        doOinVoiceUpload(HttpConstants.OA_ADD_ANNEX, filePaths, fieldName);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Parsing happens only when a listener is set.
        if (listener != null) {
            List<OAVoiceBean> list = parseList(result, new TypeToken<List<OAVoiceBean>>() {
            }.getType());
            listener.onVoiceSuccess(list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) {
            listener.onVoiceFailure(error, errorCode);
        }
    }
}
