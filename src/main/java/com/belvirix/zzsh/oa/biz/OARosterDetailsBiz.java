/*
 * Fetches one detail record by id. The request carries the stored token, the company id and the id
 * and is posted with doOAPost, and HttpBiz.parse turns the reply body into an OARosterDetailsBean
 * that is handed to the listener.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OARosterDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OARosterDetailsBiz extends HttpBiz {

    private OnCallbackListener listener;

    public OARosterDetailsBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    //生成Json格式
    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(sp.getCurrentTokenInfo())) {
                params.put("key", sp.getCurrentTokenInfo());
            }
            //company_id   num 企业用户ID
            if (!TextUtils.isEmpty(sp.getCompanyId())) {
                params.put("company_id", sp.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            doOAPost("1090", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String body, int requestCode) {
        if (listener != null) {
            // Parsing is skipped entirely when no listener is set, and the bean goes to the
            // listener exactly as parse returns it.
            OARosterDetailsBean bean = parse(body, OARosterDetailsBean.class);
            listener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String err, int errorNo, int requestCode) {
        if (listener != null) {
            listener.onFailure(err, errorNo);
        }
    }

    /**
     * onSuccess delivers the parsed bean, and onFailure gets the message and error number.
     */
    public interface OnCallbackListener {
        void onSuccess(OARosterDetailsBean bean);

        void onFailure(String mesg, int code);

    }

}
