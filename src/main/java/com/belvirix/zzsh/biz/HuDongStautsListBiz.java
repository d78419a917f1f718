/*
 * Asks City/Nearby/get_rm_list for one page of the hot list through doOInPost. It passes the
 * parsed KnowHotBoWenControlBean to the listener together with the requested type. request stores
 * type in a field that onResponse reads later, so with overlapping requests on one instance, each
 * success reports the most recent type.
 */
package com.belvirix.zzsh.biz;

import android.text.TextUtils;

import com.belvirix.zzsh.bean.KnowHotBoWenControlBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**热门动态请求
 */

public class HuDongStautsListBiz extends HttpBiz {
    private OnCallBackListener mListener;// 回调监听

    public interface OnCallBackListener {
        public void onSuccess(int type, KnowHotBoWenControlBean data);

        public void onFail(String error, int errorCode);
    }

    /**
     *
     * @param mListener
     *            回调监听器
     */
    public HuDongStautsListBiz(OnCallBackListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Set by each request call and read back in onResponse. It is not tied to requestCode.
     */
    private int type;// 请求的内容类型

    /**
     * 请求获取列表
     *
     * @param type
     *            类型 1话题 2资讯 3故事
     * @param pageSize
     *            一页显示多少条
     * @param pageNum
     *            当前显示的是哪页
     */
    public void request(int type, int pageSize, int pageNum) {
        // The empty city_id means no city_id key is sent.
        request(type, pageSize, pageNum, "");
    }

    public void request(int type, int pageSize, int pageNum, String city_id) {
        this.type = type;
        JSONObject paramsMap = new JSONObject();
        try {
            paramsMap.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            paramsMap.put("content_type", type);
            paramsMap.put("pagesize", pageSize);
            paramsMap.put("pagenum", pageNum);
            // new is always sent as 1.
            paramsMap.put("new",1);
            if (!TextUtils.isEmpty(city_id)) {
                paramsMap.put("city_id", city_id);
            }
            doOInPost("City/Nearby/get_rm_list", paramsMap);
        } catch (JSONException e) {
        }

    }


    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // parse returns null on malformed JSON, and that null is passed to onSuccess
            // unchanged.
            KnowHotBoWenControlBean bean = parse(result, KnowHotBoWenControlBean.class);
            mListener.onSuccess(type, bean);
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Without a listener, failures are silently dropped.
        if (mListener != null)
            mListener.onFail(error, errorCode);
    }
}
