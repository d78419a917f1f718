/*
 * Keeps at most one analysis request outstanding: mUrl names the one in flight, mPending queues
 * later URLs in arrival order, and each reply or failure starts the next.
 */
package com.belvirix.zzsh.oa.biz;

import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;

/**
 * 数据分析：按模块取分析数据(客户、采购、财务、管理、合同、日常)，原样交给界面显示
 */
public class OAAnalysisInfoBiz extends HttpBiz {
    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(String url, String result);

        void onFailure(String msg, int errorCode);
    }

    public OAAnalysisInfoBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    private String mUrl;
    private final ArrayDeque<String> mPending = new ArrayDeque<>();

    public void request(String url) {
        if (mUrl != null) {
            mPending.add(url);
            return;
        }
        mUrl = url;
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(url, object);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // mUrl is read before requestNext clears it, so the listener gets the URL this reply
        // belongs to.
        if (listener != null) listener.onSuccess(mUrl, result);
        requestNext();
    }

    private void requestNext() {
        // Cleared before polling so the request call below takes the posting branch instead of
        // requeueing. Example: request(A), request(B), request(C) posts A and queues B, C; A's
        // reply posts B, B's reply posts C, and C's leaves the queue empty.
        mUrl = null;
        String next = mPending.poll();
        if (next != null) request(next);
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        if (listener != null) listener.onFailure(error, errorCode);
        // A failure also advances the queue, so one failed URL does not hold up the rest.
        requestNext();
    }
}
