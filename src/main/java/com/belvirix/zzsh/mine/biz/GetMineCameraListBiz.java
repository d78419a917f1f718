/*
 * Loads one page of cameras from whatever endpoint the caller passes as url, so one class serves
 * several camera lists. It posts the token, page number, a fixed page size and an optional type.
 * Whichever endpoint is used, the reply is parsed as a list of MineCameraPrivateBean.
 */
package com.belvirix.zzsh.mine.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.mine.bean.MineCameraPrivateBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 视野摄像头列表（我的、公司、关注、分享，按接口区分）
 */
public class GetMineCameraListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMineCameraListBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String url, String type, int pageNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("page", pageNum);
            // The page size is always 20, and callers cannot change it.
            params.put("pagesize", 20);
            // A null type leaves the key out, but an empty string is still sent.
            if (type != null) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            LogUtil.error(GetMineCameraListBiz.class, e.getMessage());
        }
        doOInPost(url, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken keeps the element type at runtime, so parseList builds
            // MineCameraPrivateBean items.
            mListener.onSuccess(parseList(result, new TypeToken<List<MineCameraPrivateBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MineCameraPrivateBean> list);

        void onFail(String msg, int code);
    }
}
