/*
 * Loads a page of highlights for one content type. request records the type and posts it with the
 * token, page size and page number. onResponse parses the body into a list and hands it back
 * tagged with the recorded type.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精彩回顾
 *
 */
public class GetRMListBiz extends HttpBiz {
    private OnCallBackListener mListener;
    /**
     * Holds the type from the most recent request call, and onResponse reports this field. So a
     * reply is tagged with whatever type was last requested on this instance: request(1, …)
     * followed by request(2, …) gives type 2 to both replies.
     */
    private int type = 0;//请求类型

    public interface OnCallBackListener {
        void onSuccess(int type, List<KnowHotBoWenBean> mList);

        void onFail(String errorMsg, int errorCode);
    }

    public GetRMListBiz(OnCallBackListener listener) {
        this.mListener = listener;
    }

    public void request(int type, int page_size, int page_num) {
        JSONObject object = new JSONObject();
        this.type = type;
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            object.put("content_type", type);
            object.put("pagesize", page_size);
            object.put("pagenum", page_num);
            doOInPost("Home/Member/get_rm_list", object);
        } catch (JSONException ex) {

        }
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken names ArrayList<KnowHotBoWenBean> as the target type, and the whole
            // body is read as that array.
            List<KnowHotBoWenBean> list = parseList(result, new TypeToken<ArrayList<KnowHotBoWenBean>>() {
            }.getType());
            mListener.onSuccess(type, list);
        }
    }


    @Override
    public void onFailure(String error, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }
}
