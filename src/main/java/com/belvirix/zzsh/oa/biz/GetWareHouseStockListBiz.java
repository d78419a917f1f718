/*
 * Lists the material stock of one depot and category, a page at a time. Unlike its siblings, it
 * reads the reply itself: onResponse takes total_count, is_operate and stock_count from the
 * top-level object and parses only the data array into OAWareHouseStockBean items. All four values
 * reach OnListener.onSuccess in one call, and failures are forwarded as reason and error code.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAWareHouseStockBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取仓库物品库存列表
 */

public class GetWareHouseStockListBiz extends HttpBiz {
    private OnListener mListener;

    /**
     * 构造方法
     */
    public GetWareHouseStockListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * mDepotID and mTypeID go out as depot_id and category_id, with paging values unchanged.
     * is_new is fixed at 1 on every call.
     */
    public void request(String mDepotID, String mTypeID, int page, int limit) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("depot_id", mDepotID);
            object.put("category_id", mTypeID);
            object.put("limit", limit);
            object.put("page", page);
            // 判断是否是新的
            object.put("is_new", 1);
            doOInPost("/Api/Material/getMaterialList", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            try {
                // The reply must parse as a JSON object. If it does not, the exception is printed
                // and neither listener method runs, so the caller receives no callback at all.
                JSONObject jsonObject = new JSONObject(response);
                // 数据总行
                String total_count = jsonObject.optString("total_count");
                // 是否有编辑权限
                int is_operate = jsonObject.optInt("is_operate");
                // 仓库总数量
                String stock_count = jsonObject.optString("stock_count");
                Type type = new TypeToken<List<OAWareHouseStockBean>>() {
                }.getType();
                // optJSONArray returns null when data is missing or is not an array. The fallback
                // turns that case into "[]", so parseList gets an empty array rather than the text
                // "null".
                JSONArray data = jsonObject.optJSONArray("data");
                List<OAWareHouseStockBean> list = parseList
                        ((data != null ? data : new JSONArray()).toString(), type);
                // Missing fields arrive as defaults: optString gives "" for total_count and
                // stock_count, and optInt gives 0 for is_operate. For example, a reply of
                // {"data":[]} reports an empty list, "", 0 and "".
                mListener.onSuccess(list, total_count, is_operate, stock_count);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onFailure(String reason, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnListener {
        void onSuccess(List<OAWareHouseStockBean> list, String total_count
                , int is_operate, String stock_count);

        void onFail(String reason, int errorCode);
    }
}
