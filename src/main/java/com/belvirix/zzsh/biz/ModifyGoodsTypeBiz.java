/*
 * Updates a store's product category. request builds a body from the category id, store id and
 * name, adds the token, and posts it to the update endpoint. Any reply counts as success and calls
 * onModifyInfoSuccess without reading the body. Failures go to onModifyInfoFail.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.app.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的产品分类修改<p/>
 */
public class ModifyGoodsTypeBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyGoodsTypeBiz(OnModifyListener listener) {
        this.mListener = listener;
    }

    /**
     * 更新商家产品类型
     *
     * @param goods_class_id    分类ID
     * @param store_id          商家ID
     * @param goods_class_label 产品类型名称
     */
    public void request(String goods_class_id, String store_id, String goods_class_label) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null or empty values are left out rather than sent blank. For example, passing only
            // a label gives a body with just gc_name and key.
            if (!TextUtils.isEmpty(goods_class_id)) {
                jsonObject.put("gc_id", goods_class_id); // 分类ID
            }

            if (!TextUtils.isEmpty(store_id)) {
                jsonObject.put("store_id", store_id); // 商家ID
            }

            if (!TextUtils.isEmpty(goods_class_label)) {
                jsonObject.put("gc_name", goods_class_label); //产品类型名称
            }

            // key is put after the optional fields. If an earlier put threw, key is missing from
            // the body.
            jsonObject.put("key", getCurrentTokenCode());

        } catch (JSONException e) {
            LogUtil.error(ModifyGoodsTypeBiz.class, e.getMessage());
        }
        // This post is outside the try, so it always goes out, even when building the body was cut
        // short.
        super.doOInPost("Store/MyStoreGoods/updateGoodsClass", jsonObject);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            mListener.onModifyInfoSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyInfoFail(message, errorCode);
        }
    }

    public interface OnModifyListener {
        void onModifyInfoSuccess();

        void onModifyInfoFail(String message, int errorCode);
    }
}
