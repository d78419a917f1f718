/*
 * Fetches the categories of one depot, a page at a time. request posts the stored token, the depot
 * id and the paging values through doOInPost. onResponse parses the reply into a list of
 * WareHouseTypeBean for the OnListener, and failures are forwarded as reason and error code
 * without looking at requestCode.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.WareHouseTypeBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取仓库的分类信息
 */

public class GetWareHouseTypeBiz extends HttpBiz {

    private OnListener mListener;

    /**
     * 构造方法
     */
    public GetWareHouseTypeBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * mDepotID goes out as depot_id. page and limit pass through unchanged, so each call fetches
     * exactly the page the caller names.
     */
    public void request(String mDepotID, int page, int limit) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("depot_id", mDepotID);
            object.put("limit", limit);
            object.put("page", page);
            doOInPost("Api/Material/getCategoryList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {

            // The anonymous TypeToken keeps List<WareHouseTypeBean> intact at runtime, so
            // parseList can build typed elements from the reply.
            Type type = new TypeToken<List<WareHouseTypeBean>>() {
            }.getType();
            List<WareHouseTypeBean> list = parseList(response, type);
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String reason, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnListener {
        void onSuccess(List<WareHouseTypeBean> list);

        void onFail(String reason, int errorCode);

    }
}
