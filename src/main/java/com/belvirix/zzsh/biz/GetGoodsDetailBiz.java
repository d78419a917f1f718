/*
 * Fetches one goods item's details. request posts the token and goods_id, and onResponse turns the
 * reply into a GoodsDetail through the inherited parse helper before handing it to the listener.
 * Failures arrive as message and code.
 */
package com.belvirix.zzsh.biz;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.bean.GoodsDetail;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GetGoodsDetailBiz extends HttpBiz {

    private OnGetGoodsDetailListener mListener;

    public GetGoodsDetailBiz(OnGetGoodsDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * The goods id is sent unchecked. A JSON error while building the body is logged, and the post
     * still happens.
     */
    public void request(String goodsId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", getCurrentTokenCode());
            params.put("goods_id", goodsId);
        } catch (JSONException e) {
            LogUtil.error(GetGoodsDetailBiz.class, e.getMessage());
        }
        doOInPost(HttpConstants.GET_GOODS_DETAIL_ZJZ, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener receives whatever parse produces for this reply.
            mListener.onGetDetailSuccess(parse(result, GoodsDetail.class));
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetDetailFail(msg, errorCode);
        }
    }

    public interface OnGetGoodsDetailListener {
        void onGetDetailSuccess(GoodsDetail goods);

        void onGetDetailFail(String msg, int code);
    }
}
