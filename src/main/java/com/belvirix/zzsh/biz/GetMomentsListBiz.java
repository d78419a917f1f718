/*
 * Requests one page of the user's own moments and splits the reply into three parts for the
 * listener. request posts the token and page number. onResponse wraps the body in a JSONObject and
 * decodes three parts: the moment value into a list of Moments, the member value into Member and
 * the reply value into RemindMsg. It hands all three plus the raw body to onSuccess. Transport
 * errors come through onFailure with the server status.
 */
package com.belvirix.zzsh.biz;

import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.bean.Member;
import com.belvirix.zzsh.bean.Moments;
import com.belvirix.zzsh.bean.RemindMsg;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMomentsListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMomentsListBiz(OnListener l) {
        this.mListener = l;
    }

    public interface OnListener {
        void onSuccess(List<Moments> list, Member member, RemindMsg msg, String response);

        void onFail(String code, int id);
    }

    public void request(int pageNum) {
        JSONObject params = new JSONObject();

        try {
            DaoSharedPreferences pre = DaoSharedPreferences
                    .getInstance();
            params.put("key", pre.getCurrentTokenInfo());
            params.put("pagenum", pageNum);

            doOInPost("Communication/Moments/myMoments",
                    params);

        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String response, int requestCode) {
        try {
            // The body is parsed as a JSON object before the listener check; a body that is not an
            // object is logged and reported through onFail.
            JSONObject jsonObject = new JSONObject(response);

            if (mListener != null) {
                // optString returns an empty string when a key is absent, and that empty string is
                // what parseList or parse then receives.
                List<Moments> list = parseList(jsonObject.optString("moment"), new TypeToken<List<Moments>>() {
                }.getType());
                Member member =  parse(jsonObject.optString("member"),Member.class);
                RemindMsg reply =  parse(jsonObject.optString("reply"),RemindMsg.class);
                mListener.onSuccess(list,member,reply,response);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (mListener != null) {
                // Here id carries requestCode rather than a status code.
                mListener.onFail(e.getMessage(), requestCode);
            }
        }

    }

    @Override
    public void onFailure(String error, int statusCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(error, statusCode);
        }

    }
}
