/*
 * Requests paged trending posts from either all trending users or same-city trending users, chosen
 * by a numeric type. The body always holds the stored token as key, plus pagesize, pagenum and new
 * set to "1", and is posted with the inherited doOInPost. Replies are parsed into a
 * KnowHotBoWenControlBean for onSuccess, and failures are forwarded to onFail.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.KnowHotBoWenControlBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>所有热门和同城热门获取分类博文</h2>
 */

public class KnowHotBoWenTypeBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public KnowHotBoWenTypeBiz(KnowHotBoWenTypeBiz.OnCallBackListener listener) {
        this.mListener = listener;
    }

    public void request(int type, int page_size, int page_num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo()); // key
            jsonObject.put("pagesize", page_size); //每页总数
            jsonObject.put("pagenum", page_num);   //第几页
            jsonObject.put("new", "1");
            // Here type 0 means all trending users and 1 means same-city. KnowHotBoWenBiz uses 1
            // and 2 for those same endpoints, so the numbering differs by one between the two
            // classes. Other values send nothing.
            if (type == 0) {
                super.doOInPost("City/Nearby/all_hot_member_rm", jsonObject); //全部热门用户返回热门博文推荐
            } else if (type == 1) {
                super.doOInPost("City/Nearby/hot_member_rm", jsonObject); //同城热门用户返回热门博文推荐
            }
        } catch (JSONException e) {
            // When the body cannot be built, the request is skipped and only a stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            // The parsed bean is handed straight to the listener without further checks.
            KnowHotBoWenControlBean knowHotBoWenControlBean = parse(response, KnowHotBoWenControlBean.class);
            mListener.onSuccess(knowHotBoWenControlBean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(KnowHotBoWenControlBean boWenControlBean);

        void onFail(String message, int errorCode);

    }
}
