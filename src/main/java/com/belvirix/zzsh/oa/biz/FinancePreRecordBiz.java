/*
 * Fetches one page of expected finance records. request posts the token, company id, type, limit,
 * page and status, and onResponse parses the whole reply into a single FinancePreRecordBean for
 * the listener.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.FinancePreRecordBean;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancePreRecordBiz extends HttpBiz {
    private OnListener listener;

    public interface OnListener {
        void onSuccess(FinancePreRecordBean preRecordBean);
        void onFail(String msg, int code);
    }

    public FinancePreRecordBiz(OnListener listener) {
        this.listener = listener;
    }

    public void request(String type, int limit, int page, int status) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
            object.put("type", type);
            // limit, page and status are ints and go into the body as JSON numbers, while type
            // stays a string.
            object.put("limit", limit);
            object.put("page", page);
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_PRERECORD_LIST, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (listener == null) return;
        // parse maps the reply onto FinancePreRecordBean by its class. The result goes to
        // onSuccess without the null check that GetCrmCustomDetailBiz performs.
        listener.onSuccess(parse(result, FinancePreRecordBean.class));
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFail(error, errorCode);
    }
}
