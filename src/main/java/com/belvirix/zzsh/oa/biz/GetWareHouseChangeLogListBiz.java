/*
 * Fetches one page of change-log entries for a material. request posts the stored token, the
 * material id and the paging values through doOInPost. onResponse turns the reply into a list of
 * OAWareHouseGoodsDetailBean.ChangeLogListBean for the OnListener. Failures pass the reason and
 * error code straight through. requestCode is ignored by both callbacks, so replies to overlapping
 * requests on one instance reach the listener in whatever order they arrive.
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
 * 获取仓库物品变动日志记录
 */


public class GetWareHouseChangeLogListBiz extends HttpBiz {
    private OnListener mListener;

    /**
     * 构造方法
     */
    public GetWareHouseChangeLogListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * mTypeID goes out under the material_id field. page and limit are sent unchanged, so the
     * caller and the server decide where numbering starts and how large a page is.
     */
    public void request(String mTypeID, int page, int limit) {


        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sharedPreferences = DaoSharedPreferences.getInstance();
            object.put("key", sharedPreferences.getCurrentTokenInfo());
            object.put("material_id", mTypeID);
            object.put("limit", limit);
            object.put("page", page);
            doOInPost("/Api/Material/changeLogList", object);
        } catch (JSONException e) {
        }
    }

    /**
     * 成功回调
     */
    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass captures the full generic List type, which erasure
            // would otherwise drop, so parseList knows the element class to build.
            Type type = new TypeToken<List<OAWareHouseGoodsDetailBean
                    .ChangeLogListBean>>() {
            }.getType();
            List<OAWareHouseGoodsDetailBean
                    .ChangeLogListBean> parse = parseList
                    (response, type);
            mListener.onSuccess(parse);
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
                .ChangeLogListBean> parse);

        /**
         * 异常回调
         *
         * @param reason    异常信息
         * @param errorCode 异常码
         */
        void onFail(String reason, int errorCode);
    }
}
