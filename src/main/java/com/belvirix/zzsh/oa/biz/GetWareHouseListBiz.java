/*
 * Lists a company's warehouses page by page. request posts the stored token together with the
 * caller's company id, admin flag and paging values through doOInPost. onResponse parses the reply
 * into a list of OAWarehouseBean for the OnListener, and failures are forwarded as reason and
 * error code.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAWarehouseBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取员工所在公司所有仓库
 */
public class GetWareHouseListBiz extends HttpBiz {

    private OnListener mListener;

    /**
     * 构造方法
     */
    public GetWareHouseListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the member classes in this package, the company id comes from the caller rather than
     * from DaoSharedPreferences, so the caller chooses which company is queried. is_admin is sent
     * as the given string, without conversion.
     */
    public void request(String mCompanyId, String is_admin, int page,int limit) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("company_id", mCompanyId);
            object.put("is_admin", is_admin);
            object.put("limit", limit);
            object.put("page", page);
            doOInPost("Api/Material/getDepotList", object);
        } catch (JSONException e) {
        }
    }

    @Override public void onResponse(String response, int requestCode) {
        if (mListener != null) {

            // The TypeToken keeps the generic List<OAWarehouseBean> type at runtime for parseList,
            // since a plain List.class would lose the element type.
            Type type = new TypeToken<List<OAWarehouseBean>>() {
            }.getType();
            List<OAWarehouseBean> list = parseList(response, type);
            mListener.onSuccess(list);
        }
    }

    @Override public void onFailure(String reason, int errorCode, int requestCode) {
        // Failures go to the listener unchanged, and requestCode is not consulted.
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnListener {
        void onSuccess(List<OAWarehouseBean> list);

        void onFail(String reason, int errorCode);
    }
}
