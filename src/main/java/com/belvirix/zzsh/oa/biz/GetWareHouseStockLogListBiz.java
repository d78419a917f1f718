/*
 * Fetches one page of stock-change records for a material. request posts the stored token, the
 * material id and the paging values through doOInPost. onResponse converts the reply into a list
 * of OAWareHouseGoodsDetailBean.StockLogListBean for the OnListener. Failures pass through as
 * reason and error code, and requestCode is ignored in both callbacks.
 */
package com.belvirix.zzsh.oa.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAWareHouseGoodsDetailBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取仓库物品变动记录
 */


public class GetWareHouseStockLogListBiz extends HttpBiz {
    private OnListener mListener;

    /**
     * 构造方法
     */
    public GetWareHouseStockLogListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * mTypeID goes out under material_id. page and limit are sent unchanged, so the caller tracks
     * which page comes next.
     */
    public void request(String mTypeID, int page, int limit) {


        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("material_id", mTypeID);
            object.put("limit", limit);
            object.put("page", page);
            doOInPost("/Api/Material/stockLogList", object);
        } catch (JSONException e) {
        }
    }

    /**
     * 成功回调
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The TypeToken subclass captures the generic element type that parseList needs, which
            // a raw List class would not carry.
            Type type = new TypeToken<List<OAWareHouseGoodsDetailBean
                    .StockLogListBean>>() {
            }.getType();
            List<OAWareHouseGoodsDetailBean
                    .StockLogListBean> list = parseList
                    (response, type);
            // Each page is delivered on its own. This class keeps no earlier pages, so combining
            // pages for display is left to the listener.
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String reason, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnListener {
        /**
         * 成功回调
         */
        void onSuccess(List<OAWareHouseGoodsDetailBean
                .StockLogListBean> parse);

        /**
         * 异常回调
         *
         * @param reason    异常信息
         * @param errorCode 异常码
         */
        void onFail(String reason, int errorCode);
    }
}
