/*
 * Posts a new stock item for a given warehouse and category to Api/Material/addMaterial and
 * forwards the raw reply to one OnListener. Price and stock count are sent as the strings given,
 * with no parsing here. The single logo image goes as a string under logo, while the gallery goes
 * as a JSONArray under pics. The login token is read from DaoSharedPreferences each time request
 * runs.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddWareHouseGoodsBiz extends HttpBiz {

    public interface OnListener {
        void onSuccess(String msg);

        void onFail(String msg, int type);
    }

    private OnListener mListener;

    public AddWareHouseGoodsBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String depotId, String catId, String name, String price, String num, String unit, String spec, String desc, String logo, JSONArray pics) {
        JSONObject params = new JSONObject();
        try {
            /** 常规参数**/
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            params.put("key", dao.getCurrentTokenInfo());  //登录TOKEN
            params.put("depot_id", depotId);               //仓库ID
            params.put("category_id", catId);              //分类ID
            params.put("name", name);                      //商品名称
            params.put("price", price);                    //单价
            // The num argument is sent under the key stock, not num.
            params.put("stock", num);                      //库存数
            params.put("unit", unit);                      //单位
            params.put("spec", spec);                      //规格
            params.put("description", desc);               //商品描述
            params.put("logo", logo);                      //商品LOGO 单张图片
            params.put("pics", pics);                      //商品图片介绍  多张图片


            doOInPost("Api/Material/addMaterial", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    /**
     * The failure code reaches the listener as its second argument, named type.
     */
    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }
}
