/*
 * Fetches one page of order messages from "Communication/Message/get_ordermessage". The listener
 * receives both the parsed OAOrderMessageBoxBean and the raw response string, or the error text
 * and code through onFail.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAOrderMessageBoxBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAOrderMessageBoxBiz extends HttpBiz {
    public interface OnCallBackListener {
        void onSuccess(OAOrderMessageBoxBean bean, String response);

        void onFail(String err, int err_code);
    }

    private OnCallBackListener mListener;

    public OAOrderMessageBoxBiz(OnCallBackListener listener) {
        super();
        this.mListener = listener;
    }

    public void request(int pageNum) {
        JSONObject json = new JSONObject();
        try {
            // The token is put directly, without the emptiness check the other requests use. The
            // page size is fixed at 30 and only pageNum varies.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());

            json.put("pagenum", pageNum);
            json.put("pagesize", 30);
            doOInPost("Communication/Message/get_ordermessage", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {

            OAOrderMessageBoxBean bean = parse(response, OAOrderMessageBoxBean.class);
            // The raw response text is handed over together with the parsed bean.
            mListener.onSuccess(bean, response);
        }
    }

    @Override
    public void onFailure(String error, int erroCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, erroCode);
        }
    }
}
