/*
 * Runs a keyword search on City/Search/searchRcmoments through doOInPost and gives the listener
 * the result parsed into a list of KnowHotBoWenBean, with the requested type. keywords and city_id
 * are always put; with Android's JSONObject, a null value removes that key.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**热门动态请求 搜索
 */

public class HuDongStautsSearchListBiz extends HttpBiz {
    private OnCallBackListener mListener;// 回调监听

    public interface OnCallBackListener {
        public void onSuccess(int type, List<KnowHotBoWenBean> data);

        public void onFail(String error, int errorCode);
    }

    /**
     *
     * @param mListener
     *            回调监听器
     */
    public HuDongStautsSearchListBiz(OnCallBackListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Stored by request and reported by onResponse. A later request on the same instance
     * overwrites it.
     */
    private int type;// 请求的内容类型

    /**
     * 请求获取列表
     *
     * @param type
     *            类型 1话题 2资讯 3故事
     * @param pageNum
     *            当前显示的是哪页
     * @param pageSize
     *            一页显示多少条
     */
    public void request(int type, int pageNum, int pageSize, String city_id, String search) {
        this.type = type;
        JSONObject paramsMap = new JSONObject();
        try {
            paramsMap.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            paramsMap.put("content_type", type);
            paramsMap.put("pagesize", pageSize);
            paramsMap.put("pagenum", pageNum);
            paramsMap.put("keywords", search);
            paramsMap.put("city_id",city_id);
            doOInPost("City/Search/searchRcmoments", paramsMap);
        } catch (JSONException e) {
        }

    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken keeps the element type for parseList. On parse errors an
            // empty list arrives, but a null result can yield null.
            List<KnowHotBoWenBean> list = parseList(result, new TypeToken<List<KnowHotBoWenBean>>() {
            }.getType());
            mListener.onSuccess(type, list);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Failures are forwarded with the message HttpBiz supplied, which may already be blank for
        // a repeated 109.
        if (mListener != null)
            mListener.onFail(error, errorCode);
    }
}
