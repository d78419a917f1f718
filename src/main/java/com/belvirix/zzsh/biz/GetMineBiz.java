/*
 * Loads the summary for the user's own page and returns it as a MyIndexBean. request posts only
 * the stored token. onResponse decodes the body and calls onListSuccess, and onFailure relays the
 * error text and status to onListFail.
 */
package com.belvirix.zzsh.biz;

import com.belvirix.zzsh.bean.MyIndexBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMineBiz extends HttpBiz {

    private OnIndexListener mListener;

    public GetMineBiz(OnIndexListener l) {
        this.mListener = l;
    }

    public interface OnIndexListener {
        void onListSuccess(MyIndexBean bean);

        void onListFail(String errMsg, int id);
    }

    public void request() {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences pre = DaoSharedPreferences
                    .getInstance();
            params.put("key", pre.getCurrentTokenInfo());

            doOInPost("Member/My/index", params);

        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        if (mListener != null) {
            MyIndexBean bean = parse(response, MyIndexBean.class);
            // When parse yields null, neither callback runs, so the listener hears nothing for
            // that reply.
            if (bean != null) {
                mListener.onListSuccess(bean);
            }
        }
    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(error, statusCode);
        }

    }


}
