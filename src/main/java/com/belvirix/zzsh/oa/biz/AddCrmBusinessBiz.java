/*
 * Sends a request to add a sales opportunity for a customer and passes the server's answer to one
 * listener. The caller builds the biz with an OnListener and then calls request. The token comes
 * from DaoSharedPreferences and every other field comes straight from the arguments, all posted
 * through doOInPost to Api/Customer/addBusiness. The overridden onResponse passes the raw result
 * text to onSuccess, and onFailure passes the message and code to onFail.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCrmBusinessBiz extends HttpBiz {

    /**
     * Receives the outcome; onFail's second argument is the numeric code given to onFailure.
     */
    public interface OnListener {
        void onSuccess(String msg);

        void onFail(String msg, int type);
    }

    private OnListener mListener;

    public AddCrmBusinessBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String customerId, String name, String amount, int status, String desc, String tracker) {
        JSONObject params = new JSONObject();
        try {
            /** 常规参数**/
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());  //登录TOKEN
            params.put("customer_id", customerId);          //客户ID
            params.put("name", name);                       //销售机会名称
            params.put("amount", amount);                   //销售机会金额
            params.put("status", status);                   //销售机会状态
            params.put("description", desc);                 //备注
            params.put("tracker_id", tracker);              //跟进人

            doOInPost("Api/Customer/addBusiness", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null listener is allowed; the result is then dropped.
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }


}
