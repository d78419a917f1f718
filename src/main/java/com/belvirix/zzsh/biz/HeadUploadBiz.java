/*
 * Uploads one image file as the member's avatar and tells a listener whether the call succeeded;
 * the response body is never read.
 */
package com.belvirix.zzsh.biz;

import java.util.ArrayList;
import java.util.List;

public class HeadUploadBiz extends HttpBiz {
    private OnFileUploadListener mListener;

    public HeadUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    public void request(String filePath) {
        // doUpload takes a list, so the single path is wrapped in one. The upload is sent under
        // the field name "avatar".
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        doUpload("index.php?act=member_account&op=update_account", filePaths, "avatar", "");
    }

    @Override
    public void onResponse(String data, int requestCode) {
        // Any response that reaches this method counts as success, because its data is not
        // inspected.
        if (mListener != null) {
            mListener.onUploadSuccess();
        }
    }

    @Override
    public void onFailure(String errMsg, int errCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(errMsg, errCode);
        }
    }

    public interface OnFileUploadListener {
        void onUploadSuccess();

        void onUploadFail(String errMsg, int errCode);
    }
}
