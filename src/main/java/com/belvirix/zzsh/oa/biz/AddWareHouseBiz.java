/*
 * Posts a new warehouse to Api/Material/addDepot and forwards the raw reply to one OnListener. The
 * body holds the name, latitude, longitude and address, plus the company id supplied by the caller
 * and the stored login token. The coordinates travel unchanged as the strings the caller passes,
 * so any formatting or range check must happen before request is called. Success yields the
 * response text; failure yields the message and the numeric code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWareHouseBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(String msg);

        void onFail(String msg, int type);
    }

    /**
     * May be null; both callbacks then discard the outcome.
     */
    private OnListener mListener;

    public AddWareHouseBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String companyId, String name, String lat, String lng, String addr) {
        JSONObject params = new JSONObject();
        try {
            /** 常规参数**/
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());  //登录TOKEN
            params.put("company_id", companyId);           //公司ID
            params.put("depot_name", name);                //仓库名称
            params.put("latitude", lat);                   //仓库纬度
            params.put("longitude", lng);                  //仓库经度
            params.put("address", addr);                   //详细地址

            doOInPost("Api/Material/addDepot", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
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
