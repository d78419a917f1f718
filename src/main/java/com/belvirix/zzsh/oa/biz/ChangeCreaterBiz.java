/*
 * Posts a transfer request through doOAPost with code 1156, naming the target by transferId. The
 * raw reply, or the failure message and code, is forwarded to one listener. Token and company id
 * come from DaoSharedPreferences and are sent only when non-empty.
 */
package com.belvirix.zzsh.oa.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeCreaterBiz extends HttpBiz {

    public interface OnCallbackListener {
        void onSuccess(String msg);

        void onFailure(String msg, int id);
    }

    private OnCallbackListener listener;

    public ChangeCreaterBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    public void request(int transferId) {
        JSONObject params = new JSONObject();
        try {
            /** 常规参数**/
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                params.put("key", dao.getCurrentTokenInfo());   //登录TOKEN
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                params.put("company_id", dao.getCompanyId());       //公司ID
            }
            // Because the argument is an int, transfer_id goes as a JSON number, and 0 is sent as
            // is.
            params.put("transfer_id", transferId);      //转让对象ID

            doOAPost("1156", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The result text is passed through unparsed.
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }
}
