/*
 * Fetches a single stock-change log entry by id through doOInPost. onResponse parses the reply
 * into OAWareHouseGoodsDetailBean.StockLogListBean, the same nested type that
 * GetWareHouseStockLogListBiz returns for each list item, and hands it to the OnListener. Failures
 * are forwarded as reason and error code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAWareHouseGoodsDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存变动详情
 */


public class GetWareHouseStockLogDetailBiz extends HttpBiz {

    private OnListener mListener;

    /**
     * 构造方法
     */
    public GetWareHouseStockLogDetailBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The id is sent as given. An empty string still goes out, while null drops the field, because
     * org.json removes null mappings.
     */
    public void request(String id) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("id", id);
            doOInPost("/Api/Material/getStockLog", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {

            // parse receives the nested class directly, so the reply is read as one entry object
            // rather than as the list shape used by the log list endpoint.
            OAWareHouseGoodsDetailBean.StockLogListBean
                    bean = parse(response, OAWareHouseGoodsDetailBean
                    .StockLogListBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String reason, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnListener {
        void onSuccess(OAWareHouseGoodsDetailBean.StockLogListBean bean);

        void onFail(String reason, int errorCode);
    }
}
