/*
 * Submits a payment for a pay id, with a cash flag, a cash amount, the payment password and an
 * api_pay value. The server reply is parsed into a PayResult. request puts every field
 * unconditionally, with the token from stored preferences, and posts with doPost; errors go to
 * onPayFail.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.PayResult;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderBiz extends HttpBiz {

    private OnPayListener mOnPayListener;

    public PayOrderBiz(OnPayListener listener) {
        this.mOnPayListener = listener;
    }

    public void request(String payId, int cash, String cashAmount, String payPassword, String apiPay) {
        JSONObject object = new JSONObject();
        try {
        	DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("pay_id", payId);
            // cash is sent as a number, while cash_amount stays the string exactly as given, so
            // the caller is responsible for formatting the amount.
            object.put("cash", cash);
            object.put("cash_amount", cashAmount);
            object.put("pay_password", payPassword);
            object.put("api_pay", apiPay);
            // This is not reached if a put throws, and then neither listener method runs.
            doPost("index.php?act=member_pay&op=index", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String string, int id) {
        if (mOnPayListener != null) {
            PayResult payResult = parse(string, PayResult.class);
            mOnPayListener.onPayOk(payResult);
        }
    }

    @Override
    public void onFailure(String err, int errCode, int id) {
        if (mOnPayListener != null) {
            mOnPayListener.onPayFail(err, errCode);
        }
    }

    public interface OnPayListener {
        void onPayOk(PayResult payResult);
        void onPayFail(String s, int errCode);
    }
}
