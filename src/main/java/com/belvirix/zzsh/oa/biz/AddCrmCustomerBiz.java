/*
 * Posts a new CRM customer record to Api/Customer/addCustomer and forwards the outcome to one
 * OnListener. There are two builders: requestnew sends everything request sends plus intention_id,
 * birthday and star_level. Both attach the business-card images as a JSONArray under pics. Each
 * call reads the current login token from DaoSharedPreferences when it runs, so a token change
 * between calls is picked up. The response text is handed to onSuccess unchanged, and failures go
 * to onFail with the code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCrmCustomerBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(String msg);

        void onFail(String msg, int type);
    }

    private OnListener mListener;

    public AddCrmCustomerBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * Same endpoint and fields as request, plus intention, birthday and star level. With org.json,
     * putting a null String removes the key instead of sending null, so an optional field passed
     * as null is left out of the body.
     */
    public void requestnew(String companyId, String name, String company, String position, String phone, String source, String intention, String birthday, String category, String tracker, String description, String address, String star, JSONArray pics) {
        JSONObject params = new JSONObject();
        try {
            /** 常规参数**/
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());   //登录TOKEN
            params.put("company_id", companyId);            //公司ID
            params.put("name", name);                       //联系人姓名
            params.put("company_name", company);            //单位名称
            params.put("position", position);               //联系人职位
            params.put("phone", phone);                     //电话
            params.put("address", address);                 //地址
            params.put("source_id", source);                //客户来源
            params.put("intention_id", intention);          //客户意向
            params.put("birthday", birthday);               //联系人生日
            params.put("category_id", category);            //客户类型
            params.put("tracker_id", tracker);              //跟进人
            params.put("description", description);         //备注
            // pics is nested as a JSON array inside the body rather than being joined into a
            // string.
            params.put("pics", pics);                       //名片
            params.put("star_level", star);                       //星级

            doOInPost("Api/Customer/addCustomer", params);
        } catch (JSONException e) {
        }
    }

    /**
     * Smaller field set: it omits intention_id, birthday and star_level, so this call sends no
     * values for them.
     */
    public void request(String companyId, String name, String company, String position, String phone, String source, String category, String tracker, String description, String address, JSONArray pics) {
        JSONObject params = new JSONObject();
        try {
            /** 常规参数**/
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());   //登录TOKEN
            params.put("company_id", companyId);            //公司ID
            params.put("name", name);                       //联系人姓名
            params.put("company_name", company);            //单位名称
            params.put("position", position);               //联系人职位
            params.put("phone", phone);                     //电话
            params.put("address", address);                 //地址
            params.put("source_id", source);                //客户来源
            params.put("category_id", category);            //客户类型
            params.put("tracker_id", tracker);              //跟进人
            params.put("description", description);         //备注
            params.put("pics", pics);                       //名片
            doOInPost("Api/Customer/addCustomer", params);
        } catch (JSONException e) {
        }
    }

    /**
     * The result is passed through unparsed; callers must read any status or id from the raw text.
     */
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
