/*
 * Deletes a camera device by posting its serial, the caller's company id and the stored token to
 * YSY/MemberLapp/DeviceDel. The outcome goes to a listener: success without reading the reply,
 * failure with its message and code.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** 删除摄像头设备 */
public class CameraDevicesDeleteBiz extends HttpBiz {

    private OnDeleteCarameListener mListener;

    /**
     * 构造方法
     *
     * @param listener 添加监听
     */
    public CameraDevicesDeleteBiz(OnDeleteCarameListener listener) {

        this.mListener = listener;
    }

    /**
     * 请求数据
     *
     * @param companyId 公司ID
     * @param deviceSerial 设备序列号
     */
    public void request(String companyId, String deviceSerial) {

        JSONObject param = new JSONObject();

        try {

            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            // The key is added only when preferences hold a non-empty token.
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                param.put("key", dao.getCurrentTokenInfo());
            }
            // company_id here comes from the argument, not from preferences as in the calendar
            // requests; an empty value is skipped.
            if (!TextUtils.isEmpty(companyId)) {
                //公司ID
                param.put("company_id", companyId);
            }
            // deviceSerial is always put. A null serial drops the key, since JSONObject.put
            // removes a null mapping.
            param.put("deviceserial", deviceSerial);

            // Posted from inside the try, so a put that throws leaves the request unsent.
            doOInPost("YSY/MemberLapp/DeviceDel", param);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String result, int requestCode) {

        if (mListener != null) {

            // The result string is not read; any response counts as a successful delete.
            mListener.onDeleteSuccess();
        }
    }


    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {

        if (mListener != null) {
            mListener.onDeleteFail(msg, errorCode);
        }
    }

    /**
     * 通知结果集合监听
     */
    public interface OnDeleteCarameListener {

        /**
         * 删除成功时回调
         */
        void onDeleteSuccess();

        /**
         * 删除失败时回调
         */
        void onDeleteFail(String msg, int errorCode);
    }
}
