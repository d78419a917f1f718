/*
 * Loads the detail record of one warehouse material by id. request posts the stored token and the
 * id through doOInPost, and onResponse parses the whole reply into an OAWareHouseGoodsDetailBean
 * for the OnListener. Failures are forwarded as reason and error code.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAWareHouseGoodsDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取仓库物品详情信息
 */

public class GetWareHouseGoodsDetailBiz extends HttpBiz {

    private OnListener mListener;

    /**
     * 构造方法
     */
    public GetWareHouseGoodsDetailBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * No loading indicator is toggled here, unlike GetTaskStatisticalInfoBiz, so any progress
     * display is up to the caller. mTypeID is sent under the id field.
     */
    public void request(String mTypeID) {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("id", mTypeID);
            doOInPost("Api/Material/getMaterialInfo", object);
        } catch (JSONException e) {
        }
    }

    /**
     * The listener gets whatever parse returns for this reply, with no check made here on the
     * bean.
     */
    @Override public void onResponse(String response, int requestCode) {
        if (mListener != null) {

            OAWareHouseGoodsDetailBean bean = parse(response, OAWareHouseGoodsDetailBean.class);
            mListener.onSuccess(bean);
        }
    }

    @Override public void onFailure(String reason, int errorCode, int requestCode) {
        if (mListener != null)
            mListener.onFail(reason, errorCode);
    }

    public interface OnListener {
        void onSuccess(OAWareHouseGoodsDetailBean bean);

        void onFail(String reason, int errorCode);
    }
}
